/*
 * ViewModel for a batch issue list screen. It builds issue filter conditions from the batch type
 * and the current user's task permissions, then counts or queries issues on the RxJava io
 * scheduler. Results come back to the main thread and are published through LiveData for the
 * loading flag, tab enablement and selection. buildFilterCondition supplies the conditions,
 * selectAllItems fills selectedUuidList, and updateSelectState compares a selection with a
 * condition's matches to set allSelected and hasSelection. The task and user services are looked
 * up through ARouter once, when the ViewModel is constructed.
 */
package cn.nordalix.house.biz.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.base3.BaseActivity
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.house.biz.helper.IssueFilterHelper
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils
import app.name.UserSession

class IssueBatchListViewModel(application: Application) : AndroidViewModel(application) {

    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)

    private val userService = ARouter.getInstance().navigation(UserService::class.java)

    /**
     * loadEnableStatusList and selectAllItems set this to true and then back to false on both
     * success and error, so a failed query does not leave it stuck at true; the other async
     * methods leave it alone.
     */
    val loading = MutableLiveData(false)

    // 全选按钮状态
    val allSelected = MutableLiveData(false)

    // 是否有选择项
    val hasSelection = MutableLiveData(false)

    // 已选择的问题列表
    val selectedUuidList = MutableLiveData<List<String>>()

    // 计算 tab 状态列表
    val enableStatusMap = MutableLiveData<Map<Int, Boolean>>()

    /**
     * Maps a batch type to the status codes it covers. For type 30, code 30 is added only when the
     * user can direct approve, and 50 is always added, so a user without that permission gets
     * [50]; unknown types return null, whereas getStatusCodes returns an empty list.
     */
    fun getStatusCodeList(batchType: Int, userId: Long, taskId: Long): List<Int>? {
        return when (batchType) {
            10 -> {
                arrayListOf(20, 30)
            }
            20 -> {
                arrayListOf(30)
            }
            30 -> {
                val statusCodes = arrayListOf<Int>()
                if (TaskRolePermission.getInstance().canDirectApprove(userId, taskId)) {
                    statusCodes.add(30)
                }
                statusCodes.add(50)
                statusCodes
            }
            else -> {
                null
            }
        }
    }

    fun loadEnableStatusList(
        fragment: BaseFragment,
        filterCondition: IssueFilterCondition,
        batchType: Int,
        userId: Long,
        taskId: Long,
    ) {
        loading.postValue(true)
        // The per-status counts are reduced to booleans, for example {30: 0, 50: 4} becomes {30:
        // false, 50: true}, so a tab is enabled only when it has matches.
        Observable.create<Map<Int, Boolean>> {
            val enableStatusMap = IssueFilterHelper
                .countByStatus(filterCondition, getStatusCodes(batchType, userId, taskId), false)
            // A status is enabled when it has at least one issue.
            it.onNext(enableStatusMap.mapValues { entry -> entry.value > 0 })
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindToLifecycle())
            .subscribe({
                enableStatusMap.postValue(it)
                loading.postValue(false)
            }, {
                it.printStackTrace()
                loading.postValue(false)
            })
    }

    /**
     * Counts with a fresh condition built from the batch type, task and area, ignoring any
     * on-screen filter. The batch type is passed back with the count so the caller knows which tab
     * to update; on error the exception is only printed and the callback is not called.
     */
    fun reloadTabIssueCount(activity: BaseActivity, batchType: Int, taskInfo: TaskInfoBO, areaId: Long, callback: (Int, Int) -> Unit) {
        Observable.create<Int> {
            it.onNext(IssueDataHelper.getInstance().countIssues(buildFilterCondition(batchType, taskInfo, areaId)))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe({
                callback(batchType, it!!)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Same mapping as getStatusCodeList but never null, because its result goes straight into
     * countByStatus; an unknown batch type counts no statuses.
     */
    private fun getStatusCodes(batchType: Int, userId: Long, taskId: Long): List<Int> {
        return when (batchType) {
            10 -> {
                arrayListOf(20, 30)
            }
            20 -> {
                arrayListOf(30)
            }
            30 -> {
                if (TaskRolePermission.getInstance().canDirectApprove(userId, taskId)) {
                    arrayListOf(30, 50)
                } else {
                    arrayListOf(50)
                }
            }
            else -> {
                listOf()
            }
        }
    }

    fun refreshIssueCache() {
        IssueDataHelper.getInstance().refreshIssueUpdates()
    }

    fun selectAllItems(issueCondition: IssueFilterCondition) {
        loading.postValue(true)
        Observable.create<List<String>> {
            // An exception thrown inside Observable.create, including one from the non-null
            // assertion, reaches the error handler, which clears loading.
            val issueList = IssueDataHelper.getInstance().queryIssues(issueCondition)!!
            val issueUuidList = issueList.map { issue -> issue.uuid }
            it.onNext(issueUuidList)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Replaces the selection with every uuid matching the condition rather than
                // merging it with the previous selection.
                selectedUuidList.postValue(it)
                loading.postValue(false)
            }, {
                it.printStackTrace()
                loading.postValue(false)
            })
    }

    /**
     * Emits (all matched uuids are selected, the selection is non-empty). For example, matches [a,
     * b] with selection [a, b, c] gives (true, true), while no matches with an empty selection
     * gives (true, false), because containsAll on an empty list is true; a null condition gives
     * (false, false).
     */
    fun updateSelectState(condition: IssueFilterCondition?, currentSelectUuidList: List<String>) {
        Observable.create<Pair<Boolean, Boolean>> { emitter ->
            if (condition == null) {
                emitter.onNext(Pair(false, false))
            } else {
                val issueList = IssueDataHelper.getInstance().queryIssues(condition)!!
                val issueUuidList = issueList.map { it.uuid }
                emitter.onNext(
                    Pair(
                        currentSelectUuidList.containsAll(issueUuidList),
                        !ListUtil.isEmpty(currentSelectUuidList)
                    )
                )
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                allSelected.postValue(it.first)
                hasSelection.postValue(it.second)
            }, {
                it?.printStackTrace()
            })
    }

    /**
     * Works on a clone of condition when one is given, keeping its task, project and area;
     * otherwise it starts a new condition from taskInfo and areaId. Status lists are filled in
     * only when still null, so a status filter chosen by the caller survives, while the user-based
     * restrictions are always overwritten.
     */
    fun buildFilterCondition(
        batchType: Int,
        taskInfo: TaskInfoBO,
        areaId: Long,
        condition: IssueFilterCondition? = null
    ): IssueFilterCondition {
        val userId = UserSession.getInstance().userId
        val tCondition = condition?.clone() ?: IssueFilterCondition().apply {
            taskId = taskInfo.taskId
            projectId = taskInfo.projectId
            if (areaId != DefaultValues.invalidLong) {
                // 区域过滤
                areaIdInPath = areaId
            }
        }
        when (batchType) {
            10 -> {
                // Repairers are limited to code 30 and their own repairer id; other users get
                // codes 20 and 30 across their squad's user ids.
                if (TaskRolePermission.getInstance().isRepairer(UserSession.getInstance().userId, taskInfo.taskId)) {
                    if (tCondition.statusList == null) {
                        tCondition.statusList = arrayListOf(30)
                    }
                    // 整改负责人
                    tCondition.repairerIdList = arrayListOf(userId)
                } else {
                    if (tCondition.statusList == null) {
                        tCondition.statusList = arrayListOf(20, 30)
                    }

                    tCondition.squadUserIdList = TaskRolePermission.getInstance().getSquadUserIds(userId, taskInfo.taskId)
                }
            }
            20 -> {
                // 设置问题状态
                if (tCondition.statusList == null) {
                    tCondition.statusList = arrayListOf(30)
                }
                // 需要整改人是自己的问题
                tCondition.repairerIdList = arrayListOf(userId)
                tCondition.containeFollowers = true
            }
            30 -> {
                // Same status rule as getStatusCodes for type 30, but applied only when the caller
                // set no status list.
                if (tCondition.statusList == null) {
                    val statusList = mutableListOf<Int>()
                    if (TaskRolePermission.getInstance().canDirectApprove(userId, taskInfo.taskId)) {
                        statusList.add(30)
                    }
                    statusList.add(50)
                    tCondition.statusList = statusList
                }
                // 审核人
                tCondition.squadUserIdList =
                    TaskRolePermission.getInstance().getApproverUserIdsOfSquad(userId, taskInfo.taskId)

                // 排除自己整改的问题
                if (!TaskRolePermission.getInstance().hasCheckerApprovePermission(taskInfo.taskId)) {
                    tCondition.notRepairerId = userId
                    tCondition.notFollowRepairerId = userId
                }

                // 仅限自己提交的问题
                if (TaskRolePermission.getInstance().hasCheckerSquadPermission(taskInfo.taskId)) {
                    tCondition.senderId = userId
                }
            }
        }
        return tCondition
    }

    /**
     * Loads each issue one at a time and keeps the ones whose repairer_id equals the session user;
     * issues with a null repairer are dropped, and input order and duplicates are kept.
     */
    fun getMyIssueUuids(issueUuidList: List<String>): List<String> {
        val result = mutableListOf<String>()
        for (issueUuid in issueUuidList) {
            val issue = IssueDataHelper.getInstance().loadIssue(issueUuid)
            if (issue.repairer_id == null || issue.repairer_id != UserSession.getInstance().userId) {
                // 不是整改人的问题，跳过
                continue
            }
            result.add(issueUuid)
        }
        return result
    }

    // 筛选出自己是整改人的问题以及自己是被允许的跟进人的问题
    fun getRepairableIssueUuids(taskId: Long, issueUuidList: List<String>): List<String> {
        val result = mutableListOf<String>()
        // The task is loaded once before the loop, because its follower permission is the same for
        // every issue.
        val task = getTask(taskId)
        val userId = UserSession.getInstance().userId
        for (issueUuid in issueUuidList) {
            val issue = IssueDataHelper.getInstance().loadIssue(issueUuid)
            // 1 整改人是自己的
            if (issue.repairer_id != null && issue.repairer_id == userId) {
                result.add(issueUuid)
                continue
            }
            if (TextUtils.isEmpty(issue.repairer_follower_ids)) {
                // 没有 follower 时，跳过
                continue
            }

            // The follower path needs the task's repairer_follower_permission to be exactly 20 and
            // the user to be among the parsed follower ids; with any other permission value, being
            // a follower does not qualify.
            val followerIds = QueryUtils.parseLongIds(issue.repairer_follower_ids)
            // 2 被允许Follow的
            if (task.repairer_follower_permission != null
                && task.repairer_follower_permission == 20
                && followerIds.contains(userId)
            ) {
                result.add(issueUuid)
                continue
            }
        }
        return result
    }

    /**
     * TeamService is resolved on every call, unlike the two services held in fields.
     */
    fun getCurrentTeamId(): Long {
        val teamService = ARouter.getInstance().navigation(TeamService::class.java)
        return teamService.getCurrentTeamId()
    }

    fun isCountWithinLimit(filterCondition: IssueFilterCondition): Boolean {
        val count = IssueDataHelper.getInstance().countIssues(filterCondition)
        // The limit is inclusive: 120000 matches passes and 120001 does not.
        return count <= 120000
    }

    fun getTask(taskId: Long): HouseTask {
        return taskService.getTask(taskId)!!
    }

    fun getUser(userId: Long): User = userService.getUser(userId)

    fun getUsersByIds(userIdList: List<Long>): List<User> =
        userService.getUsersByIds(userIdList)

}
