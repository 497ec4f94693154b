/*
 * Backs a task list screen by loading paged and searched tasks, permission info and stock counts,
 * and publishing them through LiveData that the screen observes. The list and search methods read
 * from local services. The permission and stock methods call the server when the network is up and
 * otherwise fall back to locally stored permissions and the cached stock. getTaskPermissionInfo
 * chains checkLeavePermission and getLeaveNumber on a background thread, waiting on a
 * CountDownLatch after each one, then posts a single TaskPermissionInfo. The sync-plan builders
 * create upload and download plans whose remark combines the current module app name with the
 * project and task ids.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.exception.BizExceptions
import app.name.UserSession
import app.base2.DefaultValues
import app.setting.SettingManager
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskStock
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.lorrovex.biz.helper.IssueSyncHelper
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.service.CheckerService
import cn.nordalix.lorrovex.biz.service.StockService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.biz.service.UserPermissionService
import cn.nordalix.lorrovex.domain.bo.TaskPermissionInfo
import cn.nordalix.lorrovex.domain.condition.CheckerFilterCondition
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import widget.dialog.DialogUtils
import callback.DialogCallback
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CountDownLatch

class TaskListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every service is resolved through ARouter once, when the view model is constructed, and is
     * shared by all methods.
     */
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val checkerService: CheckerService = ARouter.getInstance().navigation(CheckerService::class.java)
    private val userPermissionService: UserPermissionService = ARouter.getInstance().navigation(UserPermissionService::class.java)
    private val stockService: StockService = ARouter.getInstance().navigation(StockService::class.java)

    private val keywordLiveData = MutableLiveData<List<NodeTask>>()
    private val taskListLiveData = MutableLiveData<List<NodeTask>>()
    private val leavePermissionLiveData = MutableLiveData<Boolean>()
    private val taskPermissionLiveData = MutableLiveData<TaskPermissionInfo>()
    // Shown as a loading dialog by the task list while a check runs.
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * page is 1-based and persists across calls; getTaskList turns it into a 0-based index by
     * subtracting one.
     */
    private val pageSize = 10
    private var page = 1

    private val currentTeamId: Long
        get() = teamService.currentTeamId

    /**
     * Null when no task stock has been stored yet; otherwise the cached surplus, which the offline
     * and error paths report in place of a fresh count.
     */
    private val surplusStock: Int?
        get() {
            val stock = stockService.taskStock ?: return null
            return stock.surplus
        }

    /**
     * Builds permission info from local data only, with no network call. postValue makes it
     * callable from the background error handler as well as the main thread.
     */
    private fun updateTaskPermissionInfo(projectId: Long) {
        val hasInsertPermission = NodeTaskHelper.hasInsertPermission(projectId)
        val hasTaskOperationPermission = NodeTaskHelper.hasTaskSelectPermission(projectId)
        val surplusStock = surplusStock
        val taskPermissionInfo = TaskPermissionInfo(hasInsertPermission, hasTaskOperationPermission, surplusStock)
        taskPermissionLiveData.postValue(taskPermissionInfo)
    }

    /**
     * In select mode every matched id is kept. Otherwise only the ids that checkerService returns
     * for the current user's checker entries survive, so a user who is not a checker on any match
     * gets an empty list.
     */
    private fun getSearchableTaskUuids(projectId: Long, taskIds: HashSet<Long>): List<Long> {
        val searchableUuids = HashSet<Long>()
        if (isSelectMode(projectId)) {
            searchableUuids.addAll(taskIds)
        } else {
            val checkerTaskIds = checkerService.findCheckersInTask(taskIds.toList(), UserSession.getInstance().userId)
            if (!ListUtil.isEmpty(checkerTaskIds)) {
                searchableUuids.addAll(checkerTaskIds)
            }
        }
        return searchableUuids.toList()
    }

    /**
     * Gathers task uuids from two status queries, pending issues and file upload logs, then
     * reloads those tasks and returns their uuids oldest first by client creation time.
     */
    private fun queryTaskUuids(projectId: Long): List<String> {
        val allTaskUuids = HashSet<String>()
        val pendingTasks = taskService.queryTasksByStatus(projectId, 1)
        // Each mapTo call is used only for its side effect of adding to the HashSet, which drops a
        // uuid reported by more than one source.
        pendingTasks.mapTo(ArrayList(pendingTasks.size)) { allTaskUuids.add(it.uuid) }

        val newTasks = taskService.queryTasksByStatus(projectId, 2)
        newTasks.mapTo(ArrayList(newTasks.size)) { allTaskUuids.add(it.uuid) }

        val issues = IssueSyncHelper.getPendingIssues(projectId)
        issues.mapTo(ArrayList(issues.size)) { allTaskUuids.add(it.task_uuid) }

        val fileLogs = IssueSyncHelper.getFileUploadLogs(projectId, null)
        fileLogs.mapTo(ArrayList(fileLogs.size)) { allTaskUuids.add(it.target1) }

        val allTasks = taskService.queryTasksByIds(allTaskUuids.toList())
        // compareValues treats a null creation time as smaller, so tasks without one come first.
        val sortedTasks = allTasks.sortedWith(CreateAtComparator())
        return sortedTasks.map { it.uuid }
    }

    /**
     * The invalidLong check short-circuits, so no permission lookup is made for an unset project
     * id.
     */
    private fun isSelectMode(projectId: Long): Boolean {
        return DefaultValues.invalidLong != projectId
            && userPermissionService.getProjectPermission(projectId).isSelect()
    }

    /**
     * The cast requires the given Context to be an Activity; any other Context throws
     * ClassCastException.
     */
    private fun showTaskException(context: Context, e: BizException) {
        BizExceptions.showExceptionDialog(context as Activity, e, true, false, DismissListener())
    }

    fun buildSyncTaskPlan(projectId: Long, taskUuid: String): SyncPlan {
        val plan = SyncPlanFactory.createAcceptanceTaskPlan(currentTeamId, projectId, taskUuid)
        // For project 42 and task uuid t1 the remark is the module app name followed by "_42_t1".
        plan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + projectId + "_" + taskUuid
        return plan
    }

    fun buildSyncHousePlan(projectId: Long): SyncPlan {
        val plan = SyncPlanFactory.createAcceptanceHousePlan(currentTeamId, projectId)
        plan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + projectId
        return plan
    }

    /**
     * The uuid query runs on the io scheduler and the plan is passed to callBack on the main
     * thread, so the callback may touch views.
     */
    fun buildSyncUploadSingleTaskPlan(projectId: Long, callBack: (plan: SyncPlan) -> Unit) {
        val observable = Single.create(SingleOnSubscribe<List<String>> { singleEmitter ->
            singleEmitter.onSuccess(queryTaskUuids(projectId))
        })
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { taskUuids ->
                val plan = SyncPlanFactory.createAcceptanceUploadPlan(currentTeamId, projectId, taskUuids)
                plan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + projectId
                callBack(plan)
            }
    }

    /**
     * Both buttons only dismiss the dialog.
     */
    private class DismissListener : DialogCallback {

        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onPositiveClick(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * The latch is counted down exactly once on each path, so a thread waiting on it is released
     * whether the result came from the offline shortcut, a success or an error.
     */
    fun checkLeavePermission(context: Context, projectId: Long, countDownLatch: CountDownLatch, callBack: (hasPermission: Boolean) -> Unit) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            callBack(false)
            countDownLatch.countDown()
        } else {
            NodeHouseHttpService.getService().getUserPermissionInProject(projectId, Schedulers.io())
                .doFinally {
                    countDownLatch.countDown()
                }
                .subscribe({ nodePermission ->
                    userPermissionService.savePermission(nodePermission)
                    val hasPermission = NodeTaskHelper.hasTaskSelectPermission(projectId)
                    callBack(hasPermission)
                }, { throwable ->
                    throwable.printStackTrace()
                    val e = BizExceptions.wrapException(throwable, "Node12")
                    showTaskException(context, e)
                    callBack(false)
                })
        }
    }

    fun getLeavePermissionLiveData(): MutableLiveData<Boolean> = leavePermissionLiveData

    /**
     * The latch is optional, so callers that do not block can pass null; the callback gets the
     * cached surplus when offline or on error, and that value may be null.
     */
    fun getLeaveNumber(cleanTaskListFragment: BaseFragment, countDownLatch: CountDownLatch?, callBack: (leaveNumber: Int?) -> Unit) {
        if (!NetworkUtil.isNetworkConnected(cleanTaskListFragment.context)) {
            callBack(surplusStock)
            countDownLatch?.countDown()
        } else {
            NodeHouseHttpService.getService().getStockDetail(Schedulers.io())
                .compose(cleanTaskListFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    countDownLatch?.countDown()
                }
                .subscribe({ stockResponse ->
                    val nodeTaskStock = NodeTaskStock()
                    nodeTaskStock.available = stockResponse.available
                    nodeTaskStock.surplus = stockResponse.surplus
                    nodeTaskStock.used = stockResponse.used
                    // The server's counts replace the cached stock, so later offline calls and
                    // surplusStock report this surplus.
                    stockService.saveTaskStock(nodeTaskStock)
                    callBack(stockResponse.surplus)
                }, { throwable ->
                    throwable.printStackTrace()
                    val e = BizExceptions.wrapException(throwable, "Node18")
                    showTaskException(cleanTaskListFragment.requireActivity(), e)
                    callBack(surplusStock)
                })
        }
    }

    fun getPage(): Int = page

    /**
     * Reads page (page - 1) of size pageSize. For example, page 3 requests index 2 with 10 rows.
     */
    fun getTaskList(condition: TaskFilterCondition) {
        Observable.create(ObservableOnSubscribe<List<NodeTask>> {
            val taskList = taskService.queryTasksByPage(condition, page - 1, pageSize).toMutableList()
            it.onNext(taskList)
        }).subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
            .subscribe({ taskList: List<NodeTask> ->
                taskListLiveData.postValue(taskList)
            }, { throwable ->
                throwable.printStackTrace()
                // On failure observers get an empty list rather than no update.
                taskListLiveData.postValue(ArrayList())
            })
    }

    fun getTaskListLiveData(): MutableLiveData<List<NodeTask>> = taskListLiveData

    fun getTaskPermissionLiveData(): MutableLiveData<TaskPermissionInfo> {
        return taskPermissionLiveData
    }

    /**
     * The two latches make the steps strictly sequential: leave permission is known before the
     * stock request starts, and both results are set before the info is posted.
     */
    fun getTaskPermissionInfo(fragment: BaseFragment, projectId: Long) {
        if (NetworkUtil.isNetworkConnected(fragment.context)) {
            Completable.create {
                var hasLeavePermission = false
                // 获取离场权限
                var countDownLatch = CountDownLatch(1)
                checkLeavePermission(fragment.requireContext(), projectId, countDownLatch) { hasPermission ->
                    hasLeavePermission = hasPermission
                }
                // Blocks the io thread, not the main thread, until checkLeavePermission counts
                // down.
                countDownLatch.await()

                // 获取离场数量
                var leaveNumber: Int? = null
                // A fresh latch is required because the first one is already at zero and would not
                // block.
                countDownLatch = CountDownLatch(1)
                getLeaveNumber(fragment, countDownLatch) { number ->
                    leaveNumber = number
                }
                countDownLatch.await()
                // The posted info uses the insert permission first, then the server-checked leave
                // permission and the fetched or cached leave number.
                val hasTaskPermission = NodeTaskHelper.hasInsertPermission(projectId)
                val taskPermissionInfo = TaskPermissionInfo(hasTaskPermission, hasLeavePermission, leaveNumber)
                taskPermissionLiveData.postValue(taskPermissionInfo)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindLifecycle())
                .subscribe({
                    // success
                }, { throwable ->
                    throwable?.let {
                        it.printStackTrace()
                        val e = BizExceptions.wrapException(it, "E200")
                        showTaskException(fragment.requireContext(), e)
                        // After a failure the screen still receives permission info, built from
                        // local data.
                        updateTaskPermissionInfo(projectId)
                    }
                })
        } else {
            // Offline callers get a no-network dialog plus the locally built info.
            DialogUtils.showNoNetworkDialog(fragment.context)
            updateTaskPermissionInfo(projectId)
        }
    }

    /**
     * True when any source has data; the checks short-circuit in order, so later queries run only
     * when the earlier ones found nothing.
     */
    fun hasTaskData(projectId: Long): Boolean {
        val pendingTasks = taskService.queryTasksByStatus(projectId, 1)
        val newTasks = taskService.queryTasksByStatus(projectId, 2)
        return !pendingTasks.isEmpty() || !newTasks.isEmpty()
            || IssueSyncHelper.checkTaskHasIssues(projectId, null)
            || !ListUtil.isEmpty(IssueSyncHelper.getFileUploadLogs(projectId, null))
    }

    fun getSearchResultLiveData(): MutableLiveData<List<NodeTask>> {
        return keywordLiveData
    }

    /**
     * Runs synchronously on the caller's thread and returns the result directly rather than
     * posting to keywordLiveData. A blank keyword, no matches or no searchable ids each give an
     * empty list.
     */
    fun searchTasks(projectId: Long, keyword: String): List<NodeTask> {
        if (TextUtils.isEmpty(keyword)) {
            return ArrayList()
        }
        // Ids matching the task description, a checker keyword or the house key are merged into
        // one set, so a task found several ways appears once.
        val taskIdSet = HashSet<Long>()

        val conditionByTaskName = TaskFilterCondition()
        conditionByTaskName.project_id = projectId
        conditionByTaskName.desc = keyword
        val tasksByName = taskService.queryTaskList(conditionByTaskName)
        tasksByName.mapTo(ArrayList(tasksByName.size)) { taskIdSet.add(it.getId()) }

        val checkerFilterCondition = CheckerFilterCondition()
        checkerFilterCondition.project_id = projectId
        checkerFilterCondition.keyword = keyword
        val checkers = checkerService.queryCheckers(checkerFilterCondition)
        checkers.mapTo(ArrayList(checkers.size)) { taskIdSet.add(it.getTask_id()) }

        taskIdSet.addAll(taskService.queryTasksByHouseAndKey(projectId, keyword))

        if (taskIdSet.size == 0) {
            return ArrayList()
        }

        val searchableUuids = getSearchableTaskUuids(projectId, taskIdSet)
        if (searchableUuids.isEmpty()) {
            return ArrayList()
        }

        // The final query reloads only the permitted ids within the project.
        val condition = TaskFilterCondition()
        condition.project_id = projectId
        condition.task_ids = searchableUuids
        return taskService.queryTaskList(condition).toMutableList()
    }

    private class CreateAtComparator : Comparator<NodeTask> {
        override fun compare(o1: NodeTask, o2: NodeTask): Int {
            return compareValues(o1.getClient_create_at(), o2.getClient_create_at())
        }
    }

    fun setPage(page: Int) {
        this.page = page
    }

    /**
     * Only advances the counter; the next getTaskList call loads the new page.
     */
    fun nextPage() {
        page += 1
    }

    /**
     * Computed synchronously from stored permissions, then both returned and posted to
     * leavePermissionLiveData.
     */
    fun refreshLeavePermission(projectId: Long): Boolean {
        val permission = isSelectMode(projectId)
        leavePermissionLiveData.postValue(permission)
        return permission
    }
}
