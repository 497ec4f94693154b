/*
 * Wraps a Retrofit-style CommonBizApi in RxJava Single calls, plus one coroutine Flow, for login,
 * registration, organization setup and incremental download of categories, check items, areas and
 * settings. A companion singleton holds the shared host, the cached token and the api built in
 * init. getOrCreateInstance runs init once and seeds the token from UserSession, so init must run
 * before any request method reads host or api. Nearly every method follows one path: build a
 * RequestPortBO, fill a TreeMap from newParamMap, call the api, usually retry and pick a
 * scheduler, compose RequestPortSingleTransformer to unwrap the HttpResponse payload, then map it.
 * Several sync methods read and save a per-port server timestamp in HttpPortService so the next
 * call only asks for newer data.
 */
package cn.nordalix.brirevio.sync.api

import android.content.Context
import android.os.Build
import android.text.TextUtils

import app.base2.BaseApplication
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import device.DeviceUtils
import kotlinx.coroutines.Dispatchers
import net.jalvovia.HttpUtils
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import app.network.client.DefaultHttpClient
import app.name.CombineNameHelper
import app.name.UserSession
import cn.nordalix.bizbase.entity.RequestPortBO
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment
import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.common.CustomLog
import cn.nordalix.brirevio.entity.biz.AIResult
import cn.nordalix.brirevio.entity.biz.ApkBean
import cn.nordalix.brirevio.entity.biz.GroupInfo
import cn.nordalix.brirevio.entity.biz.UserRoleInProject
import cn.nordalix.brirevio.entity.biz.ServerInfo
import cn.nordalix.brirevio.entity.dto.CategoryAndCheckItemDTO
import cn.nordalix.brirevio.entity.dto.CategoryDetailDTO
import cn.nordalix.brirevio.entity.dto.ModuleTeamProjectDTO
import cn.nordalix.brirevio.entity.dto.ProjectAndTeamSettingDTO
import cn.nordalix.brirevio.entity.response.AppConfigResponse
import cn.nordalix.brirevio.entity.response.AreaResponse
import cn.nordalix.brirevio.entity.response.AreaUnitListResponse
import cn.nordalix.brirevio.entity.response.CategoryAndCheckItemResponse
import cn.nordalix.brirevio.entity.response.CategoryAttachmentResponse
import cn.nordalix.brirevio.entity.response.CategoryExtraResponse
import cn.nordalix.brirevio.entity.response.CategoryIncrementListResponse
import cn.nordalix.brirevio.entity.response.CategoryLabelMappingResponse
import cn.nordalix.brirevio.entity.response.CheckItemIncrementListResponse
import cn.nordalix.brirevio.entity.response.EntityAppendListResponse
import cn.nordalix.brirevio.entity.response.LoginResponse
import cn.nordalix.brirevio.entity.response.ManageFlagResponse
import cn.nordalix.brirevio.entity.response.ProjectSettingV2Response
import cn.nordalix.brirevio.entity.response.RegisterResponse
import cn.nordalix.brirevio.entity.response.ServicePeriodResponse
import cn.nordalix.brirevio.entity.response.SplashPageResponse
import cn.nordalix.brirevio.entity.response.TriggerResponse
import cn.nordalix.brirevio.entity.response.VerifyCaptchaResponse
import cn.nordalix.brirevio.entity.upload.AddCategoryLabelParam
import cn.nordalix.brirevio.entity.upload.EditAreaClassInfo
import cn.nordalix.brirevio.entity.upload.EntityAppendParam
import cn.nordalix.brirevio.entity.upload.PartnerUserParam
import cn.nordalix.brirevio.entity.upload.TeamUserParam
import cn.nordalix.brirevio.entity.upload.UploadAreaClassInfo
import cn.nordalix.brirevio.entity.upload.UploadIssueSpeechInfo
import cn.nordalix.brirevio.entity.upload.UploadIssueTextMatchInfo
import cn.nordalix.brirevio.entity.upload.UserInTeamListParam
import cn.nordalix.brirevio.entity.upload.UserManagementListParam
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.brirevio.helper.HostUrls
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.FlowableRetryFunction
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer
import cn.nordalix.brirevio.sync.SyncResultLogger
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.network.response.HttpResponse
import cn.nordalix.util.common.AppInfo
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.Flow

import java.io.File
import java.util.HashMap
import java.util.TreeMap

