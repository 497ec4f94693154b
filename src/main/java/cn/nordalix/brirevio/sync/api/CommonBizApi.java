/*
 * Declares the HTTP endpoints the app calls for login and registration, organization setup,
 * category, check item, area and label pulls, settings, user lists, log upload and one streamed
 * request. Retrofit generates the implementation, one call per method. Most methods return a lazy
 * RxJava Single wrapping HttpResponse, so nothing is sent until the Single is subscribed. Most
 * parameters arrive as a TreeMap<String, String>, which Retrofit writes as the URL query for GET
 * methods and as a form body for @FormUrlEncoded POST methods, in sorted key order. The @Url
 * methods instead take the target URL from the caller, a body object for the converter and a token
 * query parameter.
 */
package cn.nordalix.brirevio.sync.api;

import cn.nordalix.brirevio.entity.response.AddCategoryLabelResponse;
import cn.nordalix.brirevio.entity.response.AllGroupStatusResponse;
import cn.nordalix.brirevio.entity.response.AllRegionResponse;
import cn.nordalix.brirevio.entity.response.ApkVersionInfoResponse;
import cn.nordalix.brirevio.entity.response.AppConfigResponse;
import cn.nordalix.brirevio.entity.response.AreaClassResponse;
import cn.nordalix.brirevio.entity.response.AreaResponse;
import cn.nordalix.brirevio.entity.response.AreaUnitListResponse;
import cn.nordalix.brirevio.entity.response.CategoryAndCheckItemResponse;
import cn.nordalix.brirevio.entity.response.CategoryAttachmentResponse;
import cn.nordalix.brirevio.entity.response.CategoryDetailResponse;
import cn.nordalix.brirevio.entity.response.CategoryExtraResponse;
import cn.nordalix.brirevio.entity.response.CategoryIncrementListResponse;
import cn.nordalix.brirevio.entity.response.CategoryLabelClsResponse;
import cn.nordalix.brirevio.entity.response.CategoryLabelMappingResponse;
import cn.nordalix.brirevio.entity.response.CategoryLabelResponse;
import cn.nordalix.brirevio.entity.response.CategoryTypeListResponse;
import cn.nordalix.brirevio.entity.response.CheckItemAttachmentResponse;
import cn.nordalix.brirevio.entity.response.CheckItemIncrementListResponse;
import cn.nordalix.brirevio.entity.response.CheckYzkfrResponse;
import cn.nordalix.brirevio.entity.response.CreateAreaClassResponse;
import cn.nordalix.brirevio.entity.response.CustomerInfoListResponse;
import cn.nordalix.brirevio.entity.response.DownloadFileInfoResponse;
import cn.nordalix.brirevio.entity.response.EditAreaClassResponse;
import cn.nordalix.brirevio.entity.response.EnterpriseResponse;
import cn.nordalix.brirevio.entity.response.EntityAppendListResponse;
import cn.nordalix.brirevio.entity.response.FixingPresetResponse;
import cn.nordalix.brirevio.entity.response.GenerateInvitationResponse;
import cn.nordalix.brirevio.entity.response.GroupFixingPresetResponse;
import cn.nordalix.brirevio.entity.response.GroupResponse;
import cn.nordalix.brirevio.entity.response.IssueTextMatchResponse;
import cn.nordalix.brirevio.entity.response.LoginResponse;
import cn.nordalix.brirevio.entity.response.ManageFlagResponse;
import cn.nordalix.brirevio.entity.response.ModuleTeamProjectResponse;
import cn.nordalix.brirevio.entity.response.OneLoginResponse;
import cn.nordalix.brirevio.entity.response.OrgStatusResponse;
import cn.nordalix.brirevio.entity.response.PartnerUserListResponse;
import cn.nordalix.brirevio.entity.response.ProjAndTeamSettingResponse;
import cn.nordalix.brirevio.entity.response.ProjectPermissionResponse;
import cn.nordalix.brirevio.entity.response.ProjectSettingV2Response;
import cn.nordalix.brirevio.entity.response.RegionResponse;
import cn.nordalix.brirevio.entity.response.RegisterResponse;
import cn.nordalix.brirevio.entity.response.RootCategoryInfoResponse;
import cn.nordalix.brirevio.entity.response.ServicePeriodResponse;
import cn.nordalix.brirevio.entity.response.SplashPageResponse;
import cn.nordalix.brirevio.entity.response.TeamUserListResponse;
import cn.nordalix.brirevio.entity.response.TemplateProjectResponse;
import cn.nordalix.brirevio.entity.response.TriggerResponse;
import cn.nordalix.brirevio.entity.response.UserInTeamListResponse;
import cn.nordalix.brirevio.entity.response.UserManagementListResponse;
import cn.nordalix.brirevio.entity.response.UserResponse;
import cn.nordalix.brirevio.entity.response.UserRolesInProjectResponse;
import cn.nordalix.brirevio.entity.response.VerifyCaptchaResponse;
import cn.nordalix.brirevio.entity.upload.AddCategoryLabelParam;
import cn.nordalix.brirevio.entity.upload.EditAreaClassInfo;
import cn.nordalix.brirevio.entity.upload.EntityAppendParam;
import cn.nordalix.brirevio.entity.upload.PartnerUserParam;
import cn.nordalix.brirevio.entity.upload.TeamUserParam;
import cn.nordalix.brirevio.entity.upload.UploadAreaClassInfo;
import cn.nordalix.brirevio.entity.upload.UploadIssueSpeechInfo;
import cn.nordalix.brirevio.entity.upload.UploadIssueTextMatchInfo;
import cn.nordalix.brirevio.entity.upload.UserInTeamListParam;
import cn.nordalix.brirevio.entity.upload.UserManagementListParam;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths that begin with a slash resolve against the host of the Retrofit base URL and drop any
 * path segment that URL carries, so each path below is absolute on that host.
 */
