/*
 * Runs one sync pass for an owner-side task. It first uploads added or edited tasks, then uploads
 * added, edited and deleted issues, and finally pulls issues, issue details, attachments and
 * measure items from the server page by page. SyncOwnerIssueService is the routed entry point: it
 * sets up the HTTP clients with host and token and hands each run to a private Process. Process
 * reads the project id and task uuid from the current row. It starts each step on the scheduler
 * and blocks on a CountDownLatch until that step counts down, so steps run one after another; only
 * the two task uploads share a latch of 2. Each pull stores its end time under its own port key,
 * and a task that no longer needs an update gets status 4.
 */
package cn.nordalix.prirerio.sync.service

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureItem
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.prirerio.biz.helper.IssueSyncHelper
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.service.IssueAttachmentService
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.MeasureService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.request.DeleteIssueParam
import cn.nordalix.prirerio.domain.request.EditTaskParam
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.ListUtil

import io.reactivex.Observable

import java.util.concurrent.CountDownLatch

import app.base2.DefaultValues

import com.alibaba.android.arouter.facade.annotation.Route

import sync.SyncServiceArgs
import sync.SyncTask

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Registered with ARouter under this path so the sync framework can find the service by path.
 */
@Route(path = "/owner_house/sync/issue")
class SyncOwnerIssueService : SyncBizService {

