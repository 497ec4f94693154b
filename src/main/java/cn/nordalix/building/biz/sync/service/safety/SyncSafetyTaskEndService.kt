/*
 * Closes a sync plan for one row without any network call. execute reads the plan id, the task id
 * from the row key and an optional area id, then loads the stored task. A row without an area id
 * marks that task as updated, with the current time as its last sync time. The plan is then
 * finished, one unit of progress is reported and advance runs.
 */
package cn.nordalix.building.biz.sync.service.safety

import android.content.Context
import app.base2.DefaultValues
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.building.biz.service.safety.SafetyTaskService
import sync.SyncServiceArgs
import sync.SyncTask
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/safety/sync/task/end")
class SyncSafetyTaskEndService : SyncBizService {
    private lateinit var context: Context
    private lateinit var process: SyncProcess

    override fun cancel() {
        process.cancel()
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Left empty because this service makes no HTTP requests.
     */
    override fun setHostAndToken(host: String, token: String) {
    }

    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)

    }

    /**
     * Unlike the other services, the process class is internal rather than private.
     */
    internal class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        private val safetyTaskService: SafetyTaskService = ARouter.getInstance().navigation(SafetyTaskService::class.java) as SafetyTaskService

        override fun execute(task: SyncTask) {
            initialize(task)

            val syncPlan = plan
            val planId = syncPlan.id
            val syncTaskRow = currentRow
            // A missing AREA_ID gives the invalid sentinel, which becomes null. Only a null value
            // leads to the task update below.
            val companyId = syncTaskRow.rowBundle.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER).let {
                if (it == DefaultValues.LONG_INVALID_NUMBER) null else it
            }
            // The row key must be numeric, or toLong throws before markRunning.
            val taskId = currentRowKey.toLong()

            val safetyTask = safetyTaskService.getTask(taskId)

            markRunning()

            // Rows without an area id mark the task as updated
            if (companyId == null && safetyTask != null) {
                safetyTask.apply {
                    need_update = false
                    had_update = true
                    last_sync_time = System.currentTimeMillis()
                    safetyTaskService.updateTask(this)
                }
            }

            // Runs whether or not the task was updated, including when no stored task exists.
            safetyTaskService.finishSyncPlan(planId)
            setProgress(1)

            // The callback is empty, so nothing is logged on completion.
            advance {
            }
        }
    }

}