public interface CommonBizApi {

    /**
     * As an interface field this is implicitly public, static and final, so every reader gets the
     * same CommonBizApiHolder.INSTANCE.
     */
    CommonBizApiHolder holder = CommonBizApiHolder.INSTANCE;

    /**
     * This class is final and its constructor is private, so INSTANCE is the only object of this
     * type that normal code can obtain.
     */
    final class CommonBizApiHolder {
        /**
         * Class initialization runs once, so every read of INSTANCE sees this same object.
         */
        static final CommonBizApiHolder INSTANCE = new CommonBizApiHolder();

        /**
         * Private so that code outside the holder cannot create a second instance.
         */
        private CommonBizApiHolder() {
        }
    }

    /**
     * The map entries are form-encoded into the POST body in key order. Retrofit throws
     * IllegalArgumentException while building the request if any key or value is null. An empty
     * map sends an empty body. The payload type is EmptyResponse, so the result is only the
     * HttpResponse wrapper.
     */
    @FormUrlEncoded
    @POST("/uc/app/logout/")
    Single<HttpResponse<EmptyResponse>> doLoginOut(@FieldMap TreeMap<String, String> params);

    /**
     * Password login. LoginResponse is also the result type of the init-password, SMS and both SSO
     * login calls, so one handler type can consume all of them.
     */
    @FormUrlEncoded
    @POST("/uc/app/verify_login/")
    Single<HttpResponse<LoginResponse>> doLoginIn(@FieldMap TreeMap<String, String> params);

    /**
     * Setting the initial password returns a LoginResponse rather than EmptyResponse, so this call
     * also yields login data.
     */
    @FormUrlEncoded
    @POST("/uc/app/init_password/")
    Single<HttpResponse<LoginResponse>> doInitPassword(@FieldMap TreeMap<String, String> params);

    /**
     * Phone verification on the register path returns OneLoginResponse, not LoginResponse, so its
     * result cannot go through the shared login handling as is.
     */
    @FormUrlEncoded
    @POST("/uc/register/verify_gt_phone_for_registration/")
    Single<HttpResponse<OneLoginResponse>> doGtOneLogin(@FieldMap TreeMap<String, String> params);

    /**
     * Login by verification code. Like every form call here, the code can only travel inside
     * params, since that map is the sole argument.
     */
    @FormUrlEncoded
    @POST("/uc/app/sms_login/")
    Single<HttpResponse<LoginResponse>> doLoginByVerification(@FieldMap TreeMap<String, String> params);

    /**
     * Requests an SMS captcha on the register path. Success or failure is seen only through the
     * HttpResponse wrapper, because the payload is EmptyResponse.
     */
    @FormUrlEncoded
    @POST("/uc/register/send_sms_captcha_gt/")
    Single<HttpResponse<EmptyResponse>> doGetSendCaptcha(@FieldMap TreeMap<String, String> params);

    /**
     * Verifies a registration SMS captcha and returns a VerifyCaptchaResponse.
     */
    @FormUrlEncoded
    @POST("/uc/register/verify_sms_captcha_for_registration/")
    Single<HttpResponse<VerifyCaptchaResponse>> doVerifyCaptcha(@FieldMap TreeMap<String, String> params);

