/*
 * Syncs the signatures of one polling task as a router-registered sync service. The host calls
 * init, then setHostAndToken, then startSync, which builds a Process from the args and hands it
 * the task. The Process uploads the task's local signatures and blocks on a CountDownLatch until
 * the request settles. It then downloads the server list the same way, and only after that updates
 * the task and advances. Each phase has to count its latch down on every path, including
 * cancellation and an empty list, or execute stays blocked.
 */
package cn.nordalix.polling.biz.sync

import android.content.Context
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.polling.biz.service.signature.PollingSignatureService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.condition.PollingSignatureCondition
import cn.nordalix.util.common.ListUtil
import app.base2.DefaultValues
import app.polling.http.PollingHttpService
import sync.SyncServiceArgs
import sync.SyncTask
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/polling/sync/signature")
class SyncPollingSignatureService : SyncBizService {

    /**
     * Assigned only in startSync, so calling cancel before startSync throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var process: SyncProcess
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Passes the host and token to PollingHttpService, whose instance both sync phases use for
     * their requests.
     */
    override fun setHostAndToken(host: String, token: String) {
        PollingHttpService.init(host, token)
    }

    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    private class Process(context: Context, serviceName: String) :
        SyncProcess(context, serviceName) {
        private val pollingTaskService =
            ARouter.getInstance().navigation(PollingTaskService::class.java)
        private val pollingSignatureService =
            ARouter.getInstance().navigation(PollingSignatureService::class.java)


        override fun execute(task: SyncTask) {
            this.initialize(task)
            // initialize has to run first so that currentRow describes this task; the task id is
            // read from its bundle.
            val taskId = currentRow.rowBundle.getLong("TASK_ID")

            markRunning()

            var countDownLatch = CountDownLatch(1)
            val pollingTask = pollingTaskService.getTask(taskId)
            // If the task is not found locally, the upload still runs with
            // DefaultValues.invalidLong as the group id.
            val taskGroupId = pollingTask?.task_group_id ?: DefaultValues.invalidLong

            uploadSignatures(taskGroupId, taskId, countDownLatch)
            // Blocks this thread until the upload's success or error handler lets the latch reach
            // zero.
            countDownLatch.await()

            // A fresh latch is needed because a CountDownLatch cannot be reset once it reaches
            // zero.
            countDownLatch = CountDownLatch(1)
            downloadSignatures(taskId, countDownLatch)
            countDownLatch.await()

            // A cancelled sync keeps the flag, so the signatures stay marked for the next sync.
            if (this.isCancelled) return
            pollingTaskService.setTaskFinished(taskId, false)

            // The step is advanced with an empty block once both phases have finished without
            // cancellation.
            advance { }
        }

        private fun uploadSignatures(taskGroupId: Long, taskId: Long, countDownLatch: CountDownLatch) {
            if (this.isCancelled) {
                countDownLatch.countDown()
                return
            }

            val queryCondition = PollingSignatureCondition()
            queryCondition.taskId = taskId
            // Signatures are selected by task id alone; an empty result sets progress and skips
            // the network call.
            val needUploadList = pollingSignatureService.querySignatures(queryCondition)
            if (ListUtil.isEmpty(needUploadList)) {
                this.setProgress(1)
                countDownLatch.countDown()
                return
            }

            // Timestamps in the list are converted to seconds before it is serialised with Gson
            // for the request.
            TimestampConverter.toSeconds(PollingSignature::class.java, needUploadList)
            PollingHttpService.getInstance().pushSignatures(taskGroupId, taskId, GsonUtil.toJson(needUploadList), this.scheduler)
                .subscribe({
                    // On success the same uploaded list is stored through saveTaskSignatures. The
                    // error path goes to reportThenCountDown with its own code.
                    pollingSignatureService.saveTaskSignatures(taskId, needUploadList)
                    this.setProgress(1)
                    countDownLatch.countDown()
                }, reportThenCountDown("P24", countDownLatch))
        }

        private fun downloadSignatures(taskId: Long, countDownLatch: CountDownLatch) {
            if (this.isCancelled) {
                countDownLatch.countDown()
                return
            }

            PollingHttpService.getInstance().fetchSignatureList(taskId, this.scheduler)
                .subscribe({
                    // The fetched list is handed to both deleteSignatures and deleteTaskSignatures
                    // before progress is set and the latch is released.
                    pollingSignatureService.deleteSignatures(it)
                    pollingSignatureService.deleteTaskSignatures(taskId, it)
                    this.setProgress(1)
                    countDownLatch.countDown()
                }, reportThenCountDown("P23", countDownLatch))
        }
    }
}
