/*
 * Backs an issue-management screen for an acceptance task. It reads task, house, owner and
 * area-class data through services resolved from ARouter, builds issue filter conditions, and
 * decides whether a task still has data to upload. It also builds a plain-text report of the
 * task's details and its issues, grouped by area class. copyIssueList2ClipBoard runs that report
 * on an IO thread: AreaClassHelper supplies the area list, buildCopyText formats it, and the main
 * thread then copies the text or shows a toast. The services are resolved once, when the object is
 * built, and are the only state shared between calls.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeConditionSetting
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.AreaClassHelper
import cn.nordalix.lorrovex.biz.helper.IssueSyncHelper
import cn.nordalix.lorrovex.biz.service.CheckerService
import cn.nordalix.lorrovex.biz.service.HouseNameService
import cn.nordalix.lorrovex.biz.service.IssueConditionSettingService
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.biz.service.UserPermissionService
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.lorrovex.domain.bo.IssueAreaInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.bo.getTaskId
import cn.nordalix.lorrovex.domain.condition.CheckerFilterCondition
import cn.nordalix.lorrovex.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import app.setting.SettingManager
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IssueManagerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each service is fetched by interface from ARouter; the cast to a non-null type throws if
     * navigation returns null, so construction fails when a provider is missing.
     */
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val houseNameService = ARouter.getInstance().navigation(HouseNameService::class.java) as HouseNameService
    private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java) as AreaClassService
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java) as IssueService
    private val userPermissionService = ARouter.getInstance().navigation(UserPermissionService::class.java) as UserPermissionService
    private val issueConditionSettingService = ARouter.getInstance().navigation(IssueConditionSettingService::class.java) as IssueConditionSettingService
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java) as CheckItemService
    private val checkerService = ARouter.getInstance().navigation(CheckerService::class.java) as CheckerService

    private fun getConditionSettings(projectId: Long): List<NodeConditionSetting> {
        return issueConditionSettingService.getConditionSettings(projectId)
    }

    /**
     * Makes blocking service queries, so it is only called from the IO thread in
     * copyIssueList2ClipBoard. It returns "" when the task or its detail is not found, and the
     * caller treats that as having nothing to copy.
     */
    private fun buildCopyText(context: Context, bo: TaskInfoBo, areaClassInfoList: MutableList<AreaClassInfo>): String {
        var hasIssue = false
        val copyText = StringBuilder()
        // Loaded once and reused for every issue, to turn an issue's condition value into a
        // display name.
        val settingList = getConditionSettings(bo.projectId)
        // 任务信息
        val task = getNodeTask(bo) ?: return ""
        val taskDetail = taskService.getTaskDetail(task.id) ?: return ""
        copyText.append(context.resources.getString(R.string.node_copy_task_title))
        copyText.append("\n")
        val notInputString = context.resources.getString(R.string.node_copy_task_not_input)
        // Every missing task field below falls back to the same not-entered string.
        val ownerName = if (TextUtils.isEmpty(taskDetail.owner_name)) notInputString else taskDetail.owner_name
        val ownerPhone = if (TextUtils.isEmpty(taskDetail.owner_phone)) notInputString else taskDetail.owner_phone
        val filterCondition = CheckerFilterCondition()
        filterCondition.project_id = bo.projectId
        filterCondition.task_id = task.id
        val checkerList = checkerService.queryCheckerItems(filterCondition)
        // A null checker list gives the not-entered string, but an empty list joins to "".
        val checkerNames = checkerList?.map { it.real_name }?.let {
            TextUtils.join(",", it)
        } ?: notInputString
        // A house_id of 0 means the name is stored on the task itself; otherwise it is looked up
        // by id. An empty result from either source becomes the not-entered string.
        val houseName = if (task.house_id == 0L) {
            task.house_name ?: ""
        } else {
            houseNameService.getHouseName(task.house_id)
        }.let {
            if (TextUtils.isEmpty(it)) notInputString else it
        }
        val houseLocation = if (TextUtils.isEmpty(taskDetail.house_location)) notInputString else taskDetail.house_location
        // An area of 0.0 counts as not entered; 89.5 becomes "89.5" followed by the unit string.
        val houseArea = if (taskDetail.house_area == 0.0) notInputString else taskDetail.house_area.toString() + context.resources.getString(R.string.node_task_house_area_unit)
        val checkDate = if (task.check_date > 0) TimeUtils.formatDate(task.check_date) else notInputString
        // Only acceptance codes 1 through 7 have labels; any other value, including 0, shows as
        // not entered.
        val houseAcceptance = when (taskDetail.acceptance) {
            1 -> {
                context.resources.getString(R.string.node_task_house_acceptance_1)
            }
            2 -> {
                context.resources.getString(R.string.node_task_house_acceptance_2)
            }
            3 -> {
                context.resources.getString(R.string.node_task_house_acceptance_3)
            }
            4 -> {
                context.resources.getString(R.string.node_task_house_acceptance_4)
            }
            5 -> {
                context.resources.getString(R.string.node_task_house_acceptance_5)
            }
            6 -> {
                context.resources.getString(R.string.node_task_house_acceptance_6)
            }
            7 -> {
                context.resources.getString(R.string.node_task_house_acceptance_7)
            }
            else -> notInputString
        }
        // An id of 0, or an id with no matching area class, both show as not entered.
        val areaClassName = if (task.area_class_id == 0L) {
            notInputString
        } else {
            val areaClass = areaClassService.getAreaClass(task.area_class_id)
            areaClass?.name ?: notInputString
        }
        // The nine arguments are filled into the template's placeholders in this order.
        copyText.append(String.format(context.resources.getString(R.string.node_copy_task_template), ownerName, ownerPhone, checkerNames, houseName, houseLocation,
                houseArea, checkDate, houseAcceptance, areaClassName))
        copyText.append("\n")
        // 整改单信息
        areaClassInfoList.forEach { areaClassInfo ->
            val areaClass = areaClassInfo.areaClass
            // Entries without an area class are skipped, so they add no heading and no issues.
            if (areaClass != null) {
                val areaIssueList = mutableListOf<String>()
                val condition = IssueFilterCondition()
                condition.project_id = bo.projectId
                condition.task_uuid = bo.taskUuid
                condition.area_class_id = areaClass.id
                val issues = issueService.queryIssueList(condition)
                // Each issue becomes pieces such as "1. ", "【name】", "B/C" and "/desc". Every line
                // but the last ends with "；\n" and the last ends with "\n". With two issues, the
                // result is "1. …；\n2. …\n".
                issues.forEachIndexed { index, issue ->
                    areaIssueList.add("${index + 1}. ")
                    // Takes the first setting whose value equals the issue's condition. If none
                    // matches, no bracketed name is written.
                    var issueConditionSetting = settingList.firstOrNull { it.value == issue.condition }
                    val issueConditionName = issueConditionSetting?.name ?: ""
                    if (!TextUtils.isEmpty(issueConditionName)) {
                        areaIssueList.add("【$issueConditionName】")
                    }
                    var checkItem = checkItemService.getCheckItemFullNameWithSeparator(issue.check_item_key, "/")
                    if (!TextUtils.isEmpty(checkItem)) {
                        // Drops the first path segment: "A/B/C" becomes "B/C". When the only slash
                        // is the last character, as in "A/", the text is kept whole.
                        val markIndex = checkItem.indexOf("/")
                        if (markIndex != -1 && markIndex < checkItem.length - 1) {
                            checkItem = checkItem.substring(markIndex + 1)
                        }
                        areaIssueList.add(checkItem)
                    }
                    val issueDetail = issueService.getIssueDetail(issue.id)
                    val issueDesc = issueDetail?.desc ?: ""
                    if (!TextUtils.isEmpty(issueDesc)) {
                        areaIssueList.add("/$issueDesc")
                    }
                    if (index < issues.size - 1) {
                        areaIssueList.add("；\n")
                    } else {
                        areaIssueList.add("\n")
                    }
                }
                // The list is non-empty whenever the area has at least one issue. The issue title
                // is written once, before the first area that has issues.
                if (!ListUtil.isEmpty(areaIssueList)) {
                    if (!hasIssue) {
                        copyText.append("\n")
                        copyText.append(context.resources.getString(R.string.node_copy_issue_title))
                        copyText.append("\n")
                        hasIssue = true
                    }
                    copyText.append(areaClass.name)
                    copyText.append("\n")
                    areaIssueList.forEach { copyText.append(it) }
                }
            }
        }
        return copyText.toString()
    }

    /**
     * Looks the task up by UUID, while getNodeTaskDetail goes by the id that getTaskId derives
     * from the same bo.
     */
    private fun getNodeTask(bo: TaskInfoBo): NodeTask? {
        return taskService.getTaskByUuid(bo.taskUuid)
    }

    private fun getNodeTaskDetail(bo: TaskInfoBo): NodeTaskDetail? {
        return taskService.getTaskDetail(bo.getTaskId())
    }

    fun hasSelectPermission(projectId: Long): Boolean {
        val permission = userPermissionService.getProjectPermission(projectId)
        return permission.isSelect
    }

    /**
     * Builds an acceptance upload plan for this one task. Its remark joins the current module app
     * name, the project id and the UUID with underscores, for example "App_12_abc".
     */
    fun createSyncPlan(projectId: Long, taskUuid: String): SyncPlan {
        val syncPlan = SyncPlanFactory.createAcceptanceUploadPlan(getCurrentUserId(), projectId, listOf(taskUuid))
        syncPlan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + projectId + "_" + taskUuid
        return syncPlan
    }

    fun copyIssueList2ClipBoard(context: Context, bo: TaskInfoBo?) {
        if (bo == null) {
            return
        }
        // The lookup and formatting run on Schedulers.io() and the result is handled on the main
        // thread. Any exception thrown while building the text goes to the error callback, which
        // shows the error toast.
        Single.create<String> { emitter ->
            val areaClassInfoList = AreaClassHelper.getAreaClassInfoList(context, bo)
            emitter.onSuccess(buildCopyText(context, bo, areaClassInfoList))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ text ->
            if (!TextUtils.isEmpty(text)) {
                ClipboardUtils.copyToClipboard(context, text)
                ToastUtils.showToast(context, R.string.copy_succeed)
            } else {
                ToastUtils.showToast(context, R.string.node_copy_issue_empty)
            }
        }, { e ->
            ToastUtils.showToast(context, R.string.node_copy_issue_error)
            // Only printed to the console; the user sees nothing beyond the error toast.
            e.printStackTrace()
        })
    }

    /**
     * Returns the team service's current team id.
     */
    fun getCurrentUserId(): Long {
        return teamService.currentTeamId
    }

    /**
     * Returns an empty list for a null bo. No area list is passed, so the condition's
     * area_class_id stays 0.
     */
    fun getIssueList(bo: TaskInfoBo?): MutableList<NodeIssue> {
        if (bo == null) {
            return ArrayList()
        }
        val issueFilterCondition = buildIssueFilterCondition(bo) ?: return ArrayList()
        return issueService.queryIssueList(issueFilterCondition).toMutableList()
    }

    /**
     * Only the first entry of areaClassList is used. A null or empty list, or a first entry that
     * is null, sets area_class_id to 0.
     */
    fun buildIssueFilterCondition(bo: TaskInfoBo?, areaClassList: MutableList<IssueAreaInfo>? = null): IssueFilterCondition? {
        if (bo == null) {
            return null
        }
        val condition = IssueFilterCondition()
        condition.project_id = bo.projectId
        condition.task_uuid = bo.taskUuid
        condition.area_class_id = areaClassList?.run {
            getOrNull(0)?.area_class_id
        } ?: 0L
        return condition
    }

    /**
     * Returns null when bo is null or no task has that UUID; otherwise it looks up the task's
     * area_class_id.
     */
    fun getAreaClass(bo: TaskInfoBo?): AreaClass? {
        if (bo == null) {
            return null
        }
        val task = getNodeTask(bo) ?: return null
        return areaClassService.getAreaClass(task.area_class_id)
    }

    /**
     * Uses the same house-name rule as buildCopyText but returns "" rather than the not-entered
     * string. It also returns "" when the task is not found.
     */
    fun getHouseName(taskInfoBo: TaskInfoBo): String {
        val task = getNodeTask(taskInfoBo) ?: return ""
        return if (task.house_id == 0L) {
            task.house_name ?: ""
        } else {
            houseNameService.getHouseName(task.house_id)
        }
    }

    /**
     * Returns "" when the detail is missing or has no owner name.
     */
    fun getOwnerName(taskInfoBo: TaskInfoBo): String {
        return getNodeTaskDetail(taskInfoBo)?.owner_name ?: ""
    }

    /**
     * Returns true if need_update is anything other than 0 or 4, if the task still has issues, or
     * if file upload logs exist. For example, need_update 4 with no issues and no logs gives
     * false. Missing arguments or an unknown task also give false.
     */
    fun isNeedUpdate(projectId: Long?, taskUuid: String?): Boolean {
        if (taskUuid == null || TextUtils.isEmpty(taskUuid) || projectId == null) {
            return false
        }
        val task = taskService.getTaskByUuid(taskUuid) ?: return false
        return (task.need_update != 0 && task.need_update != 4) || IssueSyncHelper.checkTaskHasIssues(projectId, taskUuid) ||
                !ListUtil.isEmpty(IssueSyncHelper.getFileUploadLogs(projectId, taskUuid))
    }
}
