/*
 * Loads a project's task logs through TaskSyncManager after a network check and gives them to the
 * view as TaskLog wrappers. The loading animation starts before the request and is hidden on both
 * success and failure.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog
import cn.nordalix.schedule.entity.TaskLog
import cn.nordalix.schedule.sync.TaskSyncManager
import widget.dialog.DialogUtils
import cn.nordalix.util.common.NetworkUtil

class TaskLogSyncPresenter(
        private val activity: Activity?,
        private val view: TaskSelectView
) {

    fun loadTaskLogs(projectId: Long) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }

        view.refresh()  // 开启加载中动画
        TaskSyncManager.getTaskLog(activity, projectId, object : TaskSyncManager.TaskLogListener {
            override fun onSuccess(taskLogList: List<ScheduleTaskLog>) {
                // Each ScheduleTaskLog is wrapped one to one in the same order; an empty result
                // gives the view an empty list.
                val taskList = ArrayList<TaskLog>()
                taskLogList.forEach {
                    taskList.add(TaskLog(it))
                }
                view.showTaskList(taskList)
                view.hideLoading()
            }

            override fun onFailure() {
                view.hideLoading()
            }
        })
    }

}
