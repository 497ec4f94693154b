package cn.nordalix.building.biz.sync.service.building

import android.content.Context

import app.base2.DefaultValues
import app.figure.BuildingHttpService

import issuesync.IssueSyncHelper

import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.SyncResultLogger
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.building.biz.service.issue.BuildingIssueSyncService
import cn.nordalix.building.domain.response.IssueAttachmentResponse
import cn.nordalix.building.domain.response.IssueLogResponse
import cn.nordalix.building.domain.response.IssuePatchResponse
import cn.nordalix.building.domain.response.IssueResponse
import cn.nordalix.building.domain.response.IssueRoleResponse

import com.google.gson.Gson

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

import sync.SyncServiceArgs
import sync.SyncTask
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registers this service under this path so ARouter can look it up and create it by path rather
 * than by class.
 */
@Route(path = "/building/sync/issue")
class SyncBuildingIssueService: SyncBizService {

    /**
     * Set only by startSync. Calling cancel before any startSync throws, because a lateinit
     * property that was never assigned cannot be read.
     */
    private lateinit var process: SyncProcess
    /**
     * Set by init. init must run before startSync, which passes it to the new Process.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
    }

    /**
     * Each call builds a fresh Process, so no state carries over between runs. The listener and
     * thread pool are assigned before execute because execute runs the whole sync on the calling
     * thread and blocks on latches until every phase has counted down.
     */
    override fun startSync(syncServiceArgs: SyncServiceArgs) {
        process = Process(context, syncServiceArgs.serviceName)
        process.listener = syncServiceArgs.listener
        process.threadPool = syncServiceArgs.threadPool
        process.execute(syncServiceArgs.task)
    }

    override fun cancel() {
        process.cancel()
    }

    /**
     * Runs one sync task in a fixed order. First it uploads local issue changes, then it pulls
     * four data sets, and last it pulls issue logs. Each pull phase reports completion by counting
     * down a latch that execute waits on.
     */
    class Process(context: Context, serviceName: String) : cn.nordalix.bizsync.base.SyncProcess(context, serviceName) {

        /**
         * Resolved through ARouter when the Process is constructed. The page handlers reach these
         * services through the process argument.
         */
        private val issueSyncService: BuildingIssueSyncService = ARouter.getInstance().navigation(BuildingIssueSyncService::class.java)

        /**
         * Keeps the last server timestamp per port key and task id. It is read to start a pull and
         * written when a pull reaches its final page.
         */
        private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

        private val customLogService = ARouter.getInstance().navigation(CustomLogService::class.java)

        /**
         * Passed to every IssueSyncHelper call that stores issue logs or attachments.
         */
        private val projectType = "gongcheng"