    /**
     * Creates an account and returns a RegisterResponse, the same type as
     * doRegisterAccountWithGroup, which posts to the create_account_with_group path instead.
     */
    @FormUrlEncoded
    @POST("/uc/register/create_account/")
    Single<HttpResponse<RegisterResponse>> doRegisterAccount(@FieldMap TreeMap<String, String> params);

    /**
     * Same form body and result type as doRegisterAccount, but sent to the with-group registration
     * path.
     */
    @FormUrlEncoded
    @POST("/uc/register/create_account_with_group/")
    Single<HttpResponse<RegisterResponse>> doRegisterAccountWithGroup(@FieldMap TreeMap<String, String> params);

    /**
     * Form POST on the org_join path that yields a GenerateInvitationResponse.
     */
    @FormUrlEncoded
    @POST("/uc/org_join/gen_invitation/")
    Single<HttpResponse<GenerateInvitationResponse>> doGenerateInvitation(@FieldMap TreeMap<String, String> params);

    /**
     * The first of three calls on the /uc/init/ path. It returns a GroupResponse, while the
     * template-project and manual set-up calls return their own types.
     */
    @FormUrlEncoded
    @POST("/uc/init/create_group/")
    Single<HttpResponse<GroupResponse>> createGroup(@FieldMap TreeMap<String, String> params);

    /**
     * Form POST under /uc/init/ whose result is a TemplateProjectResponse.
     */
    @FormUrlEncoded
    @POST("/uc/init/create_template_projects/")
    Single<HttpResponse<TemplateProjectResponse>> createTemplateProjects(@FieldMap TreeMap<String, String> params);

    /**
     * Manual organization set-up under /uc/init/. Only the wrapper status comes back, since the
     * payload is EmptyResponse.
     */
    @FormUrlEncoded
    @POST("/uc/init/manual_set_up/")
    Single<HttpResponse<EmptyResponse>> doManualSetUpOrg(@FieldMap TreeMap<String, String> params);

    /**
     * Unlike the other logins this is a GET, so params go into the URL query string in key order
     * instead of a form body. The values therefore show up in the request URL.
     */
    @GET("/zj_sso/v2/papi/sso/client/app_login/")
    Single<HttpResponse<LoginResponse>> doLoginInSSO(@QueryMap TreeMap<String, String> params);

    /**
     * A second SSO login, this time as a form POST on a separate adapter path, still mapped to
     * LoginResponse.
     */
    @FormUrlEncoded
    @POST("/bs_adapter_zhongjiaojian2_sync/sso/app_login/")
    Single<HttpResponse<LoginResponse>> doLoginInZjzzSSO(@FieldMap TreeMap<String, String> params);

    /**
     * Incremental category pull. Any paging or increment marker must be an entry in params,
     * because nothing else is passed.
     */
    @GET("/core_srv_category/category/increment_list/")
    Single<HttpResponse<CategoryIncrementListResponse>> doGetIncrementCategoryList(@QueryMap TreeMap<String, String> params);

    /**
     * 获取区域分类列表
     */
    @GET("/base_srv_module/v1/gapi/area/class/increment_list/")
    Single<HttpResponse<AreaClassResponse>> doGetAreaClassList(@QueryMap TreeMap<String, String> params);

    /**
     * 获取区域列表
     */
    @GET("/area/v1/papi/area/list/")
    Single<HttpResponse<AreaResponse>> doGetAreaList(@QueryMap TreeMap<String, String> params);

    /**
     * Incremental area-unit pull under the same base_srv_module v1 gapi prefix as the area-class
     * list.
     */
    @GET("/base_srv_module/v1/gapi/area/unit/increment_list/")
    Single<HttpResponse<AreaUnitListResponse>> doGetAreaUnitList(@QueryMap TreeMap<String, String> params);

    /**
     * App-level fixing presets. pullGroupFixReset reads the group-level list under the same
     * fixing_preset_app path and maps to a separate GroupFixingPresetResponse type.
     */
    @GET("/core_srv_check_item/check_item/fixing_preset_app/app_list_fixing_preset/")
    Single<HttpResponse<FixingPresetResponse>> doGetFixingPreset(@QueryMap TreeMap<String, String> params);

