package cn.nordalix.combine.biz.sync.api;

import cn.nordalix.combine.entity.param.ResetUserPasswordParam;
import cn.nordalix.combine.entity.param.TrialCenterUserParam;
import cn.nordalix.combine.entity.param.UserMemberAddParam;
import cn.nordalix.combine.entity.param.UserMemberEditParam;
import cn.nordalix.combine.entity.param.UserRoleListParam;
import cn.nordalix.combine.entity.response.BoardConfigResponse;
import cn.nordalix.combine.entity.response.DiyBoardListResponse;
import cn.nordalix.combine.entity.response.EditUserMemberResponse;
import cn.nordalix.combine.entity.response.EditUserRoleListResponse;
import cn.nordalix.combine.entity.response.ManageOrganizationResponse;
import cn.nordalix.combine.entity.response.NoticeResponse;
import cn.nordalix.combine.entity.response.OrgProjectResponse;
import cn.nordalix.combine.entity.response.OrgTeamResponse;
import cn.nordalix.combine.entity.response.PhoneContactResponse;
import cn.nordalix.combine.entity.response.PollingTodoInfoResponse;
import cn.nordalix.combine.entity.response.RelatedIssueResponse;
import cn.nordalix.combine.entity.response.RequestListResponse;
import cn.nordalix.combine.entity.response.RequestResponse;
import cn.nordalix.combine.entity.response.RoleListResponse;
import cn.nordalix.combine.entity.response.TaskInvestigationListResponse;
import cn.nordalix.combine.entity.response.TodoAppFlowResponse;
import cn.nordalix.combine.entity.response.TodoH5URLResponse;
import cn.nordalix.combine.entity.response.TodoIssueInfoResponse;
import cn.nordalix.combine.entity.response.TrialCenterListResponse;
import cn.nordalix.combine.entity.response.TrialCenterLoginInfoResponse;
import cn.nordalix.combine.entity.response.TrialCenterTagListResponse;
import cn.nordalix.combine.entity.response.TrialCenterUserResponse;
import cn.nordalix.combine.entity.response.UpdateInvitationResponse;
import cn.nordalix.combine.entity.response.UserManagementRoleListResponse;
import cn.nordalix.combine.entity.response.ViewInvitationResponse;
import cn.nordalix.combine.entity.upload.PushModuleJump;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;

