/*
 * Drives the add-issue screen. initData loads the task by uuid, keeps it as currentTask, stores
 * the label classes mapped to the task's root category, derives a default condition from the check
 * item key, and finally fills labelMap with room-name restrictions. labelMap then limits which
 * area classes and check item keys are offered, so getAreaClasses and getAvailableCheckItemKeys
 * see no restrictions until initData has run. The set methods copy user edits into the MvRx state,
 * and the condition and recheck setters also store a text color. saveIssue persists the issue, its
 * detail and its attachments, then marks the task synced.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.ConditionSettingHelper
import cn.nordalix.lorrovex.biz.helper.IssueRecheckHelper
import cn.nordalix.lorrovex.biz.service.IssueAttachmentService
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.alibaba.android.arouter.launcher.ARouter

class AddIssueViewModel(addIssueState: AddIssueState) : MvRxStateViewModel<AddIssueState>(addIssueState) {

    /**
     * Set only by initData when the task is found, and null before that.
     */
    private var currentTask: NodeTask? = null

    private val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java) as CheckItemService
    private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java) as AreaClassService
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val categoryLabelService = ARouter.getInstance().navigation(CategoryLabelService::class.java) as CategoryLabelService
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java) as IssueService
    private val issueAttachmentService = ARouter.getInstance().navigation(IssueAttachmentService::class.java) as IssueAttachmentService
    private val entityAppendService = ARouter.getInstance().navigation(EntityAppendService::class.java) as EntityAppendService

    val stateLiveData = MutableLiveData<Boolean>().apply { value = false }

    /**
     * A set, so a marked text that appears on several photos is kept once; rebuilt on every
     * setPhotoInfoList call.
     */
    private val selectedPhotos = HashSet<String>()

    /**
     * Keeps only the label classes that have at least one label map for this category id, which
     * costs one query per class; returns null when the class query returns null.
     */
    private fun filterLabelClsList(category_id: String): List<CategoryLabelCls>? {
        val labelClsList = categoryLabelService.queryCategoryLabelClsList(getUserId(), 1)
        return labelClsList?.filter {
            val labelMapList = categoryLabelService.queryCategoryLabelMapsByIds(listOf(category_id), it.id)
            !labelMapList.isNullOrEmpty()
        }
    }

    /**
     * Returns the value of the first condition setting whose name equals the label, or null when
     * the label is empty or nothing matches.
     */
    private fun findConditionValue(projectId: Long, label: String?): Int? {
        return if (label.isNullOrEmpty()) {
            null
        } else {
            ConditionSettingHelper.queryConditionSettings(projectId).find { it.name == label }?.value
        }
    }

    /**
     * Maps a check item key to the room-name fragments that an area name must contain for that
     * item.
     */
    private val labelMap = HashMap<String, ArrayList<String>>()

    /**
     * Example: values "kitchen;bath" and "hall" under key K give labelMap[K] = [kitchen, bath,
     * hall]. Rows sharing a key are appended and duplicates are kept. The map is cleared first, so
     * reloading does not pile up old entries.
     */
    private fun loadRoomNameMap() {
        val entityAppendList = entityAppendService.queryEntityAppends(
                getUserId(),
                1,
                "check_item",
                "room_name",
                null)
        labelMap.clear()
        for (entityAppend in entityAppendList) {
            val value = entityAppend.value
            if (!TextUtils.isEmpty(value)) {
                // A trailing ";" yields an empty fragment, which every area name contains.
                val valueList = value.split(";")
                val valueList_temp = labelMap[entityAppend.entity_key] ?: ArrayList()
                valueList_temp.addAll(valueList)
                labelMap[entityAppend.entity_key] = valueList_temp
            }
        }
    }

    private fun getCheckItemKeys(rootCategoryIds:List<String>):List<String>{
        val checkItemList  = checkItemService.searchCheckItems(rootCategoryIds,null)
        return checkItemList.map { it.key }
    }

    /**
     * Returns null when the task is missing. Keys without an entry in labelMap are always kept. A
     * restricted key is kept only when the area name contains one of its fragments, compared
     * case-sensitively: with labelMap[K] = [kitchen], the area "kitchen 2" keeps K and "bedroom"
     * drops it.
     */
    fun getAvailableCheckItemKeys(taskInfoBo:TaskInfoBo,areaClass: AreaClass):ArrayList<String>?{
        val task = taskService.getTaskByUuid(taskInfoBo.taskUuid) ?: return null
        val checkItemKeys = getCheckItemKeys(listOf(task.root_category_id.toString()))
        val list = ArrayList<String>()
        checkItemKeys.forEach {
            if (labelMap.containsKey(it)) {
                labelMap[it]?.let { list_temp-> if (list_temp.any { areaClass.name.contains(it) }) list.add(it )}
            } else {
                list.add(it)
            }
        }
        return list
    }

    /**
     * The current team id is what every query in this class passes as the user id.
     */
    fun getUserId() = teamService.getCurrentTeamId()

    fun getCurrentTask() = currentTask

    /**
     * Returns a copy so callers cannot change the set; order follows HashSet iteration and is not
     * stable.
     */
    fun getSelectedPhotos(): ArrayList<String> {
        return ArrayList(selectedPhotos)
    }

    /**
     * Finds the label class named by the localized node_issue_condition string, then maps the
     * check item key within that class to a label name. Returns null when the list is null, no
     * class has that name, or the key is empty.
     */
    private fun findConditionLabel(context: Context, labelClsList: List<CategoryLabelCls>?, conditionLabel: String?): String? {
        val label = context.resources.getString(R.string.node_issue_condition)
        if (labelClsList == null) {
            return null
        }
        val conditionLabelCls = labelClsList.find { it.name == label }
        return if (conditionLabelCls == null || conditionLabel.isNullOrEmpty()) {
            null
        } else {
            findCategoryLabelMap(conditionLabel, conditionLabelCls.id)?.label_name
        }
    }

    /**
     * Lists the child areas of fatherId. When the key has a non-empty fragment list, only areas
     * whose name contains one of those fragments are kept; otherwise every child is returned.
     */
    fun getAreaClasses(fatherId: Long, checkItemKey: String?): List<AreaClass> {
        val condition = AreaFilterCondition().apply {
            this.fatherId = fatherId
        }
        val areaClasses = areaClassService.queryAreaClasses(condition)
        if (checkItemKey.isNullOrEmpty()) {
            return areaClasses
        }
        val roomNames = labelMap[checkItemKey] ?: return areaClasses
        if (ListUtil.isEmpty(roomNames)) {
            return areaClasses
        }
        return areaClasses.filter { ac -> roomNames.any { ac.name.contains(it) } }
    }

    /**
     * labelClsList goes into state and is also passed straight to initCondition. loadRoomNameMap
     * runs last, so labelMap is only ready after this call returns.
     */
    fun initData(context: Context, taskBO: TaskInfoBo?, checkItemKey: String?) {
        if (taskBO == null) return
        val task = taskService.getTaskByUuid(taskBO.taskUuid) ?: return
        currentTask = task
        val root_category_id = task.root_category_id.toString()
        val labelClsList = filterLabelClsList(root_category_id)
        setState {
            copy(
                    labelClsList = labelClsList
            )
        }
        initCondition(context, taskBO.projectId, checkItemKey, labelClsList)
        loadRoomNameMap()
    }

    /**
     * Returns null for a null or empty key before the non-null assertion, so the assertion only
     * sees non-empty keys.
     */
    fun findCategoryLabelMap(entityKey: String?, labelClsId: Long): CategoryLabelMap? {
        val entityType = "i_"
        val entityCls = "check_item"
        if (TextUtils.isEmpty(entityKey)) {
            return null
        }
        return categoryLabelService.queryCategoryLabelMapByKeys(entityKey!!, entityType, entityCls, labelClsId)
    }

    /**
     * The writes run in this order, and the task is flagged as synced only after the attachments
     * are saved.
     */
    fun saveIssue(issue: NodeIssue, issueDetail: NodeIssueDetail, attachmentList: List<NodeIssueAttachment>) {
        issueService.saveIssue(issue)
        issueService.saveIssueDetail(issueDetail)
        issueAttachmentService.saveAttachments(attachmentList)
        taskService.setTaskSynced(issue.task_uuid, true)
    }

    fun setAreaPath(areaPath: String?) {
        setState { copy(areaPath = areaPath) }
    }

    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState { copy(checkItemWholePath = checkItemWholePath) }
    }

    fun setCondition(context: Context?, projectId: Long, condition: Int?) {
        val color = ConditionSettingHelper.getSeriousColorRes(context, projectId, condition)
        setState {
            copy(
                    condition = condition,
                    conditionTextColor = color
            )
        }
    }

    fun setDesc(desc: String?) {
        setState { copy(desc = desc) }
    }

    fun setIssueSuggest(issueSuggest: String?) {
        setState { copy(issueSuggest = issueSuggest) }
    }

    /**
     * One photo path may give several marked texts. Clearing first drops texts from photos that
     * were removed.
     */
    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        selectedPhotos.clear()
        infoList.forEach { selectedPhotos.addAll(SavePhotoHelper.getMarkedTexts(it.path)) }
        setState { copy(photoInfoList = infoList.toMutableList()) }
    }

    fun setRecheck(recheck: Int?) {
        val color = IssueRecheckHelper.getRecheckStatusColor(recheck)
        setState {
            copy(
                    recheck = recheck,
                    recheckTextColor = color
            )
        }
    }

    /**
     * Chain: check item key → condition label name → setting value → state with color. A null at
     * any step ends in setCondition with null.
     */
    fun initCondition(context: Context, projectId: Long, checkItemKey: String?, labelClsList: List<CategoryLabelCls>?) {
        val conditionLabel = findConditionLabel(context, labelClsList, checkItemKey)
        val conditionVal = findConditionValue(projectId, conditionLabel)
        setCondition(context, projectId, conditionVal)
    }

    fun getAreaClass(areaId: Long): AreaClass? = areaClassService.getAreaClass(areaId)

    fun getCheckItem(checkItemKey: String): CheckItem? = checkItemService.queryCheckItemByKey(checkItemKey)

    /**
     * Drops the text before the first "-": "Building-Floor-Wall" becomes "Floor-Wall". A name with
     * no "-" is returned unchanged. For "A-", index equals the length, so "A-" is also returned
     * unchanged.
     */
    fun getCheckItemName(key: String): String {
        var checkItemFullName = checkItemService.getCheckItemFullName(key)
        var index = 0
        val names = checkItemFullName.split("-")
        if (names.size > 1) {
            val firstName = names[0]
            index = firstName.length + 1
        }
        if (index < checkItemFullName.length) {
            checkItemFullName = checkItemFullName.substring(index, checkItemFullName.length)
        }
        return checkItemFullName
    }
}
