/*
 * Runs one house-inspection sync pass as a routed SyncBizService: startSync builds a Process from
 * the supplied args and hands it the SyncTask, and cancel forwards to that same Process.
 * Process.execute reads the project, task ids, area and download settings from the current row,
 * then runs two phases, each gated by a CountDownLatch sized to the number of step calls it
 * starts. The first phase pushes locally changed issues, logs and reports and pulls project-level
 * settings; the second starts only after all of those have counted down and pulls issue lists,
 * patches, reports and settings for each task. Each step counts its latch down once on its
 * success, empty-input and cancelled paths, so the latch sizes must match the calls made.
 */
package cn.nordalix.house.sync.service

import android.content.Context
import android.text.TextUtils
import app.base2.DefaultValues
import app.house.helper.HouseAcceptanceItemService
import app.house.helper.HouseCheckLogManager
import app.house.helper.HouseReportManager
import app.house.helper.IssueDataHelper
import app.house.helper.ProjCustomSettingManager
import app.house.helper.TaskMemberChecker
import app.house.helper.TaskRolePermission
import app.issue.sync.HouseIssueSyncHelper
import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.CategoryNecessaryLogCondition
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.setting.ProjectSettingService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.SyncResultLogger
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.biz.service.issue.IssueConditionSettingService
import cn.nordalix.house.biz.service.issue.IssueSyncService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.condition.TaskFilterCondition
import cn.nordalix.house.domain.dto.RepossessionInfoDTO
import com.google.gson.Gson
import house.api.HouseHttpService
import io.reactivex.Observable
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 同步服务接口实现
 */
@Route(path = "/house/sync/house/common")
class SyncHouseCommonService : SyncBizService {

    /**
     * Stored by init and read when startSync builds the Process, so init has to run before
     * startSync.
     */
    private lateinit var context: Context
    /**
     * Assigned only in startSync; cancel reads it, so calling cancel before any startSync throws
     * because the lateinit property is still unset.
     */
    private lateinit var process: SyncProcess

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Process obtains every request through HouseHttpService.getInstance(), and that shared
     * instance gets its host and token here.
     */
    override fun setHostAndToken(host: String, token: String) {
        HouseHttpService.init(host, token)
    }

    /**
     * Each call replaces process with a new instance, so a later cancel reaches only the most
     * recent pass. The listener and thread pool are set on the Process before execute starts any
     * step.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    // 同步过程
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        /**
         * Passed unchanged to the issue, log and attachment helpers and to syncIssueUpdates.
         */
        private val bizKey = "yanfang"
        /**
         * All services are looked up through ARouter once, when the Process is constructed, and
         * reused by every step of the pass.
         */
        private val projectService = ARouter.getInstance().navigation(ProjectService::class.java)
        private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
        private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
        private val issueSyncService = ARouter.getInstance().navigation(IssueSyncService::class.java)
        private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
        private val projectSettingService =
            ARouter.getInstance().navigation(ProjectSettingService::class.java)
        private val categoryNecessaryLogService =
            ARouter.getInstance().navigation(CategoryNecessaryLogService::class.java)
        private val issueConditionSettingService =
            ARouter.getInstance().navigation(IssueConditionSettingService::class.java)

        // 当前项目下任务的专业集合
        private var categoryClsSet: MutableSet<Int> = LinkedHashSet()

