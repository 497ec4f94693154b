/*
 * Backs a building task list screen with task queries, lock filtering, online refresh, update
 * checks and sync-plan building, using team and task services looked up through ARouter at
 * construction. Sync data flows from the team, project and tasks held in SyncPlanCache through
 * buildSyncPlan into a silent plan that is cached and, when auto sync is on, handed to a
 * SyncConnection. Asynchronous work runs on the RxJava io scheduler, delivers on the main thread
 * and is bound to the given fragment's or activity's lifecycle.
 */
package cn.nordalix.building.biz.vm

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel

import app.setting2.AutoSyncSettings
import buildingsetting.BuildingSettingHelper
import app.base3.BaseActivity
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncFinishedTimeRecorder
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.building.biz.helper.UpdateSetting
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import app.db.UserDatabase
import app.figure.BuildingHttpService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.setting.SettingManager
import synccache.SyncPlanCache
import app.helper.TaskTypeHelper
import app.task.sync.TaskUpdateChecker

import java.util.Collections

import kotlin.concurrent.thread

class TaskListViewModel(application: Application) : AndroidViewModel(application) {
    // region Parameters

    private val teamService: TeamService
    private val buildingTaskService: BuildingTaskService

    // endregion


    // region Constructor

    init {
        // Both services are resolved once here; the unchecked casts throw at construction if
        // navigation yields null or another type.
        val serviceLocator = ARouter.getInstance()
        this.teamService = serviceLocator.navigation(TeamService::class.java) as TeamService
        this.buildingTaskService = serviceLocator.navigation(BuildingTaskService::class.java) as BuildingTaskService
    }

    // endregion Constructor

    // region Methods

    fun buildSyncPlan(context: Context,
                      projectId: Long,
                      teamId: Long,
                      tasks: List<BuildingTask>): SyncPlan {
        // Categories are deduplicated in first-seen order, so tasks with categories 3, 3 and 5
        // give [3, 5].
        val categoryCodes = tasks.map { it.category_cls }.distinct()

        val isInCombineApp = CombineAppHelper.isInCombineApp(getApplication<Application>())
        // In a combined app the photo setting is read per module under the current module name;
        // otherwise the app-wide auto sync setting is used.
        val downloadPhotoSetting = if (isInCombineApp) {
            SettingManager.getInstance().isCombineDownloadPhoto(SettingManager.getInstance().userCurrModuleAppName)
        } else {
            AutoSyncSettings.instance.isDownloadIssuePhoto()
        }

        // Kept nullable so the bundle entry is written only when a value exists; readers must
        // handle its absence.
        var downloadPassAuditPhotoSetting: Boolean? = null
        if (isInCombineApp) {
            downloadPassAuditPhotoSetting = SettingManager.getInstance().isCombineDownloadPassAuditPhoto(SettingManager.getInstance().userCurrModuleAppName)
        } else {
            downloadPassAuditPhotoSetting = UpdateSetting().isAutoSyncEnabled(projectId)
        }

        val extraInfo = Bundle()
        extraInfo.putLong("PROJECT_ID", projectId)
        extraInfo.putLong("TEAM_ID", teamId)
        // putIntegerArrayList needs an ArrayList of Int, so category_cls values are copied into a
        // new ArrayList.
        extraInfo.putIntegerArrayList("CATEGORY_CLSES", ArrayList(categoryCodes))
        extraInfo.putBoolean("DOWNLOAD_PHOTO_SETTING", downloadPhotoSetting)
        if (downloadPassAuditPhotoSetting != null) {
            extraInfo.putBoolean("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING", downloadPassAuditPhotoSetting)
        }
        // This check uses the passed context while the earlier ones use the application. In a
        // combined app the module name is written only when non-empty; otherwise the fixed name
        // "gcgl" is always written.
        if (CombineAppHelper.isInCombineApp(context)) {
            if (!TextUtils.isEmpty(SettingManager.getInstance().userCurrModuleAppName)) {
                extraInfo.putString("MODULE_APP_NAME", SettingManager.getInstance().userCurrModuleAppName)
            }
        } else {
            extraInfo.putString("MODULE_APP_NAME", "gcgl")
        }

        val syncPlan = SyncPlanFactory.createBuildingTaskPlan(tasks, extraInfo)

        // 用于区分不同模块，不同项目的SyncPlan
        syncPlan.remark = SettingManager.getInstance().userCurrModuleAppName + '_' + projectId

        // For module name M and project 12 the remark reads M_12.
        return syncPlan
    }