        /**
         * The page handlers take the Process and all loop state as parameters. A paging loop
         * shares its cursor, counters and stop flag with the handler only through these Ref
         * holders.
         */
        companion object {
            /**
             * Handles the single, unpaged patch response. It stores the logs and attachments it
             * contains, counts them, then releases one of the four counts on the latch owned by
             * execute.
             */
            fun onIssuePatchPage(
                process: Process, projectId: Long, downloadPhoto: Boolean, downloadPassAudit: Boolean?,
                taskId: Long, countDownLatch: CountDownLatch, response: IssuePatchResponse) {
                val logList = response.log_list
                val attachmentList = response.attachment_list
                IssueSyncHelper.syncIssueLogs(process.issueSyncService, process.projectType, projectId,
                    logList, downloadPhoto, downloadPassAudit, taskId)
                // A null log_list is still handed to syncIssueLogs. A null attachment_list skips
                // storing and leaves both attachment counts at zero.
                if (attachmentList != null) {
                    IssueSyncHelper.syncAttachments(process.issueSyncService, process.projectType, attachmentList, taskId)
                }
                var addSize = 0
                var logSize = logList?.size ?: 0
                var deleteSize = 0
                // Only status 1 counts as added. Any other value, including null, counts as
                // deleted. For example, statuses 1, 0 and null give add 1 and delete 2.
                attachmentList?.forEach { attachment ->
                    if (attachment.status == null || attachment.status != 1) {
                        deleteSize++
                    } else {
                        addSize++
                    }
                }
                val attachmentResults = hashMapOf(
                    "add" to addSize,
                    "delete" to deleteSize
                )
                SyncResultLogger.logResults("IssuePatch:IssueAttachment", "taskId", taskId.toString(), attachmentResults)
                SyncResultLogger.logIntResult("IssuePatch:IssueLog", "taskId", taskId.toString(), "issueLog", logSize)
                process.setProgress(1)
                // This is the success path's only countDown. On failure, the doOnError in
                // pullIssuePatch counts down instead.
                countDownLatch.countDown()
            }

            /**
             * Adds the page's member count to the running total and stores last_id as the cursor
             * for the next request. The total is a sum of page sizes, so a member that appears on
             * two pages is counted twice.
             */
            fun onRolePage(totalSizeRef: Ref.IntRef, lastIdRef: Ref.LongRef,
                                       process: Process, portKey: String, taskId: Long,
                                       isContinue: Ref.BooleanRef, singleCountDownLatch: CountDownLatch, response: IssueRoleResponse) {
                val memberList = response.member_list
                totalSizeRef.element += memberList.size
                IssueSyncHelper.syncRoles(memberList)
                lastIdRef.element = response.last_id.toLong()
                // A last_id of 0 marks the final page; store the server time for the next incremental pull
                if (lastIdRef.element == 0L) {
                    val timestamp = response.httpResponse.timestamp
                    process.httpPortService.saveHttpPort(portKey, timestamp, taskId.toString())
                    isContinue.element = false
                }
                // Releases the await in pullIssueRole so it can check isContinue and, if it is
                // still true, request the next page with the updated cursor.
                singleCountDownLatch.countDown()
            }

            /**
             * A null issue_list adds nothing to the total but is still passed to syncIssueLogs.
             * The end-of-paging rule matches onRolePage: a last_id of 0 saves the timestamp under
             * portKey and stops the loop.
             */
            fun onIssueLogPage(totalSizeRef: Ref.IntRef, process: Process, projectId: Long, downloadPhoto: Boolean,
                                           downloadPassAudit: Boolean?, taskId: Long, lastIdRef: Ref.LongRef,
                                           portKey: String, isContinue: Ref.BooleanRef, singleCountDownLatch: CountDownLatch,
                                           response: IssueLogResponse) {
                val issueList = response.issue_list
                if (issueList != null) {
                    totalSizeRef.element += issueList.size
                }
                IssueSyncHelper.syncIssueLogs(process.issueSyncService, process.projectType, projectId, issueList, downloadPhoto, downloadPassAudit, taskId)
                lastIdRef.element = response.last_id.toLong()
                if (lastIdRef.element == 0L) {
                    val timestamp = response.httpResponse.timestamp
                    process.httpPortService.saveHttpPort(portKey, timestamp, taskId.toString())
                    isContinue.element = false
                }
                singleCountDownLatch.countDown()
            }

            /**
             * The add and delete counters live in pullIssueAttachment and grow across pages, using
             * the same status rule as onIssuePatchPage. For example, a page with statuses 1 and 1
             * followed by a page with status 2 totals add 2 and delete 1.
             */
            fun onAttachmentPage(process: Process, taskId: Long, addSize: Ref.IntRef,
                                             deleteSize: Ref.IntRef, lastIdRef: Ref.LongRef,
                                             portKey: String, isContinue: Ref.BooleanRef,
                                             singleCountDownLatch: CountDownLatch, response: IssueAttachmentResponse) {
                val attachmentList = response.attachment_list
                IssueSyncHelper.syncAttachments(process.issueSyncService, process.projectType,
                    attachmentList, taskId)
                attachmentList.forEach { attachment ->
                    if (attachment.status == null || attachment.status != 1) {
                        deleteSize.element++
                    } else {
                        addSize.element++
                    }
                }
                lastIdRef.element = response.last_id.toLong()
                if (lastIdRef.element == 0L) {
                    val timestamp = response.httpResponse.timestamp
                    process.httpPortService.saveHttpPort(portKey, timestamp, taskId.toString())
                    isContinue.element = false
                }
                singleCountDownLatch.countDown()
            }

            /**
             * Gathers issue uuids into a set, so an issue that comes back on more than one page is
             * counted once in the figure pullIssue logs.
             */
            fun onIssuePage(issueUuidList: HashSet<String>, process: Process, lastIdRef: Ref.LongRef,
                                        portKey: String, taskId: Long, isContinue: Ref.BooleanRef,
                                        singleCountDownLatch: CountDownLatch, response: IssueResponse) {
                val issueOnTimes = response.issue_list
                issueUuidList.addAll(issueOnTimes.map { issueOnTime -> issueOnTime.uuid })
                IssueSyncHelper.syncIssues(process.issueSyncService, issueOnTimes)
                lastIdRef.element = response.last_id.toLong()
                if (lastIdRef.element == 0L) {
                    val timestamp = response.httpResponse.timestamp
                    process.httpPortService.saveHttpPort(portKey, timestamp, taskId.toString())
                    isContinue.element = false
                }
                singleCountDownLatch.countDown()
            }
        }