        /**
         * Blocks the calling thread at two awaits: the steps only start requests, most of which
         * run on scheduler, and the latches are what make execute wait for them.
         */
        override fun execute(task: SyncTask) {
            initialize(task)

            // Bundle.getLong yields 0 when PROJECT_ID is absent, and that 0 is then sent as the
            // project id.
            val projectId = currentRow.rowBundle.getLong("PROJECT_ID")
            // Comma-joined ids of every locally known project, e.g. ids 3, 8 and 12 give "3,8,12";
            // used by syncNotices and syncTaskReports.
            val projectIds = TextUtils.join(",", projectService.allProjects.map { it.id })

            // Null when the bundle has no TASK_ID_ARRAY; then no per-task steps run and the two
            // latches start at 4 and 0.
            val taskIdArray = currentRow.rowBundle.getLongArray("TASK_ID_ARRAY")
            // An absent AREA_ID and a stored value equal to LONG_INVALID_NUMBER both become null,
            // which the upload steps receive as their area filter.
            val areaId = currentRow.rowBundle.getLong(
                "AREA_ID", DefaultValues.LONG_INVALID_NUMBER
            ).takeIf { it != DefaultValues.LONG_INVALID_NUMBER }
            // plan.userId is used as the timestamp handed to uploadIssues, pullIssueList and
            // pullIssueUpdates.
            val timestamp = plan.userId
            val isNeedDownload =
                currentRow.rowBundle.getBoolean("DOWNLOAD_PHOTO_SETTING")
            // An absent key means true here, while the pass-audit setting below defaults to false.
            val needDownloadBeforeThreeMonth =
                if (currentRow.rowBundle.containsKey("DOWNLOAD_BEFORE_THREE_MONTH_SETTING")) {
                    currentRow.rowBundle.getBoolean("DOWNLOAD_BEFORE_THREE_MONTH_SETTING")
                } else {
                    true
                }
            val isDownloadPassAuditFile =
                if (currentRow.rowBundle.containsKey("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING")) {
                    currentRow.rowBundle.getBoolean("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING")
                } else {
                    false
                }
            // Comma-joined team ids, used only by syncTaskReports.
            val teamIds = TextUtils.join(",", teamService.teams.map { it.id })
            markRunning()
            // 4个项目级步骤，每个任务另有6个步骤
            val countDownLatch = CountDownLatch(4 + (taskIdArray?.size ?: 0) * 6)
            // syncAreas and syncCheckItems both receive the project id here, in parameters named
            // taskId.
            syncTaskList(projectId, countDownLatch)
            syncAreas(projectId, countDownLatch)
            syncCheckItems(projectId, countDownLatch)
            syncNotices(projectIds, countDownLatch)

            // The upload steps read local data synchronously on this thread before starting their
            // requests, so this loop itself takes time proportional to the pending local changes.
            taskIdArray?.forEach { taskId ->
                uploadIssues(projectId, taskId, areaId, timestamp, countDownLatch)
                uploadCategoryNecessaryLogs(projectId, taskId, areaId, countDownLatch)
                uploadIssueLogs(projectId, taskId, areaId, countDownLatch)
                // getTask may return null; uploadTaskLogs still counts down in that case so the
                // latch stays balanced.
                uploadTaskLogs(taskService.getTask(taskId), areaId, countDownLatch)
                pullIssueRoles(taskId, countDownLatch)
                syncTaskSquads(taskId, countDownLatch)
            }

            // Phase two starts only after every phase-one step, including all paged pulls of issue
            // members, has counted down.
            countDownLatch.await()
            // 每个任务有9个步骤
            val countDownLatch2 = CountDownLatch(9 * (taskIdArray?.size ?: 0))
            taskIdArray?.forEach { taskId ->
                val lastUpdateTime = httpPortService.getUpdatedSecond("House06", taskId.toString())
                pullIssueList(
                    projectId,
                    taskId,
                    timestamp,
                    isNeedDownload,
                    needDownloadBeforeThreeMonth,
                    isDownloadPassAuditFile,
                    countDownLatch2
                )
                syncCategoryLogs(taskId, countDownLatch2)
                syncIssueUploads(
                    projectId, taskId, lastUpdateTime, isNeedDownload,
                    needDownloadBeforeThreeMonth, isDownloadPassAuditFile, countDownLatch2
                )
                // Looked up again because the task list may have changed during phase one; a null
                // task is handled inside syncTaskReports and syncRepossessionTask.
                val task = taskService.getTask(taskId)
                syncTaskReports(task, projectIds, teamIds, countDownLatch2)
                // syncIssueDetails and syncConditionSettings receive the task id as a string, in
                // parameters named projectIds.
                syncIssueDetails(taskId.toString(), countDownLatch2)
                syncConditionSettings(taskId.toString(), countDownLatch2)
                syncIssuePatch(projectId, taskId, countDownLatch2)
                pullIssueUpdates(taskId, timestamp, countDownLatch2)
                syncRepossessionTask(task, countDownLatch2)
            }
            // The second await returns only after all nine steps of every task have counted down;
            // only then is advance called.
            countDownLatch2.await()
            advance { }
        }

