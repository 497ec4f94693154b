/*
 * Backs a screen for one task and one area: loadTaskAndArea must run first, because task and area
 * are lateinit and most other methods read them. Services are looked up through ARouter when the
 * view model is built. It answers flag checks on the task, decides whether anything for the task
 * and area still awaits upload, packs a sync plan for that pair into a Bundle, and counts issues
 * per status off the main thread, posting the map to enableStatusLiveData. roleTypes, set at load,
 * shapes the status list used for the current user's own issues.
 */
package cn.nordalix.house.biz.viewmodel

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.base3.BaseActivity
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.CategoryNecessaryLogCondition
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.house.biz.helper.IssueFilterHelper
import cn.nordalix.house.biz.helper.RepossessionTipHelper
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.biz.service.issue.IssueSyncService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.condition.IssueFilterCondition
import app.constants2.AppConstants
import app.house.helper.HouseCheckLogManager
import app.house.helper.HouseReportManager
import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.setting.SettingManager

class ApartmentViewModel(application: Application) : AndroidViewModel(application) {

    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val areaBaseService: AreaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val issueSyncService: IssueSyncService = ARouter.getInstance().navigation(IssueSyncService::class.java)
    private val categoryNecessaryLogService: CategoryNecessaryLogService = ARouter.getInstance().navigation(CategoryNecessaryLogService::class.java)
    private val settingService: SettingService = ARouter.getInstance().navigation(SettingService::class.java)

    /**
     * Reading task or area before loadTaskAndArea throws UninitializedPropertyAccessException.
     */
    lateinit var task: HouseTask
    lateinit var area: Area
    /**
     * Only replaced by loadTaskAndArea; getStatusList reads it when isMe is true.
     */
    var roleTypes: ArrayList<Int> = ArrayList()
        private set

    /**
     * Holds the status-to-count map from IssueFilterHelper.countByStatus; set only on the main
     * thread by loadEnableStatusList.
     */
    val enableStatusLiveData = MutableLiveData<Map<*, *>>()

    fun loadTaskAndArea(taskId: Long, areaId: Long, roleTypeList: ArrayList<Int>) {
        area = areaBaseService.getArea(areaId)
        // The !! throws NullPointerException when no task row exists for taskId.
        // TaskServiceImpl.getTask loads by key without checking delete_at, so soft-deleted tasks
        // still load.
        task = taskService.getTask(taskId)!!
        roleTypes = roleTypeList
    }

    fun isMeasureEnabled(): Boolean {
        // A null flag counts as disabled.
        return task.measure_enabled ?: false
    }

    fun isMeasureV2Enabled(): Boolean {
        return task.measure_v2_enabled ?: false
    }

    fun isExportBulletinApproved(): Boolean {
        val exportBulletinStatus = task.export_bulletin_status
        // True only for status 20; null or any other value gives false.
        return exportBulletinStatus != null && 20 == exportBulletinStatus
    }

    /**
     * Works on the passed task and area, not the loaded fields, and creates a report when none is
     * found, so this check can have a side effect.
     */
    fun isRefusedAcceptHouseHidden(mTask: HouseTask, mArea: Area): Boolean {
        var report = HouseReportManager.getInstance().findReport(mTask.task_id, mArea.id)
        if (report == null) {
            report = HouseReportManager.getInstance().createReport(mTask, mArea)
        }
        val config = settingService.getProjectSettingValue(report.project_id, "PROJ_NO_SHOW_REFUSED_ACCEPT_HOURSE")
        // Returns true when the project setting is missing or differs from AppConstants.yesText,
        // and false only when it equals it.
        return config == null || config != AppConstants.yesText
    }

    /**
     * Checks five sources in order and returns at the first non-empty one, so later queries run
     * only when every earlier source is empty.
     */
    fun hasPendingUpload(): Boolean {
        val issues = issueSyncService.getIssuesByTask(task.task_id, area.id)
        if (!issues.isEmpty()) {
            return true
        }
        val tasksToUpload = HouseReportManager.getInstance().getUploadableLogs(task.task_id, area.id)
        if (!tasksToUpload.isEmpty()) {
            return true
        }
        val meterRecordsToUpload = HouseReportManager.getInstance().getUploadableMeterRecords(task.task_id, area.id)
        if (!meterRecordsToUpload.isEmpty()) {
            return true
        }
        val logsToUpload = HouseCheckLogManager.findLogsToUpload(task.task_id, area.id)
        if (!logsToUpload.isEmpty()) {
            return true
        }

        // Last source: necessary-category logs for this task and area that are flagged for upload.
        val condition = CategoryNecessaryLogCondition()
        condition.taskId = task.task_id
        condition.areaId = area.id
        condition.needUpload = true
        val necessaryLogs = categoryNecessaryLogService.queryLogs(condition)
        return !necessaryLogs.isEmpty()
    }

