/*
 * Prepares sync plans for safety tasks and works on the task list: pulling it from the server into
 * the local store, querying it by project, and splitting it into finished and unfinished tasks.
 * Plan bundles take their photo flags from per-module settings inside the combine app and from
 * global or per-project settings otherwise. isOverdue adds a task's supplementary deadline in days
 * to a record's check end time. The only held state is a time range written through setTimeRange.
 */
package cn.nordalix.building.biz.vm

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.building.biz.helper.UpdateSetting
import cn.nordalix.building.biz.service.safety.SafetyTaskService
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.building.domain.biz.safety.SafetyTaskRecordBO
import cn.nordalix.util.common.TimeUtils
import app.helper.TaskTypeHelper
import app.figure.SafetyHttpService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import kotlin.concurrent.thread
import app.setting2.AutoSyncSettings
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager
import app.name.UserSession

class SafetyTaskSyncViewModel(application: Application) : AndroidViewModel(application) {

    private val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService
    private val safetyTaskService = ARouter.getInstance().navigation(SafetyTaskService::class.java) as SafetyTaskService
    /**
     * All three start at DefaultValues.LONG_INVALID_NUMBER and change only through setTimeRange.
     */
    var startTime: Long = DefaultValues.LONG_INVALID_NUMBER
        private set
    var endTime: Long = DefaultValues.LONG_INVALID_NUMBER
        private set
    var supplementaryDeadline : Long?  = DefaultValues.LONG_INVALID_NUMBER
        private set

    /**
     * Category 29 appears both in CATEGORY_CLSES and as the factory argument, so the two must stay
     * in step.
     */
    fun buildSyncPlan(projectId: Long,recordId:Long,lastSyncTime: Long?): SyncPlan {

        val categoryClasses = ArrayList<Int>().apply {
            add(29)
        }
        val inCombineApp = CombineAppHelper.isInCombineApp(getApplication<Application>())
        val downloadPhotoSetting = if (inCombineApp) {
            SettingManager.getInstance()
                    .isCombineDownloadPhoto(SettingManager.getInstance().userCurrModuleAppName)
        } else {
            AutoSyncSettings.instance.isDownloadIssuePhoto()
        }
        val autoSyncEnabled = if (inCombineApp) {
            SettingManager.getInstance().isCombineDownloadPassAuditPhoto(SettingManager.getInstance().userCurrModuleAppName)
        } else {
            UpdateSetting().isAutoSyncEnabled(projectId)
        }

        return Bundle().apply {
            putLong("GROUP_ID",getGroupId())
            putLong("PROJECT_ID", projectId)
            putLong("TEAM_ID", getTeamIdOfProject(projectId))
            putIntegerArrayList("CATEGORY_CLSES", categoryClasses)
            putBoolean("DOWNLOAD_PHOTO_SETTING", downloadPhotoSetting)
            // When the setting is null the key is left out entirely rather than stored as false.
            if (autoSyncEnabled!=null) {
                putBoolean("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING", autoSyncEnabled)
            }
            putString("MODULE_APP_NAME", "safety_inspect")
        }.let { bundle -> SyncPlanFactory.createSafetyBasicPlan(recordId, lastSyncTime, 29, bundle) }
    }

    /**
     * Takes group, team and project ids from the caller instead of looking them up, and puts only
     * those three into the bundle.
     */
    fun buildTaskSyncPlan(task: SafetyTask, groupId: Long, teamId: Long, projectId: Long): SyncPlan {
        return Bundle().apply {
            putLong("GROUP_ID", groupId)
            putLong("PROJECT_ID", projectId)
            putLong("TEAM_ID", teamId)
        }.let { bundle -> SyncPlanFactory.createSafetyRecordPlan(task, bundle) }
    }

    fun getGroupId(): Long {
        return teamService.getCurrentTeam()!!.id
    }

    fun findTask(taskId: Long) = safetyTaskService.getTask(taskId)

    /**
     * Returns the invalid-number default instead of throwing when the project is missing.
     */
    fun getTeamIdOfProject(projectId: Long): Long {
        return projectService.getProject(projectId)?.team_id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * Omitting supplementaryDeadline stores null, replacing the invalid-number initial value.
     */
    fun setTimeRange(startTime: Long, endTime: Long,supplementaryDeadline: Long? = null) {
        this.startTime = startTime
        this.endTime = endTime
        this.supplementaryDeadline = supplementaryDeadline
    }

    /**
     * Returns false for a null record or an unknown task. A missing or zero deadline returns true
     * regardless of time. Otherwise check_end_time is treated as seconds; for example, 1,000,000 s
     * becomes 1,000,000,000 ms, and a 2-day deadline adds 172,800,000 to give 1,172,800,000, so
     * the record counts as overdue only once now passes that instant.
     */
    fun isOverdue(taskId: Long, bo: SafetyTaskRecordBO?): Boolean {
        if (bo == null) {
            return false
        }
        val safetyTask = this.findTask(taskId) ?: return false
        val currentTimeMillis = System.currentTimeMillis()
        // Missing supplementary deadline counts as zero days
        val deadlineDays = safetyTask.supplementary_deadline ?: 0L
        var endTime = TimeUtils.secondsToMillis(bo.check_end_time)
        if (deadlineDays == 0L) {
            return true
        }
        endTime += 1000 * 3600 * 24 * deadlineDays
        return currentTimeMillis - endTime > 0
    }


    /**
     * Both paths call callback on the main thread. On success the per-user task update runs
     * afterwards on a new thread, so callback can fire before that update completes.
     */
    fun pullTaskList(teamId: Long, projectId: Long, callback: () -> Unit) {
        SafetyHttpService.getInstance().pullTaskList(getGroupId(), teamId, projectId, Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ taskList ->
                    safetyTaskService.saveTasks(taskList!!)
                    callback()
                    thread {
                        val userId = UserSession.getInstance().userId
                        safetyTaskService.updateTasksForUser(userId)
                    }
                }, {
                    callback()
                    it.printStackTrace()
                })
    }


    /**
     * Keeps only unfinished tasks, sorted ascending by order; empty input gives an empty list.
     */
    fun getSortedTasks(allTasks: List<SafetyTask>): List<SafetyTask> {
        if (allTasks.isNullOrEmpty()) {
            return Collections.emptyList()
        }

        val unfinished = allTasks.filter { !safetyTaskService.isTaskFinished(it) }
        return unfinished.sortedWith(OrderComparator())
    }

    /**
     * Returns only the finished tasks, in input order.
     */
    fun getFilteredTasks(allTasks: List<SafetyTask>): List<SafetyTask> {
        if (allTasks.isNullOrEmpty()) {
            return Collections.emptyList()
        }
        return allTasks.filter { safetyTaskService.isTaskFinished(it) }
    }

    /**
     * Excludes tasks forbidden by the user and limits results to the project and the types
     * currently returned by TaskTypeHelper.
     */
    fun queryTasksByProject(projectId: Long): List<SafetyTask> {
        val taskFilterCondition = TaskFilterCondition().apply {
            setForbiddenByUser(false)
            setProjectId(projectId)
            setCategoryClsList(TaskTypeHelper.getCurrentTypes())
        }
        return safetyTaskService.queryTasks(taskFilterCondition)
    }

    /**
     * compareValues places a null order before any non-null one.
     */
    private class OrderComparator : Comparator<SafetyTask> {
        override fun compare(o1: SafetyTask, o2: SafetyTask): Int {
            return compareValues(o1.order, o2.order)
        }
    }
}
