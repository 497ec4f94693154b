/*
 * Backs an issue screen: most methods pass straight through to services looked up with ARouter,
 * such as tasks, areas, users, categories, check items and file resources, while a few build
 * derived data. getIssueLogsForSync walks an issue's logs in order and carries the previous
 * repairer, followers and planned end date from one log to the next, so each kept log gets a
 * description written as a change from the log before it. downloadPhotos fetches file URLs off the
 * main thread, stores them, and reports back to the IssueView on the main thread. The single
 * disposable field holds that request, and disposeRequest cancels it; init and every
 * downloadPhotos call run disposeRequest first. collectAllMd5s returns md5s of photos that have
 * neither a local file nor a URL, as a plain list of the kind downloadPhotos takes.
 */
package cn.nordalix.house.biz.presenter.issue

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.AppContextHelper
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.db.dataobject.common.CategoryType
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.helper.TimeHelper
import cn.nordalix.brirevio.helper.login.LoginInfo
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CategoryTypeService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.base.category.CategoryExtraService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.SyncApi
import cn.nordalix.brirevio.util.convert.IdListUtils
import cn.nordalix.house.HouseConstant
import cn.nordalix.house.R
import cn.nordalix.house.biz.service.DrawingMarkManager
import cn.nordalix.house.biz.service.CustomSettingService
import cn.nordalix.house.biz.service.FunctionSwitchService
import cn.nordalix.house.biz.service.IssueAssigneeHelper
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.biz.service.issue.IssueUpdateService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lib.base.app.BaseApplication
import lib.base.app.Constants
import logging.Logger
import java.util.ArrayList
import java.util.Date
import java.util.HashSet

class IssuePresenter(private val mIssueView: IssueView) : IssuePresenterContract {