    /**
     * Builds a plan for just the loaded task, with its category_cls as the only class and the
     * current area, team and user ids plus the three photo download settings for the current
     * module app name.
     */
    fun buildSyncPlan(): SyncPlan {
        val team = teamService.currentTeam
        val teamId = team.id
        val taskList = ArrayList<HouseTask>()
        taskList.add(task)
        val clses = ArrayList<Int>()
        clses.add(task.category_cls)
        val isCombineDownloadPhoto = SettingManager.getInstance().isCombineDownloadPhoto(SettingManager.getInstance().userCurrModuleAppName)
        val isCombineDownloadThreeMonthPhoto = SettingManager.getInstance().isCombineDownloadBeforeThreeMonthPhoto(SettingManager.getInstance().userCurrModuleAppName)
        val isCombineDownloadPassAuditPhoto = SettingManager.getInstance().isCombineDownloadPassAuditPhoto(SettingManager.getInstance().userCurrModuleAppName)
        val paramsMap = Bundle().apply {
            putLong("PROJECT_ID", task.project_id)
            putLong("TEAM_ID", teamId)
            putIntegerArrayList("CATEGORY_CLSES", clses)
            putLong("AREA_ID", area.id)
            putLong("USER_ID", UserSession.getInstance().userId)
            putBoolean("DOWNLOAD_PHOTO_SETTING", isCombineDownloadPhoto)
            putBoolean("DOWNLOAD_BEFORE_THREE_MONTH_SETTING", isCombineDownloadThreeMonthPhoto)
            putBoolean("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING", isCombineDownloadPassAuditPhoto)
            // The module name is added only when TextUtils.isEmpty is false, which also excludes
            // null, so readers of the bundle must allow for the key being absent.
            if (!TextUtils.isEmpty(SettingManager.getInstance().userCurrModuleAppName)) {
                putString("MODULE_APP_NAME", SettingManager.getInstance().userCurrModuleAppName)
            }
        }
        return SyncPlanFactory.createHousePlan(taskList, paramsMap)
    }


    /**
     * For all issues a fixed list of seven status codes is used; for the user's own issues,
     * approve and assign rights are checked per task when taskId is set, otherwise per project,
     * and combined with roleTypes.
     */
    fun getStatusList(condition: IssueFilterCondition, isMe: Boolean): List<Int> {
        return if (!isMe) {
            listOf(10, 20, 30, 90, 50, 60, 70)
        } else {
            val currentUserId = UserSession.getInstance().userId
            val canApproveTask = if (condition.taskId != null)
                TaskRolePermission.getInstance().canApproveTask(currentUserId, condition.taskId)
            else
                TaskRolePermission.getInstance().canApproveInProject(currentUserId, condition.projectId)
            val canAssignTask = if (condition.taskId != null)
                TaskRolePermission.getInstance().canAssignTask(currentUserId, condition.taskId)
            else
                TaskRolePermission.getInstance().canAssignInProject(currentUserId, condition.projectId)
            IssueFilterHelper.buildStatusList(roleTypes, canApproveTask, canAssignTask)
        }
    }

    fun isWithinTimeLimit(filterCondition: IssueFilterCondition): Boolean {
        val count = IssueDataHelper.getInstance().countIssues(filterCondition)
        // The limit is inclusive: 120000 matching issues gives true, 120001 gives false.
        return count <= 120000
    }

    fun getAreaWholePathName2(area: Area): String {
        return areaBaseService.getAreaFullName(area)
    }

    fun getCurrentTeamId(): Long {
        // Looks TeamService up again through ARouter instead of using the teamService field.
        return (ARouter.getInstance().navigation(TeamService::class.java) as TeamService).currentTeamId
    }

    fun getTaskAreaStatus(taskId: Long, areaId: Long): Int {
        return RepossessionTipHelper.getReportStatus(taskId, areaId, false)
    }

    fun loadEnableStatusList(activity: BaseActivity, filterCondition: IssueFilterCondition, isMe: Boolean) {
        // The dialog is shown on the calling thread before the background work begins.
        LoadingDialogManager.getInstance().showLoading(activity)
        Observable
                .create(ObservableOnSubscribe<Map<*, *>> { emitter ->
                    val countByStatus = IssueFilterHelper.countByStatus(filterCondition, getStatusList(filterCondition, isMe), isMe)
                    emitter.onNext(countByStatus)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe({ results ->
                    enableStatusLiveData.value = results
                    // The loading dialog is dismissed in both the success and error callbacks.
                    LoadingDialogManager.getInstance().dismiss()
                }, { obj: Throwable ->
                    obj.printStackTrace()
                    // On error, enableStatusLiveData keeps its previous value.
                    LoadingDialogManager.getInstance().dismiss()
                })
    }


}
