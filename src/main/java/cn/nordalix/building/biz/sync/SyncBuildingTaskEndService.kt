/*
 * Runs the closing step of a building task sync as a SyncProcess. startSync builds a fresh process
 * from the config, wires in its context, callback and options, and starts it. Both fields are
 * lateinit, so attachContext must come before startSync, and startSync before stopSync. When the
 * sync context carries no area id, processTask marks the locally stored task as fully updated. In
 * every case it then ends the sync for the sync task's id and reports completion.
 */
package cn.nordalix.building.biz.sync

import android.content.Context
import cn.nordalix.bizbase.BaseConstant
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.entity.SyncConfig
import sync.SyncTask
import cn.nordalix.building.biz.service.task.BuildingTaskService
import com.alibaba.android.arouter.launcher.ARouter

class SyncBuildingTaskEndService : SyncBizService {
    private lateinit var context: Context
    private lateinit var process: SyncProcess

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun startSync(config: SyncConfig) {
        process = BuildingTaskEndProcess(context, config.getServiceName())
        process.setSyncContext(config.getSyncContext())
        process.setCallback(config.getCallback())
        process.setSyncOption(config.getSyncOption())
        process.start()
    }

    override fun stopSync() {
        process.stop()
    }

    override fun setHostToken(host: String, token: String) {
    }

    private class BuildingTaskEndProcess constructor(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        private val taskService: BuildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
        override fun processTask(task: SyncTask) {
            setSyncTask(task)
            val context = getSyncContext()
            val taskId = getSyncTask().getId()
            // A missing AREA_ID reads as the invalid marker, and that marker is turned into null,
            // meaning no area.
            val areaId: Long? = context.getBundle().getLong("AREA_ID", BaseConstant.LONG_INVALID_NUMBER).let {
                if (BaseConstant.LONG_INVALID_NUMBER == null || it != BaseConstant.LONG_INVALID_NUMBER) {
                    it
                } else {
                    null
                }
            }
            // The stored task is looked up by the process's task id, while endSync below receives
            // the id of the sync task itself.
            val curTaskId = getTaskId().toLong()
            val curTask = taskService.getTaskById(curTaskId)
            notifyStart()

            if (areaId == null && curTask != null) {
                // No area given: mark the whole task as updated
                curTask.need_update = false
                curTask.had_update = true
                curTask.last_sync_time = System.currentTimeMillis()
                taskService.updateTask(curTask)
            }
            // endSync runs whether or not the task was found or an area was given.
            taskService.endSync(taskId)
            setProgress(1)
            advance { }
        }
    }
}
