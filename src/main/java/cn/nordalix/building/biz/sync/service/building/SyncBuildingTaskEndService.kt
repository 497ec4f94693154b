/*
 * Routed sync step that finishes one building task row: the task id comes from the current row key
 * and an optional AREA_ID from the row bundle, and the stored task's sync flags and last_sync_time
 * may be updated before the user's tasks are refreshed. init must run before startSync, since
 * Process is built from the saved context, and cancel works only after startSync has created the
 * process; otherwise the lateinit access throws.
 */
package cn.nordalix.building.biz.sync.service.building

import android.content.Context
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.building.biz.service.task.BuildingTaskService
import app.base2.DefaultValues
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask

@Route(path = "/building/sync/task/end")
class SyncBuildingTaskEndService : SyncBizService {

    override fun cancel() {
        process.cancel()
    }

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Left empty: Process here calls only BuildingTaskService and the user session, never an HTTP
     * client.
     */
    override fun setHostAndToken(host: String, token: String) {}

    private lateinit var process: SyncProcess

    override fun startSync(syncServiceArgs: SyncServiceArgs) {
        val syncServiceName = syncServiceArgs.serviceName
        process = Process(context, syncServiceName)
        process.listener = syncServiceArgs.listener
        process.threadPool = syncServiceArgs.threadPool
        process.execute(syncServiceArgs.task)
    }

    private class Process(context: Context, syncServiceName: String) :
        SyncProcess(context, syncServiceName) {

        /**
         * Looked up through ARouter once per Process, that is once per startSync.
         */
        private val buildingTaskService: BuildingTaskService =
                ARouter.getInstance().navigation(BuildingTaskService::class.java)

        override fun execute(syncTask: SyncTask) {
            initialize(syncTask)
            val syncRow = currentRow
            val bundle = syncRow.rowBundle
            val invalidNumber = DefaultValues.LONG_INVALID_NUMBER
            val areaIdValue = bundle.getLong("AREA_ID", invalidNumber)
            // A missing AREA_ID yields the sentinel default, which maps to null; any other stored
            // value, even 0, counts as an area id.
            val areaId: Long? = if (areaIdValue != invalidNumber) areaIdValue else null
            // currentRowKey must hold a numeric task id, or toLong throws.
            val taskId = currentRowKey.toLong()
            var buildingTask = buildingTaskService.getTask(taskId)
            markRunning()
            // only a row without an area id marks the whole task as updated
            if (areaId == null && buildingTask != null) {
                buildingTask.need_update = false
                buildingTask.had_update = true
                // The timestamp is wall-clock milliseconds at the moment this row runs.
                buildingTask.last_sync_time = System.currentTimeMillis()
                buildingTaskService.updateTask(buildingTask)
            }
            // The purge of deleted tasks runs even when no task is found or an area id is present.
            buildingTaskService.refreshUserTasks(UserSession.getInstance().userId)
            setProgress(1)
            advance { }
        }
    }

}