    /**
     * Maps to the same CategoryAndCheckItemResponse as doGetCategoryList2 but hits the /v3/api
     * path. Which service answers depends only on which method the caller picks.
     */
    @GET("/v3/api/info/check_item_v3/")
    Single<HttpResponse<CategoryAndCheckItemResponse>> doGetCategoryList(@QueryMap TreeMap<String, String> params);

    /**
     * Same query shape and response type as doGetCategoryList, but served from the
     * core_srv_category path.
     */
    @GET("/core_srv_category/info/check_item_v3/")
    Single<HttpResponse<CategoryAndCheckItemResponse>> doGetCategoryList2(@QueryMap TreeMap<String, String> params);

    /**
     * Returns RootCategoryInfoResponse, the same type as doGetRootCategoryInfo, although the two
     * methods use different paths.
     */
    @GET("/core_srv_category/check_item/list/")
    Single<HttpResponse<RootCategoryInfoResponse>> doGetRootCategoryList(@QueryMap TreeMap<String, String> params);

    // 获取单个 category 详情
    @GET("/core_srv_category/category/detail/")
    Single<HttpResponse<CategoryDetailResponse>> doGetCategoryDetail(@QueryMap TreeMap<String, String> params);

    // 获取 category 附件列表
    @GET("/v3/api/info/check_item_attachment/")
    Single<HttpResponse<CategoryAttachmentResponse>> doGetCategoryAttachmentList(@QueryMap TreeMap<String, String> params);

    /**
     * An unscoped property search on the check_item v1 path whose result is mapped to
     * CategoryExtraResponse.
     */
    @GET("/check_item/v1/papi/category/search_property_unscoped/")
    Single<HttpResponse<CategoryExtraResponse>> pullCategoryExtra(@QueryMap TreeMap<String, String> params);

    /**
     * Group-level counterpart of doGetFixingPreset. It returns GroupFixingPresetResponse, a
     * different type from the app-level FixingPresetResponse.
     */
    @GET("/core_srv_check_item/check_item/fixing_preset_app/list_group_fixing_preset/")
    Single<HttpResponse<GroupFixingPresetResponse>> pullGroupFixReset(@QueryMap TreeMap<String, String> params);

    /**
     * The password change is form-encoded. Its only result is the HttpResponse status, since the
     * payload is EmptyResponse.
     */
    @FormUrlEncoded
    @POST("/uc/user/update_password/")
    Single<HttpResponse<EmptyResponse>> doChangePassword(@FieldMap TreeMap<String, String> params);

    // 获取检查项类型列表
    @GET("/core_srv_category/ci_type/list/")
    Single<HttpResponse<CategoryTypeListResponse>> doGetCategoryTypeList(@QueryMap TreeMap<String, String> params);

    // 获取检查项附件列表
    @GET("/core_srv_category/check_item/attachment_list/")
    Single<HttpResponse<CheckItemAttachmentResponse>> doGetCheckItemAttachmentList(@QueryMap TreeMap<String, String> params);

    // 获取标签分类列表
    @GET("/core_srv_category/label_cls/list/")
    Single<HttpResponse<CategoryLabelClsResponse>> doGetCategoryLabelClsList(@QueryMap TreeMap<String, String> params);

    // 获取标签列表
    @GET("/core_srv_category/label/list/")
    Single<HttpResponse<CategoryLabelResponse>> doGetLabelList(@QueryMap TreeMap<String, String> params);

    // 获取模块项目表
    @GET("/uc/app_api/new_group_home/")
    Single<HttpResponse<ModuleTeamProjectResponse>> doGetModuleTeamProject(
            @QueryMap TreeMap<String, String> params);

    // 获取自定义闪屏页
    @GET("/setting/v3/papi/mixapp/get_boot_page/")
    Single<HttpResponse<SplashPageResponse>> doGetCustomSplashPage
            (@QueryMap TreeMap<String, String> params);

    // 获取项目设置
    @GET("/setting/v3/papi/mine/project_settings/")
    Single<HttpResponse<ProjectSettingV2Response>> pullProjectSettingV2
            (@QueryMap TreeMap<String, String> params);

    // 通过 custom_bda_repossession 获取项目设置
    @GET("/custom_bda_repossession/v1/papi/mine/project_settings/")
    Single<HttpResponse<ProjectSettingV2Response>> pullProjectSettingV2ByBdYzkfr
            (@QueryMap TreeMap<String, String> params);

    // 获取组织服务期限信息
    @GET("/uc/service_period/all/")
    Single<HttpResponse<ServicePeriodResponse>> doGetServicePeriod
            (@QueryMap TreeMap<String, String> params);

