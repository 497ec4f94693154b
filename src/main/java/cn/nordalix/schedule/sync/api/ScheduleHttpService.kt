/*
 * Wraps the schedule and user HTTP endpoints as RxJava Singles for sync code. Every method builds
 * a RequestPortBO holding a port code, the shared host and a path. It fills a fresh parameter map
 * with the shared token plus request fields, calls the matching ScheduleApi method, retries
 * through FlowableRetryFunction, subscribes on the caller's scheduler and unwraps the reply with a
 * transformer. The two incremental list fetches also convert time fields and record the server
 * timestamp through HttpPortService. register must run first, because host, token and api are
 * lateinit and reading them earlier throws.
 */
package cn.nordalix.schedule.sync.api

import app.base2.BaseApplication
import app.network.client.DefaultHttpClient
import cn.nordalix.bizbase.entity.RequestPortBO
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog
import cn.nordalix.brirevio.entity.response.UserResponse
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.FlowableRetryFunction
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer
import cn.nordalix.brirevio.sync.SyncResultLogger
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.schedule.entity.response.AuditTaskResponse
import cn.nordalix.schedule.entity.response.NoticeTaskResponse
import cn.nordalix.schedule.entity.response.TaskCheckTimeResponse
import cn.nordalix.schedule.entity.response.TaskLogResponse
import cn.nordalix.schedule.entity.response.TaskPlanSourceResponse
import cn.nordalix.schedule.entity.response.TaskResponse
import cn.nordalix.schedule.entity.response.WorkDayResponse
import cn.nordalix.schedule.sync.HttpResponseTransformer
import cn.nordalix.util.common.ListUtil
import io.reactivex.Scheduler
import io.reactivex.Single
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Holds no state of its own; every method reads host, token and api from the companion at call
 * time, so a later register call changes where subsequent requests go and which token they carry.
 */
class ScheduleHttpService {

