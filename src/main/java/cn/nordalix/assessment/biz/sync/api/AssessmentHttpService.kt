/*
 * Wraps the assessment HTTP endpoints as RxJava Singles for task classes, tasks, issues, issue
 * logs, repairers and photo classification. The companion object holds the host, token and api
 * client, which every caller shares. getInstance builds them on first use, and each request method
 * reads host and token at call time. Each request method follows the same path: build a
 * RequestPortBO from a label, the host and a path, fill a parameter map and attach it, then call
 * the api. The call then gets a retry, runs on the caller's scheduler, passes through
 * RequestPortSingleTransformer and is mapped to the entity the caller needs.
 */
package cn.nordalix.assessment.biz.sync.api

import app.name.CombineNameHelper
import app.name.UserSession
import app.base2.BaseApplication
import cn.nordalix.assessment.entity.response.IssueListResponse
import cn.nordalix.assessment.entity.response.TaskClsListResponse
import cn.nordalix.assessment.entity.response.TaskListResponse
import cn.nordalix.bizbase.entity.RequestPortBO
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTaskCls
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.brirevio.sync.FlowableRetryFunction
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.TimeUtils
import app.network.client.DefaultHttpClient
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * The constructor is private, so instances come only from initialize; all state sits in the
 * companion and is shared by every caller.
 */
class AssessmentHttpService private constructor() {

    companion object {

        /**
         * Stays null until initialize runs; getInstance checks this to decide whether setup is
         * still needed.
         */
        private var instance: AssessmentHttpService? = null
        /**
         * Reading it before initialize throws UninitializedPropertyAccessException, because it is
         * lateinit; every request copies it into its RequestPortBO.
         */
        lateinit var host: String
        /**
         * Read into every parameter map under the key "token", so calling updateToken changes the
         * token for later requests without rebuilding the api client.
         */
        lateinit var token: String
        private lateinit var api: AssessmentApi

        // Lazily sets up host, api and token on first use
        fun getInstance(): AssessmentHttpService {
            // Setup runs only while no instance exists, so later calls skip it and keep the host
            // chosen the first time.
            if (null == instance) {
                initialize(CombineNameHelper.getEnterpriseName())
                updateToken(UserSession.getInstance().token ?: "")
            }
            // initialize always assigns instance, so the non-null assertion holds once the branch
            // above has run.
            return instance!!
        }

        fun updateToken(registerToken: String) {
            this.token = registerToken
        }

        /**
         * Calling it again replaces host, api and instance, so later requests go to the new host;
         * token keeps its previous value.
         */
        fun initialize(registerHost: String) {
            this.host = registerHost
            // Headers are built once here from the application context; the token travels as a
            // parameter, not a header.
            api = DefaultHttpClient(registerHost, CommonHeaders.buildHeaders(BaseApplication.getAppContext()))
                .createService(AssessmentApi::class.java) as AssessmentApi
            instance = AssessmentHttpService()
        }
    }

