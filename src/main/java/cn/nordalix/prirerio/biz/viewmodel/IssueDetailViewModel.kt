/*
 * Backs an issue detail screen by loading an owner issue, its detail, attachments, check item
 * path, area and condition from local services into IssueDetailState through setState. initData
 * must run first: it stores the label classes for the task's root category, then initIssue builds
 * the check-item-to-room-name map that filterCheckItemKeys and getAreaClassInfos depend on. The
 * selected area class and check item key are also kept as plain fields, and validateCheckItemPath
 * and updateAreaClass clear one when it no longer fits the other. Saving writes locally and flags
 * the task for sync, while deleting goes through the HTTP service and reports to a listener.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.content.Context
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.OwnerIssueDao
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
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.helper.AttachmentHelper
import cn.nordalix.prirerio.biz.helper.ConditionSettingHelper
import cn.nordalix.prirerio.biz.helper.RecheckStatusHelper
import cn.nordalix.prirerio.biz.service.IssueAttachmentService
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.biz.service.UserPermissionService
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.prirerio.domain.request.DeleteIssueParam
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Holds screen state in IssueDetailState plus a few mutable fields (room name map, photo paths,
 * area class, check item key) that are not part of that state and must be kept in step with it by
 * hand.
 */
class IssueDetailViewModel(issueDetailState: IssueDetailState) : MvRxStateViewModel<IssueDetailState>(issueDetailState) {


    /**
     * Each service is resolved once through ARouter when the view model is constructed and reused
     * for every call afterwards.
     */
    private val userPermissionService: UserPermissionService = ARouter.getInstance().navigation(UserPermissionService::class.java)
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val checkItemService: CheckItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val areaClassService: AreaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val categoryLabelService: CategoryLabelService = ARouter.getInstance().navigation(CategoryLabelService::class.java)
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val issueAttachmentService: IssueAttachmentService = ARouter.getInstance().navigation(IssueAttachmentService::class.java)
    private val entityAppendService = ARouter.getInstance().navigation(EntityAppendService::class.java)


    // check item key -> room names the check item applies to
    private val roomNameMap = HashMap<String, ArrayList<String>>()

    /**
     * Marked texts taken from each photo's path, rebuilt from scratch by setPhotoInfoList; as a
     * set, repeated texts collapse into one entry.
     */
    private val photoPaths = HashSet<String>()

    /**
     * Set by initIssue from the issue's area id and nulled by clearAreaClass together with the
     * areaPath shown in state.
     */
    var areaClass: AreaClass? = null



    /**
     * Set by initIssue from the issue; clearCheckItemKey nulls it together with the path shown in
     * state.
     */
    var checkItemKey: String? = null

    val currentTeamId: Long
        get() = teamService.currentTeamId


    /**
     * Resets the field and the state's areaPath together so the screen never shows an area that
     * the field no longer holds.
     */
    private fun clearAreaClass() {
        areaClass = null
        setAreaPath(null)
    }

    private fun clearCheckItemKey() {
        checkItemKey = null
        setCheckItemWholePath(null)
    }

    /**
     * Rebuilds roomNameMap from entity appends for the current team; each non-empty value is split
     * on ";" and appended to that key's list, so rows "Kitchen;Bath" and "Hall" for key A give A
     * -> [Kitchen, Bath, Hall]. Keys whose values are all null or empty get no entry, which
     * filterCheckItemKeys treats as unrestricted.
     */
    private fun loadRoomNames() {
        val entityAppends = entityAppendService.queryEntityAppends(currentTeamId,
                1, "check_item", "room_name", null)
        roomNameMap.clear()
        for (entityAppend in entityAppends) {
            if (!entityAppend.value.isNullOrEmpty()) {
                val roomNames = entityAppend.value.split(";")
                val roomNameList = roomNameMap[entityAppend.entity_key] ?: ArrayList()
                roomNameList.addAll(roomNames)
                roomNameMap.put(entityAppend.entity_key, roomNameList)
            }

        }
    }

