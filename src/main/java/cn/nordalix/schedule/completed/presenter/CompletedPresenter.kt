/*
 * Presenter for completed tasks. It loads the completed tasks in a real-time range on a background
 * thread, labels each one with a path of ancestor task names, and posts the list to the view on
 * the UI thread. It also passes the view the dates of all finished tasks and handles a sync
 * result. Between subscribeTaskChangeEvent and unsubscribe, it relays TaskChangeEvent from RxBus
 * to the view.
 */
package cn.nordalix.schedule.completed.presenter

import android.app.Activity
import cn.nordalix.bizbase.util.TaskDate
import cn.nordalix.bizbase.util.getTaskDate
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.sync.SyncCallback
import io.reactivex.disposables.Disposable
import app.schedule.findTaskByProjectAndId
import app.schedule.listCompletedTasksInRealTimeRange
import app.schedule.listFinishedTasksOfProject

class CompletedPresenter(private var view: CompletedTaskView) {

    private val mConn = SyncConnection()
    private var subscription: Disposable? = null

    /**
     * Walks up the parent_task_id chain, where 0 means no parent and a parent that cannot be found
     * ends the chain. Example: C's parent is B, B's parent is A, and A's parent is 0, which gives
     * "A / B / C".
     */
    private fun getTaskPath(projectId: Long, taskBean: ScheduleTask): String {
        var path = taskBean.task_name
        if (taskBean.parent_task_id != 0L) {
            val task = findTaskByProjectAndId(projectId, taskBean.parent_task_id)
            if (task != null) {
                path = getTaskPath(projectId, task) + " / " + path
            }
        }
        return path
    }

    private fun loadTasksWithPath(activity: Activity?, projectId: Long, realBeginTime: Long, realEndTime: Long): MutableList<ScheduleTask>? {
        val taskList = listCompletedTasksInRealTimeRange(projectId, realBeginTime, realEndTime)
        (0 until (taskList?.size ?: 0)).forEach {
            val path = getTaskPath(projectId, taskList!![it])
            taskList[it].let { task -> task.task_path = path }
        }
        return taskList
    }

    /**
     * 加载实际结束日期
     */
    fun loadRealEndTimes(projectId: Long) {
        val taskList = listFinishedTasksOfProject(projectId)
        // Holds the date of each real_end_time, one per finished task, in list order; duplicates
        // are kept.
        val realBeginTimes = mutableListOf<TaskDate>()
        var i = 0
        while (i < (taskList?.size ?: 0)) {
            val realEndTime = taskList!![i].real_end_time
            realBeginTimes.add(getTaskDate(realEndTime))
            i++
        }
        view.showMoreTaskList(realBeginTimes)
    }

    /**
     * 加载时间范围内的任务
     */
    fun loadTasks(activity: Activity?, projectId: Long, realBeginTime: Long, realEndTime: Long) {
        view.hideLoading()
        // The database work runs on a plain thread, and the results are posted back with
        // runOnUiThread; when activity is null the results are dropped.
        Thread(Runnable {
            val taskList = loadTasksWithPath(activity, projectId, realBeginTime, realEndTime)
            activity?.runOnUiThread {
                view.showTaskList(taskList)
                view.showLoading()
            }
        }).start()
    }

    fun handleResult(activity: Activity?, result: Long) {
        if (result != 0L) {
            (activity as? SyncCallback)?.onSyncFinished()
        } else {
            view.showTaskList(ArrayList())
        }
    }

    fun subscribeTaskChangeEvent() {
        // The errors are printed, and after an error the stream ends, so no further events reach
        // the view.
        subscription = RxBus.getInstance().observe(TaskChangeEvent::class.java).subscribe({ event ->
            view.onTaskChanged(event)
        }, Throwable::printStackTrace)
    }

    fun unsubscribe() {
        // The check makes repeated calls harmless, because the field is never cleared.
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
