/*
 * Runs one sync pass for a single node task: it pushes the task and its local issue changes to the
 * server, then pulls issues, issue details, attachments and measure items back into local storage.
 * SyncNodeIssueService is the routed entry point. It keeps the Context from init, points the HTTP
 * clients at a host and token, and startSync builds a Process that does the work. Process.execute
 * reads the project id and task uuid from the current row, starts each step, and blocks on that
 * step's CountDownLatch, so steps finish strictly one after another. Each pull step pages by
 * last_id until the server answers -1, then stores end_time for the next incremental pull.
 */
package cn.nordalix.lorrovex.sync.service

import android.content.Context
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureItem
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.lorrovex.biz.helper.IssueSyncHelper
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.service.IssueAttachmentService
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.biz.service.MeasureService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.request.DeleteIssueParam
import cn.nordalix.lorrovex.domain.response.IssueAttachmentResponse
import cn.nordalix.lorrovex.domain.response.IssueDetailListResponse
import cn.nordalix.lorrovex.domain.response.IssueListResponse
import cn.nordalix.lorrovex.domain.response.MeasureItemResponse
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import cn.nordalix.util.common.ListUtil
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import sync.SyncServiceArgs
import sync.SyncTask
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * ARouter resolves this class by this path, which is how callers obtain the service without a
 * direct reference.
 */
@Route(path = "/nodes_acceptance/sync/issue")
class SyncNodeIssueService : SyncBizService {

    /**
     * Set by init; startSync reads it, so init must run first or the lateinit access throws.
     */
    private lateinit var context: Context
    /**
     * Holds only the Process from the latest startSync; calling cancel before any startSync throws
     * because this is still uninitialized.
     */
    private lateinit var process: SyncProcess

    /**
     * Delegates to the running Process, whose isCancelled flag each step checks before sending its
     * request.
     */
    override fun cancel() {
        process.cancel()
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Both HTTP clients get the same host and token; this must happen before startSync for
     * requests to reach the intended server.
     */
    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        NodeHouseHttpService.init(host, token)
    }

    /**
     * A new Process is built on every call; the listener and thread pool come from the caller's
     * args before execute runs.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName).apply{
            listener = config.listener
            threadPool = config.threadPool
        }
        process.execute(config.task)
    }

    /**
     * Runs the ordered push-then-pull steps for one row, using the scheduler, progress, cancel
     * flag and error reporting inherited from SyncProcess.
     */
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        /**
         * These services are looked up once, when the Process is constructed, and shared by all
         * steps.
         */
        private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
        private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
        private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
        private val issueAttachmentService = ARouter.getInstance().navigation(IssueAttachmentService::class.java)
        private val measureService = ARouter.getInstance().navigation(MeasureService::class.java)

        /**
         * Pushes a newly created task; every exit path counts the latch down once so that
         * execute's await on the two-count latch can return.
         */
        private fun addTask(projectId: Long, taskUuid: String, taskCountDownLatch: CountDownLatch) {
            if (isCancelled) {
                taskCountDownLatch.countDown()
                return
            }

            // A null param means there is nothing to push; the step still reports one unit of
            // progress so totals stay consistent.
            val addTaskParam = NodeTaskHelper.getAddTaskParam(taskUuid) ?: run {
                setProgress(1)
                taskCountDownLatch.countDown()
                return
            }

            // Success stores the server reply locally; on error, reportThenCountDown receives the
            // step label and the latch, so the latch is still released.
            NodeHouseHttpService.getService().addTask(addTaskParam, scheduler).subscribe(Consumer { addTaskResponse ->
                NodeTaskHelper.saveAddTaskResponse(projectId, addTaskResponse)
                setProgress(1)
                taskCountDownLatch.countDown()
            }, reportThenCountDown("Node05", taskCountDownLatch))
        }

        /**
         * Same pattern as addTask but for edits to the project's task, run concurrently with
         * addTask under the shared latch.
         */
        private fun updateTask(projectId: Long, taskCountDownLatch: CountDownLatch) {
            if (isCancelled) {
                taskCountDownLatch.countDown()
                return
            }

            val editTaskParam = NodeTaskHelper.getEditTaskParams(projectId) ?: run {
                setProgress(1)
                taskCountDownLatch.countDown()
                return
            }

            NodeHouseHttpService.getService().editTask(editTaskParam, scheduler).subscribe(Consumer { editTaskResponse ->
                NodeTaskHelper.saveEditTaskResponse(projectId, editTaskResponse)
                setProgress(1)
                taskCountDownLatch.countDown()
            }, reportThenCountDown("Node06", taskCountDownLatch))
        }

