/*
 * Backs the add-issue screen: it holds the form in an MvRx state and answers lookups through
 * services resolved with ARouter. Each setter submits a setState reducer that copies the state
 * with one field changed, and the append methods build new lists instead of editing the old ones.
 * The last chosen repairers are kept per task as JSON in PreferenceStore. Before they are reused,
 * they are checked against the task's current repairers. Saving writes one issue, then one more
 * per extra position, reusing a single SaveIssueInfo.
 */
package cn.nordalix.building.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import android.content.Context
import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.PartnerProjectService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.building.R
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordalix.audiorecordsdk.domain.AudioInfo
import app.constants2.AppConstants
import app.db.QueryUtils
import app.building.helper.BuildingIssueManager
import app.building.helper.IssueStatusHelper
import app.building.helper.ProjCustomSettingHelper
import app.building.helper.TaskRoleHelper
import com.alibaba.android.arouter.launcher.ARouter
import java.util.ArrayList
import java.util.Date
import java.util.HashSet

class AddIssueViewModel(
    initialState: AddIssueState
) : MvRxStateViewModel<AddIssueState>(initialState) {

    /**
     * MvRx calls create with the initial or restored state, so the view model is built from that
     * state and holds no other constructor input.
     */
    companion object : MvRxViewModelFactory<AddIssueViewModel, AddIssueState> {
        override fun create(viewModelContext: ViewModelContext, state: AddIssueState): AddIssueViewModel {
            return AddIssueViewModel(state)
        }
    }

    /**
     * Resolved once when the view model is built; each is declared non-null, so a missing service
     * fails at construction rather than at first use.
     */
    private val mTaskService: BuildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
    private val mCategoryService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val mCheckItemService: CheckItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val mPartnerProjectService: PartnerProjectService = ARouter.getInstance().navigation(PartnerProjectService::class.java)

    /**
     * Shared by the read and write of the repairer history so both reach the same entry; for
     * example category 3, project 12 and task 7 give "history_repairer_3_12_7".
     */
    private fun buildHistoryRepairerKey(categoryId: Int, projectId: Long, taskId: Long): String {
        return "history_repairer_${categoryId}_${projectId}_${taskId}"
    }

    /**
     * The helper result is cast to List<User>; passing it through a HashSet drops duplicates by
     * User equality but does not keep the helper's order.
     */
    private fun getRepairerUsersForTask(taskId: Long): List<User> {
        val repairers = ArrayList<User>()
        val roleUsers = TaskRoleHelper.getInstance().getRepairerUserIds(taskId) as List<User>
        if (!ListUtil.isEmpty(roleUsers)) {
            repairers.addAll(roleUsers)
        }
        val result = HashSet<User>()
        result.addAll(repairers)
        return result.toList()
    }

    /**
     * Only updateRepairTime sets this flag.
     */
    private fun setRepairTimeHighLine(isHighLine: Boolean) {
        setState {
            copy(
                repairTimeHighLine = isHighLine
            )
        }
    }

    /**
     * Joins the category path levels with "-" as the separator.
     */
    fun getCategoryPathName(key: String): String {
        return mCategoryService.getCategoryFullName(key, "-")
    }

    fun getCheckItemName(checkItemKey: String?): String? {
        checkItemKey ?: return null
        return mCheckItemService.queryCheckItemByKey(checkItemKey)?.name
    }

    /**
     * Returns null for a null task, a missing or empty entry, a parse failure, or a stale history.
     * A stale history is one where any stored user id is not among the task's current repairers;
     * it is also cleared. For example, stored ids [5, 8] against task repairers [5] fail on 8. A
     * stored empty list skips the check and comes back as an empty list.
     */
    fun getHistoryRepairer(task: BuildingTask?): List<User>? {
        task ?: return null
        val key = buildHistoryRepairerKey(task.category_cls.toInt(), task.project_id, task.task_id)
        val json = PreferenceStore.getInstance().getUserString(key)
        if (json == null || TextUtils.isEmpty(json)) {
            return null
        }
        try {
            val users = Gson().fromJson<List<User>>(json, object : TypeToken<List<User>>() {}.type)
            val historyRepairerIds = ArrayList<Long>(users.map { it.id })
            val repairerInTask = TaskRoleHelper.getInstance().getRepairerUserIds(task.task_id) as List<User>
            var isRepairerInTask = true
            if (historyRepairerIds.isNotEmpty()) {
                for (repairedId in historyRepairerIds) {
                    if (repairerInTask.firstOrNull { repairedId == it.id } == null) {
                        isRepairerInTask = false
                        break
                    }
                }
            }
            if (isRepairerInTask) {
                return users.toList()
            } else {
                // Writes an empty string, so the next read returns null at the emptiness check
                // without parsing.
                saveHistoryRepairer(task, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Ids 1 to 3 pair with the three condition strings in order; the caller gets a fresh list each
     * time.
     */
    fun getIssueConditionList(context: Context): List<BasicItemEntity> {
        val list = ArrayList<BasicItemEntity>()
        list.add(BasicItemEntity(1, context.resources.getString(R.string.building_issue_condition_1)))
        list.add(BasicItemEntity(2, context.resources.getString(R.string.building_issue_condition_2)))
        list.add(BasicItemEntity(3, context.resources.getString(R.string.building_issue_condition_3)))
        return list
    }

    fun getPartnerId(projectId: Long?): Long? {
        projectId ?: return null
        val partnerProjectUser = mPartnerProjectService.getPartnerProjectUser(projectId)
        return partnerProjectUser?.partner_id
    }

    fun getPartnerName(projectId: Long?): String? {
        projectId ?: return null
        return mPartnerProjectService.getPartnerProjectName(projectId)
    }

    /**
     * Keeps only the partner project user ids that also appear among the users returned for
     * partnerId, in the order of user_ids. For example, user_ids [1, 2, 3] against group ids [2,
     * 3, 9] give a joined [2, 3]. A null partnerId, null user_ids or an empty overlap returns "".
     */
    fun getRepairerIdsString(partnerId: Long?, projectId: Long): String {
        partnerId ?: return ""
        val repairerIds = mPartnerProjectService.findPartnerProjectUser(projectId)?.user_ids
        val repairers = getRepairerUsersForTask(partnerId)
        val repairerIdsInGroup = repairers.map { it.id }
        var availableRepairerIds: MutableList<Long>? = null
        if (repairerIds != null) {
            availableRepairerIds = ArrayList()
            repairerIds.forEach {
                if (repairerIdsInGroup.contains(it)) {
                    availableRepairerIds.add(it)
                }
            }
        }
        if (!ListUtil.isEmpty(availableRepairerIds)) {
            return QueryUtils.joinLongIds(availableRepairerIds)
        }
        return ""
    }

    fun getTask(taskId: Long): BuildingTask? {
        return mTaskService.getTask(taskId)
    }

    /**
     * A non-empty print_tag wins over the task name; an unknown task id gives "".
     */
    fun getTaskDisplayName(taskId: Long?): String {
        taskId ?: return ""
        val task = mTaskService.getTask(taskId) ?: return ""
        if (!TextUtils.isEmpty(task.print_tag)) {
            return task.print_tag
        }
        return task.name
    }

    /**
     * An unknown task counts as status 10, so it is reported as not finished.
     */
    fun isIssuePhotoFinished(taskId: Long): Boolean {
        val task = getTask(taskId)
        val status = task?.issue_photo_status ?: 10
        return status == 20
    }

    /**
     * Only statuses 10 and 20 allow editing; an unknown task falls back to 10 and is therefore
     * editable.
     */
    fun isIssuePhotoEditable(taskId: Long): Boolean {
        val task = getTask(taskId)
        val status = task?.issue_photo_status ?: 10
        return (status == 10
            || status == 20)
    }

    /**
     * Returns the name settings of the four optional issue fields whose switch is closed, in the
     * order of switchStatusMap. The switch entries are stripped first; then, for each name key,
     * the first matching setting is removed and kept only if its switch was closed. For example, a
     * closed reason switch and an open suggest switch keep the reason name and drop the suggest
     * name. The helper result is cast to a mutable list because entries are removed from it.
     */
    fun getIssueCustomSettings(projectId: Long): List<BuildingProjCustomSetting> {
        val settings = ArrayList<BuildingProjCustomSetting>()
        val projectCustomSettings: MutableList<BuildingProjCustomSetting> =
            ProjCustomSettingHelper.getInstance().getSettingsByProject(projectId, true) as MutableList<BuildingProjCustomSetting>
        // Each call removes its switch entries, so the name pass below scans a list that holds no
        // closed switch entries.
        val isReasonSwitchOnly = projectCustomSettings.removeAndDetectCloseSwitch("PROJ_ISSUE_REASON_SWITCH")
        val isSuggestSwitchOnly = projectCustomSettings.removeAndDetectCloseSwitch("PROJ_ISSUE_SUGGEST_SWITCH")
        val isRiskSwitchOnly = projectCustomSettings.removeAndDetectCloseSwitch("PROJ_POTENTIAL_RISK_SWITCH")
        val isActionSwitchOnly = projectCustomSettings.removeAndDetectCloseSwitch("PROJ_PREVENTIVE_ACTION_SWITCH")

        val switchStatusMap = mapOf<String, Boolean>(
            "PROJ_ISSUE_REASON_NAME" to isReasonSwitchOnly,
            "PROJ_ISSUE_SUGGEST_NAME" to isSuggestSwitchOnly,
            "PROJ_POTENTIAL_RISK_NAME" to isRiskSwitchOnly,
            "PROJ_PREVENTIVE_ACTION_NAME" to isActionSwitchOnly,
        )

        // mapOf keeps insertion order, which fixes the order of the returned settings.
        switchStatusMap.forEach { (sKey, isSwitchOnly) ->
            run loop@{
                val iterator = projectCustomSettings.listIterator()
                while (iterator.hasNext()) {
                    val customSetting = iterator.next()
                    if (customSetting.s_key == sKey) {
                        if (isSwitchOnly) {
                            settings.add(customSetting)
                        }
                        iterator.remove()
                        // Leaves the scan after the first setting with this key; any later
                        // duplicate stays in the list and is not returned.
                        return@loop
                    }
                }
            }
        }

        return settings
    }

    /**
     * Removes every entry with this key whose value equals SWITCH_CLOSE and reports whether at
     * least one was removed; entries with the key but another value stay in the list.
     */
    private fun MutableList<BuildingProjCustomSetting>.removeAndDetectCloseSwitch(sKey: String): Boolean {
        var isSwitchOnly = false
        val iterator = listIterator()
        while (iterator.hasNext()) {
            val customSetting = iterator.next()
            if (customSetting.s_key == sKey && customSetting.value == AppConstants.SWITCH_CLOSE) {
                iterator.remove()
                isSwitchOnly = true
            }
        }
        return isSwitchOnly
    }

    fun saveIssueWithPositions(
        saveIssueInfo: SaveIssueInfo,
        saveDescInfo: SaveDescInfo,
        multiIssuePositionList: List<BuildingIssue>,
    ) {
        // 默认保存就为一个
        BuildingIssueManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo)
        // With no extra positions, only the single issue above is saved.
        if (ListUtil.isEmpty(multiIssuePositionList)) {
            return
        }
        // 保存多个位置信息的问题
        multiIssuePositionList.forEach { buildingIssue ->
            saveIssueInfo.setAreaId(buildingIssue.area_id)
            saveIssueInfo.setPos_x(buildingIssue.pos_x)
            saveIssueInfo.setPos_y(buildingIssue.pos_y)
            BuildingIssueManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo)
        }
    }

    /**
     * A null task does nothing; a null or empty list stores an empty string, which
     * getHistoryRepairer reads as no history.
     */
    fun saveHistoryRepairer(task: BuildingTask?, repairers: List<User>?) {
        task ?: return
        val key = buildHistoryRepairerKey(task.category_cls.toInt(), task.project_id, task.task_id)
        if (repairers == null || ListUtil.isEmpty(repairers)) {
            PreferenceStore.getInstance().putUserString(key, "")
        } else {
            PreferenceStore.getInstance().putUserString(key, GsonUtil.toJson(repairers))
        }
    }

    fun setAreaPath(areaWholePath: String?) {
        setState {
            copy(
                areaPath = areaWholePath
            )
        }
    }

    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState {
            copy(
                checkItemWholePath = checkItemWholePath
            )
        }
    }

    fun setDesc(desc: String?) {
        setState {
            copy(
                desc = desc
            )
        }
    }

    fun setIssueFlag(isIssueFlag: Boolean) {
        setState {
            copy(
                issueFlag = isIssueFlag
            )
        }
    }

    fun setIssueReason(reason: Long?) {
        setState {
            copy(
                issueReason = reason
            )
        }
    }

    fun setIssueReasonDetail(reasonDetail: String?) {
        setState {
            copy(
                issueReasonDetail = reasonDetail
            )
        }
    }

    fun setIssueReasonStr(reasonStr: String?) {
        setState {
            copy(
                issueReasonStr = reasonStr
            )
        }
    }

    fun setIssueSuggest(suggest: String?) {
        setState {
            copy(
                issueSuggest = suggest
            )
        }
    }

    fun setOrderOfSeverity(orderOfSeverity: Int?) {
        setState {
            copy(
                orderOfSeverity = orderOfSeverity
            )
        }
    }

    fun setPotentialRisk(potentialRisk: String?) {
        setState {
            copy(
                potentialRisk = potentialRisk
            )
        }
    }

    fun setPreventiveActionDetail(preventiveActionDetail: String?) {
        setState {
            copy(
                preventiveActionDetail = preventiveActionDetail
            )
        }
    }

    fun setRepairFollowerUserList(repairFollowerUserList: List<User>?) {
        setState {
            copy(
                repairFollowerUserList = repairFollowerUserList
            )
        }
    }

    fun setRepairerUserList(repairerUserList: List<User>?) {
        setState {
            copy(
                repairUserList = repairerUserList
            )
        }
    }

    fun setResponsibleName(responsibleName: String?) {
        setState {
            copy(
                responsibleName = responsibleName
            )
        }
    }

    /**
     * toMutableList makes a new list, so later changes to the caller's list do not reach the
     * state.
     */
    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState {
            copy(
                photoInfoList = infoList.toMutableList()
            )
        }
    }

    fun setAudioInfoList(audioInfoList: List<AudioInfo>?) {
        setState {
            copy(
                audioInfoList = audioInfoList?.toMutableList()
            )
        }
    }

    /**
     * Builds a new list from the current state's list, or from nothing when it is null, so the
     * previous state object keeps its list unchanged.
     */
    fun appendAudioInfo(audioInfo: AudioInfo) {
        setState {
            val newList = ArrayList<AudioInfo>()
            if (audioInfoList != null) {
                newList.addAll(audioInfoList)
            }
            newList.add(audioInfo)
            copy(
                audioInfoList = newList
            )
        }
    }

    fun setNeedNotifyAudioUI(needNotifyAudioUI: Boolean?) {
        setState {
            copy(
                needNotifyAudioUI = needNotifyAudioUI
            )
        }
    }

    /**
     * A null desc is treated as empty; for example, "wall" followed by " crack" gives "wall
     * crack".
     */
    fun appendDesc(appendDesc: String) {
        setState {
            copy(
                desc = StringBuilder().append(this.desc ?: "").append(appendDesc).toString()
            )
        }
    }

    fun setMemoAudioInfoList(memoAudioInfoList: List<AudioInfo>?) {
        setState {
            copy(
                memoAudioInfoList = memoAudioInfoList?.toMutableList()
            )
        }
    }

    /**
     * Same copy-then-add pattern as appendAudioInfo, applied to the memo audio list.
     */
    fun appendMemoAudioInfo(audioInfo: AudioInfo) {
        setState {
            val newList = ArrayList<AudioInfo>()
            if (memoAudioInfoList != null) {
                newList.addAll(memoAudioInfoList)
            }
            newList.add(audioInfo)
            copy(
                memoAudioInfoList = newList
            )
        }
    }

    fun setNeedNotifyMemoAudioUI(needNotifyMemoAudioUI: Boolean?) {
        setState {
            copy(
                needNotifyMemoAudioUI = needNotifyMemoAudioUI
            )
        }
    }

    fun setRepairTimeStr(repairTimeStr: String?) {
        setState {
            copy(
                repairTimeStr = repairTimeStr
            )
        }
    }

    fun setTileTip(tileTip: String?) {
        setState {
            copy(
                tileTip = tileTip
            )
        }
    }

    /**
     * Statuses 10, 50, 60 and 70 pass through unchanged. Any other value, including null, becomes
     * 20 only when sourceTaskId is exactly 0, and 30 otherwise, which includes a null source. For
     * example, a null status with source 0 gives 20, and status 20 with source 5 gives 30.
     */
    fun normalizeIssuePhotoStatus(issuePhotoStatus: Int?, sourceTaskId: Long?): Int {
        if (issuePhotoStatus != null && (issuePhotoStatus == 10
            || issuePhotoStatus == 50
            || issuePhotoStatus == 60
            || issuePhotoStatus == 70)) {
            return issuePhotoStatus
        }
        // A null sourceTaskId takes the 30 branch, the same as any non-zero id.
        return if (sourceTaskId == null || sourceTaskId != 0L) {
            30
        } else {
            20
        }
    }

    /**
     * Sets the deadline text and the highlight flag in two separate state updates. The day count
     * runs from the server-calibrated current time to repairDay, which is read as epoch
     * milliseconds. A count of 1 or less turns the highlight on; for example, 1 highlights and 2
     * does not.
     */
    fun updateRepairTime(repairNum: Int, repairDay: Long) {
        setRepairTimeStr(IssueStatusHelper.getInstance().getDeadlineText(repairNum, repairDay))
        // 维修期限少于或者等于 1 天时，标红
        if (TimeUtils.daysBetween(Date(ServerTimeHelper.getCalibratedTimeMillis()), Date(repairDay)) <= 1) {
            setRepairTimeHighLine(true)
        } else {
            setRepairTimeHighLine(false)
        }
    }
}