    fun checkTaskUpdate(fragment: BaseFragment, allTasks: List<BuildingTask>, callback: (List<BuildingTask>) -> Unit) {
        // Locked tasks are never checked; if none remain the method returns without calling the
        // callback.
        val unlockedTasks = excludeLockedTasks(allTasks)
        var taskIds = mutableListOf<Long>()
        // mapTo fills taskIds in place and returns that same list.
        taskIds = unlockedTasks.mapTo(taskIds, { it.task_id })

        if (taskIds.isEmpty()) {
            return
        }
        // The checker emits task ids; a non-empty result is marked for upload, reloaded by id and
        // passed to the callback on the main thread, while an empty result or an error never
        // reaches the callback.
        Observable.create(TaskUpdateChecker(taskIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe({ list ->
                    if (!ListUtil.isEmpty(list)) {
                        buildingTaskService.markTasksToUpload(list, true)
                        callback.invoke(buildingTaskService.getTasksByIds(list))
                    }
                }) { it.printStackTrace() }
    }

    fun getCurrentTeamId(): Long {
        // Falls back to DefaultValues.LONG_INVALID_NUMBER when there is no current team.
        return teamService.getCurrentTeam()?.id ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
    }

    fun getTaskById(taskId: Long): BuildingTask? {
        return buildingTaskService.getTask(taskId)
    }

    fun startSync(context: Context?, syncConnection: SyncConnection) {
        // A null context makes the whole call a no-op, nothing is cached.
        if (context == null) {
            return
        }
        // Team, project and tasks must already be stored in SyncPlanCache, since the plan is built
        // only from them.
        val cache = SyncPlanCache
        val teamId = cache.teamId
        val projectId = cache.projectId
        val tasks = cache.tasks
        val syncPlan = buildSyncPlan(context, projectId, teamId, tasks)
        // 静默同步
        syncPlan.setSilent(true)
        // The plan is cached before the auto sync check, so it is saved even when nothing is run.
        cache.savePlan(syncPlan)


        val isInCombineApp = CombineAppHelper.isInCombineApp(getApplication<Application>())
        val autoSyncEnabled = if (SettingManager.getInstance().isAutoSyncEnabled) true else false
        if (!autoSyncEnabled) {
            return
        }

        // The minimum interval comes from the module setting in a combined app, otherwise from the
        // building settings.
        val autoSyncSeconds = if (isInCombineApp) {
            SettingManager.getInstance().getAutoSyncIntervalSecond(SettingManager.getInstance().userCurrModuleAppName)
        } else {
            BuildingSettingHelper.getAutoSyncIntervalSecond()
        }

        val minInterval = autoSyncSeconds.toLong()
        // Remaining seconds come from the finish time recorded for this plan and the minimum
        // interval, and both are passed on to runPlan.
        val remainingSeconds = SyncFinishedTimeRecorder.getRemainingSeconds(syncPlan, minInterval)
        syncConnection.runPlan(syncPlan, 0, remainingSeconds, minInterval)
    }

    fun pullTaskListOnline(activity: BaseActivity, callback: () -> Unit) {
        val types = TaskTypeHelper.getCurrentTypes()

        // Only the first current type is requested, and first() throws if there are no types; the
        // save below still receives the full list.
        BuildingHttpService.getInstance().getMyTasks(types.first(), Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe({ tasks ->
                    buildingTaskService.saveTasks(types, tasks)
                    // The callback runs right after saving, before the user task refresh, which
                    // runs on a plain thread outside the lifecycle binding.
                    callback.invoke()

                    thread {
                        val userId = UserSession.getInstance().userId
                        buildingTaskService.refreshUserTasks(userId)
                    }
                }, {
                    // The callback also runs on failure, so the caller hears back in either case.
                    callback.invoke()
                    it.printStackTrace()
                })
    }

    fun isTaskLocked(task: BuildingTask): Boolean {
        return buildingTaskService.isTaskLocked(task)
    }

    /**
     * Returns an immutable empty list for empty input, else a new list of the tasks the service
     * reports as unlocked.
     */
    fun excludeLockedTasks(allTasks: List<BuildingTask>): List<BuildingTask> {
        if (allTasks.isEmpty()) {
            return Collections.emptyList()
        }

        val unlockedTasks = ArrayList<BuildingTask>()
        for (task in allTasks) {
            if (!isTaskLocked(task)) {
                unlockedTasks.add(task)
            }
        }
        return unlockedTasks
    }

    /**
     * Complement of excludeLockedTasks: same order, same empty-input rule, but keeps only locked
     * tasks.
     */
    fun filterLockedTasks(allTasks: List<BuildingTask>): List<BuildingTask> {
        if (allTasks.isEmpty()) {
            return Collections.emptyList()
        }

        val lockedTasks = ArrayList<BuildingTask>()
        for (task in allTasks) {
            if (isTaskLocked(task)) {
                lockedTasks.add(task)
            }
        }
        return lockedTasks
    }

    fun queryTasksByProject(projectId: Long): List<BuildingTask> {
        // detachAll clears the greenDAO identity cache so the query returns fresh rows rather than
        // previously loaded entities.
        UserDatabase.getInstance().daoSession.buildingTaskDao.detachAll()
        val taskFilterCondition = TaskFilterCondition()
        // Limits results to tasks not forbidden by the user, in the given project and in the
        // current task types.
        taskFilterCondition.forbiddenByUser = false
        taskFilterCondition.setProjectId(projectId)
        taskFilterCondition.categoryClsList = TaskTypeHelper.getCurrentTypes()
        return buildingTaskService.queryTasks(taskFilterCondition)
    }

    // endregion Methods
}