import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CombineApi {

    /**
     * 获取用户看板配置
     */
    @GET("/zj_user_config/v1/papi/aio/get_user_config/")
    Single<HttpResponse<BoardConfigResponse>> doGetUserBoardConfig(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 设置用户看板配置
     */
    @FormUrlEncoded
    @POST("/zj_user_config/v1/papi/aio/set_user_config/")
    Single<HttpResponse<EmptyResponse>> doSetUserBoardConfig(@FieldMap TreeMap<String, String> paramMap);

    /**
     * 获取自定义看板列表
     */
    @GET("/app_business_intelligence/v1/japi/dashboard/list")
    Single<HttpResponse<DiyBoardListResponse>> doDiyBoardList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 统计模块跳转
     */
    @POST
    Single<HttpResponse<EmptyResponse>> doPushStatisticsModuleJump(
            @Url String url, @Body PushModuleJump param);

    /**
     * 获取待办 app 流程列表数据
     */
    @GET("/app_flow/v1/papi/todo/list/stat/")
    Single<HttpResponse<TodoAppFlowResponse>> doGetTodoAppFlow(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 获取内嵌 H5 待办工作 URL 列表
     */
    @GET("/uc/todo/html_list/")
    Single<HttpResponse<TodoH5URLResponse>> doGetTodoH5Url(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 获取楼栋整改工作待办列表
     */
    @GET("/buildingqm/v1/fb/buildingqm/my_issue_todo_brief_list/")
    Single<HttpResponse<TodoIssueInfoResponse>> doGetBuildingTodoIssueInfo(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 获取房屋整改工作待办列表
     */
    @GET("/houseqm/v3/papi/houseqm/my_issue_todo_brief_list/")
    Single<HttpResponse<TodoIssueInfoResponse>> doGetHouseTodoIssueInfo(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 获取巡检待办
     */
    @GET("/oapi/v3/xunjian/todo/list/")
    Single<HttpResponse<PollingTodoInfoResponse>> doGetPollingTodoIssueInfo(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 获取任务调查表列表
     */
    @GET("/safety_inspection/v1/papi/scheduled_task/todo_list/")
    Single<HttpResponse<TaskInvestigationListResponse>> doGetTaskInvestigationList(@QueryMap
                                                                                           TreeMap<String, String> paramMap);

    /**
     * 通知列表
     */
    @GET("/core_srv_notify/stat/list/")
    Single<HttpResponse<NoticeResponse>> doGetNoticeList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 通知详情
     */
    @GET("/core_srv_notify/stat/detail/")
    Single<HttpResponse<NoticeResponse>> doGetNoticeDetail(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 更新通告阅读
     */
    @FormUrlEncoded
    @POST("/core_srv_notify/stat/set_read_status/")
    Single<HttpResponse<EmptyResponse>> doSetNoticeReadStatus(@FieldMap TreeMap<String, String> paramMap);


    /**
     * 获取管理组织
     */
    @GET("/uc/app_org/org/")
    Single<HttpResponse<ManageOrganizationResponse>> doGetManageOrganization(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 查看邀请
     */
    @GET("/uc/org_join/view_invitation/")
    Single<HttpResponse<ViewInvitationResponse>> doGetViewInvitation(@QueryMap TreeMap<String, String> paramMap);


    /**
     * 更新邀请
     */
    @FormUrlEncoded
    @POST("/uc/org_join/update_invitation/")
    Single<HttpResponse<UpdateInvitationResponse>> doUpdateInvitation(@FieldMap TreeMap<String, String> paramMap);

    /**
     * 添加项目
     */
    @FormUrlEncoded
    @POST("/uc/app_org/project_add/")
    Single<HttpResponse<OrgProjectResponse>> doAddProject(@FieldMap TreeMap<String, String> paramMap);

    /**
     * 添加团队
     */
    @FormUrlEncoded
    @POST("/uc/app_org/team_add/")
    Single<HttpResponse<OrgTeamResponse>> doAddTeam(@FieldMap TreeMap<String, String> paramMap);

    /**
     * 获取通讯录
     */
    @GET("/uc/app_org/address_book/")
    Single<HttpResponse<PhoneContactResponse>> doGetPhoneContact(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 更新申请请求
     */
    @FormUrlEncoded
    @POST("/uc/org_join/update_request/")
    Single<HttpResponse<RequestResponse>> doUpdateRequest(@FieldMap TreeMap<String, String> paramMap);

    /**
     * 申请列表
     */
    @GET("/uc/org_join/request_list/")
    Single<HttpResponse<RequestListResponse>> doGetRequestList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 获取角色列表
     */
    /**
     * 修改成员在组织中的角色，不传角色即移出成员
     */
    @FormUrlEncoded
    @POST("/uc/app_org/update_user_role/")
    Single<HttpResponse<EmptyResponse>> doUpdateUserRole(@FieldMap TreeMap<String, String> paramMap);

    /**
     * Sends the TreeMap as query parameters to the role list path. As with every Single here, no
     * request starts until subscription, and each subscription issues a new request, so
     * subscribing twice calls the server twice. A non-2xx status reaches onError as an
     * HttpException instead of being parsed, so only bodies returned with a 2xx status ever become
     * an HttpResponse.
     */
    @GET("/uc/app_org/role_list/")
    Single<HttpResponse<RoleListResponse>> doGetRoleList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 添加人员信息
     */
    @POST
    Single<HttpResponse<EmptyResponse>> doAddUserMember(
            @Url String url, @Body UserMemberAddParam param, @Query("token") String token);

    /**
     * 重置已添加用户的密码
     */
    @POST
    Single<HttpResponse<EmptyResponse>> doResetUserMemberPassword(
            @Url String url, @Body ResetUserPasswordParam param, @Query("token") String token);

    /**
     * 编辑成员信息
     */
    @POST
    Single<HttpResponse<EditUserMemberResponse>> doEditUserMember(
            @Url String url, @Body UserMemberEditParam param, @Query("token")
                                                                      String token);

    /**
     * 修改角色职位
     */
    @POST
    Single<HttpResponse<EditUserRoleListResponse>> doEditUserRoleList(
            @Url String url, @Body UserRoleListParam param, @Query("token") String token);

    /**
     * 获取用户角色列表
     */
    @GET("/uc/role/simple_role_list/")
    Single<HttpResponse<UserManagementRoleListResponse>> doGetUserRoleList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 申请试用项目
     */
    @POST
    Single<HttpResponse<TrialCenterUserResponse>> applyTrialCenterUser(
            @Url String url, @Body TrialCenterUserParam param);

    /**
     * 获取可试用项目
     */
    @GET("/uc/trial_scenario/list_all/")
    Single<HttpResponse<TrialCenterListResponse>> doGetTrialCenterProjectList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 获取试用中心项目标签列表
     */
    @GET("/crm/tag/list/")
    Single<HttpResponse<TrialCenterTagListResponse>> doGetTrialCenterTagList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 获取试用中心推荐项目列表
     */
    @GET("/crm/trial_scenario/recommand/")
    Single<HttpResponse<TrialCenterListResponse>> doGetTrialCenterRecommendTryList(@QueryMap TreeMap<String, String>
                                                                                           paramMap, @Query("scenes")
                                                                                           List<Integer> sceneValues);

    /**
     * 获取试用中心登录信息
     */
    @GET("/uc/app/trial_scenario_login/")
    Single<HttpResponse<TrialCenterLoginInfoResponse>> doGetTrialCenterLogin(@QueryMap TreeMap<String, String> paramMap);

    /**
     * 获取用户相关问题
     */
    @GET("/zj_collaboration/v1/papi/user_related/my_issues/")
    Single<HttpResponse<RelatedIssueResponse>> doGetUserRelatedIssue(
            @QueryMap TreeMap<String, String> paramMap);

    /**
     * Unlike the other methods, returns a Retrofit Call, so the caller must run it with execute(),
     * which blocks and must not run on Android's main thread, or with enqueue() and a callback. A
     * Call runs only once, and clone() gives a fresh one to repeat it. An absolute url is used as
     * given, a relative one is resolved against the base URL, and nothing else is added, so any
     * token or parameters must already be in the string. A non-2xx status comes back as an
     * unsuccessful Response rather than an exception.
     */
    @GET
    retrofit2.Call<HttpResponse<EmptyResponse>> doGetRequestInvitation(@Url String url);
}