        /**
         * Lists the task's local issues, filtered by area only when areaId is not null, and keeps
         * those that filterSyncIssues returns. When nothing is left to send, it finishes at once
         * without a request. Otherwise the list goes to the server as JSON.
         */
        fun uploadIssueLogs(projectId: Long, taskId: Long, categoryCls: Int,
                            areaId: Long?, countDownLatch: CountDownLatch) {
            val issueListForSync = issueSyncService.listIssuesForSync(taskId, areaId)
            val uploadIssueLogList = issueSyncService.filterSyncIssues(issueListForSync)
            if (uploadIssueLogList.isEmpty()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }
            val issueLogReportData = Gson().toJson(uploadIssueLogList)
            // The request runs asynchronously. doOnError counts the latch down so execute's await
            // cannot hang on a failed upload, and the error then reaches ErrorConsumer. On
            // success, the server's reply is applied to the uploaded list before the latch is
            // released.
            BuildingHttpService.getInstance().reportIssue(projectId, categoryCls, issueLogReportData, scheduler)
                .doOnError { countDownLatch.countDown() }
                .subscribe({ issueReportResponse ->
                    issueSyncService.syncIssueChanges(projectType, taskId, uploadIssueLogList, issueReportResponse)
                    setProgress(1)
                    countDownLatch.countDown()
                }, ErrorConsumer("B07", currentRow))
        }

        /**
         * Pages through issue members. Each request carries the update second stored under B02 and
         * the last_id from the previous page. The cursor starts at 0 because LongRef defaults to
         * 0, so the first request sends 0 and a response last_id of 0 means no more pages.
         */
        private fun pullIssueRole(taskId: Long, categoryCls: Int, countDownLatch: CountDownLatch) {
            val size = Ref.IntRef()
            val lastId = Ref.LongRef()
            // BooleanRef defaults to false, so the loop would never run without setting it to true
            // first.
            val isContinue = Ref.BooleanRef()
            isContinue.element = true
            val portKey = "B02"
            val updateSecond = httpPortService.getUpdatedSecond(portKey, taskId.toString())
            // Cancellation is checked only between pages. A request already in flight is still
            // awaited and handled.
            while (isContinue.element && !isCancelled) {
                val singleCountDownLatch = CountDownLatch(1)
                val single = BuildingHttpService.getInstance().getIssueRoles(taskId, categoryCls, updateSecond, lastId.element)
                        .subscribeOn(scheduler)
                // A failed page stops the loop and releases the latch. Without that countDown,
                // await would block forever. saveHttpPort is not reached on this path, so the
                // stored update second stays unchanged for the next run.
                single.doOnError { isContinue.element = false; singleCountDownLatch.countDown() }
                        .subscribe({ response ->
                            onRolePage(size, lastId, this, portKey,
                                    taskId, isContinue, singleCountDownLatch, response)
                        }, ErrorConsumer("B02", currentRow))
                // Blocking here keeps the paging sequential, since each request needs the last_id
                // set by the previous page's handler.
                singleCountDownLatch.await()
            }
            SyncResultLogger.logIntResult("/buildingqm/v1/fb/buildingqm/issue_members/", "taskId", taskId.toString(), "issue", size.element)
            // Runs even after a failed page or a cancel, so the outer latch is always released by
            // this method.
            setProgress(1)
            countDownLatch.countDown()
        }

