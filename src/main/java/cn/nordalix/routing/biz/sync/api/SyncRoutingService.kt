/*
 * Runs the routing sync for one task and is registered under an ARouter path. The host calls init
 * and setHostAndToken, then startSync, which builds a Process, gives it the listener and thread
 * pool from the arguments, and runs the task. The Process first uploads the task's locally stored
 * issues and blocks until that step finishes. It then downloads issues and task roles in parallel
 * and waits on a two-count latch before advancing. Each shown branch counts its latch down on
 * success, when cancelled, or when there is nothing to upload, so the waits can return.
 */
package cn.nordalix.routing.biz.sync.api

import android.content.Context
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.SyncResultLogger
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.routing.biz.service.issue.RoutingIssueService
import cn.nordalix.routing.biz.service.role.TaskRoleService
import com.google.gson.Gson
import routing.http.RoutingHttpService
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask

@Route(path = "/routing/sync")
class SyncRoutingService : SyncBizService {

    private lateinit var context: Context
    /**
     * Assigned only in startSync, so calling cancel before any startSync throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var process: SyncProcess

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Points both HTTP clients at the same host and token; the Process later reaches them through
     * CommonBizHttpService and RoutingHttpService.getInstance().
     */
    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        RoutingHttpService.init(host, token)
    }

    override fun startSync(config: SyncServiceArgs) {
        val serviceName: String = config.serviceName
        // Each call replaces process, so cancel only reaches the most recent run.
        process = Process(context, serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        /**
         * Services are resolved through ARouter when the Process is built; a null navigation
         * result makes the non-null cast throw.
         */
        private val issueService = ARouter.getInstance()
                .navigation(RoutingIssueService::class.java) as RoutingIssueService
        private val httpPortService =
                ARouter.getInstance().navigation(HttpPortService::class.java) as HttpPortService
        private val taskRoleService =
                ARouter.getInstance().navigation(TaskRoleService::class.java) as TaskRoleService

        /**
         * Blocks the calling thread twice on latches, so execute returns only after the upload
         * step and both downloads have counted down.
         */
        public override fun execute(task: SyncTask) {
            initialize(task)

            // The task id comes from the row bundle under "TASK_ID", read after initialize(task).
            val taskId = currentRow.rowBundle.getLong("TASK_ID")
            markRunning()

            // 上传整改单
            val uploadLatch = CountDownLatch(1)
            uploadIssueLogs(taskId, uploadLatch)
            // Waiting here keeps the download's saveIssues from overlapping the upload's
            // updateTaskIssues and deleteIssues on the same local issues.
            uploadLatch.await()

            // 下载整改单
            val downloadLatch = CountDownLatch(2)
            downloadIssueLogs(taskId, downloadLatch)

            // 下载任务人员角色
            downloadTaskRoles(taskId, downloadLatch)

            downloadLatch.await()

            // Advances with an empty block once both downloads have reported.
            advance {

            }
        }

        private fun downloadIssueLogs(taskId: Long, countDownLatch: CountDownLatch) {
            // A cancelled run still counts down, which releases the waiting execute.
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // The value stored for "Routing4" and this task id is passed to getIssues as
            // updatedSecond.
            val updatedSecond = httpPortService.getUpdatedSecond("Routing4", taskId.toString())
            // On success the issues are saved, their list size is logged, and the latch counts
            // down; errors go to reportThenCountDown with the same "Routing4" code.
            RoutingHttpService.getInstance().getIssues(taskId, updatedSecond, scheduler)
                    .subscribe(Consumer { downloadIssueLogList ->
                        // 更新整改单
                        issueService.saveIssues(downloadIssueLogList)
                        // 写日志
                        SyncResultLogger.logListSizeResult("issue", "taskId", taskId.toString(), "issue",
                                downloadIssueLogList)
                        countDownLatch.countDown()
                    }, reportThenCountDown("Routing4", countDownLatch))
        }

        private fun downloadTaskRoles(taskId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // The roles returned for the task are saved through saveRolesForTask; errors are
            // reported with code "Routing3".
            RoutingHttpService.getInstance().getTaskRoles(taskId, scheduler)
                    .subscribe(Consumer { taskRoles ->
                        // 更新任务角色
                        taskRoleService.saveRolesForTask(taskId, taskRoles)
                        // 写日志
                        SyncResultLogger.logListSizeResult("task_role", "taskId", taskId.toString(), "taskRoles",
                                taskRoles)
                        countDownLatch.countDown()
                    }, reportThenCountDown("Routing3", countDownLatch))
        }

        private fun uploadIssueLogs(taskId: Long, countDownLatch: CountDownLatch) {
            // Loads the ids first and then the full records; an empty result counts down at once
            // and sends no request.
            val uploadIssueLogIds = issueService.findIssuesByTaskId(taskId)
            val uploadIssueLogList = issueService.findIssuesByIds(uploadIssueLogIds)
            if (uploadIssueLogList.isEmpty()) {
                countDownLatch.countDown()
                return
            }
            // The whole list is serialized as one JSON array, so all issues go up in a single
            // request.
            val issueListJson = Gson().toJson(uploadIssueLogList)

            // The cancel check comes after the local reads, so a cancelled run skips only the
            // network call.
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // On success the update and delete both use the list captured before the request, so
            // issues added while the upload is in flight are not deleted.
            RoutingHttpService.getInstance().reportIssue(issueListJson, scheduler)
                    .subscribe(Consumer {
                        // 更新整改单的同步状态
                        issueService.updateTaskIssues(taskId, uploadIssueLogList)
                        // 删除整改单
                        issueService.deleteIssues(uploadIssueLogList)
                        countDownLatch.countDown()
                    }, reportThenCountDown("Routing6", countDownLatch))
        }
    }
}
