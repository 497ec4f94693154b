/*
 * Backs an issue detail screen with MvRx state, plus helpers that look up users, tasks, partners,
 * categories, check items and file resources through services resolved by ARouter. The largest
 * path, buildIssueLogList, walks an issue's logs in the order the update service returns them. It
 * turns each log into a display entry whose customDesc lists readable change lines built by the
 * private build*Desc methods, and it carries the last seen repairer, followers and plan end time
 * from one log to the next. Photo downloads report progress through a separate LiveData flag
 * rather than through the MvRx state. The set* and append* methods at the end each replace one
 * state field through setState and copy.
 */
package cn.nordalix.building.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.base2.BaseApplication
import app.base2.DefaultValues
import app.constants2.AppConstants
import app.building.helper.AreaCache
import app.building.helper.BuildingIssueManager
import app.building.helper.FileResourceHelper
import app.building.helper.IssueStatusHelper
import app.building.helper.ProjCustomSettingHelper
import app.building.helper.TaskRoleHelper
import app.db.QueryUtils
import app.name.UserSession
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.PartnerProjectService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.building.R
import cn.nordalix.building.biz.service.issue.BuildingIssueUpdateService
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.nordalix.audiorecordsdk.domain.AudioInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import logging.Logger
import java.util.Date

/**
 * The initial state comes from the companion factory. Screen data lives in IssueDetailState and
 * changes only through setState; loadingState is the one piece of mutable data kept beside it.
 */
