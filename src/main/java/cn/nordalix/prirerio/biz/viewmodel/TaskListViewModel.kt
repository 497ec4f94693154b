/*
 * Backs the task list screen: it pages locally stored tasks into LiveData, checks whether a
 * project has anything to upload, builds sync plans, and gathers the permission and stock info the
 * screen shows. Each load reads the shared pageNo counter, so the caller moves it with setPageNo
 * or nextPage first. getTaskPermissionInfo runs checkLeavePermission and then getLeaveNumber on an
 * io thread and joins each one through a CountDownLatch. It then posts a single
 * TaskPermissionInfo, and offline or on error it falls back to the stored permissions and stock.
 * searchTasks merges three keyword queries into a set of task ids and narrows them by the user's
 * select rights.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.base3.BaseActivity
import app.exception.BizExceptions
import app.name.UserSession
import app.setting.SettingManager
import callback.DialogCallback
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskStock
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.prirerio.biz.helper.IssueSyncHelper
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.service.CheckerService
import cn.nordalix.prirerio.biz.service.StockService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.biz.service.UserPermissionService
import cn.nordalix.prirerio.domain.bo.TaskPermissionInfo
import cn.nordalix.prirerio.domain.condition.CheckerFilterCondition
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils
import java.util.concurrent.CountDownLatch

/**
 * 收楼任务列表：分页读取本地任务、离场（剩余份数）和权限信息、同步计划与任务搜索
 */
class TaskListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each service is resolved through the router once, when the view model is built, and kept for
     * its lifetime.
     */
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val checkerService: CheckerService = ARouter.getInstance().navigation(CheckerService::class.java)
    private val userPermissionService: UserPermissionService = ARouter.getInstance().navigation(UserPermissionService::class.java)
    private val stockService: StockService = ARouter.getInstance().navigation(StockService::class.java)

    private val loadingLiveData = MutableLiveData(false)
    private val taskListLiveData = MutableLiveData<List<OwnerTask>>()
    private val leavePermissionLiveData = MutableLiveData<Boolean>()
    private val taskPermissionLiveData = MutableLiveData<TaskPermissionInfo>()
    /**
     * Ten rows per page; getTaskList reads pageNo as it stands, so the caller resets it or calls
     * nextPage before each load.
     */
    private val pageSize = 10
    private var pageNo = 1

    /**
     * Read from the team service on every access, so a plan built later carries the team current
     * at that moment.
     */
    private val currentTeamId: Long
        get() = teamService.currentTeamId

    /**
     * Null when no stock has been stored yet.
     */
    private val surplusStock: Int?
        get() = stockService.taskStock?.surplus

    fun getLoadingData(): MutableLiveData<Boolean> = loadingLiveData

    fun getTaskListData(): MutableLiveData<List<OwnerTask>> = taskListLiveData

    fun getLeavePermissionData(): MutableLiveData<Boolean> = leavePermissionLiveData

    fun getTaskPermissionInfoData(): MutableLiveData<TaskPermissionInfo> = taskPermissionLiveData

    fun getPageNo(): Int = pageNo

    fun setPageNo(pageNo: Int) {
        this.pageNo = pageNo
    }

    fun nextPage() {
        pageNo += 1
    }

    /**
     * Gives an empty string when there is no current team or it has no name.
     */
    fun getTeamName(): String = teamService.getCurrentTeam()?.team_name ?: ""

    /**
     * pageNo is 1-based, the query page index 0-based: page 1 reads rows 0 to 9.
     */
    fun getTaskList(condition: TaskFilterCondition) {
        // Runs on io and answers with postValue, so observers get the list on the main thread; if
        // two loads post before the main thread runs, only the last list is dispatched.
        Single.fromCallable { taskService.queryTasksByPage(condition, pageNo - 1, pageSize) }
            .subscribeOn(Schedulers.io())
            .subscribe({ taskListLiveData.postValue(it) }, {
                it.printStackTrace()
                // An empty list is posted so the list observer always gets an answer.
                taskListLiveData.postValue(ArrayList())
            })
    }

    /**
     * Runs the count on the calling thread; true only when the project has no stored task at all.
     */
    fun isTaskListEmpty(projectId: Long): Boolean {
        val condition = TaskFilterCondition()
        condition.project_id = projectId
        return taskService.countTasks(condition) == 0L
    }

    /**
     * Tasks added or edited locally, issues to upload and pending files all count as upload data.
     */
    fun hasUploadData(projectId: Long): Boolean {
        // The checks short-circuit, so the later queries run only while the earlier ones find
        // nothing. ListUtil.isEmpty covers helper results that may be null.
        return taskService.getTasksByStatus(projectId, 1).isNotEmpty()
            || taskService.getTasksByStatus(projectId, 2).isNotEmpty()
            || !ListUtil.isEmpty(IssueSyncHelper.getPendingIssues(projectId))
            || !ListUtil.isEmpty(IssueSyncHelper.getUploadedFiles(projectId, null))
    }

    /**
     * The remark is the module app name, an underscore and the project id, e.g. "<app name>_42"
     * for project 42.
     */
    fun buildSyncPlanForProject(projectId: Long): SyncPlan {
        val plan = SyncPlanFactory.createPrireRioCommonPlan(currentTeamId, projectId)
        plan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + projectId
        return plan
    }

    /**
     * Same remark as the project plan with the task uuid appended: project 42 and task "abc" give
     * "<app name>_42_abc".
     */
    fun buildSyncPlanForTask(projectId: Long, taskUuid: String): SyncPlan {
        val plan = SyncPlanFactory.createPrireRioTaskPlan(currentTeamId, projectId, taskUuid)
        plan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + projectId + "_" + taskUuid
        return plan
    }

    /**
     * The task uuids to upload are collected on an io thread; the plan is handed back on the main
     * thread, ordered by the tasks' client creation time.
     */
    fun buildSyncUploadPlanAsync(projectId: Long, callback: (plan: SyncPlan) -> Unit) {
        // A failing query is only printed, so the callback is not called in that case.
        Single.fromCallable { queryUploadTaskUuids(projectId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ taskUuids ->
                val plan = SyncPlanFactory.createPrireRioUploadPlan(currentTeamId, projectId, taskUuids)
                plan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + projectId
                callback(plan)
            }, { it.printStackTrace() })
    }

    /**
     * Uuids from both task statuses, pending issues (task_uuid) and uploaded files (target1) go
     * into a set, so a task named by several sources is listed once. The set has no order, so the
     * tasks are read back and sorted oldest first by client_create_at; with compareValues a null
     * time sorts first.
     */
    private fun queryUploadTaskUuids(projectId: Long): List<String> {
        val uuids = HashSet<String>()
        taskService.getTasksByStatus(projectId, 1).forEach { uuids.add(it.uuid) }
        taskService.getTasksByStatus(projectId, 2).forEach { uuids.add(it.uuid) }
        IssueSyncHelper.getPendingIssues(projectId)?.forEach { uuids.add(it.task_uuid) }
        IssueSyncHelper.getUploadedFiles(projectId, null)?.forEach { uuids.add(it.target1) }
        return taskService.getTasksByIds(uuids.toList())
            .sortedWith(Comparator { o1, o2 -> compareValues(o1.client_create_at, o2.client_create_at) })
            .map { it.uuid }
    }

    /**
     * Reports the remaining report count: the server's when online, else (and on failure) the
     * stored one. The latch, when given, counts down once the answer is in.
     */
    fun getLeaveNumber(activity: BaseActivity, countDownLatch: CountDownLatch?, callback: (leaveNumber: Int?) -> Unit) {
        // Offline, the stored surplus is answered at once; it is null when no stock was ever
        // saved.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            callback(surplusStock)
            countDownLatch?.countDown()
            return
        }
        // bindToLifecycle ties the request to the activity. doFinally counts the latch down after
        // success, failure or disposal, and it runs after the subscriber's callback, so a waiting
        // thread sees the value before it resumes.
        PrireRioHttpService.getService().getStockDetail(Schedulers.io())
            .compose(activity.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { countDownLatch?.countDown() }
            .subscribe({ response ->
                val stock = OwnerTaskStock()
                // The fresh stock is saved before answering, so later offline calls and
                // postLocalTaskPermissionInfo read it through surplusStock.
                stock.available = response.available
                stock.surplus = response.surplus
                stock.used = response.used
                stockService.saveTaskStock(stock)
                callback(response.surplus)
            }, { throwable ->
                throwable.printStackTrace()
                showTaskException(activity, BizExceptions.wrapException(throwable, "Owner18"))
                // After the error dialog the stored surplus is still reported, so the caller gets
                // one answer on every path.
                callback(surplusStock)
            })
    }

    /**
     * Refreshes the project permissions and the stock from the server, then posts the add-task
     * permission, the leave (task select) permission and the remaining count. Offline, or on
     * failure, the stored values are posted.
     */
    fun getTaskPermissionInfo(activity: BaseActivity, projectId: Long) {
        // Offline, the user sees the no-network dialog and the screen still gets the stored
        // values.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            postLocalTaskPermissionInfo(projectId)
            return
        }
        // The block runs on io, where the two latch waits can block without holding up the UI
        // thread.
        Completable.create { emitter ->
            var hasLeavePermission = false
            // A fresh latch for each step makes the permission call and the stock call run one
            // after the other, with both results in before anything is posted.
            var latch = CountDownLatch(1)
            // The callback runs before doFinally or the offline countDown, so hasLeavePermission
            // is set once await returns.
            checkLeavePermission(activity, projectId, latch) { hasLeavePermission = it }
            latch.await()
            var leaveNumber: Int? = null
            // getLeaveNumber answers on the main thread, so this wait has to stay on io.
            latch = CountDownLatch(1)
            getLeaveNumber(activity, latch) { leaveNumber = it }
            latch.await()
            // postValue, because this still runs on the io thread.
            taskPermissionLiveData.postValue(
                TaskPermissionInfo(PrireRioTaskHelper.hasInsertPermission(projectId), hasLeavePermission, leaveNumber))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { throwable ->
                throwable.printStackTrace()
                // Only errors raised inside the block itself reach here, such as an interrupted
                // await; both sub-requests handle their own failures.
                showTaskException(activity, BizExceptions.wrapException(throwable, "E200"))
                postLocalTaskPermissionInfo(projectId)
            })
    }

    /**
     * Nothing switches threads after the request, so the callback and the countDown run wherever
     * the answer arrives. The fetched permissions are saved before hasTaskSelectPermission is
     * asked, and any failure answers false.
     */
    private fun checkLeavePermission(context: Context, projectId: Long, countDownLatch: CountDownLatch, callback: (Boolean) -> Unit) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback(false)
            countDownLatch.countDown()
            return
        }
        PrireRioHttpService.getService().getUserPermissionInProject(projectId, Schedulers.io())
            .doFinally { countDownLatch.countDown() }
            .subscribe({ permission ->
                userPermissionService.savePermission(permission)
                callback(PrireRioTaskHelper.hasTaskSelectPermission(projectId))
            }, { throwable ->
                throwable.printStackTrace()
                callback(false)
            })
    }

    /**
     * Fallback used offline and after errors: both permissions are asked for locally, and the
     * stored surplus, possibly null, is the count.
     */
    private fun postLocalTaskPermissionInfo(projectId: Long) {
        taskPermissionLiveData.postValue(TaskPermissionInfo(PrireRioTaskHelper.hasInsertPermission(projectId),
            PrireRioTaskHelper.hasTaskSelectPermission(projectId), surplusStock))
    }

    /**
     * Posts whether the user may see every task of the project (leader select) and returns it.
     */
    fun refreshProjectSelected(projectId: Long): Boolean {
        val selected = isSelectMode(projectId)
        leavePermissionLiveData.postValue(selected)
        return selected
    }

    /**
     * An invalid project id answers false without asking for the leader permission.
     */
    private fun isSelectMode(projectId: Long): Boolean {
        return projectId != app.base2.DefaultValues.invalidLong
            && userPermissionService.getLeaderPermission(projectId).isSelect
    }

    /**
     * Matches the keyword against house names, task names and checker names. Without leader
     * select rights only the tasks the current user checks are kept.
     */
    fun searchTasks(projectId: Long, keyword: String): List<OwnerTask> {
        // An empty keyword returns an empty list before any query runs.
        if (TextUtils.isEmpty(keyword)) {
            return ArrayList()
        }
        // The three queries feed one set, so a task found both by name and by checker is counted
        // once.
        val taskIds = HashSet<Long>()
        val byName = TaskFilterCondition()
        byName.project_id = projectId
        byName.desc = keyword
        taskService.queryTasks(byName).forEach { taskIds.add(it.id) }
        val checkerCondition = CheckerFilterCondition()
        checkerCondition.project_id = projectId
        checkerCondition.keyword = keyword
        checkerService.queryCheckerDetails(checkerCondition).forEach { taskIds.add(it.task_id) }
        // getTasksByName already yields task ids, which are added as they are.
        taskIds.addAll(taskService.getTasksByName(projectId, keyword))
        if (taskIds.isEmpty()) {
            return ArrayList()
        }
        val searchable = if (isSelectMode(projectId)) taskIds.toList()
        else checkerService.selectCheckersByIds(taskIds.toList(), UserSession.getInstance().userId)
        if (searchable.isEmpty()) {
            return ArrayList()
        }
        // The tasks are read again by id, so the order of the result comes from queryTasks, not
        // from the set.
        val condition = TaskFilterCondition()
        condition.project_id = projectId
        condition.task_ids = searchable
        return taskService.queryTasks(condition)
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws here; either dialog button
     * only dismisses it.
     */
    private fun showTaskException(context: Context, e: BizException) {
        BizExceptions.showExceptionDialog(context as Activity, e, true, false, DismissListener())
    }

    private class DismissListener : DialogCallback {
        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onPositiveClick(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }
}
