package cn.nordalix.combine.biz.presenter.todo

import android.content.Context
import android.os.Bundle
import cn.nordalix.combine.biz.service.TodoTaskService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.todo.TodoTaskInvestigation
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter

class TodoTaskInvestigationListPresenter constructor(
    private val context: Context,
    private var view: TodoTaskCallback?
) : TodoInvestigationView {
    private val todoTaskService = ARouter.getInstance().navigation(TodoTaskService::class.java)

    override fun showInvestigation(todoTaskInvestigation: TodoTaskInvestigation) {
        ARouter.getInstance().build("/building/activity/check_task")
            .with(Bundle().apply {
                putLong("PROJECT_ID", todoTaskInvestigation.project_id)
                putLong("TASK_ID", todoTaskInvestigation.task_id)
                putLong("LINK_ID", todoTaskInvestigation.link_id)
            })
            .navigation()
    }

    override fun refreshTodoList() {
        // The view is emptied before any result arrives. Each branch below then calls
        // showTodoTaskList and hideLoading.
        view?.showNoTasks()
        if (NetworkUtil.isNetworkConnected(context)) {
            CombineHttpService.getService(context)
                .getTaskInvestigationList(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view?.hideLoading()
                    saveTodoTasks(result.todo_tasks)
                    view?.showTodoTaskList(result.todo_tasks)
                }) { throwable ->
                    view?.hideLoading()
                    // On failure an empty list is shown and only the error message is logged.
                    view?.showTodoTaskList(ArrayList())
                    Logger.log(throwable.message)
                }
        } else {
            // When offline no request is made. The dialog appears and the list is left empty.
            DialogUtils.showNoNetworkDialog(context)
            view?.showTodoTaskList(ArrayList())
            view?.hideLoading()
        }
    }

    private fun saveTodoTasks(todoTasks: List<TodoTaskInvestigation>) {
        todoTaskService.saveTodoTasks(todoTasks)
    }
}