        /**
         * Same paging scheme under port key B05. The count logged at the end is the number of
         * distinct issue uuids, not the sum of page sizes.
         */
        private fun pullIssue(taskId: Long, categoryCls: Int, countDownLatch: CountDownLatch) {
            val lastId = Ref.LongRef()
            val isContinue = Ref.BooleanRef()
            isContinue.element = true
            val portKey = "B05"
            val updateSecond = httpPortService.getUpdatedSecond(portKey, taskId.toString())
            val issueUuidList = HashSet<String>()
            while (isContinue.element && !isCancelled) {
                val singleCountDownLatch = CountDownLatch(1)
                // Argument order differs from getIssueRoles: here the cursor comes before the
                // update second.
                val single = BuildingHttpService.getInstance().getIssueList(taskId, categoryCls, lastId.element, updateSecond).subscribeOn(scheduler)
                single.doOnError { isContinue.element = false; singleCountDownLatch.countDown() }
                        .subscribe({ response ->
                            onIssuePage(issueUuidList, this, lastId, portKey,
                                    taskId, isContinue, singleCountDownLatch, response)
                        }, ErrorConsumer(portKey, currentRow))
                singleCountDownLatch.await()
            }
            SyncResultLogger.logIntResult("issue", "taskId", taskId.toString(), "issue", issueUuidList.size)

            setProgress(1)
            countDownLatch.countDown()
        }

        /**
         * Same paging scheme under port key B10. The add and delete totals are shared across pages
         * through the two IntRefs, then logged once after the loop.
         */
        private fun pullIssueAttachment(taskId: Long, categoryCls: Int, countDownLatch: CountDownLatch) {
            val lastId = Ref.LongRef()
            val isContinue = Ref.BooleanRef()
            isContinue.element = true
            val addSize = Ref.IntRef()
            val deleteSize = Ref.IntRef()

            val portKey = "B10"
            val updateSecond = httpPortService.getUpdatedSecond(portKey, taskId.toString())
            while (isContinue.element && !isCancelled) {
                val singleCountDownLatch = CountDownLatch(1)
                val single = BuildingHttpService.getInstance().getIssueAttachmentList(taskId, categoryCls, lastId.element, updateSecond)
                        .subscribeOn(scheduler)
                single.doOnError { isContinue.element = false; singleCountDownLatch.countDown() }
                        .subscribe({ response ->
                            onAttachmentPage(this, taskId, addSize, deleteSize, lastId,
                                    portKey, isContinue, singleCountDownLatch, response)
                        }, ErrorConsumer(portKey, currentRow))
                singleCountDownLatch.await()
            }

            val attachmentResults = hashMapOf(
                "add" to addSize.element,
                "delete" to deleteSize.element
            )
            SyncResultLogger.logResults("IssueAttachment", "taskId", taskId.toString(), attachmentResults)
            setProgress(1)
            countDownLatch.countDown()
        }

        /**
         * Same paging scheme under port key B06. execute calls it only after the other four pulls
         * have all counted down.
         */
        private fun pullIssueLog(projectId: Long, taskId: Long, categoryCls: Int, downloadPhoto: Boolean,
                                 downloadPassAudit: Boolean?, countDownLatch: CountDownLatch) {
            val lastId = Ref.LongRef()
            val isContinue = Ref.BooleanRef()
            isContinue.element = true
            val size = Ref.IntRef()

            val portKey = "B06"
            val updateSecond = httpPortService.getUpdatedSecond(portKey, taskId.toString())
            while (isContinue.element && !isCancelled) {
                val singleCountDownLatch = CountDownLatch(1)
                val single = BuildingHttpService.getInstance().getIssueLogList(taskId, categoryCls, lastId.element, updateSecond)
                        .subscribeOn(scheduler)
                single.doOnError { isContinue.element = false; singleCountDownLatch.countDown() }
                        .subscribe({ response ->
                            onIssueLogPage(size, this, projectId, downloadPhoto, downloadPassAudit,
                                    taskId, lastId, portKey, isContinue, singleCountDownLatch, response)
                        }, ErrorConsumer(portKey, currentRow))
                singleCountDownLatch.await()
            }
            SyncResultLogger.logIntResult("issueLog", "taskId", taskId.toString(), "issueLog", size.element)
            setProgress(1)
            countDownLatch.countDown()
        }