        /**
         * Sends locally created issues for this task; skipped with progress when the helper builds
         * no param.
         */
        private fun addIssue(projectId: Long, taskId: Long, taskUuid: String, issueCountDownLatch: CountDownLatch) {
            if (isCancelled) {
                issueCountDownLatch.countDown()
                return
            }
            val addIssueParam = IssueSyncHelper.buildAddIssueParam(projectId, taskId, taskUuid) ?: run {
                setProgress(1)
                issueCountDownLatch.countDown()
                return
            }

            NodeHouseHttpService.getService().addIssue(addIssueParam, scheduler).subscribe(Consumer { addIssueResponse ->
                IssueSyncHelper.saveIssueResponse(addIssueResponse)
                setProgress(1)
                issueCountDownLatch.countDown()
            }, reportThenCountDown("Node10", issueCountDownLatch))
        }

        /**
         * Sends locally edited issues; its response is saved by the same helper call as addIssue.
         */
        private fun editIssue(projectId: Long, taskId: Long, taskUuid: String, issueCountDownLatch: CountDownLatch) {
            if (isCancelled) {
                issueCountDownLatch.countDown()
                return
            }
            val editIssueParam = IssueSyncHelper.buildEditIssueParam(projectId, taskId, taskUuid) ?: run {
                setProgress(1)
                issueCountDownLatch.countDown()
                return
            }

            NodeHouseHttpService.getService().editIssue(editIssueParam, scheduler).subscribe(Consumer { editIssueResponse ->
                IssueSyncHelper.saveIssueResponse(editIssueResponse)
                setProgress(1)
                issueCountDownLatch.countDown()
            }, reportThenCountDown("Node17", issueCountDownLatch))
        }

        /**
         * Deletes this task's issues on the server by id, then locally by uuid, so the local rows
         * survive if the request fails.
         */
        private fun deleteIssues(projectId: Long, taskId: Long, taskUuid: String, issueCountDownLatch: CountDownLatch) {
            if (isCancelled) {
                issueCountDownLatch.countDown()
                return
            }
            val isuesToDelete = IssueSyncHelper.getTaskIssues(projectId, taskUuid)
            // An empty list skips the request entirely, counting progress and the latch exactly
            // like a null param in the other push steps.
            if (ListUtil.isEmpty(isuesToDelete)) {
                setProgress(1)
                issueCountDownLatch.countDown()
                return
            }
            val issueIds = mutableListOf<Long>()
            isuesToDelete.forEach { issue->
                issueIds.add(issue.id)
            }
            val deleteIssueParam = DeleteIssueParam(projectId, taskId, issueIds)
            NodeHouseHttpService.getService().deleteIssue(deleteIssueParam, scheduler).subscribe(Consumer { deleteIssueResponse ->
                val issueUuids = mutableListOf<String>()
                isuesToDelete.forEach { issue->
                    issueUuids.add(issue.uuid)
                }
                IssueSyncHelper.deleteIssues(issueUuids)
                // After local removal, the task's synced state is set from whether any issue for
                // it still exists.
                val existIssue = issueService.existsIssue(projectId, taskUuid)
                taskService.setTaskSynced(taskUuid, existIssue)
                setProgress(1)
                issueCountDownLatch.countDown()
            }, reportThenCountDown("Node11", issueCountDownLatch))
        }

        /**
         * Pages through issue changes since the last saved timestamp; the latch is released once,
         * either on the final page, on error, or on completion after a cancel.
         */
        private fun pullIssueList(projectId: Long, taskId: Long, issueCountDownLatch: CountDownLatch) {
            val entity = "Node07"
            // Shared by the concatMap lambda and the consumer; concatMap only builds the next
            // request after the previous page was delivered, so each request sees the last_id of
            // the page before it.
            var lastId = 0L
            // Read once, so every page of this pull uses the same since-timestamp.
            val updatedSecond = httpPortService.getUpdatedSecond(entity, projectId.toString(), taskId.toString())

            if (isCancelled) {
                issueCountDownLatch.countDown()
                return
            }
            // The range is only an effectively unbounded page counter; takeUntil below is what
            // ends the loop.
            Observable.range(0, Int.MAX_VALUE).subscribeOn(scheduler).concatMap {
                NodeHouseHttpService.getService().pullIssueList(projectId, lastId, taskId, updatedSecond).toObservable()

            }.takeUntil { issueListResponse: IssueListResponse -> issueListResponse.last_id == -1L || isCancelled }
                    .subscribe(Consumer { issueListResponse ->
                        TimestampConverter.toMillis(NodeIssue::class.java, issueListResponse.issue)
                        // A null issue list makes this throw inside the consumer, which RxJava
                        // routes to the error handler, so the latch is still released.
                        issueService.removeIssues(issueListResponse.issue!!)
                        lastId = issueListResponse.last_id
                        // Example: pages returning last_id 120, 245, -1 are requested with lastId
                        // 0, 120, 245; only the third saves end_time and counts down.
                        if (lastId == -1L) {
                            val endTime = issueListResponse.end_time
                            // Stored under the same entity, project and task keys that
                            // getUpdatedSecond reads, making the next pull incremental.
                            httpPortService.saveHttpPort(entity, endTime, projectId.toString(), taskId.toString())
                            setProgress(1)
                            issueCountDownLatch.countDown()
                        }
                    }, reportThenCountDown("Node07", issueCountDownLatch), Action {
                        // Completion also follows the final -1 page; this guard avoids a second
                        // count-down there and only releases the latch when paging stopped because
                        // of cancel.
                        if (lastId != -1L) issueCountDownLatch.countDown()
                    })
        }

