/*
 * Runs one task's issue sync in three phases. First it uploads local issues and category
 * necessary-check logs. Then it downloads issue members, issues, attachments, incremental patches
 * and the task's check logs, and finally it downloads issue logs. SyncHouseIssueService only wires
 * a SyncConfig into the private HouseIssueSyncProcess and starts it. runTask on that process
 * drives every phase and blocks between phases on a CountDownLatch that each step counts down
 * once, whether it succeeds, errors, has nothing to send or is cancelled. Paged pulls keep a
 * server timestamp per tag and task in HttpPortService, and each step adds at most one unit of
 * progress, eight in all.
 */
package cn.nordalix.building.biz.sync.service.house

import android.content.Context
import cn.nordalix.bizbase.BaseConstant
import cn.nordalix.brirevio.db.dataobject.building.BuildingCategoryNecessaryLog
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.SyncDataHelper
import cn.nordalix.brirevio.sync.SyncStatLogger
import cn.nordalix.bizsync.entity.SyncConfig
import sync.SyncTask
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.base.SyncProcess.SyncObserver
import cn.nordalix.building.biz.service.category.BuildingCategoryNecessaryLogService
import cn.nordalix.building.biz.service.issue.BuildingIssueSyncService
import cn.nordalix.building.biz.sync.api.BuildingHouseApi
import cn.nordalix.building.biz.sync.helper.IssueSyncHelper
import cn.nordalix.building.domain.biz.CategoryNecessaryLogCondition
import cn.nordalix.building.domain.response.IssueAttachmentResponse
import cn.nordalix.building.domain.response.IssueLogResponse
import cn.nordalix.building.domain.response.IssuePatchResponse
import cn.nordalix.building.domain.response.IssueResponse
import cn.nordalix.building.domain.response.IssueRoleResponse
import cn.nordalix.network.response.EmptyResponse
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch

class SyncHouseIssueService : SyncBizService {
    /**
     * Built in init(config); calling start() before that init throws, because the lateinit
     * property is still unset.
     */
    private lateinit var process: SyncProcess
    /**
     * Set by init(context), which has to run before init(config) because the process is
     * constructed with this context.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Copies the task list, listener and options from the config onto a fresh process, replacing
     * any earlier one.
     */
    override fun init(config: SyncConfig) {
        process = HouseIssueSyncProcess(context, config.getServiceName())
        process.setTaskList(config.getTaskList())
        process.setListener(config.getListener())
        process.setOptions(config.getOptions())
    }

    override fun start() {
        process.start()
    }

    override fun updateHost(host: String, token: String) {
    }