    // 获取组织管理数据
    @GET("/uc/app_api/get_manage_flag/")
    Single<HttpResponse<ManageFlagResponse>> doGetModuleManageFlag
            (@QueryMap TreeMap<String, String> params);

    // 获取用户信息
    @GET("/uc/app_api/user_in_project/")
    Single<HttpResponse<UserResponse>> doGetUserList(@QueryMap TreeMap<String, String> params);

    // 获取企业列表
    @GET
    Single<HttpResponse<EnterpriseResponse>> doGetEnterpriseList(@Url String url, @QueryMap TreeMap<String, String> params);

    // 获取应用apk版本信息
    @GET
    Single<HttpResponse<ApkVersionInfoResponse>> doGetApkVersionInfo(@Url String url, @QueryMap TreeMap<String, String> params);

    /**
     * The first of the caller-addressed POSTs. The url argument replaces the base URL entirely
     * when absolute and is resolved against it when relative. param is serialized by the converter
     * configured on the Retrofit instance. token is appended as a token query parameter, and
     * Retrofit leaves it out of the URL when it is null.
     */
    @POST
    Single<HttpResponse<TeamUserListResponse>> doGetTeamUserInfoList(@Url String url, @Body TeamUserParam param, @Query("token") String token);

    /**
     * GET on the /uc/setting path returning CustomerInfoListResponse. doAddCustomerInfo posts to
     * the add_perfect_info path on the same /uc service.
     */
    @GET("/uc/setting/list_by_type/")
    Single<HttpResponse<CustomerInfoListResponse>> doGetCustomerInfoList
            (@QueryMap TreeMap<String, String> params);

    // 提交用户基础信息
    @FormUrlEncoded
    @POST("/uc/user/add_perfect_info/")
    Single<HttpResponse<EmptyResponse>> doAddCustomerInfo(@FieldMap TreeMap<String, String> params);

    // 获取用户角色信息
    @GET("/uc/project/user_roles_in_project/")
    Single<HttpResponse<UserRolesInProjectResponse>> doGetUserRoleInProject
    (@QueryMap TreeMap<String, String> params);

    // 检查项目权限
    @FormUrlEncoded
    @POST("/uc/common/check_project_permissions/")
    Single<HttpResponse<ProjectPermissionResponse>> doCheckProjectPermissions
    (@FieldMap TreeMap<String, String> params);

    /**
     * Multipart overload of doUploadCustomLog. Each PartMap entry becomes a part named by its key
     * with its own RequestBody, and partFile adds one more part. Retrofit skips a null partFile.
     * The form-encoded overload that follows posts to the same /v2/api/log/report path when no
     * file is sent.
     */
    @Multipart
    @POST("/v2/api/log/report")
    Single<HttpResponse<EmptyResponse>> doUploadCustomLog(@PartMap TreeMap<String, RequestBody> params, @Part MultipartBody.Part partFile);

    // 上传日志（不包含文件）
    @FormUrlEncoded
    @POST("/v2/api/log/report")
    Single<HttpResponse<EmptyResponse>> doUploadCustomLog(@FieldMap TreeMap<String, String> params);

    /**
     * 获取组织父类（企业）信息
     */
    @GET("/uc/app_org/org_status/")
    Single<HttpResponse<OrgStatusResponse>> doGetOrgStatus(@QueryMap TreeMap<String, String> params);

    // 是否应该开启验证码
    @GET("/uc/user/whether_trigger_verify/")
    Single<HttpResponse<TriggerResponse>> isTriggerVerify(@QueryMap TreeMap<String, String> params);

    // 获取项目和团队设置
    @FormUrlEncoded
    @POST("/v2/api/team_and_project/setting")
    Single<HttpResponse<ProjAndTeamSettingResponse>> doGetProjAndTeamSetting
    (@FieldMap TreeMap<String, String> params);

    // 通过规则获取项目下用户
    @POST
    Single<HttpResponse<EntityAppendListResponse>> doGetEntityAppendList(@Url String url, @Body EntityAppendParam param, @Query("token") String token);

    // 通过规则增量获取项目下用户
    @POST
    Single<HttpResponse<EntityAppendListResponse>> doGetEntityAppendIncrementList(@Url String url, @Body EntityAppendParam param, @Query("token") String token);

    // 通过项目ID，获取项目内的用户
    @POST
    Single<HttpResponse<UserInTeamListResponse>> doGetUserInTeamList(@Url String url, @Body UserInTeamListParam param, @Query("token") String token);