class IssueDetailViewModel(issueDetailState: IssueDetailState) : 
    MvRxStateViewModel<IssueDetailState>(issueDetailState) {

    /**
     * Each service is fetched once when the view model is built and is reused by every method
     * below.
     */
    private val buildingTaskService = ARouter.getInstance()
        .navigation(BuildingTaskService::class.java)
    private val issueUpdateService = ARouter.getInstance()
        .navigation(BuildingIssueUpdateService::class.java)
    private val userService = ARouter.getInstance()
        .navigation(UserService::class.java)
    private val fileResourceService = ARouter.getInstance()
        .navigation(FileResourceService::class.java)
    private val categoryBaseService = ARouter.getInstance()
        .navigation(CategoryBaseService::class.java)
    private val checkItemService = ARouter.getInstance()
        .navigation(CheckItemService::class.java)
    private val areaBaseService = ARouter.getInstance()
        .navigation(AreaBaseService::class.java)
    private val partnerProjectService = ARouter.getInstance()
        .navigation(PartnerProjectService::class.java)

    /**
     * True from the start of downloadPhotoFile until its success or error handler runs. postValue
     * lets it be set from any thread, and getLoadingState hands this same object to observers.
     */
    private val loadingState = MutableLiveData(false)

    /**
     * Called from buildIssueLogList with a log's check item key; the service turns it into the
     * full name that fills the string resource's placeholder.
     */
    private fun buildCheckItemDesc(checkItemFullName: String): String {
        var res = BaseApplication.getAppContext().resources
        var finalName = checkItemService.getCheckItemFullName(checkItemFullName)
        return res.getString(R.string.building_add_check_item_desc, finalName)
    }

    private fun buildDesc(desc: String): String {
        return BaseApplication.getAppContext().resources.getString(R.string.building_add_desc, desc)
    }

    private fun buildMediaDesc(): String {
        return BaseApplication.getAppContext().resources.getString(R.string.building_add_media_desc)
    }

    /**
     * Picks one of three texts. A plan end of 0 means the date was cleared; an old value of 0 or
     * DefaultValues.invalidLong gives the "added" text; otherwise the "changed" text shows old and
     * new. The new value is milliseconds when uploadFlag is 1 and seconds otherwise, so 1700000000
     * with flag 0 becomes 1700000000000 before formatting. oldPlanEndOn must already be
     * milliseconds, because buildIssueLogList converts it before storing.
     */
    private fun buildPlanEndOnDesc(planEndOn: Long, oldPlanEndOn: Long, uploadFlag: Int): String {
        val res = BaseApplication.getAppContext().resources
        if (planEndOn == 0L) {
            return res.getString(R.string.building_clear_plan_end_on_desc)
        } else {
            if (oldPlanEndOn == DefaultValues.invalidLong || oldPlanEndOn == 0L) {
                val displayTime = if (uploadFlag == 1)
                    TimeUtils.formatDate(planEndOn) else TimeUtils.formatDate(TimeUtils.secondsToMillis(planEndOn))
                return res.getString(R.string.building_add_plan_end_on_desc, displayTime)
            } else {
                val oldDisplayTime = TimeUtils.formatDate(oldPlanEndOn)
                val displayTime = if (uploadFlag == 1)
                    TimeUtils.formatDate(planEndOn) else TimeUtils.formatDate(TimeUtils.secondsToMillis(planEndOn))
                return res.getString(R.string.building_change_plan_end_on_desc, oldDisplayTime, displayTime)
            }
        }
    }

    private fun buildPosDesc(): String {
        return BaseApplication.getAppContext().resources.getString(R.string.building_add_pos_desc)
    }

    /**
     * Returns zero to two lines, one for the lead repairer and one for the followers. A new
     * repairer id of 0 or below yields no leader line, so a removal is not described. A change
     * line needs both users to exist and is otherwise dropped silently. An old id of -1, the
     * starting value in buildIssueLogList, falls into the "added" branch.
     */
    private fun buildRepairerDesc(
        repairerId: Long,
        oldRepairerId: Long,
        repairerFollowerIds: List<Long>,
        oldFollowerIds: List<Long>
    ): List<String> {
        val resultList = ArrayList<String>()
        val res = BaseApplication.getAppContext().resources
        if (oldRepairerId <= 0L) {
            if (repairerId > 0L) {
                userService.getUser(repairerId)?.let {
                    resultList.add(res.getString(R.string.building_add_repairer_leader_desc, it.real_name))
                }
            }
        } else {
            if (repairerId > 0L && oldRepairerId != repairerId) {
                var user = userService.getUser(repairerId);
                var oldUser = userService.getUser(oldRepairerId)
                if (user != null && oldUser != null) {
                    resultList.add(res.getString(R.string.building_change_repairer_leader_desc, oldUser.real_name, user.real_name))
                }
            }
        }
        // Followers count as changed when the sizes differ or the new list lacks an old id. Old
        // [1, 2] and new [2, 3] have equal size but miss 1, so a change line naming both lists is
        // added. An empty new list never produces a line.
        if (oldFollowerIds.isEmpty()) {
            if (repairerFollowerIds.isNotEmpty()) {
                val str = userService.getUsersByIds(repairerFollowerIds).joinToString(",") {
                    it.real_name
                }
                resultList.add(res.getString(R.string.building_add_repairer_follower_desc, str))
            }
        } else {
            if (repairerFollowerIds.isNotEmpty() && (repairerFollowerIds.size != oldFollowerIds.size || !repairerFollowerIds.containsAll(oldFollowerIds))) {
                val str = userService.getUsersByIds(repairerFollowerIds).joinToString(",") {
                    it.real_name
                }
                val oldStr = userService.getUsersByIds(oldFollowerIds).joinToString(",") {
                    it.real_name
                }
                resultList.add(res.getString(R.string.building_change_repairer_follower_desc, oldStr, str))
            }
        }
        return resultList
    }

    /**
     * Type 10 selects the record wording and every other type the issue wording; the area variants
     * are used only when areaName is non-empty.
     */
    private fun buildCreateDesc(type: Int, areaName: String?): String {
        val res = BaseApplication.getAppContext().resources
        if (!TextUtils.isEmpty(areaName)) {
            return if (type == 10) {
                String.format(res.getString(R.string.building_create_record_with_area), areaName)
            } else {
                String.format(res.getString(R.string.building_create_issue_with_area), areaName)
            }
        } else {
            return if (type == 10) {
                res.getString(R.string.building_create_record)
            } else {
                res.getString(R.string.building_create_issue)
            }
        }
    }

    /**
     * Status 101 and 102 wrap the description in the matching type-switch text; any other status
     * returns desc unchanged.
     */
    private fun buildChangeTypeDesc(type: Int, desc: String): String {
        var rs = desc
        val res = BaseApplication.getAppContext().resources
        when (type) {
            101 -> {
                rs = String.format(res.getString(R.string.building_log_change_issue_type_to_record), desc)
            }
            102 -> {
                rs = String.format(res.getString(R.string.building_log_change_record_type_to_issue), desc)
            }
        }
        return rs
    }

    /**
     * Splits the comma-separated list and keeps the md5 of each resource that has neither a local
     * file nor a url, meaning it must still be downloaded. Null or empty input returns an empty
     * list without querying, and resources with a null md5 are skipped.
     */
    private fun getUnloadedPhotoMd5List(md5List: String?): List<String> {
        val result = arrayListOf<String>()
        if (TextUtils.isEmpty(md5List)) {
            return result
        }
        val fList = fileResourceService.getResourcesByPaths(md5List!!.split(","))
        if (!ListUtil.isEmpty(fList)) {
            for (fr in fList) {
                if (!FileUtil.isExistingFile(fr.path) && TextUtils.isEmpty(fr.url)) {
                    fr.md5?.let { result.add(it) }
                }
            }
        }
        return result
    }

    /**
     * Collects from the issue's own attachment list and from every log's list. The HashSet removes
     * md5s shared by several logs, so the order of the returned list is not defined.
     */
    fun getAllUnloadedPhotoMd5List(attachment_md5_list: String, issueLogList: List<BuildingIssueLog>): List<String> {
        val md5Set = HashSet<String>()
        md5Set.addAll(getUnloadedPhotoMd5List(attachment_md5_list))
        for (log in issueLogList) {
            md5Set.addAll(getUnloadedPhotoMd5List(log.attachment_md5_list))
        }
        return md5Set.toList()
    }

    /**
     * A null list is passed on as empty, so the result comes straight from the file resource
     * service.
     */
    fun toPhotoInfoList(md5List: List<MediaMd5>?): List<PhotoInfo> {
        return fileResourceService.getFileResourcesByIds(md5List ?: emptyList())
    }

    /**
     * The request runs on the io scheduler, is tied to the fragment's lifecycle and delivers on
     * the main thread. The caller's callback runs on both success and error, before the loading
     * flag is cleared, so it must not rely on the download having worked.
     */
    fun downloadPhotoFile(fragment: BaseFragment, md5List: List<String>, callback: () -> Unit) {
        loadingState.postValue(true)
        fragment.apply {
            CommonBizHttpService.getInstance()
                .getDownloadFileInfo(md5List, true, Schedulers.io())
                .compose(fragment.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val photoInfoList = arrayListOf<PhotoInfo>()
                    val saveMD5List = arrayListOf<String>()
                    // Each map entry pairs an md5 with its urls. A PhotoInfo is built for every
                    // entry, but only entries with at least one url get that first url.
                    for (entry in it) {
                        val md5 = entry.key
                        val urls = entry.value
                        val photoInfo = PhotoInfo().apply {
                            this.md5 = md5
                        }
                        if (!ListUtil.isEmpty(urls)) {
                            saveMD5List.add(urls!![0])
                            photoInfo.url = urls[0]
                        }
                        photoInfoList.add(photoInfo)
                    }
                    // saveMD5List only tells whether any url arrived. When one did, all PhotoInfos
                    // are saved, including entries without a url; when none did, nothing is saved.
                    if (!ListUtil.isEmpty(saveMD5List)) {
                        fileResourceService.saveFileResources(photoInfoList)
                    }
                    callback.invoke()
                    loadingState.postValue(false)
                }, Consumer<Throwable> {
                    callback.invoke()
                    Logger.error(it.message)
                    loadingState.postValue(false)
                })
        }
    }

    // 更新整改时间的提示文字
    fun updateRepairTime(uploadFlag: Int, planEndOn: Long) {
        // set repair time
        setRepairTimeStr(IssueStatusHelper.getInstance().getDeadlineText(uploadFlag, planEndOn))
        // set 时间高亮
        setRepairTimeHighLine(TimeUtils.daysBetween(Date(ServerTimeHelper.getCalibratedTimeMillis()), Date(
            planEndOn)) <= 1)
    }

    fun getCategoryPathName(key: String): String {
        return categoryBaseService.getCategoryNamePath(key)
    }

    /**
     * A null key and an unknown check item both give null.
     */
    fun getCheckItemName(checkItemKey: String?): String? {
        return checkItemKey?.let {
            checkItemService.queryCheckItemByKey(checkItemKey)?.name
        }
    }

    /**
     * Builds the three fixed options with ids 1, 2 and 3 and their resource labels; the order here
     * is the order shown.
     */
    fun buildConditionList(context: Context): List<BasicItemEntity> {
        val data = ArrayList<BasicItemEntity>().apply {
            // 问题选项
            add(BasicItemEntity(
                1, 
                context.resources.getString(R.string.building_issue_condition_1)
                ))
            add(BasicItemEntity(
                2, 
                context.resources.getString(R.string.building_issue_condition_2)
            ))
            add(BasicItemEntity(
                3, 
                context.resources.getString(R.string.building_issue_condition_3)
            ))
        }
        return data
    }

    /**
     * A null id, or a partner project user the service cannot find, gives null.
     */
    fun getPartnerId(partnerProjectUserId: Long?): Long? {
        return partnerProjectUserId?.let {
            partnerProjectService.getPartnerProjectUser(partnerProjectUserId)?.partner_id
        }
    }

    fun getPartnerName(partnerId: Long?): String? {
        return partnerId?.let {
            partnerProjectService.getPartnerProjectName(partnerId)
        }
    }

    /**
     * Keeps the partner project's user ids that also belong to the partner, in the project list's
     * order. Example: project users [5, 7, 9] and partner users {7, 9, 11} give [7, 9], joined by
     * QueryUtils.joinLongIds. A null partner, a missing project or no overlap gives "".
     */
    fun getRepairerIdsString(partnerId: Long?, partnerProjectId: Long): String {
        if (partnerId == null) return ""
        val checkList = partnerProjectService.findPartnerProjectUser(partnerProjectId)?.user_ids ?: listOf()
        return getDistinctUserList(partnerId).map {
            it.id
        }.run {
            checkList.filter { this.contains(it) }
        }.run {
            if (!ListUtil.isEmpty(this)) QueryUtils.joinLongIds(this) else ""
        }
    }

    /**
     * Deduplication relies on User equality and hashing, and the set drops the helper's order. The
     * caller only tests membership, so the order does not matter there.
     */
    private fun getDistinctUserList(partnerId: Long): List<User> {
        val userList = ArrayList<User>()
        val partnerUsers = TaskRoleHelper.getInstance().getUsersByPartnerId(partnerId)
        if (!ListUtil.isEmpty(partnerUsers)) {
            userList.addAll(partnerUsers)
        }
        val userSet = HashSet<User>()
        userSet.addAll(userList)
        return userSet.toMutableList()
    }

    fun getBuildingTask(taskId: Long): BuildingTask? {
        return buildingTaskService.getTask(taskId)
    }

    /**
     * Prefers the task's print_tag and falls back to its name when the tag is empty; a null id or
     * a missing task gives "".
     */
    fun getTaskTitle(taskId: Long?): String {
        return taskId?.let {
            buildingTaskService.getTask(taskId)?.run { 
                if (TextUtils.isEmpty(this.print_tag)) this.name else this.print_tag 
            } ?: ""
        } ?: ""
    }

    fun getUser(userId: Long?): User? {
        return userId?.let {
            userService.getUser(userId)
        }
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    /**
     * Statuses 10, 50, 60, 70 and 80 pass through as given. Any other status, including null, is
     * derived from the repairer: exactly 0 gives 20, while null or any other id gives 30. Example:
     * status 40 with repairer 0 returns 20; status null with repairer null returns 30.
     */
    fun getIssueStatus(status: Int?, repairerId: Long?): Int {
        if (status != null && (status == 10 || status == 50 || status == 60 || status == 70 || status == 80)) {
            return status
        }
        return if (repairerId == null || repairerId != 0L) 30 else 20
    }

    /**
     * All three must hold: the session user has the checker role on the task, userId equals the
     * session user, and issueFlag is 20 or 30.
     */
    fun canEditIssue(taskId: Long, issueFlag: Int, userId: Long): Boolean {
        return TaskRoleHelper.getInstance().hasCheckerRole(UserSession.getInstance().userId, taskId) && userId == UserSession.getInstance().userId
                        && (issueFlag == 20
                        || issueFlag == 30)
    }

    fun buildIssueLogList(issueUuid: String): List<BuildingIssueLog> {
        // Logs are handled in this list's order. Index 0 is treated as the creation entry, and the
        // running old values below depend on later logs following earlier ones.
        val fullLogList = issueUpdateService.getIssueByUuid(issueUuid)
        // 旧整改负责人
        var oldRepairerId = -1L
        // 旧整改跟进人
        var oldRepairerFollowerIds: List<Long> = mutableListOf()
        // 旧计划结束时间
        var oldPlanEndOn = -1L
        // 最终需要展示的list
        var realLogList: MutableList<BuildingIssueLog> = mutableListOf()
        // Any later log can add a synthetic entry before itself, and a log is dropped when it has
        // nothing to show, so the result can be longer or shorter than the input.
        fullLogList.forEachIndexed { index, log ->
            if (index == 0) {
                // 第一条单独处理
                val areaId = log.detail?.area_id ?: DefaultValues.invalidLong
                // An area id of DefaultValues.invalidLong, or a missing detail, leaves the
                // creation text without an area.
                val areaName: String? = if (areaId == DefaultValues.invalidLong) {
                    null
                } else {
                    AreaCache.getInstance().getAreaFullNameById(areaId)
                }
                // The creation entry is shown without photos: its media list is nulled and its
                // attachment list emptied.
                log.run {
                    customDesc = buildCreateDesc(log.status.toInt(), areaName)
                    media_md5_list = null
                    attachment_md5_list = ""
                }
                realLogList.add(log)
            } else {
                // 比较md5_list是否变化了
                var finalMediaMd5IdList : List<MediaMd5> = emptyList()
                var originMd5List : List<String> = listOf()
                if (!ListUtil.isEmpty(log.detail?.media_info)) {
                    finalMediaMd5IdList = log.detail?.media_info ?: emptyList()
                    originMd5List = finalMediaMd5IdList.map {
                        it.md5
                    }
                }
                var oldmd5 : List<String>? = if(log.media_md5_list!=null)log.media_md5_list?.map {
                    it.md5
                } else null
                // True only when the log and its detail both carry media and the log lacks an md5
                // the detail has. Example: log [a, b] and detail [b, c] lack c, so true; with
                // detail [b] it would be false.
                val isMd5IdListChanged  = !ListUtil.isEmpty(log.media_md5_list) && !ListUtil.isEmpty(finalMediaMd5IdList) && (oldmd5 != null && !oldmd5.containsAll(originMd5List))

                // 取出描述
                var finalDesc = ""
                // 是否以补充描述的形式展示
                var combined = false
                // Because && binds tighter than ||, this reads as "both descriptions present,
                // neither is -1, and they differ" or "media changed". In either case the log's
                // original text and media are shown in an extra entry first. The log itself then
                // shows the detail's description and media as an added description.
                if (!TextUtils.isEmpty(log.desc) && !TextUtils.isEmpty(log.detail.desc) && log.desc != "-1" && log.detail.desc != "-1" && log.desc != log.detail.desc || isMd5IdListChanged) {
                    // 描述或图片有变化时，额外插入一条log展示原描述
                    val newLog = BuildingIssueManager.getInstance().createIssueLog(
                        log.issue_uuid, 
                        log.project_id, 
                        log.task_id, 
                        log.status.toInt()
                        )
                    // The synthetic entry copies the sender, media, audio and timestamps from the
                    // log, so it displays like the log's original state; its desc, not customDesc,
                    // holds the text.
                    newLog.sender_id = log.sender_id
                    newLog.desc = buildChangeTypeDesc(log.status.toInt(), log.desc)
                    newLog.audio_md5_list = log.audio_md5_list
                    newLog.attachment_md5_list = log.attachment_md5_list
                    newLog.media_md5_list = log.media_md5_list
                    newLog.audio_md5_list = log.audio_md5_list
                    newLog.memo_audio_md5_list = log.memo_audio_md5_list
                    newLog.client_create_at = log.client_create_at
                    newLog.update_at = log.update_at
                    newLog.delete_at = log.delete_at

                    realLogList.add(newLog)

                    // The log now shows the detail's media, with the attachment list rebuilt as
                    // comma-joined md5s; with no detail media, both are cleared.
                    if (!ListUtil.isEmpty(finalMediaMd5IdList)) {
                        log.media_md5_list = finalMediaMd5IdList
                        log.attachment_md5_list = finalMediaMd5IdList.map{
                            it.md5
                        }.joinToString(",")
                    } else {
                        log.media_md5_list = mutableListOf()
                        log.attachment_md5_list = ""
                    }
                    finalDesc = log.detail.desc ?: ""
                    combined = true
                } else {
                    // A real log description is shown as written, after the type-switch wrapping,
                    // and is not marked as an addition. Otherwise the detail's description is used
                    // and is later wrapped by buildDesc.
                    if (!TextUtils.isEmpty(log.desc) && log.desc != "-1") {
                        // 显示log本来的描述
                        finalDesc = buildChangeTypeDesc(log.status.toInt(), log.desc)
                        combined = false
                    } else {
                        // 显示detail的描述
                        finalDesc = buildChangeTypeDesc(log.status.toInt(), log.detail.desc ?: "")
                        combined = true
                    }
                    // Without detail media, the log keeps its own media and attachment lists.
                    if (!ListUtil.isEmpty(finalMediaMd5IdList)) {
                        log.media_md5_list = finalMediaMd5IdList
                        log.attachment_md5_list = finalMediaMd5IdList.map{
                            it.md5
                        }.joinToString(",")
                    }
                }

                // 展示这一条log
                var showMe = !TextUtils.isEmpty(log.attachment_md5_list) || !TextUtils.isEmpty(log.audio_md5_list)

                // 处理建筑的整改负责人权限
                val isRepairerVisible = IssueStatusHelper.getInstance().hasRepairerInLog(log)
                // When the log does not carry a repairer, repairerId becomes -1 and
                // buildRepairerDesc adds no leader line. Likewise, an absent follower field gives
                // an empty list and no follower line.
                val isFollowerVisible = IssueStatusHelper.getInstance().hasRepairerFollowersInLog(log)

                // 生成并展示该条log的变化
                var repairerId: Long? = if (isRepairerVisible) log.detail.repairer_id else -1L
                val repairerFollowerIds: List<Long> = if (isFollowerVisible)
                    QueryUtils.parseLongIds(log.detail.repairer_follower_ids) else emptyList()
                val changeList = arrayListOf<String>()
                // Here and below, an empty string or "-1" in a detail field, and
                // DefaultValues.invalid* for numbers, mean the field was not set in this log.
                if (!TextUtils.isEmpty(log.detail.media_md5_list) && log.detail.media_md5_list != "-1") {
                    changeList.add(buildMediaDesc())
                    showMe = true
                }
                if (!TextUtils.isEmpty(log.detail.check_item_key) && log.detail.check_item_key != "-1") {
                    changeList.add(buildCheckItemDesc(log.detail.check_item_key))
                    showMe = true
                }
                if (!TextUtils.isEmpty(finalDesc) && "-1" != finalDesc) {
                    if (combined) {
                        changeList.add(buildDesc(finalDesc))
                    } else {
                        changeList.add(finalDesc)
                    }
                    showMe = true
                }
                if (log.detail.area_id != DefaultValues.invalidLong) {
                    changeList.add(buildAreaDesc(log.detail.area_id))
                    showMe = true
                }
                // A position counts as set when either coordinate differs from
                // DefaultValues.invalidInt.
                if (log.detail.pos_x != DefaultValues.invalidInt || log.detail.pos_y != DefaultValues.invalidInt) {
                    changeList.add(buildPosDesc())
                    showMe = true
                }
                // Compared against the values carried from the last log that had them, so the
                // first repairer seen yields an "added" line and later ones a "changed" line.
                val desc = buildRepairerDesc(repairerId!!, oldRepairerId, repairerFollowerIds, oldRepairerFollowerIds)
                if (!ListUtil.isEmpty(desc)) {
                    changeList.addAll(desc)
                    showMe = true
                }
                // The stored old value is always in milliseconds, whatever the log's upload flag,
                // because buildPlanEndOnDesc formats it without conversion. A clear (0) stores 0,
                // so the next date that is set reads as added again.
                if (log.detail.plan_end_on != DefaultValues.invalidLong) {
                    changeList.add(buildPlanEndOnDesc(log.detail.plan_end_on, oldPlanEndOn, log.upload_flag))
                    showMe = true
                    // 更新旧变量
                    oldPlanEndOn = if (log.upload_flag == 1) {
                        log.detail.plan_end_on
                    } else {
                        TimeUtils.secondsToMillis(log.detail.plan_end_on)
                    }
                }
                // The baseline moves only when the log carries the field, so logs without it do
                // not reset the comparison.
                if (isRepairerVisible) oldRepairerId = repairerId
                if (isFollowerVisible) oldRepairerFollowerIds = repairerFollowerIds

                // Change lines are joined with "\r\n". A log shown only for its attachments or
                // audio keeps its existing customDesc, and a log with nothing to show is left out.
                if (showMe) {
                    if (!ListUtil.isEmpty(changeList)) {
                        log.customDesc = changeList.joinToString(separator = "\r\n")
                    }
                    realLogList.add(log)
                }
            }
        }
        return realLogList
    }

    /**
     * Uses the area service for the full name, whereas the creation entry uses AreaCache.
     */
    private fun buildAreaDesc(areaId: Long): String {
        return BaseApplication.getAppContext().resources.getString(
            R.string.building_add_area_desc,
            areaBaseService.getAreaFullNameById(areaId))
    }

    /**
     * A missing task or a null status counts as 10. Values 10 and 20 enable photos and 20 alone
     * marks them optional, so 30, for example, disables them.
     */
    fun isIssuePhotoEnabled(taskId: Long): Boolean {
        val photoStatus = getBuildingTask(taskId)?.issue_photo_status ?: 10
        return photoStatus == 10 || photoStatus == 20
    }

    fun isIssuePhotoOptional(taskId: Long): Boolean {
        return (getBuildingTask(taskId)?.issue_photo_status ?: 10) == 20
    }

    /**
     * Null when the issue has no logs; otherwise the audio infos of the first log.
     */
    fun getFirstLogTemplate(issueUuid: String): MutableList<AudioInfo>? {
        return issueUpdateService.getIssueByUuid(issueUuid).getOrNull(0)?.let {
            return FileResourceHelper.getInstance().getAudioInfosFromLog(it)
        }
    }

    /**
     * Returns at most four settings, in the order reason, suggest, potential risk, preventive
     * action, each only if its switch entry is present with AppConstants.yesText. The first loop
     * removes those switch entries from the helper's list and records the flags. Switch entries
     * with any other value stay in the list but are never added.
     */
    fun getIssueCustomSettings(projectId: Long): List<BuildingProjCustomSetting> {
        val resList = arrayListOf<BuildingProjCustomSetting>()
        var settings = ProjCustomSettingHelper.getInstance().getSettingsByProject(projectId, true)
        var issueReasonSwitch = false
        var issueSuggestSwitch = false
        var potentialRiskSwitch = false
        var preventiveActionSwitch = false
        val iter = settings.iterator()
        while (iter.hasNext()) {
            val data = iter.next()
            // 去掉开关项
            if ("PROJ_ISSUE_REASON_SWITCH" == data.s_key && data.value == AppConstants.yesText) {
                iter.remove()
                issueReasonSwitch = true
                continue
            }
            if ("PROJ_ISSUE_SUGGEST_SWITCH" == data.s_key && data.value == AppConstants.yesText) {
                iter.remove()
                issueSuggestSwitch = true
                continue
            }
            if ("PROJ_POTENTIAL_RISK_SWITCH" == data.s_key && data.value == AppConstants.yesText) {
                iter.remove()
                potentialRiskSwitch = true
                continue
            }
            if ("PROJ_PREVENTIVE_ACTION_SWITCH" == data.s_key && data.value == AppConstants.yesText) {
                iter.remove()
                preventiveActionSwitch = true
                continue
            }
        }

        // 按照 reason -> suggest -> potentialRisk -> preventiveAction 的顺序添加
        val orderList = listOf<String>(
            "PROJ_ISSUE_REASON_NAME", "PROJ_ISSUE_SUGGEST_NAME",
            "PROJ_POTENTIAL_RISK_NAME", "PROJ_PREVENTIVE_ACTION_NAME"
            )
        var enabled: Boolean
        // For each name key, the first matching setting is removed and kept only if its switch was
        // on; a key with no setting adds nothing. Example: with reason and potential risk switched
        // on, the result is the reason name setting, then the risk name setting.
        for (key in orderList) {
            if ("PROJ_ISSUE_REASON_NAME" == key) {
                enabled = issueReasonSwitch
            } else if ("PROJ_ISSUE_SUGGEST_NAME" == key) {
                enabled = issueSuggestSwitch
            } else if ("PROJ_POTENTIAL_RISK_NAME" == key) {
                enabled = potentialRiskSwitch
            } else {
                enabled = preventiveActionSwitch
            }
            val iters = settings.iterator()
            while (iters.hasNext()) {
                val data = iters.next()
                if (key == data.s_key) {
                    iters.remove()
                    if (enabled)
                        resList.add(data)
                    break
                }
            }
        }
        return resList
    }

    fun getMemoAudioInfoList(issueUuid: String): MutableList<AudioInfo> {
        var fullLogList = issueUpdateService.getIssueByUuid(issueUuid)
        val resList : MutableList<AudioInfo> = arrayListOf()
        // Only logs with a non-empty memo list contribute, and one AudioInfo per md5 listed. A
        // resource that fails to load is skipped.
        fullLogList?.forEach {
            // Each AudioInfo is marked local and takes the log's client creation time.
            it.takeIf { it.memo_audio_md5_list.isNullOrEmpty() == false }?.let { log ->
                log.memo_audio_md5_list.split(",").mapNotNull { md5 -> FileResourceHelper.getInstance().loadResource(md5) }.forEach { file ->
                    val create = AudioInfo()
                    create.setPath(file.path)
                    create.setMd5(file.md5)
                    create.setLocal(true)
                    create.setCreateTime(log.getClient_create_at())
                    resList.add(create)
                }
            }
        }
        return resList
    }

    /**
     * Resolves the media entries to PhotoInfos and stores them in state through setPhotoInfoList.
     */
    fun setCompatPhotoInfoList(compatMediaMd5List: List<MediaMd5>) {
        fileResourceService.getFileResourcesByIds(compatMediaMd5List).let {
            setPhotoInfoList(it)
        }
    }

    /**
     * The first save uses saveIssueInfo as passed. Each extra position then overwrites areaId,
     * pos_x and pos_y on that same object before saving again. Two extra positions therefore give
     * three saves and leave the caller's saveIssueInfo holding the last position.
     */
    fun saveIssues(saveIssueInfo: SaveIssueInfo, saveDescInfo: SaveDescInfo, multiIssuePositionList: MutableList<BuildingIssue>) {
        BuildingIssueManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo)
        // 下面处理多位置情况
        if (ListUtil.isEmpty(multiIssuePositionList)) {
            return
        }
        for (issue in multiIssuePositionList) {
            saveIssueInfo?.apply {
                areaId = issue.area_id
                pos_x = issue.pos_x
                pos_y = issue.pos_y
            }
            BuildingIssueManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo)
        }
    }

    /**
     * MvRx calls create with the initial state; the view model context is not used.
     */
    companion object : MvRxViewModelFactory<IssueDetailViewModel, IssueDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: IssueDetailState): IssueDetailViewModel {
            return IssueDetailViewModel(state)
        }
    }

    /**
     * Each setter below replaces one state field through a setState reducer, so the new value
     * appears in state only when MvRx runs the reducer, not when the setter returns.
     */
    fun setAreaPath(areaPath: String?) {
        setState {
            copy(areaPath = areaPath)
        }
    }
    fun setAudioInfoList(audioInfoList: MutableList<AudioInfo>?) {
        setState {
            copy(audioInfoList = audioInfoList)
        }
    }
    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState {
            copy(checkItemWholePath = checkItemWholePath)
        }
    }
    fun setDesc(desc: String?) {
        setState {
            copy(desc = desc)
        }
    }
    /**
     * The map passed in is stored as is, so later changes to it by the caller reach the state
     * object.
     */
    fun setExpandMap(expandMap: MutableMap<String, Boolean>) {
        setState {
            copy(expandMap = expandMap)
        }
    }
    fun setIssueLogList(issueLogList: List<BuildingIssueLog>) {
        setState {
            copy(issueLogList = issueLogList)
        }
    }
    fun setIssueReason(issueReason: Long?) {
        setState {
            copy(issueReason = issueReason)
        }
    }
    fun setIssueReasonDetail(issueReasonDetail: String?) {
        setState {
            copy(issueReasonDetail = issueReasonDetail)
        }
    }
    fun setIssueReasonStr(issueReasonStr: String?) {
        setState {
            copy(issueReasonStr = issueReasonStr)
        }
    }
    fun setIssueSuggest(issueSuggest: String?) {
        setState {
            copy(issueSuggest = issueSuggest)
        }
    }
    fun setMemoAudioInfoList(memoAudioInfoList: List<AudioInfo>?) {
        setState {
            copy(memoAudioInfoList = memoAudioInfoList)
        }
    }
    fun setNeedNotifyAudioUI(needNotifyAudioUI: Boolean?) {
        setState {
            copy(needNotifyAudioUI = needNotifyAudioUI)
        }
    }
    fun setNeedNotifyLogAudioUI(needNotifyLogAudioUI: Boolean?) {
        setState {
            copy(needNotifyLogAudioUI = needNotifyLogAudioUI)
        }
    }

    /**
     * Copies the current list into a new one before adding, so the previous state's list is left
     * unchanged; a null list counts as empty.
     */
    fun appendAudioInfo(audioInfo: AudioInfo) {
        setState {
            val tmp = mutableListOf<AudioInfo>()
            this.audioInfoList?.let{ tmp.addAll(it) }
            tmp.add(audioInfo)
            copy(audioInfoList = tmp)
        }
    }

    fun setNeedNotifyMemoAudioUI(needNotifyMemoAudioUI: Boolean?) {
        setState {
            copy(needNotifyMemoAudioUI = needNotifyMemoAudioUI)
        }
    }

    /**
     * A null description counts as empty, so the result is then just appendDesc.
     */
    fun appendDesc(appendDesc: String) {
        setState {
            val tmp = StringBuilder()
            this.desc?.let { tmp.append(it) }
            tmp.append(appendDesc)
            copy(desc = tmp.toString())
        }
    }

    fun setOrderOfSeverity(orderOfSeverity: Int?) {
        setState {
            copy(orderOfSeverity = orderOfSeverity)
        }
    }

    /**
     * Same copy-then-add as appendAudioInfo, applied to the memo audio list.
     */
    fun appendMemoAudioInfo(audioInfo: AudioInfo) {
        setState {
            val tmp = mutableListOf<AudioInfo>()
            this.memoAudioInfoList?.let{ tmp.addAll(it) }
            tmp.add(audioInfo)
            copy(memoAudioInfoList = tmp)
        }
    }

    /**
     * Stores a mutable copy, so the caller's list is not shared with state.
     */
    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState {
            copy(photoInfoList = infoList.toMutableList())
        }
    }
    fun setPotentialRisk(potentialRisk: String?) {
        setState {
            copy(potentialRisk = potentialRisk)
        }
    }
    fun setPreventiveActionDetail(preventiveActionDetail: String?) {
        setState {
            copy(preventiveActionDetail = preventiveActionDetail)
        }
    }
    fun setRepairFollowerUserList(repairFollowerUserList: MutableList<User>?) {
        setState {
            copy(repairFollowerUserList = repairFollowerUserList)
        }
    }
    /**
     * Set by updateRepairTime: true when the deadline is at most one day away from the calibrated
     * server time.
     */
    fun setRepairTimeHighLine(repairTimeHighLine: Boolean) {
        setState {
            copy(repairTimeHighLine = repairTimeHighLine)
        }
    }
    fun setRepairTimeStr(repairTimeStr: String?) {
        setState {
            copy(repairTimeStr = repairTimeStr)
        }
    }
    fun setRepairerUserList(repairUserList: List<User>?) {
        setState {
            copy(repairUserList = repairUserList)
        }
    }
    fun setResponsibleName(responsibleName: String?) {
        setState {
            copy(responsibleName = responsibleName)
        }
    }
    fun setTileTip(tileTip: String?) {
        setState {
            copy(tileTip = tileTip)
        }
    }
}
