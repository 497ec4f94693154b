/*
 * Backs the add-issue screen as an MvRx view model. It keeps the form's values in AddIssueState,
 * and each setter or append method replaces that state with a modified copy. It also answers
 * lookups from services resolved through ARouter: tasks, areas, categories, label maps, users,
 * partners and settings. saveMultiIssues writes the finished issue once, then once more for each
 * extra position. loadIssueTemplates publishes through the issueTemplateState LiveData. A random
 * sessionId is fixed for the life of each instance.
 */
package cn.nordalix.house.ui.epoxy.vm

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.base2.DefaultValues
import app.db.QueryUtils
import app.house.helper.HouseIssueHelper
import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission
import app.name.UserSession
import app.setting.SettingManager
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.db.dataobject.common.CategoryType
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CategoryTypeService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.PartnerProjectService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.base.category.CategoryExtraService
import cn.nordalix.brirevio.service.common.CustomSettingService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.IssueFieldSettingHelper
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.biz.service.issue.IssueConditionSettingService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.PopupWindowHelper2
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.nordalix.audiorecordsdk.domain.AudioInfo
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.UUID
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Every state change goes through setState with copy, so the previous AddIssueState object is
 * never altered in place.
 */
class AddIssueViewModel(addIssueState: AddIssueState) : MvRxStateViewModel<AddIssueState>(addIssueState) {
    /**
     * Each service is looked up once, at construction, by its interface class through ARouter
     * navigation, and is reused for every call after that.
     */
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val userService = ARouter.getInstance().navigation(UserService::class.java)
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val categoryNecessaryLogService: CategoryNecessaryLogService = ARouter.getInstance().navigation(CategoryNecessaryLogService::class.java)
    private val categoryExtraService: CategoryExtraService = ARouter.getInstance().navigation(CategoryExtraService::class.java)
    private val categoryTypeService = ARouter.getInstance().navigation(CategoryTypeService::class.java)
    private val categoryLabelService = ARouter.getInstance().navigation(CategoryLabelService::class.java)
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val settingService = ARouter.getInstance().navigation(SettingService::class.java)
    private val issueConditionSettingService = ARouter.getInstance().navigation(IssueConditionSettingService::class.java)
    private val customSettingService = ARouter.getInstance().navigation(CustomSettingService::class.java)
    private val partnerProjectService = ARouter.getInstance().navigation(PartnerProjectService::class.java)
    /**
     * Starts false and is handed out through getRepairTimeHighLine.
     */
    private val repairTimeHighLine = MutableLiveData(false)
    /**
     * Holds the last template list published by loadIssueTemplates and has no value until that
     * method succeeds once.
     */
    private val issueTemplateState = MutableLiveData<List<HouseIssueFieldSetting>>()
    /**
     * A new UUID is made per view model instance, so it stays stable across calls to getSessionId
     * for one screen.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    /**
     * MvRx calls create with the initial state, and the factory ignores viewModelContext.
     */
    companion object : MvRxViewModelFactory<AddIssueViewModel, AddIssueState> {
        override fun create(viewModelContext: ViewModelContext, state: AddIssueState): AddIssueViewModel? {
            return AddIssueViewModel(state)
        }
    }

    /**
     * Collects repairer users from TaskRolePermission for the given value, with a null or empty
     * result giving an empty list. Duplicates are removed through a HashSet, which means User's
     * equals and hashCode decide what counts as a duplicate and the returned order is not the
     * source order.
     */
    private fun getDistinctLabelIds(modeExtStatus: Long): List<User> {
        val distinctLabelIds: MutableList<User> = ArrayList()
        val taskRepairerList = TaskRolePermission.getInstance().getTaskRepairerIds(modeExtStatus)
        if (!ListUtil.isEmpty(taskRepairerList)) {
            distinctLabelIds.addAll(taskRepairerList!!)
        }
        val uniqueLabelIdsSet = HashSet<User>()
        uniqueLabelIdsSet.addAll(distinctLabelIds)
        return ArrayList(uniqueLabelIdsSet)
    }

    /**
     * Private, so only updateRepairTime sets the highlight flag in state.
     */
    private fun setRepairTimeHighLine(repairTimeHighLine: Boolean) {
        setState { copy(repairTimeHighLine = repairTimeHighLine) }
    }

