/*
 * Presenter for a task-selection screen. It reads groups and tasks through services looked up with
 * ARouter and pushes the resulting lists to the attached view. removeGroup loads one group's tasks
 * into the shared tasks field, and setGroupName filters that same field, so filtering only sees
 * the tasks from the most recent removeGroup call. applyPullTaskList fetches groups and tasks from
 * the server together and hands them to the task service before showing all groups. If that fails,
 * an error dialog wired to PullTaskDialogListener can start it again. onDone drops the view, so
 * any callback that arrives later updates nothing.
 */
package cn.nordalix.routing.biz.presenter.task

import android.app.Activity
import android.content.Context
import android.util.LongSparseArray
import app.base3.BaseActivity
import app.exception.BizExceptions
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup
import cn.nordalix.routing.biz.service.role.TaskRoleService
import cn.nordalix.routing.biz.service.task.RoutingTaskService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import routing.http.RoutingHttpService
import com.github.promeg.pinyinhelper.Pinyin
import com.alibaba.android.arouter.launcher.ARouter

class TaskSelectPresenter(private val mContext: Context, private var view: TaskListView?) : TaskGroupView {

    private var taskService = ARouter.getInstance().navigation(RoutingTaskService::class.java)
    private var roleService = ARouter.getInstance().navigation(TaskRoleService::class.java)


    /**
     * Starts empty and is replaced on each removeGroup call; it is the base list for every filter.
     */
    private var tasks: List<RoutingTask> = ArrayList<RoutingTask>()
    /**
     * Keyed by task id. It holds each name passed through Pinyin.toPinyin with an empty separator,
     * fills lazily in setGroupName, and is never cleared in this class.
     */
    private val taskNameCache = LongSparseArray<String>()

    override fun findGroupById(groupId: Long): RoutingTaskGroup? {
        return taskService.findGroupById(groupId)
    }

    override fun getAllGroups(): List<RoutingTaskGroup> {
        return taskService.findAllTasks()
    }

    override fun removeGroup(groupId: Long) {
        tasks = taskService.findTasksByGroupId(groupId)
        view?.updateTaskList(tasks)
    }

    override fun setGroupName(queryText: String) {
        if (TextUtils.isEmpty(queryText)) {
            // An empty query restores the unfiltered list.
            view?.updateTaskList(tasks)
        } else {
            // cache a converted form of each task name, matched alongside the name itself
            for (task in tasks) {
                val id = task.id
                // Converts each task name only once; later queries reuse the cached form.
                if (taskNameCache.get(id) == null) {
                    val name = Pinyin.toPinyin(task.name, "")
                    taskNameCache.put(id, name)
                }
            }

            val result = ArrayList<RoutingTask>()
            for (task in tasks) {
                val id = task.id
                val value = taskNameCache.get(id)
                val name = task.name
                // The match is a case-sensitive substring test against either the raw name or its
                // converted form. For example, the query "ab" matches a task whose converted name
                // contains "ab" even if the raw name does not.
                if (name.contains(queryText) || value.contains(queryText)) {
                    result.add(task)
                }
            }

            view?.updateTaskList(result)
        }
    }

    override fun applyPullTaskList(activity: BaseActivity) {

        // The empty state is shown while loading, and doFinally hides it again after either
        // success or error.
        view?.showEmpty()

        // zip waits for both requests. If either one fails, the combiner is skipped and only the
        // error branch runs.
        Single.zip<MutableList<RoutingTaskGroup>,
                MutableList<RoutingTask>, Any>(
                RoutingHttpService.getInstance().getTaskGroups(Schedulers.io()),
                RoutingHttpService.getInstance().getTasks(Schedulers.io()),
                { groups, allTasks ->
                    taskService.saveTasks(groups)
                    taskService.deleteTasks(allTasks)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .doFinally { view?.hideEmpty() }
                .subscribe(
                        {
                            view?.showTaskList(getAllGroups())
                        },
                        { throwable ->
                            val bizException = BizExceptions.wrapException(throwable,
                                    "Routing2")
                            // The constructor context must be an Activity, or this cast throws
                            // inside the error handler.
                            BizExceptions.showDialogDefault(mContext as Activity, bizException,
                                    PullTaskDialogListener(this,
                                            activity))
                        })
    }

    override fun onDone() {
        // Because every view call uses ?., later results are silently dropped once this is null.
        view = null
    }
}
