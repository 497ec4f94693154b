/*
 * Registered as an ARouter route, this sync service asks MarkService whether the project named by
 * the task row's PROJECT_ID has marks not yet uploaded, and sends the answer as the boolean
 * "EXTRA_KEY_NEED_UPDATE" in a message bundle. init must run before startSync, which builds a new
 * Process from appContext, gives it the config's listener and thread pool, and runs it on the
 * calling thread. Process.execute initializes from the task, marks the process running, performs
 * the check and then advances with an empty block.
 */
package cn.nordalix.document.biz.sync

import android.content.Context
import android.os.Bundle
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.document.biz.service.MarkService
import cn.nordalix.document.biz.sync.api.DocumentHttpService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch

@Route(path = "/document/sync/check/update/mark")
class CheckMarkUpdateService : SyncBizService {

    private lateinit var appContext: Context
    private lateinit var process: SyncProcess

    /**
     * Throws UninitializedPropertyAccessException if called before startSync, since process is
     * lateinit.
     */
    override fun cancel() {
        process.cancel()
    }

    override fun init(context: Context) {
        appContext = context.applicationContext
    }

    override fun setHostAndToken(host: String, token: String) {
        DocumentHttpService.init(host, token)
    }

    override fun startSync(config: SyncServiceArgs) {
        process = Process(appContext, config.serviceName)
        process.apply {
            listener = config.listener
            threadPool = config.threadPool
            execute(config.task)
        }
    }

    private class Process(context: Context, syncType: String) : SyncProcess(context, syncType) {

        private val markService: MarkService =
            ARouter.getInstance().navigation(MarkService::class.java)

        override fun execute(task: SyncTask) {
            initialize(task)
            val projectId = currentRow.rowBundle.getLong("PROJECT_ID")
            markRunning()

            // checkAndNotify is synchronous and counts down on every path, so await does not block
            // past its return.
            val latch = CountDownLatch(1)
            checkAndNotify(projectId, latch)
            latch.await()

            advance {
            }
        }

        private fun checkAndNotify(projectId: Long, latch: CountDownLatch) {
            // A cancelled run sends no message but still releases the latch.
            if (isCancelled) {
                latch.countDown()
                return
            }
            sendNeedUpdate(hasUpdate(projectId))
            latch.countDown()
        }

        private fun hasUpdate(projectId: Long): Boolean {
            // The result is passed through unchanged as the EXTRA_KEY_NEED_UPDATE value.
            return markService.hasUnuploadedMarks(projectId)
        }

        private fun sendNeedUpdate(result: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_KEY_NEED_UPDATE", result)
            notifyMessage(bundle)
        }
    }
}
