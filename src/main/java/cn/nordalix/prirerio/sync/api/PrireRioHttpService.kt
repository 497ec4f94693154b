/*
 * Wraps the PrireRioApi interface in RxJava Singles for the owner-inspection endpoints. Most
 * methods follow one path: build a RequestPortBO from a code, the shared base URL and a path, then
 * join baseUrl with the RequestPortBO's url. Next they call the matching api method with a
 * parameter object and the shared token, retry through FlowableRetryFunction and compose a
 * RequestPortSingleTransformer made from the same RequestPortBO. The singleton instance, base URL,
 * token and api proxy live in the companion object and are set together by init. Every call
 * dereferences api with !!, so init must have run first, directly or through getService.
 */
package cn.nordalix.prirerio.sync.api

import app.name.CombineNameHelper
import app.name.UserSession
import app.base2.BaseApplication
import cn.nordalix.bizbase.entity.RequestPortBO
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerConditionSetting
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerPermission
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.brirevio.sync.FlowableRetryFunction
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.prirerio.domain.request.AddIssueParam
import cn.nordalix.prirerio.domain.request.AddTaskParam
import cn.nordalix.prirerio.domain.request.CopyTaskParam
import cn.nordalix.prirerio.domain.request.DeleteIssueParam
import cn.nordalix.prirerio.domain.request.EditIssueParam
import cn.nordalix.prirerio.domain.request.EditTaskParam
import cn.nordalix.prirerio.domain.request.MeasureClassifyParam
import cn.nordalix.prirerio.domain.request.MeasureItemParam
import cn.nordalix.prirerio.domain.request.PermissionUserInProjectParam
import cn.nordalix.prirerio.domain.request.PosterShareCreateParam
import cn.nordalix.prirerio.domain.request.PosterTaskListParam
import cn.nordalix.prirerio.domain.request.PullIncrementParam
import cn.nordalix.prirerio.domain.request.PullIssueIncrementParam
import cn.nordalix.prirerio.domain.request.SaveMeasureParam
import cn.nordalix.prirerio.domain.request.StockDetailParam
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.prirerio.domain.response.AddIssueResponse
import cn.nordalix.prirerio.domain.response.AddTaskResponse
import cn.nordalix.prirerio.domain.response.AppConfigResponse
import cn.nordalix.prirerio.domain.response.CheckerListResponse
import cn.nordalix.prirerio.domain.response.CopyTaskResponse
import cn.nordalix.prirerio.domain.response.EditTaskResponse
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.prirerio.domain.response.HouseNameResponse
import cn.nordalix.prirerio.domain.response.IssueAttachmentResponse
import cn.nordalix.prirerio.domain.response.IssueDetailListResponse
import cn.nordalix.prirerio.domain.response.IssueListResponse
import cn.nordalix.prirerio.domain.response.MeasureClassifyResponse
import cn.nordalix.prirerio.domain.response.MeasureItemResponse
import cn.nordalix.prirerio.domain.response.MeasureSaveResponse
import cn.nordalix.prirerio.domain.response.PosterCheckerListResponse
import cn.nordalix.prirerio.domain.response.PosterSettingDetailResponse
import cn.nordalix.prirerio.domain.response.PosterShareCreateResponse
import cn.nordalix.prirerio.domain.response.PosterTaskListResponse
import cn.nordalix.prirerio.domain.response.PosterTemplateListResponse
import cn.nordalix.prirerio.domain.response.StockDetailResponse
import cn.nordalix.prirerio.domain.response.TaskDetailResponse
import cn.nordalix.prirerio.domain.response.TaskResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.TreeMap
import logging.Logger
import app.network.client.DefaultHttpClient

class PrireRioHttpService {