        /**
         * Makes one request with no paging. updateSecond comes from execute, which reads B05
         * before pullIssue can overwrite it on its final page, so this request uses the value from
         * before this run.
         */
        private fun pullIssuePatch(projectId: Long, taskId: Long, categoryCls: Int, updateSecond: Long,
                                   downloadPhoto: Boolean, downloadPassAudit: Boolean?, countDownLatch: CountDownLatch) {
            // Counts down even when cancelled, so the four-count latch in execute can still reach
            // zero.
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            val portKey = "B11"
            // Returns at once. The latch is released later, either by onIssuePatchPage or by
            // doOnError.
            BuildingHttpService.getInstance().getIssuePatchList(taskId, categoryCls, updateSecond)
                    .subscribeOn(scheduler)
                    .doOnError { countDownLatch.countDown() }
                    .subscribe({ response ->
                        onIssuePatchPage(this, projectId, downloadPhoto,
                                downloadPassAudit, taskId, countDownLatch, response)
                    }, ErrorConsumer(portKey, currentRow))
        }



        /**
         * initialize runs first, and currentRow and currentRowKey are read only after it.
         */
        override fun execute(task: SyncTask) {
            this.initialize(task)
            val row = currentRow
            val projectId = row.rowBundle.getLong("PROJECT_ID")
            val areaId = row.rowBundle.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
            // An invalid area id means no area filter for the upload
            val validAreaId = if (areaId != DefaultValues.LONG_INVALID_NUMBER) areaId else null
            // The row key must be numeric; otherwise toLong throws before any sync starts.
            val taskId = currentRowKey.toLong()
            val categoryCls = row.rowBundle.getInt("CATEGORY_CLS")
            // When true, only the upload runs and every pull is skipped.
            val addIssueOnTime = row.rowBundle.getBoolean("add_issue_on_time", false)
            val downloadPhoto = row.rowBundle.getBoolean("DOWNLOAD_PHOTO_SETTING")
            val downloadPassAuditKey = "DOWNLOAD_PASS_AUDIT_PHOTO_SETTING"
            // Stays null when the key is absent, so the helpers can tell an unset choice apart
            // from an explicit false.
            val downloadPassAudit = if (row.rowBundle.containsKey(downloadPassAuditKey)) row.rowBundle.getBoolean(downloadPassAuditKey) else null
            // Read before any pull runs, since pullIssue may save a newer timestamp under the same
            // key.
            val updateSecond = httpPortService.getUpdatedSecond("B05", taskId.toString())
            markRunning()
            // Waiting here means the pulls start only after the upload has finished or failed.
            val uploadLatch = CountDownLatch(1)
            this.uploadIssueLogs(projectId, taskId, categoryCls, validAreaId, uploadLatch)
            uploadLatch.await()
            if (!addIssueOnTime) {
                // Holds one count per pull call. The first three block until their paging ends and
                // count down before returning. pullIssuePatch counts down asynchronously, so this
                // await mainly waits for the patch.
                val pullLatch = CountDownLatch(4)
                pullIssueRole(taskId, categoryCls, pullLatch)
                pullIssue(taskId, categoryCls, pullLatch)
                pullIssueAttachment(taskId, categoryCls, pullLatch)
                pullIssuePatch(projectId, taskId, categoryCls, updateSecond, downloadPhoto, downloadPassAudit, pullLatch)
                pullLatch.await()
                // Issue logs are pulled only after roles, issues, attachments and the patch are
                // done.
                val issueLogLatch = CountDownLatch(1)
                pullIssueLog(projectId, taskId, categoryCls, downloadPhoto, downloadPassAudit, issueLogLatch)
                issueLogLatch.await()
            }
            // Reached in every run that was not cut off by an exception, including runs with
            // failed or cancelled phases, because each of those still counts its latch down.
            this.advance { }
        }
    }

}
