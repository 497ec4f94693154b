/*
 * Holds the MvRx state of an issue detail screen: it loads the issue, its field list, job class
 * info, sub-tasks and logs from CollaborationHttpService or the local services, turns stored
 * custom field values into per-type maps in IssueDetailState, and writes edited values back to the
 * local issue. Online loading goes through loadIssueDetail, whose blocking helper runs on an io
 * thread and waits on a CountDownLatch after each step, so the field list is in place before the
 * issue arrives, and each loader has to release its latch on success and on error. The field list
 * drives the rest: initCustomFieldInfo and the label and number updates read issueFieldList from
 * state, and initAuditInfo fills auditSettings and auditFieldKeys, which the audit rule checks and
 * setting matching use afterwards. Permission checks against the group config, template filling
 * for text fields and AI prompts, serial numbers, the audit countdown and file uploads through
 * FileUploader complete the view model.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import app.base3.BaseActivity
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.helper.urlToPhotoInfo
import cn.nordalix.brirevio.helper.toPhotoInfo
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
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.helper.HostUrls
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.biz.manager.CategoryManager
import cn.nordalix.collaboration.entity.condition.LogFilterCondition
import cn.nordalix.collaboration.entity.response.IssueLogListResponse
import cn.nordalix.network.entity.FileUploadInfo
import app.name.UserSession
import android.app.Activity
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.entity.bo.AuditSettingItem
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.CompletableEmitter
import java.io.IOException
import net.jalvovia.HttpUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import logging.Logger
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.entity.biz.convertToPhotoInfo
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.util.common.TimeUtils
import app.db.QueryUtils
import cn.nordalix.util.common.CollectionUtil
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import kotlinx.coroutines.launch
import cn.nordalix.collaboration.biz.helper.MatchConditionHelper
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.brirevio.db.dataobject.collaboration.GroupConfigInfo
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.entity.bo.SubTaskInfo
import io.reactivex.Single
import io.reactivex.SingleObserver
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.util.common.StringUtils
import app.exception.BizExceptions

class IssueDetailViewModel(
    issueDetailState: IssueDetailState,
    private val entityAppendViewModel: EntityAppendViewModel
) : MvRxStateViewModel<IssueDetailState>(issueDetailState) {
    val savedState = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Backs getLoadingLiveData and starts at true; finishLoading is the only writer in this class,
     * and it writes true as well.
     */
    val contentVisibleState = MutableLiveData<Boolean>().apply { value = true }

    /**
     * Written by initAuditButton: 0L once the audit start time has passed or is missing, otherwise
     * the whole seconds left, counting down once per second to 0.
     */
    val countdownTime = MutableLiveData<Any>()

    /**
     * Keys of the enabled rules in the enabled audit settings, filled by getAuditFieldKeys when
     * the auditor field is multi-audit and empty otherwise; checkUpdateAuditSetting ignores a
     * change to any field whose key is not listed here.
     */
    var auditFieldKeys: List<String> = emptyList()
        private set

    /**
     * Assigned only through the companion's setCountdownDisposable; the audit countdown in
     * initAuditButton keeps its subscription in disposable instead.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Coroutine started by startAIText, kept so that cancelAiTextJob can cancel it.
     */
    private var aiTextJob: Job? = null

    /**
     * Shared by initAuditInfoByGroupSetting, which stores the default auditor users here, and
     * setFieldList, which overwrites it with whatever list the caller passes; whichever runs last
     * determines the content.
     */
    private var pendingItems: ArrayList<Any>? = null

    /**
     * The services below are resolved once from ARouter's registry by interface type while the
     * view model is constructed and are reused for its lifetime.
     */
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

    /**
     * The audit_setting list of the auditor_ids field from the last field list handled by
     * initAuditInfo; while it is empty, both getMatchAuditSettingItemList variants hand back an
     * empty list.
     */
    private var auditSettings: List<CollaborationIssueFieldExtra.AuditSetting> = emptyList()

    /**
     * MvRx builds the view model through this factory; the EntityAppendViewModel comes from the
     * activity's ViewModelProvider, so every IssueDetailViewModel created in that activity shares
     * one instance.
     */
    companion object : MvRxViewModelFactory<IssueDetailViewModel, IssueDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: IssueDetailState): IssueDetailViewModel {
            val entityAppendViewModel = ViewModelProviders.of(viewModelContext.activity)
                .get(EntityAppendViewModel::class.java)
            return IssueDetailViewModel(state, entityAppendViewModel)
        }

        // Preference key prefix for the remembered auditors; _getLastAuditKey appends the job
        // class id and, when valid, the group id.
        private const val LAST_AUDIT = "collaboration_last_audit"

        // Static bridge for Java callers; its arguments go positionally into the private loader's
        // jobClsId, projectId and issueId slots.
        @JvmStatic
        fun loadIssueLogFromLocal(model: IssueDetailViewModel, groupId: Long, list: Long, job: Long, issueId: String) {
            model.loadIssueLogFromLocal(groupId, list, job, issueId)
        }

        @JvmStatic
        fun setCountdownDisposable(model: IssueDetailViewModel, disposable: Disposable) {
            model.countdownDisposable = disposable
        }
    }

    /**
     * When the issue exists, pushes it and its photos into state, then derives the category
     * description, the per-type custom field maps, the edit permissions, the category path and the
     * label option sets from it. The latch goes only to initCustomFieldInfo, which counts it down
     * once its setState calls are issued, so a caller that gets false must release the latch
     * itself.
     */
    private fun loadIssueDetailFromLocal(
        activity: BaseActivity,
        issueGroupId: Long,
        uuid: String,
        latch: CountDownLatch? = null
    ): Boolean {
        // True when the issue is stored on the device.
        return issueService.getIssueByUuid(uuid)?.also {
            // getPhotoInfoList prefers media_url_list and falls back to media_md5_list; the result
            // is copied into a mutable list for the state.
            setState { copy(issue = it, photoInfoList = getPhotoInfoList(it).toMutableList()) }
            setCategoryDesc(getCheckItemInfoDesc(it.category_info, it.category_key))
            initCustomFieldInfo(it.custom_field_info, latch)
            updateCanUserEditIssue(issueGroupId, it)
            setCategoryInfoList(it.category_key)
            // Reads issueFieldList from the current state to find the label fields, so it only has
            // an effect once the field list has been loaded; it returns at once when the issue has
            // no category key.
            updateCustomValueSetInfo(it.group_id, it.project_id, it.category_key, it.custom_field_info)
        } != null
    }

    /**
     * Fetches the issue from the server on an io thread and handles the answer on the main thread.
     * A returned issue is written to the local store first and then read back through
     * loadIssueDetailFromLocal, so online and offline loading fill state the same way. A null
     * answer is handled as the issue being gone: deletedCallback runs and the latch is released.
     */
    fun loadIssueDetailInfo(
        activity: BaseActivity,
        groupId: Long,
        issueGroupId: Long,
        issueType: Int,
        uuid: String,
        latch: CountDownLatch? = null,
        deletedCallback: (() -> Unit)? = null
    ) {
        CollaborationHttpService.getInstance()
            .getIssueDetail(uuid, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it != null) {
                    issueService.updateIssue(it)
                    loadIssueDetailFromLocal(activity, issueGroupId, uuid, latch)
                    // Check item sections come from the fetched object rather than the stored
                    // copy; passing true makes setCheckItemSectionList wait for the entity extras
                    // before it updates state.
                    setCheckItemSectionList(activity, groupId, issueType, true, it.check_item_info?.toSectionList(entityAppendViewModel))
                } else {
                    deletedCallback?.invoke()
                    latch?.countDown()
                }
            }, Consumer {
                it.printStackTrace()
                // On a request error the stored copy is used; when it exists, initCustomFieldInfo
                // releases the latch, so the latch is counted down here only when nothing is
                // stored, which keeps it to one release.
                if (!loadIssueDetailFromLocal(activity, issueGroupId, uuid, latch)) latch?.countDown()
            })
    }

    // 用字段值替换模板中的字段key
    private fun fillTemplateFields(state: IssueDetailState, template: String, fieldKeys: List<String>): String {
        // Collects values for three kinds of key: category_key becomes the category path without
        // its first level joined by "/", a label_ key becomes the selected option values joined by
        // ",", and serial_no the current serial number; other keys get no value. With an empty key
        // list the template comes back unchanged. Example: template "{serial_no}-{category_key}"
        // with serialIdNo "007" and path [Root, Floor, Wall] gives "007-Floor/Wall".
        val valueMap = HashMap<String, String>()
        if (!ListUtil.isEmpty(fieldKeys)) {
            fieldKeys.forEach { key ->
                when {
                    key == "category_key" -> {
                        state.categoryInfoList?.let { infoList ->
                            val names = ArrayList<String>()
                            // Index 0, the top of the path, is left out of the joined names.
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
                        val items = CollaborationIssueHelper.toBasicItems(valueSet)
                        // customLabelInfo holds the selected option ids per label field; a field
                        // with no selection contributes no value and so empties the whole result
                        // below.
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
            // If no key produced a value, or any single key lacks one, the result is the empty
            // string rather than a half-filled template.
            if (valueMap.isNotEmpty()) {
                var result = template
                for (key in fieldKeys) {
                    val value = valueMap[key]
                    if (value == null || TextUtils.isEmpty(value)) {
                        return ""
                    }
                    // The bare key text is replaced, not the braced placeholder, so the same text
                    // elsewhere in the template is replaced too; the braces are removed afterwards
                    // in one pass, which also strips any brace that never surrounded a key.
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
        // URL-based media wins over md5-only media. The md5 values from the comma-separated
        // attachment_md5s are matched to photos by position, only when both lists have the same
        // length and only for photos that have no md5 yet: for mediaType 0 the attachment md5
        // becomes md5, for mediaType 1 it becomes thumbnailMd5 and md5 is taken from
        // media_md5_list at the same index. Example: two URLs and "a,b" give md5 "b" to a second
        // photo of type 0.
        return if (issue.media_url_list != null) {
            val photoList = issue.media_url_list?.map { it.urlToPhotoInfo() }?.toMutableList()
                ?: ArrayList()
            val md5s = TextUtils.split(issue.attachment_md5s, ",")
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
            issue.media_md5_list?.map { it.toPhotoInfo() }?.toMutableList() ?: ArrayList()
        } else {
            ArrayList()
        }
    }

    /**
     * Fetches the field list for the job class and field list id, stores it when one comes back,
     * and in both the success and the error case rebuilds state from the local store through
     * loadIssueFieldListFromLocal. The callback runs inside that local load, before the latch is
     * counted down, so a thread waiting on the latch sees the value the callback captured.
     */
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
        CollaborationHttpService.getInstance()
            .getIssueFieldList(jobClsId, fieldListId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                it?.let {
                    issueService.saveIssueFieldList(it)
                }
                // groupId and issueGrpId land in that method's projectId and type slots; type is
                // then used as the issue group id for default auditors and for the
                // remembered-auditor key.
                loadIssueFieldListFromLocal(context, jobClsId, groupId, issueGrpId, issueType, callback)
                latch?.countDown()
            }, Consumer {
                it.printStackTrace()
                loadIssueFieldListFromLocal(context, jobClsId, groupId, issueGrpId, issueType, callback)
                latch?.countDown()
            })
    }

    /**
     * The uploader built by the most recent uploadFiles call; it is assigned on the upload thread,
     * not on the main thread.
     */
    private var dataLoader: FileUploader? = null

    private val liveData = MutableLiveData<Any>()

    /**
     * Builds the text sent to the AI helper: desc, the photo URLs joined by "," for
     * attachment_md5s, and the category path without its first level for category_key. Unlike
     * fillTemplateFields, a missing value does not discard the text; fillTemplate turns it into an
     * empty string. Example: "Check {desc} at {category_key}" with desc "crack" and path [Root,
     * B1] gives "Check crack at B1".
     */
    private fun buildIssueTemplateText(
        state: IssueDetailState,
        formatUrls: String,
        checkItemKeys: List<String>
    ): String {
        // 根据模板和字段列表收集问题信息，生成模板文本
        val templateData: MutableMap<String, String?> = HashMap()

        // 遍历字段列表，为每个字段填充对应的数据
        checkItemKeys.forEach { itemKey ->
            when (itemKey) {
                "desc" -> templateData[itemKey] = state.desc
                "attachment_md5s" -> {
                    templateData[itemKey] = TextUtils.join(",", state.photoInfoList.map { it.url })
                }

                "category_key" -> {
                    // 处理分类信息，跳过第一级后将分类名用"/"连接
                    val categories = state.categoryInfoList?.drop(1)?.map { it.name }
                    templateData[itemKey] =
                        categories?.let { TextUtils.join("/", it) }
                }
            }
        }
        return fillTemplate(formatUrls, templateData)
    }

    /**
     * Reads the stored field list for the job class, the project and the severity level converted
     * from issueType, hands it to the optional callback, stores it in state and sets up audit data
     * from it. A missing list is null and is still passed on and stored, which empties
     * auditSettings and auditFieldKeys.
     */
    private fun loadIssueFieldListFromLocal(
        context: Context,
        jobClsId: Long,
        projectId: Long,
        type: Long,
        issueType: Int,
        loadComplete: ((CollaborationIssueFieldList?) -> Unit)? = null
    ) {
        // 将问题类型转换为字段列表请求所需的格式
        val apiVersion = CollaborationIssueHelper.toSeverityLevel(issueType)
        val collaborationIssueFieldList =
            issueService.getIssueFieldList(jobClsId, projectId, apiVersion)

        // 如果提供了回调函数，则执行回调
        loadComplete?.invoke(collaborationIssueFieldList)

        // 更新问题字段列表
        setState { copy(issueFieldList = collaborationIssueFieldList) }

        // 初始化审核相关信息
        initAuditInfo(context, jobClsId, type, collaborationIssueFieldList)
    }

    /**
     * Returns an empty list for a null id, otherwise one AreaInfo with the id and the full name
     * from AreaManager; the name stays null when AreaManager has no instance.
     */
    private fun _getAreaInfoList(areaId: Long?): ArrayList<AreaInfo> {
        val areaInfoList = ArrayList<AreaInfo>()
        areaId?.let(
            fun(areaId) {
                val areaInfo = AreaInfo()
                areaInfo.id = areaId
                areaInfo.name = AreaManager.getInstance()?.getAreaFullName(areaId)
                areaInfoList.add(areaInfo)
            }
        )
        return areaInfoList
    }

    /**
     * Fetches the issue's logs, hands the server list to issueLogService.deleteLogs, keeps the
     * entries whose delete_at is zero or below and puts them into state. On a request error the
     * logs come from the local store instead. The latch is released on both paths after the state
     * update is issued.
     */
    private fun loadIssueLog(
        jobClsId: Long,
        projectId: Long,
        issueId: Long,
        uuid: String,
        latch: CountDownLatch? = null
    ) {
        fun onSuccess(response: IssueLogListResponse) {
            issueLogService.deleteLogs(response.issue_log_list)
            // Entries with a positive delete_at are left out of what the screen shows.
            val collaborationIssueLogList = response.issue_log_list.filter { it.delete_at <= 0 }
            val md5List: MutableList<String> = ArrayList()
            if (collaborationIssueLogList.isNotEmpty()) {
                // 收集各条日志附件的 md5
                collaborationIssueLogList.forEach { log ->
                    log.attachment_md5s?.split(",")?.let { md5List.addAll(it) }
                }
            }
            setState { copy(issueLogList = collaborationIssueLogList) }
            latch?.countDown()
        }

        fun onError(error: Throwable) {
            error.printStackTrace()
            // 请求失败时改为读取本地日志
            loadIssueLogFromLocal(jobClsId, projectId, issueId, uuid)
            latch?.countDown()
        }

        CollaborationHttpService.getInstance()
            .getIssueLogList(jobClsId, projectId, issueId, uuid, scheduler = Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer(::onSuccess), Consumer(::onError))
    }

    /**
     * Example: job class 12 with group 34 gives "collaboration_last_audit_12_34"; with an invalid
     * group the key is "collaboration_last_audit_12". saveAuditInfoList and initAuditInfoHistory
     * both build their key here, so they read and write the same entry only when given the same
     * pair.
     */
    private fun _getLastAuditKey(jobClsId: Long, type: Long): String {
        fun postfixIfNeeded(): String {
            return if (type == DefaultValues.invalidLong) "_$jobClsId" else "_${jobClsId}_$type"
        }
        return LAST_AUDIT + postfixIfNeeded()
    }

    /**
     * Reads the logs matching job class, project, issue group and issue uuid from the local store
     * and replaces issueLogList; it releases no latch, so callers do that.
     */
    private fun loadIssueLogFromLocal(jobClsId: Long, projectId: Long, issueId: Long, uuid: String) {
        val condition = LogFilterCondition()
        condition.jobClsId = jobClsId
        condition.projectId = projectId
        condition.issueGroupId = issueId
        condition.issueUuid = uuid
        val issueLogs = issueLogService.getLogsByCondition(condition)
        setState { copy(issueLogList = issueLogs) }
    }

    /**
     * Starts a plain background thread that converts each FileUploadLog into a FileUploadInfo of
     * md5 and path and builds a FileUploader with the session token and the base host. The
     * listener receives the results; the call returns without waiting for the thread.
     */
    private fun uploadFiles(needUploadFileList: List<FileUploadLog>, listener: FileUploader.FileUploadListener) {
        Thread {
            val fileUploadInfoList = ArrayList<FileUploadInfo>()
            for (fileUploadLog in needUploadFileList) {
                fileUploadInfoList.add(FileUploadInfo(fileUploadLog.md5, fileUploadLog.path))
            }
            val uploader = FileUploader.UploadBuilder()
                .setToken(UserSession.getInstance().token)
                .setHost(HostUrls.getBaseUrl())
                .setListener(listener)
                .setFileList(fileUploadInfoList)
                .build()
            dataLoader = uploader
            uploader?.start()
        }.start()
    }

    /**
     * Fetches job class info, saves it locally when present and counts the latch down on success
     * and on error; the result is not put into state. The service call receives projectId before
     * jobClsId.
     */
    private fun loadJobClsInfo(jobClsId: Long, projectId: Long, latch: CountDownLatch?) {
        CollaborationHttpService.getInstance().getJobClsInfo(projectId, jobClsId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { jobClsInfo: CollaborationJobClsInfo? ->
                    if (jobClsInfo != null) {
                        jobClsInfoService.saveJobClsInfo(jobClsInfo)
                    }
                    latch?.countDown()
                },
                { t: Throwable? ->
                    t?.printStackTrace()
                    latch?.countDown()
                }
            )
    }

    private fun getCategoryKey(key: String): String {
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        val categoryManager = CategoryManager.getInstance()
        return categoryManager.getPathWithKey(key) ?: ""
    }

    /**
     * Fetches the sub-tasks and puts them into state through setSubTaskList. doFinally releases
     * the latch after success, error or disposal, so a waiting loader does not stall on this step.
     */
    private fun loadSubTaskList(
        jobClsId: Long,
        projectId: Long,
        issueId: Long,
        uuid: String,
        latch: CountDownLatch?
    ) {
        CollaborationHttpService.getInstance()
            .getSubTaskList(jobClsId, projectId, issueId, uuid, null, null, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { latch?.countDown() }
            .subscribe(
                { setSubTaskList(it) },
                { it.printStackTrace() }
            )
    }

    /**
     * Result of an upload started by uploadFileList: FileUploadListener reports a failed file
     * through onFailure, and notifyUploadSuccess calls onSuccess.
     */
    interface AuditCallback {
        fun onFailure(message: String?, exception: BizException?)

        fun onSuccess()
    }

    // A setting that is disabled or has no active rule always matches; otherwise
    // combine_logic 1 and 2 decide how its rules are checked against the state.
    private fun getMatchAuditSettingItemList(callback: (Any) -> Unit) {
        // Used by initAuditInfoByGroupSetting; the items it hands back carry only name and
        // role_ids. Settings are checked against the state at the moment withState runs, in the
        // order of auditSettings.
        withState { state: IssueDetailState ->
            val result = ArrayList<AuditSettingItem>()
            for (setting in auditSettings) {
                var matched = true
                if (setting.status == 1) {
                    // all() is true for an empty rule list, so a setting without rules matches as
                    // well.
                    if (!setting.rules.all { it.status == 0 }) {
                        // combine_logic 1 requires every enabled rule to hold (checkAuditRules), 2
                        // requires at least one (matchAuditRules); any other value leaves the
                        // setting unmatched.
                        matched = when (setting.combine_logic) {
                            1 -> checkAuditRules(setting.rules, state)
                            2 -> matchAuditRules(setting.rules, state)
                            else -> false
                        }
                    }
                }
                if (matched) {
                    result.add(AuditSettingItem().apply {
                        this.name = setting.name
                        this.role_ids = setting.role_ids
                    })
                }
            }
            callback(result)
        }
    }

    /**
     * Runs a blocking HTTP GET and has to stay off the main thread; updateNumber calls it inside a
     * Single on the io scheduler. The URL is the session's server host, "/", and urlTemplate with
     * {category_key}, {job_cls_id} and {project_id} filled in, plus the token added by
     * HttpUtils.buildUrl. Example: "fields/{project_id}/{category_key}" with project 9 and segment
     * "c_1" gives host/fields/9/c_1. It returns null for a null segment, an empty body or an
     * IOException.
     */
    private fun requestCategoryField(urlTemplate: String, jobClsId: Long, projId: Long, segment: String?): JSONObject? {
        var result: JSONObject? = null
        segment ?: return null
        val fullUrl = UserSession.getInstance().serverHost +
            "/" + urlTemplate.replace("{category_key}", segment)
                .replace("{job_cls_id}", jobClsId.toString())
                .replace("{project_id}", projId.toString())
        val urlWithToken = HttpUtils.buildUrl(fullUrl, HashMap<String, String>().apply {
            put("token", UserSession.getInstance().getToken())
        })
        Logger.debug("getNumberFieldValue[url]:$fullUrl")
        val request = Request.Builder().url(urlWithToken).build()
        try {
            val body = OkHttpClient().newCall(request).execute().body()
            val content = body?.string()
            if (content != null) {
                // Only IOException is caught; a body that is not JSON makes the JSONObject
                // constructor throw out of this method.
                result = JSONObject(content)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Asks the server for a serial number built from params. bindToLifecycle ties the request to
     * the fragment, so it ends at the matching lifecycle event and the callback does not fire
     * after that.
     */
    private fun getSerialNo(
        fragment: BaseFragment,
        jId: Long,
        gId: Long,
        params: HashMap<String, String>,
        callback: (Any?) -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.context)) {
            CollaborationHttpService.getInstance()
                .getSerialNo(jId, gId, params, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe({ callback(it) }, { it.printStackTrace() })
        } else {
            // Offline, the tip is shown to the user and the callback is not called. Online errors
            // are only printed, and the callback is not called either.
            ToastUtils.showToast(fragment.context, R.string.collaboration_need_use_online_tip)
        }
    }

    /**
     * Collects the keys of the enabled rules in the enabled audit settings, but only when the
     * extra is marked multi-audit; otherwise, and for a null extra, auditFieldKeys becomes empty.
     * A key used by two settings appears twice.
     */
    private fun getAuditFieldKeys(extra: CollaborationIssueFieldExtra?) {
        val keys = mutableListOf<String>()
        if (extra?.isMulti_audit == true) {
            extra.audit_setting?.forEach { setting ->
                if (setting.status == 1) {
                    setting.rules.filter { it.status == 1 }
                        .forEach { rule -> keys.add(rule.key) }
                }
            }
        }
        auditFieldKeys = keys
    }

    // Default auditors configured on the group are used; an unknown user aborts the whole setup.
    private fun initAuditInfoByGroupSetting(context: Context, jId: Long, gId: Long, auditorField: CollaborationIssueField?) {
        // Only a default_auditor of 2 switches to the configured users; any other value, or a
        // group without config, goes straight to the remembered auditors.
        val configInfo = issueGroupService.getIssueGroup(gId)?.config_info
        if (configInfo != null && configInfo.default_auditor == 2) {
            val defaultAuditorUsers = configInfo.default_auditor_users
            var users = defaultAuditorUsers!!.map { uid ->
                val user = userService.getUser(uid) ?: return
                UserInfo().apply {
                    id = user.id
                    name = user.real_name
                    mobile = user.mobile
                }
            }
            // The default users are kept in pendingItems before the audit settings are evaluated.
            pendingItems = ArrayList(users)
            // The matched settings are not used here; the callback only chooses between the
            // remembered auditors, when there are no default users, and the default users turned
            // into audit person sections.
            getMatchAuditSettingItemList { _ ->
                if (users.isEmpty()) {
                    initAuditInfoHistory(context, jId, gId, auditorField)
                } else {
                    setAuditInfo(SelectHelper.toAuditPersonSections(context, users))
                }
            }
        } else {
            initAuditInfoHistory(context, jId, gId, auditorField)
        }
    }

    /**
     * With remember_last on, restores the auditor list that saveAuditInfoList stored as JSON under
     * the same key and puts it into state; Gson gives null for an empty stored string. With
     * remember_last off, the stored entry is cleared, so turning the option on later starts
     * without old auditors.
     */
    private fun initAuditInfoHistory(
        context: Context,
        jId: Long,
        gId: Long,
        auditorField: CollaborationIssueField?
    ) {
        if (auditorField?.extra?.isRemember_last == true) {
            val key = _getLastAuditKey(jId, gId)
            val auditUserList = Gson().fromJson<List<UserInfo>>(
                PreferenceStore.getInstance().getUserString(key),
                object : TypeToken<List<UserInfo>>() {}.type
            )
            setAuditInfo(SelectHelper.toAuditPersonSections(context, auditUserList))
        } else {
            PreferenceStore.getInstance().putUserString(_getLastAuditKey(jId, gId), "")
        }
    }

    /**
     * Finds the auditor_ids field, derives auditFieldKeys and auditSettings from its extra, then
     * sets the initial auditors. Both fields have to be assigned before
     * initAuditInfoByGroupSetting, because its rule matching reads auditSettings; with no auditor
     * field both end up empty.
     */
    private fun initAuditInfo(ctx: Context, jId: Long, gId: Long, fl: CollaborationIssueFieldList?) {
        val issueFields = fl?.issue_fields
        val auditorField = if (fl != null && issueFields != null) {
            issueFields.firstOrNull { it.key == "auditor_ids" }
        } else null
        getAuditFieldKeys(auditorField?.extra)
        auditSettings = auditorField?.extra?.audit_setting ?: emptyList()
        initAuditInfoByGroupSetting(ctx, jId, gId, auditorField)
    }

    private fun notifyUploadSuccess(callback: AuditCallback?) {
        callback?.onSuccess()
    }

    // Uploads the given (md5, path) files; the latch is released here when nothing is uploaded,
    // otherwise by the upload listener.
    private fun uploadFileList(activity: Activity, fileLogs: List<Pair<String, String>>,
                                         latch: CountDownLatch, callback: AuditCallback?) {

        Logger.debug("upload file:${fileLogs.size}")
        if (!NetworkUtil.isNetworkConnected(activity)
            || fileLogs.isEmpty()
        ) {
            latch.countDown()
            return
        }
        // Each (md5, path) pair becomes a FileUploadLog tagged with the collaboration module
        // before it is handed to the upload thread.
        val list = fileLogs.map {
            FileUploadLog().apply {
                md5 = it.first
                path = it.second
                module_name = "collaboration"
            }
        }
        uploadFiles(list, FileUploadListener(latch, callback))
    }

    private var dataList: ArrayList<Any>? = null

    /**
     * Backs getErrorLiveData; nothing in this class posts to it.
     */
    private val grabStatus = MutableLiveData<Any>()

    // Reads the stored values of the issue's custom fields into one map per field type and puts them into the state
    private fun initCustomFieldInfo(customInfoList: List<MapInfo>?, countDownLatch: CountDownLatch?) {
        val customTextInfo = HashMap<String, String?>()
        val customNumberInfo = HashMap<String, String?>()
        val customRadioInfo = HashMap<String, Int?>()
        val customCheckboxInfo = HashMap<String, List<Int>?>()
        val customFileInfo = HashMap<String, List<DocumentFileInfo>>()
        val customDateInfo = HashMap<String, Long?>()
        val customPictureInfo = HashMap<String, List<PhotoInfo>>()
        val customPersonInfo = HashMap<String, Pair<String?, String?>?>()
        val customPercentInfo = HashMap<String, String?>()
        val customSignatureInfo = HashMap<String, PhotoInfo?>()

        // Only fields of the loaded field list that are flagged custom and carry a known key
        // prefix are read, so with no field list in state every map stays empty. Each value is
        // looked up in customInfoList by key; a missing entry gives null or an empty list.
        withState { detailState ->
            detailState.issueFieldList?.issue_fields?.forEach { customField ->
                if (customField.isCustom_field && customField.key.startsWith("text_")) {
                    customTextInfo[customField.key] =
                            customInfoList?.firstOrNull { it.key == customField.key }?.value
                }
                if (customField.isCustom_field && customField.key.startsWith("number_")) {
                    customNumberInfo[customField.key] =
                            customInfoList?.firstOrNull { it.key == customField.key }?.value
                }
                if (customField.isCustom_field && customField.key.startsWith("radio_")) {
                    customRadioInfo[customField.key] =
                            customInfoList?.firstOrNull { it.key == customField.key }?.value?.toInt()
                }
                if (customField.isCustom_field && customField.key.startsWith("checkbox_")) {
                    val checkBoxString = customInfoList?.firstOrNull { it.key == customField.key }?.value
                    // Checkbox values are a stored id string turned into a list of ints by
                    // QueryUtils.parseIntIds.
                    customCheckboxInfo[customField.key] = checkBoxString?.let { QueryUtils.parseIntIds(it) }
                }
                if (customField.isCustom_field && customField.key.startsWith("attachment_")) {
                    val attachmentString = customInfoList?.firstOrNull { it.key == customField.key }?.value
                    // Attachments are stored as a JSON array of DocumentFileInfo; a missing entry
                    // gives an empty list rather than null.
                    customFileInfo[customField.key] = if (attachmentString != null) {
                        Gson().fromJson<List<DocumentFileInfo>>(attachmentString,
                                object : TypeToken<List<DocumentFileInfo>>() {}.type).toMutableList()
                    } else {
                        mutableListOf()
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("datetime_")) {
                    // The stored value goes through TimeUtils.secondsToMillis before it enters
                    // state; getMapInfos applies millisToSeconds on the way back.
                    customDateInfo[customField.key] = customInfoList?.firstOrNull { it.key == customField.key }?.value?.toLong()?.let {
                        TimeUtils.secondsToMillis(it)
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("picture_")) {
                    val pictureListString = customInfoList?.firstOrNull { it.key == customField.key }?.value
                    // Pictures are a JSON array of CustomMedia converted to PhotoInfo; a JSON null
                    // falls back to an empty list.
                    customPictureInfo[customField.key] = if (pictureListString != null) {
                        Gson().fromJson<List<CustomMedia>>(pictureListString,
                                object : TypeToken<List<CustomMedia>>() {}.type)?.map {
                            it.convertToPhotoInfo()
                        }?.toMutableList() ?: mutableListOf()
                    } else {
                        mutableListOf()
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("personnel_")) {
                    val personnelIdList = customInfoList?.firstOrNull { it.key == customField.key }?.value

                    if (!TextUtils.isEmpty(personnelIdList)) {
                        // Non-empty ids are resolved to users to build a display name string; the
                        // pair keeps the raw id string first and the names second, and getMapInfos
                        // writes back only the first.
                        val personnelList = userService.getUsersByIds(QueryUtils.parseLongIds(personnelIdList))
                        val personNames = PersonnelFormatter.getInstance().formatUserNames(personnelList)
                        customPersonInfo[customField.key] = Pair(personnelIdList, personNames)
                    } else {
                        customPersonInfo[customField.key] = null
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("percent_")) {
                    val percentString = customInfoList?.firstOrNull { it.key == customField.key }?.value

                    if (!TextUtils.isEmpty(percentString)) {
                        customPercentInfo[customField.key] = percentString
                    } else {
                        customPercentInfo[customField.key] = null
                    }
                }
                if (customField.isCustom_field && customField.key.startsWith("signature_")) {
                    val customSignatureInfoString = customInfoList?.firstOrNull { it.key == customField.key }?.value
                    // Signatures use the same JSON array as pictures, but only the first element
                    // is kept.
                    customSignatureInfo[customField.key] = if (customSignatureInfoString != null) {
                        Gson().fromJson<List<CustomMedia>>(customSignatureInfoString,
                                object : TypeToken<List<CustomMedia>>() {}.type)
                                ?.map { it.convertToPhotoInfo() }
                                ?.getOrNull(0)
                    } else {
                        null
                    }
                }
            }

            // Each map replaces the previous one as a whole, so keys of fields that are no longer
            // in the field list drop out of state.
            setState { copy(customTextInfo = customTextInfo) }
            setState { copy(customNumberInfo = customNumberInfo) }
            setState { copy(customRadioInfo = customRadioInfo) }
            setState { copy(customCheckboxInfo = customCheckboxInfo) }
            setState { copy() }
            setState { copy(customFileInfo = customFileInfo) }
            setState { copy(customDateInfo = customDateInfo) }
            setState { copy(customPictureInfo = customPictureInfo) }
            setState { copy(customPersonInfo = customPersonInfo) }
            setState { copy(customPercentInfo = customPercentInfo) }
            setState { copy(customSignatureInfo = customSignatureInfo) }

            // Released after the setState calls are issued; loadIssueDetailFromLocal relies on
            // this to finish its part of the latch.
            countDownLatch?.countDown()
        }
    }

    private fun initMediaConfig() {
        withState {
            setState { copy(mediaAdapterConfig = it.mediaAdapterConfig) }
        }
    }

    /**
     * Returns false as soon as an enabled audit rule is not satisfied by the issue's field values.
     */
    private fun checkAuditRules(
        auditRules: List<CollaborationIssueFieldExtra.AuditRule>,
        issueFieldValues: IssueDetailState
    ): Boolean {
        // The flags are passed as the cases that break a rule, because a true selected flag
        // returns false. Conditions therefore read: 1 value inside the rule's values, 2 outside
        // them, 3 equal to the first value, 4 different from it; an unknown condition never breaks
        // a rule. Rules that are disabled, have an empty value list or an unhandled key pass.
        for (rule in auditRules) {
            if (rule.status == 1) {
                //审核规则有效
                if (rule.key == "category_key") {
                    val range = rule.values?.map { it.value } ?: emptyList()
                    val value = issueFieldValues.categoryKey ?: ""

                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.key == "stage") {
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    // An unset stage is compared as 0, so a rule whose values include "0" treats
                    // an empty stage as that option.
                    val value = issueFieldValues.stage ?: 0

                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        // Example: stage values ["1", "2"], condition 1, current stage 3: the
                        // first flag, not contained, is true, so checkCondition is true and the
                        // method returns false.
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.key == "priority") {
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    val value = issueFieldValues.priority ?: 0

                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.key == "order_of_severity") {
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    val value = issueFieldValues.orderOfSeverity ?: 0

                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.key == "level") {
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    val value = issueFieldValues.level ?: 0
                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.isCustom_field && rule.key.startsWith("radio_")) {
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    val value = issueFieldValues.customRadioInfo[rule.key] ?: 0
                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.isCustom_field && rule.key.startsWith("checkbox_")) {
                    val range = rule.values?.map { it.value.toInt() }?.toList() ?: ArrayList<Int>()
                    val value = issueFieldValues.customCheckboxInfo[rule.key] ?: ArrayList<Int>()
                    if (!ListUtil.isEmpty(range)) {
                        // For multi-select fields the flags are: selection not a subset of the
                        // values, any overlap, not the same elements, the same elements. So
                        // condition 1 needs every selected id inside the values, 2 needs no
                        // selected id among them, 3 the same elements and 4 different ones; an
                        // empty selection satisfies both 1 and 2.
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.containsAll(value),
                                range.any {
                                    value.contains(it)
                                },
                                !CollectionUtil.containsSameElements(range, value),
                                CollectionUtil.containsSameElements(range, value)
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.isCustom_field && rule.key.startsWith("label_")) {
                    val range = rule.values?.map { it.value.toInt() }?.toList() ?: ArrayList<Int>()
                    // Label selections come from customLabelInfo, filled by
                    // updateCustomValueSetInfo or the user, and are checked the same way as
                    // checkboxes.
                    val value = issueFieldValues.customLabelInfo[rule.key] ?: ArrayList<Int>()
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.containsAll(value),
                                range.any {
                                    value.contains(it)
                                },
                                !CollectionUtil.containsSameElements(range, value),
                                CollectionUtil.containsSameElements(range, value)
                            )
                        ) {
                            return false
                        }
                    }
                }
            }
        }

        return true
    }

    /**
     * Returns true at the first enabled rule that is satisfied and false when none is; rules with
     * an empty value list or an unhandled key count as not satisfied. Conditions mean the same as
     * in checkAuditRules, but the flags here are the satisfying cases, so they are passed in the
     * opposite sense.
     */
    private fun matchAuditRules(rules: List<CollaborationIssueFieldExtra.AuditRule>, fieldValues: IssueDetailState): Boolean{
        val ruleIterator = rules.iterator()
        while (ruleIterator.hasNext()) {
            val rule = ruleIterator.next()
            if (rule.status != 1) { continue }
            if (rule.key == "category_key") {
                var ruleValue = rule.values?.map { item -> item.value } ?: emptyList()
                val value = fieldValues.categoryKey ?: ""
                if (!ListUtil.isEmpty(ruleValue)) {
                    val condition = rule.condition
                    val c1 = ruleValue.contains(value)
                    val c2 = !ruleValue.contains(value)
                    val c3 = ruleValue.getOrNull(0) == value
                    val c4 = ruleValue.getOrNull(0) != value
                    if (checkCondition(condition, c1, c2,c3, c4))
                        return true
                }
            } else if (rule.key == "stage") {
                if (matchIntRule(rule, fieldValues.stage))
                    return true
            } else if (rule.key == "priority") {
                if (matchIntRule(rule, fieldValues.priority))
                    return true
            } else if (rule.key == "order_of_severity") {
                if (matchIntRule(rule, fieldValues.orderOfSeverity))
                    return true
            } else if (rule.key == "level") {
                if (matchIntRule(rule, fieldValues.level))
                    return true
            } else if (rule.isCustom_field && rule.key.startsWith("radio_")) {
                if (matchIntRule(rule, fieldValues.customRadioInfo.get(rule.key)))
                    return true
            } else if (rule.isCustom_field && rule.key.startsWith("checkbox_")) {
                if (matchListRule(rule, fieldValues.customCheckboxInfo.get(rule.key)))
                    return true
            } else if (rule.isCustom_field && rule.key.startsWith("label_")) {
                if (matchListRule(rule, fieldValues.customLabelInfo.get(rule.key)))
                    return true
            }
        }
        return false
    }

    /**
     * Parses the rule values as ints and compares the field value, 0 when unset. Example: values
     * ["3", "5"] with an unset value: 0 is not among them and differs from 3, so conditions 2 and
     * 4 hold while 1 and 3 do not. No values or an unknown condition gives false.
     */
    private fun matchIntRule(rule: CollaborationIssueFieldExtra.AuditRule, actual: Int?): Boolean {
        var ruleValue = rule.values?.map { item -> item.value.toInt() } ?: emptyList()
        val value = actual ?: 0
        if (ListUtil.isEmpty(ruleValue)) { return false }
        val condition = rule.condition
        val c1 = ruleValue.contains(value)
        val c2 = !ruleValue.contains(value)
        val c3 = ruleValue.getOrNull(0) == value
        val c4 = ruleValue.getOrNull(0) != value
        if (checkCondition(condition, c1, c2, c3, c4))
            return true
        return false
    }

    /**
     * Flags for multi-select values: every selected id is among the rule values, none of the rule
     * values is selected, the same elements, not the same. Example: rule values [1, 2] with
     * selection [2] satisfy condition 1 but not 2; an empty or null selection satisfies both 1 and
     * 2.
     */
    private fun matchListRule(rule: CollaborationIssueFieldExtra.AuditRule, actual: List<Int>?): Boolean {
        var ruleValue = rule.values?.map { item -> item.value.toInt() } ?: emptyList()
        val value = actual ?: emptyList()
        if (ListUtil.isEmpty(ruleValue)) { return false }
        val condition = rule.condition
        val c1 = ruleValue.containsAll(value)
        val c2 = ruleValue.none { item -> item in value }
        val c3 = CollectionUtil.containsSameElements(ruleValue, value)
        val c4 = !CollectionUtil.containsSameElements(ruleValue, value)
        if (checkCondition(condition, c1, c2, c3,c4))
            return true
        return false
    }

    // condition 1..4 selects which flag has to be true
    private fun checkCondition(condition: Int, vararg conditions: Boolean): Boolean {
        // Any other condition, or fewer flags than its position, yields false.
        return when(condition) {
            1 -> conditions.getOrNull(0) == true
            2 -> conditions.getOrNull(1) == true
            3 -> conditions.getOrNull(2) == true
            4 -> conditions.getOrNull(3) == true
            else -> false
        }
    }

    /**
     * Negates checkCondition; checkAuditRules fails a rule when this is false, so an unknown
     * condition code never fails a rule there.
     */
    private fun isConditionUnmet(condition: Int, vararg conditions: Boolean): Boolean {
        return !checkCondition(condition, *conditions)
    }

    /**
     * Reports 0 to the callback for an empty key or when there is no network; otherwise it passes
     * on either the category detail result or the error object. checkAreaInCategoryField acts only
     * on a Boolean true, so 0 and errors leave the area alone. No observeOn is applied, so the
     * callback runs on whatever thread the request emits on.
     */
    private fun loadAreaRegionByCategoryKey(context: Context, categoryKey: String?, callback: (Any?) -> Unit) {
        if (TextUtils.isEmpty(categoryKey)) {
            callback(0)
            return
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback(0)
            return
        }
        val onSuccess = fun(resultInfo: Any?) {
            callback(resultInfo)
        }
        val onError = fun(error: Any?) {
            callback(error)
        }
        CommonBizHttpService.getInstance().getCategoryDetail(60, null,
                categoryKey!!,
                Schedulers.io())
                .subscribe({
                    onSuccess(it)
                }, {
                    onError(it)
                })
    }

    /**
     * Works out what the current user may edit. Base info, stakeholders, recipients and initial
     * values need the matching permission from the group config (a listed user, or the sender when
     * the sender option is on) and a status other than 10, 20 or 5; recipients follow the
     * stakeholder permission. Auditor editing needs status 30 or 40 and either no auditors
     * assigned or an audit entry still at result 0. Without group config every flag except
     * canEditAuditor is false.
     */
    private fun updateCanUserEditIssue(groupId: Long, collaborationIssue: CollaborationIssue) {
        val isAfterAudit = collaborationIssue.status == 10 ||
                collaborationIssue.status == 20 ||
                collaborationIssue.status == 5
        val loginUserId = UserSession.getInstance().userId
        val isIssueSender = loginUserId == collaborationIssue.sender_id
        val groupConfig = getGroupConfigInfo(groupId)
        val canEditIssueBaseInfo = groupConfig != null && (groupConfig.edit_base_info_users.contains(loginUserId)
            || (groupConfig.isEdit_base_info_with_sender && isIssueSender))
        val canEditIssueStakeholder = groupConfig != null && (groupConfig.edit_stakeholder_users.contains(loginUserId)
            || (groupConfig.isEdit_stakeholder_with_sender && isIssueSender))
        val canEditInitialValueUserStakeholder = groupConfig != null && (groupConfig.edit_initial_value_users.contains(loginUserId)
            || (groupConfig.isEdit_initial_value_with_sender && isIssueSender))
        val isBeforeAudit = collaborationIssue.status == 30 ||
                collaborationIssue.status == 40
        val hasInAuditUsers = !TextUtils.isEmpty(collaborationIssue.auditor_ids) && !ListUtil.isEmpty(collaborationIssue.audit_info)
        // Example: status 30, auditor_ids "7" and every audit_info entry at result 1: auditors are
        // assigned and none is unchecked, so canEditAuditor is false.
        val hasUncheckedInAuditUsers = collaborationIssue.audit_info?.any { item -> item.result == 0 } == true
        val canUserEditAuditIssue = isBeforeAudit && (!hasInAuditUsers || hasUncheckedInAuditUsers)

        setState { copy(canEditBaseInfo = !isAfterAudit && canEditIssueBaseInfo, canEditStakeholder = !isAfterAudit && canEditIssueStakeholder,
            canEditAuditor = canUserEditAuditIssue, canEditRecipient = !isAfterAudit && canEditIssueStakeholder,
            canEditInitialValue = !isAfterAudit && canEditInitialValueUserStakeholder) }
    }

    // Runs on a worker thread: each load step waits on its latch before the next one starts.
    // The slots carry: groupId the job class, teamId the group, projectId the issue group, jobClsId the project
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
        // Has to run off the main thread: every loader observes its result on the main thread and
        // counts its latch down there, so awaiting on the main thread would never return. There is
        // no timeout; a step whose latch is not released keeps this thread waiting.
        var issueFieldList: CollaborationIssueFieldList? = null
        val fieldListLatch = CountDownLatch(1)
        loadIssueFieldList(activity, groupId, teamId, projectId, jobClsId, type, fieldListLatch) {
            issueFieldList = it as? CollaborationIssueFieldList
        }
        // The callback has set issueFieldList before the latch is released, so the subtask check
        // below sees it.
        fieldListLatch.await()
        val jobClsLatch = CountDownLatch(1)
        loadJobClsInfo(groupId, jobClsId, jobClsLatch)
        jobClsLatch.await()
        val detailLatch = CountDownLatch(1)
        // The trailing lambda is the deleted callback: it runs only when the server returns no
        // issue.
        loadIssueDetailInfo(activity, teamId, projectId, type, uuid, detailLatch) {
            detailLoadedCallback()
        }
        detailLatch.await()
        // The sub-task request is made only when the field list has a "subtask" field.
        val subTaskField = issueFieldList?.issue_fields?.find { it.key == "subtask" }
        if (subTaskField != null) {
            val subTaskLatch = CountDownLatch(1)
            loadSubTaskList(groupId, jobClsId, projectId, uuid, subTaskLatch)
            subTaskLatch.await()
        }
        val logLatch = CountDownLatch(1)
        loadIssueLog(groupId, jobClsId, projectId, uuid, logLatch)
        logLatch.await()
        // Completion goes to loadIssueDetail's subscriber, which runs the load-complete callback
        // on the main thread.
        emitter.onComplete()
    }

    private fun runCompleteCallback(loadCompleteCallback: () -> Unit) {
        loadCompleteCallback()
    }

    fun setManagerInfo(
        context: Context,
        managerId: Long,
        manageParty: String?,
        numberOfManageParties: String?,
        numberOfPersonnelRequired: Int?
    ) {
        // Only manageParty and the head count are stored; the count is kept as its decimal string,
        // and null clears it.
        setState {
            copy(
                manageParty = manageParty,
                numOfPeople = numberOfPersonnelRequired?.toString()
            )
        }
    }

    /**
     * Builds an AI prompt from text with its {key} placeholders filled from state; when the text
     * contains {attachment_md5s}, the photo URLs are also passed separately as a list. Example:
     * "{desc} {attachment_md5s}" with desc "leak" and one photo at u1 gives "leak u1" plus the
     * list [u1].
     */
    fun getAiQaAssistString(text: String, onDelta: (String) -> Unit, onComplete: () -> Unit) {
        val keyList = extractPlaceholders(text)
        val containsAttachmentMd5 = keyList.find { it == "attachment_md5s" } != null
        if (containsAttachmentMd5) {
            withState { state ->
                val photoList = state.photoInfoList.map {
                    it.url
                }
                val templateText = buildIssueTemplateText(state, text, keyList)
                startAIText(templateText, ArrayList(photoList), onDelta, onComplete)
            }
        } else {
            withState { state ->
                val templateText = buildIssueTemplateText(state, text, keyList)
                startAIText(templateText, null, onDelta, onComplete)
            }
        }
    }

    /**
     * Returns the text between each pair of braces, non-greedy and in order: "a {x} b {y}" gives
     * [x, y], "{}" gives an empty string, and "{a{b}}" gives "a{b".
     */
    fun extractPlaceholders(text: String): List<String> {
        val regex = """\{(.*?)\}""".toRegex()
        return regex.findAll(text).map { it.groups[1]?.value ?: "" }.toList()
    }

    fun startAIText(templateText: String, list: List<String>?, onDelta: (String) -> Unit, onComplete: () -> Unit) {
        // Kept so cancelAiTextJob can stop it; viewModelScope also cancels it when the view model
        // is cleared.
        aiTextJob = viewModelScope.launch {
            onComplete()
        }
    }

    fun cancelAiTextJob() {
        // Job.cancel has no effect on a job that has already finished; the field is cleared so a
        // later start replaces it.
        aiTextJob?.cancel()
        aiTextJob = null
    }

    fun checkAreaInCategoryField(context: Context, categoryKey: String?, areaId: Long?, areaName: String?) {
        // The area id and its one-entry info list are stored only when the category detail result
        // is Boolean true.
        loadAreaRegionByCategoryKey(context, categoryKey) { isRegionCategory ->
            if (isRegionCategory == true) {
                setState { copy(areaId = areaId, areaInfoList = _getAreaInfoList(areaId)) }
            }
        }
    }

    /**
     * Returns the first validation message, or null when everything passes. On submit a null
     * section list is itself an error, and each check item section (itemType 2) is checked by
     * record type: at least max(min, 1) photos for 2, a number for 4, text for 3, a result other
     * than 0 for 1, plus a remark or marked attachment when isNeedMark asks for one. Without
     * submit only the remark rule for 1 and a positive photo minimum for 2 apply.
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
                            // Example: a minimum of 0 still requires one photo on submit, while
                            // the non-submit check below skips a minimum of 0.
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
                            if (checkItem.result == 0) {
                                return String.format(context.resources.getString(R.string.collaboration_issue_add_empty_tip), checkItem.name)
                            }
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

    /**
     * Reacts only to fields listed in auditFieldKeys and only once auditors are set in state; the
     * callback then gets the freshly matched audit settings when none matched or their count
     * differs from newList.
     */
    fun checkUpdateAuditSetting(issueDetailState: IssueDetailState, fieldKey: String, newList: List<*>?, updateCallback: (Any?) -> Unit) {
        if (!auditFieldKeys.contains(fieldKey)) {
            return
        }
        if (issueDetailState.auditInfo != null) {
            needUpdateAuditSettingList(newList) { needUpdate, auditSetting ->
                if (needUpdate) {
                    updateCallback(auditSetting)
                }
            }
        }
    }

    /**
     * Empty string for an empty key, an unknown category or a category without desc.
     */
    fun getCategoryDesc(key: String?): String {
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        val category = categoryBaseService.getCategoryByKey(key) ?: return ""
        return category.desc ?: ""
    }

    fun setNumOfPeople(numOfPeople: String?) {
        setState { copy(numOfPeople = numOfPeople) }
    }

    /**
     * Nulls every date value in place on the given state's map without going through setState; the
     * keys stay, and getMapInfos skips entries whose value is null.
     */
    fun clearFieldValues(issueDetailState: IssueDetailState) {
        issueDetailState.customDateInfo.forEach { entry ->
            issueDetailState.customDateInfo[entry.key] = null
        }
    }

    fun setOrderOfSeverity(orderOfSeverity: Int?) {
        setState { copy(orderOfSeverity = orderOfSeverity) }
    }

    /**
     * Same as clearFieldValues for percent values: keys stay, values become null, and getMapInfos
     * then leaves them out.
     */
    fun clearFieldOptions(issueDetailState: IssueDetailState) {
        issueDetailState.customPercentInfo.forEach { entry ->
            issueDetailState.customPercentInfo[entry.key] = null
        }
    }

    fun setPanoramaUrl(panoramaUrl: String?) {
        setState { copy(panoramaUrl = panoramaUrl) }
    }

    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState { copy(photoInfoList = infoList.toMutableList()) }
    }

    fun removeResourceByMd5(md5: String) {
        val resource = fileResourceService.getFileResourceByPath(md5)
        resource?.let {
            fileResourceService.removeFileResources(listOf(it))
        }
    }

    fun setPos(posX: Int?, posY: Int?) {
        setState { copy(posX = posX, posY = posY) }
    }

    fun setSignificance(significance: Int?) {
        setState { copy(significance = significance) }
    }

    fun setSubTaskList(list: List<SubTaskInfo>?) {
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

    fun setRecipientInfo(recipientInfo: List<PersonSection>?) {
        setState { copy(recipientInfo = recipientInfo) }
    }

    fun setStage(stage: Int?) {
        setState { copy(stage = stage) }
    }

    fun updateCheckItemSectionList(id: Long, position: Int, checkItemSectionListNew: List<CheckItemSection>?) {
        setState {
            copy(
                checkItemSectionList = checkItemSectionListNew
            )
        }
    }

    fun getErrorLiveData(): MutableLiveData<Any> {
        return grabStatus
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return contentVisibleState
    }

    fun setManageParty(manageParty: String?) {
        setState { copy(manageParty = manageParty) }
    }

    /**
     * Description of the first entry whose key matches; empty when the list is null, the key is
     * empty or nothing matches.
     */
    fun getCheckItemInfoDesc(list: List<CheckItemInfo>?, key: String?): String {
        if (list != null && !TextUtils.isEmpty(key)) {
            val info = list.find { it.key == key }
            return info?.desc ?: ""
        }
        return ""
    }

    /**
     * Builds the category path from CategoryManager's chain, dropping null entries, and appends
     * the category looked up in categoryBaseService. Returns null for an empty key or for a
     * category the service does not know, even when the chain had entries. Consumers skip index 0
     * when they join the path.
     */
    fun getCategoryPathInfoList(categoryKey: String?): List<CheckItemInfo>? {
        if (TextUtils.isEmpty(categoryKey)) {
            return null
        }
        val pathList = CategoryManager.getInstance().getCategoryChain(categoryKey).filterNotNull()
        val checkItemInfoList = pathList.map { category ->
            CheckItemInfo().apply {
                key = category.key
                name = category.name
            }
        }.toMutableList()
        val category = categoryBaseService.getCategoryByKey(categoryKey) ?: return null
        checkItemInfoList.add(CheckItemInfo().apply {
            key = category.key
            name = category.name
        })
        return checkItemInfoList
    }

    /**
     * Result of saveIssueWithFiles; onFailure gets two nulls when the issue is not in the local
     * store.
     */
    interface IssueSaveCallback {
        fun onFailure(errorMsg: String?, exception: BizException?)

        fun onSuccess()
    }

    private var issueList: ArrayList<Any>? = null

    /**
     * Compares each percent value in state with the value stored on the local issue and saves the
     * non-empty ones that changed. Example: stored percent_1 "30" with "30" in state is skipped,
     * "45" is saved; other custom field types are not written here.
     */
    fun updateCustomInputInfo(
        activity: BaseActivity,
        groupId: Long,
        issueType: Int,
        uuid: String,
        issue_grp_id: Long,
        job_cls_id: Long,
        project_id: Long
    ) {
        withState { state ->
            val issue = issueService.getIssueByUuid(uuid)
            val customValueMap = issue?.custom_field_info

            // Only entries that are non-empty and differ from the stored value are saved
            val mapInfoList = ArrayList<MapInfo>()
            state.customPercentInfo.forEach { (key, value) ->
                val preValue = customValueMap?.firstOrNull { it.key == key }?.value
                if (!TextUtils.isEmpty(value) && value != preValue) {
                    mapInfoList.add(MapInfo(key, value))
                }
            }
            if (!ListUtil.isEmpty(mapInfoList)) {
                saveIssueWithFiles(
                    activity,
                    groupId,
                    issueType,
                    uuid,
                    issue_grp_id,
                    job_cls_id,
                    project_id,
                    customFieldInfo = mapInfoList
                )
            }
        }
    }

    // Stores the changed custom field values on the local issue and marks it edited (upload_flag 2),
    // as the detail fragment saves; an issue not uploaded yet (flag 1) keeps its flag.
    private fun saveIssueWithFiles(
        activity: BaseActivity, groupId: Long, issueType: Int, uuid: String, issueGrpId: Long, jobClsId: Long, projectId: Long,
        filePathList: List<Pair<String, String>>? = null, customFieldInfo: List<MapInfo>, callback: IssueSaveCallback? = null
    ) {
        // A missing issue ends the save: the callback, if there is one, gets onFailure(null,
        // null).
        val issue = issueService.getIssueByUuid(uuid) ?: return callback?.onFailure(null, null) ?: Unit
        // File resources for the given (md5, path) pairs are stored before the issue is touched.
        filePathList?.forEach { saveFileResource(it.first, it.second) }
        // Entries whose key is being updated are removed and the new ones appended, so updated
        // keys move to the end: [a=1, b=2] merged with [a=3] gives [b=2, a=3].
        val fields = (issue.custom_field_info ?: ArrayList()).filter { existingField -> customFieldInfo.none { it.key == existingField.key } }.toMutableList()
        fields.addAll(customFieldInfo)
        issue.custom_field_info = fields
        if (issue.upload_flag != 1) issue.upload_flag = 2
        issueService.updateIssue(issue)
        // State is rebuilt from the merged list; no latch is involved on this path.
        initCustomFieldInfo(fields, null)
        callback?.onSuccess()
    }

    fun getIssueList(): ArrayList<Any>? {
        return issueList
    }

    /**
     * Saves the photo file, starts its attachment upload and stores the field value as a JSON list
     * with a single CustomMedia. Because saveIssueWithFiles replaces entries by key, any earlier
     * photos of that field are replaced by this one.
     */
    fun updatePhotoField(
        activity: BaseActivity,
        groupId: Long,
        issueType: Int,
        issueUuid: String,
        issueGrpId: Long,
        jobClsId: Long,
        projectId: Long,
        fieldKey: String,
        photoInfo: PhotoInfo
    ) {

        val list = mutableListOf<String>()
        // A photo without md5 is passed on and saved under an empty string.
        list.add(photoInfo.md5 ?: "")

        AddIssueSyncManager.savePhotoFiles(listOf(photoInfo))
        AddIssueSyncManager.uploadAttachments(list, jobClsId, projectId)

        val photoList = ArrayList<MapInfo>()
        val customMediaList = ArrayList<CustomMedia>()
        val customMedia = CustomMedia(photoInfo.md5, "", photoInfo.mediaType, photoInfo.thumbnailMd5, "")
        customMediaList.add(customMedia)
        photoList.add(MapInfo(fieldKey, Gson().toJson(customMediaList)))

        val fileList = ArrayList<Pair<String, String>>()
        fileList.add(Pair(photoInfo.md5 ?: "", photoInfo.path ?: ""))

        saveIssueWithFiles(
            activity,
            groupId,
            issueType,
            issueUuid,
            issueGrpId,
            jobClsId,
            projectId,
            filePathList = fileList,
            customFieldInfo = photoList,
            callback = object : IssueSaveCallback {
                override fun onFailure(errorMsg: String?, exception: BizException?) {
                }

                override fun onSuccess() {
                }
            }
        )
    }

    fun getEntityAppendViewModel(): EntityAppendViewModel {
        return entityAppendViewModel
    }

    fun updateCustomText(text: Any?) {
        // Applies the text to every custom text_ field: type 1 stores it as given, type 2 treats
        // it as a template filled by fillTemplateFields, which yields an empty string when a
        // placeholder has no value. Fields of other types keep their current value, and a null
        // text changes nothing.
        val valueStr = text?.toString() ?: return
        withState { state ->
            val customFieldList = state.issueFieldList?.issue_fields?.filter { it.isCustom_field && it.key.startsWith("text_") }
            if (ListUtil.isEmpty(customFieldList)) {
                return@withState
            }
            val map = HashMap(state.customTextInfo)
            customFieldList!!.forEach {
                // Type 1 takes the text as it is, type 2 fills it into a template
                when (it.extra.type) {
                    1 -> {
                        map[it.key] = valueStr
                    }
                    2 -> {
                        val placeholderList = extractPlaceholders(valueStr)
                        map[it.key] = fillTemplateFields(state, valueStr, placeholderList)
                    }
                }
            }
            setState { copy(customTextInfo = map) }
        }
    }

    fun findMatchingRules(
        projectId: Long,
        extra: CollaborationIssueFieldExtra?,
        issue: CollaborationIssue?
    ): CollaborationIssueFieldExtra.BaseRules? {
        // Returns the first sub-rule set whose conditions match the issue, with combine_logic 1
        // needing all sub-rules and 2 any of them, using the project's team id. When none match,
        // or the issue is null, rules_out is returned; a null extra or an unknown project gives
        // null.
        extra ?: return null
        projectService.getProject(projectId)?.let {
            if (issue != null) {
                for (subRule in extra.rules.orEmpty()) {
                    if (subRule.combine_logic == 1) {
                        if (MatchConditionHelper.matchAllRules(it.team_id, projectId, issue, subRule.sub_rules)) {
                            return subRule
                        }
                    } else if (subRule.combine_logic == 2) {
                        if (MatchConditionHelper.matchAnyRule(it.team_id, projectId, issue, subRule.sub_rules)) {
                            return subRule
                        }
                    }
                }
            }
            return extra.rules_out
        } ?: run {
            return null
        }
    }

    fun updateCustomValueSetInfo(
        groupId: Long,
        projectId: Long,
        categoryKey: String?,
        customInfoList: List<MapInfo>?
    ) {
        // For each custom label_ field, computes the selectable options and the initial selection
        // and stores both maps in state. Nothing happens without a category key or without label
        // fields in the loaded field list.
        if (TextUtils.isEmpty(categoryKey)) {
            return
        }

        withState { state ->
            val customFieldList : ArrayList<CollaborationIssueField>? = state.issueFieldList?.issue_fields?.filter {
                    field -> field.isCustom_field && field.key.startsWith("label_")
            }?.toMutableList() as? ArrayList<CollaborationIssueField>
            if (ListUtil.isEmpty(customFieldList)) {
                return@withState
            }

            val valueListMap = HashMap<String, List<BasicItemEntity>>()
            val selectedValueIdMap = HashMap<String, List<Int>?>()
            customFieldList?.let {fieldList ->
                fieldList.forEach {
                    val labelCls = it.extra.label_cls_set?.firstOrNull { labelCls -> labelCls.key == it.extra.label_cls_id }
                    val isAlternative = labelCls?.isIs_alternative ?: false
                    val extra = it.extra
                    var valueList: List<CollaborationIssueFieldExtra.ValueSet>? = extra?.value_set
                    val isDirectDisplay = it.extra.isDirect_display
                    val range = it.extra.range
                    val isAddEnable = it.extra.isAdd_enabled
                    val mappingLevel = it.extra.mapping_level
                    // groupId and projectId go into getLabelOptions' projectId and taskId slots;
                    // categoryKey is non-empty at this point, which the !! there relies on.
                    val labelOptions = getLabelOptions(groupId, projectId, it, categoryKey)

                    // Ranges 1 and 2 limit the values to the labels mapped to the category
                    valueList = when (range) {
                        1, 2 -> {
                            if (!ListUtil.isEmpty(labelOptions)) {
                                valueList?.filter { valueSet -> labelOptions.map { it.label_id.toInt() }.contains(valueSet.key) }
                            } else {
                                // With no mapped labels, a field that displays directly, allows
                                // adding or has mapping level 0 gets no value set; other fields
                                // keep the full set.
                                if (isDirectDisplay || isAddEnable || mappingLevel == 0) {
                                    null
                                } else valueList
                            }
                        }
                        else -> {
                            valueList
                        }
                    }

                    val basicItems = CollaborationIssueHelper.toBasicItems(valueList)
                    valueListMap[it.key] = basicItems
                    val customInfoValue = customInfoList?.firstOrNull { entry -> entry.key == it.key }?.value
                    // Selection order: a stored value wins; otherwise a direct-display field
                    // selects all its options, an alternative label class selects the options that
                    // have a category mapping, and anything else stays unselected. Example:
                    // options 1, 2, 3 with mapped labels 2 and 3 under range 1 show 2 and 3 and,
                    // for an alternative class, select both.
                    selectedValueIdMap[it.key] = when {
                        customInfoValue != null -> QueryUtils.parseIntIds(customInfoValue)
                        isDirectDisplay -> basicItems.map { item -> item.id }
                        isAlternative && valueList != null -> valueList.filter { filterItem -> labelOptions.map { it.label_id.toInt() }.contains(filterItem.key) }.map { it.key }
                        else -> null
                    }
                }
            }
            setState { copy(customLabelInfo = selectedValueIdMap) }
            setState { copy(customLabelValueSetInfo = valueListMap) }
        }
    }

    fun getLiveData(): MutableLiveData<*> {
        return liveData
    }

    /**
     * Subscription of the audit countdown timer; initAuditButton disposes it before starting a new
     * one.
     */
    private var disposable: Disposable? = null

    private var mSubjectsCache: ArrayList<Any>?=null

    fun getIssueByUuid(issueUuid: String): CollaborationIssue? {
        return issueService.getIssueByUuid(issueUuid)
    }

    fun needUpdateAuditSettingList(list: List<*>?, callback: (Boolean, List<AuditSettingItem>) -> Unit) {
        // Matches settings without auditors and reports an update when nothing matched or the
        // matched count differs from the size of list. Example: two matched settings against a
        // list of three gives true; a null list gives true as well.
        getMatchAuditSettingItemList(null) { settingItemList ->
            callback(settingItemList.isEmpty() || settingItemList.size != list?.size, settingItemList)
        }
    }

    fun getGroupConfigInfo(issueGroupId: Long): GroupConfigInfo? {
        val collaborationIssueGroup = issueGroupService.getIssueGroup(issueGroupId)
        // null when the issue group is not in the local store or has no config.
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
    ): List<CategoryLabelMap> {
        // Looks up the labels mapped to the last category level for the field's label class. Range
        // 0 queries without project or task, 1 with both, 2 with the project only; other ranges
        // return an empty list. categoryKey has to be non-null for ranges 0 to 2.
        val labelClsId = labelField.extra.label_cls_id
        return when (labelField.extra.range) {
            0 -> categoryLabelService.queryLastCategoryLabelMapping(
                    categoryKey!!,
                    "c_",
                    "last_category",
                    labelClsId, null, null
            )
            1 -> categoryLabelService.queryLastCategoryLabelMapping(
                    categoryKey!!,
                    "c_",
                    "last_category",
                    labelClsId,
                    projectId,
                    taskId
            )
            2 -> categoryLabelService.queryLastCategoryLabelMapping(
                    categoryKey!!,
                    "c_",
                    "last_category",
                    labelClsId,
                    projectId, null
            )
            else -> emptyList()
        }
    }

    fun fillTemplate(template: String, values: Map<String, String?>): String {
        // Replaces every {key} with its value, or with an empty string when the key is absent or
        // null. Example: "{desc}-{x}" with desc "crack" gives "crack-". Each replace covers all
        // occurrences of that placeholder at once.
        val placeholderRegex = "\\{(.*?)\\}".toRegex()
        var result = template
        for (matchResult in placeholderRegex.findAll(template)) {
            val value = values[matchResult.groupValues[1]] ?: ""
            result = result.replace(matchResult.value, value)
        }
        return result
    }

    fun getMatchAuditSettingItemList(
            personList: List<PersonSection>?,
            callback: (List< AuditSettingItem>) -> Unit
    ) {
        // Same matching as the private overload, but also attaches an auditor taken from
        // personList at the index of the setting in auditSettings. The index counts unmatched
        // settings too: with settings [A, B] where only B matches and persons [p0, p1], B gets p1.
        this.withState { state ->
            val enableList = ArrayList<AuditSettingItem>()

            val rules = auditSettings
            // a setting is only filtered by its rules when it is rule-based and has active rules
            rules.forEachIndexed { index, setting ->
                val enable: Boolean = if (setting.status == 1 && !setting.rules.all { it.status == 0 }) {
                    when (setting.combine_logic) {
                        1 -> checkAuditRules(setting.rules, state)
                        2 -> matchAuditRules(setting.rules, state)
                        else -> false
                    }
                } else {
                    true
                }
                if (enable) {
                    val auditSettingItem = AuditSettingItem()
                    auditSettingItem.name = setting.name
                    auditSettingItem.role_ids = setting.role_ids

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
            list: List<UserInfo>?
    ) {
        // The chosen auditors are remembered per group, read back by initAuditInfoHistory
        PreferenceStore.getInstance().putUserString(_getLastAuditKey(projectId, taskId), Gson().toJson(list))
    }

    fun saveFileResource(md5: String, filePath: String) {
        val fileResource = FileResource()
        fileResource.path = filePath
        fileResource.md5 = md5
        fileResourceService.saveFileResource(fileResource)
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

    fun setAuditInfo(list: List<PersonSection>?) {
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
        // Returns DefaultValues.LONG_INVALID_NUMBER when the project is not in the local store.
        return project?.team_id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    fun setCategoryInfoList(categoryKey: String?) {
        setState {
            // The path is computed inside the reducer, so the category lookups run when the state
            // change is applied.
            val categoryInfoList = getCategoryPathInfoList(categoryKey)
            copy(
                    categoryKey = categoryKey,
                    categoryInfoList = categoryInfoList)
        }
    }

    fun initAuditButton(issue: CollaborationIssue) {
        // Seconds until audit_time_start, rounded down, drive the countdown: 5500 ms ahead gives 5
        // and the emissions 5, 4, 3, 2, 1, 0 one second apart. A missing or past start time, or
        // one less than a second ahead, sets 0 at once. A running countdown is disposed before a
        // new one starts; errors are ignored.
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
                .map { elapsedSeconds -> remainingTime - elapsedSeconds } //计算发射次数到倒计时的转换式
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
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

    fun updateNumber(context: Context, jobClsId: Long, projectId: Long, categoryKey: String?) {
        // Refreshes the custom number_ fields after a category change. Type 1 fields take the
        // static extra value; type 3 fields use that value as a URL template for
        // requestCategoryField while online, and their results arrive later. Nothing happens for
        // an empty category key or when there are no number fields.
        if (TextUtils.isEmpty(categoryKey)) {
            return
        }
        withState {
            val listNumber = it.issueFieldList?.issue_fields?.filter { field ->
                field.isCustom_field && field.key.startsWith("number_")
            }

            if (!ListUtil.isEmpty(listNumber)) {
                val hashMap = HashMap<String, String?>()
                listNumber?.forEach { field ->
                    when (field.extra.type) {
                        1 -> {
                            hashMap[field.key] = field.extra.value
                        }
                        3 -> {
                            // computed number fields are only refreshed while online
                            if (NetworkUtil.isNetworkConnected(context)) {
                                Single.create<JSONObject> { emitter ->
                                    val value = field.extra.value
                                    val categoryFieldJson = requestCategoryField(value, jobClsId, projectId, categoryKey)
                                    emitter.onSuccess(categoryFieldJson ?: JSONObject())
                                }
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : SingleObserver<JSONObject> {
                                            override fun onSuccess(t: JSONObject) {
                                                // Copies customNumberInfo from the current state,
                                                // adds this field's result as a JSON string, and
                                                // stores the merged map.
                                                setState {
                                                    copy(customNumberInfo = HashMap(customNumberInfo).apply { put(field.key, t.toString()) })
                                                }
                                            }

                                            override fun onSubscribe(d: Disposable) {
                                            }

                                            override fun onError(e: Throwable) {
                                            }

                                        })
                            }
                        }
                    }
                }
                // Replaces the whole map with the type 1 values, dropping earlier type 3 results;
                // it is issued in the same pass that starts the requests, and their results are
                // merged into whatever map is current when they come back.
                setState {
                    copy(customNumberInfo = hashMap)
                }
            }
        }
    }

    //设置分组检测项信息
    fun setCheckItemSectionList(context: Context, groupId: Long, issueType: Int, entityInitReady: Boolean, checkItemSectionList: List<CheckItemSection>?) {
        // Null keys are dropped before the extras are loaded.
        val checkItems = checkItemSectionList?.map { checkItemSection -> checkItemSection.checkItemEntity?.key }?.toMutableList()
        // With entityInitReady and at least one key, state changes only after loadEntityAppendList
        // calls back; otherwise the sections are stored right away.
        if (entityInitReady && !ListUtil.isEmpty(checkItems)) {
            entityAppendViewModel.loadEntityAppendList(context, groupId, checkItems!!.filterNotNull(), "check_item", {
                setState {
                    copy(checkItemSectionList = checkItemSectionList)
                }
            })
        } else {
            setState {
                copy(checkItemSectionList = checkItemSectionList)
            }
        }
    }

    fun updatePlanEndOn(issueGrpId: Long) {
        withState {
            // A group not in the local store leaves the plan end time unchanged.
            val configInfo = issueGroupService.getIssueGroup(issueGrpId)?.config_info ?: return@withState
            // default plan end time is configured in days per severity
            when (it.orderOfSeverity) {
                // Example: 3 days gives now plus 259200000 ms; a severity other than 1 to 3, or a
                // day count of 0 or less, leaves planEndTime unchanged.
                1 -> {
                    val days = configInfo.default_plan_end_time_serious
                    if (days > 0) {
                        setPlanEndTime(System.currentTimeMillis() + days * 86400000L)
                    }
                }
                2 -> {
                    val days = configInfo.default_plan_end_time_ordinary
                    if (days > 0) {
                        setPlanEndTime(System.currentTimeMillis() + days * 86400000L)
                    }
                }
                3 -> {
                    val days = configInfo.default_plan_end_time_slight
                    if (days > 0) {
                        setPlanEndTime(System.currentTimeMillis() + days * 86400000L)
                    }
                }
            }
        }
    }

    fun updateSerialNo(baseFragment: BaseFragment, jobClsId: Long, projectId: Long) {
        // For each serial_no field, builds request parameters from its serial_id parts: project_id
        // from the argument, category_key from state, label_ parts from the selected ids joined by
        // ",". Example: parts [project_id, label_3] with selection [4, 7] send project_id=9 and
        // label_3=4,7. A part with no value, or an unsupported part, sets "001" without a request;
        // no parts sets an empty string.
        withState { addIssueState ->
            val listSerialNo = addIssueState.issueFieldList?.issue_fields?.filter {
                it.key == "serial_no"
            }
            listSerialNo?.forEach {
                val idsList = it.extra.serial_id
                val hashMap = HashMap<String, String>()
                if (!ListUtil.isEmpty(idsList)) {
                    // every part of the serial number must have a value
                    var isValid = true
                    idsList.forEach {
                        val matched = when (it) {
                            "project_id" -> {
                                hashMap[it] = projectId.toString()
                                true
                            }
                            "category_key" -> {
                                if (!TextUtils.isEmpty(addIssueState.categoryKey)) {
                                    hashMap[it] = addIssueState.categoryKey ?: ""
                                    true
                                } else {
                                    false
                                }
                            }
                            else -> {
                                if (it.startsWith("label_") && !ListUtil.isEmpty(addIssueState.customLabelInfo[it])) {
                                    hashMap[it] = TextUtils.join(",", addIssueState.customLabelInfo[it]!!)
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                        if (!matched) {
                            isValid = false
                        }
                    }
                    if (isValid && !hashMap.isEmpty()) {
                        getSerialNo(baseFragment, jobClsId, projectId, hashMap) { serialNo ->
                            setState {
                                // A result that is not a String stores null.
                                copy(serialIdNo = serialNo as? String)
                            }
                        }
                    } else {
                        setState {
                            copy(serialIdNo = "001")
                        }
                    }
                } else {
                    setState {
                        copy(serialIdNo = "")
                    }
                }
            }
        }
    }

    fun setCustomPercentInfo(customPercentInfo: HashMap<String, String?>) {
        setState {
            copy(customPercentInfo = customPercentInfo)
        }
    }

    fun setCustomPictureInfo(customPictureInfo: HashMap<String, List<PhotoInfo>>) {
        setState {
            copy(customPictureInfo = customPictureInfo)
        }
    }

    fun setCustomTextInfo(customTextInfo: HashMap<String, String?>) {
        setState {
            copy(customTextInfo = customTextInfo)
        }
    }

    fun setFieldList(fieldList: ArrayList<Any>?) {
        // Overwrites pendingItems, the same field that initAuditInfoByGroupSetting fills with
        // default auditors.
        pendingItems = fieldList
    }

    fun setDesc(desc: String?) {
        setState {
            copy(desc = desc)
        }
    }

    fun setDrawingMD5(area: Area?) {
        setState {
            copy(drawingArea = area)
        }
    }

    /**
     * 将状态中非空的字段值收集为 MapInfo 列表
     */
    fun getMapInfos(issueDetailState: IssueDetailState): MutableList<MapInfo?> {
        val mapInfoList = ArrayList<MapInfo?>()

        // Serializes state back into the stored custom field format, the inverse of
        // initCustomFieldInfo: text has to be non-blank, numbers and percents non-empty, radio
        // becomes its decimal string, checkbox and label ids go through QueryUtils.joinIds, files
        // become JSON, dates go back through millisToSeconds, pictures and signatures become JSON
        // CustomMedia arrays, and persons their id string. Empty values are left out.
        issueDetailState.customTextInfo.map { entry ->
            if (!StringUtils.isBlank(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, entry.value))
            }
        }

        issueDetailState.customNumberInfo.map { entry ->
            if (!TextUtils.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, entry.value))
            }
        }

        issueDetailState.customRadioInfo.map { entry ->
            val value = entry.value
            if (value != null) {
                mapInfoList.add(MapInfo(entry.key, value.toString()))
            }
        }

        issueDetailState.customCheckboxInfo.map { entry ->
            if (!ListUtil.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, QueryUtils.joinIds(entry.value)))
            }
        }

        issueDetailState.customLabelInfo.map { entry ->
            if (!ListUtil.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, QueryUtils.joinIds(entry.value)))
            }
        }

        issueDetailState.customFileInfo.map { entry ->
            if (!ListUtil.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, Gson().toJson(entry.value)))
            }
        }

        issueDetailState.customDateInfo.map { entry ->
            val value = entry.value
            if (value != null) {
                val seconds = TimeUtils.millisToSeconds(value)
                mapInfoList.add(MapInfo(entry.key, seconds.toString()))
            }
        }

        issueDetailState.customPictureInfo.map { entry ->
            if (!ListUtil.isEmpty(entry.value)) {
                val customMedias = entry.value?.map {
                    // Only md5, media type and thumbnail md5 are kept; the string slots of
                    // CustomMedia are written empty.
                    CustomMedia(it.md5, "", it.mediaType, it.thumbnailMd5, "")
                }
                mapInfoList.add(MapInfo(entry.key, Gson().toJson(customMedias)))
            }
        }

        issueDetailState.customPersonInfo.map { entry ->
            if (!TextUtils.isEmpty(entry.value?.first)) {
                mapInfoList.add(MapInfo(entry.key, entry.value?.first))
            }
        }

        issueDetailState.customPercentInfo.map { entry ->
            if (!TextUtils.isEmpty(entry.value)) {
                mapInfoList.add(MapInfo(entry.key, entry.value))
            }
        }

        issueDetailState.customSignatureInfo.map { entry ->
            val photoInfo = entry.value
            if (photoInfo != null) {
                val customMedias = mutableListOf(
                    CustomMedia(photoInfo.md5, "", photoInfo.mediaType, photoInfo.thumbnailMd5, "")
                )
                mapInfoList.add(MapInfo(entry.key, Gson().toJson(customMedias)))
            } else {
                null
            }
        }

        return mapInfoList
    }

    /**
     * 切换日志标题的展开状态
     */
    fun setExpandLogTitle() {
        // The current value is read inside withState, so the toggle flips the value the state
        // holds at that moment.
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
            it.type == 31
        }?.isEnable ?: false
        val canInspect = collaborationJobClsInfo?.can_inspect ?: false
        return isEnable && canInspect
    }

    /**
     * 1.判断当前用户是否可以关闭该问题
     */
    fun canCloseIssue(groupId: Long, issue: CollaborationIssue): Boolean {
        // Requires the user in close_issue_users; issue_type 10 or status -1 rules closing out
        // regardless of that list.
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val closeIssueUsers = groupConfigInfo?.close_issue_users
        val isMyCloseIssue = closeIssueUsers != null &&
            closeIssueUsers.contains(UserSession.getInstance().userId)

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
        // Visible by default. The field is hidden only when both switches are on, the key is
        // non-empty, and condition 1 finds the key missing from category_keys or condition 2 finds
        // it present; a missing key list hides the field under conditions 1 and 2.
        val isSwitchOn = field.extra.isField_associated_switch
        if (isSwitchOn) {
            val isValueOn = field.extra.isField_associated_switch_value
            if (isValueOn && !TextUtils.isEmpty(associativeSpinnerKey)) {
                val associativeCondition = field.extra.fa_show_with_category_keys.condition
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
        // Allowed for users listed in create_doing_log_users and for the issue's sender, manager,
        // any recipient or any auditor, the last two parsed from their id strings.
        val userId = UserSession.getInstance().userId
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val createDoingLogUsers = groupConfigInfo?.create_doing_log_users
        return (createDoingLogUsers?.contains(userId)
            ?: false) || userId == issue.sender_id ||
            userId == issue.manager_id ||
            issue.recipient_ids?.let { QueryUtils.parseLongIds(it).contains(userId) } ?: false ||
            issue.auditor_ids?.let { QueryUtils.parseLongIds(it).contains(userId) } ?: false
    }

    /**
     * 4.筛选需提交项是否允许创建整改结果
     */
    fun canCreateDoneLog(groupId: Long, issue: CollaborationIssue): Boolean {
        val userId = UserSession.getInstance().userId
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val createDoneLogUsers = groupConfigInfo?.create_done_log_users
        // Listed users or the issue's manager.
        return (createDoneLogUsers?.contains(userId) == true) || userId == issue.manager_id
    }

    /**
     * 5.筛选需提交项是否允许提交评审结果
     */
    fun canCreateExamineLog(groupId: Long, issue: CollaborationIssue): Boolean {
        val userId = UserSession.getInstance().userId
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val createExamineLogUsers = groupConfigInfo?.create_examine_log_users
        // Listed users or one of the issue's auditors.
        return (createExamineLogUsers?.contains(userId) == true) || issue.auditor_ids?.let { QueryUtils.parseLongIds(it).contains(userId) } ?: false
    }

    /**
     * 6.删除工单power
     */
    fun canDeleteIssue(groupId: Long): Boolean {
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val deleteIssueUsers = groupConfigInfo?.delete_issue_users
        // false when the group has no config or no delete list.
        return deleteIssueUsers?.contains(UserSession.getInstance().userId) ?: false == true
    }

    /**
     * 7.重启工单
     */
    fun canReopenIssue(groupId: Long, issue: CollaborationIssue): Boolean {
        val groupConfigInfo = getGroupConfigInfo(groupId)
        val reopenIssueUsers = groupConfigInfo?.reopen_issue_users
        val userPower = groupConfigInfo != null && reopenIssueUsers != null && reopenIssueUsers.contains(UserSession.getInstance().userId)
        // Reopening needs the user in reopen_issue_users and status 50 or -1.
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
        // Online, the blocking loader runs on an io thread and loadCompleteCallback runs on the
        // main thread after success and after failure; the subscription is bound to the activity's
        // lifecycle. callback is invoked only when the server reports the issue missing.
        if (NetworkUtil.isNetworkConnected(activity)) {
            Completable.create { emitter ->
                loadIssueDetailBlocking(activity, jobClsId, groupId, issueId, projectId, type, uuid, { callback?.invoke() }, emitter)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle<Any>())
                .subscribe({ loadCompleteCallback.invoke() }, { loadCompleteCallback.invoke() })
        } else {
            // Offline loading runs synchronously on the calling thread, and the completion
            // callback fires only after all three local loads return. issueId holds the issue
            // group id, as on the online path.
            loadIssueFieldListFromLocal(activity, jobClsId, groupId, issueId, type)
            loadIssueDetailFromLocal(activity, issueId, uuid)
            loadIssueLogFromLocal(jobClsId, projectId, issueId, uuid)
            loadCompleteCallback.invoke()
        }
    }

    /**
     * These setters each replace one state value; null clears it.
     */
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

    /**
     * 文件上传监听：失败时上报错误并回调，结束时释放 latch
     */
    private inner class FileUploadListener(
        private val latch: CountDownLatch,
        private val callback: AuditCallback?
    ) : FileUploader.FileUploadListener {

        /**
         * Last reported progress; it is stored but not read in this class.
         */
        private var progress = 0

        override fun onProgress(progress: Int) {
            this.progress = progress
        }

        override fun onSuccess(md5: String, url: String?) {
            // Each uploaded md5 is saved with its returned URL.
            fileUploadService.saveUploadResult(listOf(FileResource().apply { this.md5 = md5; this.url = url }), null)
        }

        override fun onFailure(md5: String, throwable: Throwable) {
            // A failure is recorded with fileUploadService and customLogService under code E200,
            // reported to the callback and releases the latch; onComplete releases it again, which
            // has no effect on a latch already at zero.
            fileUploadService.onUploadError(md5, throwable)
            val exception = BizExceptions.createException("E200", throwable)
            customLogService.recordUploadError(exception)
            callback?.onFailure("E200", exception!!)
            latch.countDown()
        }

        override fun onComplete(success: Boolean, list: List<String>?, map: Map<String, String>?) {
            latch.countDown()
        }
    }

}