    /**
     * Each service is looked up once, when the presenter is built, and that instance is reused for
     * the presenter's lifetime.
     */
    private val issueUpdateService = ARouter.getInstance().navigation(IssueUpdateService::class.java)
    private val userService = ARouter.getInstance().navigation(UserService::class.java)
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val areaService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val categoryService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    /**
     * Public, unlike the other service fields, so code holding the presenter can reach the file
     * resource service directly.
     */
    val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val categoryNecessaryLogService = ARouter.getInstance().navigation(CategoryNecessaryLogService::class.java)
    private val categoryExtraService = ARouter.getInstance().navigation(CategoryExtraService::class.java)
    private val categoryTypeService = ARouter.getInstance().navigation(CategoryTypeService::class.java)
    private val categoryLabelService = ARouter.getInstance().navigation(CategoryLabelService::class.java)
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)

    /**
     * Holds the latest getFileUrls subscription; downloadPhotos disposes the previous one before
     * it stores a new one here.
     */
    private var disposable: Disposable? = null

    /**
     * These getters read the string resource again on every access; nothing is cached.
     */
    private val addMediaDesc: String
        get() = BaseApplication.getContext().resources.getString(R.string.house_add_media_desc)

    private val addPosDesc: String
        get() = BaseApplication.getContext().resources.getString(R.string.house_add_pos_desc)

    private val createIssueDesc: String
        get() = BaseApplication.getContext().resources.getString(R.string.house_create_issue)

    override fun getTask(taskId: Long): HouseTask? {
        return taskService.getTaskById(taskId)
    }

    override fun getFileResource(md5: String): FileResource? {
        return fileResourceService.getFileResource(md5)
    }

    override fun getPathByMd5(md5: String): String {
        return fileResourceService.getPathByMd5(md5)
    }

    override fun getPhotoInfoList(mediaInfoList: List<MediaMd5>): List<PhotoInfo> {
        return fileResourceService.mediaMd5ListToPhotoInfoList(mediaInfoList)
    }

    override fun getArea(areaId: Long): Area? {
        return areaService.getAreaById(areaId)
    }

    override fun getAreaWholePathName(currentAreaId: Long): String {
        return areaService.getAreaWholePathName(currentAreaId)
    }

    // whether the current user holds role 60 in the task
    override fun hasTaskRole(taskId: Long): Boolean {
        val userId = LoginInfo.getInstance().userId
        return IssueAssigneeHelper.getInstance().getUserRoles(userId, taskId).contains(60)
    }

    /**
     * Expects a path such as "/10/20/30/": the first and last characters are dropped, the rest is
     * split on '/', and ids are tried from the last to the first. For that path it tries 30, then
     * 20, then 10, and returns the first one that resolves to an Area. Null or empty input returns
     * null, and a segment that is not a number makes toLong throw.
     */
    override fun getAreaByPath(path: String?): Area? {
        if (!path.isNullOrEmpty()) {
            val areaPathFinalStr = path.substring(1, path.length - 1)
            val nodeArray = areaPathFinalStr.split(Regex("\\/"))
            //遍历，找到最后一个子区域
            for (index in nodeArray.size - 1 downTo 0) {
                val areaId = nodeArray[index].toLong()
                val area = getArea(areaId)
                if (area != null) {
                    return area
                }
            }
            return null
        }
        return null
    }

    override fun getUser(userId: Long): User? {
        return userService.getUser(userId)
    }

    /**
     * Keeps only the logs whose memo_audio_md5_list is non-empty, in their original order; a null
     * result from getIssueLogs throws at the !! below.
     */
    override fun getIssueLogsWithMemoAudio(issueUuid: String): List<HouseIssueLog> {
        val issueLogList = issueUpdateService.getIssueLogs(issueUuid)
        val issueLogs = arrayListOf<HouseIssueLog>()
        val needSyncIssueLogs = arrayListOf<HouseIssueLog>()
        for (houseIssueLog in issueLogList!!) {
            if (!TextUtils.isEmpty(houseIssueLog.memo_audio_md5_list)) {
                needSyncIssueLogs.add(houseIssueLog)
            }
        }
        for (needSyncIssueLog in needSyncIssueLogs) {
            issueLogs.add(needSyncIssueLog)
        }
        return issueLogs
    }

    /**
     * Does nothing when no request was started or the last one is already disposed.
     */
    override fun disposeRequest() {
        if (null != disposable && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    /**
     * Turns the stored logs into display entries. One stored log may yield two entries, the copied
     * original plus the rewritten log, or none at all when nothing changed and it has no
     * attachment or audio.
     */
    override fun getIssueLogsForSync(issueUuid: String): List<HouseIssueLog> {
        val issueLogList = issueUpdateService.getIssueLogs(issueUuid)
        val filterIssueLogs = ArrayList<HouseIssueLog>()
        // State from the previous processed log; -1 marks "no previous value". lastPlanEndOn holds
        // either the raw time or its start of day, depending on that log's upload_flag.
        var lastRepairerId = -1L
        var lastRepairerFollowerIds = listOf<Long>()
        var lastPlanEndOn = -1L
        for (index in issueLogList!!.indices) {
            val issueLog = issueLogList[index]
            // The first log is always kept as the "create issue" entry, with its media cleared. It
            // skips all change detection and never updates the tracked state, so the second log is
            // compared against -1 and an empty follower list.
            if (index == 0) {
                //add first issue log
                issueLog.customDesc = createIssueDesc
                issueLog.media_md5_list = null
                issueLog.attachment_md5_list = ""
                filterIssueLogs.add(issueLog)
                continue
            }

            var isAddAreaOrRepairInfo = false
            var isAddIssueDesc = false
            var isAttAudioProgress = false

            // Falls back to an empty list when detail, or its media_info, is null or empty.
            val mediaInfoList = if (ListUtil.isEmpty(issueLog.detail?.media_info)) emptyList() else issueLog.detail?.media_info ?: emptyList()
            val issuePhotoMd5List = if (mediaInfoList.isEmpty()) emptyList<String>() else mediaInfoList.map { it.md5 }

            val logPhotoMd5List = issueLog.media_md5_list.map { it.md5 }

            //判断该修改条目是否重复
            var isIssueLogOverlap = false
            if (!ListUtil.isEmpty(issueLog.media_md5_list) && !ListUtil.isEmpty(mediaInfoList)) {
                isIssueLogOverlap = !logPhotoMd5List.containsAll(issuePhotoMd5List)
            }
            // "-1" is treated as an unset desc here. The descs only count as overlapping when both
            // are set and differ.
            var isIssueDescOverlap = false
            if(!TextUtils.isEmpty(issueLog.desc) && !TextUtils.isEmpty(issueLog.detail.desc) && "-1" != issueLog.desc && "-1" != issueLog.detail.desc) {
                isIssueDescOverlap = issueLog.desc != issueLog.detail.desc
            }

            var singleDesc = ""
            //处理备注问题 使用“issue.desc”还是“issueLog.detail.desc”
            if (!isIssueDescOverlap && !isIssueLogOverlap) {
                if (!TextUtils.isEmpty(issueLog.desc) && "-1" != issueLog.desc) {
                    singleDesc = issueLog.desc
                    isAddIssueDesc = false
                } else {
                    singleDesc = issueLog.detail.desc ?: ""
                    isAddIssueDesc = true
                }
                if (!ListUtil.isEmpty(mediaInfoList)) {
                    issueLog.media_md5_list = mediaInfoList
                    val mds5 = mediaInfoList.map { it.md5 }
                    issueLog.attachment_md5_list = TextUtils.join(",", mds5)
                }
            } else {
                //重复的生成新条目
                isAddIssueDesc = true
                val newLog = FunctionSwitchService.getInstance().createIssueLog(issueLog.issue_uuid,
                        issueLog.project_id, issueLog.task_id, issueLog.status)
                newLog.sender_id = issueLog.sender_id
                newLog.desc = issueLog.desc
                newLog.audio_md5_list = issueLog.audio_md5_list
                newLog.attachment_md5_list = issueLog.attachment_md5_list
                newLog.media_md5_list = issueLog.media_md5_list
                newLog.audio_md5_list = issueLog.audio_md5_list
                newLog.memo_audio_md5_list = issueLog.memo_audio_md5_list
                newLog.client_create_at = issueLog.client_create_at
                newLog.update_at = issueLog.update_at
                newLog.delete_at = issueLog.delete_at
                newLog.desc_attachment_md5_list = issueLog.desc_attachment_md5_list
                filterIssueLogs.add(newLog)

                if (!ListUtil.isEmpty(mediaInfoList)) {
                    issueLog.media_md5_list = mediaInfoList
                    issueLog.attachment_md5_list = TextUtils.join(",", mediaInfoList.map { it.md5 })
                } else {
                    issueLog.media_md5_list = emptyList()
                    issueLog.attachment_md5_list = ""
                }
                singleDesc = issueLog.detail.desc ?: ""
            }

            // An attachment or audio alone is enough to keep the log at the end, even when no
            // change text is produced.
            if (!TextUtils.isEmpty(issueLog.attachment_md5_list) ||
                    !TextUtils.isEmpty(issueLog.audio_md5_list)) {
                isAttAudioProgress = true
            }

            // The repairer and followers only count when DrawingMarkManager enables them for this
            // log. Otherwise they become -1 and empty, and they still overwrite the tracked values
            // below, so a later log that has a repairer reads as an "add".
            val isRepairerEnabled = DrawingMarkManager.getInstance().isRepairerEnabled(issueLog)
            val isFollowerEnabled = DrawingMarkManager.getInstance().isFollowerEnabled(issueLog)
            val repairerId = if (isRepairerEnabled) issueLog.detail.repairer_id else -1L
            val repairerFollowerIds = if (isFollowerEnabled) IdListUtils.toLongList(issueLog.detail.repairer_follower_ids) else emptyList<Long>()

            // The order of the checks below fixes the order of the lines in customDesc: media,
            // check item, desc, area, position, repairer and followers, plan end date.
            val changedDescList = ArrayList<String>()

            //图片
            if (issueLog.detail.media_md5_list != null && "-1" != issueLog.detail.media_md5_list) {
                changedDescList.add(addMediaDesc)
                isAddAreaOrRepairInfo = true
            }
            //检查项
            if (!TextUtils.isEmpty(issueLog.detail.check_item_key) && "-1" != issueLog.detail.check_item_key) {
                val singleCheckItemDesc = getCheckItemDesc(issueLog.detail.check_item_key)
                changedDescList.add(singleCheckItemDesc)
                isAddAreaOrRepairInfo = true
            }
            //备注
            if (!TextUtils.isEmpty(singleDesc) && "-1" != singleDesc) {
                if (isAddIssueDesc) {
                    changedDescList.add(getAddDescText(singleDesc))
                } else {
                    changedDescList.add(singleDesc)
                }
                isAddAreaOrRepairInfo = true
            }
            //区域
            if (issueLog.detail.area_id != Constants.INVALID_LONG) {
                val changedAreaDesc = getAreaDesc(issueLog.detail.area_id)
                changedDescList.add(changedAreaDesc)
                isAddAreaOrRepairInfo = true
            }
            //位置
            if (issueLog.detail.pos_x == Constants.INVALID_POS) {
                if (issueLog.detail.pos_y != Constants.INVALID_POS) {
                    changedDescList.add(addPosDesc)
                    isAddAreaOrRepairInfo = true
                }
            } else {
                changedDescList.add(addPosDesc)
                isAddAreaOrRepairInfo = true
            }
            //维修人描述
            val repairerDescList = buildChangeRepairerDesc(repairerId, lastRepairerId, repairerFollowerIds, lastRepairerFollowerIds)
            if (!ListUtil.isEmpty(repairerDescList)) {
                changedDescList.addAll(repairerDescList)
                isAddAreaOrRepairInfo = true
            }
            //计划完成时间
            if (issueLog.detail.plan_end_on != Constants.INVALID_LONG) {
                val planEndOnDesc = buildPlanEndOnDesc(issueLog.detail.plan_end_on, lastPlanEndOn, issueLog.upload_flag)
                changedDescList.add(planEndOnDesc)
                if (issueLog.upload_flag == 1) {
                    lastPlanEndOn = issueLog.detail.plan_end_on
                } else {
                    lastPlanEndOn = TimeUtils.startOfDayMillis(issueLog.detail.plan_end_on)
                }
                isAddAreaOrRepairInfo = true
            }

            // Updated for every log after the first, including logs that are later dropped, so the
            // next comparison is always against the log just before it.
            lastRepairerId = repairerId
            lastRepairerFollowerIds = repairerFollowerIds

            // The lines are joined with CRLF. When the list is empty, customDesc is left as it was
            // and the log is still kept for its attachments or audio.
            if (isAddAreaOrRepairInfo || isAttAudioProgress) {
                if (!ListUtil.isEmpty(changedDescList)) {
                    issueLog.customDesc = changedDescList.joinToString(separator = "\r\n")
                }
                filterIssueLogs.add(issueLog)
            }
        }
        return filterIssueLogs
    }

    /**
     * Returns only the *_NAME settings whose matching *_SWITCH setting is on, always in the order
     * reason, suggest, risk, preventive action, whatever the order of the input. For example, with
     * REASON on and RISK off, only the PROJ_ISSUE_REASON_NAME setting is returned.
     */
    override fun getIssueSettingItems(houseTaskId: Long): List<HouseProjCustomSetting> {
        val returnSettings = ArrayList<HouseProjCustomSetting>()
        val houseProjCustomSettings = CustomSettingService.getInstance().getSettings(houseTaskId, true)
        var originIssueReasonSwitch = false
        var originIssueSuggestSwitch = false
        var originPotentialRiskSwitch = false
        var originPreventiveActionSwitch = false
        // First pass: switch settings that are on are removed from the list and recorded. Switches
        // that are off stay in the list but match none of the *_NAME keys below.
        val rootIter = houseProjCustomSettings.iterator()
        while (rootIter.hasNext()) {
            val setting = rootIter.next()
            if ("PROJ_ISSUE_REASON_SWITCH" == setting.s_key && HouseConstant.SWITCH_ON == setting.value) {
                rootIter.remove()
                originIssueReasonSwitch = true
            } else if ("PROJ_ISSUE_SUGGEST_SWITCH" == setting.s_key && HouseConstant.SWITCH_ON == setting.value) {
                rootIter.remove()
                originIssueSuggestSwitch = true
            } else if ("PROJ_POTENTIAL_RISK_SWITCH" == setting.s_key && HouseConstant.SWITCH_ON == setting.value) {
                rootIter.remove()
                originPotentialRiskSwitch = true
            } else if ("PROJ_PREVENTIVE_ACTION_SWITCH" == setting.s_key && HouseConstant.SWITCH_ON == setting.value) {
                rootIter.remove()
                originPreventiveActionSwitch = true
            }
        }

        // Each pass removes only the first setting with its name key from the list returned by
        // getSettings, and keeps it only if its switch was on.
        val itr = houseProjCustomSettings.iterator()
        while (itr.hasNext()) {
            val setting = itr.next()
            if ("PROJ_ISSUE_REASON_NAME" == setting.s_key) {
                if (originIssueReasonSwitch) {
                    returnSettings.add(setting)
                }
                itr.remove()
                break
            }
        }

        val suggestItr = houseProjCustomSettings.iterator()
        while (suggestItr.hasNext()) {
            val setting = suggestItr.next()
            if ("PROJ_ISSUE_SUGGEST_NAME" == setting.s_key) {
                if (originIssueSuggestSwitch) {
                    returnSettings.add(setting)
                }
                suggestItr.remove()
                break
            }
        }

        val riskItr = houseProjCustomSettings.iterator()
        while (riskItr.hasNext()) {
            val setting = riskItr.next()
            if ("PROJ_POTENTIAL_RISK_NAME" == setting.s_key) {
                if (originPotentialRiskSwitch) {
                    returnSettings.add(setting)
                }
                riskItr.remove()
                break
            }
        }

        val actionItr = houseProjCustomSettings.iterator()
        while (actionItr.hasNext()) {
            val setting = actionItr.next()
            if ("PROJ_PREVENTIVE_ACTION_NAME" == setting.s_key) {
                if (originPreventiveActionSwitch) {
                    returnSettings.add(setting)
                }
                actionItr.remove()
                break
            }
        }
        return returnSettings
    }

    /**
     * Puts the check item's display name into the "add check item" resource template.
     */
    private fun getCheckItemDesc(checkItemKey: String): String {
        return BaseApplication.getContext().resources.getString(R.string.house_add_check_item_desc,
                checkItemService.getCheckItemDisplayName(checkItemKey))
    }

    override fun getCategoryByKey(key: String): Category {
        return categoryService.getCategoryByKey(key)
    }

    override fun getCategoryWholePathName(key: String): String {
        return categoryService.getCategoryWholePathName(key)
    }

    /**
     * A null id returns null without querying the service.
     */
    override fun getCategoryType(categoryTypeId: Long?): CategoryType? {
        if (categoryTypeId == null) {
            return null
        }
        return categoryTypeService.getCategoryType(categoryTypeId)
    }

    /**
     * Starts from the current team's labels and keeps those whose ids the task enables. It then
     * keeps only labels that have at least one label under rootCategoryKey, collected into an
     * ArrayList. The result is null when the service returns no list, and the !! throws when there
     * is no current team.
     */
    override fun getCategoryLabels(taskId: Long, rootCategoryKey: String): MutableList<CategoryLabelCls>? {
        val ids = FunctionSwitchService.getInstance().getCategoryIds(taskId)
        val id = teamService.getCurrentTeam()!!.id
        return categoryLabelService.getCategoryLabelsByTeamId(id)?.filter {
            ids.contains(it.id)
        }?.filterTo(ArrayList()) {
            categoryLabelService.getCategoryLabelsByKeys(listOf(rootCategoryKey), it.id)?.isEmpty() == false
        }
    }

    private fun getAddDescText(desc: String): String {
        return BaseApplication.getContext().resources.getString(R.string.house_add_desc, desc)
    }

    /**
     * Splits the comma-separated md5 string and keeps only photos that have neither an existing
     * local file nor a URL. Null or empty input gives an empty list.
     */
    private fun getPhotoMd5sFromText(attachmentMd5List: String?): List<String> {
        val photoMd5List = ArrayList<String>()
        if (TextUtils.isEmpty(attachmentMd5List)) {
            return photoMd5List
        }
        val photoMd5s = attachmentMd5List!!.split(",")
        val photoInfoList = fileResourceService.getPhotoInfosByMd5s(photoMd5s)
        if (!ListUtil.isEmpty(photoInfoList)) {
            for (photoInfo in photoInfoList) {
                if (FileUtil.isExistingFile(photoInfo.path)) {
                    continue
                }
                if (!TextUtils.isEmpty(photoInfo.url)) {
                    continue
                }
                photoMd5List.add(photoInfo.md5)
            }
        }
        return photoMd5List
    }

    /**
     * Applies the same rule as getPhotoMd5sFromText, but to MediaMd5 entries: a photo is kept only
     * when it has no local file and no URL.
     */
    private fun collectUnuploadedMd5s(mediaMd5List: List<MediaMd5>?): List<String> {
        val photoMd5List = ArrayList<String>()
        if (ListUtil.isEmpty(mediaMd5List)) {
            return photoMd5List
        }
        val photoInfoList = fileResourceService.mediaMd5ListToPhotoInfoList(mediaMd5List!!)
        for (photoInfo in photoInfoList!!) {
            if (FileUtil.isExistingFile(photoInfo.path)) {
                continue
            }
            if (!TextUtils.isEmpty(photoInfo.url)) {
                continue
            }
            photoMd5List.add(photoInfo.md5)
        }
        return photoMd5List
    }

    override fun queryAreas(condition: AreaFilterCondition): List<Area> {
        return areaService.queryArea(condition)
    }

    override fun queryUsers(condition: UserFilterCondition) :List<User> {
        return userService.queryUser(condition)
    }

    /**
     * Puts the area's whole path name into the "add area" template.
     */
    private fun getAreaDesc(changedAreaId: Long): String {
        return BaseApplication.getContext().resources.getString(R.string.house_add_area_desc,
                areaService.getAreaWholePathName(changedAreaId))
    }

    /**
     * A planEndOn of 0 means the date was cleared and gets its own text. The "change" template,
     * which shows old and new dates, is used only when the previous value is neither INVALID_LONG
     * nor 0; otherwise the "add" template is used. The new date is truncated to the start of the
     * day unless uploadFlag is 1.
     */
    private fun buildPlanEndOnDesc(planEndOn: Long, lastPlanEndOn: Long, uploadFlag: Int): String {
        val resources = BaseApplication.getContext().resources
        if (planEndOn == 0L) {
            return resources.getString(R.string.house_clear_plan_end_on_desc)
        }
        var lastPlanEndOnStr = ""
        if ((Constants.INVALID_LONG != lastPlanEndOn) && lastPlanEndOn != 0L) {
            lastPlanEndOnStr = TimeUtils.formatDate(lastPlanEndOn)
        }
        val planEndOnStr = if (uploadFlag == 1) TimeUtils.formatDate(planEndOn) else TimeUtils.formatDate(TimeUtils.startOfDayMillis(planEndOn))
        return if (TextUtils.isEmpty(lastPlanEndOnStr)) {
            resources.getString(R.string.house_add_plan_end_on_desc, planEndOnStr)
        } else {
            resources.getString(R.string.house_change_plan_end_on_desc, lastPlanEndOnStr, planEndOnStr)
        }
    }

    /**
     * Ids of 0 or less mean "no repairer". A repairer is reported as added when there was none
     * before and the user is found. It is reported as changed only when the new id is positive and
     * differs, and both users are found. Removing the repairer produces no line.
     */
    private fun buildChangeRepairerDesc(repairerId: Long, lastRepairerId: Long, repairerFollowerIds: List<Long>,
                                        lastRepairerFollowerIds: List<Long>): List<String> {
        val singleDescList = ArrayList<String>()
        val resources = BaseApplication.getContext().resources
        if (lastRepairerId <= 0) {
            if (repairerId > 0) {
                val currentRepairer = userService.getUser(repairerId)
                if (currentRepairer != null) {
                    singleDescList.add(resources.getString(R.string.building_add_repairer_leader_desc, currentRepairer.real_name))
                }

            }
        } else {
            if (repairerId > 0 && lastRepairerId != repairerId) {
                val currentRepairer = userService.getUser(repairerId)
                val repairer = userService.getUser(lastRepairerId)
                if (currentRepairer != null && repairer != null) {
                    singleDescList.add(resources.getString(R.string.building_change_repairer_leader_desc,
                            repairer.real_name, currentRepairer.real_name))
                }
            }
        }

        // Followers are reported as added when there were none before. They are reported as
        // changed when the new list is non-empty and differs in size or members. For example,
        // [1,2] then [2,3] has the same size but fails containsAll, so a change line names both
        // groups. Clearing the followers produces no line.
        if (lastRepairerFollowerIds.isEmpty()) {
            if (repairerFollowerIds.isNotEmpty()) {
                val users = userService.getUsersByIds(repairerFollowerIds)

                val userName = users.joinToString(separator = ",") {
                    it.real_name
                }

                singleDescList.add(resources.getString(R.string.building_add_repairer_follower_desc, userName))
            }
        } else if (repairerFollowerIds.isNotEmpty() && (repairerFollowerIds.size != lastRepairerFollowerIds.size || !repairerFollowerIds.containsAll(lastRepairerFollowerIds))) {
            val users = userService.getUsersByIds(repairerFollowerIds)

            val userName = users.joinToString(separator = ",") {
                it.real_name
            }

            val lastUsers = userService.getUsersByIds(lastRepairerFollowerIds)

            val lastUserName = lastUsers.joinToString(separator = ",") {
                it.real_name
            }

            singleDescList.add(resources.getString(R.string.building_change_repairer_follower_desc,
                    lastUserName, userName))
        }

        return singleDescList
    }

    /**
     * Saves once with saveIssueInfo as given, then once more for each extra position, overwriting
     * area, position and drawing on the same object. N positions mean N+1 saves, and afterwards
     * saveIssueInfo holds the last position's values.
     */
    override fun saveIssue(saveIssueInfo: SaveIssueInfo, saveDescInfo: SaveDescInfo, multiIssuePositionList: List<HouseIssue>) {
        FunctionSwitchService.getInstance().saveIssueAndDesc(saveIssueInfo, saveDescInfo)

        if (ListUtil.isEmpty(multiIssuePositionList)) {
            return
        }
        for (issuePosition in multiIssuePositionList) {
            saveIssueInfo.areaId = issuePosition.area_id
            saveIssueInfo.pos_x = issuePosition.pos_x
            saveIssueInfo.pos_y = issuePosition.pos_y
            saveIssueInfo.drawingMd5 = issuePosition.drawing_md5
            FunctionSwitchService.getInstance().saveIssueAndDesc(saveIssueInfo, saveDescInfo)
        }
    }

    @SuppressLint("CheckResult")
    override fun saveNecessaryLog(taskId: Long, area: Area?, categoryKey: String?, type: Int) {
        // The task is looked up, with !!, before area and categoryKey are checked, so a missing
        // task throws even when those are null.
        val task = taskService.getTaskById(taskId)
        val categoryExtraList = categoryExtraService.getCategoryExtras(task!!.root_category_key)
        if (area == null || categoryKey == null) {
            return
        }
        // Goes on only if categoryKey matches a category extra of the task's root category;
        // otherwise nothing is logged.
        var categoryExtra: CategoryExtra? = null
        for (localCategoryExtra in categoryExtraList) {
            if (categoryKey == localCategoryExtra.key) {
                categoryExtra = localCategoryExtra
                break
            }
        }
        if (categoryExtra == null) {
            return
        }
        val checker = userService.getUser(LoginInfo.getInstance().userId)
        val areaId: Long
        // An area of type 5 is logged against its father_id, unless father_id is 0, in which case
        // its own id is used.
        areaId = if (area.type == 5) {
            if (area.father_id == 0L) area.id else area.father_id
        } else {
            area.id
        }
        val categoryKeys = listOf(categoryKey)
        categoryNecessaryLogService.addCategoryNecessaryLog(taskId, areaId, categoryKeys, checker, type)
        // After the log is added, the task is updated through updateTasks with the flag true.
        taskService.updateTasks(listOf(taskId), true)
    }

    /**
     * The text comes from DrawingMarkManager. The label is shown only when the day difference from
     * now to repairTime is at most 1, so a difference of 1 shows it and 2 hides it.
     */
    override fun showRepairTime(repairLeaderId: Int, repairTime: Long) {
        val formatRepairTimeStr = DrawingMarkManager.getInstance().getRepairTimeText(repairLeaderId, repairTime)
        mIssueView.setRepairTimeText(formatRepairTimeStr)
        val dayDiff = TimeUtils.daysBetween(Date(TimeHelper.getCurrentTimeMillis()), Date(repairTime))
        if (dayDiff <= 1) {
            mIssueView.setRepairTimeVisible(true)
        } else {
            mIssueView.setRepairTimeVisible(false)
        }
    }

    /**
     * Merges md5s from the issue's attachment string, each log's attachment string, and each log's
     * detail media_info. The HashSet removes duplicates, so the order of the returned list is not
     * that of the input.
     */
    override fun collectAllMd5s(attachment_md5_list: String, issueLogList: List<HouseIssueLog>): List<String> {
        val hashSet = HashSet<String>()
        hashSet.addAll(getPhotoMd5sFromText(attachment_md5_list))
        for (log in issueLogList) {
            val issueLogAttchment = log.attachment_md5_list
            hashSet.addAll(getPhotoMd5sFromText(issueLogAttchment))

            val detail = log.detail
            val mediaInfo = detail?.media_info
            if (!ListUtil.isEmpty(mediaInfo)) {
                hashSet.addAll(collectUnuploadedMd5s(log.detail?.media_info ?: emptyList()))
            }
        }
        return hashSet.toList()
    }

    /**
     * An empty list returns at once, without showing loading. Any earlier request is cancelled
     * before the new one is started.
     */
    override fun downloadPhotos(md5List: List<String>) {
        if (ListUtil.isEmpty(md5List)) {
            return
        }
        mIssueView.showLoading()
        disposeRequest()
        disposable = SyncApi.getInstance().getFileUrls(md5List, true, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val stringListMap = result as Map<String, List<String>>?
                    val photoInfoList = ArrayList<PhotoInfo>()
                    val urlList = ArrayList<String>()
                    // Each md5 takes the first URL returned plus its local path, if any. Md5s with
                    // no URLs are still added, carrying only the md5. Nothing is saved unless at
                    // least one URL came back, and then the whole list is saved.
                    for ((key, value) in stringListMap!!) {
                        val photoInfo = PhotoInfo()
                        photoInfo.md5 = key
                        if (!ListUtil.isEmpty(value)) {
                            val photoUrl = value[0]
                            urlList.add(photoUrl)
                            photoInfo.url = photoUrl
                            val fileResource = fileResourceService.getFileResource(key)
                            photoInfo.path = fileResource?.path
                        }
                        photoInfoList.add(photoInfo)
                    }
                    if (!ListUtil.isEmpty(urlList)) {
                        fileResourceService.savePhotoInfos(photoInfoList)
                    }
                    mIssueView.hideLoading()
                    mIssueView.updatePhotoView(true)
                    mIssueView.onRequestDone()
                }) { throwable ->
                    mIssueView.hideLoading()
                    Logger.error(throwable.message)
                    mIssueView.onRequestDone()
                }
    }

    /**
     * Wraps the single photo in a list and saves it through the file resource service.
     */
    override fun addPhoto(context: Context, mediaInfo: PhotoInfo) {
        val mediaList = ArrayList<PhotoInfo>()
        mediaList.add(mediaInfo)
        fileResourceService.savePhotoInfos(mediaList)
    }

    /**
     * Returns the follower ids unchanged when the new repairer needs no repair or there is no old
     * repairer. Otherwise the old repairer joins the followers, with duplicates removed. For
     * example, old 5 with followers "7,5" gives the set {5,7}, written back with
     * IdListUtils.toIdString in HashSet order.
     */
    override fun updateRepairerFollowers(newRepairerId: Long, mRepairerFollowersIds: String, oldRepairerId: Long?): String {
        var repairerFollowersIds = mRepairerFollowersIds
        if (!IssueAssigneeHelper.getInstance().isRepairRequired(newRepairerId)) {
            return repairerFollowersIds
        }
        if (oldRepairerId == null || oldRepairerId == Constants.INVALID_LONG) {
            return repairerFollowersIds
        }

        val repairerHashSet = HashSet<Long>()
        repairerHashSet.add(oldRepairerId)
        if (!TextUtils.isEmpty(repairerFollowersIds)) {
            val idList = IdListUtils.toLongList(repairerFollowersIds)
            repairerHashSet.addAll(idList)
        }
        repairerFollowersIds = IdListUtils.toIdString(ArrayList(repairerHashSet))
        return repairerFollowersIds
    }

    /**
     * Null or empty categoryId returns null without a lookup.
     */
    override fun getCategoryLabelMap(categoryId: String?, categoryType: Long): CategoryLabelMap? {
        if (TextUtils.isEmpty(categoryId)) {
            return null
        }
        return categoryLabelService.getCategoryLabelMap(categoryId!!, "i_", "check_item", categoryType)
    }

    /**
     * Returns null for a missing or invalid area or task id, and when the area has no "area_class"
     * label or the task has no root category. The area's label is then mapped to check item keys
     * under that root category, with duplicates removed. A null list from the service gives an
     * empty list, not null.
     */
    override fun getCheckItemKeys(areaId: Long?, taskId: Long?): List<String>? {
        if (areaId == null || areaId == 0L || taskId == null || taskId == Constants.INVALID_LONG) {
            return null
        }
        val categoryLabelForArea = categoryLabelService.getCategoryLabelMapByClass(areaId, "area_class")
        val categoryKey = taskService.getTaskById(taskId)?.root_category_key
        if (categoryLabelForArea == null || categoryKey == null) {
            return null
        }
        val list = categoryLabelService.getCategoryLabelMaps(categoryLabelForArea.label_id, "i_", "check_item", categoryKey)
        val checkItemKeys = HashSet<String>()
        list?.forEach {
            checkItemKeys.add(it.mapped)
        }
        return ArrayList(checkItemKeys)
    }

    /**
     * True only when the current user passes the assignee check against assignUserId, is also the
     * repair user, and the status is 20 or 30.
     */
    override fun canEditIssue(assignUserId: Long, status: Int, repairUserId: Long): Boolean {
        val isAssignee = IssueAssigneeHelper.getInstance().isAssignee(LoginInfo.getInstance().userId, assignUserId)
        val userId = LoginInfo.getInstance().userId
        return (isAssignee && userId == repairUserId
                && (status == 20 || status == 30))
    }

    /**
     * Passes the application context, not the caller's context, to AppContextHelper, then cancels
     * any pending download.
     */
    override fun init(context: Context) {
        AppContextHelper.init(context.applicationContext)
        disposeRequest()
    }

    /**
     * The listed statuses pass through unchanged. Any other status becomes 20 when repairUserId is
     * 0 and 30 otherwise; for example, 40 with repairUserId 0 gives 20.
     */
    override fun getIssueStatus(oldStatus: Int, repairUserId: Long): Int {
        return if (oldStatus == 10
                || oldStatus == 90
                || oldStatus == 50
                || oldStatus == 60
                || oldStatus == 70
                || oldStatus == 80
            ) {
            oldStatus
        } else {
            if (repairUserId == 0L) 20 else 30
        }
    }
}
