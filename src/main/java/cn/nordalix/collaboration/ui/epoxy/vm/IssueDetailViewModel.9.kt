package cn.nordalix.collaboration.ui.epoxy.vm

import androidx.lifecycle.MutableLiveData
import app.base3.BaseActivity
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.collaboration.GroupConfigInfo
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.collaboration.entity.bo.AuditSettingItem
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import app.base2.DefaultValues
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class IssueDetailViewModel : MvRxStateViewModel<IssueDetailState>() {
    private val entityAppendViewModel: EntityAppendViewModel

    private val savedState: MutableLiveData<Boolean>
    private val contentVisibleState: MutableLiveData<Boolean>
    val countdownTime: MutableLiveData<Long>

    private var disposable: Disposable? = null
    private var mSubjectsCache: ArrayList<CollaborationEntityInfo>?=null

    private val issueService: IssueService
    private val fileResourceService: FileResourceService
    private val projectService: ProjectService
    private val categoryLabelService: CategoryLabelService
    private val issueGroupService: IssueGroupService

    interface AuditCallback {
        fun onSuccess()

        fun onError2(errorMsg: String, e: BizException)
    }

    fun updateIssue(
            activity: BaseActivity,
            teamId: Long,
            issueType: Int,
            uuid: String,
            issue_grp_id: Long,
            projectId: Long,
            taskId: Long,
            categoryKey: String?,
            areaId: Long?,
            categoryDesc: String?,
            drawingMd5: String?,
            drawingArea: String?,
            posX: String?,
            checkItemSectionList: List<CheckItemSection>?,
            auditInfo: List<AuditInfo>?,
            planStartTime: Long?,
            planEndTime: Long?,
            cActualStartTime: Long?,
            stage: String?,
            priority: Int?,
            significance: Int?,
            orderOfSeverity: Int?,
            fines: Int?,
            panoramaUrl: String?,
            extraStr1: String?,
            extraStr2: String?,
            extraStr3: String?,
            extraStr4: String?,
            extraStr5: String?,
            extraStr6: String?,
            extraStr7: String?,
            extraStr8: String?,
            extraStr9: String?,
            extraNum1: Int?,
            recipientInfo: List<String>?,
            category: String?,
            basisNo: String?,
            customFetch: List<CustomFileInfo>?,
            countDownLatch: CountDownLatch?
    ) {
        //开始更新
        savedState.value = true

        // Offline path: the edit is only written to the local store. The latch is still counted
        // down and loading still finishes, so a waiting caller never blocks on the network.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            val issue = issueService.getIssueByUuid(uuid)
            // Status is 2 when the stored issue has upload_flag 0 or 2, and 1 when there is no
            // stored issue or it has any other flag.
            val status = if (issue != null && issue.upload_flag == 0) {
                2
            } else {
                //检查队列中是否有存在数据
                val issue = issueService.getIssueByUuid(uuid)
                if (issue != null && issue.upload_flag == 2) {
                    2
                } else {
                    1
                }
            }
            issueService.createIssue(
                    uuid, categoryKey, areaId, categoryDesc,
                    drawingMd5, drawingArea, posX, checkItemSectionList, auditInfo,
                    planStartTime, planEndTime, cActualStartTime, stage,
                    priority, significance, orderOfSeverity, fines, panoramaUrl,
                    extraStr1, extraStr2, extraStr3, extraStr4, extraStr5,
                    extraStr6, extraStr7, extraStr8, extraStr9, recipientInfo,
                    category, basisNo, customFetch, status
            )
            // There is no server response on this path, so the log is rebuilt from local data
            // only.
            loadIssueLogFromLocal(projectId, taskId, issue_grp_id, uuid)
            countDownLatch?.countDown()
            //修改结束
            finishLoading()
        } else {
            CollaborationHttpService.instance
                    .editIssue(
                            uuid, issue_grp_id, projectId, taskId, categoryKey, areaId, categoryDesc, drawingMd5, drawingArea, posX, checkItemSectionList,
                            auditInfo, planStartTime, planEndTime, cActualStartTime, stage, priority, significance, orderOfSeverity,
                            fines, panoramaUrl, extraStr1, extraStr2, extraStr3, extraStr4, extraStr5, extraStr6, extraStr7, extraStr8,
                            extraStr9, extraNum1, recipientInfo, category, basisNo, customFetch, Schedulers.io()
                    )
                    .doFinally {
                        // doFinally runs after both success and error, so the local log is
                        // reloaded whichever way the request ends.
                        loadIssueLogFromLocal(projectId, taskId, issue_grp_id, uuid)
                    }
                    .compose(activity.bindLifecycle())
                    .subscribe({ collaborationIssue ->
                        collaborationIssue.upload_flag = 0
                        // The returned issue is saved with upload_flag 0 before the logs are
                        // refreshed and the latch is released.
                        issueService.updateIssue(collaborationIssue)
                        refreshIssueLogs(activity, issue_grp_id, uuid)
                        countDownLatch?.countDown()
                        finishLoading()
                    }, {
                        // Only a connect timeout records the "Collaboration07" mark. Any other
                        // error skips it but still takes the fallback below.
                        if (NetworkUtil.isNetConnectTimeOut(activity, it)) {
                            mark("Collaboration07", teamId)
                        }

                        // On any failure the edit is kept locally with status 1, so the user's
                        // changes survive. The latch and loading are released exactly as on
                        // success.
                        issueService.createIssue(
                                uuid, categoryKey, areaId, categoryDesc,
                                drawingMd5, drawingArea, posX, checkItemSectionList, auditInfo,
                                planStartTime, planEndTime, cActualStartTime, stage,
                                priority, significance, orderOfSeverity, fines, panoramaUrl,
                                extraStr1, extraStr2, extraStr3, extraStr4, extraStr5,
                                extraStr6, extraStr7, extraStr8, extraStr9, recipientInfo,
                                category, basisNo, customFetch, 1
                        )
                        countDownLatch?.countDown()

                        finishLoading()
                    })
        }
    }

    fun getIssueByUuid(issueUuid: String): CollaborationIssue? {
        return issueService.getIssueByUuid(issueUuid)
    }

    /**
     * The callback gets true when the state has no setting items or their count differs from the
     * list. A null list with a non-empty state also counts as a mismatch, for example 3 items
     * against a null list.
     */
    fun needUpdateAuditSettingList(list: List<AuditInfo>?, callback: (Boolean, List<AuditSettingItem>) -> Unit) {
        runWithState { state ->
            val settingItemList = state.auditSettingItemList
            callback(settingItemList.isEmpty() || settingItemList.size != list?.size, settingItemList)
        }
    }

    fun getGroupConfigInfo(issueGroupId: Long): GroupConfigInfo? {
        val collaborationIssueGroup = issueGroupService.getIssueGroup(issueGroupId)
        return collaborationIssueGroup?.config_info
    }

    fun finishLoading() {
        contentVisibleState.value = true
    }

    fun getLabelOptions(
            projectId: Long,
            taskId: Long,
            labelField: CollaborationIssueField,
            categoryKey: String?
    ): List<LabelOption> {
        val labelClsId = labelField.extra.label_cls_id
        // Ranges 0, 1 and 2 need a non-null categoryKey, and the !! throws when it is null. Any
        // other range returns an empty list without a query.
        return when (labelField.extra.range) {
            0 -> categoryLabelService.queryLastCategoryLabelMappingWithDefaults(
                    categoryKey!!,
                    "c_",
                    "last_category",
                    labelClsId
            )
            1 -> categoryLabelService.queryLastCategoryLabelMapping(
                    categoryKey!!,
                    "c_",
                    "last_category",
                    labelClsId,
                    projectId,
                    taskId
            )
            2 -> categoryLabelService.queryLastCategoryLabelMappingWithDefaults(
                    categoryKey!!,
                    "c_",
                    "last_category",
                    labelClsId,
                    projectId
            )
            else -> emptyList()
        }
    }

    /**
     * Each {key} is replaced with its value, and unknown keys become "". For example, "{a}-{b}"
     * with a=1 gives "1-". The lazy match makes "{a}{b}" two placeholders, not one.
     */
    fun fillTemplate(template: String, values: Map<String, String>): String {
        val re = "\\{(.*?)\\}".toRegex()
        var result = template
        for (matchResult in re.findAll(template)) {
            val value = values[matchResult.groupValues[1]] ?: ""
            result = result.replace(matchResult.value, value)
        }
        return result
    }

    fun getMatchAuditSettingItemList(
            personList: List<PersonSection>?,
            callback: (List< AuditSettingItem>) -> Unit
    ) {
        this.withState { state ->
            val enableList = ArrayList<AuditSettingItem>()

            val rules = getCachedList()
            // a setting is only filtered by its rules when it is rule-based and has active rules
            rules.forEachIndexed { index, setting ->
                val enable: Boolean = if (setting.status == 1 && !setting.rules.all { it.status == 0 }) {
                    when (setting.combine_logic) {
                        1 -> checkAllRules(setting.rules, state)
                        2 -> checkAnyRules(setting.rules, state)
                        else -> false
                    }
                } else {
                    true
                }
                if (enable) {
                    val auditSettingItem = AuditSettingItem()
                    auditSettingItem.name = setting.name
                    auditSettingItem.role_ids = setting.role_ids

                    // Settings and persons are paired by position. Because disabled settings are
                    // skipped, a person's index refers to the full rule list, not to enableList.
                    // When there is no person at that index, the auditor is left unset.
                    personList?.getOrNull(index)?.let { person ->
                        auditSettingItem.auditor = UserInfo().apply {
                            id = person.id
                            name = person.name
                            mobile = person.mobile
                            result = person.result
                        }
                    }
                    enableList.add(auditSettingItem)
                }
            }
            callback.invoke(enableList)
        }
    }

    fun saveAuditInfoList(
            projectId: Long,
            taskId: Long,
            list: List<AuditInfo>?
    ) {
        withState {
            issueGroupService.saveIssueGroupAuditInfo(projectId, taskId, list)
        }
    }

    fun saveFileResource(md5: String, filePath: String) {
        val fileResource = FileResource()
        fileResource.path = filePath
        fileResource.md5 = md5
        fileResourceService.deleteFileResource(fileResource)
    }

    fun updateIssueWithPhoto(
            activity: BaseActivity,
            teamId: Long,
            issueType: Int,
            uuid: String,
            issueGroupId: Long,
            projectId: Long,
            taskId: Long,
            fileList: List<FileResource>,
            categoryKey: String?,
            areaId: Long?,
            categoryDesc: String?,
            drawingMd5: String?,
            drawingArea: String?,
            posX: String?,
            checkItemSectionList: List<CheckItemSection>?,
            auditInfo: List<AuditInfo>?,
            planStartTime: Long?,
            planEndTime: Long?,
            cActualStartTime: Long?,
            stage: String?,
            priority: Int?,
            significance: Int?,
            orderOfSeverity: Int?,
            fines: Int?,
            panoramaUrl: String?,
            extraStr1: String?,
            extraStr2: String?,
            extraStr3: String?,
            extraStr4: String?,
            extraStr5: String?,
            extraStr6: String?,
            extraStr7: String?,
            extraStr8: String?,
            extraStr9: String?,
            extraNum1: Int?,
            recipientInfo: List<String>?,
            category: String?,
            basisNo: String?,
            customFetch: List<CustomFileInfo>?,
            callback: AuditCallback?
    ) {
        Completable
                .create { emitter ->
                    val uploadFileUuidList: MutableList<String> = ArrayList()
                    //上传文件
                    if (NetworkUtil.isNetworkConnected(activity)) {
                        // Uploads happen only with a connection. Offline, uploadFileUuidList stays
                        // empty and the sections receive no new attachment uuids.
                        for (file in fileList) {
                            activity.postFileResource(file.path, uploadFileUuidList, null)
                        }
                    }
                    val checkItemSectionListStr: MutableList<CheckItemSection> =
                            java.util.ArrayList()
                    // Every section gets the full uploaded uuid list. Sections equal to one
                    // already collected get the list added again but are kept only once. A null or
                    // empty input becomes a single new section carrying the uuids.
                    if (!checkItemSectionList.isNullOrEmpty()) {
                        for (item in checkItemSectionList) {
                            if (checkItemSectionListStr.contains(item)) {
                                item.addAttachmentUuidList(uploadFileUuidList)
                                continue
                            }
                            val temp = item
                            item.addAttachmentUuidList(uploadFileUuidList)
                            checkItemSectionListStr.add(temp)
                        }
                    } else {
                        val checkItemSection = CheckItemSection()
                        checkItemSection.addAttachmentUuidList(uploadFileUuidList)
                        checkItemSectionListStr.add(checkItemSection)
                    }
                    // A null latch is passed, so nothing waits here on the asynchronous online
                    // edit.
                    updateIssue(
                            activity, teamId, issueType, uuid, issueGroupId, projectId, taskId, categoryKey, areaId, categoryDesc,
                            drawingMd5, drawingArea, posX, checkItemSectionListStr, auditInfo, planStartTime, planEndTime,
                            cActualStartTime, stage, priority, significance, orderOfSeverity, fines, panoramaUrl,
                            extraStr1, extraStr2, extraStr3, extraStr4, extraStr5, extraStr6, extraStr7, extraStr8, extraStr9,
                            extraNum1, recipientInfo, category, basisNo, customFetch, null
                    )
                    // Completion is signalled as soon as updateIssue returns. On the online path,
                    // that is before the server has answered.
                    emitter.onComplete()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindCompletableLifecycle())
                .subscribe(
                        { callback?.onSuccess() }
                ) { e: Throwable ->
                    val errMsg = e.message
                    // A BizException is reported to the callback as success. Other errors go to
                    // onError2 wrapped with showErrMsg = false, and a null message becomes "".
                    if (e is BizException) {
                        callback?.onSuccess()
                    } else {
                        callback?.onError2(
                                if (errMsg == null) "" else errMsg,
                                BizException(e, showErrMsg = false)
                        )
                    }
                }
    }

    fun setAmounts(amounts: String?) {
        setState {
            copy(amounts = amounts)
        }
    }

    fun setAreaId(areaId: Long?) {
        setState {
            copy(areaId = areaId)
        }
    }

    fun setAuditInfo(list: List<AuditInfo>?) {
        setState {
            copy(auditInfo = list)
        }
    }

    fun setCategoryDesc(categoryDesc: String?) {
        setState {
            copy(categoryDesc = categoryDesc)
        }
    }

    fun getTeamId(projectId: Long): Long {
        val project = projectService.getProject(projectId)
        // An unknown project yields DefaultValues.LONG_INVALID_NUMBER instead of null.
        return project?.team_id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    fun setCategoryInfoList(categoryKey: String?) {
        setState {
            // The category list is computed inside the reducer, so it is derived from the same
            // categoryKey as the stored key.
            val categoryInfoList = getCategoryInfoList(categoryKey)
            copy(
                    categoryKey = getCategoryKeyOf(categoryKey),
                    categoryInfoList = categoryInfoList)
        }
    }

    fun initAuditButton(issue: CollaborationIssue) {
        // Remaining time is in whole seconds and truncated. For example, a start 5.5 s ahead gives
        // 5, and anything under 1 s ahead gives 0. A null or past start also gives 0.
        var remainingTime: Long = 0
        val auditTimeStart = issue.audit_time_start
        if (auditTimeStart != null) {
            val currentTime: Long = TimeUtils.currentTimeMillis()
            if (currentTime < auditTimeStart) {
                remainingTime = (auditTimeStart - currentTime) / 1000
            }
        }
        //审核按钮显示
        if (remainingTime == 0L) {
            countdownTime.value = 0L
            return
        }
        //重置正在执行的计时器
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        //重新计时
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(remainingTime + 1) //计时和 发射的时间+1
                .map { aLong -> remainingTime - aLong } //计算发射次数到倒计时的转换式
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    // The subscription is kept so that the next call can cancel this countdown.
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(aLong: Long) {
                        countdownTime.value = aLong
                        //正常发射数据
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })

    }

    fun setCategoryKey(categoryKey: String?) {
        setState {
            copy(categoryKey = categoryKey)
        }
    }
}
