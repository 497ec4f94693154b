/*
 * Uploads one sync row's node-acceptance task, and then its issues, to the server. The router
 * creates the service, init stores the context, setHostAndToken sets up both HTTP clients, and
 * startSync builds a fresh Process and runs it on the given task. Process.execute reads the
 * project id and task uuid from the current row. It starts the add-task and edit-task requests
 * together and waits on a latch of two. Only when the task is not pending update does it run add,
 * edit and delete of issues, one after another, each behind its own latch. Each step counts its
 * latch down when cancelled, when there is nothing to send, and on success, so each await returns
 * on those paths.
 */
package cn.nordalix.lorrovex.sync.service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.lorrovex.biz.helper.IssueSyncHelper
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.request.DeleteIssueParam
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import cn.nordalix.util.common.ListUtil
import app.base2.DefaultValues
import app.exception.BizExceptions
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch

@Route(path = "/nodes_acceptance/sync/upload")
class SyncNodeUploadService : SyncBizService {
    /**
     * Assigned only in init, and startSync reads it, so init must run before startSync or the
     * lateinit access throws.
     */
    private lateinit var context: Context
    /**
     * Replaced on every startSync; calling cancel before any startSync throws, because the
     * lateinit is still unassigned.
     */
    private lateinit var process: SyncProcess
    override fun init(context: Context) {
        this.context = context
    }

    override fun cancel() {
        process.cancel()
    }

    override fun startSync(config: SyncServiceArgs) {
        // The listener and thread pool are copied in before execute, which runs the whole upload
        // inside this call.
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    /**
     * The same host goes to both clients, and the token also goes to the node client.
     */
    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        NodeHouseHttpService.init(host, token)
    }

    private class Process(context: Context, serviceName: String): SyncProcess(context, serviceName) {
        /**
         * Both services are looked up once, when the Process is constructed.
         */
        private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
        private val issueService = ARouter.getInstance().navigation(IssueService::class.java)

        override fun execute(task: SyncTask) {
            this.initialize(task)

            val row = this.currentRow
            // A missing PROJECT_ID gives the Bundle default of 0. A missing TASK_UUID becomes an
            // empty string, which makes pushTask skip and makes editTask fall back to project-wide
            // params.
            val projectId = row.rowBundle.getLong("PROJECT_ID")
            val taskUuid = row.rowBundle.getString("TASK_UUID") ?: ""
            this.markRunning()

            // The count is two because pushTask and editTask each count down exactly once on their
            // shown paths. Both are started before await, so their requests can overlap.
            val countDownLatch = CountDownLatch(2)
            pushTask(projectId, taskUuid, countDownLatch)
            editTask(projectId, taskUuid, countDownLatch)
            countDownLatch.await()

            if (NodeTaskHelper.isTaskNotPendingUpdate(taskUuid)) {
                val nodeTask = taskService.getTaskByUuid(taskUuid)
                // With no local task found, the issue calls receive DefaultValues.invalidLong as
                // the task id.
                val taskId = nodeTask?.id ?: DefaultValues.invalidLong

                // Each issue step gets its own latch of one, so add, edit and delete run strictly
                // in that order.
                val countDownLatch2 = CountDownLatch(1)
                addIssue(projectId, taskId, taskUuid, countDownLatch2)
                countDownLatch2.await()

                val countDownLatch3 = CountDownLatch(1)
                editIssue(projectId, taskId, taskUuid, countDownLatch3)
                countDownLatch3.await()

                val countDownLatch4 = CountDownLatch(1)
                deleteIssues(projectId, taskId, taskUuid, countDownLatch4)
                countDownLatch4.await()
            }

            // Reached whether or not the issue stage ran.
            this.advance {}
        }

        private fun pushTask(projectId: Long, taskUuid: String, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }

            // An add request is built only for a non-empty uuid; otherwise the step counts as
            // done.
            val param = if (!TextUtils.isEmpty(taskUuid)) {
                NodeTaskHelper.getAddTaskParam(taskUuid)
            } else {
                null
            }

            if (param == null) {
                // An empty request still adds one unit of progress, so each skipped step advances
                // progress the same as a sent one.
                this.setProgress(1)
                countDownLatch.countDown()
                return
            }