        /**
         * Same paging scheme as pullIssueList, applied to issue details, which are passed to
         * insertIssues.
         */
        private fun pullIssueDetailList(projectId: Long, taskId: Long, issueCountDownLatch: CountDownLatch) {
            val entity = "Node08"

            var lastId = 0L
            val updatedSecond = httpPortService.getUpdatedSecond(entity, projectId.toString(), taskId.toString())

            if (isCancelled) {
                issueCountDownLatch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE).subscribeOn(scheduler).concatMap {
                NodeHouseHttpService.getService().pullIssueDetailList(projectId, lastId, taskId, updatedSecond).toObservable()
            }.takeUntil { issueDetailListResponse: IssueDetailListResponse -> issueDetailListResponse.last_id == -1L || isCancelled }
                    .subscribe(Consumer { issueDetailListResponse ->
                        TimestampConverter.toMillis(NodeIssueDetail::class.java, issueDetailListResponse.issue_detail)
                        issueService.insertIssues(issueDetailListResponse.issue_detail!!)
                        lastId = issueDetailListResponse.last_id
                        if (lastId == -1L) {
                            val endTime = issueDetailListResponse.end_time
                            httpPortService.saveHttpPort(entity, endTime, projectId.toString(), taskId.toString())
                            setProgress(1)
                            issueCountDownLatch.countDown()
                        }
                    }, reportThenCountDown("Node08", issueCountDownLatch), Action {
                        if (lastId != -1L) issueCountDownLatch.countDown()
                    })
        }

        /**
         * Same paging scheme for attachments; taskUuid is needed only to download the files for
         * each page.
         */
        private fun pullIssueAttachmentList(projectId: Long, taskUuid: String, taskId: Long, issueCountDownLatch: CountDownLatch) {
            val entity = "Node09"
            var lastId = 0L
            val updatedSecond = httpPortService.getUpdatedSecond(entity, projectId.toString(), taskId.toString())

            if (isCancelled) {
                issueCountDownLatch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE).subscribeOn(scheduler).concatMap {
                NodeHouseHttpService.getService().pullIssueAttachmentList(projectId, lastId, taskId, updatedSecond).toObservable()
            }.takeUntil { issueAttachmentResponse: IssueAttachmentResponse -> issueAttachmentResponse.last_id == -1L || isCancelled }
                    .subscribe(Consumer { issueAttachmentResponse ->
                        val issueAttachments = issueAttachmentResponse.issue_attachment
                        // Files are downloaded before timestamps are converted and records saved,
                        // so a download failure aborts the page before anything is stored.
                        IssueSyncHelper.downloadAttachments(taskUuid, issueAttachments!!)
                        TimestampConverter.toMillis(NodeIssueAttachment::class.java, issueAttachments)
                        issueAttachmentService.saveAttachments(issueAttachments)
                        lastId = issueAttachmentResponse.last_id
                        if (lastId == -1L) {
                            val endTime = issueAttachmentResponse.end_time
                            httpPortService.saveHttpPort(entity, endTime, projectId.toString(), taskId.toString())
                            setProgress(1)
                            issueCountDownLatch.countDown()
                        }
                    }, reportThenCountDown("Node09", issueCountDownLatch), Action {
                        if (lastId != -1L) issueCountDownLatch.countDown()
                    })
        }