    /**
     * Returns the keys of check items under the given parents; a null search result throws because
     * of the non-null assertion.
     */
    private fun getChildItemKeys(parentKeys: List<String>?): List<String> {
        val checkItems = checkItemService.searchCheckItems(parentKeys, null)
        return checkItems!!.map { it.key }
    }

    private fun getAreaClassById(areaId: Long): AreaClass? {
        return areaClassService.getAreaClass(areaId)
    }

    /**
     * Finds the label class whose name equals the localized owner_issue_condition string, then
     * looks up that class's label map for the setting name; returns the label name, or null if the
     * list, class, setting or map is missing.
     */
    private fun getConditionLabe(context: Context, categoryLabelClsList: List<CategoryLabelCls>?, conditionSettingName: String?): String? {
        val conditionLabelName = context.resources.getString(R.string.owner_issue_condition)
        var conditionLabel: CategoryLabelMap? = null
        categoryLabelClsList?.let {
            val category = categoryLabelClsList.firstOrNull { labelCls -> labelCls.name == conditionLabelName }
            if (category != null && !conditionSettingName.isNullOrEmpty()) {
                conditionLabel = getCategoryLabelMap(conditionSettingName, category.id)

            }
        }
        return conditionLabel?.label_name
    }


    /**
     * Room names are loaded before the uuid check so a new issue without a uuid can still filter
     * check items and areas.
     */
    private fun initIssue(context: Context?, projectId: Long, issueUuid: String?) {
        loadRoomNames()
        if (issueUuid.isNullOrEmpty()) return

        val issue = getIssueByUuid(issueUuid) ?: return
        val issueDetail = issueService.getIssueDetail(issue.id)

        var pathWholeName = ""
        checkItemKey = issue.check_item_key
        if (!checkItemKey.isNullOrEmpty()) {
            pathWholeName = getCheckItemShortName(checkItemKey!!)
        }

        var areaPath: String? = null
        // An area id of 0 is treated as no area, leaving both areaClass and areaPath null.
        if (issue.area_class_id != 0L) {
            areaClass = getAreaClassById(issue.area_class_id)
            areaPath = getAreaClassById(issue.area_class_id)?.name
        }

        val attachments = issueAttachmentService.getAttachmentsByIssueId(issue.id)
        var photoInfos: List<PhotoInfo> = arrayListOf()
        if (!ListUtil.isEmpty(attachments)) {
            photoInfos = AttachmentHelper.toPhotoInfos(attachments!!)
        }

        // Photos are pushed first so photoPaths is rebuilt before the rest of the issue fields
        // land in a single setState.
        setPhotoInfoList(photoInfos)
        val color = ConditionSettingHelper.getConditionColor(context, projectId, issue.condition)
        setState {
            copy(checkItemWholePath = pathWholeName,
                    desc = issueDetail?.desc,
                    areaPath = areaPath,
                    issueSuggest = issueDetail?.rectification_suggestions,
                    condition = issue.condition,
                    conditionTextColor = color,
                    recheck = issue.recheck,
                    recheckTextColor = RecheckStatusHelper.getRecheckStatusColor(issue.recheck))
        }

    }

    /**
     * Matches the label name against the project's condition settings by name and returns that
     * setting's value, or null when the name is empty or nothing matches.
     */
    private fun getConditionValue(projectId: Long, conditionSetting: String?): Int? {
        if (conditionSetting.isNullOrEmpty()) return null
        val conditionValues = ConditionSettingHelper.getConditionSettings(projectId)
        val conditionValue = conditionValues.firstOrNull { it.name == conditionSetting }
        return conditionValue?.value
    }

    /**
     * Keeps the given key only if it is among the keys filterCheckItemKeys allows for this task
     * and area; missing task info, area or key, a null or empty allowed list, or a key not in it
     * all clear the field and the state path. A valid key is left as is, not stored.
     */
    fun validateCheckItemPath(taskInfoBo: TaskInfoBo?, areaClass: AreaClass?, checkItemKey: String?) {
        if (taskInfoBo == null || areaClass == null) {
            clearCheckItemKey()
            return
        }
        val validCheckItemKeys = filterCheckItemKeys(taskInfoBo, areaClass)
        if (checkItemKey == null || ListUtil.isEmpty(validCheckItemKeys)) {
            clearCheckItemKey()
            return
        }
        if (!validCheckItemKeys!!.contains(checkItemKey)) {
            clearCheckItemKey()
        }
    }

