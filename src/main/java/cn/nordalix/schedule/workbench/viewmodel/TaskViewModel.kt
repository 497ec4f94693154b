/*
 * Holds LiveData for a schedule task screen; loadCheckTime publishes the task id as scheduleId,
 * together with the check time from the current user's schedule config.
 */
package cn.nordalix.schedule.workbench.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleConfig
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.workbench.service.ScheduleConfigService

import com.alibaba.android.arouter.launcher.ARouter

class TaskViewModel : ViewModel() {

    /**
     * Resolved through ARouter when the view model is created.
     */
    private val configService: ScheduleConfigService =
        ARouter.getInstance().navigation(ScheduleConfigService::class.java)

    private var task: MutableLiveData<ScheduleTask> = MutableLiveData()

    val tasks: MutableLiveData<List<ScheduleTask>> = MutableLiveData()

    val checkTime: MutableLiveData<Long> = MutableLiveData()

    val scheduleId: MutableLiveData<Long> = MutableLiveData()

    /**
     * The config lookup runs on the calling thread, and postValue lets this be called off the main
     * thread; with no config, checkTime becomes 0.
     */
    fun loadCheckTime(taskId: Long) {
        scheduleId.postValue(taskId)
        val config: ScheduleConfig? = configService.getConfig(taskId, UserSession.getInstance().userId)
        checkTime.postValue(config?.checkTime ?: 0L)
    }
}
