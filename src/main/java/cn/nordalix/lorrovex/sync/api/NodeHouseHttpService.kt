/*
 * Sends the app's node-acceptance requests through one shared NodeHouseApi client and returns each
 * reply as an RxJava Single. The companion holds the base URL, token, client and instance;
 * getService fills them through init on first use, and every request method reads them, so no
 * request may run before init. Each method pairs a code with a relative path in a RequestPortBO,
 * sends body and token, retries through FlowableRetryFunction keyed on that path, then applies
 * RequestPortSingleTransformer. Pull methods send a version with the project, group or house ids;
 * the others also take a scheduler for subscribeOn.
 */
package cn.nordalix.lorrovex.sync.api

import app.name.CombineNameHelper
import app.name.UserSession
import app.base2.BaseApplication
import cn.nordalix.bizbase.entity.RequestPortBO
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeConditionSetting
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodePermission
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.brirevio.sync.FlowableRetryFunction
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.lorrovex.domain.request.AddIssueParam
import cn.nordalix.lorrovex.domain.request.AddTaskParam
import cn.nordalix.lorrovex.domain.request.DeleteIssueParam
import cn.nordalix.lorrovex.domain.request.EditIssueParam
import cn.nordalix.lorrovex.domain.request.EditTaskParam
import cn.nordalix.lorrovex.domain.request.MeasureClassifyParam
import cn.nordalix.lorrovex.domain.request.MeasureItemParam
import cn.nordalix.lorrovex.domain.request.PermissionUserInProjectParam
import cn.nordalix.lorrovex.domain.request.PosterShareCreateParam
import cn.nordalix.lorrovex.domain.request.PosterTaskListParam
import cn.nordalix.lorrovex.domain.request.PullIncrementParam
import cn.nordalix.lorrovex.domain.request.PullIssueIncrementParam
import cn.nordalix.lorrovex.domain.request.SaveMeasureParam
import cn.nordalix.lorrovex.domain.request.StockDetailParam
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.lorrovex.domain.response.AddIssueResponse
import cn.nordalix.lorrovex.domain.response.AddTaskResponse
import cn.nordalix.lorrovex.domain.response.CheckerListResponse
import cn.nordalix.lorrovex.domain.response.EditTaskResponse
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.lorrovex.domain.response.HouseNameResponse
import cn.nordalix.lorrovex.domain.response.IssueAttachmentResponse
import cn.nordalix.lorrovex.domain.response.IssueDetailListResponse
import cn.nordalix.lorrovex.domain.response.IssueListResponse
import cn.nordalix.lorrovex.domain.response.MeasureClassifyResponse
import cn.nordalix.lorrovex.domain.response.MeasureItemResponse
import cn.nordalix.lorrovex.domain.response.MeasureSaveResponse
import cn.nordalix.lorrovex.domain.response.PosterCheckerListResponse
import cn.nordalix.lorrovex.domain.response.PosterSettingDetailResponse
import cn.nordalix.lorrovex.domain.response.PosterShareCreateResponse
import cn.nordalix.lorrovex.domain.response.PosterTaskListResponse
import cn.nordalix.lorrovex.domain.response.PosterTemplateListResponse
import cn.nordalix.lorrovex.domain.response.StockDetailResponse
import cn.nordalix.lorrovex.domain.response.TaskDetailResponse
import cn.nordalix.lorrovex.domain.response.TaskResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import logging.Logger
import app.network.client.DefaultHttpClient

/**
 * Instances hold no fields of their own; every method reads the companion's baseUrl, token and
 * api, so an instance made by an earlier init still sends with the values from the latest init.
 */
class NodeHouseHttpService {

