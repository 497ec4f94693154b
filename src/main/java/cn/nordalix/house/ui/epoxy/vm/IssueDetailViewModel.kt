/*
 * Backs an issue detail screen with an MvRx state view model, where every setter replaces one
 * field of IssueDetailState through a copy inside setState. Data services are looked up once
 * through ARouter, and their results are either returned to the caller or pushed into state. The
 * longest path is buildIssueLogs, which replays an issue's update logs in order and turns each
 * into a display entry with a generated customDesc. A second path collects the md5 values of
 * photos and audio that exist neither as a local file nor as a known URL. downloadPhotoFile then
 * fetches URLs for them, saves the results and reports back through a callback while the loading
 * LiveData is true. saveIssue writes one issue per position by reusing a single SaveIssueInfo.
 */
package cn.nordalix.house.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.base2.BaseApplication
import app.base2.DefaultValues
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.db.dataobject.common.CategoryType
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CategoryTypeService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.PartnerProjectService
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.base.category.CategoryExtraService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.IssueFieldSettingHelper
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.biz.service.issue.IssueConditionSettingService
import cn.nordalix.house.biz.service.issue.IssueUpdateService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.nordalix.audiorecordsdk.domain.AudioInfo
import app.house.helper.HouseIssueHelper
import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils
import app.name.UserSession
import java.util.Date

/**
 * Screen state lives only in IssueDetailState. Methods here either read services and return values
 * directly, or change state through setState copies, so the state object itself is never mutated.
 */
