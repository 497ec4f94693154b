/*
 * Wraps each collaboration HTTP call the app makes as an RxJava Single, covering issue groups,
 * issues, logs, drafts, subtasks, statistic lists and building views. The companion holds the host
 * and the CollaborationApi that init builds, and getInstance runs init lazily, so every request
 * method reads that shared state when it is called. Each method builds a RequestPortBO and a
 * parameter map holding the session token and its arguments, stores the map on the bo, and calls
 * the matching api method. The resulting Single is retried, subscribed on the caller's scheduler,
 * passed through RequestPortSingleTransformer and, for most calls, mapped by an Apply function.
 */
package cn.nordalix.collaboration.biz.sync

import android.text.TextUtils

import app.base2.BaseApplication
import app.base2.DefaultValues
import app.network.client.DefaultHttpClient
import app.name.CombineNameHelper
import app.name.UserSession

import cn.nordalix.bizbase.entity.RequestPortBO
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationProjectJobClsSetting
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.sync.FlowableRetryFunction
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.bo.DoubleDimensionIssueListData
import cn.nordalix.collaboration.entity.bo.ElevationIssueListData
import cn.nordalix.collaboration.entity.bo.LevelInfo
import cn.nordalix.collaboration.entity.bo.MultiDimensionIssueListData
import cn.nordalix.collaboration.entity.bo.PassRateIssueListData
import cn.nordalix.collaboration.entity.bo.WorkloadIssueListData
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.collaboration.entity.response.IssueElevationResponse
import cn.nordalix.collaboration.entity.response.IssueGroupListResponse
import cn.nordalix.collaboration.entity.response.IssueGroupListWithPermissionResponse
import cn.nordalix.collaboration.entity.response.IssueGroupResponse
import cn.nordalix.collaboration.entity.response.IssueListResponse
import cn.nordalix.collaboration.entity.response.IssueLogListResponse
import cn.nordalix.collaboration.entity.response.UserGuideStatusResponse
import cn.nordalix.util.common.TimeUtils

import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.collaboration.entity.response.SerialNoResponse
import cn.nordalix.collaboration.entity.response.DraftCountResponse
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.collaboration.entity.bo.SubTaskInfo
import cn.nordalix.collaboration.entity.bo.LotAreaInfo
import cn.nordalix.collaboration.entity.response.BuildingViewResponse
import cn.nordalix.collaboration.entity.response.BuildingViewInfoResponse
import cn.nordalix.collaboration.entity.response.PrireRioUserGuideResponse
import cn.nordalix.collaboration.entity.bo.RelatedIssueCount
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import com.google.gson.Gson

import io.reactivex.Scheduler
import io.reactivex.Single

import java.util.HashMap

/**
 * The constructor is private, so instances come only from init. The class has no fields of its own
 * and every method reads host and api from the companion, so two instances behave the same way.
 */
class CollaborationHttpService private constructor() {
    companion object {
        /**
         * Public and lateinit, so reading it before init has run throws
         * UninitializedPropertyAccessException, and every request method reads it for its
         * RequestPortBO. Assigning it directly, without going through init, changes the host given
         * to each new RequestPortBO but leaves api on the client built from the earlier host.
         */
        lateinit var host: String
        /**
         * Assigned only inside init, from a DefaultHttpClient bound to the host of that moment.
         * Any request method called before the first init fails here, whether init would later run
         * directly or through getInstance.
         */
        private lateinit var api: CollaborationApi
        /**
         * Stays null until the first init. Each later init replaces it, but an instance obtained
         * earlier still works and sees the new host and api, because both live in the companion
         * rather than in the instance.
         */
        private var instance: CollaborationHttpService? = null

        /**
         * Returns the shared instance and creates it on first use by running init with
         * CombineNameHelper.getEnterpriseName() as the host. Once instance is non-null, later
         * calls skip init, so a host set by an explicit init call before the first getInstance is
         * kept.
         */
        fun getInstance(): CollaborationHttpService {
            // Falls back to the default host when nothing was initialised yet
            if (instance == null) {
                this.init(CombineNameHelper.getEnterpriseName())
            }

            // Non-null at this point because init assigns instance as its last step. If building
            // the client or the service throws inside init, the exception leaves before this line
            // and instance stays null.
            return instance!!
        }

        /**
         * The order of steps matters: host is set first because the client is built from it, and
         * instance is assigned last, so instance only becomes non-null after api exists. A repeat
         * call swaps host and api for all later requests. Singles already returned keep the api
         * object and bo they were built with.
         */
        fun init(registerHost: String) {
            host = registerHost
            // CommonHeaders.buildHeaders is evaluated once per init, not once per request, using
            // the application context from BaseApplication.
            val client: DefaultHttpClient = DefaultHttpClient(host, CommonHeaders.buildHeaders(BaseApplication.getAppContext()))
            // The cast assumes createService hands back the requested interface. If it does not, a
            // ClassCastException is thrown here inside init, before instance is assigned, rather
            // than later at request time.
            api = client.createService(CollaborationApi::class.java) as CollaborationApi
            instance = CollaborationHttpService()
        }
    }

