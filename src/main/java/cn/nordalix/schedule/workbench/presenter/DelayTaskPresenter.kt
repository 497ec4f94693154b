/*
 * Loads a project's unstarted overdue tasks and, per task group, fills each task with its ancestor
 * path and the tasks that depend on it, for a TaskGroupView. Database work runs on plain
 * background threads, and the results are posted back through the Activity's runOnUiThread, so
 * nothing reaches the view when the activity is null. loadDelayTasks drives the status list and
 * loadTaskDetails drives one group. The subscribe and unsubscribe calls are a pair that forwards
 * RxBus task change events to the view while they are active.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.sync.SyncCallback
import cn.nordalix.schedule.workbench.service.ScheduleTaskRelationService
import com.alibaba.android.arouter.launcher.ARouter
import app.schedule.findTaskByProjectAndId
import app.schedule.listUnstartedOverdueTasks
import io.reactivex.disposables.Disposable

class DelayTaskPresenter(private val iView: TaskGroupView) {
    private var disposable: Disposable? = null
    private val relationService: ScheduleTaskRelationService = ARouter.getInstance().navigation(ScheduleTaskRelationService::class.java)

    fun loadTaskDetails(activity: Activity?, groupIndex: Int, projectId: Long, delayTaskList: MutableList<ScheduleTask>) {
        // The tasks in delayTaskList are changed in place on this worker thread, so the caller
        // should not touch them until showTaskGroup delivers the result.
        Thread { updateTaskPaths(delayTaskList, activity, projectId, groupIndex) }.start()
    }

    private fun updateTaskPaths(delayTaskList: MutableList<ScheduleTask>, activity: Activity?, projectId: Long, groupIndex: Int) {
        for (task in delayTaskList) {
            task.task_path = buildTaskPath(projectId, task)
            // Each task also resolves its own dependent tasks, each with its full path, so one
            // group costs several lookups per task.
            buildEffectList(projectId, task)
        }
        activity?.runOnUiThread {
            showTasksOnUi(groupIndex, delayTaskList)
        }
    }

    private fun showTasksOnUi(groupIndex: Int, delayTaskList: MutableList<ScheduleTask>) {
        // The view receives a new list, so later adds or removes on delayTaskList do not change
        // what the view holds. The task objects themselves are still shared.
        iView.showTaskGroup(groupIndex, delayTaskList.toMutableList())
    }

    /**
     * Walks up parent_task_id recursively until it reaches a root (id 0) or a parent that is not
     * found. For example, C under B under A gives "A / B / C".
     */
    private fun buildTaskPath(projectId: Long, task: ScheduleTask): String {
        var taskPath = task.task_name
        if (task.parent_task_id != 0L) {
            val parentTask = findTaskByProjectAndId(projectId, task.parent_task_id)
            parentTask?.let { parent ->
                val parentTaskPath = buildTaskPath(projectId, parent)
                taskPath = "$parentTaskPath / $taskPath"
            }
        }
        return taskPath
    }

    fun loadDelayTasks(activity: Activity?, projectId: Long) {
        iView.refresh()
        Thread { queryTaskList(projectId, activity) }.start()
    }

    private fun queryTaskList(projectId: Long, activity: Activity?) {
        val list = listUnstartedOverdueTasks(projectId)
        activity?.runOnUiThread {
            showDelayTasks(list)
        }
    }

    private fun showDelayTasks(list: MutableList<ScheduleTask>?) {
        // A null query result is shown as an empty list, not skipped.
        iView.showTaskStatus(list ?: ArrayList())
        iView.hideLoading()
    }

    fun buildEffectList(projectId: Long, preTask: ScheduleTask) {
        // This is called from the worker thread in updateTaskPaths, so the relation service and
        // task lookups run off the UI thread.
        val relations = relationService.getRelatedTasks(projectId, preTask.task_id)
        val effectList: ArrayList<ScheduleTask> = ArrayList()

        for (relation in relations) {
            // Relations whose target task no longer exists are skipped.
            val postTask = findTaskByProjectAndId(projectId, relation.task_id) ?: continue

            // The relation type and offset are copied onto the looked-up task object so the view
            // can show how it depends on preTask.
            postTask.relation = relation.relation
            postTask.offset = relation.offset
            postTask.task_path = buildTaskPath(projectId, postTask)
            effectList.add(postTask)
        }

        // Replaces any earlier effectList rather than merging into it.
        preTask.effectList = effectList
    }

    fun handleTaskSelection(activity: Activity?, projectId: Long) {
        // With a real project, the Activity is told, if it implements SyncCallback, that syncing
        // finished. With projectId 0 the status list is cleared.
        if (projectId != 0L) {
            (activity as? SyncCallback)?.onSyncFinished()
        } else {
            iView.showTaskStatus(ArrayList())
        }
    }

    fun subscribeTaskChangeEvent() {
        disposable = RxBus.getInstance().observe(TaskChangeEvent::class.java)
            .subscribe({ event -> iView.onTaskChanged(event) }, { it.printStackTrace() })
    }

    fun unsubscribeTaskChangeEvent() {
        // The field keeps the disposed reference, and a second call is skipped by the isDisposed
        // check.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