    /**
     * Sends one issue id inside DeleteIssueParam; the stream is bound to the fragment's lifecycle
     * and results arrive on the main thread. Errors are wrapped with code "Owner11" and the
     * wrapped exception is asserted non-null before reaching the listener.
     */
    fun deleteIssue(fragment: BaseFragment, projectId: Long, taskId: Long, issueId: Long, listener: DeleteIssueListener?) {
        val taskParam = DeleteIssueParam(projectId, taskId, listOf(issueId))
        PrireRioHttpService.getService()
                .deleteIssue(taskParam, Schedulers.io())
                .compose(fragment.bindToLifecycle<EmptyResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            listener?.onSuccess()
                        },
                        {
                            it.printStackTrace()
                            val bizException = BizExceptions.wrapException(it, "Owner11")
                            listener?.onError(bizException!!)
                        })
    }


    /**
     * Order matters: all stored attachments of the issue are deleted before the given list is
     * saved, so the list replaces them and an empty list leaves none. The task is then flagged for
     * sync.
     */
    fun saveIssue(issue: OwnerIssue, issueDetail: OwnerIssueDetail, attachmentList: List<OwnerIssueAttachment>) {
        issueService.saveIssue(issue)
        issueService.saveIssueDetail(issueDetail)

        issueAttachmentService.deleteAttachments(listOf(issue.id))
        issueAttachmentService.saveAttachments(attachmentList)
        taskService.updateTaskSyncFlag(issue.task_uuid, true)
    }

    fun getCheckItemWholePathName(key: String): String {
        return checkItemService.getCheckItemFullName(key)
    }

    fun getCheckItemByKey(checkItemKey: String?) : CheckItem? {
        return checkItemKey?.let { checkItemService.queryCheckItemByKey(it) }
    }

    fun getCheckItemName(checkItemKey: String?): String? {
        return checkItemKey?.let { checkItemService.queryCheckItemByKey(it)?.name }
    }

    // Whole path name without its first level
    fun getCheckItemShortName(key: String): String {
        var checkItemFullName = checkItemService.getCheckItemFullName(key)!!
        var subLength = 0
        val level = checkItemFullName.split("-")
        if (level.size > 1) {
            subLength = level[0].length + 1
        }

        if (subLength < checkItemFullName.length) {
            checkItemFullName = checkItemFullName.substring(subLength, checkItemFullName.length)
        }
        return checkItemFullName
    }

    /**
     * Uses the value as an index into the project's basic items, accepting only 1 to size-1; with
     * four items, 3 returns item 3's value while 0, 4 or null return "".
     */
    fun getConditionValueName(projectId: Long, conditionValue: Int?): String {
        val conditionSettings = ConditionSettingHelper.getBasicItems(projectId)
        var conditionValueName = ""
        if (conditionSettings.isNotEmpty() && conditionValue != null && conditionValue > 0 && conditionValue < conditionSettings.size) {
            conditionValueName = conditionSettings.getOrNull(conditionValue)?.value ?: ""
        }
        return conditionValueName

    }

    /**
     * Starts from the children of the task's root category; a key with no room-name entry is
     * always kept, while one with an entry is kept only if the area name contains one of its room
     * names as a substring, so area "Master Kitchen" keeps a key restricted to [Kitchen]. Returns
     * null when the task is not found.
     */
    fun filterCheckItemKeys(taskInfoBo: TaskInfoBo, areaClass: AreaClass): ArrayList<String>? {
        val task = taskService.getTaskByUuid(taskInfoBo.taskUuid) ?: return null
        val rootCheckItemKeys = listOf(task.root_category_id.toString())
        val childCheckItemKeys = getChildItemKeys(rootCheckItemKeys)
        val filterCheckItemKeys = ArrayList<String>()
        val areaClassName = areaClass.name
        childCheckItemKeys.forEach {
            if (roomNameMap.containsKey(it)) {
                val roomNames = roomNameMap[it]
                val roomNameContains = roomNames?.isNotEmpty() ==true && roomNames.any { roomName ->  areaClassName!!.contains(roomName) }
                if (roomNameContains) {
                    filterCheckItemKeys.add(it)
                }
            } else {
                filterCheckItemKeys.add(it)
            }
        }
        return filterCheckItemKeys
    }

    fun getIssueByUuid(issueUuid: String) : OwnerIssue? {
        return issueService.getIssueByUuid(issueUuid)
    }

    fun getIssueDetailById(issueId: Long): OwnerIssueDetail? {
        return issueService.getIssueDetail(issueId)
    }

    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER when no issue has this uuid.
     */
    fun getIssueId(issueUuid: String) : Long {
        val issue = getIssueByUuid(issueUuid)
        return issue?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * Returns a copy so callers cannot change the set held here.
     */
    fun getPhotoPaths() : ArrayList<String> {
        return ArrayList(photoPaths)
    }
    fun getProjectName(projectId: Long): String {
        return projectService.getProjectName(projectId)
    }


    /**
     * Passes null room names when the key is empty or has no entry in roomNameMap, leaving
     * AreaClassHelper to decide what null means.
     */
    fun getAreaClassInfos(context: Context?, taskInfoBo: TaskInfoBo?, checkItemKey: String?): List<AreaClassInfo> {
        val roomNames = if (checkItemKey.isNullOrEmpty()) null else roomNameMap[checkItemKey]
        return AreaClassHelper.filterAreaClassInfos(context, taskInfoBo, roomNames)
    }

    fun getTaskByUuid(taskUuid: String): OwnerTask? {
        return taskService.getTaskByUuid(taskUuid)
    }

    fun isPermissionDeleted(projectId: Long): Boolean {
        return userPermissionService.getAdminPermission(projectId).isDelete
    }

    /**
     * Does nothing without task info or when the task cannot be found; otherwise sets the label
     * classes before initIssue fills in the issue.
     */
    fun initData(context: Context?, taskInfoBo: TaskInfoBo?, issueUuid: String?) {
        if (taskInfoBo == null) return
        taskService.getTaskByUuid(taskInfoBo.taskUuid)?.let { task ->
            setState {
                copy(labelClsList = filterLabelsFor(task.root_category_id.toString()))
            }
            initIssue(context, taskInfoBo.projectId, issueUuid)
        }
    }

    /**
     * A missing issue counts as needing update; an existing one needs it only when need_update is
     * 1.
     */
    fun isIssueNeedUpdate(issueUuid: String): Boolean {
        return getIssueByUuid(issueUuid)?.let { it.need_update == 1 } ?: true
    }

    /**
     * Sets the issue's status to 3 and flags the task so the change is picked up by sync.
     */
    fun updateIssueStatus(taskUuid: String, issueUuid: String) {
        issueService.updateIssueStatus(issueUuid, 3)
        taskService.updateTaskSyncFlag(taskUuid, true)
    }

    /**
     * An empty setting value returns null without querying; otherwise the lookup uses the "i_"
     * prefix and "check_item" type under the given class id.
     */
    fun getCategoryLabelMap(conditionSettingValue: String?, templateClsId: Long): CategoryLabelMap? {
        if (conditionSettingValue.isNullOrEmpty()) return null
        return categoryLabelService.queryCategoryLabelMapByKeys(conditionSettingValue, "i_", "check_item", templateClsId)
    }

    fun setAreaPath(areaPath: String?) {
        setState {
            copy(areaPath = areaPath)
        }
    }

    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState {
            copy(checkItemWholePath = checkItemWholePath)
        }
    }

    fun setCondition(context: Context?, projectId: Long, condition: Int?) {
        val color = ConditionSettingHelper.getConditionColor(context, projectId, condition)
        setState {
            copy(condition = condition,
                    conditionTextColor = color)
        }
    }

    fun setDesc(desc: String?) {
        setState {
            copy(desc = desc)
        }
    }

    fun setIssueSuggest(issueSuggest: String?) {
        setState {
            copy(issueSuggest = issueSuggest)
        }
    }

    /**
     * photoPaths is cleared and refilled from the same list that goes into state, so both describe
     * the same photos; state receives a mutable copy.
     */
    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        photoPaths.clear()
        infoList.forEach { photoPaths.addAll(SavePhotoHelper.getMarkedTexts(it.path)) }
        setState {
            copy(photoInfoList = infoList.toMutableList())
        }
    }

    /**
     * Keeps only the team's label classes that have at least one label map for this category id,
     * running one query per class.
     */
    private fun filterLabelsFor(categoryId: String): List<CategoryLabelCls>? {
        val categoryLabelClsList = categoryLabelService.queryCategoryLabelClsList(currentTeamId, 1)
        return categoryLabelClsList?.filter { !categoryLabelService.queryCategoryLabelMapsByIds(listOf(categoryId), it.id).isNullOrEmpty() }?.toMutableList()
    }
    fun setRecheck(recheck: Int?) {
        val color = RecheckStatusHelper.getRecheckStatusColor(recheck)
        setState {
            copy(recheck = recheck, recheckTextColor = color)
        }
    }
    /**
     * Chains setting name to label name to numeric value, then to setCondition; a miss at any step
     * stores a null condition along with its color.
     */
    fun updateCondition(context: Context, projectId: Long, conditionSettingValue : String?, categoryLabelClsList: List<CategoryLabelCls>?) {
        val conditionValue = getConditionValue(projectId, getConditionLabe(context, categoryLabelClsList, conditionSettingValue))
        setCondition(context, projectId, conditionValue)
    }
    /**
     * A recent issue returns true at once. Otherwise the task's issues are ordered by client
     * create time ascending and the first page of 10 is read; with 12 issues, one that is not
     * among the first 10 returns true, while 10 or fewer always return false.
     */
    fun isIssueOutsideRecentPage(projectId: Long, taskUuid: String, issueUuid: String?) : Boolean {
        if (issueUuid == null) return false
        val isRecent = isIssueRecent(issueUuid)
        if (isRecent) return true
        val filterCondition = IssueFilterCondition()
        filterCondition.project_id = projectId
        filterCondition.task_uuid = taskUuid
        filterCondition.orderAscOrDesc = "ASC"
        filterCondition.orderProperty = OwnerIssueDao.Properties.Client_create_at

        val countIssues = issueService.countIssues(filterCondition).size
        val pageIssueUuids = issueService.queryIssuesByPage(filterCondition, 0, 10).map { it.uuid }
        val isOutside = countIssues > 10 && !pageIssueUuids.contains(issueUuid)
        return isOutside
    }

    fun isIssueRecent(issueUuid: String?): Boolean {
        if (issueUuid == null) return false
        val issue = issueService.getIssueByUuid(issueUuid)
        // five days in milliseconds
        val range = 432000000L
        // Three days ago is 259200000 ms, below the 432000000 limit, so true; a missing issue uses
        // 0 as its create time and returns false.
        return System.currentTimeMillis() - (issue?.create_at ?: 0L)  < range
    }

    /**
     * Clears the area when task info or id is missing, the task is not found, or the task has no
     * valid area id; otherwise it keeps the area only if it is among the area infos filtered by
     * the check item's room names. A valid id is not stored in areaClass.
     */
    fun updateAreaClass(context: Context?, taskInfoBo: TaskInfoBo?, areaClassId: Long?, checkItemKey: String?) {
        if (taskInfoBo == null || areaClassId == null) {
            clearAreaClass()
            return
        }

        val task = getTaskByUuid(taskInfoBo.taskUuid)

         val areaClassIds = if (task?.area_class_id == null || task.area_class_id == DefaultValues.LONG_INVALID_NUMBER) {
            clearAreaClass()
            return
        } else {
            getAreaClassInfos(context, taskInfoBo, checkItemKey).map { it.areaClass?.id }
        }

        if (!areaClassIds.contains(areaClassId)) {
            clearAreaClass()
        }

    }

    /**
     * Callbacks for deleteIssue, called on the main thread after the request finishes or fails.
     */
    interface DeleteIssueListener {
        fun onSuccess()
        fun onError(bizException: BizException)
    }
}
