/*
 * Presenter for a notice detail view. It turns NoticeTask ids into ScheduleTasks, labels each with
 * its ancestor path and sorts them by planned start. It also drives a SyncConnection and passes
 * RxBus task events on to the view. startSync connects with a listener. startSyncPlan checks the
 * network and the project id, hands a schedule plan to the connection and shows loading. The
 * listener hides loading on an exception, and refreshes the view and hides loading when a state
 * reports count 2. stopSync disconnects.
 */
package cn.nordalix.schedule.notice.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.schedule.entity.NoticeTask
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import io.reactivex.disposables.Disposable
import logging.Logger
import app.name.UserSession
import app.schedule.findTaskByProjectAndId

class NoticeSinglePresenter(private val view: NoticeDetailView) {
    private var taskChangeSubscription: Disposable? = null
    private var taskNumChangeSubscription: Disposable? = null
    private val syncConnection = SyncConnection()
    /**
     * This listener is passed to connect in startSync. Its callbacks control the view's loading
     * indicator and its refresh.
     */
    private val syncListener: SyncConnection.SyncConnectionListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(list: List<SyncProgress>) {

        }

        // A sync exception only hides the loading indicator that startSyncPlan showed. The view is
        // not refreshed.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            view.hideLoading()
        }

        override fun onStateChanged(syncState: SyncState) {
            // Only count 2 refreshes the view and calls hideLoading; 0 only logs, and any other
            // value is logged and ignored.
            when (syncState.count) {
                2 -> {
                    Logger.debug("TERMINATED.NOTICE", "Logcat.d")
                    view.refresh()
                    view.hideLoading()
                }
                0 -> {
                    Logger.debug("RUNNING.NOTICE", "Logcat.d")
                }
                else -> {
                    Logger.log("impossible")
                }
            }
        }

    }

    /**
     * Orders tasks by plan_start_time in ascending order using compareValues. If a time is null,
     * that task sorts before any task with a time.
     */
    internal class PlanStartTimeComparator : Comparator<ScheduleTask> {
        override fun compare(o1: ScheduleTask, o2: ScheduleTask): Int {
            return compareValues(o1.plan_start_time, o2.plan_start_time)
        }
    }

    /**
     * Builds the path recursively from the root down. For example, task C under B under root A
     * yields "A / B / C". Recursion stops at parent_task_id 0, or when the parent is not found in
     * this project. In that case the path starts at the last ancestor that was found.
     */
    private fun buildTaskPath(projectId: Long, task: ScheduleTask): String {
        var result = task.task_name
        // 当前 task 的路径记录
        if (task.parent_task_id != 0L) {
            val parent = findTaskByProjectAndId(projectId, task.parent_task_id)
            if (parent != null) {
                result = buildTaskPath(projectId, parent) + " / " + result
            }
        }
        return result
    }

    /**
     * Looks up each NoticeTask's task_id in the project and sets task_path on each task found. Ids
     * with no matching task are dropped. The remaining tasks are sorted by planned start and
     * handed to the view as a new list, and loading is then hidden.
     */
    fun updateTaskList(projectId: Long, formId: Int, taskIdList: List<NoticeTask>) {
        val contents = ArrayList<ScheduleTask>()
        // The list that map returns is discarded. Only contents collects the tasks that were
        // found.
        taskIdList.map {
            val task = findTaskByProjectAndId(projectId, it.task_id)
            if (task != null) {
                task.task_path = buildTaskPath(projectId, task)
                contents.add(task)
            } else {
                null
            }
        }

        // 按计划开始时间排序
        view.onNoticeTasksAdded(projectId, ArrayList(contents.sortedWith(PlanStartTimeComparator())))
        view.hideLoading()
    }

    fun startSync(context: Context?, aftSync: () -> Unit) {
        if (context != null) {
            // With a null context nothing connects, and aftSync is not invoked here.
            syncConnection.connect(context, 6, syncListener, aftSync)
        }
    }

    /**
     * Without a network connection, only the no-network dialog is shown. Project id 0 gives the
     * view an empty list at once and shows no loading. Any other id builds a plan from the project
     * and the current user id and passes it to pausePlan. Loading then stays shown until the sync
     * listener hides it.
     */
    fun startSyncPlan(activity: Activity?, projectId: Long) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }
        if (projectId == 0L) {
            val contents = ArrayList<ScheduleTask>()
            view.onNoticeTasksAdded(projectId, contents)
        } else {
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putLong("USER_ID", UserSession.getInstance().userId)
            var plan = SyncPlanFactory.createSchedulePlan(bundle)
            syncConnection.pausePlan(plan)
            view.showLoading()
        }
    }

    fun subscribeTaskChangeEvent() {
        // Each TaskChangeEvent goes to view.onTaskChanged. Stream errors are only printed.
        taskChangeSubscription = RxBus.getInstance()
                .observe(TaskChangeEvent::class.java)
                .subscribe(
                        { view.onTaskChanged(it) },
                        { it.printStackTrace() }
                )
    }

    fun subscribeTaskNumChangeEvent() {
        // Each TaskNumChangeEvent goes to view.onTaskNumChanged. Stream errors are only printed.
        taskNumChangeSubscription = RxBus.getInstance()
                .observe(TaskNumChangeEvent::class.java)
                .subscribe(
                        { view.onTaskNumChanged(it) },
                        { it.printStackTrace() }
                )
    }

    fun stopSync(context: Context?) {
        // A null context is ignored. Otherwise the connection that startSync opened is
        // disconnected.
        if (context != null) syncConnection.disconnect(context)
    }

}