            val single = NodeHouseHttpService.getService().addTask(param, this.scheduler)
            single.subscribe({
                // The response is stored under projectId before progress and the latch move on.
                NodeTaskHelper.saveAddTaskResponse(projectId, it)
                this.setProgress(1)
                countDownLatch.countDown()
            }, {
                val e = BizExceptions.wrapException(it, "Node05")
                // Server result 13410004 is reported as a message and treated as a finished step
                // with progress. Any other error goes to handleError without adding progress.
                if (e.serverResult == 13410004) {
                    reportBizError(e)
                    this.setProgress(1)
                    countDownLatch.countDown()
                } else {
                    // Any other error goes to handleFailure, then counts this latch down.
                    this.handleError(this.currentRow, e)
                    countDownLatch.countDown()
                }
            })
        }

        private fun editTask(projectId: Long, taskUuid: String, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }

            val param = if (!TextUtils.isEmpty(taskUuid)) {
                NodeTaskHelper.getEditTaskParam(taskUuid)
            } else {
                // With no uuid, edits are gathered for the whole project instead of one task.
                NodeTaskHelper.getEditTaskParams(projectId)
            }
            if (param == null) {
                this.setProgress(1)
                countDownLatch.countDown()
                return
            }

            // Failures go to reportThenCountDown tagged "Node06".
            NodeHouseHttpService.getService().editTask(param, this.scheduler).subscribe({
                NodeTaskHelper.saveEditTaskResponse(projectId, it)
                this.setProgress(1)
                countDownLatch.countDown()
            }, reportThenCountDown("Node06", countDownLatch))
        }

        private fun addIssue(projectId: Long, taskId: Long, taskUuid: String, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }

            // A null param means the helper found no issues to add.
            val param = IssueSyncHelper.buildAddIssueParam(projectId, taskId, taskUuid)
            if (param == null) {
                this.setProgress(1)
                countDownLatch.countDown()
                return
            }

            NodeHouseHttpService.getService().addIssue(param, this.scheduler).subscribe({
                // Add and edit both store their reply through the same saveIssueResponse.
                IssueSyncHelper.saveIssueResponse(it)
                this.setProgress(1)
                countDownLatch.countDown()
            }, reportThenCountDown("Node10", countDownLatch))
        }

        private fun editIssue(projectId: Long, taskId: Long, taskUuid: String, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }

            // Built from the same three ids as the add request, after the add step has finished.
            val param = IssueSyncHelper.buildEditIssueParam(projectId, taskId, taskUuid)
            if (param == null) {
                this.setProgress(1)
                countDownLatch.countDown()
                return
            }

            NodeHouseHttpService.getService().editIssue(param, this.scheduler).subscribe({
                IssueSyncHelper.saveIssueResponse(it)
                this.setProgress(1)
                countDownLatch.countDown()
            }, reportThenCountDown("Node17", countDownLatch))
        }

        private fun deleteIssues(projectId: Long, taskId: Long, taskUuid: String,
                                 countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }

            // An empty or missing list skips the request and still adds progress.
            val issues = IssueSyncHelper.getTaskIssues(projectId, taskUuid)
            if (ListUtil.isEmpty(issues)) {
                this.setProgress(1)
                countDownLatch.countDown()
                return
            }

            // The server receives issue ids, while local deletion below uses uuids, and happens
            // only after success.
            val param = DeleteIssueParam(projectId, taskId, issues.map { it.id })
            NodeHouseHttpService.getService().deleteIssue(param, this.scheduler).subscribe({
                IssueSyncHelper.deleteIssues(issues.map { it.uuid })
                // The synced flag is set from whether any issue still exists locally for this task
                // after the deletion.
                taskService.setTaskSynced(taskUuid, issueService.existsIssue(projectId, taskUuid))
                this.setProgress(1)
                countDownLatch.countDown()
            }, reportThenCountDown("Node11", countDownLatch))
        }

        /**
         * The exception travels to listeners inside a Bundle under the key "ERROR".
         */
        private fun reportBizError(e: BizException) {
            val bundle = Bundle()
            bundle.putSerializable("ERROR", e)
            this.notifyMessage(bundle)
        }
    }
}