    // 通过项目ID，获取项目内的用户列表（用户管理列表）
    @POST
    Single<HttpResponse<UserManagementListResponse>> doGetUserManagementList(@Url String url, @Body UserManagementListParam param, @Query("token") String token);

    // 通过 crm的groupCode获取伙伴
    @POST
    Single<HttpResponse<PartnerUserListResponse>> doGetPartnerUserList(@Url String url, @Body PartnerUserParam param, @Query("token") String token);

    // 获取文件下载的url
    @FormUrlEncoded
    @POST("/platform/v1/papi/app_file/download/")
    Single<HttpResponse<DownloadFileInfoResponse>> doGetFileUrl
            (@FieldMap TreeMap<String, String> params);

    // 获取平台应用配置
    @GET("/platform/v1/papi/app_conf/config/")
    Single<HttpResponse<AppConfigResponse>> doGetAppConfig(@QueryMap TreeMap<String, String> params);

    // 获取根分类信息
    @GET("/core_srv_check_item/check_item/category/get_root_category/")
    Single<HttpResponse<RootCategoryInfoResponse>> doGetRootCategoryInfo
    (@QueryMap TreeMap<String, String> params);

    /**
     * Region list sent as a form POST on the register path. pullAllRegionList is a separate GET on
     * a crm path that returns AllRegionResponse.
     */
    @FormUrlEncoded
    @POST("/uc/register/area_list/")
    Single<HttpResponse<RegionResponse>> pullRegionList(@FieldMap TreeMap<String, String> params);

    // 问题文字匹配接口
    @GET("/app_recognition_center/v1/japi/issue_text/match/")
    Single<HttpResponse<IssueTextMatchResponse>> doGetIssueTextMatchList(@QueryMap TreeMap<String, String> params);

    // 问题匹配结果回传接口
    @POST
    Single<HttpResponse<EmptyResponse>> doReportIssueTextMatchResult(@Url String url, @Body UploadIssueTextMatchInfo param, @Query("token") String token);

    // 问题语音识别结果回传接口
    @POST
    Single<HttpResponse<EmptyResponse>> doReportIssueSpeechResult(@Url String url, @Body UploadIssueSpeechInfo param, @Query("token") String token);

    // 通过服务器添加标签
    @POST
    Single<HttpResponse<AddCategoryLabelResponse>> doAddCategoryLabel(@Url String url, @Body AddCategoryLabelParam param, @Query("token") String token);

    // 获取国家区域信息
    @GET("/base_srv_module/v1/gapi/crm/area/increment_list")
    Single<HttpResponse<AllRegionResponse>> pullAllRegionList(@QueryMap TreeMap<String, String> params);

    /**
     * GET on the setting v3 houseqm path. Any selector must be in params, and the answer is mapped
     * to CheckYzkfrResponse.
     */
    @GET("/setting/v3/papi/houseqm/check_yzkfr/")
    Single<HttpResponse<CheckYzkfrResponse>> doGetCheckYzkfr(@QueryMap TreeMap<String, String> params);
    //上传编辑区域
    @POST
    Single<HttpResponse<EditAreaClassResponse>> doEditAreaClass(@Url String url, @Body EditAreaClassInfo param, @Query("token") String token);
    //增量获取标签分类和应用情况
    @GET("/core_srv_category/label_mapping/increment_list/")
    Single<HttpResponse<CategoryLabelMappingResponse>> doGetLabelMappingList
    (@QueryMap TreeMap<String, String> params);

    //增量获取检查项

    @GET("/check_item/v1/papi/check_item/increment_list/")

    Single<HttpResponse<CheckItemIncrementListResponse>> doGetIncrementCheckItemList
    (@QueryMap TreeMap<String, String> params);

    //上传区域分类
    @POST
    Single<HttpResponse<CreateAreaClassResponse>> doCreateAreaClass
    (@Url String url, @Body UploadAreaClassInfo param, @Query("token") String token);

    //获取模块下组织企业的状态
    @GET("/uc/group/get_all_group_states/")
    Single<HttpResponse<AllGroupStatusResponse>> doGetAllGroupStatus(@QueryMap TreeMap<String, String> params);

    @FormUrlEncoded
    @POST("/base_srv_module/v2/gapi/llm/building/responses/")
    @Streaming
    Call<ResponseBody> applyLlmBuildingResponses(@Field("template_text") String templateText,
                                                 @Field("image_urls") String imageUrlsJson,
                                                 @Field("token") String token);
}
