/*
 * Runs the building to-do sync in two steps, each awaited on its own latch: locally changed issues
 * are first pushed to the server grouped by project and category, then the to-do list is
 * downloaded and its category_cls 29 issues saved with the response's logs and attachments. The
 * projects and categories of those issues collect in two sets, which execute writes into the
 * bundle of the plan's last row. Safety-inspect to-do entries are updated for the downloaded
 * issues when matching ids are found.
 */
package cn.nordalix.building.biz.sync.service.building

import android.content.Context
import android.os.Bundle
import app.figure.BuildingHttpService
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.common.TodoSubService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.building.biz.service.issue.BuildingIssueSyncService
import cn.nordalix.building.domain.response.IssueTodoResponse
import cn.nordalix.building.domain.upload.UploadIssueLog
import cn.nordalix.util.common.ListUtil
import com.google.gson.Gson
import issuesync.IssueSyncHelper
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask

@Route(path = "/building/sync/todo")
class SyncBuildingTodoService : SyncBizService {

    override fun cancel() {
        process.cancel()
    }

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        // Sets up the shared BuildingHttpService used by both the push and the download.
        BuildingHttpService.init(host, token)
    }

    private lateinit var process: SyncProcess

    override fun startSync(syncServiceArgs: SyncServiceArgs) {
        val syncServiceName = syncServiceArgs.serviceName
        process = Process(context, syncServiceName)
        process.listener = syncServiceArgs.listener
        process.threadPool = syncServiceArgs.threadPool
        process.execute(syncServiceArgs.task)
    }

    class Process(context: Context, syncServiceName: String) :
            SyncProcess(context, syncServiceName) {

        private val issueSyncService: BuildingIssueSyncService =
                ARouter.getInstance().navigation(BuildingIssueSyncService::class.java)
        private val todoSubService: TodoSubService =
                ARouter.getInstance().navigation(TodoSubService::class.java)
        private val customLogService = ARouter.getInstance().navigation(CustomLogService::class.java)

        /**
         * Both sets are filled only from downloaded category_cls 29 issues; the element types
         * allow null ids.
         */
        private val projectIds: MutableSet<Long?> = LinkedHashSet()
        private val categoryClsIds: HashSet<Int?> = HashSet()

        private fun syncIssueTodos(latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // getTodoList gets no scheduler argument, so subscribeOn moves the request onto the
            // process scheduler.
            BuildingHttpService.getInstance().getTodoList(null).subscribeOn(scheduler)
                    .doOnError { latch.countDown() }
                    .subscribe({ result ->
                        handleIssueTodoResponse("gongcheng", latch, result)
                    }, ErrorConsumer("B16", currentRow))
        }

        private fun handleIssueTodoResponse(moduleName: String, latch: CountDownLatch, response: IssueTodoResponse) {
            // Issues of any other category_cls are dropped here, while logs and attachments below
            // are saved without this filter.
            val safetyProjectIssues = response.getIssue_list().filter {
                it.category_cls == 29 }

            projectIds.addAll(safetyProjectIssues.map { it -> it.project_id })

            categoryClsIds.addAll(safetyProjectIssues.map {
                    it -> it.category_cls })

            // Called even when the filtered list is empty.
            IssueSyncHelper.saveIssues(issueSyncService, safetyProjectIssues)


            if (!ListUtil.isEmpty(safetyProjectIssues)) {
                pushSafetyInspectTodos(safetyProjectIssues)
            }

            val log_list: List<BuildingIssueLog> = response.getLog_list()
            // Logs are saved one project at a time. Logs with a null project_id are skipped.
            log_list.groupBy { it.project_id }
                    .entries
                    .forEach { data ->
                        val logProjectId = data.key ?: return@forEach
                        IssueSyncHelper.saveIssueLogs(issueSyncService, moduleName, logProjectId, data.value, true, null)
                    }

            IssueSyncHelper.saveAttachments(
                issueSyncService, moduleName,
                response.getAttachment_list())

            setProgress(1)
            // The latch is released only after all saving in this method has run.
            latch.countDown()
        }

        private fun pushIssueTodos(latch: CountDownLatch) {
        // 将改问题的问题上传，包括state的改变
            val extendedModuleCodes = ModulePermissionHelper.getExtendedModuleCodes()
            // Issues to push are chosen by the module codes from ModulePermissionHelper.
            val buildingIssues = issueSyncService.fetchIssueDetails(extendedModuleCodes)

            // With nothing to push, progress is still reported and the latch released without any
            // request.
            if (buildingIssues.isEmpty()) {
                setProgress(1)
                latch.countDown()
                return
            }

            val groupByProjectIdIssues = buildingIssues.groupBy{ it.project_id }
            // One count per project and category request. Each reportIssue response counts it down once.
            val groupByProjectIdLatch = CountDownLatch(
                buildingIssues.map { it.project_id to it.category_cls }.distinct().size)

            // Example: issues keyed (p1,c1), (p1,c1), (p1,c2), (p2,c1) give 3 distinct pairs,
            // matching the three reportIssue calls made by these nested loops.
            for (issues in groupByProjectIdIssues) {
                if (issues.value.isNotEmpty()) {
                    val categoryIssues = issues.value.groupBy { it.category_cls }
                    for (category in categoryIssues) {
                        if (category.value.isNotEmpty()) {
                            // The issues are converted by filterSyncIssues and that list is sent
                            // as JSON; the same list goes to handlePushResponse.
                            val pushIssueList = issueSyncService.filterSyncIssues(category.value)
                            val issueJson = Gson().toJson(pushIssueList)

                            val projectId = issues.key

                            // category_cls must be non-null here, or !! throws before the request
                            // is made.
                            BuildingHttpService.getInstance()
                                .reportIssue(projectId, category.key!!, issueJson, scheduler)
                                .doOnError { groupByProjectIdLatch.countDown() }
                                .subscribe({ result ->
                                    handlePushResponse(pushIssueList, groupByProjectIdLatch, result)
                                }, ErrorConsumer("B07", currentRow))
                        }
                    }
                }

            }

            // Blocks until every reportIssue call has answered or failed.
            groupByProjectIdLatch.await()
            setProgress(1)
            latch.countDown()
        }

        private fun handlePushResponse(pushIssueList: List<UploadIssueLog>, latch: CountDownLatch, result: List<String>) {
            // The pushed list and the server's returned strings are handed together to
            // syncIssueChanges under the gongcheng module name.
            issueSyncService.syncIssueChanges("gongcheng", null, pushIssueList, result)
            latch.countDown()
        }

        private fun pushSafetyInspectTodos(safetyProjectIssues: List<BuildingIssue>) {
            val ids =  safetyProjectIssues.filter {
                it.category_cls == 29 }
            // Asks for to-do sub ids of type safety_inspect for these issues; the status update
            // runs only when some are returned.
            val todoSubIds = IssueSyncHelper.getTodoSubIds(ids, "safety_inspect")

            if (todoSubIds.isNotEmpty()) {
                todoSubService.updateTodoSubStatus("safety_inspect", todoSubIds)
            }
        }

        override fun execute(syncTask: SyncTask) {

            initialize(syncTask)

            markRunning()
            // 上传问题记录
            var latch = CountDownLatch(1)
            // The push finishes before the download starts, since each latch is awaited before the
            // next step.
            pushIssueTodos(latch)
            latch.await()
            latch = CountDownLatch(1)

            syncIssueTodos(latch)
            latch.await()

            // plan.rows must not be empty: with no rows lastIndex is -1 and the lookup below
            // throws.
            val syncRows = plan.rows

            // 记录需要同步的project_ids和category_cls，存放于最后一行的bundle中
            val syncRow = plan.rows[syncRows.lastIndex]
            // A row without a bundle gets a new one, so the puts below always have a target.
            if (syncRow.rowBundle == null) {
                syncRow.rowBundle = Bundle()
            }
            val bundle = syncRow.rowBundle
            // Project ids are joined by QueryUtils.joinLongIds into one string under
            // gongcheng_PROJECT_ID.
            bundle.putString(
                "gongcheng" + "_PROJECT_ID",
                QueryUtils.joinLongIds(projectIds.toList())
            )
            // Since only category_cls 29 reaches categoryClsIds, this list is either empty or
            // [29].
            bundle.putIntegerArrayList(
                "gongcheng" + "_CATEGORY_CLS",
                ArrayList<Int?>(categoryClsIds))

            // Advances with an empty callback, after the bundle is written.
            advance { }
        }
    }

}
