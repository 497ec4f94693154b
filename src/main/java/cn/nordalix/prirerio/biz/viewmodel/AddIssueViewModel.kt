/*
 * Backs a screen for adding or editing an owner issue by loading the task, the issue-type label
 * classes, the site condition, room names per check item and any saved issue into AddIssueState.
 * Every state change goes through setState with a copy of that state. The current task, the photo
 * marked texts and the room-name map are kept in plain fields outside the state. initData fills
 * roomNamesByKey, which filterCheckItemsByArea and buildIssueImages read later. saveIssueData
 * writes the issue, its detail and its attachments, then flags the task for sync.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.helper.AttachmentHelper
import cn.nordalix.prirerio.biz.helper.ConditionSettingHelper
import cn.nordalix.prirerio.biz.helper.RecheckStatusHelper
import cn.nordalix.prirerio.biz.service.IssueAttachmentService
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.alibaba.android.arouter.launcher.ARouter

class AddIssueViewModel(addIssueState: AddIssueState) : MvRxStateViewModel<AddIssueState>(addIssueState) {
    /**
     * Each service is looked up through ARouter once, when the view model is constructed, and is
     * reused for its lifetime.
     */
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val checkItemService: CheckItemService =
        ARouter.getInstance().navigation(CheckItemService::class.java)
    private val areaClassService: AreaClassService =
        ARouter.getInstance().navigation(AreaClassService::class.java)
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val categoryLabelService: CategoryLabelService =
        ARouter.getInstance().navigation(CategoryLabelService::class.java)
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val issueAttachmentService: IssueAttachmentService =
        ARouter.getInstance().navigation(IssueAttachmentService::class.java)
    private val entityAppendService: EntityAppendService =
        ARouter.getInstance().navigation(EntityAppendService::class.java)

    private var currentTask: OwnerTask? = null
    /**
     * A set, so a marked text that appears on several photos is kept once; photoPathsValue hands
     * out a new ArrayList copy on every read, so callers cannot change the set.
     */
    private var photoPaths = HashSet<String>()
    val currentTaskValue: OwnerTask?
        get() = currentTask
    val photoPathsValue: ArrayList<String>
        get() = ArrayList(photoPaths)

    val stateLiveData = MutableLiveData<Boolean>()

    val detailLiveDataValue: MutableLiveData<Boolean>
        get() = detailLiveData
    private val detailLiveData = MutableLiveData(false)

    /**
     * Maps a check item key to the room names linked to it; loadRoomNames rebuilds it, and both
     * the area filter and the image lookup read it.
     */
    private val roomNamesByKey = HashMap<String, ArrayList<String>>()

    /**
     * Read from the team service on every access, not cached, so each query uses the team that is
     * current at that moment.
     */
    val teamId: Long
        get() = teamService.getCurrentTeamId()

    /**
     * A null or empty attachment list from the service becomes an empty list, so callers never get
     * null.
     */
    fun getAttachments(issueId: Long): ArrayList<PhotoInfo> {
        val issueAttachments = issueAttachmentService.getAttachmentsByIssueId(issueId)
        return if (!ListUtil.isEmpty(issueAttachments)) {
            ArrayList(AttachmentHelper.toPhotoInfos(issueAttachments!!))
        } else {
            ArrayList()
        }
    }

    init {
        stateLiveData.value = false
    }

    fun getProjectName(projectId: Long): String {
        return projectService.getProjectName(projectId)
    }

    fun getIssue(issueUuid: String?): OwnerIssue? {
        return if (issueUuid != null) issueService.getIssueByUuid(issueUuid) else null
    }

    /**
     * A null or empty key returns null without querying; otherwise the map is looked up with the
     * fixed "i_" prefix and "check_item" type inside the given label class.
     */
    fun getCategoryLabelMap(key: String?, labelClsId: Long): CategoryLabelMap? {
        return if (TextUtils.isEmpty(key)) {
            null
        } else categoryLabelService.queryCategoryLabelMapByKeys(
            key!!,
            "i_", "check_item", labelClsId
        )
    }

    /**
     * Returns without changing anything if taskInfoBo is null or no task matches its uuid. The
     * steps run in order: label classes, then the condition from the check item, then room names,
     * then the saved issue. When a saved issue exists, its condition overwrites the one derived
     * from the check item because it is set last. The condition lookup uses taskInfoBo.projectId,
     * while the issue load uses the projectId argument.
     */
    fun initData(
        context: Context,
        projectId: Long,
        taskInfoBo: TaskInfoBo?,
        checkItemKey: String?,
        issueUuid: String?
    ) {
        if (taskInfoBo == null) {
            return
        }
        val task = taskService.getTaskByUuid(taskInfoBo.taskUuid) ?: return
        currentTask = task

        //初始化类型数据
        val labelClsList =
            filterLabelsByKey(task.root_category_id.toString())
        setState { copy(labelClsList = labelClsList) }
        //更新现场条件
        updateCondition(
            context,
            taskInfoBo.projectId,
            checkItemKey,
            labelClsList
        )
        //加载区域和检查项的关联
        loadRoomNames()
        //初始化历史问题
        loadIssue(context, projectId, issueUuid)
    }

    /**
     * Picks the label class whose name equals the localized owner_issue_condition string, then
     * returns the label name mapped to the check item in that class. It returns null if the class,
     * the key or the mapping is missing.
     */
    private fun findConditionLabelName(
        context: Context,
        labelClsList: List<CategoryLabelCls>?,
        checkItemKey: String?
    ): String? {
        val name = context.resources.getString(R.string.owner_issue_condition)
        val labelMaps: CategoryLabelCls? =
            labelClsList?.firstOrNull { labelCls: CategoryLabelCls -> labelCls.name == name }
        if (labelMaps != null && !TextUtils.isEmpty(checkItemKey)) {
            val catgoryLabelMap = getCategoryLabelMap(checkItemKey, labelMaps.id)
            if (catgoryLabelMap != null) {
                return catgoryLabelMap.label_name
            }
        }
        return null
    }

    //根据检查项 key 查询检查项归属的问题类型
    private fun filterLabelsByKey(key: String): List<CategoryLabelCls>? {
        // Runs one map query per label class of the team and keeps only the classes that have a
        // mapping for the key. It returns null if the class list itself is null.
        return categoryLabelService.queryCategoryLabelClsList(teamId, 1)
            ?.filter { categoryLabelCls ->
                val categoryLabelMaps =
                    categoryLabelService.queryCategoryLabelMapsByIds(
                        listOf(key),
                        categoryLabelCls.id
                    )
                return@filter !categoryLabelMaps.isNullOrEmpty()
            }
    }

    // 显示历史问题
    private fun loadIssue(context: Context, projectId: Long, issueUuid: String?) {
        // TextUtils.isEmpty also treats "" as absent, so both null and empty uuids skip loading.
        if (issueUuid == null || TextUtils.isEmpty(issueUuid)) {
            return
        }
        val issue = getIssue(issueUuid) ?: return
        val issueDetail = issueService.getIssueDetail(issue.id)
        val conditionTextColor =
            ConditionSettingHelper.getConditionColor(context, projectId, issue.condition)

        setState {
            copy(
                desc = issueDetail?.desc,
                condition = issue.condition,
                conditionTextColor = conditionTextColor,
                issueSuggest = issueDetail?.rectification_suggestions,
                recheck = issue.recheck,
                recheckTextColor = RecheckStatusHelper.getRecheckStatusColor(issue.recheck)
            )
        }
        // loadRoomNames clears the map before refilling it, so this second call in the initData
        // path rebuilds the map rather than doubling its entries.
        loadRoomNames()
    }

    //根据检查项更新现场条件
    fun updateCondition(
        context: Context,
        projectId: Long,
        checkItemKey: String?,
        labelClsList: List<CategoryLabelCls>?
    ) {
        val name = findConditionLabelName(context, labelClsList, checkItemKey)
        val value = getConditionValue(projectId, name)
        setCondition(context, projectId, value)
    }

    /**
     * Matches the label name against the project's condition settings by exact name. It returns
     * null for a blank name or when no setting matches.
     */
    private fun getConditionValue(projectId: Long, name: String?): Int? {
        if (name == null || TextUtils.isEmpty(name)) {
            return null
        }
        val conditionSettings = ConditionSettingHelper.getConditionSettings(projectId)
        val conditionSetting = conditionSettings.firstOrNull { setting -> (setting.name == name) }
        return conditionSetting?.value
    }

    private fun loadRoomNames() {
        val entityAppends =
            entityAppendService.queryEntityAppends(
                teamId, 1, "check_item", "room_name", null
            )

        // Rows that share an entity_key are merged into one list. For example, values
        // "Kitchen;Bath" and "Hall" for the same key give [Kitchen, Bath, Hall].
        roomNamesByKey.clear()
        for (entityAppend in entityAppends) {
            if (!TextUtils.isEmpty(entityAppend.value)) {
                val roomNames =
                    entityAppend.value.split(";")
                var roomNameList = roomNamesByKey[entityAppend.entity_key]
                if (roomNameList == null) {
                    roomNameList = ArrayList()
                }
                roomNameList.addAll(roomNames)
                roomNamesByKey[entityAppend.entity_key] = roomNameList
            }
        }
    }

    //根据父检查项 key 查询检查项 key
    private fun getCheckItemKeys(parentKeys: List<String>): List<String> {
        // The non-null assertion throws if the service returns null, so the service must return a
        // list, possibly empty.
        val checkItems = checkItemService.searchCheckItems(
            parentKeys,
            null
        )!!

        val itemKeys = ArrayList<String>(checkItems.size)
        for (checkItem in checkItems) {
            itemKeys.add(checkItem.key)
        }
        return itemKeys
    }

    /**
     * Drops the first level of the dash-separated full name. For "Root-Wall-Crack", startIndex is
     * 5 and the result is "Wall-Crack". A name without a dash keeps startIndex 0 and is returned
     * whole. "Root-" gives startIndex 5, which equals the length, so it is returned unchanged.
     */
    fun getCheckItemName(key: String): String {
        var checkItemWholeNameCn = checkItemService.getCheckItemFullName(key)!!
        //去掉第一级的检查项名称
        val checkItemNames = checkItemWholeNameCn.split("-")
        var startIndex = 0
        if (checkItemNames.size > 1) {
            startIndex = checkItemNames[0].length + 1
        }
        if (startIndex < checkItemWholeNameCn.length) {
            checkItemWholeNameCn =
                checkItemWholeNameCn.substring(startIndex, checkItemWholeNameCn.length)
        }
        return checkItemWholeNameCn
    }

    fun queryCheckItem(checkItemKey: String): CheckItem? {
        val checkItems = checkItemService.queryCheckItemByKey(checkItemKey)
        return checkItems
    }

    fun getCheckItemNameByKey(checkItemKey: String?): String? {
        if (checkItemKey == null) {
            return null
        }
        return checkItemService.queryCheckItemByKey(checkItemKey)?.name
    }

    // 获取检查项数据，根据位置过滤
    fun filterCheckItemsByArea(
        taskInfoBo: TaskInfoBo,
        areaClass: AreaClass
    ): ArrayList<String>? {
        // Returns null if the task is gone. Check items without room names are always kept. Check
        // items with room names are kept only if the area name contains one of them as a
        // substring, so rooms [Bedroom] match the area "Master Bedroom".
        val task = taskService.getTaskByUuid(taskInfoBo.taskUuid) ?: return null
        val checkItemKeys =
            getCheckItemKeys(listOf(task.root_category_id.toString()))

        val checkItemKeysFilter = ArrayList<String>()
        val areaName = areaClass.name
        for (checkItemKey in checkItemKeys) {
            if (roomNamesByKey.containsKey(checkItemKey)) {
                val roomNameList = roomNamesByKey[checkItemKey]
                val needAdd =
                    roomNameList?.any { name -> areaName.contains(name) } == true
                if (needAdd) {
                    checkItemKeysFilter.add(checkItemKey)
                }
            } else {
                checkItemKeysFilter.add(checkItemKey)
            }
        }
        return checkItemKeysFilter
    }

    fun getAreaClass(projectId: Long): AreaClass? {
        return areaClassService.getAreaClass(projectId)
    }

    //根据检查项关联的房间名获取区域数据
    fun buildIssueImages(
        context: Context?,
        taskInfoBo: TaskInfoBo?,
        itemKey: String?
    ) = AreaClassHelper.filterAreaClassInfos(
        context,
        taskInfoBo,
        if (itemKey == null || TextUtils.isEmpty(itemKey)) {
            null
        } else {
            // A key with no room names yields null here, the same value a blank key passes in.
            roomNamesByKey[itemKey]
        }
    )

    /**
     * A null or empty key gives "" instead of querying the service.
     */
    fun getCheckItemWholePathName(checkItemKey: String?): String {
        return if (TextUtils.isEmpty(checkItemKey)) {
            ""
        } else checkItemService.getCheckItemFullName(checkItemKey)
    }

    /**
     * Replaces the whole marked-text set from the paths of the new photos, so removed photos no
     * longer contribute. The state stores the same list instance that was passed in.
     */
    fun setPhotoInfoList(infoList: MutableList<PhotoInfo>) {
        photoPaths.clear()
        infoList.forEach { photoPaths.addAll(SavePhotoHelper.getMarkedTexts(it.path)) }
        setState { copy(photoInfoList = infoList) }
    }

    /**
     * The condition and its color are always written in one setState call, so they stay in step.
     */
    fun setCondition(context: Context?, projectId: Long, condition: Int?) {
        val textColor = ConditionSettingHelper.getConditionColor(
            context,
            projectId,
            condition
        )
        setState {
            copy(
                condition = condition,
                conditionTextColor = textColor
            )
        }
    }

    fun getConditionDesc(projectId: Long, conditionLevel: Int?): String {
        val list = ConditionSettingHelper.getBasicItems(projectId)
        // Level 0, a negative level, null and any index at or past the list size all give "". With
        // four basic items, only levels 1 to 3 return a value, and a null value there also becomes
        // "".
        return if (list.isEmpty() || conditionLevel == null || conditionLevel <= 0 || conditionLevel >= list.size) {
            ""
        } else list.getOrElse(conditionLevel) { null }?.value ?: ""
    }

    fun setDesc(desc: String?) {
        setState { copy(desc = desc) }
    }

    fun setIssueSuggest(issueSuggest: String?) {
        setState { copy(issueSuggest = issueSuggest) }
    }

    fun setAreaPath(areaPath: String?) {
        setState { copy(areaPath = areaPath) }
    }

    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState { copy(checkItemWholePath = checkItemWholePath) }
    }

    /**
     * Like setCondition, this stores the recheck status and its display color together.
     */
    fun setRecheck(recheck: Int?) {
        val textColor = RecheckStatusHelper.getRecheckStatusColor(recheck)
        setState {
            copy(
                recheck = recheck,
                recheckTextColor = textColor
            )
        }
    }

    /**
     * Steps run in this order, and the sync flag is set last. If an earlier save throws, the
     * remaining saves and the flag update do not run.
     */
    fun saveIssueData(
        issue: OwnerIssue,
        issueDetail: OwnerIssueDetail,
        attachmentList: List<OwnerIssueAttachment>
    ) {
        issueService.saveIssue(issue)
        issueService.saveIssueDetail(issueDetail)
        issueAttachmentService.saveAttachments(attachmentList)
        taskService.updateTaskSyncFlag(issue.task_uuid, true)
    }
}
