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

    init {
        view.setPresenter(this)
    }

    private fun loadTasksInBackground(projectId: Long) {
        // A null result leaves taskList empty, but the view is still updated below, so an empty
        // plan is shown rather than a stuck loading state.
        listAllTasksOfProject(projectId)?.let { tasks ->
            val checkedTasks = tasks.map { task ->
                val hasSubTask = tasks.any { item -> item.parent_task_id == task.task_id }
                ProjectPlanTask(hasSubTask, task)
            }
            taskList.addAll(checkedTasks)
        }

        // With no activity the view is never updated and the loading dialog stays up.
        activity?.runOnUiThread {
            updateView()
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
        // Cleared first because the background load only appends.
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