    fun getIssueTemplateState(): MutableLiveData<List<HouseIssueFieldSetting>> {
        return this.issueTemplateState
    }

    fun setTileTip(tileTip: String?) {
        setState { copy(tileTip = tileTip) }
    }

    /**
     * A null type id returns null without querying the service.
     */
    fun getCategoryType(typeId: Long?): CategoryType? {
        if (typeId == null) {
            return null
        }
        return categoryTypeService.getCategoryType(typeId.toLong())
    }

    /**
     * A missing task counts as status 10. Statuses 10 and 20 both give true, so a status of 30
     * gives false and a task that cannot be found gives true.
     */
    fun isPhotoRequired(taskId: Long): Boolean {
        val task = getHouseTask(taskId)
        val issuePhotoStatus: Int = task?.issue_photo_status ?: 10
        return issuePhotoStatus == 10 || issuePhotoStatus == 20
    }

    fun getCategoryWholePathName2(key: String): String {
        return categoryBaseService.getCategoryNamePath(key)
    }

    /**
     * Returns null when the area id is null or 0, when the task id is null or
     * DefaultValues.invalidLong, when the area has no "area_class" label map, or when the task has
     * no root_category_key.
     */
    fun getMappedCheckItemIds(areaId: Long?, taskId: Long?): List<Long>? {
        if (areaId == null || areaId == 0L || taskId == null || taskId == DefaultValues.invalidLong) {
            return null
        }
        val queryCategoryLabelMap = categoryLabelService.queryCategoryLabelMap(areaId.toLong(), "area_class")
        val task = taskService.getTask(taskId)
        val rootKey = task?.root_category_key
        return if (queryCategoryLabelMap == null || rootKey == null) {
            null
        } else {
            val labelId = queryCategoryLabelMap.label_id
            // The area's label_id is used to fetch its "check_item" maps under the task's root
            // category key.
            val maps = categoryLabelService.queryCategoryLabelMaps(labelId, "i_", "check_item", rootKey)
            val checkItemIds = HashSet<Long>()
            if (maps != null) {
                for (map in maps) {
                    // Mapped values that do not parse as Long are skipped, and the set removes
                    // repeats: mapped values "12", "12" and "x" give [12].
                    map.mapped?.toLongOrNull()?.let { checkItemIds.add(it) }
                }
            }
            ArrayList(checkItemIds)
        }
    }

    fun getCheckItemName(checkItemKey: String?): String? {
        if (checkItemKey == null) {
            return null
        }
        val checkItem = checkItemService.queryCheckItemByKey(checkItemKey)
        return checkItem?.name
    }

    fun getTeamId(): Long? {
        val team = teamService.getCurrentTeam()
        return team?.id
    }

    /**
     * The extra of the "check_item" field setting is read as an Int, falling back to 10 when the
     * setting is missing or its extra is not numeric.
     */
    fun getCheckItemExtraValue(): Int {
        val checkItemSetting = IssueFieldSettingHelper.getFieldSettingById("check_item")
        return checkItemSetting?.extra?.toIntOrNull()
                ?: 10
    }

    /**
     * Keeps only label classes that are both required for the area and have at least one map for
     * rootCategoryKey. A null class list from the service gives null.
     */
    fun getCategoryLabelClsList(areaId: Long, rootCategoryKey: String): List<CategoryLabelCls>? {
        val requiredLabelClsIds = IssueDataHelper.getInstance().listRequiredLabelClsIds(areaId)
        // Requires a current team, because the !! throws when getCurrentTeam returns null.
        val labelClsAllList = categoryLabelService.queryCategoryLabelClsList(teamService.getCurrentTeam()!!.id, 0)
        val filteredLabelClsIds = labelClsAllList?.filter { categoryLabelCls ->
            requiredLabelClsIds.contains(categoryLabelCls.id)
        }
        // Runs one map query per remaining label class.
        val needFillLabelClsList = filteredLabelClsIds?.filter { categoryLabelCls ->
            val maps = categoryLabelService.queryCategoryLabelMapsByIds(
                    mutableListOf(rootCategoryKey),
                    categoryLabelCls.id)
            !maps.isNullOrEmpty()
        }
        return needFillLabelClsList
    }