    private class HouseIssueSyncProcess(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        /**
         * Passed unchanged to the issue, log and attachment save helpers.
         */
        private val APP_CODE = "yanfang"
        /** 问题接口 */
        private val issueSyncService = ARouter.getInstance().navigation(BuildingIssueSyncService::class.java)
        /**
         * Stores and returns server timestamps keyed by an API tag plus the task id string, which
         * make each pull incremental.
         */
        private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
        private val customLogService = ARouter.getInstance().navigation(CustomLogService::class.java)
        /** 必检项接口 */
        private val categoryNecessaryLogService = ARouter.getInstance().navigation(BuildingCategoryNecessaryLogService::class.java)

        /**
         * Reads the project, area and photo settings from the sync context bundle, then runs the
         * phases in order. The same latch variable is reassigned for each phase, and each phase's
         * count equals the number of step methods started in it.
         */
        override fun runTask(task: SyncTask) {
            setTask(task)
            val syncContext = getSyncContext()
            val projectId = syncContext.getBundle().getLong("PROJECT_ID")
            // The bundle default marks a missing area; it is turned into null so the area filter
            // in the queries and in the check-log request is passed as absent.
            var areaId: Long? = syncContext.getBundle().getLong(
                    "AREA_ID", BaseConstant.LONG_INVALID_NUMBER)
            if (areaId == BaseConstant.LONG_INVALID_NUMBER) {
                areaId = null
            }
            getCurrentTask().markStarted()
            val taskId = getTaskId().toLong()
            val downloadPhotoSetting = syncContext.getBundle().getBoolean("DOWNLOAD_PHOTO_SETTING")
            // Stays null when the bundle lacks the key, so the save helpers can tell an unset
            // option from an explicit false.
            var downloadPassIssuePhotoSetting: Boolean? = null
            if (syncContext.getBundle().containsKey("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING")) {
                downloadPassIssuePhotoSetting = syncContext.getBundle().getBoolean("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING")
            }

            // Read before pullIssues runs, so syncIssuePatches gets the House06 timestamp from the
            // previous sync even if pullIssues saves a new one during this run.
            val apiTimestamp = httpPortService.getTimestamp("House06", taskId.toString() + "")

            onSyncStart()

            /* 1. 上传问题 */
            /* 2. 上传问题巡检必检项 */
            var countDownLatch = CountDownLatch(2)
            // syncIssues and uploadCategoryNecessaryLogs return right after subscribing, so both
            // uploads run together. await holds all downloads until both uploads have ended, with
            // success or error.
            syncIssues(projectId, taskId, areaId, countDownLatch)
            uploadCategoryNecessaryLogs(projectId, taskId, areaId, countDownLatch)
            countDownLatch.await()

            /* 3. 下载问题成员 */
            /* 4. 下载问题 */
            /* 5. 下载问题的附件 */
            /* 6. 下载问题的增量数据 */
            /* 7. 下载该任务的必检项 */
            countDownLatch = CountDownLatch(5)
            // The three paged pulls block their caller until their loops end, so they run one
            // after another on this thread. Only syncIssuePatches and pullCategoryNecessaryLogs
            // return early and finish asynchronously before await releases.
            pullIssueMembers(taskId, countDownLatch)
            pullIssues(taskId, countDownLatch)
            pullIssueAttachments(taskId, countDownLatch)
            syncIssuePatches(projectId, taskId, apiTimestamp, downloadPhotoSetting, downloadPassIssuePhotoSetting, countDownLatch)
            pullCategoryNecessaryLogs(projectId, taskId, areaId, countDownLatch)
            countDownLatch.await()

            /* 8. 下载问题流程 */
            countDownLatch = CountDownLatch(1)
            // Issue logs are pulled only after the issues, attachments and patches of the previous
            // phase have been handled.
            pullIssueLogs(projectId, taskId, downloadPhotoSetting, downloadPassIssuePhotoSetting, countDownLatch)
            countDownLatch.await()

            // Reached even when steps failed or were cancelled, since every error and cancel path
            // still counts its latch down.
            finish { }
        }

        /**
         * 最后一条同步日志中的时间戳作为这次数据开始同步时间(timestamp)，并且把issue api的last_id设为0
         */
        @Throws(InterruptedException::class)
        private fun pullIssues(taskId: Long, countDownLatch: CountDownLatch) {
            // Paging starts at last_id 0 and follows the last_id each response returns. For
            // example, responses with last_id 120, then 245, then 0 give three requests, and only
            // the third saves the response timestamp. A run that fails midway keeps the old
            // House06 timestamp, so the next run requests the whole window again.
            var lastId: Long = 0
            var hasRemainData = true
            val apiTimestamp = httpPortService.getTimestamp("House06", taskId.toString() + "")

            // 记录已同步问题的uuid，用于统计数量
            val hasSyncedIssueUUIDs = HashSet<String>()
            // 按last_id分页拉取，直到服务端返回的last_id为0
            while (hasRemainData && !isCancelled()) {
                // Each page waits on its own latch, so lastId and hasRemainData, written in the
                // callbacks on the scheduler thread, are settled before the loop condition reads
                // them again.
                val sleepLatch = CountDownLatch(1)
                BuildingHouseApi.getInstance()
                        .pullIssues(taskId, lastId, apiTimestamp)
                        .b(getScheduler())
                        .doOnError(Consumer<Throwable> {
                            // An error ends paging without saving a timestamp; pages already saved
                            // stay stored.
                            hasRemainData = false
                            sleepLatch.countDown()
                        })
                        .subscribe(Consumer<IssueResponse> { issueResponse ->
                            val issues = issueResponse.issue_list
                            for (issue in issues) {
                                // A set counts each uuid once, so an issue returned on two pages
                                // is logged as one.
                                hasSyncedIssueUUIDs.add(issue.uuid)
                            }
                            IssueSyncHelper.saveIssues(issueSyncService, issues)
                            lastId = issueResponse.last_id
                            if (lastId == 0L) {
                                val identityTimestamp = issueResponse.getHttpResponse().timestamp
                                httpPortService.saveTimestamp("House06", identityTimestamp,
                                        taskId.toString() + "")
                                hasRemainData = false
                            }
                            sleepLatch.countDown()
                        }, SyncObserver("House06", getSyncContext()))
                // Cancellation is checked only between pages; a page already in flight still
                // completes.
                sleepLatch.await()
            }

            SyncStatLogger.logCount("issue", "taskId", taskId.toString() + "", "issue", hasSyncedIssueUUIDs.size)
            // Progress and the latch countdown happen whether the loop ended normally, on error or
            // by cancellation.
            addProgress(1)
            countDownLatch.countDown()
        }

        @Throws(InterruptedException::class)
        private fun pullIssueLogs(projectId: Long, taskId: Long, downloadPhotoSetting: Boolean,
                                  downloadPassIssuePhotoSetting: Boolean?, countDownLatch: CountDownLatch) {
            // Uses the same last_id paging and timestamp rule as pullIssues, under the House07
            // key.
            var lastId: Long = 0
            var hasRemainData = true
            var logSize = 0
            val apiTimestamp = httpPortService.getTimestamp("House07", taskId.toString() + "")
            while (hasRemainData && !isCancelled()) {
                val sleepLatch = CountDownLatch(1)
                BuildingHouseApi.getInstance()
                        .pullIssueLogs(taskId, lastId, apiTimestamp)
                        .b(getScheduler())
                        .doOnError(Consumer<Throwable> {
                            hasRemainData = false
                            sleepLatch.countDown()
                        })
                        .subscribe(Consumer<IssueLogResponse> { issueLogResponse ->
                            val downloadIssueLogs = issueLogResponse.issue_list
                            // A null issue_list adds nothing to the count but is still handed to
                            // saveIssueLogs.
                            if (downloadIssueLogs != null) {
                                logSize += downloadIssueLogs.size
                            }
                            IssueSyncHelper.saveIssueLogs(issueSyncService, APP_CODE, projectId, downloadIssueLogs,
                                    downloadPhotoSetting, downloadPassIssuePhotoSetting, taskId)
                            lastId = issueLogResponse.last_id
                            if (lastId == 0L) {
                                val identityTimestamp = issueLogResponse.getHttpResponse().timestamp
                                httpPortService.saveTimestamp("House07", identityTimestamp, taskId.toString() + "")
                                hasRemainData = false
                            }
                            sleepLatch.countDown()
                        }, SyncObserver("House07", getSyncContext()))
                sleepLatch.await()
            }

            SyncStatLogger.logCount("issueLog", "taskId", taskId.toString() + "", "issueLog", logSize)
            addProgress(1)
            countDownLatch.countDown()
        }

        @Throws(InterruptedException::class)
        private fun pullIssueMembers(taskId: Long, countDownLatch: CountDownLatch) {
            // Uses the same paging and end-of-data timestamp rule, under the House08 key.
            var hasRemainData = true
            var lastId: Long = 0
            var issueSize = 0
            val apiTimestamp = httpPortService.getTimestamp("House08", taskId.toString() + "")
            while (hasRemainData && !isCancelled()) {
                val sleepLatch = CountDownLatch(1)
                BuildingHouseApi.getInstance()
                        .pullIssueMembers(taskId, apiTimestamp, lastId)
                        .b(getScheduler())
                        .doOnError(Consumer<Throwable> {
                            hasRemainData = false
                            sleepLatch.countDown()
                        })
                        .subscribe(Consumer<IssueRoleResponse> { issueRoleResponse ->
                            val buildingIssueRoleList = issueRoleResponse.member_list
                            // Counts every member row received, with no de-duplication across
                            // pages, unlike the uuid set in pullIssues.
                            issueSize += buildingIssueRoleList.size
                            IssueSyncHelper.saveIssueRoles(buildingIssueRoleList)
                            lastId = issueRoleResponse.last_id
                            if (lastId == 0L) {
                                val identityTimestamp = issueRoleResponse.getHttpResponse().timestamp
                                httpPortService.saveTimestamp("House08", identityTimestamp,
                                        taskId.toString() + "")
                                hasRemainData = false
                            }
                            sleepLatch.countDown()
                        }, SyncObserver("House08", getSyncContext()))
                sleepLatch.await()
            }
            SyncStatLogger.logCount("/houseqm/v3/papi/houseqm/issue_members/", "taskId", taskId.toString() + "", "issue", issueSize)
            addProgress(1)
            countDownLatch.countDown()
        }

        @Throws(InterruptedException::class)
        private fun pullIssueAttachments(taskId: Long, countDownLatch: CountDownLatch) {
            // Uses the same paging under the House09 key; each received attachment is also tallied
            // by status for the stats log.
            var lastId = 0L
            var hasRemainData = true
            var addAttachmentNum = 0
            var failedAttachmentNum = 0
            val apiTimestamp = httpPortService.getTimestamp("House09", taskId.toString() + "")
            while (hasRemainData && !isCancelled()) {
                val sleepLatch = CountDownLatch(1)
                BuildingHouseApi.getInstance()
                        .pullIssueAttachments(taskId, lastId, apiTimestamp)
                        .b(getScheduler())
                        .doOnError(Consumer<Throwable> {
                            hasRemainData = false
                            sleepLatch.countDown()
                        })
                        .subscribe(Consumer<IssueAttachmentResponse> { issueAttachmentResponse ->
                            val downloadAttachments = issueAttachmentResponse.attachment_list
                            IssueSyncHelper.saveIssueAttachments(issueSyncService, APP_CODE, downloadAttachments, taskId)
                            for (attachment in downloadAttachments ) {
                                    val status = attachment.status
                                    // Only status 1 counts as added; null or any other value goes
                                    // to the delete tally, so statuses 1, null and 2 give add 1
                                    // and delete 2. The whole list has already been passed to
                                    // saveIssueAttachments regardless of status.
                                    if (status == null || status != 1) {
                                        failedAttachmentNum ++
                                    } else {
                                        addAttachmentNum ++
                                    }
                                }
                            lastId = issueAttachmentResponse.last_id
                            if (lastId == 0L) {
                                val identityTimestamp = issueAttachmentResponse.getHttpResponse().timestamp
                                httpPortService.saveTimestamp("House09", identityTimestamp, taskId.toString() + "")
                                hasRemainData = false
                            }
                            sleepLatch.countDown()
                        }, SyncObserver("House09", getSyncContext()))
                sleepLatch.await()
            }

            // The two tallies cover every page of the run and are logged once, after paging stops.
            val logMap = HashMap<String, Int>()
            logMap["add"] = addAttachmentNum
            logMap["delete"] = failedAttachmentNum
            SyncStatLogger.logCounts("IssueAttachment", "taskId", "$taskId", logMap)

            addProgress(1)
            countDownLatch.countDown()
        }

        fun syncIssues(projectId: Long, taskId: Long, areaId: Long?, countDownLatch: CountDownLatch) {
            // Takes the issues the service reports as needing sync for this task, filtered by area
            // when areaId is not null, and converts them to the upload form.
            val needSyncIssues = issueSyncService.queryNeedSyncIssues(taskId, areaId)
            val uploadIssues = issueSyncService.toUploadIssues(needSyncIssues)
            // With nothing to send, the step counts as done at once and makes no request.
            if (uploadIssues.isEmpty()) {
                addProgress(1)
                countDownLatch.countDown()
                return
            }

            // The whole batch goes out as one JSON request, and the same payload is written to the
            // debug log.
            val uploadIssueJson = Gson().toJson(uploadIssues)
            customLogService.log("debug", "问题", uploadIssueJson)

            // Unlike the other calls, this one receives the scheduler as an argument instead of
            // through .b.
            BuildingHouseApi.getInstance().uploadIssues(projectId, uploadIssueJson, getScheduler())
                    .doOnError(Consumer<Throwable> { countDownLatch.countDown() })
                    .subscribe(Consumer<List<String>> { droppedInfos ->
                        issueSyncService.handleUploadResult(APP_CODE, taskId, uploadIssues, droppedInfos)
                        // Runs after handleUploadResult has received both the sent issues and the
                        // list of strings the server returned. On error only doOnError runs, so a
                        // failed upload adds no progress unit.
                        addProgress(1)
                        countDownLatch.countDown()
                    }, SyncObserver("House05", getSyncContext()))
        }

        private fun uploadCategoryNecessaryLogs(projectId: Long, taskId: Long, areaId: Long?,
                                                countDownLatch: CountDownLatch) {

            // Asks only for logs in this task and area that are flagged as needing upload.
            val condition = CategoryNecessaryLogCondition()
            condition.taskId = taskId
            condition.areaId = areaId
            condition.needUpload = true
            val logs = categoryNecessaryLogService.queryLogs(condition)
            val uploadLogs = categoryNecessaryLogService.toUploadLogs(logs)
            if (uploadLogs.isEmpty()) {
                addProgress(1)
                countDownLatch.countDown()
                return
            }

            // All pending logs go out in one JSON request; the payload is also logged at debug
            // level.
            val parameter = Gson().toJson(uploadLogs)
            customLogService.log("debug", "必检项", parameter)
            BuildingHouseApi.getInstance().uploadCategoryNecessaryLogs(projectId, taskId, parameter).b(getScheduler())
                    .doOnError(Consumer<Throwable> { countDownLatch.countDown() })
                    .subscribe(Consumer<EmptyResponse> {
                        // Logs are marked uploaded only after the server responds, so a failed
                        // request leaves them pending for the next sync.
                        categoryNecessaryLogService.markUploaded(uploadLogs)
                        addProgress(1)
                        countDownLatch.countDown()
                    }, SyncObserver("House13", getSyncContext()))
        }

        private fun pullCategoryNecessaryLogs(projectId: Long, taskId: Long, areaId: Long?,
                                              countDownLatch: CountDownLatch) {
            // When cancelled, this returns without adding progress.
            if (isCancelled()) {
                countDownLatch.countDown()
                return
            }
            BuildingHouseApi.getInstance().pullCategoryNecessaryLogs(projectId, taskId, areaId).b(getScheduler())
                    .doOnError(Consumer<Throwable> { countDownLatch.countDown() })
                    .subscribe(Consumer<List<BuildingCategoryNecessaryLog>> { logs ->
                        SyncDataHelper.normalizeFields(BuildingCategoryNecessaryLog::class.java,
                                logs, "check_at")
                        // check_at is normalized before replaceLogs swaps in the server's logs for
                        // this task and area. Because the upload phase has ended first, pending
                        // local logs have already had their upload attempt.
                        categoryNecessaryLogService.replaceLogs(taskId, areaId, logs)
                        addProgress(1)
                        countDownLatch.countDown()
                    }, SyncObserver("House12", getSyncContext()))
        }

        /**
         * Makes a single, unpaged request using the timestamp read in runTask; unlike the paged
         * pulls, it saves no new timestamp.
         */
        private fun syncIssuePatches(projectId: Long, taskId: Long, timestamp: Long,
                                     downloadPhotoSetting: Boolean, downloadPassIssuePhotoSetting: Boolean?,
                                     countDownLatch: CountDownLatch) {
            // A cancelled run skips the request and adds no progress.
            if (isCancelled()) {
                countDownLatch.countDown()
                return
            }
            BuildingHouseApi.getInstance().pullIssuePatches(taskId, timestamp).b(getScheduler())
                    .doOnError(Consumer<Throwable> { countDownLatch.countDown() })
                    .subscribe(Consumer<IssuePatchResponse> { issuePatchResponse ->
                        val logs = issuePatchResponse.log_list
                        val attachments = issuePatchResponse.attachment_list

                        // Logs are saved even when log_list is null, as in pullIssueLogs;
                        // attachments are saved only when their list is present.
                        IssueSyncHelper.saveIssueLogs(issueSyncService, APP_CODE, projectId, logs,
                                downloadPhotoSetting, downloadPassIssuePhotoSetting, taskId)
                        if (attachments != null) {
                            IssueSyncHelper.saveIssueAttachments(issueSyncService, APP_CODE, attachments, taskId)
                        }
                        // A null log list counts as zero, and the attachment tally uses the same
                        // status rule as pullIssueAttachments.
                        val logSize = logs?.size ?: 0
                        var addAttachmentNum = 0
                        var failedAttachmentNum = 0
                        for (attachment in attachments.orEmpty()) {
                            val status = attachment.status
                            if (status == null || status != 1) {
                                failedAttachmentNum ++
                            } else {
                                addAttachmentNum ++
                            }
                        }
                        val logIssueAttachmentMap = HashMap<String, Int>()
                        logIssueAttachmentMap["add"] = addAttachmentNum
                        logIssueAttachmentMap["delete"] = failedAttachmentNum
                        // Attachment and log counts go to separate stat entries, both prefixed
                        // with IssuePatch.
                        SyncStatLogger.logCounts("IssuePatch:IssueAttachment", "taskId", "$taskId", logIssueAttachmentMap)
                        SyncStatLogger.logCount("IssuePatch:IssueLog", "taskId", "$taskId", "issueLog", logSize)

                        addProgress(1)
                        countDownLatch.countDown()
                    }, SyncObserver("House10", getSyncContext()))
        }
    }
}
