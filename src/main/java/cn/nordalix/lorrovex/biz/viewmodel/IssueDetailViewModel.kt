/*
 * Loads one inspection issue from local services and feeds it into the screen state. It also
 * handles editing, saving and deleting that issue. Rendered values go into IssueDetailState
 * through setState. The current check item key, the area class, the room-name map and the photo
 * marked texts stay in private fields that the UI never sees. initData should run first: it
 * resolves the task, stores the label classes and then calls initIssue, which fills the room-name
 * map that area and check-item filtering read. validateAreaClass and validateCheckItemKey check
 * the selected area and check item against each other and clear whichever no longer matches.
 * saveIssue writes the issue locally, while deleteIssue calls the server and reports back through
 * IssueDeleteListener.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import android.content.Context
import android.text.TextUtils

import app.base2.DefaultValues
import app.exception.BizExceptions

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.AttachmentPhotoConverter
import cn.nordalix.lorrovex.biz.helper.ConditionSettingHelper
import cn.nordalix.lorrovex.biz.helper.IssueRecheckHelper
import cn.nordalix.lorrovex.biz.service.IssueAttachmentService
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.biz.service.UserPermissionService
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.request.DeleteIssueParam
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Selection values that the UI does not render are fields, so changing them with setCheckItemKey
 * or setAreaClass triggers no state update.
 */