    /**
     * When the project has no condition settings, three default conditions with ids 1, 2 and 3 are
     * built from string resources. Otherwise each setting becomes an item of its value and name.
     */
    fun getBuildingConditionList(context: Context, projectId: Long): List<BasicItemEntity> {
        val buildingConditionList: MutableList<BasicItemEntity>
        val conditionSettingList = issueConditionSettingService.getConditionSettings(projectId)
        if (ListUtil.isEmpty(conditionSettingList)) {
            buildingConditionList = ArrayList()
            val normalIssueCondition = BasicItemEntity(
                    1,
                    context.resources.getString(R.string.building_issue_condition_1)
            )
            buildingConditionList.add(normalIssueCondition)
            val badIssueCondition = BasicItemEntity(
                    2,
                    context.resources.getString(R.string.building_issue_condition_2)
            )
            buildingConditionList.add(badIssueCondition)
            val worseIssueCondition = BasicItemEntity(
                    3,
                    context.resources.getString(R.string.building_issue_condition_3)
            )
            buildingConditionList.add(worseIssueCondition)
        } else {
            buildingConditionList = conditionSettingList.map {
                BasicItemEntity(it.value, it.name) }.toMutableList()
        }
        return buildingConditionList
    }

    /**
     * A null project id returns null, as does a project with no partner user record.
     */
    fun getPartnerId(projectId: Long?): Long? {
        if (projectId == null) {
            return null
        }
        val partnerProjectUser = partnerProjectService.getPartnerProjectUser(projectId)
        return partnerProjectUser?.partner_id
    }

    /**
     * A null project id returns null without querying.
     */
    fun getPartnerName(projectId: Long?): String? {
        if (projectId == null) {
            return null
        }
        return partnerProjectService.getPartnerProjectName(projectId)
    }

    fun getFilePathByMd5(md5: String): String {
        return fileResourceService.getFilePathByMd5(md5)
    }

    fun getSessionId(): String {
        return sessionId
    }

    fun getSettingValue(projectId: Long, key: String): String? {
        return settingService.getProjectSettingValue(projectId, key)
    }

    //当前项目角色用户
    fun getUserIdsString(teamId: Long, projectId: Long): String {
        // Intersects the partner project's user_ids with the ids of the distinct repairer users.
        // It returns the matches joined by QueryUtils.joinLongIds, or an empty string when there
        // is no partner record or no match.
        val partnerProjectUser = partnerProjectService.findPartnerProjectUser(projectId)
        val projectUserIds = partnerProjectUser?.user_ids
        val distinctLabelIds = getDistinctLabelIds(teamId)
        val uniqueLabelIds: MutableList<Long> = ArrayList()
        for (user in distinctLabelIds) {
            uniqueLabelIds.add(user.id)
        }
        // Order follows projectUserIds, and an id repeated there is added again. For example,
        // project ids [5, 9, 5] with repairer ids [5] give [5, 5].
        val matchedUniqueLabelIds = projectUserIds?.let { projectIds ->
            ArrayList<Long>().apply {
                for (id in projectIds) {
                    if (uniqueLabelIds.contains(id)) {
                        add(id)
                    }
                }
            }
        }
        return if (!ListUtil.isEmpty(matchedUniqueLabelIds)) QueryUtils.joinLongIds(matchedUniqueLabelIds) else ""
    }

    fun getHouseTask(taskId: Long): HouseTask? {
        return taskService.getTask(taskId)
    }

    /**
     * Prefers the task's print_tag when it is non-empty, otherwise uses its name. A null id or a
     * missing task gives an empty string.
     */
    fun getTaskDisplayName(taskId: Long?): String {
        if (taskId == null) {
            return ""
        }
        val task = taskService.getTask(taskId) ?: return ""
        val taskPrintTag = task.print_tag
        return if (!TextUtils.isEmpty(taskPrintTag)) taskPrintTag!! else task.name
    }

    fun getUser(userId: Long): User? {
        return userService.getUser(userId)
    }

    /**
     * The id string is parsed back into a list with QueryUtils.parseLongIds, the counterpart of
     * the joining used in getUserIdsString.
     */
    fun getUsersByIds(idStr: String): List<User> {
        val userFilterCondition = UserFilterCondition()
        userFilterCondition.idList = QueryUtils.parseLongIds(idStr)
        return userService.queryUsers(userFilterCondition)
    }