        /**
         * Project-level step whose errors go to reportThenCountDown with the key "House01", like
         * the other steps with their own keys.
         */
        private fun syncTaskList(projectId: Long, countDownLatch: CountDownLatch) {
            // A cancelled step counts down without calling setProgress, so a cancelled pass
            // reports less than its full progress; the same check opens most steps below.
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // The filter passes the tasks whose status is neither 2 nor 3 to
            // taskService.deleteTasks, and only then is the category set rebuilt from the tasks
            // stored for this project.
            HouseHttpService.getInstance().getTaskList(scheduler).subscribe(
                { responseList ->
                    // 过滤掉状态为2或3的任务
                    taskService.deleteTasks(responseList.filterTo(mutableListOf()) {
                        !(it.status == 2 || it.status == 3)
                    })
                    // Cleared first so category_cls values from an earlier response do not survive
                    // into this one.
                    categoryClsSet.clear()
                    // 获取当前用户有权限的专业
                    val taskFilterCondition = TaskFilterCondition().apply {
                        projectIds = listOf<Long>(projectId)
                        this.categoryClsList = ModulePermissionHelper.getSpecialModuleCodes()
                    }
                    val tasks = taskService.filterTasks(taskFilterCondition)
                    tasks.forEach {
                        categoryClsSet.add(it.category_cls)
                    }
                    setProgress(1)
                    countDownLatch.countDown()
                },
                reportThenCountDown("House01", countDownLatch)
            )
        }