class IssueDetailViewModel(issueDetailState: IssueDetailState) :
    MvRxStateViewModel<IssueDetailState>(issueDetailState) {

    /**
     * Each service is looked up once through ARouter by its interface when the view model is
     * built.
     */
    private val userPermissionService =
        ARouter.getInstance().navigation(UserPermissionService::class.java)
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val checkItemService =
        ARouter.getInstance().navigation(CheckItemService::class.java)
    private val areaClassService =
        ARouter.getInstance().navigation(AreaClassService::class.java)
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val categoryLabelService =
        ARouter.getInstance().navigation(CategoryLabelService::class.java)
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val issueAttachmentService =
        ARouter.getInstance().navigation(IssueAttachmentService::class.java)
    private val entityAppendService =
        ARouter.getInstance().navigation(EntityAppendService::class.java)

    /**
     * The clear helpers reset checkItemKey and areaClass together with their displayed path, but
     * the public setters change only the field.
     */
    private var checkItemKey: String? = null
    private var areaClass: AreaClass? = null
    /**
     * Maps a check item key to the room names it applies to. It stays empty until loadRoomNameMap
     * runs, and while it is empty every area and every check item passes the filters.
     */
    private val entityValueMap = HashMap<String, ArrayList<String>>()
    /**
     * A set, so a marked text shared by several photos is kept once; setPhotoInfoList rebuilds it
     * from scratch.
     */
    private val photoPaths = HashSet<String>()

    // 清理检查项 key 及 UI 上的检查项全路径
    private fun clearCheckItemKey() {
        checkItemKey = null
        setCheckItemWholePath(null)
    }

    // 清理区域及 UI 上的区域路径
    private fun clearAreaClass() {
        areaClass = null
        setAreaPath(null)
    }

    private fun loadRoomNameMap() {
        val entityAppends = entityAppendService.queryEntityAppends(
            getTeamId(),
            1,
            "check_item",
            "room_name",
            null
        )
        // Cleared first so that calling initData again replaces the map instead of adding
        // duplicate room names.
        entityValueMap.clear()
        entityAppends.forEach {
            if (!TextUtils.isEmpty(it.value)) {
                // A value such as "Kitchen;Bath" becomes ["Kitchen", "Bath"]; several appends for
                // the same key are merged into one list.
                val roomNames = it.value.split(";")
                val checkItemNames =
                    entityValueMap[it.entity_key] ?: arrayListOf()
                checkItemNames.addAll(roomNames)
                entityValueMap[it.entity_key] = checkItemNames
            }
        }
    }

    private fun getCheckItemKeysByCategory(bigCategoryKeys: List<String>): List<String> {
        // Throws if the service returns null instead of a list.
        val checkItems = checkItemService.searchCheckItems(bigCategoryKeys, null)!!
        return checkItems.map { it.key }
    }

    private fun getAreaClassById(areaClassId: Long): AreaClass? {
        return areaClassService.getAreaClass(areaClassId)
    }

    /**
     * Returns null when there is no label list, no label class matches the localized condition
     * name, the key is empty, or no mapping exists for the key.
     */
    private fun getConditionLabelName(
        context: Context,
        labelClsList: List<CategoryLabelCls>?,
        checkItemKey: String?
    ): String? {
        // 获取问题条件对应的检查项自定义功能配置名称
        val conditionLabelName = context.resources.getString(R.string.node_issue_condition)
        var checkItemCategoryLabelMap: CategoryLabelMap? = null
        if (labelClsList != null) {
            val labelCls = labelClsList.firstOrNull { it.name == conditionLabelName }
            if (labelCls != null && !TextUtils.isEmpty(checkItemKey)) {
                val labelClsId = labelCls.id
                checkItemCategoryLabelMap = getCategoryLabelMap(checkItemKey, labelClsId)
            }
        }
        return checkItemCategoryLabelMap?.label_name
    }

    private fun findCategoryLabels(checkItemCategoryKey: String?): List<CategoryLabelCls>? {
        // 查询对应 big category key 下的检查项自定义功能类型或 label 信息
        val categoryLabelsList = categoryLabelService.queryCategoryLabelClsList(
            getTeamId(),
            1
        )
        // Keeps only label classes that have at least one mapping for the category key, which
        // costs one query per label class.
        return categoryLabelsList?.filter {
            val labelMaps = categoryLabelService.queryCategoryLabelMapsByIds(
                listOf(checkItemCategoryKey),
                it.id
            )
            !labelMaps.isNullOrEmpty()
        }?.toList()
    }

    private fun initIssue(context: Context?, projectId: Long, issueUuid: String?) {
        // Runs before the uuid check, so the room-name map is loaded even for a new issue.
        loadRoomNameMap()
        // A null or empty uuid leaves the state untouched.
        if (issueUuid == null || TextUtils.isEmpty(issueUuid)) {
            // 没有问题 uuid 时不做本地初始化
            return
        }
        val issue = getIssueByUuid(issueUuid)
        if (issue == null) {
            return
        }
        // A missing detail leaves desc and issueSuggest null in the state.
        val issueDetail: NodeIssueDetail? = issueService.getIssueDetail(issue.id)
        checkItemKey = issue.check_item_key
        val  checkItemWholePath: String =
            if (!TextUtils.isEmpty(checkItemKey)) {// 问题所属检查项处理
               getCheckItemShortName(checkItemKey!!)
            } else {
                ""
            }

        val  areaPath: String? = if (issue.area_class_id != 0L) {// 问题区域处理
            // 问题存在区域时取区域名称
            areaClass = getAreaClassById(issue.area_class_id)
            getAreaClassById(issue.area_class_id)?.name
        } else {
            null
        }

        val attachmentList = issueAttachmentService.getAttachmentsByIssueId(issue.id)
        val photoInfoList = if (!ListUtil.isEmpty(attachmentList)) {
            AttachmentPhotoConverter.convertToPhotoInfos(attachmentList!!)
        } else{
            ArrayList()
        }
        // Refreshes photoPaths and the photo list before the main copy below.
        setPhotoInfoList(photoInfoList)

        val  conditionTextColor =  ConditionSettingHelper.getSeriousColorRes(
            context,
            projectId,
            issue.condition
        )

        // One copy sets all loaded values, so each color always matches the condition or recheck
        // it was computed from.
        setState {
            copy(
                checkItemWholePath = checkItemWholePath,
                desc = issueDetail?.desc,
                areaPath = areaPath,
                issueSuggest = issueDetail?.rectification_suggestions,
                condition =  issue.condition,
                conditionTextColor = conditionTextColor,
                recheck =  issue.recheck,
                recheckTextColor =  IssueRecheckHelper.getRecheckStatusColor(issue.recheck)
            )
        }
    }

    /**
     * 从网络删除问题
     */
    fun deleteIssue(
        fragment: BaseFragment,
        areaId:Long,
        categoryKey: Long,
        issueServerId:Long,
        listener: IssueDeleteListener?
    ) {
        val deleteIssue = DeleteIssueParam(
            areaId,
            categoryKey,
            listOf(issueServerId)
        )
        // Both callbacks run on the main thread. bindToLifecycle disposes the request with the
        // fragment, so the listener may never be called.
        NodeHouseHttpService.getService().deleteIssue(deleteIssue, Schedulers.io())
            .compose(fragment.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                    listener?.onSuccess()
            }, {
                it.printStackTrace()
                // Wraps the error with the code "Node11" before handing it to the listener.
                val bizException = BizExceptions.wrapException(it, "Node11")
                listener?.onError(bizException!!)
            })
    }

    fun saveIssue(
        issue: NodeIssue,
        issueDetail: NodeIssueDetail,
        attachmentList: List<NodeIssueAttachment>
    ) {
        issueService.saveIssue(issue)
        issueService.saveIssueDetail(issueDetail)
        // Deleting the issue's stored attachments before saving the new list makes the stored set
        // equal attachmentList, with no stale entries left.
        issueAttachmentService.deleteAttachments(listOf(issue.id))
        issueAttachmentService.saveAttachments(attachmentList)
        // Sets the task's synced flag to true once the issue, detail and attachments are written.
        taskService.setTaskSynced(issue.task_uuid, true)
    }

    fun getCheckItem(checkItemKey: String): CheckItem? {
        return checkItemService.queryCheckItemByKey(checkItemKey)
    }

    /**
     * Drops the first dash-separated segment of the full name. "A-B-C" gives index 2 and returns
     * "B-C". "ABC" gives index 0 and is unchanged. "A-" gives index 2, which is not below its
     * length 2, so it is returned as is. Throws if the full name is null.
     */
    fun getCheckItemShortName(key: String): String {
        var checkItemShortName = checkItemService.getCheckItemFullName(key)!!
        val index = (if (checkItemShortName.split("-").size > 1) {
            checkItemShortName.split("-")[0].length + 1
        } else {
            0
        })
        if (index < checkItemShortName.length) {
            checkItemShortName =
                checkItemShortName.substring(
                    index,
                    checkItemShortName.length
                )
        }
        return checkItemShortName
    }

    /**
     * Returns null when the task is missing. Otherwise it takes the check items under the task's
     * root category.
     */
    fun getCheckItemKeysByArea(taskInfoBo: TaskInfoBo, areaClass: AreaClass): ArrayList<String>? {
        val task = taskService.getTaskByUuid(taskInfoBo.taskUuid) ?: return null
        val bigCategoryKeys = ArrayList<String>()
        bigCategoryKeys.add(task.root_category_id.toString())
        // 现根据 category 获取检查项及其 key
        val checkItemKeysByCategory =
            getCheckItemKeysByCategory(bigCategoryKeys)
        // 拿到区域 name进行过筛选
        val areaClassName = areaClass.name
        val inRangeCheckItemKeys =
            mutableListOf<String>()
        // A key with no room-name entry is always kept. A key with entries is kept when the area
        // name contains any of them: with K → ["Kitchen"], area "Kitchen 1" keeps K and "Bedroom"
        // drops it. A null area name throws once a key has room names.
        for (key in checkItemKeysByCategory) {
            if (entityValueMap.containsKey(key)) {
                val roomNames = entityValueMap[key]
                if (roomNames != null) {
                    for (roomName in roomNames) {
                        if (areaClassName!!.contains(roomName)) {
                            inRangeCheckItemKeys.add(key)
                            break
                        }
                    }
                }
            } else {
                inRangeCheckItemKeys.add(key)
            }
        }
         return ArrayList(inRangeCheckItemKeys)
    }

    fun getTeamId(): Long {
        return teamService.getCurrentTeamId()
    }

    fun getIssueByUuid(issueUuid: String): NodeIssue? {
        return issueService.getIssueByUuid(issueUuid)
    }

    fun getIssueDetail(issueId: Long): NodeIssueDetail? {
        return issueService.getIssueDetail(issueId)
    }

    fun getIssueIdByUuid(issueUuid: String): Long {
        // Falls back to DefaultValues.LONG_INVALID_NUMBER when no issue has this uuid.
        return getIssueByUuid(issueUuid)?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    fun getCheckItemKey(): String? {
        return checkItemKey
    }

    fun getAreaClass(): AreaClass? {
        return areaClass
    }

    fun getPhotoPaths(): ArrayList<String> {
        // Returns a copy, so callers cannot change the stored set.
        return ArrayList(photoPaths)
    }

    /**
     * Lists the direct children of parentId. With no key, or no room names for it, all children
     * are returned; otherwise only those whose name contains a room name. Throws if the area query
     * returns null.
     */
    fun filterAreaClasses(parentId: Long, checkItemKey: String?): List<AreaClass> {
        val areaClassFilterCondition = AreaFilterCondition()
        areaClassFilterCondition.setFatherId(parentId)
        val areaClasses = areaClassService.queryAreaClasses(areaClassFilterCondition)
        val roomNames = if (checkItemKey == null || TextUtils.isEmpty(checkItemKey)) {
            null
        } else {
            entityValueMap[checkItemKey]
        }
        return if (roomNames == null || ListUtil.isEmpty(roomNames)) {
            areaClasses!!
        } else {
            areaClasses!!.filter {
                roomNames.any { roomName ->
                    it.name.contains(roomName)
                }
            }
        }
    }

    fun getTaskByUuid(taskUuid: String): NodeTask? {
        return taskService.getTaskByUuid(taskUuid)
    }

    fun isDeletePermitted(projectId: Long): Boolean {
        return userPermissionService.getGroupPermission(projectId).isDelete
    }

    /**
     * Does nothing when taskInfoBo is null or its task is not found. Label classes are set in the
     * state before initIssue loads the issue.
     */
    fun initData(
        context: Context?,
        taskInfoBo: TaskInfoBo?,
        issueUuid: String?
    ) {
        if (taskInfoBo == null) {
            return
        }
        val task = taskService.getTaskByUuid(taskInfoBo.taskUuid) ?: return
        setState {
            copy(
                labelClsList =  findCategoryLabels(task.root_category_id.toString())
            )
        }
        initIssue(context, taskInfoBo.projectId, issueUuid)
    }


    fun isNeedUpdate(issueUuid: String): Boolean {
        // An issue that is not stored locally counts as needing an update.
        val issue = getIssueByUuid(issueUuid) ?: return true
        return issue.need_update == 1
    }

    /**
     * 更新问题状态，并更新任务的同步标记
     */
    fun updateIssueState(taskUuid: String, issueUuid: String) {
        // Writes status 3 for the issue, then sets the task's synced flag so the change is picked
        // up.
        issueService.updateIssueStatus(
            issueUuid,
            3
        )
        taskService.setTaskSynced(taskUuid, true)
    }

    /**
     * Returns null for an empty key; otherwise it queries the mapping for this label class with
     * the "i_" prefix and the "check_item" entity type.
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

    fun setAreaPath(areaPath: String?) {
        setState { copy(areaPath = areaPath) }
    }

    // 将检查项全路径填充到 UI
    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState { copy(checkItemWholePath = checkItemWholePath) }
    }

    fun setCondition(context: Context?, projectId: Long, condition: Int?) {
        // Color and condition are set in one copy so they stay in step; a null condition still
        // gets its color from the helper.
        val textColor = ConditionSettingHelper.getSeriousColorRes(context, projectId, condition)
        setState { copy(condition = condition, conditionTextColor =  textColor) }
    }

    fun setDesc(desc: String?) {
        setState { copy(desc = desc) }
    }

    fun setIssueSuggest(issueSuggest: String?) {
        setState { copy(issueSuggest = issueSuggest) }
    }

    fun setCheckItemKey(checkItemKey: String?) {
        this.checkItemKey = checkItemKey
    }

    fun setAreaClass(areaClass: AreaClass?) {
        this.areaClass = areaClass
    }

    /**
     * Each photo path may add several marked texts, and the state receives a mutable copy of the
     * list.
     */
    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        photoPaths.clear()
        for (photoInfo in infoList) {
            photoPaths.addAll(SavePhotoHelper.getMarkedTexts(photoInfo.path))
        }
        setState { copy(photoInfoList = infoList.toMutableList()) }
    }

    fun setRecheck(recheck: Int?) {
        val textColor = IssueRecheckHelper.getRecheckStatusColor(recheck)
        setState { copy(recheck = recheck, recheckTextColor = textColor) }
    }

    fun setConditionByName(
        context: Context,
        projectId: Long,
        checkItemKey: String?,
        labelClsList: List<CategoryLabelCls>?
    ) {
        // Chains label name, then the project condition setting with that name, then its value. If
        // any step yields null, the condition is set to null.
        setCondition(context, projectId, getConditionValue(projectId, getConditionLabelName(
            context,
            labelClsList,
            checkItemKey
        )))
    }

    private fun getConditionValue(projectId: Long, conditionName: String?): Int? {
        return if (conditionName == null || TextUtils.isEmpty(conditionName)) {
            null
        } else {
            // Takes the first setting whose name matches exactly, so duplicate names resolve to
            // the earliest one.
            ConditionSettingHelper.queryConditionSettings(projectId)
                .firstOrNull { it.name == conditionName }
                ?.value
        }
    }

    /**
     * Clears the area when an input is null, when the task is missing or has no area, or when
     * areaClassId is not a direct child of the task's area that passes the room-name filter for
     * checkItemKey. For example, a task area with children 11 and 12, where only 12 matches the
     * key's room names, clears areaClassId 11.
     */
    fun validateAreaClass(
        taskInfoBo: TaskInfoBo?,
        areaClassId: Long?,
        checkItemKey: String?
    ) {
        if (taskInfoBo == null || areaClassId == null) {
            // 找不到区域，则清理区域相关信息
            this.clearAreaClass()
            return
        }
        val taskId = getTaskByUuid(taskInfoBo.taskUuid)?.area_class_id
        if (taskId == null || taskId == DefaultValues.LONG_INVALID_NUMBER) {
            // 任务无关联区域，清理区域相关内容
            this.clearAreaClass()
            return
        }
        val areaClasses = this.filterAreaClasses(taskId, checkItemKey)
        val areaClassIds = areaClasses.map { it.id }
        if (!areaClassIds.contains(areaClassId)) {
            // 当前问题的区域不是新的 checkItemKey 对应的区域，则清理区域
            this.clearAreaClass()
        }
    }

    /**
     * Clears the check item when the task or area is missing, when the area has no matching check
     * items, or when checkItemKey is not among them. A null key never matches, so it is cleared
     * too.
     */
    fun validateCheckItemKey(
        taskInfoBo: TaskInfoBo?,
        areaClass: AreaClass?,
        checkItemKey: String?
    ) {
        if (taskInfoBo == null || areaClass == null) {
            // 找不到任务或区域，则清理检查项相关信息
            this.clearCheckItemKey()
            return
        }
        val checkItemKeys =
            this.getCheckItemKeysByArea(taskInfoBo, areaClass)
        if (checkItemKeys == null || ListUtil.isEmpty(checkItemKeys)) {
            // 当前区域对应任务大类下没有检查项，则清理检查项
            this.clearCheckItemKey()
        } else {
            if (!checkItemKeys.contains(checkItemKey)) {
                // 当前问题的检查项不是新的区域对应的，则清理检查项
                this.clearCheckItemKey()
            }
        }
    }



    /**
     * Called on the main thread by deleteIssue; onError receives the wrapped exception.
     */
    interface IssueDeleteListener{
         fun onSuccess()
         fun onError(exception: BizException)
    }
}
