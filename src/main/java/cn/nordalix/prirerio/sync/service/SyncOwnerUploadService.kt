/*
 * Uploads one sync row's locally changed task and its issues to the server, as a sync service
 * registered with ARouter. The host calls init, then setHostAndToken, then startSync, which builds
 * a new Process, gives it the listener and thread pool from the args and runs it; cancel forwards
 * to that Process. Process.execute sends the task add and edit requests and waits for both, then,
 * if the task is not pending update, sends issue adds, edits and deletes one step at a time before
 * calling advance. Each step releases its latch when cancelled, when it has nothing to send, and
 * on success.
 */
package cn.nordalix.prirerio.sync.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.base2.DefaultValues
import app.exception.BizExceptions
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.prirerio.biz.helper.IssueSyncHelper
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.request.DeleteIssueParam
import cn.nordalix.prirerio.domain.response.AddIssueResponse
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.ListUtil
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/sync/upload")
class SyncOwnerUploadService : SyncBizService {
    /**
     * Set only by startSync, so cancel must not be called before the first startSync.
     */
    private lateinit var process: SyncProcess
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun cancel() {
        process.cancel()
    }

    /**
     * Both HTTP services get the same host; PrireRioHttpService takes the token at init, while
     * CommonBizHttpService has it updated separately.
     */
    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        PrireRioHttpService.init(host, token)
    }

    @SuppressLint("CheckResult")
    override fun startSync(config: SyncServiceArgs) {
        // Each call replaces the earlier Process, so cancel only reaches the most recent one.
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    class Process(
        context: Context,
        serviceName: String
    ) : SyncProcess(context, serviceName) {

        /**
         * Both services are looked up through ARouter once, when the Process is built.
         */
        private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
        private val issueService = ARouter.getInstance().navigation(IssueService::class.java)

        override fun execute(task: SyncTask) {
            initialize(task)
            // Read after initialize(task), which must run first for the row to belong to this
            // task.
            val currentRow = currentRow
            val projectId = currentRow.rowBundle.getLong("PROJECT_ID")
            // A missing uuid becomes "", which makes syncAddTask skip its request and syncEditTask
            // build its params from projectId alone.
            val taskUuid = currentRow.rowBundle.getString("TASK_UUID") ?: ""

            markRunning()
            // The latch starts at 2 because both task steps are started before the single wait and
            // each counts it down once.
            var latch = CountDownLatch(2)
            syncAddTask(projectId, taskUuid, latch)
            syncEditTask(projectId, taskUuid, latch)
            latch.await()

            // When the helper reports the task as still pending update, every issue step is
            // skipped and execution goes straight to advance.
            if (PrireRioTaskHelper.isNotPendingUpdate(taskUuid)) {
                val task = taskService.getTaskByUuid(taskUuid)
                // If no local task has this uuid, the issue requests carry
                // DefaultValues.invalidLong as the task id.
                val taskId = task?.id ?: DefaultValues.invalidLong

                // A CountDownLatch cannot be reset, so each issue step gets a new latch of 1; this
                // runs adds, then edits, then deletes, strictly in order.
                latch = CountDownLatch(1)
                syncAddIssue(projectId, taskId, taskUuid, latch)
                latch.await()

                latch = CountDownLatch(1)
                syncEditIssue(projectId, taskId, taskUuid, latch)
                latch.await()

                latch = CountDownLatch(1)
                syncDeleteIssues(projectId, taskId, taskUuid, latch)
                latch.await()
            }
            // Reached once all waits have returned, whether the steps succeeded, failed or were
            // cancelled.
            advance(ProcessAdvanceCallback)
        }

        @SuppressLint("CheckResult")
        private fun syncAddTask(projectId: Long, taskUuid: String, latch: CountDownLatch) {
            // Counting down before returning keeps execute's await from blocking after a cancel.
            if (isCancelled) {
                latch.countDown()
                return
            }
            // Without a uuid there is no local task to add, so params stay null and the step
            // counts as done.
            val params = if (!TextUtils.isEmpty(taskUuid)) {
                PrireRioTaskHelper.getAddTaskParam(taskUuid)
            } else {
                null
            }

            if (params == null) {
                // A step with nothing to send still adds 1 to progress, so progress grows by one
                // for every step that finishes, whether or not it sent anything.
                setProgress(1).run { latch.countDown() }
            } else {
                PrireRioHttpService.getService().addTask(params, scheduler)
                    .subscribe({ response ->
                        PrireRioTaskHelper.saveAddTaskResponse(projectId, response)
                        setProgress(1).run { latch.countDown() }
                    }) { e: Throwable ->
                        val bizEx = BizExceptions.wrapException(
                            e,
                            "Owner05"
                        )
                        // This one server result is reported to the listener through notifyMessage
                        // and treated as finished, so the sync carries on. Any other error goes to
                        // handleError, then counts the latch down too.
                        if (bizEx.serverResult == 13410004) {
                            notifyBizError(bizEx)
                            setProgress(1).run { latch.countDown() }
                        } else {
                            handleError(
                                currentRow,
                                bizEx
                            )
                            latch.countDown()
                        }
                    }
            }
        }

        /**
         * The exception goes into the Bundle under "ERROR" through putSerializable, so the
         * listener receives it as a message rather than through handleError.
         */
        private fun notifyBizError(bizEx: BizException) {
            val bundle = Bundle()
            bundle.putSerializable("ERROR", bizEx)
            notifyMessage(bundle)
        }

        @SuppressLint("CheckResult")
        private fun syncEditTask(projectId: Long, taskUuid: String, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // With a uuid, the edit comes from that task's pending changes; without one,
            // buildEditTaskParam derives it from projectId. For example, an empty TASK_UUID skips
            // the add step but may still send an edit.
            val params = if (!TextUtils.isEmpty(taskUuid)) {
                PrireRioTaskHelper.getEditTaskParam(taskUuid)
            } else {
                PrireRioTaskHelper.buildEditTaskParam(projectId)
            }
            if (params == null) {
                setProgress(1).run { latch.countDown() }
            } else {
                PrireRioHttpService.getService().editTask(params, scheduler)
                    .subscribe({ response ->
                        PrireRioTaskHelper.saveEditTaskResponse(projectId, response)
                        setProgress(1).run { latch.countDown() }
                    }, reportThenCountDown("Owner06", latch))
            }
        }

        @SuppressLint("CheckResult")
        private fun syncAddIssue(
            projectId: Long,
            taskId: Long,
            taskUuid: String,
            latch: CountDownLatch
        ) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // Null from the helper means no issues for this task need adding.
            val params = IssueSyncHelper.buildAddIssueParam(projectId, taskId, taskUuid)
            if (params == null) {
                setProgress(1).run { latch.countDown() }
            } else {
                PrireRioHttpService.getService().addIssue(params, scheduler)
                    .subscribe({ response ->
                        IssueSyncHelper.saveIssueResponse(response)
                        setProgress(1).run { latch.countDown() }
                    }, reportThenCountDown("Owner10", latch))
            }
        }

        @SuppressLint("CheckResult")
        private fun syncEditIssue(
            projectId: Long,
            taskId: Long,
            taskUuid: String,
            latch: CountDownLatch
        ) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            val params = IssueSyncHelper.buildEditIssueParam(projectId, taskId, taskUuid)
            if (params == null) {
                setProgress(1).run { latch.countDown() }
            } else {
                PrireRioHttpService.getService().editIssue(params, scheduler)
                    .subscribe({ response: AddIssueResponse ->
                        IssueSyncHelper.saveIssueResponse(response)
                        setProgress(1).run { latch.countDown() }
                    }, reportThenCountDown("Owner17", latch))
            }
        }

        @SuppressLint("CheckResult")
        private fun syncDeleteIssues(
            projectId: Long,
            taskId: Long,
            taskUuid: String,
            latch: CountDownLatch
        ) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // Every issue the helper returns for this project and task is sent for deletion in one
            // request; an empty list finishes the step without a request.
            val issues = IssueSyncHelper.getIssuesByTask(projectId, taskUuid)
            if (ListUtil.isEmpty(issues)) {
                setProgress(1).run { latch.countDown() }
                return
            }

            // Server ids go in the request, but local rows are removed by uuid, and only after the
            // server accepts the deletion.
            val issueIds: MutableList<Long> = ArrayList(issues.size)
            for (issue in issues) {
                issueIds.add(issue.id)
            }
            val params = DeleteIssueParam(projectId, taskId, issueIds)
            PrireRioHttpService.getService().deleteIssue(params, scheduler)
                .subscribe({ response: EmptyResponse? ->
                    val issueUuids: MutableList<String> = ArrayList(issues.size)
                    for (issue in issues) {
                        issueUuids.add(issue.uuid)
                    }
                    IssueSyncHelper.deleteIssues(issueUuids)
                    // The task's sync flag is recomputed after the local delete, from whether any
                    // issue still exists for this project and task.
                    taskService.updateTaskSyncFlag(
                        taskUuid,
                        issueService.isIssueExists(projectId, taskUuid)
                    )
                    setProgress(1).run { latch.countDown() }
                }, reportThenCountDown("Owner11", latch))
        }
    }
}