import org.json.JSONObject
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.CategoryType
import cn.nordalix.brirevio.db.dataobject.common.ProjSetting
import cn.nordalix.brirevio.db.dataobject.common.ProjectServicePeriod
import cn.nordalix.brirevio.db.dataobject.common.TeamServicePeriod
import cn.nordalix.brirevio.db.dataobject.common.TeamSetting
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.CustomerInfo
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.brirevio.entity.response.AddCategoryLabelResponse
import cn.nordalix.brirevio.entity.response.AllRegionResponse
import cn.nordalix.brirevio.entity.response.AreaClassResponse
import cn.nordalix.brirevio.entity.response.CheckYzkfrResponse
import cn.nordalix.brirevio.entity.response.EditAreaClassResponse
import cn.nordalix.brirevio.entity.response.FixingPresetResponse
import cn.nordalix.brirevio.entity.response.GenerateInvitationResponse
import cn.nordalix.brirevio.entity.response.GroupFixingPresetResponse
import cn.nordalix.brirevio.entity.response.ModuleTeamProjectResponse
import cn.nordalix.brirevio.entity.response.OrgStatusResponse
import cn.nordalix.brirevio.entity.response.PartnerUserListResponse
import cn.nordalix.brirevio.entity.response.ProjAndTeamSettingResponse
import cn.nordalix.brirevio.entity.response.TeamUserListResponse
import cn.nordalix.brirevio.entity.response.TemplateProjectResponse
import cn.nordalix.brirevio.entity.response.UserInTeamListResponse
import cn.nordalix.brirevio.entity.response.UserManagementListResponse
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.helper.ModuleClassifyInfoHelper
import cn.nordalix.brirevio.helper.OrganizationManageHelper
import cn.nordalix.brirevio.helper.PaymentTypeHelper
import java.io.IOException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import okhttp3.ResponseBody
import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo
import cn.nordalix.brirevio.db.dataobject.common.IssueTextMatchInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommonBizHttpService private constructor() {
    /**
     * Companion state is process-wide and shared by every request method. init overwrites host,
     * instance and api each time it runs but leaves token alone.
     */
    companion object{
        /**
         * Stays null until init runs; getOrCreateInstance treats null as the signal to do
         * first-time setup.
         */
        private var instance: CommonBizHttpService? = null
        private lateinit var api: CommonBizApi
        /**
         * Declared lateinit, so reading host before init throws
         * UninitializedPropertyAccessException. Every RequestPortBO, and every absolute URL built
         * as host plus path, starts from it.
         */
        lateinit var host: String
        /**
         * Cached token sent by most methods. It starts empty and changes through updateToken or
         * direct assignment, so a newly issued login token is not used until it is stored here.
         */
        var token: String = ""

        /**
         * Returns a fresh map for each request, so parameters never carry over between calls.
         * TreeMap iterates keys in sorted order: token, device_id and project_id come out as
         * device_id, project_id, token. Each map starts with the device id, and callers may
         * overwrite that entry.
         */
        fun newParamMap(): TreeMap<String, String> {
            val paramMap = TreeMap<String, String>()
            val deviceId = DeviceUtils.getDeviceId(BaseApplication.getAppContext())
            paramMap["device_id"] = deviceId
            return paramMap
        }

        /**
         * Lazily sets up the singleton. On the first call it builds host and api from the
         * enterprise name in CombineNameHelper and copies the session token into the cached token,
         * with null becoming an empty string. Later calls return the existing instance untouched,
         * so later host or token changes need init or updateToken.
         */
        fun getOrCreateInstance(): CommonBizHttpService {
            if (instance == null) {
                // init also assigns instance, which is why the !! on the return cannot fail once
                // this branch has run.
                init(CombineNameHelper.getEnterpriseName())
                val token = UserSession.getInstance().getToken()
                updateToken(token ?: "")
                Logger.log("CommonBizHttpService reset param")
            }
            return instance!!
        }

        /**
         * Same result as getOrCreateInstance, including the lazy first-time setup.
         */
        fun getInstance(): CommonBizHttpService = getOrCreateInstance()

        /**
         * Only replaces the cached token. Methods that read UserSession.getInstance().getToken()
         * directly are unaffected by it.
         */
        fun updateToken(registerToken: String) {
            token = registerToken
        }

        /**
         * Rebuilds the singleton for a new host. It sets host, replaces instance with a new
         * object, which looks up HttpPortService again, and creates api from a DefaultHttpClient
         * carrying CommonHeaders built from the application context. The cached token is kept, so
         * after switching host the caller must call updateToken itself if the session changed.
         */
        fun init(registerHost: String) {
            host = registerHost
            instance = CommonBizHttpService()
            val headers = CommonHeaders.buildHeaders(BaseApplication.getAppContext())
            val httpClient = DefaultHttpClient(registerHost, headers)
            api = httpClient.createService(CommonBizApi::class.java) as CommonBizApi
        }
    }
    /**
     * Resolved through ARouter when the instance is constructed. It stores and returns the server
     * timestamps that the incremental pulls send back on their next run.
     */
    private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

    /**
     * Sends the permission keys for one project comma-joined, so ["view","edit"] becomes
     * "view,edit". CheckProjectPermissionMapper turns the payload into a list of strings. The
     * token is read from UserSession at call time rather than from the cached token.
     */
    fun checkProjectPermissions(projectId: Long, permissionKeyList: List<String>, scheduler: Scheduler): Single<List<String>> {
        val requestPortBO = RequestPortBO("C43", host, "/uc/common/check_project_permissions/")
        val paramMap = newParamMap()
        paramMap["token"] = UserSession.getInstance().getToken()
        paramMap["project_id"] = projectId.toString()
        paramMap["perm_list"] = TextUtils.join(",", permissionKeyList)
        requestPortBO.paramMap = paramMap
        // retryWhen resubscribes to the api Single as FlowableRetryFunction decides, keyed by the
        // request path. subscribeOn then moves the request onto the caller's scheduler, and the
        // transformer receives requestPortBO with its params attached.
        return api.doCheckProjectPermissions(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CheckProjectPermissionMapper(it) }
    }

    /**
     * Registers a user with form params and the cached token. Mobile and captcha are left out when
     * empty, but email is always sent, even if empty. There is no retryWhen, so a failed
     * registration is not reissued automatically.
     */
    fun createAccount(user_name: String, real_name: String, password: String, email: String, mobile: String, captcha: String): Single<RegisterResponse> {
        val requestPortBO = RequestPortBO("C36", host, "/uc/register/create_account/")
        val paramMap = newParamMap()
        paramMap["user_name"] = user_name
        paramMap["real_name"] = real_name
        paramMap["password"] = password
        paramMap["email"] = email
        if (!TextUtils.isEmpty(mobile)) {
            paramMap["mobile"] = mobile
        }
        if (!TextUtils.isEmpty(captcha)) {
            paramMap["captcha"] = captcha
        }
        paramMap["token"] = token
        requestPortBO.paramMap = paramMap
        return api.doRegisterAccount(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Posts the UploadAreaClassInfo body to the absolute URL host plus path, passing the cached
     * token as a separate argument rather than a form param. No param map is attached to
     * requestPortBO. CreateAreaClassMapper extracts the created AreaClass list from the payload.
     */
    fun createAreaClass(param: UploadAreaClassInfo): Single<List<AreaClass>> {
        val requestPortBO = RequestPortBO("C66", host, "/base_srv_public/v1/papi/core_srv_area/area_class/create_area_classes/")
        return api.doCreateAreaClass(host + requestPortBO.url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CreateAreaClassMapper(it) }
    }

    /**
     * Registration that also creates a group. Source is "2" when CombineNameHelper.isPrireRio
     * returns true for the context, and "1" otherwise. Empty mobile and captcha are dropped.
     * Province, city and district are dropped only when null, so an empty string is still sent for
     * them. There is no retry.
     */
    fun createAccountWithGroup(context: Context, user_name: String, real_name: String, password: String,
                               mobile: String, captcha: String, group_name: String, province: String?,
                               city: String?, district: String?): Single<RegisterResponse> {
        val requestPortBO = RequestPortBO("C61", host, "/uc/register/create_account_with_group/")
        val source = if (CombineNameHelper.isPrireRio(context)) 2 else 1
        val paramMap = newParamMap()
        paramMap["source"] = source.toString()
        paramMap["user_name"] = user_name
        paramMap["real_name"] = real_name
        paramMap["password"] = password
        if (!TextUtils.isEmpty(mobile)) {
            paramMap["mobile"] = mobile
        }
        if (!TextUtils.isEmpty(captcha)) {
            paramMap["captcha"] = captcha
        }
        paramMap["group_name"] = group_name
        province?.let { paramMap["province"] = it }
        city?.let { paramMap["city"] = it }
        district?.let { paramMap["district"] = it }
        paramMap["token"] = token
        requestPortBO.paramMap = paramMap
        return api.doRegisterAccountWithGroup(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Root categories of one group. category_cls is the comma-joined class list, so [1, 3] becomes
     * "1,3". The payload's items list is returned as is, and no params are attached to
     * requestPortBO.
     */
    fun getRootCategory(groupId: Long, categoryCls: List<Int>): Single<List<RootCategoryInfo>> {
        val requestPortBO = RequestPortBO("C28", host, "/core_srv_check_item/check_item/category/get_root_category/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["group_id"] = groupId.toString()
        paramMap["category_cls"] = TextUtils.join(",", categoryCls)
        return api.doGetRootCategoryInfo(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response -> response.items }
    }

    /**
     * No subscribeOn here, so the subscription thread is left to the caller. Only the device id
     * and cached token are sent.
     */
    fun getBootPage(): Single<SplashPageResponse> {
        val requestPortBO = RequestPortBO("C19", host, "/setting/v3/papi/mixapp/get_boot_page/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        return api.doGetCustomSplashPage(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Asks the list_by_type endpoint for setting type "1" and maps the payload through
     * CustomerInfoListMapper.
     */
    fun getCustomerInfoList(): Single<List<CustomerInfo>> {
        val requestPortBO = RequestPortBO("C46", host, "/uc/setting/list_by_type/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["setting_type"] = "1"
        requestPortBO.paramMap = paramMap
        return api.doGetCustomerInfoList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CustomerInfoListMapper(it) }
    }

    /**
     * Always sends system "1" alongside the single category class, and returns the payload's
     * items.
     */
    fun getRootCategoryList(categoryCls: Int): Single<List<RootCategoryInfo>> {
        val requestPortBO = RequestPortBO("C30", host, "/core_srv_category/check_item/list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["category_cls"] = categoryCls.toString()
        paramMap["system"] = "1"
        return api.doGetRootCategoryList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response -> response.items }
    }

    /**
     * Resolves download info for files by MD5. The hashes are comma-joined into file_md5, and webp
     * is "1" or "0"; width "640" is added only when webP is true. For example, two hashes with
     * webP false send file_md5="h1,h2", webp="0" and no width. DownloadFileInfoMapper turns the
     * payload into a map from string to string list.
     */
    fun getDownloadFileInfo(md5List: List<String?>, webP: Boolean, scheduler: Scheduler?): Single<Map<String, List<String>>> {
        val requestPortBO = RequestPortBO("C01", host, "/platform/v1/papi/app_file/download/")
        val fileMd5 = TextUtils.join(",", md5List)
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["file_md5"] = fileMd5
        paramMap["webp"] = ((if (webP) 1 else 0)).toString()
        if (webP) {
            paramMap["width"] = "640"
        }
        var observable = api.doGetFileUrl(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
        // A null scheduler skips subscribeOn entirely and leaves the thread to the subscriber; the
        // retry still applies either way.
        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler)
        }
        return observable
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { DownloadFileInfoMapper(it) }
    }

    /**
     * Reads service periods filtered by status, sent as a JSON array built by GsonUtil from the
     * three fixed values. The token is read from UserSession at call time.
     */
    fun getServicePeriod(scheduler: Scheduler): Single<ServicePeriodResponse> {
        val requestPortBO = RequestPortBO("C71", host, "/uc/service_period/all/")
        val statuses = arrayOf(5, 10, 15)
        val paramMap = newParamMap()
        paramMap["token"] = UserSession.getInstance().getToken()
        paramMap["status"] = GsonUtil.toJson(statuses)
        requestPortBO.paramMap = paramMap
        return api.doGetServicePeriod(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response: ServicePeriodResponse ->
                    val teamServicePeriod: TeamServicePeriod = response.team_service_period
                    // The return values of both toMillis calls are ignored and the same response
                    // object is returned. The millisecond conversion of period_end_time is
                    // therefore visible to the caller only as a change made to these objects in
                    // place.
                    TimestampConverter.toMillis(
                        TeamServicePeriod::class.java,
                        teamServicePeriod,
                        "period_end_time"
                    )
                    // Every project period in the list goes through the same field conversion as
                    // the single team period above.
                    val projectServicePeriods: List<ProjectServicePeriod> =
                        response.project_service_period
                    TimestampConverter.toMillis(
                        ProjectServicePeriod::class.java,
                        projectServicePeriods,
                        "period_end_time"
                    )
                    response
                }
    }

    /**
     * Sends the EditAreaClassInfo body to the absolute URL with the cached token. The response
     * comes back unmapped after the transformer.
     */
    fun editAreaClass(param: EditAreaClassInfo): Single<EditAreaClassResponse> {
        val requestPortBO = RequestPortBO("C67", host, "/base_srv_public/v1/papi/core_srv_area/area_class/edit_area_class/")
        return api.doEditAreaClass(host + requestPortBO.url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Reports a CustomLog with device and log fields. If getPath() names an existing regular file,
     * the same params go as multipart form bodies with the file in the "userfile" part; otherwise
     * the plain form map is sent. Neither branch retries, and both map through CustomLogIdMapper
     * bound to this log to produce a Long.
     */
    fun uploadCustomLog(moduleName: String, userId: Long, customLog: CustomLog, scheduler: Scheduler): Single<Long> {
        val requestPortBO = RequestPortBO("C03", host, "/v2/api/log/report")
        val paramMap = newParamMap()
        paramMap["system"] = "android"
        paramMap["product"] = moduleName
        paramMap["user_id"] = userId.toString()
        paramMap["mobile_model"] = Build.MODEL
        // Overwrites the device_id that newParamMap already put in the map, using the same
        // DeviceUtils call.
        paramMap["device_id"] = DeviceUtils.getDeviceId(BaseApplication.getAppContext())
        paramMap["app_version"] = customLog.getApp_version()
        paramMap["system_version"] = customLog.getSystem_version()
        paramMap["primary_key"] = customLog.getPrimary_key()
        paramMap["secondary_key"] = customLog.getSecondary_key()
        paramMap["detail"] = customLog.getDetail()
        // Converts milliseconds to whole seconds by integer division, so 1700000000123 becomes
        // "1700000000". getCreate_at() must be non-null: the !! throws while the method runs,
        // before any Single exists.
        paramMap["client_create_at"] = (customLog.getCreate_at()!! / 1000).toString() + ""
        requestPortBO.paramMap = paramMap

        val customLogPath = customLog.getPath()
        // A null or empty path skips the attachment branch and falls through to the form-only
        // request at the end.
        if (!TextUtils.isEmpty(customLogPath)) {
            val customLogFile = File(customLogPath)
            // Only an existing regular file is attached. Directories and missing paths fall back
            // to the form-only call below.
            if (customLogFile.isFile && customLogFile.exists()) {
                // The cast requires HttpUtils.createFormBodies to return a TreeMap; any other map
                // type fails here with ClassCastException.
                val params = HttpUtils.createFormBodies(paramMap) as TreeMap<String, RequestBody>
                val bodyPart = HttpUtils.createFormPart("userfile", customLogFile)
                return api.doUploadCustomLog(params, bodyPart)
                        .subscribeOn(scheduler)
                        .compose(RequestPortSingleTransformer(requestPortBO))
                        .map { CustomLogIdMapper(customLog)(it) }
            }
        }

        return api.doUploadCustomLog(paramMap)
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CustomLogIdMapper(customLog)(it) }
    }

    /**
     * Lists enterprises from UserSession's default host instead of the configured host, with only
     * the device id as param and no token; requestPortBO still records host. There is no retry,
     * and the payload's items are returned.
     */
    fun getEnterpriseList(): Single<List<ServerInfo>> {
        val requestPortBO = RequestPortBO("C09", host, "/v3/api/user/enterprise_user/")
        val paramMap = newParamMap()
        requestPortBO.paramMap = paramMap
        return api.doGetEnterpriseList(UserSession.getDefaultHost() + "/v3/api/user/enterprise_user/", paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response -> response.items }
    }

    /**
     * Pages through entity append records: timestamp and lastId are the cursor and each page is
     * capped at 2000. The EntityAppendParam body is posted with the cached token. There is no
     * subscribeOn, and EntityAppendIncrementListMapper shapes the result.
     */
    fun getEntityAppendIncrementList(groupId: Long, timestamp: Long, lastId: Int, system: Int): Single<EntityAppendListResponse> {
        val requestPortBO = RequestPortBO("C59", host, "/base_srv_module/v1/gapi/entity/entity_append/increment_list/")
        val entityAppendParam = EntityAppendParam()
        entityAppendParam.setGroup_id(groupId)
        entityAppendParam.setTimestamp(timestamp)
        entityAppendParam.setLast_id(lastId)
        entityAppendParam.setLimit(2000L)
        entityAppendParam.setSystem(system)
        return api.doGetEntityAppendIncrementList(host + requestPortBO.url, entityAppendParam, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { EntityAppendIncrementListMapper(it) }
    }

    /**
     * Posts a UserInTeamListParam to the absolute URL. The token is taken from UserSession at call
     * time, and the two values after teamId are fixed. The response is returned unmapped.
     */
    fun getTeamUserList(teamId: Long, scheduler: Scheduler): Single<UserInTeamListResponse> {
        val requestPortBO = RequestPortBO("C70", host, "/uc/team/team_user_list/")
        val url = host + requestPortBO.url
        val param = UserInTeamListParam(teamId, 0, 1)
        return api.doGetUserInTeamList(url, param, UserSession.getInstance().getToken())
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * projectIds is sent verbatim as project_id. UserListHandler receives requestPortBO and
     * projectIds together with the payload to build the User list.
     */
    fun getUserList(projectIds: String, scheduler: Scheduler): Single<List<User>> {
        val requestPortBO = RequestPortBO("C11", host, "/uc/app_api/user_in_project/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectIds
        return api.doGetUserList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { UserListHandler(requestPortBO, projectIds)(it) }
    }

    /**
     * Body-based query. entity_keys is set only for a non-null, non-empty list and entity_name
     * only when non-null, while no_deleted is false and system is 1 on every call. There is no
     * subscribeOn.
     */
    fun getEntityAppendList(groupId: Long, entityKeyList: List<String?>?, entityName: String?): Single<EntityAppendListResponse> {
        val requestPortBO = RequestPortBO("C60", host, "/base_srv_module/v1/gapi/entity/entity_append/list/")
        val entityAppendParam = EntityAppendParam()
        entityAppendParam.setGroup_id(groupId)
        if (!ListUtil.isEmpty(entityKeyList)) {
            entityAppendParam.setEntity_keys(entityKeyList)
        }
        entityAppendParam.setNo_deleted(false)
        entityAppendParam.setSystem(1)
        if (entityName != null) {
            entityAppendParam.setEntity_name(entityName)
        }
        return api.doGetEntityAppendList(host + requestPortBO.url, entityAppendParam, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { EntityAppendListMapper(it) }
    }

    /**
     * Posts a UserManagementListParam to the absolute URL using the session token at call time.
     * The three values after projectId are fixed.
     */
    fun getProjectUserList(projectId: Long, scheduler: Scheduler): Single<UserManagementListResponse> {
        val requestPortBO = RequestPortBO("C69", host, "/uc/project/project_user_list/")
        val url = host + requestPortBO.url
        val param = UserManagementListParam(projectId, -1, 0, 1)
        return api.doGetUserManagementList(url, param, UserSession.getInstance().getToken())
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * timestamp must be non-null: the !! throws NullPointerException while the method runs, before
     * a Single is returned. lastId and timestamp form the paging cursor, and there is no
     * subscribeOn.
     */
    fun getFixingPreset(projectId: Long?, lastId: Int, timestamp: Long?): Single<FixingPresetResponse> {
        val requestPortBO = RequestPortBO("C16", host, "/core_srv_check_item/check_item/fixing_preset_app/app_list_fixing_preset/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()
        paramMap["last_id"] = "" + lastId
        paramMap["timestamp"] = "" + timestamp!!
        return api.doGetFixingPreset(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Sends the project id with the cached token, and UserRolesExtractor pulls the role list out
     * of the payload.
     */
    fun getUserRolesInProject(projectId: Long, scheduler: Scheduler): Single<List<UserRoleInProject>> {
        val requestPortBO = RequestPortBO("C31", host, "/uc/project/user_roles_in_project/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()

        return api.doGetUserRoleInProject(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { UserRolesExtractor(it) }
    }

    /**
     * Uses the session token read at call time, sending org id and type as strings; the response
     * is returned unmapped.
     */
    fun generateInvitation(orgId: Long, type: Int, scheduler: Scheduler): Single<GenerateInvitationResponse> {
        val requestPortBO = RequestPortBO("C42", host, "/uc/org_join/gen_invitation/")
        val paramMap = newParamMap()
        paramMap["token"] = UserSession.getInstance().getToken()
        paramMap["org_id"] = orgId.toString()
        paramMap["type"] = type.toString()
        requestPortBO.paramMap = paramMap
        return api.doGenerateInvitation(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Posts a PartnerUserParam body for the project to the absolute URL with the cached token.
     */
    fun getPartnerUserList(projectId: Long, scheduler: Scheduler): Single<PartnerUserListResponse> {
        val requestPortBO = RequestPortBO("C68", host, "/papi/v3/partner_v2/collaborate/partner_users_by_project_id/")
        val param = PartnerUserParam(projectId)
        return api.doGetPartnerUserList(host + requestPortBO.url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Sends no token and has no retry; mobile and captcha go exactly as given.
     */
    fun verifySmsCaptcha(mobile: String, captcha: String): Single<VerifyCaptchaResponse> {
        val requestPortBO = RequestPortBO("C35", host, "/uc/register/verify_sms_captcha_for_registration/")
        val paramMap = newParamMap()
        paramMap["mobile"] = mobile
        paramMap["captcha"] = captcha
        requestPortBO.paramMap = paramMap
        return api.doVerifyCaptcha(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Posts the label param to the absolute URL with the cached token and returns the response
     * unmapped.
     */
    fun addCategoryLabel(categoryLabelParam: AddCategoryLabelParam, scheduler: Scheduler): Single<AddCategoryLabelResponse> {
        val requestPortBO = RequestPortBO("C75", host, "/core_srv_category/label/add/")
        return api.doAddCategoryLabel(host + requestPortBO.url, categoryLabelParam, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Posts a TeamUserParam body for the team with the cached token.
     */
    fun getTeamUserInfoList(teamId: Long, scheduler: Scheduler): Single<TeamUserListResponse> {
        val requestPortBO = RequestPortBO("C72", host, "/uc/construction_team/info/")
        val param = TeamUserParam(teamId)
        return api.doGetTeamUserInfoList(host + requestPortBO.url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Province, city and district are each dropped only when null, as in createAccountWithGroup.
     * Unlike the registration calls this one retries. GroupExtractor yields the GroupInfo.
     */
    fun createGroup(group_name: String, province: String?, city: String?, district: String?): Single<GroupInfo> {
        val requestPortBO = RequestPortBO("C38", host, "/uc/init/create_group/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["group_name"] = group_name
        province?.let { paramMap["province"] = it }
        city?.let { paramMap["city"] = it }
        district?.let { paramMap["district"] = it }
        return api.createGroup(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { GroupExtractor(it) }
    }

    fun addCustomerInfo(infoResultMap: Map<String, Any?>): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("C47", host, "/uc/user/add_perfect_info/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        // The whole map is serialized into one JSON object string under info, so a map with two
        // entries becomes a single two-key JSON string.
        paramMap["info"] = GsonUtil.toJson(infoResultMap)
        requestPortBO.paramMap = paramMap
        return api.doAddCustomerInfo(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Incremental group fixing presets. timestamp and lastId form the cursor and limit caps the
     * page size. There is no subscribeOn.
     */
    fun pullGroupFixPreset(groupId: Long, categoryCls: Int, timestamp: Long, lastId: Int, limit: Long): Single<GroupFixingPresetResponse> {
        val requestPortBO = RequestPortBO("C26", host, "/core_srv_check_item/check_item/fixing_preset_app/list_group_fixing_preset/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["group_id"] = groupId.toString()
        paramMap["category_cls"] = categoryCls.toString()
        paramMap["timestamp"] = timestamp.toString()
        paramMap["last_id"] = lastId.toString()
        paramMap["limit"] = limit.toString()
        return api.pullGroupFixReset(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Sends group id and cached token; AllGroupStatusMapper yields an untyped list.
     */
    fun getAllGroupStatus(groupId: Long, scheduler: Scheduler): Single<List<*>> {
        val requestPortBO = RequestPortBO("C58", host, "/uc/group/get_all_group_states/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["group_id"] = groupId.toString()
        return api.doGetAllGroupStatus(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { AllGroupStatusMapper(it) }
    }

    /**
     * The token parameter shadows the companion token, so inside this method token is the argument
     * and goes out as gt_token; the cached token is not sent. There is no retry, and
     * GtOneLoginMapper reduces the payload to a String.
     */
    fun applyGtOneLogin(appId: String, processId: String, token: String, authCode: String): Single<String> {
        val requestPortBO = RequestPortBO("C65", host, "/uc/register/verify_gt_phone_for_registration/")
        val paramMap = newParamMap()
        paramMap["app_id"] = appId
        paramMap["process_id"] = processId
        paramMap["gt_token"] = token
        paramMap["authcode"] = authCode
        requestPortBO.paramMap = paramMap
        return api.doGtOneLogin(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { GtOneLoginMapper(it) }
    }

    /**
     * Sends only the cached token and device id, retried and subscribed on the IO scheduler.
     */
    fun createTemplateProjects(): Single<TemplateProjectResponse> {
        val requestPortBO = RequestPortBO("C39", host, "/uc/init/create_template_projects/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        return api.createTemplateProjects(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url)).
                subscribeOn(Schedulers.io()).
                compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Incremental region list with a lastId and timestamp cursor. There is no subscribeOn and no
     * params are attached to requestPortBO.
     */
    fun pullAllRegionList(lastId: Long, timestamp: Long): Single<AllRegionResponse> {
        val requestPortBO = RequestPortBO("C62", host, "/base_srv_module/v1/gapi/crm/area/increment_list")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["last_id"] = lastId.toString()
        paramMap["timestamp"] = timestamp.toString()
        return api.pullAllRegionList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * root_category_id is a JSON array of the list and is omitted when the list is null or empty;
     * timestamp and lastId form the cursor. IncrementCategoryListMapper shapes the payload.
     */
    fun getCategoryClsListIncrement(groupId: Long, categoryCls: Int?, timestamp: Long, rootCategoryList: List<Long?>?, lastId: Int, scheduler: Scheduler): Single<CategoryIncrementListResponse> {
        val requestPortBO = RequestPortBO("C73", host, "/core_srv_category/category/increment_list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["category_cls"] = categoryCls.toString()
        paramMap["group_id"] = groupId.toString()
        if (!ListUtil.isEmpty(rootCategoryList)) {
            paramMap["root_category_id"] = GsonUtil.toJson(rootCategoryList)
        }
        paramMap["last_id"] = lastId.toString()
        paramMap["timestamp"] = timestamp.toString()
        requestPortBO.paramMap = paramMap
        return api.doGetIncrementCategoryList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { IncrementCategoryListMapper(it) }
    }

    /**
     * Sends only the user name and device id, with no token and no retry.
     */
    fun isTriggerVerify(username: String): Single<TriggerResponse> {
        val requestPortBO = RequestPortBO("C02", host, "/uc/user/whether_trigger_verify/")
        val paramMap = newParamMap()
        paramMap["user_name"] = username
        return api.isTriggerVerify(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Like getEnterpriseList, this targets UserSession's default host rather than host, but it
     * does retry. pkgname is the only param besides the device id, and ApkUpdateInfoMapper
     * produces the ApkBean.
     */
    fun getApkVersionInfo(packageName: String): Single<ApkBean> {
        val requestPortBO = RequestPortBO("C27", host, "/control/v1/papi/update/android/")
        val paramMap = newParamMap()
        paramMap["pkgname"] = packageName

        return api.doGetApkVersionInfo(UserSession.getDefaultHost() + "/control/v1/papi/update/android/", paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { ApkUpdateInfoMapper(it) }
    }

    /**
     * category_key and root_category_id are JSON arrays, each omitted when null or empty. With
     * neither filter the request carries only group, cursor, device id and token.
     * IncrementCheckItemListMapper shapes the result.
     */
    fun getCheckItemListIncrement(groupId: Long, rootCategoryList: List<Long?>?, categoryKeys: List<String?>?, timestamp: Long, lastId: Int, scheduler: Scheduler): Single<CheckItemIncrementListResponse> {
        val requestPortBO = RequestPortBO("C74", host, "/check_item/v1/papi/check_item/increment_list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["group_id"] = groupId.toString()
        if (!ListUtil.isEmpty(categoryKeys)) {
            paramMap["category_key"] = GsonUtil.toJson(categoryKeys)
        }
        if (!ListUtil.isEmpty(rootCategoryList)) {
            paramMap["root_category_id"] = GsonUtil.toJson(rootCategoryList)
        }
        paramMap["last_id"] = lastId.toString()
        paramMap["timestamp"] = timestamp.toString()
        requestPortBO.paramMap = paramMap
        return api.doGetIncrementCheckItemList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { IncrementCheckItemListMapper(it) }
    }

    fun getAppConfig(): Single<AppConfigResponse> {
        val requestPortBO = RequestPortBO("C24", host, "/platform/v1/papi/app_conf/config/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        // bundle_id and ver come from the installed app's package name and version name.
        paramMap["bundle_id"] = AppInfo.getPackageName(BaseApplication.getAppContext())
        paramMap["ver"] = AppInfo.getVersionName(BaseApplication.getAppContext())
        return api.doGetAppConfig(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Incremental area classes per project with a lastId and timestamp cursor and system fixed at
     * "1". There is no subscribeOn.
     */
    fun getAreaClassList(projectId: Long, lastId: Long, timestamp: Long): Single<AreaClassResponse> {
        val requestPortBO = RequestPortBO("C63", host, "/base_srv_module/v1/gapi/area/class/increment_list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()
        paramMap["last_id"] = lastId.toString()
        paramMap["timestamp"] = timestamp.toString()
        paramMap["system"] = "1"
        requestPortBO.paramMap = paramMap
        return api.doGetAreaClassList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Sends tempToken instead of the cached token and does not store it. Any token in the
     * LoginResponse has to be passed to updateToken separately.
     */
    fun initPassword(tempToken: String, newPassword: String): Single<LoginResponse> {
        val requestPortBO = RequestPortBO("C64", host, "/uc/app/init_password/")
        val paramMap = newParamMap()
        paramMap["token"] = tempToken
        paramMap["password"] = newPassword
        requestPortBO.paramMap = paramMap
        return api.doInitPassword(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Incremental area pull per project. The timestamp last saved for this port and project id is
     * read from HttpPortService and sent. On success the map step converts area timestamps to
     * millis, saves the response's server timestamp under the same key and logs the list size. The
     * next call for the same project therefore sends the timestamp stored by this one.
     */
    fun getAreaList(projectId: Long?, scheduler: Scheduler): Single<List<Area>> {
        val requestPortBO = RequestPortBO("C53", host, "/area/v1/papi/area/list/")
        // projectId.toString() is the storage key. The read here and the save in map must use the
        // same text, or the stored timestamp is never found.
        val timestamp = httpPortService.getUpdatedSecond(requestPortBO.portKey, projectId.toString())
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()
        paramMap["timestamp"] = timestamp.toString()
        requestPortBO.paramMap = paramMap
        return api.doGetAreaList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { result: AreaResponse ->
                    val areas = result.getArea()
                    TimestampConverter.toMillis(Area::class.java, areas)
                    // The save runs inside map, after conversion and before the list reaches the
                    // subscriber. If conversion throws, the stored timestamp is left unchanged.
                    httpPortService.saveHttpPort(requestPortBO.portKey, result.getHttpResponse().getTimestamp(), projectId.toString())
                    SyncResultLogger.logListSizeResult(requestPortBO.url, "projectId", projectId.toString(), "area", areas)
                    areas
                }
    }

    fun reportIssueSpeechResult(issueSpeechInfoList: List<IssueSpeechInfo>, serviceKey: String?): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("C55", host, "/app_recognition_center/v1/japi/issue_speech/result/batch-save/")
        val uploadIssueSpeechInfo = UploadIssueSpeechInfo()
        uploadIssueSpeechInfo.setItems(issueSpeechInfoList)
        // The base URL comes from HostUrls.resolveHost given host and serviceKey, not from host
        // directly. The retry key and requestPortBO still use the plain path and host.
        return api.doReportIssueSpeechResult(HostUrls.resolveHost(requestPortBO.host, serviceKey) + requestPortBO.url, uploadIssueSpeechInfo, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Sends the root category key and free text with the cached token; IssueTextMatchListMapper
     * yields an untyped list.
     */
    fun matchIssueText(rootCategoryKey: String, text: String, scheduler: Scheduler): Single<List<*>> {
        val requestPortBO = RequestPortBO("C56", host, "/app_recognition_center/v1/japi/issue_text/match/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["root_category_key"] = rootCategoryKey
        paramMap["text"] = text
        return api.doGetIssueTextMatchList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { IssueTextMatchListMapper(it) }
    }

    /**
     * Incremental area units per project with a timestamp and lastId cursor, no subscribeOn,
     * shaped by AreaUnitListMapper.
     */
    fun getAreaUnitList(projectId: Long, timestamp: Long, lastId: Long): Single<AreaUnitListResponse> {
        val requestPortBO = RequestPortBO("C54", host, "/base_srv_module/v1/gapi/area/unit/increment_list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()
        paramMap["timestamp"] = timestamp.toString()
        paramMap["last_id"] = lastId.toString()
        return api.doGetAreaUnitList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { AreaUnitListMapper(it) }
    }

    fun reportIssueTextMatchResult(issueTextMatchInfoList: List<IssueTextMatchInfo>, serviceKey: String?): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("C57", host, "/app_recognition_center/v1/japi/issue_text/result/batch-save/")
        val uploadIssueTextMatchInfo = UploadIssueTextMatchInfo()
        uploadIssueTextMatchInfo.setItems(issueTextMatchInfoList)
        // Resolves the base URL through HostUrls exactly like reportIssueSpeechResult, posting the
        // text-match batch with the cached token.
        return api.doReportIssueTextMatchResult(HostUrls.resolveHost(requestPortBO.host, serviceKey) + requestPortBO.url, uploadIssueTextMatchInfo, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Unlike getAreaList, the timestamp comes from the caller. The response timestamp is still
     * saved under this port, keyed by team id and category class. The map step converts both lists
     * to millis, wraps them in a CategoryAndCheckItemDTO and logs both counts under "teamId_cls",
     * so team 12 with class 3 logs as "12_3".
     */
    fun getCategoryAndCheckItem(teamId: Long?, categoryCls: Int?, timestamp: Long, homeCategoryId: Long, scheduler: Scheduler): Single<CategoryAndCheckItemDTO> {
        val requestPortBO = RequestPortBO("C12", host, "/v3/api/info/check_item_v3/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["category_cls"] = categoryCls.toString()
        paramMap["team_id"] = teamId.toString()
        // A homeCategoryId of 0 leaves root_category_id out of the request.
        if (homeCategoryId != 0L) {
            paramMap["root_category_id"] = homeCategoryId.toString()
        }
        paramMap["timestamp"] = timestamp.toString()
        requestPortBO.paramMap = paramMap
        return api.doGetCategoryList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response: CategoryAndCheckItemResponse ->
                    val categoryList: List<Category> = response.getCategory_list()
                    val checkItemList: List<CheckItem> = response.getCheck_item_list()
                    TimestampConverter.toMillis(Category::class.java, categoryList)
                    TimestampConverter.toMillis(CheckItem::class.java, checkItemList)
                    // The server timestamp is saved before the DTO is built and before the
                    // subscriber receives anything.
                    httpPortService.saveHttpPort(requestPortBO.portKey, response.getHttpResponse().getTimestamp(), teamId.toString(), categoryCls.toString())
                    val dto = CategoryAndCheckItemDTO()
                    dto.setCategories(categoryList)
                    dto.setCheckItems(checkItemList)
                    // The counts are read back from the DTO, so they are the sizes of the lists
                    // just stored in it.
                    val countMap = HashMap<String, Int>()
                    countMap["category"] = dto.getCategories().size
                    countMap["checkItem"] = dto.getCheckItems().size
                    SyncResultLogger.logResults(requestPortBO.url, "team_id_cls", teamId.toString() + "_" + categoryCls, countMap)
                    dto
                }
    }

    /**
     * 使用 callbackFlow 流式读取 AI 响应
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun applyLlmBuildingResponses(
        image_urls: List<String>?,
        templateText: String?
    ): Flow<AIResult> = callbackFlow {
        // A null image list stays null rather than becoming "[]"; a non-null list is sent as a
        // JSON array string.
        val imageUrlsJson = image_urls?.let { GsonUtil.toJson(it) }
        // A raw Call of ResponseBody is used so the body can be read line by line as it arrives
        // instead of being parsed whole.
        val call: Call<ResponseBody> =
            api.applyLlmBuildingResponses(templateText, imageUrlsJson, token)

        // enqueue runs the call asynchronously. The callbacks close the channel on each failure,
        // which ends the flow with that exception.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful()) {
                    // A non-2xx status ends the flow with an IOException carrying code and
                    // message, for example "HTTP 500: Internal Server Error".
                    close(IOException("HTTP ${response.code()}: ${response.message()}"))
                    return
                }

                val responseBody = response.body()
                if (responseBody == null) {
                    // A successful response without a body also ends the flow with an IOException.
                    close(IOException("Response body is null"))
                    return
                }

                // 启动 IO 协程读取流
                launch(Dispatchers.IO) {
                    // The launch sits in the callbackFlow producer scope on Dispatchers.IO, so
                    // cancelling the collector also cancels this reader. send suspends while the
                    // collector is slower, which holds back further reading.
                    try {
                        // use closes the reader and the underlying body stream when reading stops,
                        // whether normally or by exception.
                        responseBody.byteStream().bufferedReader().use { reader ->
                            while (isActive) {
                                // End of stream ends the loop, and the close() below then finishes
                                // the flow normally. If no "[DONE]" line arrived, no Completed is
                                // sent from this loop.
                                val line = reader.readLine() ?: break
                                // Only lines with the "data: " prefix are handled; other lines,
                                // including blank separators, are skipped. substring(6) drops the
                                // six-character prefix, so "data: {...}" yields "{...}" after
                                // trim.
                                if (line.startsWith("data: ")) {
                                    val data = line.substring(6).trim()
                                    when {
                                        data == "[DONE]" -> {
                                            // 接收完成信号
                                            send(AIResult.Completed)
                                            // The break leaves the loop at once, so anything after
                                            // "[DONE]" is not read.
                                            break
                                        }

                                        data.isNotEmpty() -> {
                                            // parseAiEvent returns null for unparsable or unknown
                                            // events, and those are dropped. A Completed returned
                                            // from it is sent but does not stop the loop, so
                                            // reading continues until "[DONE]" or end of stream.
                                            val result = parseAiEvent(data)
                                            if (result !== null) {
                                                send(result)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only after the loop ends without an exception, and completes the
                        // flow normally.
                        close()
                    } catch (e: Exception) {
                        // 读取错误，抛异常通知 Flow 下游
                        close(e)
                    }
                }
            }


            // A network failure or cancelled call ends the flow with that Throwable.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                close(t)
            }
        })

        // Flow 被取消时，awaitClose 块自动执行
        awaitClose { call.cancel() }

    }

    /**
     * Parses one data payload as JSON. A text delta yields Delta with its text,
     * "response_output_text_done" and "response_completed" yield Completed, and any other or
     * missing type returns null. Malformed JSON, or a delta event without a delta field, is
     * caught; its stack trace is printed and null is returned, because result is still unset at
     * that point.
     */
    private fun parseAiEvent(text: String): AIResult? {
        var result: AIResult? = null
        try {
            val jsonObject = JSONObject(text)
            when (jsonObject.optString("type")) {
                "response_output_text_delta" -> {
                    // optString with a null fallback returns null when the field is missing. The
                    // !! below then throws, and the catch turns that into a null result.
                    val delta = jsonObject.optString("delta", null)
                    return AIResult.Delta(delta!!)
                }
                "response_output_text_done", "response_completed" -> result = AIResult.Completed
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Each of mobile, email and group code is sent only when non-null and non-empty, while captcha
     * is always sent. There is no cached token and no retry.
     */
    fun loginBySms(groupCode: String?, mobile: String?, email: String?, captcha: String): Single<LoginResponse> {
        val requestPortBO = RequestPortBO("C45", host, "/uc/app/sms_login/")
        val paramMap = newParamMap()
        if (mobile != null && !TextUtils.isEmpty(mobile)) {
            paramMap["mobile"] = mobile
        }
        if (email != null && !TextUtils.isEmpty(email)) {
            paramMap["email"] = email
        }
        if (groupCode != null && !TextUtils.isEmpty(groupCode)) {
            paramMap["group_code"] = groupCode
        }
        paramMap["captcha"] = captcha
        requestPortBO.paramMap = paramMap
        return api.doLoginByVerification(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * The timestamp comes from the caller. The map step converts attachment times to millis, saves
     * the server timestamp keyed by team id and class, logs the size under "teamId_cls" and
     * returns the list.
     */
    fun getCategoryAttachmentList(teamId: Long, categoryCls: Int, timestamp: Long, scheduler: Scheduler): Single<List<CategoryAttachment>> {
        val requestPortBO = RequestPortBO("C14", host, "/v3/api/info/check_item_attachment/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["category_cls"] = categoryCls.toString()
        paramMap["team_id"] = teamId.toString()
        paramMap["timestamp"] = timestamp.toString()
        return api.doGetCategoryAttachmentList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response: CategoryAttachmentResponse ->
                    val categoryAttachmentList = response.getAttachment_list()
                    TimestampConverter.toMillis(CategoryAttachment::class.java, categoryAttachmentList)
                    httpPortService.saveHttpPort(requestPortBO.portKey, response.getHttpResponse().getTimestamp(), teamId.toString(), categoryCls.toString())
                    SyncResultLogger.logListSizeResult(requestPortBO.url, "team_id_cls", teamId.toString() + "_" + categoryCls, "categoryAttachments",
                            categoryAttachmentList)
                    categoryAttachmentList
                }
    }

    /**
     * Verifies a login without any token and without retry. group_code is omitted when
     * enterpriseId is empty.
     */
    fun login(username: String, password: String, enterpriseId: String, pwdStrategy: String?): Single<LoginResponse> {
        val requestPortBO = RequestPortBO("C04", host, "/uc/app/verify_login/")
        val paramMap = newParamMap()
        paramMap["username"] = username
        // Local copy shadowing the parameter so the value can be replaced by its hash.
        var password = password
        // A null strategy also takes the hashing branch, because null != "none" is true.
        if (pwdStrategy != "none") {
            // password is encrypted unless the strategy is "none"
            password = FileUtil.md5(password)
        }
        paramMap["password"] = password
        if (!TextUtils.isEmpty(enterpriseId)) {
            paramMap["group_code"] = enterpriseId
        }
        requestPortBO.paramMap = paramMap
        return api.doLoginIn(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Every entry of params is copied onto the fresh map, so a caller-supplied device_id replaces
     * the one from newParamMap. It is sent without token and without retry.
     */
    fun loginSso(params: Map<String, String>): Single<LoginResponse> {
        val requestPortBO = RequestPortBO("C23", host, "/zj_sso/v2/papi/sso/client/app_login/")
        val newParamMap = newParamMap()
        requestPortBO.paramMap = newParamMap
        for (entry in params.entries) {
            newParamMap[entry.key] = entry.value
        }
        return api.doLoginInSSO(newParamMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * category_id is sent when non-null and category_key when non-empty; both, one or neither may
     * be present. CategoryDetailMapper builds the CategoryDetailDTO.
     */
    fun getCategoryDetail(categoryCls: Int, categoryId: Long?, key: String?, scheduler: Scheduler): Single<CategoryDetailDTO> {
        val requestPortBO = RequestPortBO("C48", host, "/core_srv_category/category/detail/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        categoryId?.let { paramMap["category_id"] = it.toString() }
        if (!TextUtils.isEmpty(key)) {
            // Reached only for a non-null key, since TextUtils.isEmpty returns true for null.
            paramMap["category_key"] = key!!
        }
        paramMap["category_cls"] = categoryCls.toString()
        requestPortBO.paramMap = paramMap
        return api.doGetCategoryDetail(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CategoryDetailMapper(it) }
    }

    /**
     * Sends the four SSO values exactly as given, with no token and no retry.
     */
    fun loginZjzzSso(ticket: String, loginId: String, customer: String, code: String): Single<LoginResponse> {
        val requestPortBO = RequestPortBO("C20", host, "/bs_adapter_zhongjiaojian2_sync/sso/app_login/")
        val paramMap = newParamMap()
        paramMap["ticket"] = ticket
        paramMap["login_id"] = loginId
        paramMap["customer"] = customer
        paramMap["code"] = code
        requestPortBO.paramMap = paramMap
        return api.doLoginInZjzzSSO(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Sends the cached token to log out; the cached token itself is not cleared by this method.
     */
    fun logout(): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("C05", host, "/uc/app/logout/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        requestPortBO.paramMap = paramMap
        return api.doLoginOut(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * system is sent only when non-null; CategoryLabelClsListMapper shapes the result.
     */
    fun getCategoryLabelClsList(groupId: Long, system: Int?, scheduler: Scheduler): Single<List<CategoryLabelCls>> {
        val requestPortBO = RequestPortBO("C50", host, "/core_srv_category/label_cls/list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["group_id"] = groupId.toString()
        if (system != null) {
            paramMap["system"] = system.toString()
        }
        requestPortBO.paramMap = paramMap
        return api.doGetCategoryLabelClsList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CategoryLabelClsListMapper(it) }
    }

    /**
     * Sends only the cached token and device id, with retry on the IO scheduler.
     */
    fun manualSetUpOrg(): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("C41", host, "/uc/init/manual_set_up/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        return api.doManualSetUpOrg(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Before returning the response, the map step stores manage_flag and request_cnt in
     * OrganizationManageHelper. Every successful subscription therefore updates that shared state,
     * including repeated subscriptions to the same Single.
     */
    fun getModuleManageFlag(scheduler: Scheduler): Single<ManageFlagResponse> {
        val requestPortBO = RequestPortBO("C17", host, "/uc/app_api/get_manage_flag/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        return api.doGetModuleManageFlag(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response: ManageFlagResponse ->
                    OrganizationManageHelper.setOrganizationManageFlag(response.manage_flag)
                    OrganizationManageHelper.setOrganizationRequestCount(response.request_cnt)
                    response
                }
    }

    /**
     * Label list for one group, shaped by CategoryLabelListMapper.
     */
    fun getCategoryLabelList(groupId: Long, scheduler: Scheduler): Single<List<CategoryLabel>> {
        val requestPortBO = RequestPortBO("C49", host, "/core_srv_category/label/list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["group_id"] = groupId.toString()
        requestPortBO.paramMap = paramMap
        return api.doGetLabelList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CategoryLabelListMapper(it) }
    }

    /**
     * Fixed page size of 2000 with a timestamp and lastId cursor. system is sent only when
     * non-null, and there is no subscribeOn.
     */
    fun getCategoryLabelMappingList(groupId: Long, timestamp: Long, lastId: Int, system: Int?): Single<CategoryLabelMappingResponse> {
        val requestPortBO = RequestPortBO("C51", host, "/core_srv_category/label_mapping/increment_list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["group_id"] = groupId.toString()
        paramMap["timestamp"] = timestamp.toString()
        paramMap["last_id"] = lastId.toString()
        paramMap["limit"] = 2000.toString()
        if (system != null) {
            paramMap["system"] = system.toString()
        }
        requestPortBO.paramMap = paramMap
        return api.doGetLabelMappingList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CategoryLabelMappingListMapper(it) }
    }

    /**
     * JvmOverloads also gives Java callers an overload that takes only the scheduler; the default
     * userId is read from UserSession on each call. userId is used only for the log entry and
     * PaymentTypeHelper and is not sent; the request carries just the cached token.
     */
    @JvmOverloads
    fun getModuleTeamProject(scheduler: Scheduler, userId: Long = UserSession.getInstance().getUserId()): Single<ModuleTeamProjectDTO> {
        val requestPortBO = RequestPortBO("C18", host, "/uc/app_api/new_group_home/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        return api.doGetModuleTeamProject(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response: ModuleTeamProjectResponse ->
                    val projects = response.getProject() ?: emptyList()
                    val teams = response.getTeam() ?: emptyList()

                    val dataCount = hashMapOf<String, Any>(
                        "projects" to projects.size,
                        "teams" to teams.size
                    )
                    SyncResultLogger.logResults(requestPortBO.getUrl(), "userId", userId.toString(), dataCount)

                    // On success the map step stores module classification, payment type for
                    // userId, group_code and two watermark flags in per-user preferences, the
                    // self-registered owner flag and the group setting. A null photo-logo flag is
                    // stored as false. All of this happens before the DTO reaches the subscriber.
                    ModuleClassifyInfoHelper.saveModuleClassifyInfoList(response.seq_info)
                    PaymentTypeHelper.savePaymentType(response.payment_type, userId)
                    PreferenceStore.getInstance().putUserString("group_code", response.group_code)
                    PreferenceStore.getInstance().putUserBoolean("is_app_watermark_enable", response.watermark)
                    PreferenceStore.getInstance()
                        .putUserBoolean("is_photo_logo_watermark_enable", response.zj_watermark_in_photo ?: false)
                    PaymentTypeHelper.setSelfRegisteredGrpOwner(response.self_registered_grp_owner)
                    EnterpriseBrandHelper.saveGroupSetting(response.group_setting)

                    // The DTO's lists are filled with addAll, so ModuleTeamProjectDTO has to start
                    // them non-null. Null apps or follows add nothing.
                    val dto = ModuleTeamProjectDTO()
                    dto.modules.addAll(response.apps ?: emptyList())
                    dto.projects.addAll(projects)
                    dto.teams.addAll(teams)
                    dto.follows.addAll(response.follows ?: emptyList())

                    dto
                }
    }

    /**
     * Category type list for one group, shaped by CategoryTypeListMapper.
     */
    fun getCategoryTypeList(groupId: Long, scheduler: Scheduler): Single<List<CategoryType>> {
        val requestPortBO = RequestPortBO("C44", host, "/core_srv_category/ci_type/list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["group_id"] = groupId.toString()
        requestPortBO.paramMap = paramMap
        return api.doGetCategoryTypeList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CategoryTypeListMapper(it) }
    }

    /**
     * Sends only the cached token and returns the response unmapped.
     */
    fun getOrgStatus(): Single<OrgStatusResponse> {
        val requestPortBO = RequestPortBO("C40", host, "/uc/app_org/org_status/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        return api.doGetOrgStatus(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Group-level variant of getCategoryAndCheckItem. root_category_ids is sent only when
     * non-empty, and the saved timestamp is keyed by group id joined to the root ids plus the
     * class. Group 7 with ids "1,2" and class 3 saves under "7_1,2" and "3", and the counts are
     * logged under "group_id_cls" as "7_3".
     */
    fun getCategoryAndCheckItemV2(groupId: Long, categoryCls: Int?, timestamp: Long, root_category_ids: String, scheduler: Scheduler): Single<CategoryAndCheckItemDTO> {
        val requestPortBO = RequestPortBO("C25", host, "/core_srv_category/info/check_item_v3/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["category_cls"] = categoryCls.toString()
        paramMap["group_id"] = groupId.toString()
        if (!TextUtils.isEmpty(root_category_ids)) {
            paramMap["root_category_ids"] = root_category_ids
        }
        paramMap["timestamp"] = timestamp.toString()
        requestPortBO.paramMap = paramMap
        return api.doGetCategoryList2(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response: CategoryAndCheckItemResponse ->
                    val categoryList: List<Category> = response.getCategory_list()
                    val checkItemList: List<CheckItem> = response.getCheck_item_list()
                    TimestampConverter.toMillis(Category::class.java, categoryList)
                    TimestampConverter.toMillis(CheckItem::class.java, checkItemList)
                    httpPortService.saveHttpPort(requestPortBO.portKey, response.getHttpResponse().getTimestamp(), groupId.toString() + "_" + root_category_ids, categoryCls.toString())
                    val dto = CategoryAndCheckItemDTO()
                    dto.setCategories(categoryList)
                    dto.setCheckItems(checkItemList)
                    val countMap = HashMap<String, Int>()
                    countMap["category"] = dto.getCategories().size
                    countMap["checkItem"] = dto.getCheckItems().size
                    SyncResultLogger.logResults(requestPortBO.url, "group_id_cls", groupId.toString() + "_" + categoryCls, countMap)
                    dto
                }
    }

    /**
     * Reads this port's last timestamp with no extra key, so one stored value covers every
     * combination of project and team ids. project_id is always sent and team_id only when
     * non-empty. The map step converts both setting lists, builds the DTO, logs counts under
     * "projectIds_teamIds" such as "1,2_5" and saves the new timestamp last.
     */
    fun getProjectAndTeamSetting(projectIds: String, teamIds: String, scheduler: Scheduler): Single<ProjectAndTeamSettingDTO> {
        val requestPortBO = RequestPortBO("C15", host, "/v2/api/team_and_project/setting")
        val timestamp = httpPortService.getUpdatedSecond(requestPortBO.portKey)
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["timestamp"] = timestamp.toString()
        paramMap["project_id"] = projectIds
        if (!TextUtils.isEmpty(teamIds)) {
            paramMap["team_id"] = teamIds
        }
        requestPortBO.paramMap = paramMap
        return api.doGetProjAndTeamSetting(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response: ProjAndTeamSettingResponse ->
                    val projectSettings = response.projectSettings
                    val teamSettings = response.teamSettings

                    TimestampConverter.toMillis(ProjSetting::class.java, projectSettings)
                    TimestampConverter.toMillis(TeamSetting::class.java, teamSettings)

                    val dto = ProjectAndTeamSettingDTO()
                    dto.projectSettngs = projectSettings
                    dto.teamSettings = teamSettings

                    val dataCount = hashMapOf<String, Any>("projSettings" to projectSettings.size, "teamSettings" to teamSettings.size)
                    SyncResultLogger.logResults(requestPortBO.getUrl(), "projectIds_teamIds", "$projectIds" + "_" + "$teamIds", dataCount)

                    // Saved after the DTO and log are built; an exception in conversion or logging
                    // leaves the old timestamp in place.
                    httpPortService.saveHttpPort(requestPortBO.portKey, response.getHttpResponse().getTimestamp())

                    dto
                }
    }

    /**
     * All three passwords are sent as given, with no hashing here unlike login, and there is no
     * retry.
     */
    fun changePassword(oldPassword: String, newPassword: String, newPasswordConfirm: String): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("C06", host, "/uc/user/update_password/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["old_password"] = oldPassword
        paramMap["new_password"] = newPassword
        paramMap["new_password_confirm"] = newPasswordConfirm
        requestPortBO.paramMap = paramMap
        return api.doChangePassword(paramMap)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * 拉取Category额外字段
     */
    fun pullCategoryExtra(groupId: Long, categoryCls: Int, timestamp: Long, scheduler: Scheduler): Single<List<CategoryExtra>> {
        // groupId is not sent in the request; it only forms the storage key together with the
        // class, and the log label. The timestamp comes from the caller.
        val requestPortBO = RequestPortBO("C22", host, "/check_item/v1/papi/category/search_property_unscoped/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["category_cls"] = categoryCls.toString()
        paramMap["timestamp"] = timestamp.toString()
        requestPortBO.paramMap = paramMap
        return api.pullCategoryExtra(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response: CategoryExtraResponse ->
                    val items = response.getItems()
                    TimestampConverter.toMillis(CategoryExtra::class.java, items)
                    httpPortService.saveHttpPort(requestPortBO.portKey, response.getHttpResponse().getTimestamp(), groupId.toString(), categoryCls.toString())
                    SyncResultLogger.logListSizeResult(requestPortBO.url, "team_id_cls", groupId.toString() + "_" + categoryCls, "categoryExtra", items)
                    items
                }
    }

    /**
     * Sends the team id with the cached token and returns the response unmapped.
     */
    fun getCheckYzkfr(teamId: Long): Single<CheckYzkfrResponse> {
        val requestPortBO = RequestPortBO("C32", host, "/setting/v3/papi/houseqm/check_yzkfr/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["team_id"] = teamId.toString()
        return api.doGetCheckYzkfr(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * item_type is fixed at "2" and keys is the comma-joined key list;
     * CheckItemAttachmentListMapper yields an untyped list.
     */
    fun getCheckItemAttachmentList(categoryCls: Int, checkItemKeyList: List<String?>, scheduler: Scheduler): Single<List<*>> {
        val requestPortBO = RequestPortBO("C29", host, "/core_srv_category/check_item/attachment_list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        paramMap["category_cls"] = categoryCls.toString()
        paramMap["item_type"] = "2"
        paramMap["keys"] = TextUtils.join(",", checkItemKeyList)
        return api.doGetCheckItemAttachmentList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { CheckItemAttachmentListMapper(it) }
    }

    /**
     * 获取项目册设置
     */
    fun getProjectSettingV2(projectIdList: MutableList<Long?>, categoryCls: Int, scheduler: Scheduler): Single<ProjectSettingV2Response> {
        // ModulePermissionHelper.isYzkfrSettingEnabled(categoryCls) picks the port key and path
        // here. The same check below picks the matching api method.
        val requestPortBO: RequestPortBO
        if (ModulePermissionHelper.isYzkfrSettingEnabled(categoryCls)) {
            requestPortBO = RequestPortBO("C33", host, "/custom_bda_repossession/v1/papi/mine/project_settings/")
        } else {
            requestPortBO = RequestPortBO("C21", host, "/setting/v3/papi/mine/project_settings/")
        }
        val paramMap = newParamMap()
        paramMap["token"] = token
        // Joins the ids with commas, so [3, 4] gives "3,4".
        paramMap["project_ids"] = projectIdList.joinToString(",")
        paramMap["category_cls"] = categoryCls.toString()
        requestPortBO.paramMap = paramMap
        // Both api methods return HttpResponse of ProjectSettingV2Response. The compose below
        // unwraps it to the payload type this method returns.
        val single: Single<HttpResponse<ProjectSettingV2Response>> = if (ModulePermissionHelper.isYzkfrSettingEnabled(categoryCls)) {
            api.pullProjectSettingV2ByBdYzkfr(paramMap)
        } else {
            api.pullProjectSettingV2(paramMap)
        }
        return single.retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * 获取地区列表
     */
    fun getRegionList(fatherKey: Int): Single<List<AreaRegion>> {
        // father_key is omitted when fatherKey is 0. getRegionList(0) asks without a parent, while
        // getRegionList(11) sends "11". The payload's area list is returned.
        val requestPortBO = RequestPortBO("C37", host, "/uc/register/area_list/")
        val paramMap = newParamMap()
        paramMap["token"] = token
        if (fatherKey != 0) {
            paramMap["father_key"] = fatherKey.toString()
        }
        return api.pullRegionList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { result -> result.getArea() }
    }
}
