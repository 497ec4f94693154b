/*
 * A view model for an issue detail screen that keeps what the screen shows in an IssueDetailState
 * and changes it only through setState copies. Lookup methods call services that ARouter resolves
 * and hand the results straight back to the caller. Call initState first: it fills in the
 * description, the category name path and the list of selectable conditions. On save, saveIssue
 * writes the photo and audio file records, updates the issue with its description and marks the
 * top category as updated. updateTaskCategory can also recompute and store the category's check
 * status.
 */
package cn.nordalix.polling.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssueLog
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.group.PollingGroupSettingService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.issue.SaveDescBO
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ObjectUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import app.db.QueryUtils
import app.name.UserSession
import polling.filter.PollingIssueHelper
import polling.filter.PollingRoleChecker
import com.alibaba.android.arouter.launcher.ARouter
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.nordalix.audiorecordsdk.domain.AudioInfo
import java.util.Date

/**
 * Getters such as getIssue, getTask and getUser return service results and leave state alone,
 * while the set, append and update methods change only the state fields they name.
 */
class IssueDetailViewModel(issueDetailState: IssueDetailState) :
    MvRxStateViewModel<IssueDetailState>(issueDetailState) {

    private val loading = MutableLiveData(false)
    /**
     * Each service is looked up by its interface class when the view model is built. If navigation
     * returns null, the non-null cast throws and construction fails.
     */
    private val issueService: PollingIssueService =
        (ARouter.getInstance().navigation(PollingIssueService::class.java) as PollingIssueService)
    private val taskService: PollingTaskService =
        (ARouter.getInstance().navigation(PollingTaskService::class.java) as PollingTaskService)
    private val categoryService: CategoryBaseService =
        (ARouter.getInstance().navigation(CategoryBaseService::class.java) as CategoryBaseService)
    private val checkItemService: CheckItemService =
        (ARouter.getInstance().navigation(CheckItemService::class.java) as CheckItemService)
    private val areaService: AreaBaseService =
        (ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService)
    private val userService: UserService =
        (ARouter.getInstance().navigation(UserService::class.java) as UserService)
    private val fileResourceService: FileResourceService =
        (ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService)
    private val categoryScoreRuleService: CategoryScoreRuleService =
        (ARouter.getInstance().navigation(CategoryScoreRuleService::class.java) as CategoryScoreRuleService)
    private val taskTopCategoryService: TaskTopCategoryService =
        (ARouter.getInstance().navigation(TaskTopCategoryService::class.java) as TaskTopCategoryService)
    private val categoryCheckResultService: CategoryCheckResultService =
        (ARouter.getInstance()
            .navigation(CategoryCheckResultService::class.java) as CategoryCheckResultService)
    private val projectService: ProjectService =
        (ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService)
    private val groupSettingService: PollingGroupSettingService =
        (ARouter.getInstance()
            .navigation(PollingGroupSettingService::class.java) as PollingGroupSettingService)
    private val teamService: TeamService =
        (ARouter.getInstance().navigation(TeamService::class.java) as TeamService)

    /**
     * Does nothing unless both context and categoryKey are present. A null issue still continues,
     * with a null description and a null condition. The three state updates are queued as separate
     * setState calls.
     */
    fun initState(context: Context?, issue: PollingIssue?, categoryKey: String?) {
        if (context == null) {
            return
        }
        if (categoryKey == null) {
            return
        }
        setDesc(issue?.desc)
        val categoryPath = getCategoryPath(categoryKey)
        setCheckItemWholePath(categoryPath)

        updateSelectableCondition(context, categoryKey, issue?.condition)
    }

    private fun getCategoryPath(categoryKey: String): String {
       return categoryService.getCategoryNamePath(categoryKey)
    }

    fun getIssue(issueUuid: String): PollingIssue? {
        return issueService.getIssue(issueUuid)
    }

    fun getProjectName(issue: PollingIssue?): String {
        if (issue == null) {
            return ""
        }
        return projectService.getProjectName(issue.project_id)
    }

    /**
     * Like the other one-field setters here, this queues a copy of the current state with only
     * that field replaced.
     */
    fun setTileTip(tip: String?) = setState {
        copy(tileTip = tip)
    }

    fun getTask(taskId: Long?): PollingTask? {
        if (taskId == null) {
            return null
        }
        return taskService.getTask(taskId)
    }

    fun getCategory(categoryKey: String?): Category? {
        if (categoryKey == null) {
            return null
        }
        return categoryService.getCategoryByKey(categoryKey)
    }

    /**
     * Returns the first check item of the category, or null when the service returns null or an
     * empty list.
     */
    fun getCheckItem(categoryKey: String?): CheckItem? {
        if (categoryKey == null) {
            return null
        }
        val checkItemList = checkItemService.queryCheckItemsByCategoryKey(categoryKey)
        return checkItemList?.getOrNull(0)
    }

    private fun setCheckItemWholePath(path: String) = setState {
        copy(checkItemWholePath = path)
    }

    /**
     * Unlike getArea, a null id is passed on to the service instead of being answered here.
     */
    fun getAreaPath(areaId: Long?): String {
        return areaService.getAreaFullNameById(areaId)
    }

    fun getArea(areaId: Long?): Area? {
        if (areaId == null) {
            return null
        }
        return areaService.getArea(areaId)
    }

    fun setAreaPath(path: String?) = setState {
        copy(areaPath = path)
    }

    /**
     * True only when the status is 30 and the current session user id is among the ids that
     * QueryUtils.parseLongIds reads from repairerIds. For example, status 50 gives false whatever
     * the ids are.
     */
    fun isRepairer(status: Int?, repairerIds: String): Boolean {
        if (status == null) {
            return false
        }
        if (status != 30) {
            return false
        }
        val userId = UserSession.getInstance().userId
        val set = QueryUtils.parseLongIds(repairerIds)
        return set.contains(userId)
    }

    /**
     * Needs all three: a current team, the user listed as a repairer, and a group setting for that
     * team whose fixer_finish is true. A missing setting gives false through the == true
     * comparison.
     */
    private fun isFixer(repairerIdListStr: String): Boolean {
        val team = teamService.getCurrentTeam()
        if (team != null) {
            val teamId = team.id
            val userId = UserSession.getInstance().userId
            val repairerIdList = QueryUtils.parseLongIds(repairerIdListStr)
            if (repairerIdList.contains(userId)) {
                val pollingGroupSettingService =
                    groupSettingService.getGroupSetting(teamId)
                return pollingGroupSettingService?.fixer_finish == true
            }
        }
        return false
    }

    /**
     * Only status 30 can allow repair. The issue's creator may always repair at that status.
     * Anyone else must pass isFixer. The inner return true leaves the function directly, so it
     * skips the if-expression's value.
     */
    fun canRepair(status: Int?, creatorId: Long?, repairerIds: String): Boolean {
        if (status == null) {
            return false
        }
        return if (status == 30) {
            val currentUserId = UserSession.getInstance().userId
            if (ObjectUtil.isEqual(currentUserId, creatorId)) {
                return true
            } else isFixer(repairerIds)
        } else {
            false
        }
    }

    /**
     * Needs status 50, a non-null privilege list and either role three or role one from
     * PollingRoleChecker.
     */
    fun isReworkNeeded(status: Int?, taskRolePrivilegeList: List<Int>?): Boolean {
        return status == 50 && taskRolePrivilegeList != null
                && (PollingRoleChecker.hasRoleThree(
            taskRolePrivilegeList
        ) || PollingRoleChecker.hasRoleOne(taskRolePrivilegeList))
    }

    fun setRepairTimeStr(str: String?)  = setState {
        copy(repairTimeStr = str)
    }

    private fun setRepairTimeHighLine(b: Boolean) = setState {
        copy(repairTimeHighLine = b)
    }

    /**
     * The deadline text comes from PollingIssueHelper. The highlight compares the deadline with
     * server-calibrated time, not the device clock. A daysBetween result of 1, 0 or anything lower
     * sets the highlight, and 2 or more clears it.
     */
    fun updateRepairTime(
        context: Context?,
        status: Int?,
        repairTime: Long
    ) {
        val repairTimeStr =
            PollingIssueHelper.getDeadlineText(
                context,
                repairTime,
                status
            )
        setRepairTimeStr(repairTimeStr)
        // 日期高亮：距离当前时间少于两天
        if (TimeUtils.daysBetween(
                Date(
                    ServerTimeHelper.getCalibratedTimeMillis()
                ), Date(repairTime)
            ) <= 1
        ) {
            setRepairTimeHighLine(true)
        } else {
            setRepairTimeHighLine(false)
        }
    }

    /**
     * audio_md5_list is split on commas, so "a,b" gives ["a","b"]. Each file resource the service
     * finds for those md5s becomes an AudioInfo marked as saved and stamped with the log's
     * create_time. The output follows the service's order.
     */
    fun getLogAudioInfoList(issueLog: PollingIssueLog): List<AudioInfo> {
        val logAudioMD5List: MutableList<String> =
            ArrayList()
        if (!TextUtils.isEmpty(issueLog.audio_md5_list)) {
            issueLog.audio_md5_list?.let {
                logAudioMD5List.addAll(it.split(
                    ","))
            }
        }
        val logAudioFileResourceList: List<FileResource> =
            fileResourceService.getResourcesByMd5s(logAudioMD5List)
        val logAudioInfoList: MutableList<AudioInfo> = ArrayList()
        // When there are no md5s, whatever the service returned is ignored and the list stays
        // empty.
        if (!logAudioMD5List.isEmpty()) {
            for (fileResource in logAudioFileResourceList) {
                val audioInfo = AudioInfo()
                audioInfo.setMd5(fileResource.md5)
                audioInfo.setPath(fileResource.path)
                audioInfo.setSaved(true)
                audioInfo.setCreateTime(issueLog.create_time)
                logAudioInfoList.add(audioInfo)
            }
        }
        return logAudioInfoList
    }

    /**
     * The comma-style id string is parsed into a list of longs, which filters the user query.
     */
    fun getUserList(idStr: String): List<User> {
        val userFilterCondition = UserFilterCondition()
        userFilterCondition.setIdList(QueryUtils.parseLongIds(idStr))
        return userService.queryUsers(userFilterCondition)
    }

    fun setRepairerUserList(userList: MutableList<User>?) = setState {
        copy(repairUserList = userList)
    }

    fun getUser(userId: Long): User? {
        return userService.getUser(userId)
    }

    fun setRepairFollowerUserList(userList: MutableList<User>?) = setState {
        copy(repairFollowerUserList = userList)
    }

    fun setDesc(desc: String?) = setState {
        copy(desc = desc)
    }

    private fun setIssueLogList(issueLogList: MutableList<PollingIssueLog>) = setState {
        copy(issueLogList = issueLogList)
    }

    /**
     * A null uuid is a no-op, so nothing is deleted.
     */
    fun deleteIssue(issueUUID: String?) {
        if (issueUUID == null) {
            return
        }
        issueService.deleteIssue(issueUUID)
    }

    fun getFileResource(md5: String): FileResource? {
        return fileResourceService.getFileResourceByPath(md5)
    }

    fun setAudioInfoList(audioInfoList: MutableList<AudioInfo>?) = setState {
        copy(audioInfoList = audioInfoList)
    }

    /**
     * The list holds the score rule names from the service, followed by the "not reduce" string as
     * the final entry. With 3 rule names the list has 4 entries: condition -2 selects index 3,
     * condition 1 selects 1, and null selects -1. The raw condition value is stored unchanged next
     * to the selection.
     */
    private fun updateSelectableCondition(
        context: Context, categoryKey: String?,
        condition: Int?
    ) {
        val conditionStringList = mutableListOf<String>()
        val categoryScoreRuleNameList: List<String>? =
            categoryScoreRuleService.getConditionArray(categoryKey)
        // A null or empty rule list leaves only the "not reduce" entry, so -2 then maps to index
        // 0.
        if (categoryScoreRuleNameList != null && !ListUtil.isEmpty(categoryScoreRuleNameList)) {
            conditionStringList.addAll(categoryScoreRuleNameList)
        }
        conditionStringList.add(
            context.resources.getString(R.string.polling_add_record_not_reduce)
        )
        val newSelectedPosition = adjustSelectedPosition(conditionStringList.size, condition)
        setState {
            copy(
                selectedPosition = newSelectedPosition ?: -1,
                condition = condition,
                selectableConditionList = conditionStringList
            )
        }
    }

    // -2 stands for the last entry ("not reduce")
    private fun adjustSelectedPosition(
        categoryScoreRuleNameCount: Int,

        position: Int?
    ): Int? {
        // Any other value, including null or an index outside the list, passes through unchanged.
        var newSelectedPosition: Int? = position
        if (position != null && position == -2) {
            newSelectedPosition = categoryScoreRuleNameCount - 1
        }
        return newSelectedPosition
    }

    /**
     * Stores the raw position as the condition without mapping -2 and without touching
     * selectedPosition.
     */
    fun updateCondition(position: Int?) {
        setState {
            copy(
                condition = position
            )
        }
    }

    /**
     * This reverses adjustSelectedPosition: picking the "not reduce" name gives -2, and any other
     * name keeps the condition it was given. Without a context the string cannot be read, so -2 is
     * returned.
     */
    fun resolveCondition(
        context: Context?,
        conditionName: String?,
        condition: Int?
    ): Int? {
        var returnCondition = condition
        if (context == null) {
            return -2
        }
        if (conditionName == context.resources.getString(R.string.polling_add_record_not_reduce)) {
            returnCondition = -2
        }
        return returnCondition
    }

    /**
     * Null or empty input gives a new empty list. Otherwise the comma-split tokens go to
     * getResourcesByPaths, and its result is returned as it comes.
     */
    fun md5ListToPhotoInfoList(photoMD5Str: String?): MutableList<PhotoInfo> {
        if (photoMD5Str == null || TextUtils.isEmpty(photoMD5Str)) {
            return ArrayList()
        }
        val md5List =
            photoMD5Str.split(",")
        return fileResourceService.getResourcesByPaths(md5List)
    }

    /**
     * The logs are loaded by uuid. If none have content, both state and expandMap stay as they
     * were. Otherwise the caller's map is cleared in place and every remaining log's uuid is set
     * to true before the map is pushed into state.
     */
    fun expandIssueLogs(
        uuid: String?,
        issueUUID: String?,
        expandMap: HashMap<String, Boolean>
    ) {
        if (uuid == null) {
            return
        }
        val taskLogList: MutableList<PollingIssueLog> = getNonEmptyIssueLogs(uuid)
        if (!ListUtil.isEmpty(taskLogList)) {
            setIssueLogList(taskLogList)

            expandMap.clear()
            // mapTo is used only for its side effect on expandMap, and the list it builds is
            // thrown away.
            taskLogList.mapTo(mutableListOf()){
                expandMap[it.uuid] = true
            }
            setExpandMap(expandMap)

        }
    }

    /**
     * Keeps only logs that have a description, an attachment md5 list or an audio md5 list. A null
     * uuid gives an empty list without a query.
     */
    private fun getNonEmptyIssueLogs(issueUUID: String?): MutableList<PollingIssueLog> {
        if (issueUUID == null) {
            return mutableListOf()
        }
        val taskLogList = issueService.findIssuesByUuid(issueUUID)
        return taskLogList
            .filter {
                (!TextUtils.isEmpty(it.desc) || !TextUtils.isEmpty(it.attachment_md5_list) || !TextUtils.isEmpty(
                    it.audio_md5_list
                ))
            }.toMutableList()
    }

    fun setExpandMap(expandMap: MutableMap<String, Boolean>) = setState {
        copy(expandMap = expandMap)
    }

    fun setNeedNotifyLogAudioUI(needNotifyLogAudioUI: Boolean?) = setState {
        copy(needNotifyLogAudioUI = needNotifyLogAudioUI)
    }

    fun setNeedNotifyAudioUI(needNotifyAudioUI: Boolean?) = setState {
        copy(needNotifyAudioUI = needNotifyAudioUI)
    }

    fun savePhotoInfoList(photoInfoList: List<PhotoInfo>) {
        fileResourceService.saveFileResources(photoInfoList)
    }

    /**
     * Returns the project's areas whose fatherId is 0, or an empty list when there is no project
     * id.
     */
    fun getAreaList(projectId: Long?): List<Area> {
        if (projectId == null) {
            return emptyList()
        }
        val areaFilterCondition =
            AreaFilterCondition()
        areaFilterCondition.projectId = projectId
        areaFilterCondition.fatherId = 0L
        return areaService.queryAreas(areaFilterCondition)
    }

    /**
     * Stops silently without a task, without a category, without a privileged role, or when
     * computeCategoryStatus gives null. Otherwise it saves the computed status and then sets the
     * top category's updated flag.
     */
    fun updateTaskCategory(
        task: PollingTask?, issueCategory: Category?,
        taskRolePrivilegeList: List<Int>?
    ) {
        if (task == null) {
            return
        }
        if (issueCategory == null) {
            return
        }
        if (!PollingRoleChecker.hasPrivilegedRole(taskRolePrivilegeList)) {
            return
        }
        val categoryResult = computeCategoryStatus(
            task.id,
            issueCategory.key
        ) ?: return
        categoryCheckResultService.saveStatus(
            task,
            issueCategory, categoryResult
        )

        taskTopCategoryService.updateUpdatedFlag(
            task.id,
            issueCategory.key, true
        )
    }

    /**
     * Counts the task's issues in this category with status 20, 30, 50 or 60. A count of 0 gives
     * 1, and any other count, such as 3, gives 2. For a missing top category or another task_type
     * the result is null, so the caller writes nothing.
     */
    private fun computeCategoryStatus(taskId: Long, categoryKey: String): Int? {
        var result: Int? = null
        val taskTopCategory = taskTopCategoryService.loadCategoryByKey(taskId, categoryKey)
        // Only top categories of task type 0 are rated by their open issues
        if (taskTopCategory != null && taskTopCategory.task_type == 0) {
            val pollingIssueFilterCondition =
                PollingIssueFilterCondition()
            pollingIssueFilterCondition.taskId = taskId
            pollingIssueFilterCondition.categoryKey = categoryKey

            pollingIssueFilterCondition.statusList = listOf(20, 30, 50, 60)
            val count = issueService.countIssues(pollingIssueFilterCondition)
            result = if (count == 0L) {
                1
            } else {
                2
            }
        }
        return result
    }

    /**
     * Any null argument or a missing top category gives false. Otherwise
     * CategoryCheckResultService.canCheck decides for the current session user.
     */
    fun checkCategoryPermission(
        task: PollingTask?, categoryKey: String?,
        taskRolePrivilegeList: List<Int>?
    ): Boolean {
        if (task == null) {
            return false
        }
        if (categoryKey == null) {
            return false
        }
        if (taskRolePrivilegeList == null) {
            return false
        }
        val taskTopCategory =
            taskTopCategoryService.loadCategoryByKey(task.id, categoryKey)
                ?: return false
        val userId = UserSession.getInstance().userId

        return categoryCheckResultService.canCheck(
            task,
            taskTopCategory,
            userId,
            taskRolePrivilegeList
        )
    }

    /**
     * The null guards come before buildSaveDescResult, so null input writes no file resources. The
     * file records are updated before the issue that refers to them, and only then is the category
     * flagged as updated.
     */
    fun saveIssue(
        issueUUID: String?,
        saveIssueBO: SaveIssueBO?,
        saveDescBO: SaveDescBO
    ) {
        if (issueUUID == null) {
            return
        }
        if (saveIssueBO == null) {
            return
        }
        val saveDescResultBO = buildSaveDescResult(saveDescBO)

        issueService.updateIssueWithDesc(issueUUID, saveIssueBO, saveDescResultBO)

        taskTopCategoryService.updateUpdatedFlag(
            saveIssueBO.taskId,
            saveIssueBO.category.key, true
        )
    }

    /**
     * The description is copied as it is. Photos and audio each become FileResource records that
     * are updated in bulk, and their md5s are joined with commas, the same separator the readers
     * in this class split on. Photo md5s that are null are skipped, so a, null, b gives "a,b".
     * Audio md5s are added without that check. With no photos or no audio, the matching md5 string
     * is left unset.
     */
    private fun buildSaveDescResult(saveDescBO: SaveDescBO): SaveDescResultBO {
        val saveDescResultBO = SaveDescResultBO()
        saveDescResultBO.desc = saveDescBO.desc

        val mPhotoInfoList = saveDescBO.photoInfoList
        if (!ListUtil.isEmpty(mPhotoInfoList)) {
            val fileResourceList: MutableList<FileResource> =
                ArrayList<FileResource>()
            for (mPhotoInfo in mPhotoInfoList!!) {
                val fileResource = FileResource()
                fileResource.md5 = mPhotoInfo.md5
                fileResource.path = mPhotoInfo.path
                fileResource.url = mPhotoInfo.url
                fileResourceList.add(fileResource)
            }
            fileResourceService.updateFileResources(fileResourceList)
            val md5List: MutableList<String> =
                ArrayList<String>()
            for (photoInfo in mPhotoInfoList) {
                photoInfo.md5?.let { md5List.add(it) }
            }
            val md5Str = TextUtils.join(",", md5List)
            saveDescResultBO.photoMd5Str = md5Str
        }

        val myAudioInfoList = saveDescBO.audioInfoList
        if (!ListUtil.isEmpty(myAudioInfoList)) {
            val fileResourceList: MutableList<FileResource> =
                ArrayList<FileResource>()
            for (mPhotoInfo in myAudioInfoList!!) {
                val fileResource = FileResource()
                fileResource.md5 = mPhotoInfo.md5
                fileResource.path = mPhotoInfo.path
                fileResource.url = ""
                fileResourceList.add(fileResource)
            }

            fileResourceService.updateFileResources(fileResourceList)
            val audioMD5View: MutableList<String> =
                ArrayList<String>()
            for (audioInfo in myAudioInfoList) {
                audioMD5View.add(audioInfo.md5)
            }
            val audioMD5Str = TextUtils.join(",", audioMD5View)
            saveDescResultBO.audioMd5Str = audioMD5Str
        }
        return saveDescResultBO
    }

    /**
     * Builds a new list from the current state's audio instead of changing it in place, and
     * appends the new item at the end. A null list starts a fresh one.
     */
    fun appendAudioInfo(audioInfo: AudioInfo
    ) = setState {
        val newAudioList = mutableListOf<AudioInfo>()
        audioInfoList?.let {
            newAudioList.addAll(it)
        }
        newAudioList.add(audioInfo)
        copy(
            audioInfoList = newAudioList
        )
    }

    /**
     * Joins the text with no separator, so "abc" plus "de" gives "abcde". A null description
     * counts as empty.
     */
    fun appendDesc(appendDesc: String) = setState {
        val newContent = StringBuilder()
        desc?.let {
            newContent.append(it)
        }
        val newDesc = newContent.append(appendDesc).toString()
        copy(
            desc = newDesc
        )
    }

    /**
     * The MvRx factory builds the view model directly from the initial state it is given.
     */
    companion object: MvRxViewModelFactory<IssueDetailViewModel, IssueDetailState>{
        override fun create(
            viewModelContext: ViewModelContext,
            state: IssueDetailState
        ): IssueDetailViewModel {
             return IssueDetailViewModel(state)
        }
    }
}
