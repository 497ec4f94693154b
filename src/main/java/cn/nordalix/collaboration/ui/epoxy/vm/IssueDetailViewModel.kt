package cn.nordalix.collaboration.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import app.base3.BaseActivity
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.helper.MediaConverter
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.collaboration.entity.vo.toSectionList
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import com.alibaba.android.arouter.launcher.ARouter
import upload.FileUploader
import java.util.concurrent.CountDownLatch

class IssueDetailViewModel(
    issueDetailState: IssueDetailState,
    val entityAppendViewModel: EntityAppendViewModel
) : MvRxStateViewModel<IssueDetailState>(issueDetailState) {

    /**
     * Starts false and true respectively, so observers see a value right away.
     */
    val savedState = MutableLiveData<Boolean>().apply { value = false }

    val contentVisibleState = MutableLiveData<Boolean>().apply { value = true }

    val countdownTime = MutableLiveData<Any>()

    var auditFieldKeys: List<String> = emptyList()
        private set

    private var countdownDisposable: Disposable? = null

    private var aiTextJob: Job? = null

    private var pendingItems: ArrayList<Any>? = null

    private val projectService = ARouter.getInstance()
        .navigation(ProjectService::class.java)
    private val categoryLabelService = ARouter.getInstance()
        .navigation(CategoryLabelService::class.java)
    private val issueService: IssueService = ARouter.getInstance()
        .navigation(IssueService::class.java)
    private val issueLogService = ARouter.getInstance()
        .navigation(IssueLogService::class.java)
    private val issueGroupService = ARouter.getInstance()
        .navigation(IssueGroupService::class.java)
    private val jobClsInfoService = ARouter.getInstance()
        .navigation(JobClsInfoService::class.java)
    private val fileResourceService = ARouter.getInstance()
        .navigation(FileResourceService::class.java)
    private val userService = ARouter.getInstance()
        .navigation(UserService::class.java)
    private val categoryBaseService = ARouter.getInstance()
        .navigation(CategoryBaseService::class.java)
    private val fileUploadService = ARouter.getInstance()
        .navigation(FileUploadService::class.java)
    private val customLogService = ARouter.getInstance()
        .navigation(CustomLogService::class.java)

    private var fileUploader: FileUploader? = null
    private var auditSettings: List<Any> = emptyList()

    companion object : MvRxViewModelFactory<IssueDetailViewModel, IssueDetailState> {

        override fun create(viewModelContext: ViewModelContext, state: IssueDetailState): IssueDetailViewModel {
            // Scoped to the activity, so every view model created for the same activity gets the
            // same EntityAppendViewModel instance.
            val entityAppendViewModel = ViewModelProviders.of(viewModelContext.activity)
                .get(EntityAppendViewModel::class.java)
            return IssueDetailViewModel(state, entityAppendViewModel)
        }
    }

    private fun loadIssueDetailFromLocal(
        activity: BaseActivity,
        issueGroupId: Long,
        uuid: String,
        latch: CountDownLatch? = null
    ) {
        issueService.getIssueByUuid(uuid)?.also {
            setState { copy(issue = it) }
            setCategoryDesc(getCheckItemDesc(it.category_info, it.category_key))
            loadCustomFieldInfo(it.custom_field_info, latch)
            updateCanUserEditIssue(issueGroupId, it)
            loadCategoryExtraData()
            updateCustomValueSetInfo(it.group_id, it.project_id, it.category_key, it.custom_field_info)
        }
    }

    fun loadIssueDetailInfo(
        activity: BaseActivity,
        groupId: Long,
        issueGroupId: Long,
        issueType: Int,
        uuid: String,
        latch: CountDownLatch? = null,
        deletedCallback: (() -> Unit)? = null
    ) {
        // The server copy is saved first and then read back through the local path, so the state
        // always shows the stored issue.
        CollaborationHttpService.getInstance()
            .getIssueDetail(uuid, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it != null) {
                    issueService.updateIssue(it)
                    loadIssueDetailFromLocal(activity, issueGroupId, uuid, latch)
                    // Check-item sections are built from the server response, not from the stored
                    // issue.
                    setCheckItemSectionList(activity, groupId, issueType, true, it.check_item_info?.toSectionList(entityAppendViewModel))
                } else {
                    deletedCallback?.invoke()
                    latch?.countDown()
                }
            }, Consumer {
                // On a network error the cached copy is shown instead.
                it.printStackTrace()
                loadIssueDetailFromLocal(activity, issueGroupId, uuid, latch)
            })
    }

    // 用字段值替换模板中的字段key
    private fun fillTemplateFields(state: IssueDetailState, template: String, fieldKeys: List<String>): String {
        val valueMap = HashMap<String, String>()
        if (!ListUtil.isEmpty(fieldKeys)) {
            fieldKeys.forEach { key ->
                when {
                    key == "category_key" -> {
                        state.categoryInfoList?.let { infoList ->
                            val names = ArrayList<String>()
                            // Index 0 is skipped, so the first category never appears in the
                            // joined path.
                            infoList.forEachIndexed { index, info ->
                                if (index != 0) {
                                    names.add(info.name)
                                }
                            }
                            valueMap[key] = TextUtils.join("/", names)
                        }
                    }
                    key.startsWith("label_") -> {
                        val valueSet = state.issueFieldList?.issue_fields?.find { it.key == key }?.extra?.value_set
                        val items = CollaborationIssueHelper.convertValueSetToItems(valueSet)
                        // Only labels whose ids are in the field's value set are kept. With none
                        // selected the key gets no value, which blanks the whole result.
                        val selectedIds = state.customLabelInfo[key] ?: emptyList()
                        val selectedItems = items.filter { selectedIds.contains(it.id) }
                        if (!ListUtil.isEmpty(selectedItems)) {
                            valueMap[key] = TextUtils.join(",", selectedItems.map { it.value })
                        }
                    }
                    key == "serial_no" -> {
                        state.serialIdNo?.let { valueMap[key] = it }
                    }
                }
            }
            // All or nothing: if any listed key has no value, the result is "", never a
            // half-filled template.
            if (valueMap.isNotEmpty()) {
                var result = template
                for (key in fieldKeys) {
                    val value = valueMap[key]
                    if (value == null || TextUtils.isEmpty(value)) {
                        return ""
                    }
                    result = result.replace(key, value, false)
                }
                return result.replace("{", "", false).replace("}", "", false)
            }
            return ""
        }
        return template
    }

    // 由媒体地址或md5生成图片信息列表
    private fun getPhotoInfoList(issue: CollaborationIssue): List<PhotoInfo> {
        // media_url_list takes priority over media_md5_list. MD5s are filled in only for entries
        // that lack one.
        return if (issue.media_url_list != null) {
            val photoList = issue.media_url_list?.map { MediaConverter.urlToPhotoInfo(it) }?.toMutableList()
                ?: ArrayList()
            val md5s = TextUtils.split(issue.attachment_md5s, ",")
            // attachment_md5s is matched to photos by position, so it is used only when both lists
            // have the same length. Otherwise the photos keep whatever MD5s the converter gave
            // them.
            if (md5s.size == photoList.size) {
                photoList.forEachIndexed { index, info ->
                    if (info.md5 == null) {
                        if (info.mediaType == 0) {
                            info.md5 = md5s[index]
                        } else if (info.mediaType == 1) {
                            info.thumbnailMd5 = md5s[index]
                            info.md5 = issue.media_md5_list?.getOrNull(index)?.md5
                        }
                    }
                }
            }
            photoList
        } else if (issue.media_md5_list != null) {
            issue.media_md5_list?.map { MediaConverter.md5ToPhotoInfo(it) }?.toMutableList() ?: ArrayList()
        } else {
            ArrayList()
        }
    }

    private fun loadIssueFieldList(
        context: Context,
        jobClsId: Long,
        groupId: Long,
        issueGrpId: Long,
        fieldListId: Long,
        issueType: Int,
        latch: CountDownLatch?,
        callback: (Any?) -> Unit
    ) {
        // Audit info is set up and the latch counted down whether or not the field list was
        // fetched. A failed fetch leaves the stored field list as it was.
        CollaborationHttpService.getInstance()
            .getIssueFieldList(jobClsId, fieldListId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The field list is saved before initAuditInfoFor runs, so audit setup comes after
                // the store is updated.
                it?.let {
                    issueService.saveIssueFieldList(it)
                }
                initAuditInfoFor(context, jobClsId, groupId, issueGrpId, issueType, callback)
                latch?.countDown()
            }, Consumer {
                it.printStackTrace()
                initAuditInfoFor(context, jobClsId, groupId, issueGrpId, issueType, callback)
                latch?.countDown()
            })
    }
}