    /**
     * Set only by init; startSync reads it, so init has to run first or the lateinit access
     * throws.
     */
    private lateinit var context: Context
    /**
     * Created only in startSync, so calling cancel before any startSync throws on the
     * uninitialized lateinit.
     */
    private lateinit var process: SyncProcess

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Both clients get the same host, and every request Process makes goes through them, so this
     * is called before startSync.
     */
    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        PrireRioHttpService.init(host, token)
    }

    /**
     * Each call replaces process, so cancel reaches only the most recent run; listener and
     * threadPool are set before execute uses them.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(this.context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    /**
     * Each step checks isCancelled before sending, and every pull also checks it in takeUntil, so
     * a running pull stops after its current page.
     */
    override fun cancel() {
        process.cancel()
    }

    /**
     * The five services below are looked up through ARouter once, when each Process is
     * constructed.
     */
    private class Process internal constructor(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        private val httpPortService: HttpPortService =
            ARouter.getInstance().navigation(HttpPortService::class.java)

        private val issueService: IssueService =
            ARouter.getInstance().navigation(IssueService::class.java)

        private val taskService: TaskService =
            ARouter.getInstance().navigation(TaskService::class.java)

        private val issueAttachmentService: IssueAttachmentService =
            ARouter.getInstance().navigation(IssueAttachmentService::class.java)

        private val measureService: MeasureService =
            ARouter.getInstance().navigation(MeasureService::class.java)

        /**
         * Blocks the calling thread for the whole pass, because each latch.await waits for
         * callbacks that run on scheduler.
         */
        override fun execute(task: SyncTask) {
            initialize(task)

            val row = currentRow
            val projectId = row.rowBundle.getLong("PROJECT_ID")
            val taskUuid = row.rowBundle.getString("TASK_UUID") ?: ""

            markRunning()

            //上传新增的task
            var latch = CountDownLatch(2)
            // addTask and editTask run at the same time. Each counts the latch down once: when
            // cancelled, when it has nothing to send, after its response is saved or after its
            // error is reported, so the latch starts at 2.
            addTask(projectId, taskUuid, latch)
            editTask(projectId, latch)
            latch.await()

            //获取上传任务时返回的taskId
            val task = taskService.getTaskByUuid(taskUuid)
            // Read after both uploads so a task added in this run is looked up after
            // saveAddTaskResponse has stored its response; if no task matches the uuid,
            // DefaultValues.invalidLong is passed to every later step as the task id.
            val taskId = task?.id ?: DefaultValues.invalidLong

            // A CountDownLatch cannot be reset, so each later step gets a fresh latch of 1. Local
            // adds, edits and deletes are sent before any pull starts.
            latch = CountDownLatch(1)
            addIssue(projectId, taskId, taskUuid, latch)
            latch.await()

            latch = CountDownLatch(1)
            editIssue(projectId, taskId, taskUuid, latch)
            latch.await()

            latch = CountDownLatch(1)
            deleteIssues(projectId, taskId, taskUuid, latch)
            latch.await()

            latch = CountDownLatch(1)
            pullIssueList(projectId, taskId, latch)
            latch.await()

            latch = CountDownLatch(1)
            pullIssueDetailList(projectId, taskId, latch)
            latch.await()

            latch = CountDownLatch(1)
            pullIssueAttachmentList(projectId, taskUuid, taskId, latch)
            latch.await()

            latch = CountDownLatch(1)
            pullMeasureItemList(projectId, taskId, latch)
            latch.await()

            //同步完成且无需更新时，更新任务状态
            val refreshTask = taskService.getTaskByUuid(taskUuid)
            // A null refreshTask makes this false, since null == 0 is false, so a missing task is
            // left unchanged.
            if (refreshTask?.need_update == 0) {
                taskService.updateTaskStatus(taskUuid, 4)
            }

            advance {

            }
        }

        private fun addTask(projectId: Long, taskUuid: String, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // A null param means there is nothing to upload; progress still advances by one so the
            // step counts as finished.
            val param = PrireRioTaskHelper.getAddTaskParam(taskUuid)
            if (param == null) {
                setProgress(1)
                latch.countDown()
                return
            }

            PrireRioHttpService.getService().addTask(param, scheduler).subscribe({ addTaskResponse ->
                PrireRioTaskHelper.saveAddTaskResponse(projectId, addTaskResponse!!)
                setProgress(1)
                latch.countDown()
            }, reportThenCountDown("Owner05", latch))
        }

        private fun editTask(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // Built from projectId alone, unlike addTask, which looks up its param by task uuid.
            val param: EditTaskParam? = PrireRioTaskHelper.buildEditTaskParam(projectId)
            if (param == null) {
                setProgress(1)
                latch.countDown()
                return
            }

            PrireRioHttpService.getService().editTask(param, scheduler).subscribe({ response ->
                PrireRioTaskHelper.saveEditTaskResponse(projectId, response!!)
                setProgress(1)
                latch.countDown()
            }, reportThenCountDown("Owner06", latch))
        }

        private fun addIssue(projectId: Long, taskId: Long, taskUuid: String, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // Built for this task's id and uuid; taskId may be the invalid value when no task was
            // found.
            val param = IssueSyncHelper.buildAddIssueParam(projectId, taskId, taskUuid)
            if (param == null) {
                setProgress(1)
                latch.countDown()
                return
            }

            PrireRioHttpService.getService().addIssue(param, scheduler).subscribe({
                IssueSyncHelper.saveIssueResponse(it!!)
                setProgress(1)
                latch.countDown()
            }, reportThenCountDown("Owner10", latch))
        }

        private fun editIssue(projectId: Long, taskId: Long, taskUuid: String, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // Same flow as addIssue, but the response is saved through the same saveIssueResponse,
            // and failures are reported as Owner17.
            val param = IssueSyncHelper.buildEditIssueParam(projectId, taskId, taskUuid)
            if (param == null) {
                setProgress(1)
                latch.countDown()
                return
            }

            PrireRioHttpService.getService().editIssue(param, scheduler).subscribe({
                IssueSyncHelper.saveIssueResponse(it!!)
                setProgress(1)
                latch.countDown()
            }, reportThenCountDown("Owner17", latch))
        }

        private fun deleteIssues(projectId: Long, taskId: Long, taskUuid: String, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // Every issue returned here is sent in one request by server id and is removed locally
            // by uuid only after the server call succeeds.
            val issues = IssueSyncHelper.getIssuesByTask(projectId, taskUuid)

            if (ListUtil.isEmpty(issues)) {
                setProgress(1)
                latch.countDown()
                return
            }

            // 构建需要删除的问题id列表
            val serverIds = ArrayList<Long>(issues.size)
            // For three issues the list holds three server ids in the same order as issues, and
            // the success callback walks issues again to collect the uuids.
            for (issue in issues) serverIds.add(issue.id)

            val deleteIssueRequest = DeleteIssueParam(projectId, taskId, serverIds)

            PrireRioHttpService.getService()
                    .deleteIssue(deleteIssueRequest, scheduler)
                    .subscribe({

                        val uuids = ArrayList<String>(issues.size)
                        for (issue in issues) uuids.add(issue.uuid)
                        IssueSyncHelper.deleteIssues(uuids)
                        // The task's sync flag is set from whether any issue for this task still
                        // exists after the local delete.
                        taskService.updateTaskSyncFlag(taskUuid, issueService.isIssueExists(projectId, taskUuid))
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("Owner11", latch))
        }

        private fun pullIssueList(projectId: Long, taskId: Long, latch: CountDownLatch) {
            // lastId is the paging cursor: 0 asks for the first page, each page's last_id becomes
            // the next request's cursor, and -1 marks the final page.
            var lastId = 0L
            // Read before the cancel check, so the stored time from the previous finished pull
            // limits this request to changes since then.
            val updateAtMS = httpPortService.getUpdatedSecond("Owner07", projectId.toString(), taskId.toString())

            if (isCancelled) {
                latch.countDown()
                return
            }

            // concatMap builds each request only after the previous one completes, and it reads
            // lastId then. For pages answering 120 and then -1, the requests use 0 and then 120.
            // takeUntil passes the matching page through before completing, so the last page is
            // still saved.
            Observable.range(0, Integer.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { _ ->
                        PrireRioHttpService.getService()
                                .pullIssueIncrementList(projectId, lastId, taskId, updateAtMS)
                                .toObservable()
                    }.takeUntil { incrementIssueListResponse ->
                        incrementIssueListResponse.last_id == -1L || isCancelled
                    }.subscribe({ incrementIssueListResponse ->
                        var issueList = incrementIssueListResponse.issue
                        // Conversion runs before saveIssues, so the stored rows carry the
                        // converted times.
                        TimestampConverter.toMillis(OwnerIssue::class.java, issueList)
                        issueService.saveIssues(issueList!!)
                        lastId = incrementIssueListResponse.last_id
                        // end_time is saved only on the final page, so an interrupted or failed
                        // pull keeps the old timestamp and the next run starts again from it.
                        if (lastId == -1L) {
                            val endTime = incrementIssueListResponse.end_time
                            // 下载完成之后，记录时间戳
                            httpPortService.saveHttpPort("Owner07", endTime, projectId.toString(), taskId.toString())
                            setProgress(1)
                            latch.countDown()
                        }
                    }, reportThenCountDown("Owner07", latch), {
                        // If takeUntil stopped the stream because of cancellation, lastId is not
                        // -1 and the latch is counted down here. After a final page, onNext has
                        // already counted it down, so it is not counted twice.
                        if (lastId != -1L) latch.countDown()
                    })
        }

        private fun pullIssueDetailList(projectId: Long, taskId: Long, latch: CountDownLatch) {
            var lastId = 0L
            // Same paging scheme as pullIssueList under port key Owner08; pages are applied
            // through updateIssues instead of saveIssues.
            val updateAtMS = httpPortService.getUpdatedSecond("Owner08", projectId.toString(), taskId.toString())

            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Integer.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { _ ->
                        PrireRioHttpService.getService()
                                .pullIssueDetailList(projectId, lastId, taskId, updateAtMS)
                                .toObservable()
                    }.takeUntil { issueDetailListResponse ->
                        issueDetailListResponse.last_id == -1L || isCancelled
                    }.subscribe({ issueDetailListResponse ->
                        var issueDetailList = issueDetailListResponse.issue_detail
                        TimestampConverter.toMillis(OwnerIssueDetail::class.java, issueDetailList)
                        issueService.updateIssues(issueDetailList!!)
                        lastId = issueDetailListResponse.last_id
                        if (lastId == -1L) {
                            val endTime = issueDetailListResponse.end_time
                            // 下载完成之后，记录时间戳
                            httpPortService.saveHttpPort("Owner08", endTime, projectId.toString(), taskId.toString())
                            setProgress(1)
                            latch.countDown()
                        }
                    }, reportThenCountDown("Owner08", latch), {
                        if (lastId != -1L) latch.countDown()
                    })
        }

        private fun pullIssueAttachmentList(projectId: Long, taskUuid: String, taskId: Long, latch: CountDownLatch) {
            var lastId = 0L
            // Same paging scheme under port key Owner09; the task uuid is needed only for
            // downloading attachments.
            val updateAtMS = httpPortService.getUpdatedSecond("Owner09", projectId.toString(), taskId.toString())

            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Integer.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { _ ->
                        PrireRioHttpService.getService()
                                .pullIssueAttachmentList(projectId, lastId, taskId, updateAtMS)
                                .toObservable()
                    }.takeUntil { issueAttachmentListResponse ->
                        issueAttachmentListResponse.last_id == -1L || isCancelled
                    }.subscribe({ issueAttachmentListResponse ->
                        var issueAttachmentList = issueAttachmentListResponse.issue_attachment
                        // Attachments are downloaded for the task uuid before their timestamps are
                        // converted and the rows are saved.
                        IssueSyncHelper.downloadAttachments(taskUuid, issueAttachmentList!!)
                        TimestampConverter.toMillis(OwnerIssueAttachment::class.java, issueAttachmentList)
                        issueAttachmentService.saveAttachments(issueAttachmentList)

                        lastId = issueAttachmentListResponse.last_id
                        if (lastId == -1L) {
                            val endTime = issueAttachmentListResponse.end_time
                            // 下载完成之后，记录时间戳
                            httpPortService.saveHttpPort("Owner09", endTime, projectId.toString(), taskId.toString())
                            setProgress(1)
                            latch.countDown()
                        }
                    }, reportThenCountDown("Owner09", latch), {
                        if (lastId != -1L) latch.countDown()
                    })
        }

        private fun pullMeasureItemList(projectId: Long, taskId: Long, latch: CountDownLatch) {
            var lastId = 0L
            // Same paging scheme under port key Owner15; the request takes its arguments in a
            // different order and the task id as a one-element list.
            val updateAtMS = httpPortService.getUpdatedSecond("Owner15", projectId.toString(), taskId.toString())

            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Integer.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { _ ->
                        PrireRioHttpService.getService()
                                .getMeasureItemList(lastId, updateAtMS, projectId, listOf(taskId))
                                .toObservable()
                    }.takeUntil { measureItemResponse ->
                        measureItemResponse.last_id == -1L || isCancelled
                    }.subscribe({ measureItemResponse ->
                        var measureList = measureItemResponse.measure_item
                        TimestampConverter.toMillis(OwnerMeasureItem::class.java, measureList)
                        // Unlike the other pulls, the page list is passed on without a non-null
                        // assertion.
                        measureService.updateMeasureItems(measureList)
                        lastId = measureItemResponse.last_id
                        if (lastId == -1L) {
                            val endTime = measureItemResponse.end_time
                            // 下载完成之后，记录时间戳
                            httpPortService.saveHttpPort("Owner15", endTime, projectId.toString(), taskId.toString())
                            setProgress(1)
                            latch.countDown()
                        }
                    }, reportThenCountDown("Owner15", latch), {
                        if (lastId != -1L) latch.countDown()
                    })
        }
    }
}