    /**
     * Returns an empty list without touching issueTemplateState when there is no activity, or when
     * the auto-issue setting is not true, and a null setting counts as off.
     */
    fun loadIssueTemplates(
            activity: Activity?,
            taskRootCatKey: Long): List<HouseIssueFieldSetting> {
        return if (activity == null) {
            ArrayList()
        } else if (getAutoIssueSetting() != true) {
            ArrayList()
        } else {
            val list = IssueFieldSettingHelper
                    .getProjFieldSettings(activity, taskRootCatKey, false)

            // Assigning value must happen on the main thread, since LiveData.setValue requires it.
            // Observers see the same list that is returned.
            issueTemplateState.value = list
            list
        }
    }

    /**
     * A null context leaves state unchanged.
     */
    fun loadFieldSettingList(context: Context?) {
        if (context == null) return
        val singletonHelper = IssueFieldSettingHelper
        // configField
        val fieldSettingList = singletonHelper.getUniqueGroupSettings(context)
        // configGroup
        val groupIdList = ArrayList<String>()
        for (setting in fieldSettingList) {
            groupIdList.add(setting.group_id)
        }
        // The group ids of the unique field settings decide whether the default field setup is in
        // use.
        val isDefaultSetting = singletonHelper.isDefaultGroupIdList(groupIdList)
        // Both values are set in one copy, so observers never see the list without its matching
        // default flag.
        setState { copy(fieldSettingList = fieldSettingList,isDefaultFieldSetting = isDefaultSetting) }
    }

    /**
     * Logs the chosen filter for an area and marks the task through updateTaskStatus. Nothing is
     * logged when the area or the filter id is null, or when no extra of the task's root category
     * has the filter id as its key.
     */
    fun recordNecessaryLog(
            taskId: Long,
            selectedArea: Area?,
            filterSelectId: String?,
            from: Int
    ) {
        // The task must exist, because the !! throws otherwise.
        val task = taskService.getTask(taskId)!!
        val rootKey = task.root_category_key
        val extras = categoryExtraService.getExtrasByKey(rootKey)

        if (selectedArea == null || filterSelectId == null) return

        val filterExtra = extras.firstOrNull {
            it.key == filterSelectId
        }

        if (filterExtra != null) {
            val currentUserId = UserSession.getInstance().userId
            val currentUser = userService.getUser(currentUserId)

            // Type 5 areas are logged against their parent area when they have one
            val needToFillAreaId = if (selectedArea.type == 5) {
                // Example: a type 5 area with id 40 and father_id 7 is logged as 7, while with
                // father_id 0 it is logged as 40. Other types always use their own id.
                if (selectedArea.father_id == 0L) selectedArea.id else selectedArea.father_id
            } else {
                selectedArea.id
            }
            // The current session user must resolve through userService, because the !! throws
            // otherwise.
            categoryNecessaryLogService.saveLog(
                    taskId,
                    needToFillAreaId!!,
                    listOf(filterSelectId),
                    currentUser!!,
                    from
            )
            taskService.updateTaskStatus(listOf(taskId), true)
        }
    }

    fun getRepairTimeHighLine(): MutableLiveData<Boolean> {
        return this.repairTimeHighLine
    }

    /**
     * Returns null when the "house_open_auto_issue" custom setting does not exist, and callers
     * such as loadIssueTemplates treat that as false.
     */
    fun getAutoIssueSetting(): Boolean? {
        val autoIssueSetting = customSettingService.getCustomSetting("house_open_auto_issue")
        return autoIssueSetting?.bool_value
    }

    /**
     * A null context shows nothing. The condition list is rebuilt on every call, and only the
     * selected item's id is passed on to selectListener.
     */
    fun showConditionPicker(context: Context?,rootView: View,projectId: Long,selectListener: BasicSelectItemRow.OnSelectListener?) {
        if (context == null) return
        PopupWindowHelper2.showSingleSelectPopup(
                context,
                rootView,
                context.getString(R.string.building_issue_condition),
                getBuildingConditionList(context, projectId),
                null,
                null,
                object : PopupWindowHelper2.OnItemSelectedListener {
                    override fun onItemSelected(basicItemEntity: BasicItemEntity) {
                        selectListener?.onSelected(basicItemEntity.id)
                    }
                }
        )
    }