        /**
         * Same paging scheme for measure items, filtered by a single-element task id list.
         */
        private fun pullMeasureItemList(projectId: Long, taskId: Long, issueCountDownLatch: CountDownLatch) {
            val entity = "Node15"
            var lastId = 0L
            val updatedSecond = httpPortService.getUpdatedSecond(entity, projectId.toString(), taskId.toString())
            if (isCancelled) {
                issueCountDownLatch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE).subscribeOn(scheduler).concatMap {
                // The endpoint takes a list of task ids; this pull always asks for just the
                // current one.
                val taskIds = mutableListOf(taskId)
                NodeHouseHttpService.getService().pullMeasureItemList(lastId, updatedSecond, projectId, taskIds).toObservable()

            }.takeUntil { measureItemListResponse: MeasureItemResponse -> measureItemListResponse.last_id == -1L || isCancelled }
                    .subscribe(Consumer { measureItemListResponse ->
                        TimestampConverter.toMillis(NodeMeasureItem::class.java, measureItemListResponse.measure_item)
                        measureService.updateMeasureItems(measureItemListResponse.measure_item)
                        lastId = measureItemListResponse.last_id
                        if (lastId == -1L) {
                            val endTime = measureItemListResponse.end_time
                            httpPortService.saveHttpPort(entity, endTime, projectId.toString(), taskId.toString())
                            setProgress(1)
                            issueCountDownLatch.countDown()
                        }
                    }, reportThenCountDown("Node15", issueCountDownLatch), Action {
                        if (lastId != -1L) issueCountDownLatch.countDown()
                    })
        }

        /**
         * initialize must run before currentRow is read; all later steps use the project id and
         * uuid taken from its bundle.
         */
        override fun execute(task: SyncTask) {
            initialize(task)
            val rowBundle = currentRow.rowBundle
            val projectId = rowBundle.getLong("PROJECT_ID")
            // A missing uuid becomes an empty string rather than stopping the run.
            val taskUuid = rowBundle.getString("TASK_UUID") ?: ""
            this.markRunning()

            // Count of two because addTask and updateTask both start before the await and each
            // counts down once.
            val addTaskAndUpdateTaskCountDownLatch = CountDownLatch(2)
            addTask(projectId, taskUuid, addTaskAndUpdateTaskCountDownLatch)
            updateTask(projectId, addTaskAndUpdateTaskCountDownLatch)
            addTaskAndUpdateTaskCountDownLatch.await()
            // Looked up only after both task pushes finish, so it reflects whatever they saved; a
            // missing task falls back to DefaultValues.LONG_INVALID_NUMBER.
            val taskId = taskService.getTaskByUuid(taskUuid)?.id ?: DefaultValues.LONG_INVALID_NUMBER

            // From here on each step gets its own single-count latch, so the next step starts only
            // after the previous one signals.
            val addIssueCountDownLatch = CountDownLatch(1)
            addIssue(projectId, taskId!!, taskUuid, addIssueCountDownLatch)
            addIssueCountDownLatch.await()

            val editIssueCountDonwLatch = CountDownLatch(1)
            editIssue(projectId, taskId, taskUuid, editIssueCountDonwLatch)
            editIssueCountDonwLatch.await()

            val deleteIssueCountDownLatch = CountDownLatch(1)
            deleteIssues(projectId, taskId, taskUuid, deleteIssueCountDownLatch)
            deleteIssueCountDownLatch.await()

            // Pulls start only after all local changes were pushed and deletions applied.
            val pullIssueCountDownLatch = CountDownLatch(1)
            pullIssueList(projectId, taskId, pullIssueCountDownLatch)
            pullIssueCountDownLatch.await()

            val pullIssueDetailCountDownLatch = CountDownLatch(1)
            pullIssueDetailList(projectId, taskId, pullIssueDetailCountDownLatch)
            pullIssueDetailCountDownLatch.await()

            val pullIssueAttachmentCountDownLatch = CountDownLatch(1)
            pullIssueAttachmentList(projectId, taskUuid, taskId, pullIssueAttachmentCountDownLatch)
            pullIssueAttachmentCountDownLatch.await()

            val pullMeasureItemCountDownLatch = CountDownLatch(1)
            pullMeasureItemList(projectId, taskId, pullMeasureItemCountDownLatch)
            pullMeasureItemCountDownLatch.await()

            // Re-read after all pulls; a missing task leaves the status unchanged because null
            // never equals 0.
            val nodeTask = taskService.getTaskByUuid(taskUuid)
            if (nodeTask?.need_update == 0) {
                taskService.updateTaskStatus(taskUuid, 4)
            }

            // Signals SyncProcess that this row is done once every step has finished or been
            // skipped.
            this.advance {}
        }
    }
}