    /**
     * Sends the whole adjustment list as one JSON string under "data", with the elements in list
     * order. The result is an EmptyResponse, so callers learn only whether the request succeeded
     * or failed.
     */
    fun adjustTask(taskAdjustList: List<*>, scheduler: Scheduler): Single<EmptyResponse> {
        val bo = RequestPortBO("S06", ScheduleHttpService.host, "/plan/v1/papi/task/adjust_task/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["data"] = GsonUtil.toJson(taskAdjustList)
        bo.paramMap = paramMap
        // compose comes after retryWhen, so HttpResponseTransformer sees only the outcome left
        // once FlowableRetryFunction stops resubscribing, not each failed attempt.
        return ScheduleHttpService.api.adjustTask(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
    }

    /**
     * timestamp is the caller's last sync point, sent as a decimal string; for example, 0 becomes
     * "0". userId is not sent to the server and is used only when saving the port record.
     */
    fun applyTask(projectId: Long, userId: Long, scheduler: Scheduler, timestamp: Long): Single<List<ScheduleTask>> {
        val bo = RequestPortBO("S01", ScheduleHttpService.host, "/plan/v1/papi/task/task_list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["timestamp"] = timestamp.toString()
        paramMap["project_id"] = projectId.toString()
        bo.paramMap = paramMap
        return ScheduleHttpService.api.getTaskList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
                .map { t: TaskResponse ->
                    t.task_list?.let {
                        // When task_list is present, it is handed to TimestampConverter.toMillis
                        // together with ScheduleTask's class and the listed time field names, and
                        // the same list reference is returned afterwards.
                        TimestampConverter.toMillis(ScheduleTask::class.java,
                                it,
                                "plan_start_time",
                                "plan_end_time",
                                "real_start_time",
                                "real_end_time",
                                "base_time",
                                "update_at",
                                "delete_at")
                        // Stores the timestamp from this reply under the port key, the project id
                        // and the user id, so a later applyTask can pass it back. This runs only
                        // when task_list is non-null.
                        ScheduleHttpService.portService.saveHttpPort(bo.portKey, t.httpResponse.timestamp, projectId.toString(), userId.toString())
                        return@map it
                    }
                    // A null task_list yields an empty list and skips saveHttpPort, so the stored
                    // timestamp keeps its previous value.
                    return@map ArrayList<ScheduleTask>()
                }
    }

    /**
     * projectIds is passed through as a single string, unlike the Long ids used elsewhere. This
     * path uses RequestPortSingleTransformer instead of HttpResponseTransformer and never calls
     * saveHttpPort.
     */
    fun applyUserList(projectIds: String, scheduler: Scheduler): Single<List<User?>> {
        val bo = RequestPortBO("C11", ScheduleHttpService.host, "/uc/app_api/user_in_project/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["project_id"] = projectIds
        return ScheduleHttpService.api.doGetUserList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(bo))
                .map { response: UserResponse ->
                    val userList = response.userList
                    // Conversion runs only when ListUtil.isEmpty reports a non-empty list.
                    if (!ListUtil.isEmpty(userList)) {
                        TimestampConverter.toMillis(User::class.java, userList)
                    }
                    // Logging runs whether or not the list is empty, recording the url, the
                    // project ids and the list, so empty replies also appear in the log.
                    SyncResultLogger.logListSizeResult(bo.url, "projectIds", projectIds, "user", userList)
                    userList
                }
    }

    /**
     * auditResult is sent as its decimal string, and audit_failure_reason is sent unchanged
     * whatever auditResult is.
     */
    fun approveTask(taskId: Long, auditResult: Int, audit_failure_reason: String, scheduler: Scheduler): Single<EmptyResponse> {
        val bo = RequestPortBO("S04", ScheduleHttpService.host, " /plan/v1/papi/task/audit_task/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["task_id"] = taskId.toString()
        paramMap["audit_result"] = auditResult.toString()
        paramMap["audit_failure_reason"] = audit_failure_reason

        bo.paramMap = paramMap
        return ScheduleHttpService.api.approvalTask(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
    }

    /**
     * Returns the transformer's output directly with no mapping; because the Single is typed with
     * a nullable response, null handling is left to callers.
     */
    fun getAuditTaskList(projectId: Long, scheduler: Scheduler): Single<AuditTaskResponse?> {
        val bo = RequestPortBO("S08", ScheduleHttpService.host, "/plan/v1/papi/task/query_to_be_audited_task_list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["project_id"] = projectId.toString()
        bo.paramMap = paramMap
        return ScheduleHttpService.api.getAuditList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
    }

    /**
     * stat_id is the only request field besides the token; no project id is sent.
     */
    fun getNoticeTaskIdList(stat_id: String, scheduler: Scheduler): Single<NoticeTaskResponse?> {
        val bo = RequestPortBO("S11", ScheduleHttpService.host, "/plan/v1/papi/task/query_task_event_list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["stat_id"] = stat_id
        bo.paramMap = paramMap
        return ScheduleHttpService.api.getNoticeTaskIDList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
    }

    /**
     * The same plain request shape as getWorkDay: the token and a decimal project id, with the
     * unwrapped reply returned as-is.
     */
    fun getTaskCheckTime(projectId: Long, scheduler: Scheduler): Single<TaskCheckTimeResponse?> {
        val bo = RequestPortBO("S05", ScheduleHttpService.host, "/plan/v1/papi/settings/query_task_check_time/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["project_id"] = projectId.toString()
        bo.paramMap = paramMap
        return ScheduleHttpService.api.getTaskCheckTime(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
    }

    /**
     * Mirrors applyTask for one task's progress log: timestamp and task_id are sent, and taskId,
     * not a project id, is stored with the port record.
     */
    fun getTaskLogList(taskId: Long, userId: Long, scheduler: Scheduler, timestamp: Long): Single<MutableList<ScheduleTaskLog>> {
        val bo = RequestPortBO("S02", ScheduleHttpService.host, "/plan/v1/papi/task/task_progress_log/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["timestamp"] = timestamp.toString()
        paramMap["task_id"] = taskId.toString()
        bo.paramMap = paramMap
        return ScheduleHttpService.api.getTaskLogList(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
                .map { t: TaskLogResponse ->
                    val progressLogList = t.progress_log_list
                    // Conversion and saveHttpPort run on every successful reply, whether or not
                    // progress_log_list holds entries. Only log_time and delete_at are converted.
                    TimestampConverter.toMillis(ScheduleTaskLog::class.java, progressLogList, "log_time", "delete_at")
                    ScheduleHttpService.portService.saveHttpPort(bo.portKey, t.httpResponse.timestamp, taskId.toString(), userId.toString())
                    progressLogList
                }
    }

    /**
     * Unlike its neighbours, this method declares a non-nullable response type, though the chain
     * is built the same way.
     */
    fun getTaskPlanTypeSource(projectId: Long, scheduler: Scheduler): Single<TaskPlanSourceResponse> {
        val bo = RequestPortBO("S09", ScheduleHttpService.host, "/plan/v1/papi/settings/get_plan_source/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["project_id"] = projectId.toString()
        bo.paramMap = paramMap
        return ScheduleHttpService.api.getTaskPlanTypeSource(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
    }

    fun getWorkDay(projectId: Long, scheduler: Scheduler): Single<WorkDayResponse?> {
        val bo = RequestPortBO("S07", ScheduleHttpService.host, "/plan/v1/papi/settings/get_workday/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["project_id"] = projectId.toString()
        bo.paramMap = paramMap
        return ScheduleHttpService.api.getWordDay(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
    }

    /**
     * Sends five fields plus the token. attachment_md5_list arrives from the caller as one string,
     * and progressValue becomes its decimal string; for example, 80 becomes "80".
     */
    fun reportTaskProgress(taskId: Long, progressValue: Int, desc: String, attachment_md5_list: String, delay_reason: String, scheduler: Scheduler): Single<EmptyResponse> {
        val bo = RequestPortBO("S03", ScheduleHttpService.host, "/plan/v1/papi/task/report_task_progress/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["task_id"] = taskId.toString()
        paramMap["progress_value"] = progressValue.toString()
        paramMap["desc"] = desc
        paramMap["attachment_md5_list"] = attachment_md5_list
        paramMap["delay_reason"] = delay_reason
        bo.paramMap = paramMap
        return ScheduleHttpService.api.reportTask(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
    }

    /**
     * Sends only the token and task_id; as with the other write calls, the caller receives an
     * EmptyResponse.
     */
    fun resetTask(taskId: Long, scheduler: Scheduler): Single<EmptyResponse> {
        val bo = RequestPortBO("S10", ScheduleHttpService.host, "/plan/v1/papi/task/web_restart_task/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = ScheduleHttpService.token
        paramMap["task_id"] = taskId.toString()
        bo.paramMap = paramMap
        return ScheduleHttpService.api.resetTask(paramMap)
                .retryWhen(FlowableRetryFunction(bo.url))
                .subscribeOn(scheduler)
                .compose(HttpResponseTransformer(bo))
    }

    companion object {
        /**
         * Resolved through ARouter once, when the companion is first touched, so HttpPortService
         * must already be reachable through ARouter by then. The cast throws if navigation returns
         * anything other than an HttpPortService, null included.
         */
        private val portService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java) as HttpPortService
        /**
         * Replaced with a fresh object on each register call; earlier references keep working
         * because all state lives in the companion.
         */
        lateinit var instance: ScheduleHttpService
        private lateinit var api: ScheduleApi
        private lateinit var host: String
        private lateinit var token: String

        /**
         * Assigns host and token before building the client. Headers are built from the
         * application context at this moment, so their values stay fixed until register runs
         * again.
         */
        fun register(registerHost: String, registerToken: String) {
            host = registerHost
            token = registerToken
            instance = ScheduleHttpService()
            val headers = CommonHeaders.buildHeaders(BaseApplication.getAppContext())
            // The ScheduleApi proxy is created against registerHost with those headers; every
            // later request method goes through this one proxy.
            api = DefaultHttpClient(registerHost, headers).createService(ScheduleApi::class.java) as ScheduleApi
        }
    }
}