    companion object {

        /**
         * Non-null only after init has run once; getService uses this as its sign that setup is
         * done.
         */
        private var instance: NodeHouseHttpService? = null
        /**
         * Null until init; every request method reads it with !!, so a call before init throws a
         * NullPointerException instead of sending anything.
         */
        private var api: NodeHouseApi? = null
        /**
         * Passed as its own argument on every call, apart from the headers built in init. In
         * getIssueConditionSetting it is put into the parameter map with toString, so a null token
         * is sent as the text "null".
         */
        private var token: String? = null
        /**
         * Joined in front of each relative path by plain string concatenation; a null value
         * becomes the text "null" at the start of the URL.
         */
        private var baseUrl: String? = null

        /**
         * Builds the service on first use from the current enterprise name and session token.
         * After that it returns the same instance even if the session token changes. Only
         * init replaces it.
         */
        fun getService(): NodeHouseHttpService {
            if (instance == null) {
                init(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
                // Logged only on the lazy path; a direct init call logs nothing.
                Logger.log("NodeHouseHttpService reset param")
            }
            // The check above either found an instance or ran init, which assigns one, so the
            // assertion holds.
            return instance!!
        }

        /**
         * Replaces all four companion fields, so the next request from any instance uses the new
         * base URL, token and client.
         */
        fun init(baseUrl: String?, token: String?) {
            this.baseUrl = baseUrl
            this.token = token
            // A fresh instance is made each time, but since it holds no state, older instances
            // keep working with the new client and token.
            instance = NodeHouseHttpService()
            // Headers are built once here from the application context. A header change takes
            // effect only after another init.
            api = DefaultHttpClient(baseUrl, CommonHeaders.buildHeaders(BaseApplication.getAppContext())).createService(NodeHouseApi::class.java) as NodeHouseApi
        }
    }

    /**
     * 获取列表数据
     */
    fun pullTaskList(projectId: Long, version: Long, groupId: Long): Single<TaskResponse> {
        // The code and relative path identify this call to the retry function and the transformer;
        // the path alone is what is appended to baseUrl.
        val rp = RequestPortBO("Node01", baseUrl, "/app_nodes_acceptance/v1/gapi/task/increment_list/")
        // Example: with baseUrl "B" the request goes to
        // "B/app_nodes_acceptance/v1/gapi/task/increment_list/", so baseUrl must not end with a
        // slash if a double slash is unwanted.
        val url = baseUrl + rp.url
        // The constructor order is groupId, version, projectId, not the order of this method's
        // parameters; keep it when changing either side.
        val param = PullIncrementParam(groupId, version, projectId)
        // retryWhen sits before compose, so the retry function resubscribes the raw call and the
        // transformer sees only the outcome after retries stop.
        return api!!.pullTaskList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Same incremental pull as pullTaskList, with the same parameter mapping, for the house name
     * list under its own code.
     */
    fun pullHouseNameList(projectId: Long, version: Long, groupId: Long): Single<HouseNameResponse> {
        val rp = RequestPortBO("Node04", baseUrl, "/app_nodes_acceptance/v1/gapi/house/increment_list/")
        val url = baseUrl + rp.url
        val param = PullIncrementParam(groupId, version, projectId)
        return api!!.pullHouseNameList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Pulls task detail rows for the same project, group and version triple as the task list.
     */
    fun pullTaskDetailList(projectId: Long, version: Long, groupId: Long): Single<TaskDetailResponse> {
        val rp = RequestPortBO("Node02", baseUrl, "/app_nodes_acceptance/v1/gapi/task/detail_increment_list/")
        val url = baseUrl + rp.url
        val param = PullIncrementParam(groupId, version, projectId)
        return api!!.pullTaskDetailList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Pulls the checker list with the same triple; the version lets the server return only changes
     * since it.
     */
    fun pullCheckerList(projectId: Long, version: Long, groupId: Long): Single<CheckerListResponse> {
        val rp = RequestPortBO("Node03", baseUrl, "/app_nodes_acceptance/v1/gapi/task/checker_increment_list/")
        val url = baseUrl + rp.url
        val param = PullIncrementParam(groupId, version, projectId)
        return api!!.pullCheckerList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Issue pulls add houseId; PullIssueIncrementParam takes houseId, version, projectId, groupId
     * in that order, unlike the method's parameters.
     */
    fun pullIssueList(projectId: Long, version: Long, groupId: Long, houseId: Long): Single<IssueListResponse> {
        val rp = RequestPortBO("Node07", baseUrl, "/app_nodes_acceptance/v1/gapi/issue/increment_list/")
        val url = baseUrl + rp.url
        val param = PullIssueIncrementParam(houseId, version, projectId, groupId)
        return api!!.pullIssueList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Same four ids as pullIssueList, sent to the issue detail path.
     */
    fun pullIssueDetailList(projectId: Long, version: Long, groupId: Long, houseId: Long): Single<IssueDetailListResponse> {
        val rp = RequestPortBO("Node08", baseUrl, "/app_nodes_acceptance/v1/gapi/issue/detail_increment_list/")
        val url = baseUrl + rp.url
        val param = PullIssueIncrementParam(houseId, version, projectId, groupId)
        return api!!.pullIssueDetailList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Same four ids again, for issue attachments.
     */
    fun pullIssueAttachmentList(projectId: Long, version: Long, groupId: Long, houseId: Long): Single<IssueAttachmentResponse> {
        val rp = RequestPortBO("Node09", baseUrl, "/app_nodes_acceptance/v1/gapi/issue/attachment_increment_list/")
        val url = baseUrl + rp.url
        val param = PullIssueIncrementParam(houseId, version, projectId, groupId)
        return api!!.pullIssueAttachmentList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Scoped by project and version only, with no group id; the third argument is always 1 here
     * and in pullMeasureItemList.
     */
    fun getMeasureClassifyList(projectId: Long, version: Long): Single<MeasureClassifyResponse> {
        val rp = RequestPortBO("Node14", baseUrl, "/app_nodes_acceptance/v1/gapi/measure/classify_increment_list/")
        val url = baseUrl + rp.url
        val param = MeasureClassifyParam(version, projectId, 1)
        return api!!.getMeasureClassifyList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * The task id list is handed on as given, so an empty list is sent as an empty list rather
     * than skipped.
     */
    fun pullMeasureItemList(projectId: Long, version: Long, groupId: Long, taskIdList: List<Long>): Single<MeasureItemResponse> {
        val rp = RequestPortBO("Node15", baseUrl, "/app_nodes_acceptance/v1/gapi/measure/item_increment_list/")
        val url = baseUrl + rp.url
        val param = MeasureItemParam(version, projectId, groupId, taskIdList, 1)
        return api!!.getMeasureItemList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * The only body value is the current time, changed from milliseconds to seconds by TimeUtils,
     * so each call, and each retry's shared body, carries the time at which this method ran.
     */
    fun getStockDetail(scheduler: Scheduler?): Single<StockDetailResponse> {
        val rp = RequestPortBO("Node18", baseUrl, "/app_nodes_acceptance/v1/gapi/stock/detail/")
        val url = baseUrl + rp.url
        val stockDetailParam = StockDetailParam(TimeUtils.millisToSeconds(System.currentTimeMillis()))
        return api!!.getStockDetail(url, stockDetailParam, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Unlike the other methods, this one returns a NodePermission built from the reply rather than
     * the reply itself.
     */
    fun getUserPermissionInProject(projectId: Long, scheduler: Scheduler?): Single<NodePermission> {
        val rp = RequestPortBO("Node12", baseUrl, "/app_nodes_acceptance/v1/gapi/permission/project_user/")
        val url = baseUrl + rp.url
        val param = PermissionUserInProjectParam(projectId)
        return api!!.getUserPermissionInProject(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
            .map {
                // Only the seven fields copied below come from the reply; any other NodePermission
                // field keeps its default value.
                val p = NodePermission()
                p.project_id = it.project_id
                p.report = it.report
                p.issue = it.issue
                p.task = it.task
                p.stock = it.stock
                p.report_style = it.report_style
                p.poster_share = it.poster_share
                p
            }
    }

    /**
     * The param object is sent as given, and a retry resends the same object.
     */
    fun addIssue(addIssueParam: AddIssueParam, scheduler: Scheduler?): Single<AddIssueResponse> {
        val rp = RequestPortBO("Node10", baseUrl, "/app_nodes_acceptance/v1/gapi/issue/add/")
        val url = baseUrl + rp.url
        return api!!.addIssue(url, addIssueParam, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Sends the measurement body as given under its own code and path.
     */
    fun saveMeasure(saveMeasureParam: SaveMeasureParam, scheduler: Scheduler?): Single<MeasureSaveResponse> {
        val rp = RequestPortBO("Node16", baseUrl, "/app_nodes_acceptance/v1/gapi/measure/save/")
        val url = baseUrl + rp.url
        return api!!.saveMeasureItem(url, saveMeasureParam, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Single-task add; the body is passed through unchanged like the other write calls.
     */
    fun addTask(addTaskParam: AddTaskParam, scheduler: Scheduler?): Single<AddTaskResponse> {
        val rp = RequestPortBO("Node05", baseUrl, "/app_nodes_acceptance/v1/gapi/task/add_single/")
        val url = baseUrl + rp.url
        return api!!.addTask(url, addTaskParam, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Replies with EmptyResponse, so subscribers learn only success or failure.
     */
    fun deleteIssue(deleteIssueParam: DeleteIssueParam, scheduler: Scheduler?): Single<EmptyResponse> {
        val rp = RequestPortBO("Node11", baseUrl, "/app_nodes_acceptance/v1/gapi/issue/delete/")
        val url = baseUrl + rp.url
        return api!!.deleteIssue(url, deleteIssueParam, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Returns AddIssueResponse, the same type as addIssue.
     */
    fun editIssue(editIssueParam: EditIssueParam, scheduler: Scheduler?): Single<AddIssueResponse> {
        val rp = RequestPortBO("Node17", baseUrl, "/app_nodes_acceptance/v1/gapi/issue/edit/")
        val url = baseUrl + rp.url
        return api!!.editIssue(url, editIssueParam, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Edits a task with the body unchanged and returns EditTaskResponse.
     */
    fun editTask(editTaskParam: EditTaskParam, scheduler: Scheduler?): Single<EditTaskResponse> {
        val rp = RequestPortBO("Node06", baseUrl, "/app_nodes_acceptance/v1/gapi/task/edit/")
        val url = baseUrl + rp.url
        return api!!.editTask(url, editTaskParam, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Unlike the others, this call builds no URL and passes no separate token: token and
     * project_id go as strings in a map, and the path on rp lies outside the app_nodes_acceptance
     * prefix.
     */
    fun getIssueConditionSetting(scheduler: Scheduler?, projectId: Long): Single<List<NodeConditionSetting>> {
        val rp = RequestPortBO("Node13", baseUrl, "/setting/v3/papi/nodes_acceptance/get_issue_condition_setting/")
        val bos = CommonBizHttpService.newParamMap()
        bos["token"] = token.toString()
        bos["project_id"] = projectId.toString()
        // The same map object is attached to rp, so the request descriptor carries the parameters
        // that were sent.
        rp.paramMap = bos
        // The retry function is still keyed on rp.url, the relative setting path.
        return api!!.getIssueConditionSetting(bos)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
            .map { it.items }
    }

    /**
     * Reuses PermissionUserInProjectParam only to carry the project id.
     */
    fun getPosterCheckerList(projectId: Long, scheduler: Scheduler?): Single<PosterCheckerListResponse> {
        val rp = RequestPortBO("Node20", baseUrl, "/app_nodes_acceptance/v1/gapi/task_checker/list/")
        val url = baseUrl + rp.url
        val param = PermissionUserInProjectParam(projectId)
        return api!!.getPosterCheckerList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * No body is sent, only the token.
     */
    fun getPosterShareSetting(scheduler: Scheduler?): Single<PosterSettingDetailResponse> {
        val rp = RequestPortBO("Node23", baseUrl, "/app_nodes_acceptance/v1/gapi/poster_setting/detail/")
        val url = baseUrl + rp.url
        return api!!.getPosterShareSetting(url, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Sends the share request body unchanged and returns the created share.
     */
    fun createPosterShare(param: PosterShareCreateParam, scheduler: Scheduler?): Single<PosterShareCreateResponse> {
        val rp = RequestPortBO("Node22", baseUrl, "/app_nodes_acceptance/v1/gapi/poster/share_create/")
        val url = baseUrl + rp.url
        return api!!.createPosterShare(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * The caller builds the whole PosterTaskListParam; this method only adds the URL and token.
     */
    fun getPosterTaskList(param: PosterTaskListParam, scheduler: Scheduler?): Single<PosterTaskListResponse> {
        val rp = RequestPortBO("Node19", baseUrl, "/app_nodes_acceptance/v1/gapi/task/group_house_list/")
        val url = baseUrl + rp.url
        return api!!.getPosterTaskList(url, param, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }

    /**
     * Like getPosterShareSetting, it sends only the token with no body.
     */
    fun getPosterTemplateList(scheduler: Scheduler?): Single<PosterTemplateListResponse> {
        val rp = RequestPortBO("Node21", baseUrl, "/app_nodes_acceptance/v1/gapi/poster_template/detail_list/")
        val url = baseUrl + rp.url
        return api!!.getPosterTemplateList(url, token)
            .retryWhen(FlowableRetryFunction(rp.url))
            .subscribeOn(scheduler)
            .compose(RequestPortSingleTransformer(rp))
    }
}
