/*
 * Supports the house task list screen: it queries local tasks, splits them by the isOverdue flag,
 * builds and schedules sync plans, pulls the task list from the server and asks the server which
 * tasks changed. Overdue tasks are the flagged ones, and they are left out of update checks and
 * out of the task set placed in sync plans. Services are fetched from ARouter at construction.
 * Asynchronous work runs on the IO scheduler, and results reach the caller's callback on the main
 * thread.
 */
package cn.nordalix.house.biz.viewmodel

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import app.house.helper.TaskRolePermission
import app.house.task.isOverdue
import app.issue.sync.ModuleCodeMapper
import app.name.UserSession
import app.setting.SettingManager
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncFinishedTimeRecorder
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.condition.TaskFilterCondition
import cn.nordalix.house.domain.response.TaskUpdateResponse
import cn.nordalix.util.common.ListUtil
import house.api.HouseHttpService
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import kotlin.concurrent.thread
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger

/**
 * ViewModel for the house task list: task queries, sync plans and task update checks.
 */
class TaskListViewModel(application: Application) : AndroidViewModel(application) {

    private val teamService =
        ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val taskService =
        ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val httpPortService =
        ARouter.getInstance().navigation(HttpPortService::class.java) as HttpPortService

    /**
     * Filter flagged tasks from the task list.
     */
    fun selectFlaggedTasks(allTasks: List<HouseTask>): List<HouseTask> {
        if (allTasks.isEmpty()) {
            return Collections.emptyList()
        }
        return allTasks.filter { it.isOverdue }
    }

    /**
     * Query tasks by project ID using current module type mapping.
     */
    fun queryTasksByProject(projectId: Long): List<HouseTask> {
        val condition = TaskFilterCondition()
        // Restricts the query to this single project and to the type ids of the currently mapped
        // module.
        condition.projectIds = listOf(projectId)
        condition.categoryClsList = ModuleCodeMapper.getCurrentTypeIds()
        return taskService.filterTasks(condition)
    }

    /**
     * Build a SyncPlan for the given tasks.
     */
    fun buildSyncPlan(projectId: Long, teamId: Long, tasks: List<HouseTask>): SyncPlan {
        // Tasks with a null category_cls are skipped, and the ArrayList copy matches the ArrayList
        // that putIntegerArrayList takes.
        val categoryClsList = ArrayList(tasks.mapNotNull { it.category_cls })
        val settingManager = SettingManager.getInstance()
        val moduleAppName = settingManager.userCurrModuleAppName
        val isDownloadPhoto = settingManager.isCombineDownloadPhoto(moduleAppName)
        val isDownloadBeforeThreeMonthPhoto = settingManager.isCombineDownloadBeforeThreeMonthPhoto(moduleAppName)
        val isDownloadPassAuditPhoto = settingManager.isCombineDownloadPassAuditPhoto(moduleAppName)
        val extras = Bundle()
        extras.putLong("PROJECT_ID", projectId)
        extras.putLong("TEAM_ID", teamId)
        extras.putLong("USER_ID", UserSession.getInstance().getUserId())
        extras.putIntegerArrayList("CATEGORY_CLSES", categoryClsList)
        extras.putBoolean("DOWNLOAD_PHOTO_SETTING", isDownloadPhoto)
        // These two settings are forced non-null, so a null from SettingManager throws here.
        extras.putBoolean("DOWNLOAD_BEFORE_THREE_MONTH_SETTING", isDownloadBeforeThreeMonthPhoto!!)
        extras.putBoolean("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING", isDownloadPassAuditPhoto!!)
        // MODULE_APP_NAME is put only when the name is non-empty, but the remark below always
        // includes the name: for example, "abc" with project 42 gives "abc_42".
        if (!TextUtils.isEmpty(moduleAppName)) {
            extras.putString("MODULE_APP_NAME", moduleAppName)
        }
        val syncPlan = SyncPlanFactory.createHousePlan(tasks, extras)
        syncPlan.remark = moduleAppName + "_" + projectId
        return syncPlan
    }

    /**
     * Get user's task role types.
     */
    fun getUserTaskRoleTypes(projectId: Long): ArrayList<Int> {
        val userId = UserSession.getInstance().getUserId()
        return TaskRolePermission.getInstance().getRoleTypeList(userId, projectId)
    }

