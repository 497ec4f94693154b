/*
 * Loads a project's tasks on a worker thread and flags each task that some other task names as its
 * parent. It then hands the list to the view on the UI thread. currentProjectId is shared by
 * loadMaterials and the background result, so only the most recently requested project is shown.
 * onFinish subscribes to work-day change events and forwards them to the view, and onStart
 * disposes that subscription.
 */
package cn.nordalix.schedule.promaterial.presenter

import android.app.Activity
import app.schedule.listAllTasksOfProject
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.schedule.entity.ProjectPlanTask
import cn.nordalix.schedule.entity.rxbus.WorkDayChangeEvent
import io.reactivex.disposables.Disposable

class ProjectPlanPresenter(
    private val activity: Activity?,
    private val view: WorkDayView
) : ProMaterialListView {

    private var workdaySubscription: Disposable? = null
    private val taskList = arrayListOf<ProjectPlanTask>()
    private var currentProjectId: Long? = null

    init {
        view.setPresenter(this)
    }

    private fun loadTasksInBackground(projectId: Long) {
        // Each task scans the whole list for a child, so a task with task_id 7 is flagged when any
        // task has parent_task_id 7. A null result leaves checkedTasks null, and the view then
        // gets an empty list.
        val checkedTasks = listAllTasksOfProject(projectId)?.let { tasks ->
            tasks.map { task ->
                val hasSubTask = tasks.any { item -> item.parent_task_id == task.task_id }
                ProjectPlanTask(hasSubTask, task)
            }
        }

        activity?.runOnUiThread {
            // Drops results of an older request. After loadMaterials(1) and then loadMaterials(2),
            // the thread for project 1 is ignored if it finishes last.
            if (projectId == currentProjectId) {
                taskList.clear()
                checkedTasks?.let { taskList.addAll(it) }
                updateView()
            }
        }
    }

    private fun updateView() {
        view.hideLoading()
        view.showMaterials(taskList)
    }

    override fun onStart() {
        if (workdaySubscription?.isDisposed == false) {
            workdaySubscription?.dispose()
        }
    }

    override fun loadMaterials(projectId: Long) {
        // Cleared first so no stale tasks remain while the new load runs.
        currentProjectId = projectId
        taskList.clear()
        view.showLoading()
        Thread {
            loadTasksInBackground(projectId)
        }.start()
    }

    override fun onFinish() {
        workdaySubscription = RxBus.getInstance().observe(WorkDayChangeEvent::class.java)
                .subscribe(
                        { event -> view.onWorkDayChanged(event) },
                        { it.printStackTrace() }
                )
    }

}