    fun openTakePhoto(activity: Activity?,projectId: Long) {
        if (activity == null) return
        // The value returned by getProjectName is passed on as projectName, and an empty string is
        // used when it is null.
        val teamId = projectService.getProjectName(projectId)
        // The temporary image path is created in the "yanfang" media directory before the camera
        // opens and is handed to it as photoPath.
        val photoPath = TakePhotoUtils.createTempImagePath(
                activity,
                FileDirUtil.getMediaDir(activity, "yanfang", 1, 1)
        )
        // Both album flags are read from SettingManager on each call, so a change in settings
        // applies to the next photo.
        val autoSaveTakePicture = SettingManager.getInstance().isAutoSaveTakePicture
        val autoSaveTakePictureToAppAlbum = SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum
        val watermarkTextLineCount = 5
        // The camera takes the project name, module and album choices; watermark lines
        // (watermarkTextLineCount) and the session are not options of this camera.
        TakePhotoUtils.openCameraWithOptions(
                activity = activity,
                projectName = teamId ?: "",
                projectId = projectId,
                moduleAppName = "yanfang",
                isSave2Album = autoSaveTakePicture,
                isSave2AppAlbum = autoSaveTakePictureToAppAlbum,
                photoPath = photoPath
        )
    }

    /**
     * Stricter than isPhotoRequired because only status 20 gives true. A missing task counts as 10
     * and gives false here, even though isPhotoRequired returns true for it.
     */
    fun isPhotoMandatory(taskId: Long): Boolean {
        val task = getHouseTask(taskId)
        val issuePhotoStatus = task?.issue_photo_status ?: 10
        return issuePhotoStatus == 20
    }

    /**
     * A null or empty check item key returns null without querying.
     */
    fun getCategoryLabelMap(checkItemKey: String?, labelClsId: Long): CategoryLabelMap? {
        if (TextUtils.isEmpty(checkItemKey)) {
            return null
        }
        return categoryLabelService.queryCategoryLabelMapByKeys(
                checkItemKey!!,
                "i_",
                "check_item",
                labelClsId
        )
    }

    /**
     * Saves the issue once as given, then once per entry in multiIssuePositionList. Two positions
     * therefore mean three saves in total.
     */
    fun saveMultiIssues(
            saveIssueInfo: SaveIssueInfo,
            saveDescInfo: SaveDescInfo,
            multiIssuePositionList: List<HouseIssue>
    ) {
        IssueDataHelper.getInstance().saveIssueWithDesc(
                saveIssueInfo,
                saveDescInfo
        )
        if (ListUtil.isEmpty(multiIssuePositionList)) return
        for (issue in multiIssuePositionList) {
            // Each entry overwrites area, coordinates and drawing on the same saveIssueInfo
            // object, so after the loop the caller's object holds the last entry's values.
            // saveDescInfo is reused unchanged for every save.
            saveIssueInfo.apply {
                this.areaId = issue.area_id
                this.pos_x = issue.pos_x
                this.pos_y = issue.pos_y
                this.drawingMd5 = issue.drawing_md5
            }
            IssueDataHelper.getInstance().saveIssueWithDesc(
                    saveIssueInfo,
                    saveDescInfo
            )
        }
    }

    fun setAreaPath(areaPath: String?) {
        setState {
            copy(areaPath = areaPath)
        }
    }