    fun requestTaskList(groupId: Long, teamId: Long?, projectId: Long?, taskClsId: Long?, scheduler: Scheduler): Single<List<AssessmentTask>> {
        val requestPortBO = RequestPortBO("Assessment02", host, "/assessment/v1/papi/task/list/")
        val paramMap = CommonBizHttpService.newParamMap().apply {
            put("token", token)
            put("group_id", groupId.toString())
            // Optional ids are added only when non-null: with teamId = null and projectId = 7 the
            // map holds project_id "7" and no team_id key at all.
            teamId?.let { put("team_id", it.toString()) }
            projectId?.let { put("project_id", it.toString()) }
            taskClsId?.let { put("task_cls_id", it.toString()) }
        }
        // The same map sent to the api is attached to requestPortBO before compose builds the
        // RequestPortSingleTransformer from it.
        requestPortBO.paramMap = paramMap
        // retryWhen sits directly on the api Single, so a retry resubscribes to the HTTP call with
        // the same paramMap, and the transformer and map see only the final result.
        return api.doGetTaskList(paramMap)
            .retryWhen(FlowableRetryFunction(requestPortBO.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(requestPortBO))
            .map { response: TaskListResponse ->
                // Server sends these times in seconds
                TimestampConverter.toMillis(AssessmentTask::class.java, response.task_list,
                    "plan_begin_on",
                    "plan_end_on"
                )
                // The list comes back after its plan_begin_on and plan_end_on fields are handed to
                // toMillis; the response wrapper is dropped.
                response.task_list
            }
    }

    fun requestIssueList(groupId: Long, teamId: Long?, projectId: Long?, taskProjectId: Long, taskUuid: String, round:Int, page: Int, pageSize: Int, scheduler: Scheduler): Single<IssueListResponse> {
        val requestPortBO = RequestPortBO("Assessment04", host, "/assessment/v1/papi/issue/list/")
        val paramMap = CommonBizHttpService.newParamMap().apply {
            put("token", token)
            put("group_id", groupId.toString())
            teamId?.let { put("team_id", it.toString()) }
            projectId?.let { put("project_id", it.toString()) }
            put("task_project_id", taskProjectId.toString())
            put("task_uuid", taskUuid)
            put("round", round.toString())
            // Page and page size are sent as given, with no range check here.
            put("page", page.toString())
            put("page_size", pageSize.toString())
            // Sent as the literal string "false" on every call.
            put("no_deleted", "false")
        }
        requestPortBO.paramMap = paramMap
        return api.doGetIssueList(paramMap).
        retryWhen(FlowableRetryFunction(requestPortBO.url)).
        subscribeOn(scheduler).
        compose(RequestPortSingleTransformer(requestPortBO)).
        map {
            TimestampConverter.toMillis(AssessmentIssue::class.java, it.issue_list,
                    "plan_begin_on",
                    "plan_end_on")
            // Returns the whole IssueListResponse rather than only issue_list, so callers keep the
            // other response fields along with the converted list.
            it
        }
    }

    fun requestIssueDetail(groupId: Long, teamId: Long?, projectId: Long?, taskProjectId: Long, taskUuid: String, round:Int, checkAreaId: Long, issueUuid: String, scheduler: Scheduler): Single<AssessmentIssue> {
        val requestPortBO = RequestPortBO("Assessment06", host, "/assessment/v1/papi/issue/detail/")
        val paramMap = CommonBizHttpService.newParamMap().apply {
            put("token", token)
            put("group_id", groupId.toString())
            teamId?.let { put("team_id", it.toString()) }
            projectId?.let { put("project_id", it.toString()) }
            // The issue uuid goes under the key "uuid" here, while the issue log endpoints send it
            // as "issue_uuid".
            put("uuid", issueUuid)
            put("task_project_id", taskProjectId.toString())
            put("task_uuid", taskUuid)
            put("round", round.toString())
            put("check_area_id", checkAreaId.toString())
        }
        requestPortBO.paramMap = paramMap
        return api.doGetIssueDetail(paramMap).
        retryWhen(FlowableRetryFunction(requestPortBO.url)).
        subscribeOn(scheduler).
        compose(RequestPortSingleTransformer(requestPortBO)).
        map {
            TimestampConverter.toMillis(AssessmentIssue::class.java, it.issue,
                    "plan_begin_on",
                    "plan_end_on")
            // Unwraps the response to the single issue after its plan times are converted.
            it.issue
        }
    }

    /**
     * Expression body: the return type is inferred from the repairer_info field of the
     * doGetRepairer response, and let scopes requestPortBO to this call.
     */
    fun requestRepairer(groupId: Long, teamId: Long?, projectId: Long?, taskProjectId: Long, taskUuid: String, round:Int, areaId: Long?, scheduler: Scheduler) =
        RequestPortBO("Assessment07", host, "/assessment/v1/papi/issue/get_repairer_info/").let { requestPortBO ->
            val paramMap = CommonBizHttpService.newParamMap().apply {
                put("token", token)
                put("group_id", groupId.toString())
                teamId?.let { put("team_id", it.toString()) }
                projectId?.let { put("project_id", it.toString()) }
                put("task_project_id", taskProjectId.toString())
                put("task_uuid", taskUuid)
                put("round", round.toString())
                // Unlike check_area_id in the detail request, the area id is optional and left out
                // when null.
                areaId?.let { put("area_id", it.toString()) }
            }
            requestPortBO.paramMap = paramMap
            api.doGetRepairer(paramMap).
            retryWhen(FlowableRetryFunction(requestPortBO.url)).
            subscribeOn(scheduler).
            compose(RequestPortSingleTransformer(requestPortBO)).
            map {
                // No timestamp conversion is applied to the repairer data.
                it.repairer_info
            }
        }

    fun requestIssueLogList(groupId: Long, teamId: Long?, projectId: Long?, taskProjectId: Long, issueUuid: String, scheduler: Scheduler): Single<List<AssessmentIssueLog>> {
        val requestPortBO = RequestPortBO("Assessment05", host, "/assessment/v1/papi/issue_log/list/")
        val paramMap = CommonBizHttpService.newParamMap().apply {
            put("token", token)
            put("group_id", groupId.toString())
            teamId?.let { put("team_id", it.toString()) }
            projectId?.let { put("project_id", it.toString()) }
            put("task_project_id", taskProjectId.toString())
            put("issue_uuid", issueUuid)
        }
        requestPortBO.paramMap = paramMap
        return api.doGetIssueLogList(paramMap).
        retryWhen(FlowableRetryFunction(requestPortBO.url)).
        subscribeOn(scheduler).
        compose(RequestPortSingleTransformer(requestPortBO)).
        map {
            // Only record_time is passed to toMillis for log entries.
            TimestampConverter.toMillis(AssessmentIssueLog::class.java, it.issue_log_list,
                    "record_time")
            it.issue_log_list
        }
    }

    fun requestCreateIssueLog(groupId: Long, teamId: Long?, projectId: Long?, issueLog: AssessmentIssueLog, scheduler: Scheduler): Single<AssessmentIssueLog> {
        val requestPortBO = RequestPortBO("Assessment08", host, "/assessment/v1/papi/issue_log/create/")

        val paramMap = CommonBizHttpService.newParamMap().apply {
            put("token", token)
            put("group_id", groupId.toString())
            teamId?.let { put("team_id", it.toString()) }
            projectId?.let { put("project_id", it.toString()) }
            // task_project_id is taken from issueLog.project_id, while the projectId argument is
            // sent separately as project_id.
            put("task_project_id", issueLog.project_id.toString())
            put("task_uuid", issueLog.task_uuid)
            put("round", issueLog.round.toString())
            put("check_area_id", issueLog.check_area_id.toString())
            put("issue_uuid", issueLog.issue_uuid.toString())
            put("issue_log_uuid", issueLog.issue_log_uuid.toString())
            put("typ", issueLog.typ.toString())
            // Outgoing times go through millisToSeconds, the reverse of the conversion on fetched
            // data; for example a record_time of 5000 is sent as "5".
            put("record_time", TimeUtils.millisToSeconds(issueLog.record_time.toLong()).toString())
            put("recorder_id", issueLog.recorder_id.toString())
            issueLog.attachment_md5s?.let { put("attachment_md5s", it) }
            // A null desc is sent as an empty value rather than left out, unlike the other
            // optional fields.
            put("desc", issueLog.desc ?: "")
            issueLog.head_repairer_id?.let { put("head_repairer_id", it.toString()) }
            issueLog.repairer_ids?.let { put("repairer_ids", it) }
            // plan_end_on is converted to seconds in the same way and left out entirely when null.
            issueLog.plan_end_on?.let { put("plan_end_on", TimeUtils.millisToSeconds(it.toLong()).toString()) }
        }
        requestPortBO.paramMap = paramMap
        return api.doCreateIssueLog(paramMap).
        retryWhen(FlowableRetryFunction(requestPortBO.url)).
        subscribeOn(scheduler).
        compose(RequestPortSingleTransformer(requestPortBO)).
        map {
            // The response body is discarded; the Single emits the same issueLog that was passed
            // in, with its times unchanged, because only the map values were converted.
            issueLog
        }
    }

    fun requestTaskClsList(groupId: Long, scheduler: Scheduler): Single<List<AssessmentTaskCls>> {
        // Only token and group_id are sent; this endpoint takes no team, project or task ids.
        val requestPortBO = RequestPortBO("Assessment01", host, "/assessment/v1/papi/task_cls/list/")
        val paramMap = CommonBizHttpService.newParamMap().apply {
            put("token", token)
            put("group_id", groupId.toString())
        }
        requestPortBO.paramMap = paramMap
        return api.doGetTaskClsList(paramMap)
            .retryWhen(FlowableRetryFunction(requestPortBO.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(requestPortBO))
            .map { response: TaskClsListResponse ->
                TimestampConverter.toMillis(AssessmentTaskCls::class.java, response.task_cls_list)
                // No field names are passed to toMillis above, unlike every other call in this
                // class.
                response.task_cls_list
            }
    }

    fun requestTaskDetail(groupId: Long, teamId: Long?, projectId: Long?, taskProjectId: Long, taskUuid: String, round:Int, scheduler: Scheduler): Single<AssessmentTask?> {
        val requestPortBO = RequestPortBO("Assessment09", host, "/assessment/v1/papi/task/detail/")
        val paramMap = CommonBizHttpService.newParamMap().apply {
            put("token", token)
            put("group_id", groupId.toString())
            teamId?.let { put("team_id", it.toString()) }
            projectId?.let { put("project_id", it.toString()) }
            put("task_project_id", taskProjectId.toString())
            put("task_uuid", taskUuid)
            put("round", round.toString())
        }
        requestPortBO.paramMap = paramMap
        return api.doGetTaskDetail(paramMap).
        retryWhen(FlowableRetryFunction(requestPortBO.url)).
        subscribeOn(scheduler).
        compose(RequestPortSingleTransformer(requestPortBO)).
        map {
            // Conversion runs only when the response carries a task; the method then returns that
            // task, which may be null.
            it.task?.let {
                TimestampConverter.toMillis(AssessmentTask::class.java, it,
                        "plan_begin_on",
                        "plan_end_on")
            }
            it.task
        }
    }

    fun requestPhotoClassify(groupId: Long, teamId: Long?, projectId: Long?, taskProjectId: Long, taskUuid: String, round:Int, photoClassifyInfoList: List<*>, scheduler: Scheduler): Single<*> {
        val requestPortBO = RequestPortBO("Assessment03", host, "/assessment/v1/papi/image_classification/save/")
        val paramMap = CommonBizHttpService.newParamMap().apply {
            put("token", token)
            put("group_id", groupId.toString())
            teamId?.let { put("team_id", it.toString()) }
            projectId?.let { put("project_id", it.toString()) }
            put("task_project_id", taskProjectId.toString())
            put("task_uuid", taskUuid)
            put("round", round.toString())
            // The whole classification list is serialized by Gson into one JSON string parameter.
            put("classification_list", GsonUtil.toJson(photoClassifyInfoList))
        }
        requestPortBO.paramMap = paramMap
        // No map step follows, so callers receive whatever the transformed api Single emits, typed
        // as Single<*>.
        return api.doReportPhotoClassify(paramMap).
        retryWhen(FlowableRetryFunction(requestPortBO.url)).
        subscribeOn(scheduler).
        compose(RequestPortSingleTransformer(requestPortBO))
    }
}
