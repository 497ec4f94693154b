package cn.nordalix.building.biz.sync.service.house

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import app.db.QueryUtils
import cn.nordalix.brirevio.helper.CategoryClassChecker
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.common.TodoSubService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.entity.SyncConfig
import sync.SyncTask
import cn.nordalix.building.biz.service.issue.BuildingIssueSyncService
import cn.nordalix.building.biz.sync.api.BuildingHouseApi
import cn.nordalix.building.biz.sync.helper.IssueSyncHelper
import cn.nordalix.building.domain.response.IssueTodoResponse
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch

class SyncHouseTodoService : SyncBizService {

    /**
     * Lateinit, so it must be set before configure reads it.
     */
    private lateinit var context: Context

    private lateinit var syncProcess: SyncProcess

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        BuildingHouseApi.init(host, token)
    }

    /**
     * Builds a new process on every call and copies plan, listener and options from the config
     * onto it.
     */
    override fun configure(config: SyncConfig) {
        syncProcess = HouseTodoSyncProcess(context, config.serviceName)
        syncProcess.plan = config.plan
        syncProcess.listener = config.listener
        syncProcess.options = config.options
    }

    override fun startSync() {
        syncProcess.start()
    }

    private class HouseTodoSyncProcess(context: Context, serviceName: String) :
            SyncProcess(context, serviceName) {

        /**
         * The three services are looked up through ARouter once, when the process is constructed.
         */
        private val issueSyncService: BuildingIssueSyncService = ARouter.getInstance().navigation(BuildingIssueSyncService::class.java)
        private val todoSubService: TodoSubService = ARouter.getInstance().navigation(TodoSubService::class.java)
        private val customLogService: CustomLogService = ARouter.getInstance().navigation(CustomLogService::class.java)

        /**
         * Filled only inside the pull callback and read in runTask after latch2 is released. Being
         * a set, repeated project ids from many issues collapse to one entry.
         */
        private val projectIds = mutableSetOf<Long>()
        /**
         * Read once at construction for the bundle, while uploadLocalIssues fetches its own copy
         * on each call.
         */
        private val categoryClasses = CategoryClassChecker.getCategoryClsList()

        override fun runTask(task: SyncTask) {
            startTask(task)

            prepare()

            // Each latch starts at one and is counted down once by its phase, so await blocks
            // until that phase reports done.
            val latch1 = CountDownLatch(1)
            uploadLocalIssues(latch1)
            latch1.await()

            val latch2 = CountDownLatch(1)
            syncRemoteIssues(latch2)
            latch2.await()

            // Needs at least one sync row, because with none lastIndex is -1 and get throws.
            val lastRow = plan.syncRows.get(plan.syncRows.lastIndex)
            val bundle = lastRow.bundle

            bundle.putString("yanfang" + "_PROJECT_ID", QueryUtils.joinLongIds(projectIds.toList()))

            // The set of classes is copied into a new ArrayList because putIntegerArrayList takes
            // that type.
            bundle.putIntegerArrayList("yanfang" + "_CATEGORY_CLS",
                    ArrayList<Int>().apply {
                        addAll(categoryClasses)
                    })

            finishTask {

            }
        }

        /**
         * Returns only after every project's upload callback has counted down the inner latch. So
         * the outer latch is already released when runTask reaches await.
         */
        private fun uploadLocalIssues(latch: CountDownLatch) {
            val categoryClasses = CategoryClassChecker.getCategoryClsList()
            val localIssueList = issueSyncService.getUploadIssueList(categoryClasses)
            if (localIssueList.isEmpty()) {
                reportProgress(1)
                latch.countDown()
                return
            }

            // 按 projectId 分组上传
            val localIssueListMap = localIssueList.groupBy { it.project_id }

            // Sized to the number of project groups, and each successful upload callback counts
            // down one. For example, issues in projects 3, 3 and 8 make two groups and a count of
            // 2.
            val localIssueListLatchDown = CountDownLatch(localIssueListMap.size)
            localIssueListMap.forEach roof@{ map ->

                val localIssueListProjectIds = map.key
                val localIssueListProjectValue = map.value

                if (localIssueListProjectValue.isEmpty()) return@roof

                val buildingIssueFeedBackRequest = issueSyncService.buildUploadIssueList(localIssueListProjectValue)

                // Serialized once, and the same string is used for the debug log and as the upload
                // body.
                val issueJson = Gson().toJson(buildingIssueFeedBackRequest)
                customLogService.log("debug", "\u95ee\u9898", issueJson)

                BuildingHouseApi.getInstance().uploadIssues(localIssueListProjectIds,
                        issueJson,
                        scheduler())
                        .subscribe(object : Consumer<List<String>> {
                            override fun accept(droppedInfos: List<String>) {
                                // Passes the request object together with the list of strings the
                                // server returned for this upload.
                                issueSyncService.handleUploadedIssues("gongcheng", null, buildingIssueFeedBackRequest, droppedInfos)
                                localIssueListLatchDown.countDown()
                            }
                        }, SyncProcess.SyncObserver("B07", currentTask()))
            }

            localIssueListLatchDown.await()
            reportProgress(1)
            latch.countDown()
        }

        /**
         * If the task is already stopped, it releases the latch without pulling. Otherwise one
         * callback does all saving, then reports progress and releases the latch last.
         */
        private fun syncRemoteIssues(c: CountDownLatch) {
            if (isStopped()) {
                c.countDown()
                return
            }
            BuildingHouseApi.getInstance().getHouseApi().pullIssueTodo(scheduler())
                    .subscribe(object : Consumer<IssueTodoResponse> {
                        override fun accept(t: IssueTodoResponse) {
                            // 问题
                            val buildingIssueList = t.issue_list

                            // For example, pulled issues with project ids 5, 5 and 7 add {5, 7}.
                            projectIds.addAll(buildingIssueList.map { po -> po.project_id })

                            IssueSyncHelper.saveIssues(issueSyncService, buildingIssueList)
                            if (!ListUtil.isEmpty(buildingIssueList)) {
                                splitAndUploadIssues(buildingIssueList)
                            }

                            // 问题日志
                            t.log_list.groupBy { it.project_id }
                                    .forEach { (projectId, buildingIssueLogList) ->
                                        IssueSyncHelper.saveIssueLogs(issueSyncService,
                                                "yanfang",
                                                projectId,
                                                buildingIssueLogList,
                                                true, null)
                                    }

                            // 附件
                            val issueAttachmentList = t.attachment_list
                            IssueSyncHelper.saveAttachments(issueSyncService, "yanfang", issueAttachmentList)

                            reportProgress(1)
                            c.countDown()
                        }

                    }, SyncProcess.SyncObserver("House14", currentTask()))
        }

        private fun splitAndUploadIssues(list: List<BuildingIssue>) {
            val list1 = ArrayList<BuildingIssue>()
            val list2 = ArrayList<BuildingIssue>()
            val list3 = ArrayList<BuildingIssue>()
            val list4 = ArrayList<BuildingIssue>()

            list.forEach { issue ->
                val categoryClass = issue.category_cls
                when (categoryClass) {
                    26 -> list1.add(issue)
                    28 -> list2.add(issue)
                    31 -> list3.add(issue)
                    30 -> list4.add(issue)
                }
            }

            if (list1.size > 0) {
                todoSubService.saveTodoList("rhyf", IssueSyncHelper.buildTodoList(list1, "rhyf"))
            }
            if (list2.size > 0) {
                todoSubService.saveTodoList("fhys", IssueSyncHelper.buildTodoList(list2, "fhys"))
            }
            if (list3.size > 0) {
                todoSubService.saveTodoList("gdkf", IssueSyncHelper.buildTodoList(list3, "gdkf"))
            }
            if (list4.size > 0) {
                todoSubService.saveTodoList("cjcy", IssueSyncHelper.buildTodoList(list4, "cjcy"))
            }
        }
    }
}
