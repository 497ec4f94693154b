/*
 * Answers questions about one owner inspection task and its issues, using services looked up
 * through ARouter. It decides whether a task needs syncing and builds download and upload sync
 * plans tagged with the current module name. It also builds a plain-text report of the task and
 * its issues, grouped by area class, and copies that report to the clipboard off the main thread.
 * Small lookup helpers resolve the task from a TaskInfoBo by its uuid. The class holds no state
 * beyond the service references, so any method can be called in any order.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel

import app.setting.SettingManager

import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerConditionSetting
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.helper.IssueSyncHelper
import cn.nordalix.prirerio.biz.service.CheckerService
import cn.nordalix.prirerio.biz.service.HouseNameService
import cn.nordalix.prirerio.biz.service.IssueConditionSettingService
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.biz.service.UserPermissionService
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.IssueAreaInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.bo.getTaskId
import cn.nordalix.prirerio.domain.condition.CheckerFilterCondition
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.alibaba.android.arouter.launcher.ARouter

class IssueManagerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each service is resolved once when the view model is built, and every later lookup goes
     * through these fields.
     */
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val houseNameService = ARouter.getInstance().navigation(HouseNameService::class.java)
    private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val userPermissionService = ARouter.getInstance().navigation(UserPermissionService::class.java)
    private val issueConditionSettingService = ARouter.getInstance().navigation(IssueConditionSettingService::class.java)
    private val checkerService = ARouter.getInstance().navigation(CheckerService::class.java)

    /**
     * Returns false when the project id or uuid is missing or the task is not stored locally. A
     * need_update value other than 0 or 4 always means a sync is needed. For 0 or 4, a sync is
     * needed only if IssueSyncHelper reports the task as updated or lists uploaded files for it.
     */
    fun needsSync(projectId: Long?, taskUuid: String?): Boolean {
        if (taskUuid.isNullOrEmpty() || projectId == null) {
            return false
        }

        val task = taskService.getTaskByUuid(taskUuid) ?: return false

        if (task.need_update == 0 || task.need_update == 4) {
            return (
                IssueSyncHelper.isTaskUpdated(projectId, taskUuid) ||
                    !ListUtil.isEmpty(IssueSyncHelper.getUploadedFiles(projectId, taskUuid))
                )
        }

        return true
    }

    /**
     * Reads the isSelect flag of the leader permission for the given project.
     */
    fun isPermissionSelected(projectId: Long): Boolean {
        return userPermissionService.getLeaderPermission(projectId).isSelect
    }

    /**
     * Builds a download plan whose remark is the module app name, an underscore and the task uuid,
     * in the form "<module>_<uuid>".
     */
    fun createTaskSyncPlan(taskUuid: String): SyncPlan {
        val syncPlan = SyncPlanFactory.createPrireRioDownloadPlan(taskUuid)
        syncPlan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + taskUuid
        return syncPlan
    }

    /**
     * Builds an upload plan for the current team covering only this task; its remark takes the
     * form "<module>_<projectId>_<uuid>", for example "<module>_12_<uuid>".
     */
    fun createProjectTaskSyncPlan(projectId: Long, taskUuid: String): SyncPlan {
        val syncPlan = SyncPlanFactory.createPrireRioUploadPlan(this.getCurrentTeamId(), projectId, listOf(taskUuid))
        syncPlan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + projectId + "_" + taskUuid
        return syncPlan
    }

    /**
     * A null bo returns at once with no toast. The text is built on the io scheduler, and the
     * result is handled on the main thread because it shows toasts. An empty text shows the
     * "empty" toast instead of copying.
     */
    fun copyIssueList2ClipBoard(context: Context, bo: TaskInfoBo?) {
        if (bo == null) return
        Single.create<String> { emitter -> this.emitIssueListText(context, bo, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { text ->
                if (!TextUtils.isEmpty(text)) {
                    ClipboardUtils.copyToClipboard(context, text)
                    ToastUtils.showToast(context, R.string.copy_succeed)
                } else {
                    ToastUtils.showToast(context, R.string.owner_copy_issue_empty)
                }
            }, Consumer { throwable ->
                ToastUtils.showToast(context, R.string.owner_copy_issue_error)
                // An exception thrown while building the text arrives here through Single.create,
                // so the user sees the error toast.
                throwable.printStackTrace()
            })
    }

    /**
     * Takes the second element of the helper's pair and casts it to the area list. If the cast
     * fails, Single.create routes the exception to the error consumer.
     */
    private fun emitIssueListText(context: Context, bo: TaskInfoBo, emitter: SingleEmitter<String>) {
        val areaClassInfos = AreaClassHelper.buildAreaClassIdsAndInfos(context, bo).second as List<AreaClassInfo>
        val text = this.buildCopyText(context, bo, areaClassInfos)
        emitter.onSuccess(text)
    }

    /**
     * Returns "" when the task or its detail is missing, and the caller turns that into the
     * "empty" toast. Otherwise the text has three parts: a title, the task template filled with
     * nine fields, and the issue section. Each field falls back to the "not input" string.
     */
    private fun buildCopyText(
        context: Context,
        bo: TaskInfoBo,
        areaClassInfos: List<AreaClassInfo>
    ): String {
        val sb = StringBuilder()
        val conditionSettings = listConditionSettings(bo.projectId)
        val task = findTask(bo) ?: return ""
        val taskDetail = taskService.getTaskDetail(task.id) ?: return ""
        sb.append(context.resources.getString(R.string.owner_copy_task_title))
        sb.append("\n")

        val notInput = context.resources.getString(R.string.owner_copy_task_not_input)
        val ownerName = if (TextUtils.isEmpty(taskDetail.owner_name)) notInput else taskDetail.owner_name
        val ownerPhone = if (TextUtils.isEmpty(taskDetail.owner_phone)) notInput else taskDetail.owner_phone
        // Checker real names are joined with commas. A null result gives the "not input" string,
        // but an empty list gives "".
        val checker = checkerService.queryCheckers(
            CheckerFilterCondition().apply {
                project_id = bo.projectId
                task_id = task.id
            }
        )?.map { user: User -> user.real_name }?.joinToString(",") ?: notInput
        // A house_id of 0 means the name stored on the task is used; any other id is resolved
        // through houseNameService.
        val houseName = if (task.house_id == 0L) task.house_name ?: "" else houseNameService.getHouseName(task.house_id)
        val safeHouseName = if (houseName.isNullOrEmpty()) notInput else houseName
        val houseLocation = if (TextUtils.isEmpty(taskDetail.house_location)) notInput else taskDetail.house_location
        // An area of 0.0 counts as unset; a value such as 89.5 becomes "89.5" followed by the unit
        // string.
        val houseArea = if (taskDetail.house_area != 0.0) {
            taskDetail.house_area.toString() + context.resources.getString(R.string.owner_task_house_area_unit)
        } else {
            notInput
        }
        // A check_date of zero or less counts as unset.
        val checkDate = if (task.check_date > 0) TimeUtils.formatDate(task.check_date) else notInput
        // Only the codes 10, 15 and 20 map to remodel labels; any other code shows "not input".
        val remodel = when (taskDetail.remodel.toInt()) {
            10 -> context.resources.getString(R.string.owner_task_house_remodel_rough)
            15 -> context.resources.getString(R.string.owner_task_house_remodel_paperback)
            20 -> context.resources.getString(R.string.owner_task_house_remodel_hardcover)
            else -> notInput
        }
        // An id of 0, or an id that finds no area class, shows "not input".
        val issueAreaClass = if (task.area_class_id != 0L) {
            (areaClassService.getAreaClass(task.area_class_id)?.name ?: notInput)
        } else {
            notInput
        }

        sb.append(
            String.format(
                context.resources.getString(R.string.owner_copy_task_template),
                ownerName,
                ownerPhone,
                checker,
                safeHouseName,
                houseLocation,
                houseArea,
                checkDate,
                remodel,
                issueAreaClass
            )
        )
        sb.append("\n")

        // This flag makes the issue heading appear once, just before the first area that has
        // issues. If no area has issues, the heading is left out.
        var isIssueListTitleValid = true
        // map is used only for its side effects on sb, and its result is discarded. Entries
        // without an areaClass are skipped.
        areaClassInfos.map { areaClassInfo ->
            if (areaClassInfo.areaClass == null) {
                return@map null
            }
            val strings = mutableListOf<String>()
            // Although named countIssues, this call returns the list of issues, which is then
            // iterated and sized.
            val issues = issueService.countIssues(
                IssueFilterCondition().apply {
                    project_id = bo.projectId
                    task_uuid = bo.taskUuid
                    area_class_id = areaClassInfo.areaClass.id.toLong()
                }
            )
            issues.mapIndexed { index, issue ->
                strings.add("${index + 1}. ")

                // The condition label is matched by value. An issue whose condition has no setting
                // gets no bracketed label.
                val conditionSetting = conditionSettings.firstOrNull { it.value == issue.condition }
                val conditionName = conditionSetting?.name ?: ""
                if (!TextUtils.isEmpty(conditionName)) {
                    strings.add("【$conditionName】")
                }

                val checkItemFullNameWithSeparator = checkItemService.getCheckItemFullNameWithSeparator(issue.check_item_key, "/")
                if (!TextUtils.isEmpty(checkItemFullNameWithSeparator)) {
                    // Drop the first segment of the check item path
                    var checkName = checkItemFullNameWithSeparator
                    // For example, "A/B/C" becomes "B/C". A path with no slash, or whose only
                    // slash comes last, is kept whole.
                    val pos = checkName.indexOf("/")
                    if (pos != -1 && pos < checkName.length - 1) {
                        checkName = checkName.substring(pos + 1, checkName.length)
                    }
                    strings.add(checkName)
                }

                val desc = issueService.getIssueDetail(issue.id)?.desc ?: ""
                if (!TextUtils.isEmpty(desc)) {
                    // The slash joins the description to the check item path. It is written even
                    // when that path was empty.
                    strings.add("/$desc")
                }

                // Issues within an area are separated by "；" and a newline, and the last one ends
                // with a newline only.
                if (index < issues.size - 1) strings.add("；\n") else strings.add("\n")
            }

            // strings is empty only when the area has no issues, so such areas get no name line.
            if (!ListUtil.isEmpty(strings)) {
                if (isIssueListTitleValid) {
                    sb.append("\n")
                    sb.append(context.resources.getString(R.string.owner_copy_issue_title))
                    sb.append("\n")
                    isIssueListTitleValid = false
                }
                sb.append(areaClassInfo.areaClass.name)
                sb.append("\n")
                strings.map { sb.append(it) }
            }
        }
        return sb.toString()
    }

    fun getCurrentTeamId(): Long {
        return teamService.getCurrentTeamId()
    }

    private fun listConditionSettings(projectId: Long): List<OwnerConditionSetting> {
        return issueConditionSettingService.getConditionSettings(projectId)
    }

    /**
     * A null bo gives an empty list. For a non-null bo the condition is never null, and it filters
     * by project and task uuid with area class id 0.
     */
    fun listIssues(bo: TaskInfoBo?): List<OwnerIssue> {
        if (bo == null) {
            return mutableListOf()
        }

        val condition = buildIssueFilterCondition(bo)
        return if (condition == null) mutableListOf() else issueService.countIssues(condition).toMutableList()
    }

    /**
     * Only the first area info's id is used; a null or empty list sets 0L.
     */
    fun buildIssueFilterCondition(
        bo: TaskInfoBo?,
        areaClassInfos: List<IssueAreaInfo>? = null
    ): IssueFilterCondition? {
        if (bo == null) {
            return null
        }
        val condition = IssueFilterCondition()
        condition.project_id = bo.projectId
        condition.task_uuid = bo.taskUuid

        condition.area_class_id = areaClassInfos?.getOrNull(0)?.area_class_id ?: 0L

        return condition
    }

    /**
     * Returns null when bo is null or the task is not found. Otherwise it looks up the task's
     * area_class_id, which may be 0.
     */
    fun getAreaClass(bo: TaskInfoBo?): AreaClass? {
        if (bo == null) {
            return null
        }
        val task = findTask(bo)
        return task?.let { areaClassService.getAreaClass(it.area_class_id) }
    }

    private fun findTask(bo: TaskInfoBo): OwnerTask? {
        return taskService.getTaskByUuid(bo.taskUuid)
    }

    /**
     * The detail is looked up by bo.getTaskId(). buildCopyText instead uses the id of the task
     * found by uuid.
     */
    private fun findTaskDetail(bo: TaskInfoBo): OwnerTaskDetail? {
        return taskService.getTaskDetail(bo.getTaskId())
    }

    /**
     * Uses the same house-name rule as the report, but returns "" instead of the "not input"
     * string when the task is missing.
     */
    fun getHouseName(taskInfoBo: TaskInfoBo): String {
        val task = findTask(taskInfoBo) ?: return ""
        return if (task.house_id == 0L) (task.house_name ?: "") else houseNameService.getHouseName(task.house_id)
    }

    fun getOwnerName(taskInfoBo: TaskInfoBo): String {
        // Returns "" when the detail is missing or its owner_name is null.
        return findTaskDetail(taskInfoBo)?.owner_name ?: ""
    }
}
