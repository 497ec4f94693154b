/*
 * Syncs a project's area and user lists as one step of a sync plan. startSync builds a Process
 * with the listener and thread pool from the arguments and runs execute on the calling thread.
 * Execute reads the project id from the row bundle and starts both downloads on the pool's
 * scheduler. It blocks on a two-count latch until each download has saved its data or failed, then
 * calls advance. init must run before startSync.
 */
package cn.nordalix.bizsync.biz

import android.content.Context
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import java.util.concurrent.CountDownLatch
import sync.SyncServiceArgs
import sync.SyncTask
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/bizsync/sync/common/area_and_user")
class SyncAreaAndUserService : SyncBizService {
    private lateinit var context: Context
    private lateinit var process: SyncProcess

    class Process(context: Context, serviceName: String) : SyncProcess(context,serviceName) {
        private val areaService = ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService
        private val userService = ARouter.getInstance().navigation(UserService::class.java) as UserService

        /**
         * Saves the areas, downloads their drawings and adds 5 progress units. When already
         * cancelled, it only counts down, so the latch never waits on it.
         */
        private fun loadAreas(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            CommonBizHttpService.getOrCreateInstance().getAreaList(projectId, scheduler).subscribe({ list ->
                areaService.saveAreas(list)
                areaService.downloadAreaDrawings(list)
                setProgress(5)
                latch.countDown()
            }, reportThenCountDown("C53", latch))
        }

        private fun loadUsers(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            CommonBizHttpService.getOrCreateInstance().getUserList(projectId.toString(), scheduler).subscribe({ it ->
                userService.saveUsers(it)
                // Together with the 5 area units this adds 6, so a row weight of 6 would reach the
                // 9999000 cap that addProgress keeps until advance completes the row.
                setProgress(1)
                latch.countDown()
            }, reportThenCountDown("C11", latch))
        }

        override fun execute(task: SyncTask) {
            initialize(task)

            // The row must carry a bundle, or !! throws. A missing PROJECT_ID key reads as 0.
            val projectId = currentRow.rowBundle!!.getLong("PROJECT_ID")
            markRunning()
            // One count per load, and each path through a load counts down once.
            val latch = CountDownLatch(2)
            loadUsers(projectId, latch)
            loadAreas(projectId, latch)
            // Once an error has cancelled the process, the following advance returns without doing
            // anything.
            latch.await()

            advance {
            }
        }
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
    }

    /**
     * process is lateinit, so calling this before startSync throws.
     */
    override fun cancel() {
        process.cancel()
    }

    override fun startSync(config: SyncServiceArgs) {
        // Each call makes a new Process, so cancel reaches only the most recent one.
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }
}