    companion object {
        /**
         * Singleton handed out by getService; it holds no state of its own, since every request
         * reads the companion fields below.
         */
        private var instance: PrireRioHttpService? = null
        /**
         * Proxy built by DefaultHttpClient in init; each request method dereferences it with !!
         * and throws if init never ran.
         */
        private var api: PrireRioApi? = null
        /**
         * Prefix joined with each endpoint path; nullable, so a missing value turns into the text
         * "null" in the joined URL instead of failing.
         */
        private var baseUrl: String? = null
        /**
         * Passed unchanged to every api call, or placed into the query map in
         * getIssueConditionSetting.
         */
        private var token: String? = null

        /**
         * Creates the singleton on first use from the enterprise name and the current session
         * token. Later calls return the same instance without rereading the session, so a token
         * change takes effect only when init is called again.
         */
        fun getService(): PrireRioHttpService {
            if (instance == null) {
                init(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
                Logger.log("PrireRioHttpService reset param")
            }
            return instance!!
        }

        /**
         * Replaces baseUrl, token, instance and api in one go. Instances obtained earlier pick up
         * the new values too, because the request methods read these companion fields rather than
         * instance fields.
         */
        fun init(baseUrl: String?, token: String?) {
            Companion.baseUrl = baseUrl
            Companion.token = token
            instance = PrireRioHttpService()
            // Headers are built once from the application context here, so header changes need
            // another init call.
            api = DefaultHttpClient(baseUrl, CommonHeaders.buildHeaders(BaseApplication.getAppContext()))
                    .createService(PrireRioApi::class.java) as PrireRioApi
        }
    }

    /**
     * Pulls issues changed after sinceVersion, also sending sinceId. PullIssueIncrementParam takes
     * its values in a different order: projectId 5, teamId 2, sinceVersion 100 and sinceId 0
     * become PullIssueIncrementParam(0, 2, 5, 100).
     */
    fun pullIssueIncrementList(projectId: Long, teamId: Long, sinceVersion: Long, sinceId: Long): Single<IssueListResponse> {
        val requestPortBO = RequestPortBO("Owner07", baseUrl, "/app_owner_inspection/v1/gapi/issue/increment_list/")
        // Plain string concatenation: the path is appended directly to baseUrl, with no separator
        // added or removed.
        val url = baseUrl + requestPortBO.url
        val param = PullIssueIncrementParam(sinceId, teamId, projectId, sinceVersion)
        // retryWhen resubscribes to the request as FlowableRetryFunction decides, keyed by the
        // same url. The transformer is composed after it, so it sees only the outcome that remains
        // once retrying stops. Without subscribeOn, the thread is left to the caller.
        return api!!.pullIssueList(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    fun getMeasureClassifyList(projectId: Long, teamId: Long): Single<MeasureClassifyResponse> {
        val requestPortBO = RequestPortBO("Owner14", baseUrl, "/app_owner_inspection/v1/gapi/measure/classify_increment_list/")
        val url = baseUrl + requestPortBO.url
        // teamId goes first and projectId second, the reverse of this method's parameters; the
        // trailing 1 is sent as given.
        val param = MeasureClassifyParam(teamId, projectId, 1)
        return api!!.getMeasureClassifyList(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Like the classify request but incremental from sinceVersion and limited to the given task
     * ids; the list is passed as is, so an empty list is sent empty.
     */
    fun getMeasureItemList(projectId: Long, teamId: Long, sinceVersion: Long, taskIdList: List<Long>): Single<MeasureItemResponse> {
        val requestPortBO = RequestPortBO("Owner15", baseUrl, "/app_owner_inspection/v1/gapi/measure/item_increment_list/")
        val url = baseUrl + requestPortBO.url
        val param = MeasureItemParam(teamId, projectId, sinceVersion, taskIdList, 1)
        return api!!.getMeasureItemList(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    fun pullTaskDetailList(projectId: Long, teamId: Long, sinceVersion: Long): Single<TaskDetailResponse> {
        val requestPortBO = RequestPortBO("Owner02", baseUrl, "/app_owner_inspection/v1/gapi/task/detail_increment_list/")
        val url = baseUrl + requestPortBO.url
        // PullIncrementParam takes sinceVersion, teamId, projectId, the reverse of this method's
        // order: (7, 3, 100) as projectId, teamId, sinceVersion becomes PullIncrementParam(100, 3,
        // 7).
        val param = PullIncrementParam(sinceVersion, teamId, projectId)
        return api!!.pullTaskDetailList(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Same parameter shape as pullTaskDetailList, sent to the task increment path instead.
     */
    fun pullTaskList(projectId: Long, teamId: Long, sinceVersion: Long): Single<TaskResponse> {
        val requestPortBO = RequestPortBO("Owner01", baseUrl, "/app_owner_inspection/v1/gapi/task/increment_list/")
        val url = baseUrl + requestPortBO.url
        val param = PullIncrementParam(sinceVersion, teamId, projectId)
        return api!!.pullTaskList(url, param, token).retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Requests stock details stamped with the current time; unlike the pull methods, the
     * subscription happens on the given scheduler.
     */
    fun getStockDetail(scheduler: Scheduler?): Single<StockDetailResponse> {
        val requestPortBO = RequestPortBO("Owner18", baseUrl, "/app_owner_inspection/v1/gapi/stock/detail/")
        val url = baseUrl + requestPortBO.url
        // The timestamp is taken when this method is called, not when the Single is subscribed, so
        // a retried or later-subscribed request still sends the original value.
        val stockDetailParam = StockDetailParam(TimeUtils.millisToSeconds(System.currentTimeMillis()))
        // RxJava's subscribeOn rejects a null scheduler, so a non-null one must be passed despite
        // the nullable parameter type.
        return api!!.getStockDetail(url, stockDetailParam, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches the current user's permissions in a project and turns the response into a new
     * OwnerPermission.
     */
    fun getUserPermissionInProject(projectId: Long, scheduler: Scheduler?): Single<OwnerPermission> {
        val requestPortBO = RequestPortBO("Owner12", baseUrl, "/app_owner_inspection/v1/gapi/permission/project_user/")
        val url = baseUrl + requestPortBO.url
        val permissionUserInProjectParam = PermissionUserInProjectParam(projectId)
        return api!!.getUserPermissionInProject(url, permissionUserInProjectParam, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { data ->
                    val op = OwnerPermission()
                    // project_id comes from the response, not from the projectId argument. The
                    // copy runs after the transformer, so only a response that passed it gets
                    // mapped.
                    op.project_id = data.project_id
                    op.report = data.report
                    op.issue = data.issue
                    op.task = data.task
                    op.stock = data.stock
                    op.report_style = data.report_style
                    op.poster_share = data.poster_share
                    op.area_class = data.area_class
                    op
                }
    }

    /**
     * The caller's AddIssueParam is sent as built; nothing here fills in project or team ids.
     */
    fun addIssue(addIssueParam: AddIssueParam, scheduler: Scheduler?): Single<AddIssueResponse> {
        val requestPortBO = RequestPortBO("Owner10", baseUrl, "/app_owner_inspection/v1/gapi/issue/add/")
        val url = baseUrl + requestPortBO.url
        return api!!.addIssue(url, addIssueParam, token).retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Sends the measurement record on the given scheduler, with the same retry and transformer
     * chain as the other write calls.
     */
    fun saveMeasureItem(saveMeasureParam: SaveMeasureParam, scheduler: Scheduler?): Single<MeasureSaveResponse> {
        val requestPortBO = RequestPortBO("Owner16", baseUrl, "/app_owner_inspection/v1/gapi/measure/save/")
        val url = baseUrl + requestPortBO.url
        return api!!.saveMeasureItem(url, saveMeasureParam, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Creates a single task from the caller's parameter object.
     */
    fun addTask(addTaskParam: AddTaskParam, scheduler: Scheduler?): Single<AddTaskResponse> {
        val requestPortBO = RequestPortBO("Owner05", baseUrl, "/app_owner_inspection/v1/gapi/task/add_single/")
        val url = baseUrl + requestPortBO.url
        return api!!.addTask(url, addTaskParam, token).retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Takes no parameter object; only the url and the token are sent.
     */
    fun getAllAppConfig(scheduler: Scheduler?): Single<AppConfigResponse> {
        val requestPortBO = RequestPortBO("Owner25", baseUrl, "/app_owner_inspection/v1/gapi/app_config/all/")
        val url = baseUrl + requestPortBO.url
        return api!!.getAllAppConfig(url, token).retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * The response type is CopyTaskResponse, separate from AddTaskResponse.
     */
    fun copyTask(copyTaskParam: CopyTaskParam, scheduler: Scheduler?): Single<CopyTaskResponse> {
        val requestPortBO = RequestPortBO("Owner24", baseUrl, "/app_owner_inspection/v1/gapi/task/copy/")
        val url = baseUrl + requestPortBO.url
        return api!!.copyTask(url, copyTaskParam, token).retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * The server returns no payload here, so success is signalled by the EmptyResponse alone.
     */
    fun deleteIssue(deleteIssueParam: DeleteIssueParam, scheduler: Scheduler?): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("Owner11", baseUrl, "/app_owner_inspection/v1/gapi/issue/delete/")
        val url = baseUrl + requestPortBO.url
        return api!!.deleteIssue(url, deleteIssueParam, token).retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Edits return AddIssueResponse, the same shape addIssue returns.
     */
    fun editIssue(editIssueParam: EditIssueParam, scheduler: Scheduler?): Single<AddIssueResponse> {
        val requestPortBO = RequestPortBO("Owner17", baseUrl, "/app_owner_inspection/v1/gapi/issue/edit/")
        val url = baseUrl + requestPortBO.url
        return api!!.editIssue(url, editIssueParam, token).retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Task edits use their own EditTaskResponse, unlike issue edits.
     */
    fun editTask(editTaskParam: EditTaskParam, scheduler: Scheduler?): Single<EditTaskResponse> {
        val requestPortBO = RequestPortBO("Owner06", baseUrl, "/app_owner_inspection/v1/gapi/task/edit/")
        val url = baseUrl + requestPortBO.url
        return api!!.editTask(url, editTaskParam, token).retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Unlike the other requests, this one sends its values as a query map with no joined URL, and
     * the path points at a settings service rather than the owner-inspection one. The result is
     * reduced to the response's items list.
     */
    fun getIssueConditionSetting(scheduler: Scheduler?, projectId: Long): Single<List<OwnerConditionSetting>> {
        val requestPortBO = RequestPortBO("Owner13", baseUrl, "/setting/v3/papi/owner_inspection/get_issue_condition_setting/")
        // newParamMap supplies a TreeMap, so keys stay sorted by name whatever order they are
        // added in.
        val params: TreeMap<String, String> = CommonBizHttpService.newParamMap()
        // toString on a null token yields the text "null" rather than throwing.
        params["token"] = token.toString()
        params["project_id"] = "$projectId"
        // The map is attached before the transformer is built from requestPortBO, so the
        // transformer gets the same parameters that are sent.
        requestPortBO.paramMap = params
        return api!!.getIssueConditionSetting(params)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.items }
    }

    /**
     * Reuses the project-only parameter object from the permission request to list checkers for
     * posters.
     */
    fun getPosterCheckerList(projectId: Long, scheduler: Scheduler?): Single<PosterCheckerListResponse> {
        val requestPortBO = RequestPortBO("Owner20", baseUrl, "/app_owner_inspection/v1/gapi/task_checker/list/")
        val url = baseUrl + requestPortBO.url
        val permissionUserInProjectParam = PermissionUserInProjectParam(projectId)
        return api!!.getPosterCheckerList(url, permissionUserInProjectParam, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches the poster share settings with only the url and token.
     */
    fun getPosterShareSetting(scheduler: Scheduler?): Single<PosterSettingDetailResponse> {
        val requestPortBO = RequestPortBO("Owner23", baseUrl, "/app_owner_inspection/v1/gapi/poster_setting/detail/")
        val url = baseUrl + requestPortBO.url
        return api!!.getPosterShareSetting(url, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Sends the caller's share-create parameters unchanged and returns the created share response.
     */
    fun createPosterShare(param: PosterShareCreateParam, scheduler: Scheduler?): Single<PosterShareCreateResponse> {
        val requestPortBO = RequestPortBO("Owner22", baseUrl, "/app_owner_inspection/v1/gapi/poster/share_create/")
        val url = baseUrl + requestPortBO.url
        return api!!.createPosterShare(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Lists tasks for posters, using the task group_house_list path.
     */
    fun getPosterTaskList(param: PosterTaskListParam, scheduler: Scheduler?): Single<PosterTaskListResponse> {
        val requestPortBO = RequestPortBO("Owner19", baseUrl, "/app_owner_inspection/v1/gapi/task/group_house_list/")
        val url = baseUrl + requestPortBO.url
        return api!!.getPosterTaskList(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches the poster templates with only the url and token.
     */
    fun getPosterTemplateList(scheduler: Scheduler?): Single<PosterTemplateListResponse> {
        val requestPortBO = RequestPortBO("Owner21", baseUrl, "/app_owner_inspection/v1/gapi/poster_template/detail_list/")
        val url = baseUrl + requestPortBO.url
        return api!!.getPosterTemplateList(url, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Incremental checker pull with the same reversed PullIncrementParam order as pullTaskList;
     * scheduling is left to the caller.
     */
    fun pullCheckerList(projectId: Long, teamId: Long, sinceVersion: Long): Single<CheckerListResponse> {
        val requestPortBO = RequestPortBO("Owner03", baseUrl, "/app_owner_inspection/v1/gapi/task/checker_increment_list/")
        val url = baseUrl + requestPortBO.url
        val param = PullIncrementParam(sinceVersion, teamId, projectId)
        return api!!.pullCheckerList(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Incremental house name pull; built the same way as pullCheckerList, only the code and path
     * differ.
     */
    fun pullHouseNameList(projectId: Long, teamId: Long, sinceVersion: Long): Single<HouseNameResponse> {
        val requestPortBO = RequestPortBO("Owner04", baseUrl, "/app_owner_inspection/v1/gapi/house/increment_list/")
        val url = baseUrl + requestPortBO.url
        val param = PullIncrementParam(sinceVersion, teamId, projectId)
        return api!!.pullHouseNameList(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Attachments use the four-value issue parameter, sinceId first and sinceVersion last.
     */
    fun pullIssueAttachmentList(projectId: Long, teamId: Long, sinceVersion: Long, sinceId: Long): Single<IssueAttachmentResponse> {
        val requestPortBO = RequestPortBO("Owner09", baseUrl, "/app_owner_inspection/v1/gapi/issue/attachment_increment_list/")
        val url = baseUrl + requestPortBO.url
        val param = PullIssueIncrementParam(sinceId, teamId, projectId, sinceVersion)
        return api!!.pullIssueAttachmentList(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Last of the issue pulls; same parameter ordering as pullIssueIncrementList, with no
     * scheduler applied.
     */
    fun pullIssueDetailList(projectId: Long, teamId: Long, sinceVersion: Long, sinceId: Long): Single<IssueDetailListResponse> {
        val requestPortBO = RequestPortBO("Owner08", baseUrl, "/app_owner_inspection/v1/gapi/issue/detail_increment_list/")
        val url = baseUrl + requestPortBO.url
        val param = PullIssueIncrementParam(sinceId, teamId, projectId, sinceVersion)
        return api!!.pullIssueDetailList(url, param, token)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .compose(RequestPortSingleTransformer(requestPortBO))
    }
}