    /**
     * Check task updates by comparing local and server timestamps.
     */
    fun checkTaskUpdate(allTasks: List<HouseTask>, callback: () -> Unit) {
        // Only non-overdue tasks are checked, and with none left no request is made and the
        // callback never runs. The callback also stays silent when no task reports updates, or
        // when the check fails and the error is only printed.
        val taskIdList = excludeFlaggedTasks(allTasks).map { it.task_id }
        if (taskIdList.isEmpty()) {
            return
        }
        Observable.create(TaskUpdateChecker(taskIdList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { updatedTaskIdList ->
                    if (!ListUtil.isEmpty(updatedTaskIdList)) {
                        // Statuses are handed to TaskService before the callback runs, so the
                        // caller refreshes after the change has been made.
                        taskService.updateTaskStatus(updatedTaskIdList!!, true)
                        callback()
                    }
                }, Consumer { throwable -> throwable.printStackTrace() })
    }

    fun getCurrentTeamId(): Long {
        val team = teamService.currentTeam
        // Without a current team, the invalid value from DefaultValues is returned instead of
        // null, so callers must check for that value.
        return team?.id ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
    }

    fun getTaskById(taskId: Long): HouseTask? {
        return taskService.getTask(taskId)
    }

    /**
     * Runs the sync plan of the given tasks when auto sync is enabled.
     */
    fun startProjectSync(
        fragmentManager: FragmentManager?,
        connection: SyncConnection,
        projectId: Long,
        flaggedTasks: MutableList<HouseTask>,
        isRunSyncService: Boolean
    ) {
        // An empty list stops here before any plan is built, because createSyncPlanForTasks reads
        // the first task.
        if (flaggedTasks.isEmpty()) {
            return
        }
        val syncPlan = createSyncPlanForTasks(flaggedTasks, projectId)
        // Nothing is scheduled while auto sync is off.
        if (SettingManager.getInstance().isAutoSyncEnabled) {
            val autoSyncIntervalSecond = SettingManager.getInstance()
                    .getAutoSyncIntervalSecond(SettingManager.getInstance().userCurrModuleAppName)
            val intervalSecond = autoSyncIntervalSecond.toLong()
            val remainingSeconds = SyncFinishedTimeRecorder.getRemainingSeconds(syncPlan, intervalSecond)
            // An immediate run needs three things: the caller allows it, getRemainingSeconds
            // returned exactly 0, and the plan id is not already syncing. A null from isSyncing
            // counts as not syncing. An immediate run submits a freshly built plan with 0 where
            // the remaining seconds go. In every other case, the first plan is submitted with the
            // remaining seconds.
            if (isRunSyncService && remainingSeconds == 0L && connection.isSyncing(syncPlan.id) != true) {
                connection.runPlan(createSyncPlanForTasks(flaggedTasks, projectId), 0, 0L, intervalSecond)
            } else {
                connection.runPlan(syncPlan, 0, remainingSeconds, intervalSecond)
            }
        }
    }

    /**
     * 同步任务列表
     */
    fun pullTaskListOnline(callback: (List<HouseTask>?) -> Unit) {
        // The callback runs once on the main thread, with the kept tasks on success or an empty
        // list on failure, so the list alone cannot tell an error from an empty result.
        HouseHttpService.getInstance().getTaskList(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<HouseTask>> { taskList ->
                    val houseTasks = ArrayList<HouseTask>()
                    for (task in taskList!!) {
                        // Tasks with status 2 or 3 are left out of both the TaskService call below
                        // and the callback list.
                        if (task.status == 2
                                || task.status == 3) {
                            continue
                        }
                        houseTasks.add(task)
                    }
                    // deleteTasks receives the kept tasks before the caller is notified.
                    taskService.deleteTasks(houseTasks)
                    callback.invoke(houseTasks)
                    // removeTask, keyed by the current user id, runs on a new plain thread so it
                    // does not block the main thread after the callback.
                    thread { taskService.removeTask(UserSession.getInstance().getUserId()) }
                }, Consumer { throwable ->
                    callback.invoke(ArrayList())
                    throwable.printStackTrace()
                })
    }

    fun isTaskAllowed(task: HouseTask): Boolean {
        return taskService.canDeleteTask(task)
    }

    fun excludeFlaggedTasks(allTasks: List<HouseTask>): List<HouseTask> {
        if (allTasks.isEmpty()) {
            return Collections.emptyList()
        }
        return allTasks.filter { !it.isOverdue }
    }

    private fun createSyncPlanForTasks(sourceTasks: List<HouseTask>, projectId: Long): SyncPlan {
        // Overdue tasks are dropped from the plan's task set. The first source task, overdue or
        // not, supplies the project id, and the projectId argument is passed in the teamId
        // position, so it ends up under TEAM_ID.
        val nonFlaggedTasks = excludeFlaggedTasks(sourceTasks)
        val syncPlan = buildSyncPlan(sourceTasks.first().project_id, projectId, nonFlaggedTasks)
        // Every plan built here is marked silent.
        syncPlan.isSilent = true
        return syncPlan
    }

    /**
     * Emits the ids of the tasks that have updates on the server.
     */
    inner class TaskUpdateChecker(private val mTaskIdList: List<Long>) : ObservableOnSubscribe<ArrayList<Long>> {

        /**
         * Runs on the subscribing scheduler, which is IO when started from checkTaskUpdate. As an
         * inner class, it uses the outer view model's taskService and httpPortService. Each id
         * without a local task is skipped. For every other id, the timestamps are built,
         * getTaskUpdate is queried, and changed ids are collected. After the loop the collected
         * list is emitted once and the stream completes.
         */
        override fun subscribe(emitter: ObservableEmitter<ArrayList<Long>>) {
            Logger.log("检查task更新情况：$mTaskIdList")
            val needUpdateTaskIdList = ArrayList<Long>()
            for (taskId in mTaskIdList) {
                val task = taskService.getTask(taskId) ?: continue
                // The task id's string form is the key for each getUpdatedSecond lookup below, and
                // areaCategoryId is the calibrated current time in whole seconds.
                val projectId = taskId.toString()
                // last_sync_time is divided by 1000 to whole seconds, e.g. 1700000000123 becomes
                // 1700000000, and a null time sends 0.
                val taskLastUpdatedAt = if (task.last_sync_time != null) task.last_sync_time!! / 1000 else 0L
                val issueCategoryId = httpPortService.getUpdatedSecond("House06", projectId)
                val issueLogUpdatedAt = httpPortService.getUpdatedSecond("House06", projectId)
                val areaCategoryId = ServerTimeHelper.getCalibratedTimeMillis() / 1000
                val taskMemberUpdatedAt = httpPortService.getUpdatedSecond("House08", projectId)
                HouseHttpService.getInstance().getTaskUpdate(taskId, taskLastUpdatedAt, issueCategoryId, issueLogUpdatedAt, areaCategoryId, taskMemberUpdatedAt)
                        .subscribe(Consumer { updated -> collectUpdatedTaskId(needUpdateTaskIdList, taskId, updated) }, Consumer { throwable -> emitUpdateError(emitter, throwable) })
            }
            emitter.onNext(needUpdateTaskIdList)
            emitter.onComplete()
        }

        private fun collectUpdatedTaskId(needUpdateTaskIdList: ArrayList<Long>, taskId: Long, updated: TaskUpdateResponse.Data) {
            // Any of the five counters above zero marks the task, so issue_log at 1 alone is
            // enough, while all zeros leave the task out.
            val hasUpdate = updated.task.toInt() > 0
                                || updated.issue.toInt() > 0
                                || updated.issue_log.toInt() > 0
                                || updated.task_members.toInt() > 0
                                || updated.issue_members.toInt() > 0
            if (hasUpdate) {
                needUpdateTaskIdList.add(taskId)
            }
        }

        private fun emitUpdateError(emitter: ObservableEmitter<ArrayList<Long>>, throwable: Throwable) {
            // An error is forwarded only while the downstream is still subscribed, so a failure
            // after disposal is dropped here.
            if (!emitter.isDisposed) {
                emitter.onError(throwable)
            }
        }
    }
}