    /**
     * Fetches one page of issue groups for a job class and project. page is sent as the caller
     * gives it, but page_size is fixed at 300, so callers cannot choose how many groups a page
     * holds.
     */
    fun getIssueGroupList(jobClsId: Long, projectId: Long, page: Int, scheduler: Scheduler): Single<IssueGroupListResponse> {
        // Each call builds a fresh RequestPortBO from a label, the host as it is now, and the
        // path. bo.url then goes to FlowableRetryFunction and the bo itself to the transformer.
        val bo = RequestPortBO("Collaboration01", host, "/zj_collaboration/v1/papi/issue_grp/list/")
        // The token is read from UserSession when this method runs, not when the Single is
        // subscribed. A Single built before a token change therefore still carries the old token,
        // and so do its retries, because they resend this same map.
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("page", page.toString())
        paramMap.put("page_size", "300")
        // The bo gets the very map instance passed to the api, so RequestPortSingleTransformer
        // sees exactly the parameters of this request. No code here changes the map after this
        // point.
        bo.paramMap = paramMap
        // The parameter map is built on the calling thread, and subscribeOn only moves the
        // subscription onto scheduler. retryWhen sits inside compose, so the transformer wraps the
        // retried Single and sees only the final value, or the error left once
        // FlowableRetryFunction stops retrying.
        return api.doGetIssueGroupList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    // ApplyIssueGroupList produces the IssueGroupListResponse that subscribers
                    // receive. It runs only on a value the transformer lets through.
                    ApplyIssueGroupList(it)
                }
    }

    /**
     * Requests every group in one call with no page parameters, under its own label
     * Collaboration18 and its own path. check_view_auth is always sent as the text true.
     */
    fun getIssueGroupListWithPermission(jobClsId: Long, projectId: Long, scheduler: Scheduler): Single<IssueGroupListWithPermissionResponse> {
        val bo = RequestPortBO("Collaboration18", host, "/zj_collaboration/v1/papi/issue_grp/all/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("check_view_auth", "true")
        bo.paramMap = paramMap
        return api.doGetIssueGroupListWithPermission(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyIssueGroupListWithPermission(it)
                }
    }

    /**
     * The bo reuses the label Collaboration01 and the list path of getIssueGroupList, while the
     * request itself goes through doGetIssueGroupDetail. The retry function and the transformer
     * therefore receive the list path for this call too. issue_grp_id narrows the query, and
     * ApplyIssueGroupDetail turns the reply into one CollaborationIssueGroup.
     */
    fun getIssueGroupDetail(jobClsId: Long, projectId: Long, issueGrpId: Long, scheduler: Scheduler): Single<CollaborationIssueGroup> {
        val bo = RequestPortBO("Collaboration01", host, "/zj_collaboration/v1/papi/issue_grp/list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("issue_grp_id", issueGrpId.toString())
        bo.paramMap = paramMap
        return api.doGetIssueGroupDetail(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyIssueGroupDetail(it)
                }
    }

    /**
     * The three ids are sent as decimal text and name is sent as it is. config_info is serialised
     * by GsonUtil into one JSON string held as a single parameter value.
     */
    fun createIssueGroup(issueGroup: CollaborationIssueGroup, scheduler: Scheduler): Single<IssueGroupResponse> {
        val bo = RequestPortBO("Collaboration13", host, "/zj_collaboration/v1/papi/issue_grp/create/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", issueGroup.job_cls_id.toString())
        paramMap.put("project_id", issueGroup.project_id.toString())
        paramMap.put("root_category_id", issueGroup.root_category_id.toString())
        paramMap.put("name", issueGroup.name)
        paramMap.put("config_info", GsonUtil.toJson(issueGroup.config_info))
        bo.paramMap = paramMap
        return api.doCreateIssueGroup(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyCreateIssueGroup(it)
                }
    }

    /**
     * Builds a filtered, paged issue query and sends only the filters that carry a value. Long ids
     * are dropped when they equal DefaultValues.invalidLong, Int filters when they are 0, and
     * String filters when TextUtils.isEmpty is true (null or length 0). Example: job_cls_id 5,
     * status 2, project_id and issue_grp_id at invalidLong, other Ints 0 and Strings empty, page
     * 1, pageSize 20 sends token, job_cls_id=5, status=2, page=1, page_size=20 and
     * no_deleted=false.
     */
    fun getIssueList(condition: IssueFilterCondition, page: Int, pageSize: Int, scheduler: Scheduler): Single<IssueListResponse> {
        val bo = RequestPortBO("Collaboration02", host, "/zj_collaboration/v1/papi/issue/list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        // job_cls_id has no sentinel check, so it is sent even when it holds invalidLong.
        paramMap.put("job_cls_id", condition.getJob_cls_id().toString())
        if (condition.getProject_id() != DefaultValues.invalidLong) {
            paramMap.put("project_id", condition.getProject_id().toString())
        }
        // 0 is the "no filter" value for every Int filter in this method, so a real value of 0 for
        // issue_related_type, due, order, status, stage, priority, significance, order_of_severity
        // or level cannot be requested here.
        if (condition.getIssue_related_type() != 0) {
            paramMap.put("issue_related_type", condition.getIssue_related_type().toString())
        }
        if (condition.getDue() != 0) {
            paramMap.put("due", condition.getDue().toString())
        }

        if (condition.getIssue_grp_id() != DefaultValues.invalidLong) {
            paramMap.put("issue_grp_id", condition.getIssue_grp_id().toString())
        }
        // String filters are forwarded exactly as the condition holds them, with no splitting,
        // joining or trimming. A value made only of spaces passes the isEmpty check and is sent.
        if (!TextUtils.isEmpty(condition.getName())) {
            paramMap.put("name", condition.getName())
        }
        if (!TextUtils.isEmpty(condition.getDesc())) {
            paramMap.put("desc", condition.getDesc())
        }
        if (!TextUtils.isEmpty(condition.getIssue_types())) {
            paramMap.put("issue_types", condition.getIssue_types())
        }
        if (!TextUtils.isEmpty(condition.getManager_ids())) {
            paramMap.put("manager_ids", condition.getManager_ids())
        }
        if (!TextUtils.isEmpty(condition.getAuditor_ids())) {
            paramMap.put("auditor_ids", condition.getAuditor_ids())
        }
        if (!TextUtils.isEmpty(condition.getRecipient_ids())) {
            paramMap.put("recipient_ids", condition.getRecipient_ids())
        }
        if (!TextUtils.isEmpty(condition.getSender_ids())) {
            paramMap.put("sender_ids", condition.getSender_ids())
        }
        // The plan and actual time filters are Strings here and go out as given. Unlike editIssue
        // and editDraftIssue, this method applies no millisToSeconds conversion.
        if (!TextUtils.isEmpty(condition.getPlan_start_time())) {
            paramMap.put("plan_start_time", condition.getPlan_start_time())
        }
        if (!TextUtils.isEmpty(condition.getPlan_end_time())) {
            paramMap.put("plan_end_time", condition.getPlan_end_time())
        }
        if (condition.getOrder() != 0) {
            paramMap.put("order", condition.getOrder().toString())
        }
        if (condition.getStatus() != 0) {
            paramMap.put("status", condition.getStatus().toString())
        }
        if (!TextUtils.isEmpty(condition.getActual_start_time())) {
            paramMap.put("actual_start_time", condition.getActual_start_time())
        }
        if (!TextUtils.isEmpty(condition.getActual_end_time())) {
            paramMap.put("actual_end_time", condition.getActual_end_time())
        }
        if (!TextUtils.isEmpty(condition.getArea_ids())) {
            paramMap.put("area_ids", condition.getArea_ids())
        }
        if (!TextUtils.isEmpty(condition.getCategory_keys())) {
            paramMap.put("category_keys", condition.getCategory_keys())
        }
        if (condition.getStage() != 0) {
            paramMap.put("stage", condition.getStage().toString())
        }
        if (condition.getPriority() != 0) {
            paramMap.put("priority", condition.getPriority().toString())
        }
        if (condition.getSignificance() != 0) {
            paramMap.put("significance", condition.getSignificance().toString())
        }
        if (condition.getOrder_of_severity() != 0) {
            paramMap.put("order_of_severity", condition.getOrder_of_severity().toString())
        }
        if (!TextUtils.isEmpty(condition.getManage_party())) {
            paramMap.put("manage_party", condition.getManage_party())
        }
        if (!TextUtils.isEmpty(condition.getNum_of_people())) {
            paramMap.put("num_of_people", condition.getNum_of_people())
        }
        if (!TextUtils.isEmpty(condition.getFines())) {
            paramMap.put("fines", condition.getFines())
        }
        if (!TextUtils.isEmpty(condition.getAmounts())) {
            paramMap.put("amounts", condition.getAmounts())
        }
        if (!TextUtils.isEmpty(condition.getExtra_str_1())) {
            paramMap.put("extra_str_1", condition.getExtra_str_1())
        }
        if (!TextUtils.isEmpty(condition.getExtra_str_2())) {
            paramMap.put("extra_str_2", condition.getExtra_str_2())
        }
        if (!TextUtils.isEmpty(condition.getExtra_str_3())) {
            paramMap.put("extra_str_3", condition.getExtra_str_3())
        }
        // The extra_num filters are Strings in the condition, so they use the empty-string check
        // rather than the 0 check applied to the Int filters.
        if (!TextUtils.isEmpty(condition.getExtra_num_1())) {
            paramMap.put("extra_num_1", condition.getExtra_num_1())
        }
        if (!TextUtils.isEmpty(condition.getExtra_num_2())) {
            paramMap.put("extra_num_2", condition.getExtra_num_2())
        }
        if (!TextUtils.isEmpty(condition.getExtra_num_3())) {
            paramMap.put("extra_num_3", condition.getExtra_num_3())
        }
        if (condition.getLevel() != 0) {
            paramMap.put("level", condition.getLevel().toString())
        }
        // page and pageSize are sent whatever their values. no_deleted is fixed to false here,
        // while getSubtaskIssueList and getSubTaskList send true.
        paramMap.put("page", page.toString())
        paramMap.put("page_size", pageSize.toString())
        paramMap.put("no_deleted", "false")
        bo.paramMap = paramMap
        return api.doGetIssueList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyIssueList(it)
                }
    }

    /**
     * Looks up a single issue by uuid alone, with no job class or project sent. ApplyIssueDetail
     * reduces the reply to one CollaborationIssue.
     */
    fun getIssueDetail(uuid: String, scheduler: Scheduler): Single<CollaborationIssue> {
        val bo = RequestPortBO("Collaboration06", host, "/zj_collaboration/v1/papi/issue/detail/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("uuid", uuid)
        bo.paramMap = paramMap
        return api.doGetIssueDetail(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyIssueDetail(it)
                }
    }

    /**
     * Both ids are sent without sentinel checks. ApplyIssueFieldList turns the reply into the list
     * of CollaborationIssueFieldList that subscribers receive.
     */
    fun getIssueFieldList(jobClsId: Long, projectId: Long, scheduler: Scheduler): Single<List<CollaborationIssueFieldList>> {
        val bo = RequestPortBO("Collaboration04", host, "/zj_collaboration/v1/papi/job_cls_issue_field/list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        bo.paramMap = paramMap
        return api.doGetIssueFieldList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyIssueFieldList(it)
                }
    }

    /**
     * projectId is left out both when it is null and when it equals invalidLong, so either value
     * asks for the job class details without a project.
     */
    fun getJobClsInfo(projectId: Long?, jobClsId: Long, scheduler: Scheduler): Single<CollaborationJobClsInfo> {
        val bo = RequestPortBO("Collaboration09", host, "/zj_collaboration/v1/papi/job_cls/detail/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        if (projectId != null && projectId != DefaultValues.invalidLong) {
            paramMap.put("project_id", projectId.toString())
        }
        bo.paramMap = paramMap
        return api.doGetJobClsInfo(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyJobClsInfo(it)
                }
    }

    /**
     * Uploads a batch of issue logs as one JSON array under issue_logs. issue_grp_id and lot_uuid
     * are left out only when null; neither is checked against invalidLong. No map step follows, so
     * subscribers receive the EmptyResponse as the transformer passes it on.
     */
    fun createIssueLog(issueGrpId: Long?, jobClsId: Long, projectId: Long, typ: Int, issueLogList: List<CollaborationIssueLog>, lotUuid: String?, scheduler: Scheduler): Single<EmptyResponse> {
        val bo = RequestPortBO("Collaboration08", host, "/zj_collaboration/v1/papi/issue_with_lot/create_log/")
        // This runs before Gson serialises the list, and its return value is discarded, so any
        // change it makes to record_time has to land on the list items themselves. The JSON string
        // is built once per call, so retries resend the same payload without converting again.
        TimestampConverter.toSeconds(CollaborationIssueLog::class.java, issueLogList, "record_time")

        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        issueGrpId?.let { paramMap.put("issue_grp_id", it.toString()) }
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("typ", typ.toString())
        // A new Gson instance is used here rather than GsonUtil, so the issue_logs JSON follows
        // plain Gson defaults.
        paramMap.put("issue_logs", Gson().toJson(issueLogList))
        lotUuid?.let { paramMap.put("lot_uuid", it) }
        bo.paramMap = paramMap
        return api.doCreateIssueLog(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * Same flow as createIssueLog, applied to a list of issues. Five time fields go through
     * TimestampConverter before Gson serialises the list under issues. The issue type is sent
     * under the key issue_typ, and issue_grp_id is always sent with no sentinel check.
     */
    fun createIssue(jobClsId: Long, issueGrpId: Long, issueType: Int, projectId: Long, issueList: List<CollaborationIssue>, scheduler: Scheduler): Single<EmptyResponse> {
        val bo = RequestPortBO("Collaboration05", host, "/zj_collaboration/v1/papi/issue_with_lot/create/")
        TimestampConverter.toSeconds(CollaborationIssue::class.java, issueList, "plan_start_time", "plan_end_time", "actual_start_time", "actual_end_time", "audit_time_start")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("issue_grp_id", issueGrpId.toString())
        paramMap.put("issue_typ", issueType.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("issues", Gson().toJson(issueList))
        bo.paramMap = paramMap
        return api.doCreateIssue(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * Sends a partial update for one issue. The token, uuid, issue_grp_id, job_cls_id and
     * project_id are always present, and every nullable argument is added only when it is
     * non-null. So null means "not sent", while an empty string is still sent as an empty value.
     * Lists go out as JSON strings made by a new Gson, and ApplyEditIssue turns the reply into the
     * updated CollaborationIssue.
     */
    fun editIssue(uuid: String, issueGrpId: Long, jobClsId: Long, projectId: Long, desc: String?, managerId: Long?, auditorIds: String?, recipientIds: String?,
                  categoryKey: String?, categoryPathAndKey: String?, categoryInfo: List<CheckItemInfo>?, checkItemInfo: List<CheckItemInfo>?, planStartTime: Long?,
                  planEndTime: Long?, areaId: Long?, areaPathAndId: String?, stage: Int?, priority: Int?, significance: Int?, orderOfSeverity: Int?,
                  managePary: String?, numOfPeople: String?, fines: String?, amounts: String?, extraStr1: String?, extraStr2: String?, extraStr3: String?,
                  extraNum1: String?, extraNum2: String?, extraNum3: String?, level: Int?, customFieldInfo: List<MapInfo>?, panoramaUrl: String?,
                  attachmentMd5s: String?, mediaMd5List: List<MediaMd5>?, scheduler: Scheduler): Single<CollaborationIssue> {
        val bo = RequestPortBO("Collaboration07", host, "/zj_collaboration/v1/papi/issue/edit/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("uuid", uuid)
        paramMap.put("issue_grp_id", issueGrpId.toString())
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        desc?.let { paramMap.put("desc", it) }
        managerId?.let { paramMap.put("manager_id", it.toString()) }
        auditorIds?.let { paramMap.put("auditor_ids", it) }
        recipientIds?.let { paramMap.put("recipient_ids", it) }
        categoryKey?.let { paramMap.put("category_key", it) }
        categoryPathAndKey?.let { paramMap.put("category_path_and_key", it) }
        categoryInfo?.let { paramMap.put("category_info", Gson().toJson(it)) }
        checkItemInfo?.let { paramMap.put("check_item_info", Gson().toJson(it)) }
        // Both plan times go through TimeUtils.millisToSeconds before being sent, the same call
        // editDraftIssue applies to its issue's plan times. No other argument here is converted.
        planStartTime?.let { paramMap.put("plan_start_time", TimeUtils.millisToSeconds(it).toString()) }
        planEndTime?.let { paramMap.put("plan_end_time", TimeUtils.millisToSeconds(it).toString()) }
        areaId?.let { paramMap.put("area_id", it.toString()) }
        areaPathAndId?.let { paramMap.put("area_path_and_id", it) }
        stage?.let { paramMap.put("stage", it.toString()) }
        priority?.let { paramMap.put("priority", it.toString()) }
        significance?.let { paramMap.put("significance", it.toString()) }
        orderOfSeverity?.let { paramMap.put("order_of_severity", it.toString()) }
        // The parameter managePary fills the key manage_party.
        managePary?.let { paramMap.put("manage_party", it) }
        numOfPeople?.let { paramMap.put("num_of_people", it) }
        fines?.let { paramMap.put("fines", it) }
        amounts?.let { paramMap.put("amounts", it) }
        extraStr1?.let { paramMap.put("extra_str_1", it) }
        extraStr2?.let { paramMap.put("extra_str_2", it) }
        extraStr3?.let { paramMap.put("extra_str_3", it) }
        extraNum1?.let { paramMap.put("extra_num_1", it) }
        extraNum2?.let { paramMap.put("extra_num_2", it) }
        extraNum3?.let { paramMap.put("extra_num_3", it) }
        level?.let { paramMap.put("level", it.toString()) }
        // custom_field_info and media_md5_list are serialised to JSON strings. attachment_md5s and
        // panorama_url are sent as the raw strings the caller passes.
        customFieldInfo?.let { paramMap.put("custom_field_info", Gson().toJson(it)) }
        attachmentMd5s?.let { paramMap.put("attachment_md5s", it) }
        mediaMd5List?.let { paramMap.put("media_md5_list", Gson().toJson(it)) }
        panoramaUrl?.let { paramMap.put("panorama_url", it) }
        bo.paramMap = paramMap
        return api.doEditIssue(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyEditIssue(it)
                }
    }

    /**
     * Requests a serial number for a job class and project. The whole valueSet map is serialised
     * by GsonUtil into one JSON string under serial_info. The token is put last, but it is still
     * always present. No map step follows, so SerialNoResponse comes straight from the
     * transformer.
     */
    fun getSerialNo(jobClsId: Long, projectId: Long, valueSet: HashMap<String, String>, scheduler: Scheduler): Single<SerialNoResponse> {
        val bo = RequestPortBO("Collaboration37", host, "/zj_collaboration/v1/papi/issue/get_serial_no/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        val serialInfo = GsonUtil.toJson(valueSet)
        paramMap.put("serial_info", serialInfo)
        val token = UserSession.getInstance().token
        paramMap.put("token", token)
        bo.paramMap = paramMap
        return api.doGetSerialNo(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * Lists issues for one building, floor and house within a category path. These three ids,
     * group_id and category_path are always sent from the condition, while issue_grp_id is dropped
     * when it equals invalidLong. category_path is put through toString here, whereas the other
     * list calls put their paths directly.
     */
    fun getElevationIssueList(condition: ElevationIssueListData, page: Int, pageSize: Int, scheduler: Scheduler): Single<IssueListResponse> {
        val bo = RequestPortBO("Collaboration21", host, "/zj_collaboration/v1/papi/issue/list_by_area_and_category/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("group_id", condition.group_id.toString())
        paramMap.put("project_id", condition.project_id.toString())
        paramMap.put("job_cls_id", condition.job_cls_id.toString())
        if (condition.issue_grp_id != DefaultValues.invalidLong) {
            paramMap.put("issue_grp_id", condition.issue_grp_id.toString())
        }
        paramMap.put("category_path", condition.category_path.toString())
        paramMap.put("building_id", condition.building_id.toString())
        paramMap.put("floor_id", condition.floor_id.toString())
        paramMap.put("house_id", condition.house_id.toString())
        paramMap.put("page", page.toString())
        paramMap.put("page_size", pageSize.toString())
        bo.paramMap = paramMap
        return api.doGetElevationIssueList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyElevationIssueList(it)
                }
    }

    /**
     * create_at is sent as the caller's string with no time conversion, and index_key only when it
     * is non-empty. with_house goes out as the text true or false from Boolean.toString.
     * issueGrpId is skipped when null or invalidLong.
     */
    fun getElevationByBuilding(groupId: Long, jobClsId: Long, projectId: Long, issueGrpId: Long?, categoryPath: String, buildingId: Long, createAt: String, indexKey: String, withHouse: Boolean, scheduler: Scheduler): Single<IssueElevationResponse> {
        val bo = RequestPortBO("Collaboration20", host, "/zj_collaboration/v1/papi/issue/show_by_building/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("group_id", groupId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("job_cls_id", jobClsId.toString())
        if (issueGrpId != null && issueGrpId != DefaultValues.invalidLong) {
            paramMap.put("issue_grp_id", issueGrpId.toString())
        }
        paramMap.put("category_path", categoryPath)
        paramMap.put("building_id", buildingId.toString())
        paramMap.put("create_at", createAt)
        if (!TextUtils.isEmpty(indexKey)) {
            paramMap.put("index_key", indexKey)
        }
        paramMap.put("with_house", withHouse.toString())
        bo.paramMap = paramMap
        return api.doGetElevationByBuilding(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyElevationByBuilding(it)
                }
    }

    /**
     * Takes the same parameters as getElevationByBuilding minus building_id and with_house, under
     * label Collaboration19. The null, invalidLong and empty-index_key rules are identical.
     */
    fun getElevationByCategory(groupId: Long, jobClsId: Long, projectId: Long, issueGrpId: Long?, categoryPath: String, createAt: String, indexKey: String, scheduler: Scheduler): Single<IssueElevationResponse> {
        val bo = RequestPortBO("Collaboration19", host, "/zj_collaboration/v1/papi/issue/show_by_category/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("group_id", groupId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("job_cls_id", jobClsId.toString())
        if (issueGrpId != null && issueGrpId != DefaultValues.invalidLong) {
            paramMap.put("issue_grp_id", issueGrpId.toString())
        }
        paramMap.put("category_path", categoryPath)
        paramMap.put("create_at", createAt)
        if (!TextUtils.isEmpty(indexKey)) {
            paramMap.put("index_key", indexKey)
        }
        bo.paramMap = paramMap
        return api.doGetElevationByCategory(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyElevationByCategory(it)
                }
    }

    /**
     * Every field of the condition is sent without a check, including issue_grp_id, so an
     * invalidLong value reaches the server as its decimal text. start and end are sent as their
     * toString values with no conversion.
     */
    fun getDoubleDimensionIssueList(condition: DoubleDimensionIssueListData, page: Int, pageSize: Int, scheduler: Scheduler): Single<IssueListResponse> {
        val bo = RequestPortBO("Collaboration14", host, "/zj_collaboration/v1/papi/issue/double_dimension_list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", condition.job_cls_id.toString())
        paramMap.put("project_id", condition.project_id.toString())
        paramMap.put("issue_grp_id", condition.issue_grp_id.toString())
        paramMap.put("index", condition.index.toString())
        paramMap.put("category_path", condition.category_path)
        paramMap.put("area_path", condition.area_path)
        paramMap.put("start", condition.start.toString())
        paramMap.put("end", condition.end.toString())
        paramMap.put("page", page.toString())
        paramMap.put("page_size", pageSize.toString())
        bo.paramMap = paramMap
        return api.doGetDoubleDimensionIssueList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyDoubleDimensionIssueList(it)
                }
    }

    /**
     * Follows the unconditional pattern of getDoubleDimensionIssueList and adds group_id, team_id,
     * dimension, key and path. key and path are put directly, without an empty check.
     */
    fun getMultiDimensionIssueList(condition: MultiDimensionIssueListData, page: Int, pageSize: Int, scheduler: Scheduler): Single<IssueListResponse> {
        val bo = RequestPortBO("Collaboration12", host, "/zj_collaboration/v1/papi/issue/dimension_list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", condition.job_cls_id.toString())
        paramMap.put("group_id", condition.group_id.toString())
        paramMap.put("team_id", condition.team_id.toString())
        paramMap.put("project_id", condition.project_id.toString())
        paramMap.put("issue_grp_id", condition.issue_grp_id.toString())
        paramMap.put("dimension", condition.dimension.toString())
        paramMap.put("index", condition.index.toString())
        paramMap.put("key", condition.key)
        paramMap.put("path", condition.path)
        paramMap.put("start", condition.start.toString())
        paramMap.put("end", condition.end.toString())
        paramMap.put("page", page.toString())
        paramMap.put("page_size", pageSize.toString())
        bo.paramMap = paramMap
        return api.doGetMultiDimensionIssueList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyMultiDimensionIssueList(it)
                }
    }

    /**
     * index is the only optional field and is left out when it is 0. The category and area keys
     * and paths are put directly, whatever they hold.
     */
    fun getPassRateIssueList(condition: PassRateIssueListData, page: Int, pageSize: Int, scheduler: Scheduler): Single<IssueListResponse> {
        val bo = RequestPortBO("Collaboration27", host, "/zj_collaboration/v1/papi/issue/category_area_list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", condition.job_cls_id.toString())
        paramMap.put("project_id", condition.project_id.toString())
        if (condition.index != 0) {
            paramMap.put("index", condition.index.toString())
        }
        paramMap.put("category_key", condition.category_key)
        paramMap.put("category_path", condition.category_path)
        paramMap.put("area_key", condition.area_key)
        paramMap.put("area_path", condition.area_path)
        paramMap.put("page", page.toString())
        paramMap.put("page_size", pageSize.toString())
        bo.paramMap = paramMap
        return api.doGetPassRateIssueList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyPassRateIssueList(it)
                }
    }

    /**
     * Each field of the condition, including user_id, index, start and end, is sent without a
     * sentinel check, together with the page values.
     */
    fun getWorkloadIssueList(condition: WorkloadIssueListData, page: Int, pageSize: Int, scheduler: Scheduler): Single<IssueListResponse> {
        val bo = RequestPortBO("Collaboration15", host, "/zj_collaboration/v1/papi/issue/workload_list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", condition.job_cls_id.toString())
        paramMap.put("project_id", condition.project_id.toString())
        paramMap.put("issue_grp_id", condition.issue_grp_id.toString())
        paramMap.put("user_id", condition.user_id.toString())
        paramMap.put("index", condition.index.toString())
        paramMap.put("start", condition.start.toString())
        paramMap.put("end", condition.end.toString())
        paramMap.put("page", page.toString())
        paramMap.put("page_size", pageSize.toString())
        bo.paramMap = paramMap
        return api.doGetWorkloadIssueList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyWorkloadIssueList(it)
                }
    }

    /**
     * Sends only the token. The path lies under /uc/ rather than /zj_collaboration/, but the
     * request still uses the shared host and api.
     */
    fun getUserGuideStatus(scheduler: Scheduler): Single<UserGuideStatusResponse> {
        val bo = RequestPortBO("Collaboration16", host, "/uc/app_api/user_guide_status/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        bo.paramMap = paramMap
        return api.doGetUserGuideStatus(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyUserGuideStatus(it)
                }
    }

    /**
     * Both optional ids are dropped when null or invalidLong, so the request can be made with the
     * job class alone. ApplyIssueLevelInfo turns the reply into a LevelInfo.
     */
    fun getIssueLevelInfo(jobClsId: Long, projectId: Long?, issueGrpId: Long?, scheduler: Scheduler): Single<LevelInfo> {
        val bo = RequestPortBO("Collaboration23", host, "/zj_collaboration/v1/papi/issue/level_info/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        if (projectId != null && projectId != DefaultValues.invalidLong) {
            paramMap.put("project_id", projectId.toString())
        }
        if (issueGrpId != null && issueGrpId != DefaultValues.invalidLong) {
            paramMap.put("issue_grp_id", issueGrpId.toString())
        }
        bo.paramMap = paramMap
        return api.doGetIssueLevelInfo(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyIssueLevelInfo(it)
                }
    }

    /**
     * roleIds is sent as one string exactly as given. ApplyPersonnelListByRole turns the reply
     * into the list of User that subscribers receive.
     */
    fun getPersonnelListByRole(projectId: Long, roleIds: String, scheduler: Scheduler): Single<List<User>> {
        val bo = RequestPortBO("Collaboration22", host, "/zj_collaboration/v1/papi/job_cls_issue_field/personnel_areas/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("project_id", projectId.toString())
        paramMap.put("role_ids", roleIds)
        bo.paramMap = paramMap
        return api.doGetPersonnelListByRole(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyPersonnelListByRole(it)
                }
    }

    /**
     * The job class goes out under the key st_job_cls_id rather than job_cls_id. issue_uuid and
     * subtask_id pick the subtask, and no_deleted is fixed to true here.
     */
    fun getSubtaskIssueList(stJobClsId: Long, projectId: Long, issueUuid: String, subtaskId: Long, page: Int, pageSize: Int, scheduler: Scheduler): Single<IssueListResponse> {
        val bo = RequestPortBO("Collaboration26", host, "/zj_collaboration/v1/papi/subtask/issue_list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("st_job_cls_id", stJobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("issue_uuid", issueUuid)
        paramMap.put("subtask_id", subtaskId.toString())
        paramMap.put("page", page.toString())
        paramMap.put("page_size", pageSize.toString())
        paramMap.put("no_deleted", "true")
        bo.paramMap = paramMap
        return api.doGetSubtaskIssueList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplySubtaskIssueList(it)
                }
    }

    /**
     * The optional arguments are checked only for null, so invalidLong values are sent as they
     * are. Leaving page and pageSize null omits the paging keys entirely, while no_deleted is
     * always true.
     */
    fun getSubTaskList(jobClsId: Long, projectId: Long?, issueGrpId: Long?, issueUuid: String?, page: Int?, pageSize: Int?, scheduler: Scheduler): Single<List<SubTaskInfo>> {
        val bo = RequestPortBO("Collaboration25", host, "/zj_collaboration/v1/papi/subtask/list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        projectId?.let {
            paramMap.put("project_id", it.toString())
        }
        issueGrpId?.let {
            paramMap.put("issue_grp_id", it.toString())
        }
        issueUuid?.let {
            paramMap.put("issue_uuid", it)
        }
        page?.let {
            paramMap.put("page", it.toString())
        }
        pageSize?.let {
            paramMap.put("page_size", it.toString())
        }
        paramMap.put("no_deleted", "true")
        bo.paramMap = paramMap
        return api.doGetSubTaskList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplySubTaskList(it)
                }
    }

    /**
     * The nullable parameters default to null, so callers pass only what they need. scheduler
     * comes last without a default, so it must be passed by name whenever an earlier default is
     * skipped. Null arguments are left out of the map, and no_deleted is fixed to false.
     */
    fun getIssueLogList(jobClsId: Long, projectId: Long? = null, issueGrpId: Long? = null, issueUuid: String? = null, page: Int? = null, pageSize: Int? = null, scheduler: Scheduler): Single<IssueLogListResponse> {
        val bo = RequestPortBO("Collaboration03", host, "/zj_collaboration/v1/papi/issue_log/list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        projectId?.let {
            paramMap.put("project_id", it.toString())
        }
        issueGrpId?.let {
            paramMap.put("issue_grp_id", it.toString())
        }
        issueUuid?.let {
            paramMap.put("issue_uuid", it)
        }
        page?.let {
            paramMap.put("page", it.toString())
        }
        pageSize?.let {
            paramMap.put("page_size", it.toString())
        }
        paramMap.put("no_deleted", "false")
        bo.paramMap = paramMap
        return api.doGetIssueLogList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyIssueLogList(it)
                }
    }

    /**
     * Matches createIssue field for field, including the TimestampConverter step on the same five
     * fields and the issue_typ key, but posts to the draft path under label Collaboration32.
     */
    fun createDraft(jobClsId: Long, issueGrpId: Long, issueType: Int, projectId: Long, issueList: List<CollaborationIssue>, scheduler: Scheduler): Single<EmptyResponse> {
        val bo = RequestPortBO("Collaboration32", host, "/zj_collaboration/v1/papi/draft/create/")
        TimestampConverter.toSeconds(CollaborationIssue::class.java, issueList, "plan_start_time", "plan_end_time", "actual_start_time", "actual_end_time", "audit_time_start")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("issue_grp_id", issueGrpId.toString())
        paramMap.put("issue_typ", issueType.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("issues", Gson().toJson(issueList))
        bo.paramMap = paramMap
        return api.doCreateDraft(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * Deletes several drafts in one request by joining the uuids with commas under the single key
     * uuid. For example, the list "a", "b" becomes a,b.
     */
    fun deleteDrafts(uuidList: List<String>, scheduler: Scheduler): Single<EmptyResponse> {
        val bo = RequestPortBO("Collaboration35", host, "/zj_collaboration/v1/papi/draft/del/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("uuid", TextUtils.join(",", uuidList))
        bo.paramMap = paramMap
        return api.doDraftDelete(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * issue_grp_id is dropped when null or invalidLong, while page and pageSize are always sent.
     * ApplyDraftList shapes the reply as an IssueListResponse.
     */
    fun getDraftList(projectId: Long, jobClsId: Long, issueGrpId: Long?, page: Int, pageSize: Int, scheduler: Scheduler): Single<IssueListResponse> {
        val bo = RequestPortBO("Collaboration31", host, "/zj_collaboration/v1/papi/draft/list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        if (issueGrpId != null && issueGrpId != DefaultValues.invalidLong) {
            paramMap.put("issue_grp_id", issueGrpId.toString())
        }
        paramMap.put("page", page.toString())
        paramMap.put("page_size", pageSize.toString())
        bo.paramMap = paramMap
        return api.doGetDraftList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyDraftList(it)
                }
    }

    /**
     * Reads one draft by uuid alone. ApplyDraftDetail turns the reply into a CollaborationIssue,
     * the same type getIssueDetail returns.
     */
    fun getDraftDetail(uuid: String, scheduler: Scheduler): Single<CollaborationIssue> {
        val bo = RequestPortBO("Collaboration33", host, "/zj_collaboration/v1/papi/draft/detail/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("uuid", uuid)
        bo.paramMap = paramMap
        return api.doGetDraftDetail(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyDraftDetail(it)
                }
    }

    /**
     * Unlike editIssue with its separate nullable arguments, this reads everything from one
     * CollaborationIssue. Fields added through ?.let are skipped when null, but manager_id, both
     * plan times, area_id, pos_x, pos_y, stage, priority, significance, order_of_severity,
     * num_of_people, fines, amounts and extra_num_1 to 3 are always sent through toString. So
     * whatever those fields hold, defaults included, reaches the server.
     */
    fun editDraftIssue(issue: CollaborationIssue, scheduler: Scheduler): Single<CollaborationIssue> {
        val bo = RequestPortBO("Collaboration34", host, "/zj_collaboration/v1/papi/draft/edit/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("uuid", issue.uuid)
        paramMap.put("issue_grp_id", issue.issue_grp_id.toString())
        paramMap.put("job_cls_id", issue.job_cls_id.toString())
        paramMap.put("project_id", issue.project_id.toString())
        issue.desc?.let { paramMap.put("desc", it) }
        issue.attachment_md5s?.let { paramMap.put("attachment_md5s", it) }
        // media_md5_list is serialised with GsonUtil, while check_item_info and custom_field_info
        // below use a new Gson instance.
        issue.media_md5_list?.let { paramMap.put("media_md5_list", GsonUtil.toJson(it)) }
        paramMap.put("manager_id", issue.manager_id.toString())
        issue.auditor_ids?.let { paramMap.put("auditor_ids", it) }
        issue.recipient_ids?.let { paramMap.put("recipient_ids", it) }
        issue.check_item_info?.let { paramMap.put("check_item_info", Gson().toJson(it)) }
        // Both plan times are converted with millisToSeconds while the map is built. Nothing here
        // assigns to the issue, so its own fields keep their values.
        paramMap.put("plan_start_time", TimeUtils.millisToSeconds(issue.plan_start_time).toString())
        paramMap.put("plan_end_time", TimeUtils.millisToSeconds(issue.plan_end_time).toString())
        paramMap.put("area_id", issue.area_id.toString())

        issue.area_path_and_id?.let { paramMap.put("area_path_and_id", it) }
        issue.category_key?.let { paramMap.put("category_key", it) }
        issue.category_path_and_key?.let { paramMap.put("category_path_and_key", it) }
        // check_item_keys and drawing_md5 are sent only by this draft edit and never by editIssue.
        issue.check_item_keys?.let { paramMap.put("check_item_keys", it) }
        issue.drawing_md5?.let { paramMap.put("drawing_md5", it) }
        paramMap.put("pos_x", issue.pos_x.toString())
        paramMap.put("pos_y", issue.pos_y.toString())
        paramMap.put("stage", issue.stage.toString())
        paramMap.put("priority", issue.priority.toString())
        paramMap.put("significance", issue.significance.toString())
        paramMap.put("order_of_severity", issue.order_of_severity.toString())
        issue.manage_party?.let { paramMap.put("manage_party", it) }
        paramMap.put("num_of_people", issue.num_of_people.toString())
        paramMap.put("fines", issue.fines.toString())
        paramMap.put("amounts", issue.amounts.toString())
        issue.extra_str_1?.let { paramMap.put("extra_str_1", it) }
        issue.extra_str_2?.let { paramMap.put("extra_str_2", it) }
        issue.extra_str_3?.let { paramMap.put("extra_str_3", it) }
        paramMap.put("extra_num_1", issue.extra_num_1.toString())
        paramMap.put("extra_num_2", issue.extra_num_2.toString())
        paramMap.put("extra_num_3", issue.extra_num_3.toString())
        issue.level?.let { paramMap.put("level", it.toString()) }
        issue.custom_field_info?.let { paramMap.put("custom_field_info", Gson().toJson(it)) }

        bo.paramMap = paramMap
        return api.doDraftEdit(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyDraftEdit(it)
                }
    }

    /**
     * issue_grp_id is dropped when null or invalidLong. There is no map step, so
     * DraftCountResponse comes straight from the transformer.
     */
    fun getDraftCount(projectId: Long, jobClsId: Long, issueGrpId: Long?, scheduler: Scheduler): Single<DraftCountResponse> {
        val bo = RequestPortBO("Collaboration30", host, "/zj_collaboration/v1/papi/draft/count/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        if (issueGrpId != null && issueGrpId != DefaultValues.invalidLong) {
            paramMap.put("issue_grp_id", issueGrpId.toString())
        }
        bo.paramMap = paramMap
        return api.doGetDraftCount(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * Marks one issue, chosen by uuid, as shared within its job class and project. Subscribers
     * receive the EmptyResponse unmapped.
     */
    fun shareIssue(jobClsId: Long, projectId: Long, uuid: String, scheduler: Scheduler): Single<EmptyResponse> {
        val bo = RequestPortBO("Collaboration17", host, "/zj_collaboration/v1/papi/issue/issue_shared/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("uuid", uuid)
        bo.paramMap = paramMap
        return api.doShareIssue(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * All seven values are always sent. The lot_uuid and issue_uuid parameters go out under keys
     * of the same names, and ApplyIssueLotOperateList builds the list of LotAreaInfo.
     */
    fun getIssueLotOperateList(jobClsId: Long, lot_uuid: String, issue_uuid: String, issueGrpId: Long, projectId: Long, typ: Int, scheduler: Scheduler): Single<List<LotAreaInfo>> {
        val bo = RequestPortBO("Collaboration24", host, "/zj_collaboration/v1/papi/issue_with_lot/get_lot_issues/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("lot_uuid", lot_uuid)
        paramMap.put("issue_uuid", issue_uuid)
        paramMap.put("issue_grp_id", issueGrpId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("typ", typ.toString())
        bo.paramMap = paramMap
        return api.doGetIssueLotOperateList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyIssueLotOperateList(it)
                }
    }

    /**
     * Both ids are sent without checks. ApplyProjectJobClsSetting turns the reply into a
     * CollaborationProjectJobClsSetting.
     */
    fun getProjectJobClsSetting(projectId: Long, jobClsId: Long, scheduler: Scheduler): Single<CollaborationProjectJobClsSetting> {
        val bo = RequestPortBO("Collaboration11", host, "/zj_collaboration/v1/papi/project_job_cls_setting/detail/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("project_id", projectId.toString())
        paramMap.put("job_cls_id", jobClsId.toString())
        bo.paramMap = paramMap
        return api.doGetProjectJobClsSetting(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyProjectJobClsSetting(it)
                }
    }

    /**
     * issueGrpId is a String here and is put with no sentinel or empty check, unlike the Long ids
     * elsewhere. issue_status is always sent, and there is no map step.
     */
    fun getBuildingView(groupId: Long, projectId: Long, jobClsId: Long, issueGrpId: String, buildingId: Long, categoryPath: String, issueStatus: Int, scheduler: Scheduler): Single<BuildingViewResponse> {
        val bo = RequestPortBO("Collaboration28", host, "/zj_collaboration/v1/papi/issue_view/building_view/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("group_id", groupId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("issue_grp_id", issueGrpId)
        paramMap.put("building_id", buildingId.toString())
        paramMap.put("category_path", categoryPath)
        paramMap.put("issue_status", issueStatus.toString())
        bo.paramMap = paramMap
        return api.doGetBuildingView(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * Takes the same four identifiers as getBuildingView, without building, category or status.
     * BuildingViewInfoResponse comes straight from the transformer.
     */
    fun getBuildingViewInfo(groupId: Long, projectId: Long, jobClsId: Long, issueGrpId: String, scheduler: Scheduler): Single<BuildingViewInfoResponse> {
        val bo = RequestPortBO("Collaboration29", host, "/zj_collaboration/v1/papi/issue_view/building_view_info/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("group_id", groupId.toString())
        paramMap.put("project_id", projectId.toString())
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("issue_grp_id", issueGrpId)
        bo.paramMap = paramMap
        return api.doGetBuildingViewInfo(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * This is the only call without a parameter map. The local value named paramMap is actually
     * the full address, host followed by bo.url, and it is handed to the api with the token as
     * separate arguments. bo.paramMap is never set, so the transformer receives a bo without
     * parameters.
     */
    fun getPrireRioUserGuide(scheduler: Scheduler): Single<PrireRioUserGuideResponse> {
        val bo = RequestPortBO("Collaboration36", host, "/app_owner_inspection/v1/gapi/wizard/detail/")
        val paramMap = host + bo.url
        return api.doGetPrireRioUserGuide(paramMap, UserSession.getInstance().token)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
    }

    /**
     * Sends job_cls_id and issue_related_type, both without checks, so an issueRelatedType of 0 is
     * sent here, unlike in getIssueList. ApplyRelatedIssueCount builds the list of
     * RelatedIssueCount.
     */
    fun getRelatedIssueCount(jobClsId: Long, issueRelatedType: Int, scheduler: Scheduler): Single<List<RelatedIssueCount>> {
        val bo = RequestPortBO("Collaboration10", host, "/zj_collaboration/v1/papi/user_related/issue_count/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap.put("token", UserSession.getInstance().token)
        paramMap.put("job_cls_id", jobClsId.toString())
        paramMap.put("issue_related_type", issueRelatedType.toString())
        bo.paramMap = paramMap
        return api.doGetRelatedIssueCount(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map {
                    ApplyRelatedIssueCount(it)
                }
    }
}
