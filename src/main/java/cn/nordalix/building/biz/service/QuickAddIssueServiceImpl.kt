/*
 * Backs the quick add-issue entry point: it reports whether the current user holds the checker
 * role on a task, returns a task's category, and lists a project's selectable tasks. Listing runs
 * from addIssueWithCallbacks into loadTasksWithFallback, which raises the loading flag and then
 * takes the online or local path depending on connectivity. The online path fetches and saves
 * tasks, and after success or error it continues into loadTasksLocal. loadTasksLocal queries the
 * database, sends (task id, name) pairs to callback, then clears the loading flag. init should run
 * first so the connectivity check has a context.
 */
package cn.nordalix.building.biz.service

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.service.define.ModuleAddIssueService
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import app.db.UserDatabase
import app.helper.TaskTypeHelper
import app.figure.BuildingHttpService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import kotlin.concurrent.thread
import app.building.helper.TaskRoleHelper
import app.name.UserSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/building/service/add_issue")
class QuickAddIssueServiceImpl : ModuleAddIssueService {
    private var context: Context? = null
    private val taskService: BuildingTaskService

    /**
     * Resolved through ARouter when the instance is constructed, so BuildingTaskService must
     * already be registered when this service is created.
     */
    init {
        taskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun openAddIssue(extraBundle: Bundle, callback: (Any?) -> Unit) {
        val taskId = extraBundle.getLong("TASK_ID")
        // Nothing is opened here; the callback gets only the checker-role result for the current
        // user on TASK_ID, and a missing TASK_ID reads as 0.
        val me = TaskRoleHelper.getInstance().hasCheckerRole(UserSession.getInstance().userId, taskId)
        callback(me)
    }

    override fun openAddIssueDialog(projectId: Long, taskId: Long, callback: (Any?) -> Unit) {
    }

    override fun addIssueWithCallbacks(
            projectId: Long,
            taskId: Long,
            loadingCallback: (Any?) -> Unit,
            hasPermissionCallback: (Any?) -> Unit,
            callback: (Any?) -> Unit) {
        this.loadTasksWithFallback(this.context, projectId, loadingCallback, callback)
    }


    override fun getDefaultIssueExtras(extraBundle: Bundle): Int? {
        val taskId = extraBundle.getLong("TASK_ID")
        // A task that is not found gives null, so the method returns null instead of a category.
        val me: BuildingTask? = taskService.getTask(taskId)
        return me?.category_cls
    }

    private fun loadTasksWithFallback(
            context: Context?,
            projectId: Long?,
            loadingCallback: Function1<Any?, Unit>,
            callback: Function1<Any?, Unit>
    ) {
        // A null projectId delivers an empty list at once, without ever raising the loading flag.
        if (projectId == null) {
            callback(Collections.emptyList<Pair<Int, String?>>())
            return
        }

        // Raised before the branch; both paths lower it in loadTasksLocal after the results are
        // delivered.
        loadingCallback(true)

        if (NetworkUtil.isNetworkConnected(context)) {
            loadTasksOnline(projectId, loadingCallback, callback)
        } else {
            loadTasksLocal(projectId, loadingCallback, callback)
        }
    }

    // Refreshes the tasks from the server, then always reads them from the local database
    fun loadTasksOnline(projectId: Long, loadingCallback: Function1<Any?, Unit>, callback: Function1<Any?, Unit>) {
        val categorySuffix = TaskTypeHelper.getCurrentTypes()
        // Only the first current type goes to the server while saveTasks gets the whole list;
        // first() throws NoSuchElementException if getCurrentTypes returns an empty list.
        BuildingHttpService.getInstance().getMyTasks(categorySuffix.first(), Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadTasksLocal(projectId, loadingCallback, callback) }
            .subscribe({
                // Runs on the main thread because of observeOn; the per-user refresh runs on a new
                // thread that is not awaited, so the following loadTasksLocal can read before that
                // refresh finishes.
                taskService.saveTasks(categorySuffix, it)
                thread {
                    taskService.refreshUserTasks(UserSession.getInstance().userId)
                }
            }, {
                // The error is only printed; doFinally still runs loadTasksLocal, so tasks already
                // in the database are returned after a failed fetch.
                it.printStackTrace()
            })
    }

    private fun loadTasksLocal(projectId: Long, loadingCallback: Function1<Any?, Unit>, callback: Function1<Any?, Unit>) {
        val pairList = ArrayList<Pair<Int, String?>>()

        // detachAll clears the DAO's identity scope, so the query builds entities from the stored
        // rows instead of returning cached instances.
        UserDatabase.getInstance().daoSession.buildingTaskDao.detachAll()
        val taskFilterCondition = TaskFilterCondition().apply {
            forbiddenByUser = false
            setProjectId(projectId)
            categoryClsList = TaskTypeHelper.getCurrentTypes()
        }
        val me = taskService.queryTasks(taskFilterCondition)
        if (!ListUtil.isEmpty(me)) {
            // task_id is narrowed with toInt(), so an id outside the Int range wraps; for example
            // 4294967297L becomes 1.
            pairList += me.map { Pair(it.task_id.toInt(), it.name) }
        }

        // Results go out before loadingCallback(false), so a listener has the data before the
        // loading flag clears.
        callback(pairList)

        loadingCallback(false)
    }
}