        /**
         * Forwards the given string unchanged; execute calls this with a task id.
         */
        private fun syncConditionSettings(
            projectIds: String?,
            countDownLatch: CountDownLatch
        ) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // The response is converted by receiveCondition2SettingAdapter, and nothing is saved
            // when that list is empty, so an empty response leaves the stored settings as they
            // were.
            HouseHttpService.getInstance().getTaskReceiveConditionSetting(scheduler, projectIds)
                .subscribe(
                    {
                        val projectSettingList = ArrayList<ProjectSettingV2>()
                        val projectSettingAdapterList = it.receiveCondition2SettingAdapter()
                        if (projectSettingAdapterList.isNotEmpty()) {
                            projectSettingList.addAll(projectSettingAdapterList)
                        }
                        if (projectSettingList.isNotEmpty()) {
                            projectSettingService.saveProjectSettings(projectSettingList)
                        }
                        setProgress(1)
                        countDownLatch.countDown()
                    },
                    reportThenCountDown("House74", countDownLatch)
                )
        }

        /**
         * Stores the squads and the member roles of one task, keyed by its task id, in
         * TaskMemberChecker and TaskRolePermission.
         */
        private fun syncTaskSquads(
            taskId: Long,
            countDownLatch: CountDownLatch
        ) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().getTaskSquadAndMembers(taskId, scheduler)
                .subscribe(
                    {
                        val squads = it.squadList
                        val roles = it.memberList
                        TaskMemberChecker.getInstance().saveTaskSquads(taskId, squads)
                        TaskRolePermission.getInstance().saveTaskRoles(taskId, roles)
                        setProgress(1)
                        countDownLatch.countDown()
                    },
                    reportThenCountDown("House03", countDownLatch)
                )
        }

        /**
         * Selects the local logs of this task and area that are marked for upload, narrows them
         * with filterNecessaryLogs, and pushes them as one JSON list; with nothing to send it
         * reports progress and counts down without a request.
         */
        private fun uploadCategoryNecessaryLogs(
            projectId: Long,
            taskId: Long,
            areaId: Long?,
            countDownLatch: CountDownLatch
        ) {
            val categoryNecessaryLogCondition = CategoryNecessaryLogCondition().apply {
                this.taskId = taskId
                this.areaId = areaId
                needUpload = true
            }
            val logs = categoryNecessaryLogService.queryLogs(categoryNecessaryLogCondition)
            val uploadLogs = categoryNecessaryLogService.filterNecessaryLogs(logs)
            if (uploadLogs.isEmpty()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }
            // The JSON is built before the cancel check, so a cancelled pass still pays for
            // serialising but sends nothing.
            val listJson = Gson().toJson(uploadLogs)
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().pushCategoryNecessaryLog(
                projectId, taskId, listJson
            )
                .subscribeOn(scheduler)
                .subscribe(
                    {
                        // Only the list that was sent is deleted, and only after the push
                        // succeeded, so logs from a failed or cancelled push remain in local
                        // storage.
                        categoryNecessaryLogService.deleteLogs(uploadLogs)
                        setProgress(1)
                        countDownLatch.countDown()
                    },
                    reportThenCountDown("House13", countDownLatch)
                )
        }

        /**
         * Pulls issue members for one task page by page, starting from the House08 time saved for
         * this task, and saves the server timestamp of the last page as the next starting time.
         */
        private fun pullIssueRoles(taskId: Long, countDownLatch: CountDownLatch) {
            // Running total of members over all pages, logged once on the last page.
            val size = intArrayOf(0)
            var startId: Long = 0
            val lastUpdateTime = httpPortService.getUpdatedSecond("House08", taskId.toString())

            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // concatMap builds each request only after the previous page has been handled, so it
            // reads the startId stored by that page; takeUntil ends the stream on last_id 0 or on
            // cancel. doOnComplete counts down only when the stream ended with a nonzero cursor,
            // i.e. by cancellation, because the last-page branch has already counted down and
            // reset startId to 0.
            Observable.range(0, Int.MAX_VALUE)
                .subscribeOn(scheduler)
                .concatMap {
                    // The first request uses startId 0; later ones use the last_id of the previous
                    // page.
                    HouseHttpService.getInstance().getIssueMembers(taskId, lastUpdateTime, startId)
                        .toObservable()
                }
                .takeUntil { response ->
                    (response.last_id != null && response.last_id == 0L) || isCancelled
                }
                .doOnComplete { if (startId != 0L) countDownLatch.countDown() }
                .subscribe(
                    { response ->
                        val roles = response.member_list
                        size[0] += roles.size
                        HouseIssueSyncHelper.uploadIssueRoles(roles)
                        // For example last_id 57 makes the next request continue from 57, while
                        // last_id 0 marks this page as the last one.
                        startId = response.last_id.toLong()
                        // Last page: the House08 time is saved, the total is logged and the latch
                        // is counted down once; a pass cancelled mid-paging saves no time, so the
                        // next pass starts again from the old one.
                        if (startId == 0L) {
                            httpPortService.saveHttpPort(
                                "House08",
                                response.httpResponse.timestamp, taskId.toString()
                            )
                            SyncResultLogger.logIntResult(
                                "/houseqm/v3/papi/houseqm/issue_members/",
                                "taskId", taskId.toString(), "issue", size[0]
                            )
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    },
                    reportThenCountDown("House08", countDownLatch)
                )
        }

        /**
         * Pages through the issue list of one task from the saved House06 time, stores issues,
         * logs and attachments of each page, and reports 10 progress units in total when it
         * reaches the last page.
         */
        private fun pullIssueList(
            projectId: Long,
            taskId: Long,
            timestamp: Long,
            isDownloadFile: Boolean,
            isNeedDownloadBeforeThreeMonth: Boolean,
            isDownloadPassAuditFile: Boolean,
            countDownLatch: CountDownLatch
        ) {
            // A set, so an issue uuid returned on more than one page is counted only once in the
            // logged total.
            val issueUuidList = HashSet<String>()
            val issueLogSize = intArrayOf(0)
            var lastId: Long = 0
            // Zero when no House06 time has been saved for this task.
            val lastUpdateTime = httpPortService.getUpdatedSecond("House06", taskId.toString())
            var addAttachmentSize = 0
            var deleteAttachmentSize = 0
            var progressCount = 0

            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // concatMap 为一次次请求，直到请求的终点；
            // takeUntil则在遇到response.last_id为0后，便停止继续向下进行
            // subscribe订阅，一次次处理返回的值；
            Observable.range(0, Int.MAX_VALUE)
                .subscribeOn(scheduler)
                .concatMap {
                    // Reads lastId when the request is built, which concatMap does only after the
                    // previous page was handled.
                    HouseHttpService.getInstance().getMyIssueList(taskId, lastId, lastUpdateTime).
                    toObservable()
                }
                .takeUntil { response ->
                    (response.last_id != null && response.last_id == 0L) || isCancelled
                }
                .doOnComplete { if (lastId != 0L) countDownLatch.countDown() }
                .subscribe(
                    { response ->
                        val issues = response.issue_list
                        issueUuidList.addAll(issues.map { it.uuid })

                        val logs = response.log_list
                        // log_list may be null; then this page adds nothing to the log count.
                        logs?.apply { issueLogSize[0] += this.size }

                        // Each page is passed to markIrrelevantIssues with its issues and logs
                        // before the issues and logs are stored.
                        HouseIssueSyncHelper.markIrrelevantIssues(taskId, timestamp, issues, logs)
                        HouseIssueSyncHelper.uploadIssues(issueSyncService, issues)
                        HouseIssueSyncHelper.uploadIssueLogs(
                                issueSyncService, bizKey, projectId,
                                logs, isDownloadFile, isNeedDownloadBeforeThreeMonth, isDownloadPassAuditFile, taskId
                        )

                        val attachments = response.attachment_list
                        HouseIssueSyncHelper.uploadAttachments(
                            issueSyncService, bizKey, attachments, taskId,
                        )
                        // Status 1 counts as an added attachment and any other status as a deleted
                        // one; statuses 1, 1 and 2 across all pages log add 2 and delete 1.
                        for (attachment in attachments) {
                            val status = attachment.status
                            if (status == 1) {
                                addAttachmentSize++
                            } else {
                                deleteAttachmentSize++
                            }
                        }
                        // At most 9 units are reported while paging, leaving at least one for the
                        // last page.
                        if (progressCount < 9) {
                            setProgress(1)
                            progressCount++
                        }
                        lastId = response.last_id.toLong()
                        // The last page saves the server timestamp under House06 and logs the
                        // totals of all pages.
                        if (lastId == 0L) {
                            val httpResponse = response.httpResponse
                            httpPortService.saveHttpPort(
                                "House06", httpResponse.timestamp, taskId.toString()
                            )
                            SyncResultLogger.logIntResult(
                                "issue", "taskId", taskId.toString(), "issue",
                                issueUuidList.size
                            )
                            SyncResultLogger.logIntResult(
                                "issueLog", "taskId", taskId.toString(), "issueLog",
                                issueLogSize[0]
                            )
                            val attachmentCountMap = hashMapOf<String, Int>(
                                "add" to addAttachmentSize,
                                "delete" to deleteAttachmentSize
                            )
                            SyncResultLogger.logResults(
                                "IssueAttachment", "taskId", taskId.toString(),
                                attachmentCountMap
                            )

                            // Tops the total up to 10: three pages report 3 while paging and 7
                            // here; twelve pages report 9 and then 1.
                            val leftProgress = 10 - progressCount
                            if (leftProgress > 0) {
                                setProgress(leftProgress)
                            }
                            // The only count-down on this path; doOnComplete then sees lastId 0
                            // and does not count again.
                            countDownLatch.countDown()
                        }
                    },
                    reportThenCountDown("House06", countDownLatch)
                )
        }

        /**
         * Pulls category-necessary logs changed since the House12 time of this task and hands them
         * to updateNecessaryLogs.
         */
        private fun syncIssuePatch(
            projectId: Long,
            taskId: Long,
            countDownLatch: CountDownLatch
        ) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            val lastUpdateTime = httpPortService.getUpdatedSecond("House12", taskId.toString())

            HouseHttpService.getInstance().getCategoryMustCheckLog(projectId, taskId, lastUpdateTime)
                .subscribeOn(scheduler).subscribe(
                    { logList ->
                        TimestampConverter.toMillis(
                            HouseCategoryNecessaryLog::class.java, logList, "check_at"
                        )
                        // The flag is true when getUpdatedSecond returned 0 for this task, telling
                        // updateNecessaryLogs that no earlier House12 time exists.
                        categoryNecessaryLogService.updateNecessaryLogs(taskId, lastUpdateTime == 0L, logList)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("House12", countDownLatch)
                )
        }

        /**
         * Its timestamp parameter receives the House06 time that execute read before pullIssueList
         * started.
         */
        private fun syncIssueUploads(
            projectId: Long,
            taskId: Long,
            timestamp: Long,
            isDownloadFile: Boolean,
            isNeedDownloadBeforeThreeMonth: Boolean,
            isDownloadPassAuditFile: Boolean,
            countDownLatch: CountDownLatch
        ) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().getMyIssuePatchList(taskId, timestamp)
                .subscribeOn(scheduler).subscribe(
                    { issuePatchResponse ->
                        val logs = issuePatchResponse.log_list
                        // attachment_list may be null; then no attachments are stored and both
                        // attachment counts stay 0.
                        val attachments = issuePatchResponse.attachment_list
                        HouseIssueSyncHelper.uploadIssueLogs(
                            issueSyncService, bizKey, projectId, logs, isDownloadFile,
                            isNeedDownloadBeforeThreeMonth,
                            isDownloadPassAuditFile, taskId
                        )
                        if (attachments != null) {
                            HouseIssueSyncHelper.uploadAttachments(
                                issueSyncService, bizKey, attachments,
                                taskId
                            )
                        }
                        var addAttachmentSize = 0
                        var deleteAttachmentSize = 0
                        // Null logs count as 0 in the logged result.
                        val logSize = logs?.size ?: 0
                        for (attachment in attachments.orEmpty()) {
                            val status = attachment.status
                            if (status == 1) {
                                addAttachmentSize++
                            } else {
                                deleteAttachmentSize++
                            }
                        }
                        val attachmentCountMap = hashMapOf<String, Int>(
                            "add" to addAttachmentSize,
                            "delete" to deleteAttachmentSize
                        )
                        SyncResultLogger.logResults(
                            "IssuePatch:IssueAttachment", "taskId",
                            taskId.toString(), attachmentCountMap
                        )
                        SyncResultLogger.logIntResult(
                            "IssuePatch:IssueLog", "taskId", taskId.toString(), "issueLog",
                            logSize
                        )
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("House10", countDownLatch)
                )
        }

        /**
         * Files referenced by the check info are downloaded before the logs are saved with the
         * timestamp from execute.
         */
        private fun pullIssueUpdates(
            taskId: Long,
            timestamp: Long,
            countDownLatch: CountDownLatch
        ) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().getCheckInfo(taskId, scheduler)
                .subscribe(
                    { response ->
                        HouseCheckLogManager.downloadFiles(taskId, response)
                        HouseCheckLogManager.saveLogs(response, timestamp)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("House69", countDownLatch)
                )
        }

        /**
         * Pushes this task's pending reports for the area as one JSON list; on success it uploads
         * the sign files, deletes the sent reports and lets downloadReportsAndRecords store the
         * server's reports and count the latch down.
         */
        fun uploadTaskLogs(
            task: HouseTask?, areaId: Long?,
            countDownLatch: CountDownLatch
        ) {
            // A missing task still reports progress and counts down, keeping the phase-one latch
            // balanced.
            if (task == null) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }
            val uploadInfoList = HouseReportManager.getInstance().buildUploadInfos(task, areaId)
            if (uploadInfoList.isEmpty()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }
            val uploadJson = Gson().toJson(uploadInfoList)
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // The task's category_cls is sent along with the reports.
            val categoryCls = task.category_cls
            HouseHttpService.getInstance().pushRepossessionInfo(uploadJson, categoryCls, scheduler)
                .subscribe(
                    {
                        HouseReportManager.getInstance().uploadSignFiles(task.task_id, uploadInfoList)
                        HouseReportManager.getInstance().deleteUploadedReports(uploadInfoList)
                        downloadReportsAndRecords(task, countDownLatch, it)
                    }, reportThenCountDown("House18", countDownLatch)
                )
        }

        /**
         * Receives the project id from execute in its taskId parameter and saves whatever
         * condition settings the server returns for it.
         */
        private fun syncCheckItems(
            taskId: Long,
            countDownLatch: CountDownLatch
        ) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().getIssueConditionSetting(scheduler, taskId)
                .subscribe(
                    { response ->
                        issueConditionSettingService.saveConditionSettings(response)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("House80", countDownLatch)
                )
        }

        /**
         * Replaces acceptance item settings for the task's category, queried with the team ids and
         * project ids joined in execute and a null first argument.
         */
        private fun syncTaskReports(
            task: HouseTask?,
            projectIds: String?,
            teamIds: String?,
            countDownLatch: CountDownLatch
        ) {
            // A missing task still reports progress and counts down, keeping the phase-two latch
            // balanced.
            if (task == null) {
                finishTaskReport(countDownLatch)
                return
            }
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            val categoryCls = task.category_cls
            HouseHttpService.getInstance()
                .getAcceptanceItemsSetting(null, teamIds, categoryCls, projectIds, scheduler)
                .subscribe(
                    { settingList ->
                        HouseAcceptanceItemService.getInstance().replaceNullTaskItems(settingList)
                        finishTaskReport(countDownLatch)
                    }, reportThenCountDown("House04", countDownLatch)
                )
        }

        /**
         * Shared by uploadTaskLogs and syncRepossessionTask; its finishStep call is the single
         * count-down for whichever of the two called it.
         */
        private fun downloadReportsAndRecords(
            task: HouseTask,
            countDownLatch: CountDownLatch,
            response: RepossessionInfoDTO
        ) {
            val reportList = response.repossessionInfo
            val recordList = response.repossessionMeterRecord
            HouseReportManager.getInstance().downloadSignFiles(task.task_id, reportList, recordList)
            // recordList may be null, in which case nothing is flagged; the flag is set before
            // syncReportsAndRecords so the stored records already carry it.
            recordList?.forEach { it.sync_flag = true }
            HouseReportManager.getInstance().syncReportsAndRecords(reportList, recordList)
            finishStep(countDownLatch)
        }

        private fun finishTaskReport(countDownLatch: CountDownLatch) {
            setProgress(1)
            countDownLatch.countDown()
        }

        /**
         * Builds the upload payload from the local issues of this task and area; with nothing to
         * send it reports progress and counts down without a request.
         */
        fun uploadIssues(
            projectId: Long,
            taskId: Long,
            areaId: Long?,
            timestamp: Long,
            countDownLatch: CountDownLatch
        ) {
            // A null areaId is passed through unchanged.
            val localIssueList = issueSyncService.getIssuesByTask(taskId, areaId)
            val uploadIssueAttachments =
                issueSyncService.buildUploadIssueLogs(context, localIssueList)
            if (uploadIssueAttachments.isEmpty()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }
            val listJson = Gson().toJson(uploadIssueAttachments)
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().pushIssue(projectId, listJson, scheduler)
                .subscribe(
                    { responseList ->
                        issueSyncService.syncIssueUpdates(
                            bizKey, taskId, uploadIssueAttachments, responseList,
                            timestamp
                        )
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("House05", countDownLatch)
                )
        }

        /**
         * Pushes check logs pending for this task and area, then transfers files in both
         * directions and updates the status of the sent logs.
         */
        fun uploadIssueLogs(
            projectId: Long,
            taskId: Long,
            areaId: Long?,
            countDownLatch: CountDownLatch
        ) {
            // Unlike the other upload steps, a null area is converted back to LONG_INVALID_NUMBER
            // for this query.
            val logsToUpload = HouseCheckLogManager.findLogsToUpload(
                taskId, areaId ?: DefaultValues.LONG_INVALID_NUMBER
            )
            if (logsToUpload.isEmpty()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }
            val jsonLogList = Gson().toJson(logsToUpload)
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().pushCheckInfo(projectId, jsonLogList, scheduler)
                .subscribe(
                    { infoList ->
                        HouseCheckLogManager.uploadFiles(taskId, logsToUpload)
                        HouseCheckLogManager.downloadFiles(taskId, infoList)
                        // Status is updated only after the push succeeded, and only for the logs
                        // that were sent.
                        HouseCheckLogManager.updateLogsStatus(logsToUpload)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("House68", countDownLatch)
                )
        }

        /**
         * Receives a task id string in its projectIds parameter and replaces the stored task
         * acceptance items with the response.
         */
        private fun syncIssueDetails(
            projectIds: String?,
            countDownLatch: CountDownLatch
        ) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().getTaskAcceptanceItemsSetting(projectIds, scheduler)
                .subscribe(
                    { list ->
                        HouseAcceptanceItemService.getInstance().replaceTaskItems(list)
                        setProgress(1)
                        countDownLatch.countDown()
                    },
                    reportThenCountDown("House75", countDownLatch)
                )
        }

        /**
         * Downloads the repossession reports and meter records of one task by task id and
         * category; downloadReportsAndRecords does the count-down on success.
         */
        private fun syncRepossessionTask(
            task: HouseTask?, countDownLatch: CountDownLatch
        ) {
            // A missing task still reports progress and counts down so the phase-two latch stays
            // balanced.
            if (task == null) {
                finishRepossessionTask(countDownLatch)
                return
            }
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            val taskId = task.task_id
            val categoryCls = task.category_cls
            HouseHttpService.getInstance().getRepossessionInfo(taskId, categoryCls, scheduler)
                .subscribe(
                    {
                        downloadReportsAndRecords(task, countDownLatch, it)
                    }, reportThenCountDown("House19", countDownLatch)
                )
        }

        private fun finishRepossessionTask(countDownLatch: CountDownLatch) {
            setProgress(1)
            countDownLatch.countDown()
        }

        /**
         * Replaces the stored issue field settings with those returned for all known projects,
         * with a null second argument.
         */
        private fun syncNotices(projectIds: String?, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().getIssueFieldSetting(projectIds, null, scheduler)
                .subscribe(
                    { settingList ->
                        IssueDataHelper.getInstance().replaceIssueFields(settingList)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("House20", countDownLatch)
                )
        }

        /**
         * Receives the project id from execute in its taskId parameter and replaces all project
         * custom settings with the response.
         */
        private fun syncAreas(taskId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().getProjCustomSetting(taskId.toString(), scheduler).subscribe(
                {
                    ProjCustomSettingManager.getInstance().replaceAll(it)
                    setProgress(1)
                    countDownLatch.countDown()
                },
                reportThenCountDown("House21", countDownLatch)
            )
        }

        /**
         * Deletes local issues whose uuids the server lists for this task, so only the uuids in
         * the response are removed.
         */
        private fun syncCategoryLogs(taskId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            HouseHttpService.getInstance().getNotMyUuids(taskId, scheduler)
                .subscribe(
                    {
                        HouseIssueSyncHelper.deleteIssuesByUuid(it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("House82", countDownLatch)
                )
        }

        /**
         * Single progress unit and count-down used at the end of downloadReportsAndRecords.
         */
        private fun finishStep(latch: CountDownLatch) {
            setProgress(1)
            latch.countDown()
        }
    }
}
