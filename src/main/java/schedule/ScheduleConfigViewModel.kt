/*
 * ViewModel that looks up a ScheduleConfigService through ARouter when it is created and exposes
 * LiveData for the selected id and the check time. loadCheckTime records the id, fetches the
 * config for that id and the current user id synchronously, and publishes its checkTime, or 0 when
 * no config comes back.
 */
package schedule

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.name.UserSession

import cn.nordalix.schedule.workbench.service.ScheduleConfigService

import com.alibaba.android.arouter.launcher.ARouter

/**
 * @desc 排班计划对应的配置
 *
 */
class ScheduleConfigViewModel : ViewModel() {

    private var pendingLiveData = MediatorLiveData<Any>()
    private val scheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java) as ScheduleConfigService

    //排班计划
    val scheduleLiveData = MediatorLiveData<Any>()

    //通过创建计划指定的检查时间
    val checkTimeLiveData = MutableLiveData<Long>()

    //当前编辑的计划项目
    val selectedIdLiveData = MutableLiveData<Long>()


    fun loadCheckTime(selectedId: Long) {
        selectedIdLiveData.value = selectedId
        val scheduleConfig = scheduleConfigService.getConfig(selectedId,
            UserSession.getInstance().getUserId())
        checkTimeLiveData.value = scheduleConfig?.checkTime ?: 0
    }
}
