package cn.nordalix.combine.biz.presenter.todo

import android.app.Activity
import android.content.Context
import cn.nordalix.brirevio.entity.biz.CombineTodoIssue
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.service.define.ModuleTodoService
import cn.nordalix.combine.biz.service.TodoService
import cn.nordalix.combine.entity.todo.TodoSection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class TodoIssueListPresenter constructor(
    private val context: Context,
    private var view: TodoListCallback?,
    private val moduleName: String,
    private val moduleId: Long,
    private val localOnly: Boolean
) : TodoIssueView {
    private val moduleService = ARouter.getInstance().navigation(ModuleService::class.java)
    private val todoService = ARouter.getInstance().navigation(TodoService::class.java)

    /**
     * Holds every loaded key. loadTodoIssues replaces it as a whole and never appends to it.
     */
    private var todoIssues: List<String> = mutableListOf()
    private var lastSectionKey = ""
    private val pageSize = 20
    /**
     * Index of the first entry not yet shown. It moves forward only inside the success callback.
     */
    private var pageOffset = 0

    init {
        loadTodoIssues()
    }

    private fun loadTodoIssues() {
        // 加载待办事项列表
        todoIssues = if (localOnly) {
            todoService.queryTodoTasks(moduleName, moduleId)
        } else {
            todoService.queryTodoList(moduleName, moduleId)
        }
    }

    override fun showEmptyView() {
        // At or past the end, which includes an empty list, the view is cleared and no request is
        // made.
        if (pageOffset >= todoIssues.size) {
            view?.clearTodoList()
            return
        }
        // Example: with 45 entries and offset 40, 40 + 20 >= 45, so the page is subList(40, 45),
        // five entries. At offset 20 it is subList(20, 40).
        val todoPage = if (pageOffset + pageSize >= todoIssues.size) {
            todoIssues.subList(pageOffset, todoIssues.size)
        } else {
            todoIssues.subList(pageOffset, pageOffset + pageSize)
        }
        Observable
            .create<List<CombineTodoIssue>> { emitter ->
                val result = todoService.filterTodos(moduleName, todoPage)
                emitter.onNext(result)
                emitter.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ todoList ->
                // 分组显示界面
                val items: MutableList<TodoSection> = mutableListOf()
                todoList.forEach { todo ->
                    val moduleSectionKey = todo.teamName + "-" + todo.projectName + "-" + todo.taskName
                    // The comparison is against the key left from the previous page too, so a
                    // group that spans pages gets no second header.
                    if (moduleSectionKey != lastSectionKey) {
                        lastSectionKey = moduleSectionKey
                        items.add(TodoSection(lastSectionKey))
                    }
                    items.add(TodoSection(todo))
                }
                if (items.isEmpty()) {
                    view?.clearTodoList()
                } else {
                    // The first page goes to showTodoTaskList and later pages go to showTodoList.
                    if (pageOffset == 0) {
                        view?.showTodoTaskList(ArrayList(items))
                    } else {
                        view?.showTodoList(ArrayList(items))
                    }

                    // 显示加载
                    view?.showLoading()
                }

                // Moves forward by the number of keys requested, not the number of filtered
                // results, and does so even when items was empty.
                pageOffset += todoPage.size
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    override fun showTodoIssue(issue: CombineTodoIssue) {
        val moduleAppName = issue.moduleAppName
        // Only primary module apps get a route. For any other app the path is empty, and a failure
        // in building, navigating or casting is caught and printed.
        val path = if (ModuleAppHelper.getPrimaryModuleAppNames().contains(moduleAppName))
            "/building/service/building_todo_issue"
        else ""
        try {
            val todoService = ARouter.getInstance().build(path).navigation() as ModuleTodoService
            todoService.openTodoIssue(context as Activity, issue, 7)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun refreshTodoList() {
        loadTodoIssues()
        // Reset before showEmptyView so that the reloaded list starts at page one with no header
        // carried over.
        lastSectionKey = ""
        pageOffset = 0
        showEmptyView()
    }

    override fun showErrorMessage(moduleName: String) {
        // No lookup happens when the view is gone. An unknown module gives an empty name.
        val errorMessage = view?.let {
            val module = moduleService.getCombineModuleByKey(moduleName)
            module?.name ?: ""
        }
        view?.showErrorMessage(errorMessage ?: "")
    }
}
