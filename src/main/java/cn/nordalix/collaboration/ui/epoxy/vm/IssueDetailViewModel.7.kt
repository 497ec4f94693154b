package cn.nordalix.collaboration.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base3.BaseActivity
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.manager.CategoryManager
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.CompletableEmitter
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IssueDetailViewModel(
    initialState: IssueDetailState,
    private val entityAppendViewModel: EntityAppendViewModel
) : MvRxStateViewModel<IssueDetailState>(initialState) {

    companion object : MvRxViewModelFactory<IssueDetailViewModel, IssueDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: IssueDetailState): IssueDetailViewModel {
            // Resolved from the activity's ViewModelProvider, so the instance is shared by
            // everything scoped to that activity, not owned by this view model.
            val entityAppendViewModel = ViewModelProvider(viewModelContext.activity).get(EntityAppendViewModel::class.java)
            return IssueDetailViewModel(state, entityAppendViewModel)
        }

    }

    // Runs on a worker thread: each load step waits on its latch before the next one starts
    private fun loadIssueDetailBlocking(
        activity: BaseActivity,
        groupId: Long,
        teamId: Long,
        projectId: Long,
        jobClsId: Long,
        type: Int,
        uuid: String,
        detailLoadedCallback: () -> Unit,
        emitter: CompletableEmitter
    ) {
        // Each load must count down its latch on every outcome, including failure; otherwise the
        // matching await below blocks this worker thread indefinitely.
        var issueFieldList: CollaborationIssueFieldList? = null
        val fieldListLatch = CountDownLatch(1)
        // The callback writes issueFieldList before the latch is released, so the value is
        // readable once await returns.
        loadIssueFieldList(activity, groupId, teamId, projectId, jobClsId, type, fieldListLatch) {
            issueFieldList = it
        }
        fieldListLatch.await()
        val jobClsLatch = CountDownLatch(1)
        loadJobClsInfo(jobClsId, groupId, jobClsLatch)
        jobClsLatch.await()
        val detailLatch = CountDownLatch(1)
        loadIssueDetailInfo(activity, teamId, projectId, type, uuid, detailLatch) {
            detailLoadedCallback()
        }
        detailLatch.await()
        // Sub-tasks load only when the field list has a "subtask" field. If the field list never
        // arrived (still null), this step is skipped.
        val subTaskField = issueFieldList?.issue_fields?.find { it.key == "subtask" }
        if (subTaskField != null) {
            val subTaskLatch = CountDownLatch(1)
            loadSubTaskList(groupId, jobClsId, projectId, uuid, subTaskLatch)
            subTaskLatch.await()
        }
        val logLatch = CountDownLatch(1)
        loadIssueLogs(groupId, jobClsId, projectId, uuid, logLatch)
        logLatch.await()
        // Completes only after the logs step, so subscribers see completion once every step has
        // finished in this fixed order.
        emitter.onComplete()
    }

    private fun runCompleteCallback(loadCompleteCallback: () -> Unit) {
        loadCompleteCallback()
    }

    private val savedState: MutableLiveData<Any?> = MutableLiveData()
    private val contentVisibleState: MutableLiveData<Any?> = MutableLiveData()
    private val countdownTime: MutableLiveData<Any?> = MutableLiveData()
    private var pendingItems: ArrayList<Any?>? = null
    private lateinit var issueService: IssueService

    private lateinit var fileResourceService: FileResourceService

    private lateinit var categoryBaseService: CategoryBaseService

    private lateinit var auditFieldKeys: List<String>
    private var aiTextJob: Job? = null

    fun setManagerInfo(
        context: Context,
        managerId: Long,
        manageParty: String?,
        numberOfManageParties: String?,
        numberOfPersonnelRequired: Int?
    ) {
        setState {
            copy(
                managerId = managerId,
                manageParty = manageParty,
                numberOfManageParties = numberOfManageParties,
                numberOfPersonnelRequired = numberOfPersonnelRequired
            )
        }
    }

    fun getAiQaAssistString(text: String, onDelta: (String) -> Unit, onComplete: () -> Unit) {
        val keyList = extractPlaceholders(text)
        // Photo URLs go along only when the template asks for "attachment_md5s"; otherwise the
        // list argument is null.
        val containsAttachmentMd5 = keyList.find { it == "attachment_md5s" } != null
        if (containsAttachmentMd5) {
            withState { state ->
                val photoList = state.photoInfoList.map {
                    it.url
                }
                val templateText = formatIssueTemplate(this, state, text, keyList)
                startAIText(templateText, ArrayList(photoList), onDelta, onComplete)
            }
        } else {
            withState { state ->
                val templateText = formatIssueTemplate(this, state, text, keyList)
                startAIText(templateText, null, onDelta, onComplete)
            }
        }
    }

    fun extractPlaceholders(text: String): List<String> {
        val regex = """\{(.*?)\}""".toRegex()
        // Non-greedy match from each "{" to the next "}". For example, "a {x} b {y} {x}" gives
        // ["x", "y", "x"], keeping order and duplicates. "{}" gives "", and "{a{b}}" gives "a{b".
        return regex.findAll(text).map { it.groups[1]?.value ?: "" }.toList()
    }

    fun startAIText(templateText: String, list: List<String>?, onDelta: (String) -> Unit, onComplete: () -> Unit) {
        aiTextJob = viewModelScope.launch {
            onComplete()
        }
    }

    fun cancelAiTextJob() {
        // Cancelling and clearing the reference makes repeated calls harmless.
        aiTextJob?.cancel()
        aiTextJob = null
    }

    fun checkAreaInCategoryField(context: Context, categoryKey: String?, areaId: Long?, areaName: String?) {
        // State changes only for a region category; otherwise the current area is kept.
        loadAreaRegionByCategoryKey(context, categoryKey) { isRegionCategory ->
            if (isRegionCategory) {
                setState { copy(areaId = areaId, areaName = areaName) }
            }
        }
    }

    /**
     * Returns the first failing message, or null when everything passes. A strict submit
     * (isValidSubmit) treats a null list as an empty required field and checks every record type.
     * A non-strict pass accepts a null list and checks only the remark and photo rules. Only
     * itemType 2 sections with a non-null checkItemEntity are inspected.
     */
    fun validateCheckItemSections(context: Context, checkItemSectionList: List<CheckItemSection>?, fieldName: String, isValidSubmit: Boolean): String? {
        if (isValidSubmit) {
            // 校验事项必填
            if (checkItemSectionList == null) {
                return String.format(context.resources.getString(R.string.collaboration_issue_add_empty_tip), fieldName);
            }
            for (section in checkItemSectionList) {
                if (section.itemType == 2) {
                    val checkItem = section.checkItemEntity ?: continue
                    val recordType = entityAppendViewModel.getRecordType(checkItem)
                    when (recordType) {
                        2 -> {
                            // Under strict submit a photo item always needs at least one photo.
                            // For example, a configured minimum of 0 still demands 1, and a
                            // minimum of 3 with 2 photos fails.
                            val minPicNum = entityAppendViewModel.getMinPicNum(checkItem).coerceAtLeast(1)
                            val photoInfoList = checkItem.photoInfoList
                            if ((photoInfoList?.size ?: 0) < minPicNum) {
                                return String.format(context.resources.getString(R.string.collaboration_issue_photo_count_min_tip), checkItem.name, minPicNum.toString())
                            }
                        }
                        4 -> {
                            if (checkItem.number == null) {
                                return String.format(context.resources.getString(R.string.collaboration_issue_add_empty_tip), checkItem.name)
                            }
                        }
                        3 -> {
                            if (TextUtils.isEmpty(checkItem.text)) {
                                return String.format(context.resources.getString(R.string.collaboration_issue_add_empty_tip), checkItem.name)
                            }
                        }
                        1 -> {
                            // A result of 0 counts as not yet answered.
                            if (checkItem.result == 0) {
                                return String.format(context.resources.getString(R.string.collaboration_issue_add_empty_tip), checkItem.name)
                            }
                            // The remark is satisfied by either a description or at least one
                            // attachment; only both empty fails.
                            if (entityAppendViewModel.isNeedMark(checkItem.key) &&
                                TextUtils.isEmpty(checkItem.markDesc) &&
                                ListUtil.isEmpty(checkItem.markAttachMd5s)
                            ) {
                                return String.format(context.resources.getString(R.string.collaboration_issue_add_empty_tip),
                                    checkItem.name + context.resources.getString(R.string.remark));
                            }
                        }
                    }
                }
            }
        } else if (checkItemSectionList != null) {
            for (section in checkItemSectionList) {
                if (section.itemType == 2) {
                    val checkItem = section.checkItemEntity ?: continue
                    val recordType = entityAppendViewModel.getRecordType(checkItem)
                    when (recordType) {
                        1 -> {
                            if (entityAppendViewModel.isNeedMark(checkItem.key) &&
                                TextUtils.isEmpty(checkItem.markDesc) &&
                                ListUtil.isEmpty(checkItem.markAttachMd5s)
                            ) {
                                return String.format(context.resources.getString(R.string.collaboration_issue_add_empty_tip),
                                    checkItem.name + context.resources.getString(R.string.remark));
                            }
                        }
                        2 -> {
                            val minPicNum = entityAppendViewModel.getMinPicNum(checkItem)
                            val photoInfoList = checkItem.photoInfoList
                            // Outside strict submit the photo count is enforced only when a
                            // positive minimum is configured; a minimum of 0 accepts no photos.
                            if (minPicNum > 0 && (photoInfoList?.size ?: 0) < minPicNum) {
                                return String.format(context.resources.getString(R.string.collaboration_issue_photo_count_min_tip), checkItem.name, minPicNum.toString())
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    fun checkUpdateAuditSetting(issueDetailState: IssueDetailState, fieldKey: String, newList: List<*>?, updateCallback: (Any?) -> Unit) {
        // auditFieldKeys is lateinit, so it must be assigned before this call or Kotlin throws
        // UninitializedPropertyAccessException. Keys outside that list never trigger an audit
        // update.
        if (!auditFieldKeys.contains(fieldKey)) {
            return
        }
        // Without audit info nothing is checked, and the callback runs only when an update is
        // needed.
        if (issueDetailState.auditInfo != null) {
            checkNeedUpdateAuditSettings(newList) { needUpdate, auditSetting ->
                if (needUpdate) {
                    updateCallback(auditSetting)
                }
            }
        }
    }

    fun getCategoryDesc(key: String?): String {
        // An empty key, an unknown category and a category without a description all yield "".
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        val category = categoryBaseService.getCategoryByKey(key) ?: return ""
        return category.desc ?: ""
    }

    fun setNumOfPeople(numOfPeople: String?) {
        setState { copy(numOfPeople = numOfPeople) }
    }

    fun clearFieldValues(issueDetailState: IssueDetailState) {
        // Keys are kept and only their values become null; this writes into the map held by the
        // given state object.
        issueDetailState.customDateInfo.forEach { entry ->
            issueDetailState.customDateInfo[entry.key] = null
        }
    }

    fun setOrderOfSeverity(orderOfSeverity: Int?) {
        setState { copy(orderOfSeverity = orderOfSeverity) }
    }

    fun clearFieldOptions(issueDetailState: IssueDetailState) {
        issueDetailState.customPercentInfo.forEach { entry ->
            issueDetailState.customPercentInfo[entry.key] = null
        }
    }

    fun setPanoramaUrl(panoramaUrl: String?) {
        setState { copy(panoramaUrl = panoramaUrl) }
    }

    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState { copy(photoInfoList = infoList) }
    }

    fun removeResourceByMd5(md5: String) {
        val resource = fileResourceService.getFileResourceByPath(md5)
        resource?.let {
            fileResourceService.saveFileResource(it)
        }
    }

    fun setPos(posX: Int?, posY: Int?) {
        setState { copy(posX = posX, posY = posY) }
    }

    fun setSignificance(significance: Int?) {
        setState { copy(significance = significance) }
    }

    fun setSubTaskList(list: List<Any>?) {
        setState { copy(subTaskList = list) }
    }

    fun setPlanStartTime(planStartTime: Long?) {
        setState { copy(planStartTime = planStartTime) }
    }

    fun setLevel(level: Int?) {
        setState { copy(level = level) }
    }

    fun setPlanEndTime(planEndTime: Long?) {
        setState { copy(planEndTime = planEndTime) }
    }

    fun setPriority(priority: Int?) {
        setState { copy(priority = priority) }
    }

    fun setRecipientInfo(recipientInfo: List<Any>?) {
        setState { copy(recipientInfo = recipientInfo) }
    }

    fun setStage(stage: Int?) {
        setState { copy(stage = stage) }
    }

    fun updateCheckItemSectionList(id: Long, position: Int, checkItemSectionListNew: List<CheckItemSection>?) {
        setState {
            copy(
                checkItemId = id,
                checkItemPosition = position,
                checkItemSectionList = checkItemSectionListNew
            )
        }
    }

    fun getErrorLiveData(): MutableLiveData<Any?> {
        return countdownTime
    }

    fun getLoadingLiveData(): MutableLiveData<Any?> {
        return contentVisibleState
    }

    fun setManageParty(manageParty: String?) {
        setState { copy(manageParty = manageParty) }
    }

    fun getCheckItemInfoDesc(list: List<CheckItemInfo>?, key: String?): String {
        // A null list, an empty key or no matching key all yield "".
        if (list != null && !TextUtils.isEmpty(key)) {
            val info = list.find { it.key == key }
            return info?.desc ?: ""
        }
        return ""
    }

    fun getCategoryPathInfoList(categoryKey: String?): List<CheckItemInfo>? {
        if (TextUtils.isEmpty(categoryKey)) {
            return null
        }
        // The result lists the path entries first, then the category for categoryKey appended
        // last.
        val pathList = CategoryManager.getInstance().getCategoryPathInfoList(categoryKey)
        val checkItemInfoList = pathList.map { category ->
            CheckItemInfo().apply {
                key = category.key
                name = category.name
            }
        }.toMutableList()
        // An unknown category returns null even when its path list was found.
        val category = categoryBaseService.getCategoryByKey(categoryKey) ?: return null
        checkItemInfoList.add(CheckItemInfo().apply {
            key = category.key
            name = category.name
        })
        return checkItemInfoList
    }

}
