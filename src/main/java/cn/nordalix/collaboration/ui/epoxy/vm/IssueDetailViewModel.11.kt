package cn.nordalix.collaboration.ui.epoxy.vm

import app.name.UserSession
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.MutableLiveData
import app.base3.BaseActivity
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import app.db.QueryUtils
import app.exception.BizExceptions
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import upload.FileUploader

class IssueDetailViewModel(
    issueDetailState: IssueDetailState,
    private val entityAppendViewModel: EntityAppendViewModel
) : MvRxStateViewModel<IssueDetailState>(issueDetailState, false) {

    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val liveData = MutableLiveData<Any>()
    private var pendingItems: ArrayList<Any> = ArrayList()

    /**
     * 将状态中非空的字段值收集为 MapInfo 列表
     */
    fun getMapInfos(issueDetailState: IssueDetailState): MutableList<MapInfo?> {
        // Entries are appended group by group in this order. A key present in several maps yields
        // several MapInfo entries.
        val mapInfoList = ArrayList<MapInfo?>()

        val newGuiMappings = issueDetailState.textInputMap
        newGuiMappings.map { entry ->
            if (!StringUtils.isBlank(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, entry.value))
            }
        }

        val customGuiMappings = issueDetailState.customTextMap
        customGuiMappings.map { entry ->
            if (!TextUtils.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, entry.value))
            }
        }

        val guiMaps = issueDetailState.valueMap
        guiMaps.map { entry ->
            val value = entry.value
            if (value != null) {
                mapInfoList.add(MapInfo(entry.key, value.toString()))
            }
        }

        val selectIMG = issueDetailState.selectedIdsMap
        selectIMG.map { entry ->
            if (!ListUtil.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, QueryUtils.joinIds(entry.value)))
            }
        }

        val selectCNC = issueDetailState.checkedIdsMap
        selectCNC.map { entry ->
            if (!ListUtil.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, QueryUtils.joinIds(entry.value)))
            }
        }

        val signIMGMappings = issueDetailState.jsonListMap
        signIMGMappings.map { entry ->
            if (!ListUtil.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, Gson().toJson(entry.value)))
            }
        }

        val dateMappings = issueDetailState.dateMap
        dateMappings.map { entry ->
            val value = entry.value
            if (value != null) {
                // Dates are kept in milliseconds in state but submitted in seconds.
                val seconds = TimeUtils.millisToSeconds(value)
                mapInfoList.add(MapInfo(entry.key, seconds.toString()))
            }
        }

        val selectedCustomMediaInfoMaps = issueDetailState.mediaListMap
        selectedCustomMediaInfoMaps.map { entry ->
            if (!ListUtil.isEmpty(entry.value)) {
                val customMedias = entry.value?.map {
                    // Only md5, media type and thumbnail md5 are submitted. The other two
                    // CustomMedia fields are sent as empty strings.
                    CustomMedia(it.md5, "", it.mediaType, it.thumbnailMd5, "")
                }
                mapInfoList.add(MapInfo(entry.key, Gson().toJson(customMedias)))
            }
        }

        val selectSpinnerMappings = issueDetailState.spinnerMap
        selectSpinnerMappings.map { entry ->
            if (!TextUtils.isEmpty(entry.value?.second)) {
                mapInfoList.add(MapInfo(entry.key, entry.value?.second))
            }
        }

        val plainTextMappings = issueDetailState.plainTextMap
        plainTextMappings.map { entry ->
            if (!TextUtils.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, entry.value))
            }
        }

        val singlePhotoMappings = issueDetailState.singlePhotoMap
        singlePhotoMappings.map { entry ->
            val photoInfo = entry.value
            if (photoInfo != null) {
                val customMedias = mutableListOf(
                    CustomMedia(photoInfo.md5, "", photoInfo.mediaType, photoInfo.thumbnailMd5, "")
                )
                mapInfoList.add(MapInfo(entry.key, Gson().toJson(customMedias)))
            } else {
                // A null photo adds nothing. The lambda result is discarded, as with every map
                // call here, which is used only for its side effects.
                null
            }
        }

        return mapInfoList
    }

    /**
     * 切换日志标题的展开状态
     */
    fun setExpandLogTitle() {
        withState { state ->
            val isExpended = !state.isExpandLogTitle

            setState { copy(isExpandLogTitle = isExpended) }
        }
    }

    /**
     * 子问题类型 31 已启用且可检查时返回 true
     */
    fun isSubIssueTypeEnabled(groupId: Long): Boolean {
        val collaborationJobClsInfo = CollaborationModuleHelper.getJobClsInfo(groupId)
        val subIssueTypes = collaborationJobClsInfo?.sub_issue_types
        val isEnable = subIssueTypes?.find {
            // A missing job class config, or no type 31 entry, counts as disabled.
            it.type == 31
        }?.isEnable ?: false
        val canInspect = collaborationJobClsInfo?.can_inspect ?: false
        return isEnable && canInspect
    }

    /**
     * 1.判断当前用户是否可以关闭该问题
     */
    fun canCloseIssue(groupId: Long, issue: CollaborationIssue): Boolean {
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val closeIssueUsers = groupConfigInfo?.close_issue_users
        val isMyCloseIssue = closeIssueUsers != null &&
            closeIssueUsers.contains(UserSession.getInstance().userId)

        // Even a user on close_issue_users cannot close an issue with issue_type 10 or status -1.
        val isIssueClosedOfReview = issue.issue_type == 10 ||
            issue.status == -1
        return isMyCloseIssue && !isIssueClosedOfReview
    }

    /**
     * 2.判断是否对应的选项，若对应显示字段
     */
    fun isFieldAssociatedVisible(
        field: CollaborationIssueField,
        associativeSpinnerKey: String?
    ): Boolean {
        val isSwitchOn = field.extra.isField_associated_switch
        if (isSwitchOn) {
            val isValueOn = field.extra.isField_associated_switch_value
            if (isValueOn && !TextUtils.isEmpty(associativeSpinnerKey)) {
                val associativeCondition = field.extra.fa_show_with_category_keys.condition
                // Condition 1 shows the field only when the selected key is in category_keys.
                // Condition 2 hides it when the key is listed. Any other condition, a blank key,
                // or switch/value flags that are off leave the field visible.
                when (associativeCondition) {
                    1 -> {
                        val categoryKeys =
                            field.extra.fa_show_with_category_keys?.category_keys ?: return false
                        return categoryKeys.any { it == associativeSpinnerKey }
                    }
                    2 -> {
                        val categoryKeys =
                            field.extra.fa_show_with_category_keys?.category_keys ?: return false
                        return !categoryKeys.any { it == associativeSpinnerKey }
                    }
                }
            }
        }

        return true
    }

    /**
     * 3.筛选需提交项是否允许创建过程记录
     */
    fun canCreateDoingLog(groupId: Long, issue: CollaborationIssue): Boolean {
        val userId = UserSession.getInstance().userId
        // The current user id is joined into the same id-string form as recipient_ids and
        // auditor_ids, so it can be matched against them.
        val userIdStr = QueryUtils.joinLongIds(mutableListOf(userId))
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val createDoingLogUsers = groupConfigInfo?.create_doing_log_users
        // Elvis binds tighter than ||, so each "?: false" covers only its own operand. A missing
        // config, recipient list or auditor list counts as "not allowed" and the remaining checks
        // still run.
        return (createDoingLogUsers?.contains(userId)
            ?: false) || userId == issue.sender_id ||
            userId == issue.manager_id ||
            issue.recipient_ids?.contains(userIdStr!!) ?: false ||
            issue.auditor_ids?.contains(userIdStr!!) ?: false
    }

    /**
     * 4.筛选需提交项是否允许创建整改结果
     */
    fun canCreateDoneLog(groupId: Long, issue: CollaborationIssue): Boolean {
        val userId = UserSession.getInstance().userId
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val createDoneLogUsers = groupConfigInfo?.create_done_log_users
        // Unlike canCreateDoingLog, only the manager and the configured users qualify. Sender,
        // recipients and auditors do not.
        return (createDoneLogUsers?.contains(userId) == true) || userId == issue.manager_id
    }

    /**
     * 5.筛选需提交项是否允许提交评审结果
     */
    fun canCreateExamineLog(groupId: Long, issue: CollaborationIssue): Boolean {
        val userId = UserSession.getInstance().userId
        val userIdStr = QueryUtils.joinLongIds(mutableListOf(userId))
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val createExamineLogUsers = groupConfigInfo?.create_examine_log_users
        return (createExamineLogUsers?.contains(userId) == true) || issue.auditor_ids?.contains(userIdStr!!) ?: false
    }

    /**
     * 6.删除工单power
     */
    fun canDeleteIssue(groupId: Long): Boolean {
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val deleteIssueUsers = groupConfigInfo?.delete_issue_users
        // Elvis binds tighter than ==, so this reads as (contains ?: false) == true. It is false
        // when there is no group config or no delete list.
        return deleteIssueUsers?.contains(UserSession.getInstance().userId) ?: false == true
    }

    /**
     * 7.重启工单
     */
    fun canReopenIssue(groupId: Long, issue: CollaborationIssue): Boolean {
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val reopenIssueUsers = groupConfigInfo?.reopen_issue_users
        val userPower = groupConfigInfo != null && reopenIssueUsers != null && reopenIssueUsers.contains(UserSession.getInstance().userId)
        // Reopening needs both a listed user and a status of 50 or -1.
        val issueStatus = issue.status == 50 || issue.status == -1
        return userPower && issueStatus

    }

    /**
     * 有网络时在后台线程加载详情，否则从本地加载
     */
    fun loadIssueDetail(
        activity: BaseActivity,
        groupId: Long,
        projectId: Long,
        type: Int,
        jobClsId: Long,
        issueId: Long,
        uuid: String,
        loadCompleteCallback: () -> Unit,
        callback: (() -> Unit)?
    ) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            // Success and error both invoke loadCompleteCallback, so the caller's loading state
            // always ends. If the activity lifecycle ends first, the subscription is disposed and
            // neither handler runs.
            Completable.create { emitter ->
                loadIssueLogs(activity, projectId, groupId, issueId, jobClsId, type, uuid, callback, emitter)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe({ loadCompleteCallback.invoke() }, { loadCompleteCallback.invoke() })
        } else {
            // Offline loading runs synchronously on the calling thread, and the completion
            // callback fires only after all three local loads return.
            loadIssueDetailFromLocal(activity, projectId, groupId, issueId, type)
            loadIssueData(activity, issueId, uuid)
            loadIssueLogFromLocal(projectId, jobClsId, issueId, uuid)
            loadCompleteCallback.invoke()
        }
    }

    fun setFines(data: String?) = setState {
        copy(fines = data)
    }

    fun setExtraStr1(data: String?) = setState {
        copy(extraStr1 = data)
    }

    fun setExtraStr2(data: String?) = setState {
        copy(extraStr2 = data)
    }

    fun setExtraStr3(data: String?) = setState {
        copy(extraStr3 = data)
    }

    fun setExtraNum1(data: String?) = setState {
        copy(extraNum1 = data)
    }

    fun setExtraNum2(data: String?) = setState {
        copy(extraNum2 = data)
    }

    fun setExtraNum3(data: String?) = setState {
        copy(extraNum3 = data)
    }

    fun setIsLoadingAIText(data: Boolean?) = setState {
        copy(isLoadingAIText = data)
    }

    companion object : MvRxViewModelFactory<IssueDetailViewModel, IssueDetailState> {

        override fun create(viewModelContext: ViewModelContext, state: IssueDetailState): IssueDetailViewModel {
            val activity = viewModelContext.activity

            // Taken from the activity's ViewModel store, so this instance is shared with anything
            // else in the same activity.
            val entityAppendViewModel: EntityAppendViewModel =
                ViewModelProviders.of(activity).get(EntityAppendViewModel::class.java)
            return IssueDetailViewModel(state, entityAppendViewModel)
        }
    }

    /**
     * 文件上传监听：失败时上报错误并回调，结束时释放 latch
     */
    private inner class FileUploadListener(
        private val latch: CountDownLatch,
        private val callback: UploadCallback?
    ) : FileUploader.FileUploadListener {

        /**
         * Stores only the latest reported progress value.
         */
        private var progress = 0

        override fun onProgress(progress: Int) {
            this.progress = progress
        }

        override fun onSuccess(md5: String, url: String?) {
            fileUploadService.markUploadSuccess(md5)
        }

        override fun onFailure(md5: String, throwable: Throwable) {
            fileUploadService.markUploadFailed(md5, throwable)
            val exception = BizExceptions.createException("E200", throwable)
            customLogService.logException(exception)
            // The error is logged and reported to the callback before the latch is released, so a
            // thread waiting on it resumes after the report.
            callback?.onFailure("E200", exception!!)
            latch.countDown()
        }

        override fun onComplete(success: Boolean, list: List<String>?, map: Map<String, String>?) {
            // Counts down whether or not the upload succeeded.
            latch.countDown()
        }
    }

    interface UploadCallback {
        fun onFailure(code: String, exception: BizException)

        fun onSuccess()
    }

}