class IssueDetailViewModel(issueDetailState: IssueDetailState
) : MvRxStateViewModel<IssueDetailState>(issueDetailState) {

    /**
     * Holds the Disposable of the most recent downloadPhotoFile request. Each new download
     * overwrites it without disposing the previous one.
     */
    private var subscription: Disposable? = null

    /**
     * Each service field is resolved once, when the view model is constructed, from whatever
     * ARouter returns for that interface type. The methods below call the fields without null
     * checks.
     */
    private val userService = ARouter.getInstance().navigation(UserService::class.java)
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val issueUpdateService = ARouter.getInstance().navigation(IssueUpdateService::class.java)
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val categoryNecessaryLogService = ARouter.getInstance().navigation(CategoryNecessaryLogService::class.java)
    private val categoryExtraService = ARouter.getInstance().navigation(CategoryExtraService::class.java)
    private val categoryTypeService = ARouter.getInstance().navigation(CategoryTypeService::class.java)
    private val categoryLabelService = ARouter.getInstance().navigation(CategoryLabelService::class.java)
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val settingService = ARouter.getInstance().navigation(SettingService::class.java)
    private val issueConditionSettingService = ARouter.getInstance().navigation(IssueConditionSettingService::class.java)
    private val partnerProjectService = ARouter.getInstance().navigation(PartnerProjectService::class.java)

    /**
     * Starts as false. downloadPhotoFile sets it to true before the request and back to false in
     * doFinally, so it stays true only while a download is in flight.
     */
    private val loading = MutableLiveData<Boolean>(false)
    fun getLoading(): MutableLiveData<Boolean> = loading

    /**
     * The setters below follow one pattern: each copies the current state with a single field
     * replaced. The value is stored as given, including null.
     */
    fun setIssueReason(reasonUid: Long?) {
        setState { copy(issueReason = reasonUid) }
    }

    fun setIssueSuggest(suggest:String?) {
        setState { copy(issueSuggest = suggest) }
    }

    fun setIssueReasonDetail(reasonDetail:String?) {
        setState { copy(issueReasonDetail = reasonDetail) }
    }

    fun setIssueReasonStr(reasonStr:String?) {
        setState { copy(issueReasonStr = reasonStr) }
    }

    fun setPotentialRisk(riskUid: String?) {
        setState { copy(potentialRisk = riskUid) }
    }

    fun setResponsibleName(responsibleName:String?) {
        setState { copy(responsibleName = responsibleName) }
    }

    fun setCheckItemWholePath(checkItemPath:String?) {
        setState { copy(checkItemWholePath = checkItemPath) }
    }

    fun setAreaPath(areaPath:String?) {
        setState { copy(areaPath = areaPath) }
    }

    fun setPreventiveActionDetail(actionDetail:String?) {
        setState { copy(preventiveActionDetail = actionDetail) }
    }

    fun setRepairTimeHighLine(highLine: Boolean) {
        setState { copy(repairTimeHighLine = highLine) }
    }

    fun setRepairTimeStr(repairTimeStr:String?){
        setState { copy(repairTimeStr = repairTimeStr) }
    }

    fun setRepairerUserList(repairerList:List<User>?){
        setState { copy(repairUserList = repairerList) }
    }

    fun setRepairFollowerUserList(followerList:List<User>?){
        setState { copy(repairFollowerUserList = followerList) }
    }

    fun setDesc(description:String?){
        setState { copy(desc = description) }
    }

    fun setOrderOfSeverity(order:Int?){
        setState { copy(orderOfSeverity = order) }
    }

    fun setAudioInfoList(audioInfoList:List<AudioInfo>?){
        // toMutableList always builds a new list, so later changes to the caller's list do not
        // reach the state and state changes do not reach the caller's list.
        setState { copy(audioInfoList = audioInfoList?.toMutableList()) }
    }

    fun setMemoAudioInfoList(memoAudioInfoList: List<AudioInfo>?) {
        setState { copy(memoAudioInfoList = memoAudioInfoList) }
    }

    fun setLabelClsList(labelClsList: List<CategoryLabelCls>?) {
        setState { copy(labelClsList = labelClsList) }
    }

    // 刷新视图
    fun setNeedNotifyAudioUI(needNotifyUI: Boolean?){
        setState { copy(needNotifyAudioUI = needNotifyUI) }
    }

    fun setNeedNotifyLogAudioUI(needNotifyUI: Boolean?) {
        setState { copy(needNotifyLogAudioUI = needNotifyUI) }
    }

    fun setNeedNotifyMemoAudioUI(needNotifyUI: Boolean?) {
        setState { copy(needNotifyMemoAudioUI = needNotifyUI) }
    }

    fun setTileTip(tipContext:String?) {
        setState { copy(tileTip = tipContext) }
    }


    /**
     * Returns "" when the key is null or no task matches it. Otherwise it prefers print_tag and
     * falls back to the task name only when print_tag is null or empty.
     */
    fun getTaskDisplayName(taskKey: Long?) : String {
        taskKey ?: return ""
        val task = taskService.getTask(taskKey) ?: return ""
        val printTag = task.print_tag
        return printTag.takeIf { !TextUtils.isEmpty(it) }
                ?: task.name
    }

    /**
     * Takes the deadline text from HouseIssueHelper. The highlight turns on when
     * TimeUtils.daysBetween, counted from the calibrated server time to plan_end_on (used as epoch
     * milliseconds), is 1 or less. That includes any zero or negative result.
     */
    fun refreshRepairTime(repairer_id: Int, plan_end_on: Long) {
        setRepairTimeStr(HouseIssueHelper.getInstance().getDeadlineText(repairer_id, plan_end_on))
        if (TimeUtils.daysBetween(Date(ServerTimeHelper.getCalibratedTimeMillis()), Date(plan_end_on)) <= 1L) {
            setRepairTimeHighLine(true)
        } else {
            setRepairTimeHighLine(false)
        }
    }

    /**
     * Keeps only the partner project user ids that are also task administrators, in the partner
     * list's order. For example, partner ids [3, 5, 7] and admin ids [5, 7, 9] keep 5 and 7, which
     * are then joined by QueryUtils.joinLongIds. Returns "" when there is no partner record or no
     * overlap.
     */
    fun getUserIdsString(taskKey: Long, partnerId: Long): String {
        val userIds = partnerProjectService.findPartnerProjectUser(partnerId)?.user_ids
        val userList = queryDistinctUsers(taskKey).map { it.id }
        val filteredUserIds = userIds?.filter { userList.contains(it) }
        if (!ListUtil.isEmpty(filteredUserIds)) {
            return QueryUtils.joinLongIds(filteredUserIds)
        }
        return ""
    }

    /**
     * A null user id returns null without querying the partner project service.
     */
    fun getPartnerName(user_id: Long?): String? {
        user_id ?: return null
        return partnerProjectService.getPartnerProjectName(user_id)
    }

    /**
     * Expects a path with one leading and one trailing delimiter, for example "/10/20/30/". The
     * first and last characters are cut off, the rest is split on "/", and ids are tried from the
     * deepest up. Here 30 is tried first, then 20, then 10. The first id that resolves to an Area
     * wins, so a missing leaf falls back to its nearest known ancestor. Segments must parse as
     * Long, otherwise toLong throws.
     */
    fun findAreaByPath(areaPath: String?): Area? {
        if (areaPath.isNullOrEmpty()) {
            return null
        }
        areaPath.substring(1).run { substring(0, length - 1) }.split("/").let { areaArray ->
            for (i in areaArray.size - 1 downTo 0) {
                val area = getArea(areaArray[i].toLong())
                if (area != null) {
                    return area
                }
            }
        }
        return null
    }

    fun getAreaWholePathName(areaId: Long): String {
        return areaBaseService.getAreaFullNameById(areaId)
    }

    fun getArea(areaId: Long): Area? {
        return areaBaseService.getArea(areaId)
    }

    /**
     * Builds the text for the first log entry. Status 10 picks the record wording and any other
     * status picks the issue wording. The area variant is used only when areaName is non-empty.
     */
    private fun buildCreateDesc(status: Int, areaName: String?): String {
        val resource = BaseApplication.getAppContext().resources
        if (!areaName.isNullOrEmpty()) {
            return when (status) {
                10 -> {
                    String.format(resource.getString(R.string.house_create_record_with_area), areaName)
                }

                else -> {
                    String.format(resource.getString(R.string.house_create_issue_with_area), areaName)
                }
            }
        }

        return when (status) {
            10 -> {
                resource.getString(R.string.house_create_record)
            }

            else -> {
                resource.getString(R.string.house_create_issue)
            }
        }
    }

    /**
     * Wraps free text in the house_add_desc resource format. buildIssueLogs uses it when a
     * description counts as newly added.
     */
    private fun buildDesc(desc: String): String {
        val resource = BaseApplication.getAppContext().resources
        return resource.getString(R.string.house_add_desc, desc)
    }

    fun getCategoryWholePathName(key: String): String {
        return categoryBaseService.getCategoryNamePath(key)
    }

    fun getTask(taskKey: Long): HouseTask? {
        return taskService.getTask(taskKey)
    }

    fun getCheckItemName(checkItemKey: String?): String? {
        checkItemKey ?: return null
        return checkItemService.queryCheckItemByKey(checkItemKey)?.name
    }

    private fun applyIssueLogList(logList: List<HouseIssueLog>) {
        setState { copy(issueLogList = logList) }
    }

    fun setCiTypeName(typeName: String?) {
        setState { copy(ciTypeName = typeName) }
    }

    fun setExpandMap(expandMap: Map<String, Boolean>) {
        setState { copy(expandMap = expandMap.toMutableMap()) }
    }

    /**
     * Replays the issue's update logs in the order getUpdatedIssues returns them and builds the
     * list the screen shows. Entries are mutated in place: customDesc, media_md5_list and
     * attachment_md5_list are rewritten. Extra synthetic entries can be inserted, and logs with
     * nothing to show are left out. In detail fields, the string "-1" and
     * DefaultValues.invalidLong or invalidInt mark a field the log did not change.
     */
    fun buildIssueLogs(issueUuid: String): List<HouseIssueLog> {
        val issueLogListTmp = issueUpdateService.getUpdatedIssues(issueUuid)
        val issueLogList = mutableListOf<HouseIssueLog>()
        // Running values from earlier logs, used to word "from old to new" changes. -1 and an
        // empty list mean nothing has been seen yet. plan_end_on is always kept in milliseconds.
        var plan_end_on = -1L
        var repairerId = -1L
        var followers: List<Long> = ArrayList()
        // Index 0 is treated as the creation entry. Every later index is treated as a change
        // against the state built up from the logs before it.
        issueLogListTmp.forEachIndexed { index, log ->
            if (index == 0) {
                // 处理首条变更记录
                val areaName = log.detail?.area_id?.let {
                    if (it != DefaultValues.invalidLong) {
                        getAreaWholePathName(it)
                    } else {
                        null
                    }
                }
                // The creation entry loses its media and attachment lists, so its photos are not
                // shown again on this entry. Its text comes only from the status and the area
                // name.
                log.customDesc = buildCreateDesc(log.status.toInt(), areaName)
                log.media_md5_list = null
                log.attachment_md5_list = ""
                issueLogList.add(log)
            } else {
                var logChangeInfo = ""
                val isDescAdded: Boolean
                // The newest media comes from detail.media_info and becomes an empty list when
                // that is null or empty. log.media_md5_list holds the media the log carried
                // before.
                val latestMediaMd5List = log.detail?.takeIf { !it.media_info.isNullOrEmpty() }?.media_info.orEmpty()
                val latestMediaMd5PathList = latestMediaMd5List.map { it.md5 }
                val prevMediaMd5PathList = log.media_md5_list?.map { it.md5 } ?: listOf()
                // True only when both lists are non-empty and the latest list has an md5 the
                // previous one lacks. For example, previous [a, b] against latest [a, c] is a
                // change, while latest [a] is not.
                val mediaMd5ListChanged = !log.media_md5_list.isNullOrEmpty() && !latestMediaMd5List.isNullOrEmpty() && !prevMediaMd5PathList.containsAll(latestMediaMd5PathList)
                // Counts as a change only when both descriptions are present, neither is the "-1"
                // marker, and they differ.
                val descChanged = !log.desc.isNullOrEmpty() && !log.detail.desc.isNullOrEmpty() && "-1" != log.desc && "-1" != log.detail.desc && log.desc != log.detail.desc
                // Without a media or description change, the log's own desc is shown as it stands,
                // reworded only for status 101 or 102. Only when that desc is empty or "-1" is the
                // detail desc used, and it is then treated as newly added text.
                if (!descChanged && !mediaMd5ListChanged) {
                    if (!log.desc.isNullOrEmpty() && log.desc != "-1") {
                        logChangeInfo = buildLogChangeDesc(log.status.toInt(), log.desc)
                        isDescAdded = false
                    } else {
                        logChangeInfo = buildLogChangeDesc(log.status.toInt(), log.detail.desc ?: "")
                        isDescAdded = true
                    }
                    if (!latestMediaMd5List.isNullOrEmpty()) {
                        log.media_md5_list = latestMediaMd5List
                        log.attachment_md5_list = TextUtils.join(",", latestMediaMd5List.map { it.md5 })
                    }
                } else {
                    // 重写数据，重建变更记录
                    val issueLogTmp = IssueDataHelper.getInstance().createDefaultLog(log.issue_uuid, log.project_id, log.task_id, log.status.toInt()).apply {
                        sender_id = log.sender_id
                        desc = buildLogChangeDesc(log.status.toInt(), log.desc)
                        audio_md5_list = log.audio_md5_list
                        attachment_md5_list = log.attachment_md5_list
                        media_md5_list = log.media_md5_list
                        audio_md5_list = log.audio_md5_list
                        memo_audio_md5_list = log.memo_audio_md5_list
                        client_create_at = log.client_create_at
                        update_at = log.update_at
                        delete_at = log.delete_at
                        desc_attachment_md5_list = log.desc_attachment_md5_list
                    }
                    issueLogList.add(issueLogTmp!!)
                    // After the split, the current log shows only the latest media. With no latest
                    // media it shows none at all, instead of keeping the old list.
                    if (!latestMediaMd5List.isNullOrEmpty()) {
                        log.media_md5_list = latestMediaMd5List
                        log.attachment_md5_list = TextUtils.join(",", latestMediaMd5List.map { it.md5 })
                    } else {
                        log.media_md5_list = listOf()
                        log.attachment_md5_list = ""
                    }
                    // The current log's text becomes the detail description, wrapped by buildDesc
                    // as added text.
                    logChangeInfo = log.detail.desc ?: ""
                    isDescAdded = true
                }
                // A log with attachments or audio is shown even if no change line is built for it
                // below. Each later change line also forces it to be shown.
                var needAddedToIssueList = !(TextUtils.isEmpty(log.attachment_md5_list) && TextUtils.isEmpty(log.audio_md5_list))
                // When the log carries no repairer or follower change, -1 and an empty list are
                // passed instead, so buildChangeRepairerDesc adds no line for that part.
                val needAddSnapshot = HouseIssueHelper.getInstance().hasRepairerInLog(log)
                val isFollowerChanged = HouseIssueHelper.getInstance().hasRepairerFollowersInLog(log)
                val currentRepairerId: Long? = if (needAddSnapshot) {
                    log.detail.repairer_id
                } else {
                    -1L
                }
                val currentFollowers: List<Long>? = if (isFollowerChanged) {
                    QueryUtils.parseLongIds(log.detail.repairer_follower_ids)
                } else {
                    emptyList()
                }
                val changeLogContainer = mutableListOf<String>()
                // Any media value other than null or "-1" adds the generic "media added" line.
                // That line does not list which media were added.
                if (log.detail.media_md5_list != null && "-1" != log.detail.media_md5_list) {
                    changeLogContainer.add(buildMediaDesc())
                    needAddedToIssueList = true
                }
                if (!log.detail.check_item_key.isNullOrEmpty() && "-1" != log.detail.check_item_key) {
                    changeLogContainer.add(buildCheckItemDesc(log.detail.check_item_key!!))
                    needAddedToIssueList = true
                }
                if (!TextUtils.isEmpty(logChangeInfo) && "-1" != logChangeInfo) {
                    if (isDescAdded) {
                        changeLogContainer.add(buildDesc(logChangeInfo))
                    } else {
                        changeLogContainer.add(logChangeInfo)
                    }
                    needAddedToIssueList = true
                }
                if (log.detail.area_id != DefaultValues.invalidLong) {
                    changeLogContainer.add(buildAreaDesc(log.detail.area_id!!))
                    needAddedToIssueList = true
                }
                // A change in either coordinate adds a single position line.
                if (log.detail.pos_x != DefaultValues.invalidInt || log.detail.pos_y != DefaultValues.invalidInt) {
                    changeLogContainer.add(buildPosDesc())
                    needAddedToIssueList = true
                }
                // Compares this log's repairer and followers with the running values from earlier
                // logs. The running values are updated only after this call, so the text can say
                // who replaced whom.
                val changeReInfo = buildChangeRepairerDesc(currentRepairerId!!, repairerId, currentFollowers!!, followers)
                if (!ListUtil.isEmpty(changeReInfo)) {
                    changeLogContainer.addAll(changeReInfo)
                    needAddedToIssueList = true
                }
                // A plan_end_on of 0 adds the "cleared" line. The running value is stored in
                // milliseconds: upload_flag 1 means the value is already in milliseconds, and any
                // other flag means seconds. For example, 1000 seconds becomes 1000000
                // milliseconds.
                if (log.detail.plan_end_on != DefaultValues.invalidLong) {
                    changeLogContainer.add(buildPlanEndOnDesc(log.detail.plan_end_on!!, plan_end_on, log.upload_flag))
                    needAddedToIssueList = true
                    plan_end_on = if (log.upload_flag == 1) {
                        log.detail.plan_end_on!!
                    } else {
                        TimeUtils.secondsToMillis(log.detail.plan_end_on!!)
                    }
                }
                // The running repairer and followers move forward only when this log carried them,
                // so a log that omits them keeps the earlier values for later comparisons.
                if (needAddSnapshot) {
                    repairerId = currentRepairerId
                }
                if (isFollowerChanged) {
                    followers = currentFollowers
                }
                if (needAddedToIssueList) {
                    if (!changeLogContainer.isNullOrEmpty()) {
                        // Change lines are joined with CRLF. With no change lines, customDesc
                        // keeps whatever the log already had.
                        log.customDesc = changeLogContainer.joinToString("\r\n")
                    }
                    issueLogList.add(log)
                }
            }
        }
        return issueLogList
    }

    /**
     * Returns a fixed resource string that carries no detail about which media changed.
     */
    private fun buildMediaDesc() : String {
        val resource = BaseApplication.getAppContext().resources
        return resource.getString(R.string.house_add_media_desc)
    }

    /**
     * Uses the area's full name from areaBaseService as the format argument.
     */
    private fun buildAreaDesc(areaKey: Long): String {
        val resource = BaseApplication.getAppContext().resources
        return resource.getString(R.string.house_add_area_desc, areaBaseService.getAreaFullNameById(areaKey))
    }

    /**
     * Uses the check item's full name from checkItemService, not just its own name.
     */
    private fun buildCheckItemDesc(checkItemKey: String): String {
        val resource = BaseApplication.getAppContext().resources
        return resource.getString(R.string.house_add_check_item_desc, checkItemService.getCheckItemFullName(checkItemKey))
    }

    /**
     * Status 101 wraps the text as an issue-to-record type change and status 102 as a
     * record-to-issue change. Every other status returns the text unchanged.
     */
    private fun buildLogChangeDesc(logStatus: Int, logDesc: String): String {
        val resource = BaseApplication.getAppContext().resources
        return when (logStatus) {
            101 -> {
                String.format(resource.getString(R.string.house_log_change_issue_type_to_record), logDesc)
            }
            102 -> {
                String.format(resource.getString(R.string.house_log_change_record_type_to_issue), logDesc)
            }
            else -> {
                logDesc
            }
        }
    }

    /**
     * Returns a fixed resource string whether one or both coordinates changed.
     */
    private fun buildPosDesc(): String {
        val resource = BaseApplication.getAppContext().resources
        return resource.getString(R.string.house_add_pos_desc)
    }

    /**
     * Repairer ids of 0 or less mean none. With no old repairer, a positive new one gives an
     * "added" line. With an old one, a different positive new id gives a "changed from old to new"
     * line. A user that cannot be found adds no line. Followers: with no old list, any new list
     * gives an "added" line. Otherwise a change is a different size or a missing old id, and it is
     * reported only when the new list is non-empty.
     */
    private fun buildChangeRepairerDesc(new_repairer_id: Long, old_repairer_id: Long, new_followers: List<Long>, old_followers: List<Long>): List<String> {
        val changeRepairerDesc = mutableListOf<String>()
        val resource = BaseApplication.getAppContext().resources
        if (old_repairer_id <= 0) {
            if (new_repairer_id > 0) {
                val repairer = userService.getUser(new_repairer_id)
                repairer?.let {
                    val desc = resource.getString(R.string.building_add_repairer_leader_desc, repairer.real_name)
                    changeRepairerDesc.add(desc)
                }

            }
        } else {
            if (new_repairer_id > 0 && new_repairer_id != old_repairer_id) {
                val new_repairer = userService.getUser(new_repairer_id)
                val old_repairer = userService.getUser(old_repairer_id)
                new_repairer?.let {
                    old_repairer?.let {
                        val desc = resource.getString(R.string.building_change_repairer_leader_desc, old_repairer.real_name, new_repairer.real_name)
                        changeRepairerDesc.add(desc)
                    }
                }

            }
        }

        if (old_followers.isEmpty()) {
            if (new_followers.isNotEmpty()) {
                // Names are joined with "," in the order getUsersByIds returns them. Ids that
                // match no user are simply not named.
                val followers = userService.getUsersByIds(new_followers).joinToString(",") { it.real_name }
                val desc = resource.getString(R.string.building_add_repairer_follower_desc, followers)
                changeRepairerDesc.add(desc)
            }
        } else {
            if (new_followers.isNotEmpty() && (new_followers.size != old_followers.size || !new_followers.containsAll(old_followers))) {
                val newFollowers = userService.getUsersByIds(new_followers).joinToString(",") { it.real_name }
                val oldFollowers = userService.getUsersByIds(old_followers).joinToString(",") { it.real_name }
                val desc = resource.getString(R.string.building_change_repairer_follower_desc, oldFollowers, newFollowers)
                changeRepairerDesc.add(desc)
            }
        }

        return changeRepairerDesc
    }

    /**
     * A log value of 0 means the deadline was cleared. The previous deadline, already in
     * milliseconds, counts as absent when it is invalidLong or 0, and that gives the "added"
     * wording. Otherwise the "changed from previous to current" wording is used. The log value
     * itself is read as milliseconds when uploadFlag is 1 and as seconds otherwise.
     */
    private fun buildPlanEndOnDesc(logEndOnTime: Long, issueEndOnTime: Long, uploadFlag: Int): String {
        val resource = BaseApplication.getAppContext().resources
        if (logEndOnTime == 0L) {
            return resource.getString(R.string.house_clear_plan_end_on_desc)
        }
        val logTimeDesc: String = if (issueEndOnTime == DefaultValues.invalidLong || issueEndOnTime == 0L) {
            ""
        } else {
            TimeUtils.formatDate(issueEndOnTime)
        }
        val currentLogTimeDesc = if (uploadFlag == 1) {
            TimeUtils.formatDate(logEndOnTime)
        } else {
            TimeUtils.formatDate(TimeUtils.secondsToMillis(logEndOnTime))
        }
        return if (TextUtils.isEmpty(logTimeDesc)) {
            resource.getString(R.string.house_add_plan_end_on_desc, currentLogTimeDesc)
        } else {
            resource.getString(R.string.house_change_plan_end_on_desc, logTimeDesc, currentLogTimeDesc)
        }
    }

    /**
     * Returns null for a null user id or when the user has no partner project record.
     */
    fun getPartnerId(user_id: Long?): Long? {
        user_id ?: return null
        return partnerProjectService.getPartnerProjectUser(user_id)?.partner_id
    }

    /**
     * Returns null when there is no current team.
     */
    fun getTeamId(): Long? {
        return teamService.getCurrentTeam()?.id
    }

    /**
     * Returns null for a missing or zero area class key, a missing or invalid task key, or when no
     * label map or root category is found. Otherwise it follows the area class's label to its
     * check-item maps under the task's root category. It returns their distinct mapped keys in
     * HashSet order, which is unspecified.
     */
    fun getMappedCheckItemKeys(areaClassKey: Long?, taskKey: Long?): List<String?>? {
        if (areaClassKey == null ||
                areaClassKey == 0L ||
                taskKey == null ||
                taskKey == DefaultValues.invalidLong) {
            return null
        }
        val areaClassLabelMap = categoryLabelService.queryCategoryLabelMap(areaClassKey, "area_class")
        val rootCategoryKey = taskService.getTask(taskKey)?.root_category_key
        if (areaClassLabelMap == null || rootCategoryKey == null) {
            return null
        }
        val mappedCheckItem = categoryLabelService.queryCategoryLabelMaps(areaClassLabelMap.label_id, "i_", "check_item", rootCategoryKey)
        return HashSet<String?>().also { set ->
            mappedCheckItem?.forEach {
                set.add(it.mapped)
            }
        }.toList()
    }

    /**
     * Starts from the current team's label classes (queried with 0 as the second argument). It
     * keeps those whose id the area class requires, then only those with at least one label map
     * for the root category. The current team must exist because of the non-null assertion.
     */
    fun getAvailableCategoryLabels(areaClassKey: Long, rootCategoryKey: String): List<CategoryLabelCls>? {
        val requiredLabelIds = IssueDataHelper.getInstance().listRequiredLabelClsIds(areaClassKey)
        val allCategoryLabelClsList = categoryLabelService.queryCategoryLabelClsList(teamService.getCurrentTeam()!!.id, 0)?.filter {
            requiredLabelIds.contains(it.id)
        }
        val availableCategoryLabels = allCategoryLabelClsList?.filter {
            !categoryLabelService.queryCategoryLabelMapsByIds(listOf(rootCategoryKey), it.id).isNullOrEmpty()
        }
        return availableCategoryLabels
    }

    /**
     * Returns the task's administrators with duplicates removed by a HashSet, so duplicates are
     * judged by User equality. The order of the result is not kept.
     */
    private fun queryDistinctUsers(taskId: Long): List<User> {
        val userList = mutableListOf<User>()
        val administratorList = TaskRolePermission.getInstance().getTaskAdminIds(taskId)
        if (!ListUtil.isEmpty(administratorList)) {
            userList.addAll(administratorList)
        }
        return HashSet<User>().apply {
            addAll(userList)
        }.toList()
    }

    /**
     * Does nothing unless both area and category are given and the category matches an extra of
     * the task's root category. For an area of type 5, the log is written against the parent area
     * unless father_id is 0, in which case the area's own id is used. The current session user is
     * recorded, and the task status is then updated.
     */
    fun recordNecessaryLog(taskId: Long, area: Area?, category: String?, source_type: Int) {
        val rootCategoryKey = taskService.getTask(taskId)!!.root_category_key
        val allRequiredExtras = categoryExtraService.getExtrasByKey(rootCategoryKey)
        if (area != null && category != null) {
            val needingCaptureExtra = allRequiredExtras.find { it.key == category }
            if (needingCaptureExtra != null) {
                val user = userService.getUser(UserSession.getInstance().userId)
                val areaWholePathId = if (area.type == 5) {
                    if (area.father_id == 0L) {
                        area.id
                    } else {
                        area.father_id
                    }
                } else {
                    area.id
                }
                categoryNecessaryLogService.saveLog(taskId, areaWholePathId!!, listOf(category), user!!, source_type)
                taskService.updateTaskStatus(listOf(taskId), true)
            }
        }
    }

    /**
     * Saves the issue once with the position already in saveIssueInfo, then once more for each
     * extra position. The same saveIssueInfo object is reused, so each extra save overwrites its
     * area, coordinates and drawing md5. After the call the object holds the last position's
     * values.
     */
    fun saveIssue(saveIssueInfo: SaveIssueInfo, saveDescInfo: SaveDescInfo, multiIssuePositionList: List<HouseIssue>) {
        IssueDataHelper.getInstance().saveIssueWithDesc(saveIssueInfo, saveDescInfo)
        if (!ListUtil.isEmpty(multiIssuePositionList)) {
            multiIssuePositionList.forEach {
                saveIssueInfo.areaId = it.area_id
                saveIssueInfo.pos_x = it.pos_x
                saveIssueInfo.pos_y = it.pos_y
                saveIssueInfo.drawingMd5 = it.drawing_md5
                IssueDataHelper.getInstance().saveIssueWithDesc(saveIssueInfo, saveDescInfo)
            }
        }
    }

    // 文件资源相关方法，包括照片和音频文件资源管理
    private fun filterLocalMd5List(mediaList: List<MediaMd5>): List<String> {
        // Returns the md5 of each media item that has neither an existing local file nor a URL,
        // which are the items that still need fetching. Items without an md5 are skipped.
        val md5List = mutableListOf<String>()
        if (ListUtil.isEmpty(mediaList)) {
            return md5List
        }
        toPhotoInfoList(mediaList).forEach {
            if (!FileUtil.isExistingFile(it.path) && it.url.isNullOrEmpty()) {
                it.md5?.let { md5 -> md5List.add(md5) }
            }
        }
        return md5List
    }

    /**
     * Passes the list straight to fileResourceService. downloadPhotoFile uses it to store the URLs
     * and paths it resolved.
     */
    fun savePhotoInfoList(photoInfoList: List<PhotoInfo>) {
        fileResourceService.saveFileResources(photoInfoList)
    }

    /**
     * Gathers, as one set, the md5s still missing from the issue's attachments and from each log's
     * attachments, media info, audio and memo audio. The HashSet drops duplicates that appear in
     * several logs, and the returned order is unspecified. Audio entries are kept by their raw
     * comma-separated value when no file resource matches that value.
     */
    fun collectAttachmentMd5s(attachment_md5_list: String, issueLogList: List<HouseIssueLog>): List<String> {
        val md5List = HashSet<String>().apply {
            addAll(parsePhotoMd5List(attachment_md5_list))
            issueLogList.forEach { log ->
                addAll(parsePhotoMd5List(log.attachment_md5_list))
                if (!ListUtil.isEmpty(log.detail?.media_info)) {
                    val mediaList = log.detail?.media_info ?: emptyList()
                    addAll(filterLocalMd5List(mediaList))
                }
                if (!TextUtils.isEmpty(log.audio_md5_list)) {
                    addAll(parseAudioMd5List(log.audio_md5_list))
                }
                if (!TextUtils.isEmpty(log.memo_audio_md5_list)) {
                  addAll(parseAudioMd5List(log.memo_audio_md5_list))
                }
            }
        }
        return md5List.toList()
    }

    /**
     * Splits on "," and keeps every entry for which getFileResourceByPath finds nothing. An entry
     * that already has a resource is treated as present.
     */
    private fun parseAudioMd5List(audio_md5_list: String) : List<String> {
        val md5List = mutableListOf<String>()
        if (TextUtils.isEmpty(audio_md5_list)) {
            return md5List
        }
        val audioArray = TextUtils.split(audio_md5_list, ",")
        audioArray.forEach { path ->
            if (fileResourceService.getFileResourceByPath(path) == null) {
                md5List.add(path)
            }
        }
        return md5List

    }

    /**
     * Returns at once for an empty list, so loading never turns true in that case. Otherwise the
     * request runs on the io scheduler, results are handled on the main thread, and the stream is
     * tied to the fragment's lifecycle. The callback runs after a success and after an error.
     * doFinally clears loading either way.
     */
    fun downloadPhotoFile(fragment: BaseFragment, md5List: List<String>, callback: () -> Unit) {
        if (ListUtil.isEmpty(md5List)) {
            return
        }
        loading.value = true
        subscription = CommonBizHttpService.getInstance()
                .getDownloadFileInfo(md5List, true, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .doFinally { loading.value = false }
                .subscribe({
                    val infoList = mutableListOf<PhotoInfo>()
                    val imageList = mutableListOf<String>()
                    // The result maps each md5 to a list of URLs, and only the first URL is kept.
                    // An md5 with no URLs still yields a PhotoInfo holding just the md5.
                    it.forEach { entry ->
                        val md5 = entry.key
                        val urls = entry.value
                        val resourcesInfo = PhotoInfo().apply {
                            this.md5 = md5
                        }
                        if (!ListUtil.isEmpty(urls)) {
                            val url = urls[0]
                            imageList.add(url)
                            resourcesInfo.url = url
                            // Keeps any local path already known for this md5 next to the new URL.
                            resourcesInfo.path = fileResourceService.getFileResourceByPath(md5)?.path
                        }
                        infoList.add(resourcesInfo)
                    }
                    // The whole list, including md5-only entries, is saved only when at least one
                    // URL came back.
                    if (!ListUtil.isEmpty(imageList)) {
                        savePhotoInfoList(infoList)
                    }
                    callback()
                }, { callback() })
    }

    /**
     * Resolves the comma-separated values through fileResourceService and keeps the md5 of each
     * resource that has neither an existing local file nor a URL. Values with no matching resource
     * add nothing.
     */
    private fun parsePhotoMd5List(photoMd5List: String): List<String> {
        val md5List = mutableListOf<String>()
        if (TextUtils.isEmpty(photoMd5List)) {
            return md5List
        }
        val paths = fileResourceService.getResourcesByPaths(photoMd5List.split(","))
        if (!ListUtil.isEmpty(paths)) {
            paths.forEach {
                if (!FileUtil.isExistingFile(it.path) && it.url.isNullOrEmpty()) {
                    it.md5?.let { md5 -> md5List.add(md5) }
                }
            }
        }
        return md5List

    }

    /**
     * Copies the list into a new mutable list before putting it in state.
     */
    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState { copy(photoInfoList = infoList.toMutableList()) }
    }

    /**
     * A null list is queried as an empty list instead of being passed on as null.
     */
    fun toPhotoInfoList(mediaInfoList: List<MediaMd5>?) : List<PhotoInfo> {
        return fileResourceService.getFileResourcesByIds(mediaInfoList ?: emptyList())
    }

    /**
     * Sets the photos first, then rebuilds the log list. State and the caller's expandMap change
     * only when at least one log is built. The caller's map is then cleared and refilled so every
     * log uuid is expanded, and a copy of it goes into state.
     */
    fun loadIssueLogs(uuid: String, compatMediaMd5List: List<MediaMd5>, expandMap: HashMap<String, Boolean>) {
        setPhotoInfoList(toPhotoInfoList(compatMediaMd5List))
        val logList = buildIssueLogs(uuid)
        if (!ListUtil.isEmpty(logList)) {
            applyIssueLogList(logList)
            expandMap.clear()
            logList.forEach {
                expandMap[it.uuid] = true
            }
            setExpandMap(expandMap)
        }
    }

    /**
     * Reads audio only from the first update log, which buildIssueLogs treats as the creation
     * entry. Returns null when the issue has no logs.
     */
    fun getAudioInfos(issueUuid: String) : List<AudioInfo>? {
        val firstLog = issueUpdateService.getUpdatedIssues(issueUuid).getOrNull(0)
        if (firstLog != null) {
            return IssueDataHelper.getInstance().listAudioInfos(firstLog)
        }
        return null
    }

    fun appendAudioInfo(audioInfo: AudioInfo) {
        // A null list counts as empty. The result is always a new list holding the old entries
        // plus audioInfo at the end.
        setState { copy(audioInfoList = ((audioInfoList ?: emptyList()) + audioInfo).toMutableList()) }
    }

    fun getMemoAudioInfos(issueUuid: String): List<AudioInfo> {
        val issueLogList = issueUpdateService.getUpdatedIssues(issueUuid)
        val audioInfoList = mutableListOf<AudioInfo>()
        if (!ListUtil.isEmpty(issueLogList)) {
            issueLogList.forEach { log ->
                if (!TextUtils.isEmpty(log.memo_audio_md5_list)) {
                    // Each comma-separated entry of memo_audio_md5_list is looked up as one path,
                    // ordered as the logs are and then as the entries are listed.
                    TextUtils.split(log.memo_audio_md5_list, ",").forEach { path ->
                        val res = fileResourceService.getFileResourceByPath(path)
                        if (res != null) {
                            // Each found resource becomes a local AudioInfo stamped with its log's
                            // client_create_at. Paths with no resource are skipped without notice.
                            val audioInfo = AudioInfo()
                            audioInfo.setPath(res.path)
                            audioInfo.setMd5(res.md5)
                            audioInfo.setLocal(true)
                            audioInfo.setCreateTime(log.client_create_at)
                            audioInfoList.add(audioInfo)
                        }
                    }
                }
            }
        }
        return audioInfoList
    }

    fun appendMemoAudioInfo(audioInfo: AudioInfo) {
        // A null list counts as empty, and the appended entry goes last.
        setState { copy(memoAudioInfoList = (memoAudioInfoList ?: emptyList()) + audioInfo) }
    }

    fun appendDesc(appendDesc: String) {
        // A null description counts as "", so the first append yields exactly appendDesc.
        setState { copy(desc = (desc ?: "") + appendDesc) }
    }

    /**
     * When the team has no condition settings, three fixed entries with values 1, 2 and 3 from
     * string resources are returned. Otherwise each setting maps to an entry of its value and
     * name, in the order the service returns them.
     */
    fun getIssueConditionEntities(context: Context, teamId: Long): List<BasicItemEntity> {
        val conditionSettings = issueConditionSettingService.getConditionSettings(teamId)
        return if (ListUtil.isEmpty(conditionSettings)) {
            mutableListOf(
                    BasicItemEntity(1, context.resources.getString(R.string.building_issue_condition_1)),
                    BasicItemEntity(2, context.resources.getString(R.string.building_issue_condition_2)),
                    BasicItemEntity(3, context.resources.getString(R.string.building_issue_condition_3))
            )
        } else {
            conditionSettings.map {
                BasicItemEntity(it.value, it.name)
            }.toMutableList()
        }
    }

    fun getUser(uid: Long) = userService.getUser(uid)

    fun getCategoryType(categoryTypeKey: Long?): CategoryType? {
        categoryTypeKey ?: return null
        return categoryTypeService.getCategoryType(categoryTypeKey)
    }

    fun getPathByMd5(md5: String): String = fileResourceService.getFilePathByMd5(md5)

    fun getSettingValue(teamId: Long, key: String): String? = settingService.getProjectSettingValue(teamId, key)

    /**
     * Parses the id string with QueryUtils.parseLongIds and filters users by that id list only.
     */
    fun queryUsers(idStr: String): List<User> {
        val userCond = UserFilterCondition().apply { idList = QueryUtils.parseLongIds(idStr) }
        return userService.queryUsers(userCond)
    }

    /**
     * Checks whether role type 60 is among the current session user's roles on the task.
     */
    fun hasTaskRole60(taskId: Long): Boolean {
        val userId = UserSession.getInstance().userId
        return TaskRolePermission.getInstance().getRoleTypeList(userId, taskId).contains(60)
    }

    /**
     * Requires both the permission check for the current user and an issue type of 20 or 30. Any
     * other type is never editable.
     */
    fun isIssueTypeEditable(taskId: Long, issueType: Int): Boolean {
        return TaskRolePermission.getInstance().canChangeIssueType(UserSession.getInstance().userId, taskId) &&
                (issueType == 20 || issueType == 30)
    }

    /**
     * A missing task or a null photo status counts as 10, so only a status of exactly 20 returns
     * true.
     */
    fun isIssuePhotoAllowed(taskId: Long): Boolean {
        val task = getTask(taskId)
        val photoStatus = task?.issue_photo_status ?: 10
        return photoStatus == 20
    }

    /**
     * Reads the check_item field setting's extra as an integer. It falls back to 10 when the
     * setting, its extra or a numeric value is missing.
     */
    fun getCheckItemDefaultType(): Int {
        val defaultValue = IssueFieldSettingHelper.getFieldSettingById("check_item")?.extra?.toIntOrNull()
        return defaultValue ?: 10
    }

    // 记录类状态原样返回，其余按入口区分为 20 或 30
    fun resolveIssueType(status: Int, entranceKey: Long): Int {
        return when (status) {
            10, 50, 60, 70, 80, 90 -> {
                status
            }
            else -> {
                // Only an entranceKey of exactly 0 gives 20, and every other key, negative ones
                // included, gives 30. For example, status 40 with key 5 resolves to 30, while
                // status 50 stays 50 whatever the key.
                if (entranceKey == 0L) {
                    20
                } else {
                    30
                }
            }
        }
    }

    /**
     * A missing task counts as status 10, so photos can be added for status 10 or 20 here.
     * isIssuePhotoAllowed accepts only 20.
     */
    fun canAddIssuePhoto(taskKey: Long) : Boolean {
        val task = getTask(taskKey)
        val photoStatus = task?.issue_photo_status ?: 10
        return photoStatus == 10 || photoStatus == 20
    }

    /**
     * A null or empty check item key returns null without a query. Otherwise the label map is
     * looked up by the check item key with the "i_" prefix and "check_item" type, scoped to the
     * area class.
     */
    fun findLabelMap(checkItemKey: String?, areaClassKey: Long): CategoryLabelMap? {
        if (checkItemKey.isNullOrEmpty()) {
            return null
        }
        return categoryLabelService.queryCategoryLabelMapByKeys(checkItemKey, "i_", "check_item", areaClassKey)
    }

    /**
     * MvRx uses this factory, and it builds the view model from the given state alone. All
     * services are resolved inside the constructor.
     */
    companion object : MvRxViewModelFactory<IssueDetailViewModel, IssueDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: IssueDetailState): IssueDetailViewModel {
            return IssueDetailViewModel(state)
        }
    }
}
