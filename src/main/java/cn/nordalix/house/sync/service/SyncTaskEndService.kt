package cn.nordalix.house.sync.service

import android.content.Context
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.house.biz.service.task.TaskService
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask

@Route(path = "/house/sync/task/end")
class SyncTaskEndService : SyncBizService {

    private lateinit var process: SyncProcess
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {

    }

    override fun startSync(config: SyncServiceArgs) {
        val serviceKey = config.serviceName
        process = Process(context, serviceKey)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        // process is lateinit, so calling cancel before startSync throws.
        process.cancel()
    }

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        private val taskService = ARouter.getInstance().navigation(TaskService::class.java)

        override fun execute(task: SyncTask) {
            initialize(task)
            val row = currentRow

            // A missing AREA_ID reads back as the invalid sentinel and becomes null, which selects
            // the whole-task branch below.
            val areaIdNullable = row.rowBundle.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER).takeIf { it != DefaultValues.LONG_INVALID_NUMBER }
            // currentRowKey must be a numeric string, or toLong throws before anything is marked
            // running.
            val taskUid = this.currentRowKey.toLong()

            val updateTask = taskService.getTask(taskUid)

            markRunning()

            // Only a sync of the whole task (no area given) marks the task as up to date
            if (areaIdNullable == null && updateTask != null) {
                updateTask.need_update = false
                updateTask.had_update = true
                updateTask.last_sync_time = System.currentTimeMillis()
                taskService.saveTask(updateTask)
            }

            // The purge of soft-deleted tasks runs whether or not the task record was updated
            // above.
            taskService.removeTask(taskUid)
            setProgress(1)

            advance { }
        }
    }
}