    /**
     * A non-null list is copied into a new mutable list, while null stays null.
     */
    fun setAudioInfoList(audioInfoList: List<AudioInfo>?) {
        setState {
            copy(audioInfoList = audioInfoList?.toMutableList())
        }
    }

    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState {
            copy(checkItemWholePath = checkItemWholePath)
        }
    }

    fun setCiTypeName(ciTypeName: String?) {
        setState {
            copy(ciTypeName = ciTypeName)
        }
    }

    fun setDesc(desc: String?) {
        setState {
            copy(desc = desc)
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

    fun setLabelClsList(labelClsList: List<CategoryLabelCls>?) {
        setState {
            copy(labelClsList = labelClsList)
        }
    }

    fun setMemoAudioInfoList(memoAudioInfoList: List<AudioInfo>?) {
        setState {
            copy(memoAudioInfoList = memoAudioInfoList?.toMutableList())
        }
    }

    fun setNeedNotifyAudioUI(needNotifyAudioUI: Boolean?) {
        setState {
            copy(needNotifyAudioUI = needNotifyAudioUI)
        }
    }

    fun setNeedNotifyMemoAudioUI(needNotifyMemoAudioUI: Boolean?) {
        setState {
            copy(needNotifyMemoAudioUI = needNotifyMemoAudioUI)
        }
    }

    fun setOrderOfSeverity(orderOfSeverity: Int?) {
        setState {
            copy(orderOfSeverity = orderOfSeverity)
        }
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the state.
     */
    fun setPhotoInfoList(infoList: List<PhotoInfo>){
        setState {
            copy(photoInfoList = infoList.toMutableList())
        }
    }

    /**
     * Builds a new list from the current one plus the new item, treating a null list as empty, so
     * the earlier state's list is not modified.
     */
    fun appendAudioInfo(audioInfo: AudioInfo) {
        setState {
            val list = mutableListOf<AudioInfo>()
            audioInfoList?.let { list.addAll(it) }
            list.add(audioInfo)
            copy(audioInfoList = list)
        }
    }

    fun setPotentialRisk(potentialRisk: String?) {
        setState {
            copy(potentialRisk = potentialRisk)
        }
    }

    /**
     * Appends without a separator, and a null desc counts as empty. For example, "crack" followed
     * by " wall" gives "crack wall".
     */
    fun appendDesc(appendDesc: String) {
        setState {
            val fullDesText = StringBuilder()
            desc?.apply {
                fullDesText.append(this)
            }
            fullDesText.append(appendDesc)
            copy(desc = fullDesText.toString())
        }
    }

    fun setPreventiveActionDetail(preventiveActionDetail: String?) {
        setState {
            copy(preventiveActionDetail = preventiveActionDetail)
        }
    }

    /**
     * Works the same way as appendAudioInfo but on memoAudioInfoList.
     */
    fun appendMemoAudioInfo(audioInfo: AudioInfo) {
        setState {
            val list = mutableListOf<AudioInfo>()
            memoAudioInfoList?.let { list.addAll(it) }
            list.add(audioInfo)
            copy(memoAudioInfoList = list)
        }
    }

    fun setRepairFollowerUserList(repairFollowerUserList: List<User>?) {
        setState {
            copy(repairFollowerUserList = repairFollowerUserList)
        }
    }

    /**
     * Statuses 10, 50, 60, 70, 80 and 90 pass through unchanged. Any other status becomes 20 when
     * repairEndTime is 0 and 30 otherwise, so status 40 with end time 0 gives 20, and status 40
     * with any other end time gives 30.
     */
    fun normalizeIssueStatus(issueStatus: Int, repairEndTime: Long): Int {
        return when (issueStatus) {
            10, 50, 60, 70, 80, 90 -> issueStatus
            else -> if (repairEndTime == 0L)
                20
            else
                30
        }
    }

    /**
     * Stores the deadline text from HouseIssueHelper, then sets the highlight flag.
     */
    fun updateRepairTime(repairHintType: Int, repairEndTime: Long) {
        setRepairTimeStr(
                HouseIssueHelper.getInstance().getDeadlineText(repairHintType, repairEndTime)
        )
        // Compares the server-calibrated current time, not the device clock, with the deadline. A
        // gap above 1 day, such as 3 days, clears the highlight, and any value of 1 or less sets
        // it.
        if (TimeUtils.daysBetween(
                        Date(ServerTimeHelper.getCalibratedTimeMillis()),
                        Date(repairEndTime)
                ) > 1
        ) {
            setRepairTimeHighLine(false)
        } else {
            setRepairTimeHighLine(true)
        }
    }

    fun setRepairTimeStr(repairTimeStr: String?) {
        setState {
            copy(repairTimeStr = repairTimeStr)
        }
    }

    /**
     * A null area id returns null without querying.
     */
    fun getArea(areaId: Long?): Area? {
        if (areaId == null) {
            return null
        }
        return areaBaseService.getArea(areaId)
    }

    fun setRepairerUserList(repairUserList: List<User>?) {
        setState {
            copy(repairUserList = repairUserList)
        }
    }

    fun getAreaWholePathName3(areaId: Long): String {
        return areaBaseService.getAreaFullNameById(areaId)
    }

    fun setResponsibleName(responsibleName: String?) {
        setState {
            copy(responsibleName = responsibleName)
        }
    }
}
