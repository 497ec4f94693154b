/*
 * Backs the add-issue and draft forms. It loads the configurable field list for a job class and
 * issue group, then fills the MvRx form state with defaults for manager, auditors, recipients,
 * plan end time and custom fields. As the user edits, it recomputes values that depend on other
 * fields: matched audit settings, label value sets, serial numbers and template texts. Network
 * loads and submissions run on an io thread where each step blocks on a CountDownLatch that the
 * step's own async callback releases, so the steps happen strictly one after another. Results
 * return through OperationCallback, plain lambdas or setState, and the form reads them back
 * through withState. The matching, visibility and custom-field methods read the field list and
 * audit settings that the local load stores, so they give empty results until loadData has run.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import app.base2.DefaultValues
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.brirevio.helper.HostUrls
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.biz.helper.MatchConditionHelper
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.biz.manager.CategoryManager
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.collaboration.entity.bo.AuditSettingItem
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.util.common.CollectionUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.exception.BizExceptions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo
import cn.nordalix.collaboration.entity.vo.toSectionList
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.entity.biz.AIResult
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import upload.FileUploader
import java.io.IOException
import java.util.concurrent.CountDownLatch

/**
 * Form view model whose immutable state is AddIssueState. It also holds a few mutable fields that
 * live outside that state: the parsed audit settings, default auditors, audit rule keys and the
 * running upload and AI jobs. These are rebuilt each time the field list is loaded locally.
 */
class AddIssueViewModel(
    addIssueState: AddIssueState,
    private val entityAppendViewModel: EntityAppendViewModel
) : MvRxStateViewModel<AddIssueState>(addIssueState) {

    /**
     * MvRx factory. It lets the framework build this view model with a second dependency that a
     * plain state constructor could not supply.
     */
    companion object : MvRxViewModelFactory<AddIssueViewModel, AddIssueState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: AddIssueState
        ): AddIssueViewModel {
            // The EntityAppendViewModel is taken from the activity's ViewModel store, so this form
            // and other screens of the same activity share one instance and its loaded check-item
            // data.
            val entityAppendViewModel = ViewModelProviders.of(viewModelContext.activity)
                .get(EntityAppendViewModel::class.java)
            return AddIssueViewModel(state, entityAppendViewModel)
        }
    }

    /**
     * Each service is looked up once through ARouter when the view model is created. userService
     * and areaBaseService are internal so that helper code in the same module can reach them.
     */
    internal val userService = ARouter.getInstance().navigation(UserService::class.java)
    private val categoryLabelService = ARouter.getInstance().navigation(CategoryLabelService::class.java)
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
    internal val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java)
    private val customLogService = ARouter.getInstance().navigation(CustomLogService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)

    /**
     * Holds the most recent uploader. startUpload assigns it from its background thread.
     */
    private var uploadTask: FileUploader? = null
    /**
     * Audit settings of the auditor_ids field, replaced on every local load.
     * getMatchAuditSettingItemList walks this list.
     */
    private var auditSettings: List<CollaborationIssueFieldExtra.AuditSetting> = emptyList()
    /**
     * Users from the issue group's default auditor list. It is set only when the group config asks
     * for default auditors and every listed user exists locally.
     */
    var defaultAuditors: ArrayList<UserInfo>? = null
    /**
     * Keys of enabled rules inside enabled audit settings. checkUpdateAuditSetting uses them to
     * ignore edits to fields that cannot change auditor matching.
     */
    private var auditFieldKeys: List<String> = emptyList()
    /**
     * Starts as false.
     */
    val loadingState = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Coroutine that streams the current AI text. stopAIText cancels it.
     */
    private var aiJob: Job? = null

    /**
     * Refreshes label mappings and the field list from the server when online, then builds the
     * form from local storage and hands the field list to callback on the main thread. When
     * offline it builds from local storage straight away.
     */
    fun loadData(
        fragment: BaseFragment,
        jobClsId: Long,
        groupId: Long,
        projectId: Long,
        issueType: Int,
        issueGroupId: Long,
        callback: (CollaborationIssueFieldList?) -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.context)) {
            // Both pulls run in order on an io thread. Each await blocks until that pull's success
            // or error handler releases its latch, so a failed pull still lets the local load run
            // afterwards, using whatever data was stored before.
            Completable.create {
                val countDownLatch = CountDownLatch(1)
                pullCategoryLabelMappingList(groupId, countDownLatch)
                countDownLatch.await()
                val countDownLatch2 = CountDownLatch(1)
                pullIssueFieldList(jobClsId, projectId, countDownLatch2)
                countDownLatch2.await()
                it.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(fragment.bindToLifecycle<Any>()).doFinally {
            }.subscribe({
                // The local load and the callback (which stops the form's spinner) run on the main
                // thread, as in the offline branch.
                loadIssueFieldListFromLocal(fragment.context, jobClsId, groupId, issueType, issueGroupId, callback)
            }, {
                // Only a failure of the chain itself, such as an interrupted await, reaches here.
                // In that case the local load and the callback do not run.
                it.printStackTrace()
            })
        } else {
            // When offline nothing is fetched, and the form is built from the data already stored.
            loadIssueFieldListFromLocal(fragment.context, jobClsId, groupId, issueType, issueGroupId, callback)
        }
    }

    /**
     * Uploads pending files, reports speech results and then creates the issues, all only when the
     * device is online. Offline, nothing runs and operationCallback is not called.
     */
    fun addIssue(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        jobClsId: Long,
        projectId: Long,
        issueType: Int,
        issueGroupId: Long,
        issueList: List<CollaborationIssue>,
        fileList: List<Pair<String, String>>,
        issueSpeechInfoList: List<IssueSpeechInfo>,
        operationCallback: OperationCallback?
    ) {
        if (NetworkUtil.isNetworkConnected(context)) {
            // The three steps run strictly in order on an io thread. An upload failure reported
            // through onError does not stop the later steps: the chain moves on once the uploader
            // calls onComplete and releases the first latch.
            val completable = Completable.create {
                val countDownLatch = CountDownLatch(1)
                uploadFilesInternal(fileList, countDownLatch, operationCallback)
                countDownLatch.await()

                val countDownLatch2 = CountDownLatch(1)
                pushIssueSpeechList(issueSpeechInfoList, countDownLatch2)
                countDownLatch2.await()

                val countDownLatch3 = CountDownLatch(1)
                pushIssueList(
                    jobClsId,
                    projectId,
                    issueType,
                    issueGroupId,
                    issueList,
                    countDownLatch3,
                    operationCallback
                )
                countDownLatch3.await()
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Request failures are reported inside each step. This handler sees only failures of
            // the chain itself, such as an interrupted await, and reports them with the same
            // Collaboration05 code used for create failures.
            completable.compose(AndroidLifecycle.createLifecycleProvider(lifecycleOwner).bindToLifecycle<Any>())
                .subscribe({
                }, {
                    operationCallback?.onError("Collaboration05", BizExceptions.createException("Collaboration05", it))
                })
        }
    }

    /**
     * Uploads pending files and then either edits an existing draft or creates new drafts, only
     * when online. Create failures are reported as Collaboration32, edit failures as
     * Collaboration34.
     */
    fun addOrEditDraftIssue(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        jobClsId: Long,
        projectId: Long,
        issueType: Int,
        issueGroupId: Long,
        issueList: List<CollaborationIssue>,
        fileList: List<Pair<String, String>>,
        isEditDraft: Boolean,
        operationCallback: OperationCallback?
    ) {
        if (NetworkUtil.isNetworkConnected(context)) {
            val completable = Completable.create {
                val countDownLatch = CountDownLatch(1)
                uploadFilesInternal(fileList, countDownLatch, operationCallback)
                countDownLatch.await()

                val countDownLatch2 = CountDownLatch(1)
                if (isEditDraft) {
                    // Only the first issue is sent for an edit. An empty list gives null, and
                    // editDraftIssue then just releases the latch.
                    editDraftIssue(issueList.getOrNull(0), countDownLatch2, operationCallback)
                } else {
                    pushDraftIssueList(
                        jobClsId,
                        projectId,
                        issueType,
                        issueGroupId,
                        issueList,
                        countDownLatch2,
                        operationCallback
                    )
                }
                countDownLatch2.await()
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            completable.compose(AndroidLifecycle.createLifecycleProvider(lifecycleOwner).bindToLifecycle<Any>())
                .subscribe({
                }, {
                    operationCallback?.onError("Collaboration32", BizExceptions.createException("Collaboration32", it))
                })
        }
    }

    /**
     * Deletes a single draft by wrapping its uuid in a one-element list. Success or failure
     * reaches callback on the main thread, with failures wrapped as Collaboration35, unless the
     * owner's lifecycle has ended first.
     */
    fun deleteDraftIssue(
        lifecycleOwner: LifecycleOwner,
        draftUuid: String,
        callback: (Boolean, BizException?) -> Unit
    ) {
        val single = CollaborationHttpService.getInstance().deleteDrafts(arrayListOf(draftUuid), Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.compose(AndroidLifecycle.createLifecycleProvider(lifecycleOwner).bindToLifecycle()).subscribe({
            callback(true, null)
        }, {
            callback(false, BizExceptions.createException("Collaboration35", it))
        })
    }

    /**
     * Pulls category-label mappings page by page and stores each page. The latch is released only
     * after the last page has been handled or after an error.
     */
    private fun pullCategoryLabelMappingList(groupId: Long, countDownLatch: CountDownLatch) {
        val portKey = "C51"
        val system = 0
        // The last sync time is read once and sent with every page, so all pages of one pull
        // describe the same change window.
        val lastUpdateTime = httpPortService.getUpdatedSecond(portKey, groupId.toString(), system.toString())
        var lastId = 0
        // The range acts as an unbounded trigger. Because concatMap maps the next index only after
        // the previous request has finished, each request reads the lastId that the previous
        // page's handler stored. The first request uses 0.
        Observable.range(0, Int.MAX_VALUE)
            .subscribeOn(Schedulers.io())
            .concatMap {
                CommonBizHttpService.getInstance()
                    .getCategoryLabelMappingList(groupId, lastUpdateTime, lastId, system)
                    .toObservable()
            }.takeUntil {
                // takeUntil still passes on the page whose last_id is -1 before completing, so
                // that final page is stored as well.
                it.last_id == -1
            }.subscribe({
                categoryLabelService.updateCategoryLabelMaps(it.label_mapping_list)
                lastId = it.last_id
                if (lastId == -1) {
                    // The end time is saved only after the final page. If the pull is interrupted,
                    // the next pull starts again from the old sync time.
                    httpPortService.saveHttpPort(portKey, it.end_time, groupId.toString(), system.toString())
                    countDownLatch.countDown()
                }
            }, {
                // On error the latch is released without saving the end time, so loadData goes on
                // to the next pull.
                countDownLatch.countDown()
            })
    }

    /**
     * Fetches the field list for a job class and project and stores a non-null result locally. The
     * latch is released after success or failure, so a waiting caller always moves on once the
     * request ends.
     */
    fun pullIssueFieldList(jobClsId: Long, projectId: Long, countDownLatch: CountDownLatch) {
        CollaborationHttpService.getInstance().getIssueFieldList(jobClsId, projectId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null) {
                    issueService.saveIssueFieldList(it)
                }

                countDownLatch.countDown()
            }, {
                countDownLatch.countDown()
            })
    }

    /**
     * An empty list releases the latch at once. Otherwise the outcome of the report is ignored and
     * the latch is released on success or error alike.
     */
    private fun pushIssueSpeechList(issueSpeechInfoList: List<IssueSpeechInfo>, latch: CountDownLatch) {
        if (ListUtil.isEmpty(issueSpeechInfoList)) {
            latch.countDown()
            return
        }
        CommonBizHttpService.getInstance().reportIssueSpeechResult(issueSpeechInfoList, UserSession.getInstance().serverHost)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                latch.countDown()
            }, {
                latch.countDown()
            })
    }

    /**
     * Creates all issues in one request. On success onSuccess runs; on failure onError runs with
     * Collaboration05. The latch is released after either, and an empty list releases it without
     * calling the callback.
     */
    private fun pushIssueList(
        jobClsId: Long,
        projectId: Long,
        issueType: Int,
        issueGroupId: Long,
        issueList: List<CollaborationIssue>,
        countDownLatch: CountDownLatch,
        operationCallback: OperationCallback?
    ) {
        if (ListUtil.isEmpty(issueList)) {
            countDownLatch.countDown()
            return
        }
        CollaborationHttpService.getInstance().createIssue(jobClsId, issueGroupId, issueType, projectId, issueList, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                operationCallback?.onSuccess()
                countDownLatch.countDown()
            }, {
                operationCallback?.onError("Collaboration05", BizExceptions.createException("Collaboration05", it))
                countDownLatch.countDown()
            })
    }

    /**
     * Draft counterpart of pushIssueList. It posts the issues with createDraft and reports
     * failures as Collaboration32. An empty list releases the latch without a callback.
     */
    private fun pushDraftIssueList(
        jobClsId: Long,
        projectId: Long,
        issueType: Int,
        issueGroupId: Long,
        issueList: List<CollaborationIssue>,
        countDownLatch: CountDownLatch,
        operationCallback: OperationCallback?
    ) {
        if (ListUtil.isEmpty(issueList)) {
            countDownLatch.countDown()
            return
        }
        CollaborationHttpService.getInstance().createDraft(jobClsId, issueGroupId, issueType, projectId, issueList, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                operationCallback?.onSuccess()
                countDownLatch.countDown()
            }, {
                operationCallback?.onError("Collaboration32", BizExceptions.createException("Collaboration32", it))
                countDownLatch.countDown()
            })
    }

    /**
     * Sends one edited draft. A null issue releases the latch at once and calls nothing on
     * operationCallback.
     */
    private fun editDraftIssue(issueInfo: CollaborationIssue?, countDownLatch: CountDownLatch, operationCallback: OperationCallback?) {
        if (issueInfo == null) {
            countDownLatch.countDown()
            return
        }
        CollaborationHttpService.getInstance().editDraftIssue(issueInfo, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            operationCallback?.onSuccess()
            countDownLatch.countDown()
        }, {
            operationCallback?.onError("Collaboration34", BizExceptions.createException("Collaboration34", it))
            countDownLatch.countDown()
        })
    }

    /**
     * Turns md5/path pairs into upload log entries tagged with the collaboration module and starts
     * the upload. The latch is released by UploadListener.onComplete, or at once when the list is
     * empty.
     */
    private fun uploadFilesInternal(
        fileList: List<Pair<String, String>>,
        countDownLatch: CountDownLatch,
        operationCallback: OperationCallback?
    ) {
        Logger.log("upload file:${fileList.size}")
        if (fileList.isEmpty()) {
            countDownLatch.countDown()
            return
        }
        val fileUploadLogList = arrayListOf<FileUploadLog>()
        // For each pair, first is the md5 and second is the local path.
        fileList.forEach {
            fileUploadLogList.add(
                FileUploadLog()
                    .apply {
                        md5 = it.first
                        path = it.second
                        module_name = "collaboration"
                    }
            )
        }
        startUpload(fileUploadLogList, UploadListener(countDownLatch, operationCallback))
    }

    /**
     * Builds and starts the uploader on a new plain thread, using the session token and base URL.
     * Results arrive through fileUploadListener.
     */
    private fun startUpload(
        needUploadFileList: List<FileUploadLog>, fileUploadListener: FileUploader.FileUploadListener
    ) {
        Thread {
            val fileUploadInfoList = arrayListOf<FileUploadInfo>()
            needUploadFileList.forEach {
                fileUploadInfoList.add(FileUploadInfo(it.md5, it.path))
            }
            val fileUploader = FileUploader.UploadBuilder()
                .setToken(UserSession.getInstance().token)
                .setHost(HostUrls.getBaseUrl())
                .setListener(fileUploadListener)
                .setFileList(fileUploadInfoList).build()
            // The uploader is kept in uploadTask before it starts, so the field always refers to
            // the latest upload.
            uploadTask = fileUploader
            fileUploader?.start()
        }.start()
    }

    /**
     * Builds the form from the locally stored field list. It stores the list, resets the fields
     * that depend on it, and then fills in defaults, manager, auditors, recipients, custom-field
     * slots and plan end time before calling back.
     */
    private fun loadIssueFieldListFromLocal(
        context: Context?,
        jobClsId: Long,
        groupId: Long,
        issueType: Int,
        issueGroupId: Long,
        callback: (CollaborationIssueFieldList?) -> Unit
    ) {
        // Without a context nothing is initialised and callback is not called.
        if (context == null) return
        // The stored field list is looked up by sub issue type, which is derived from issueType.
        val subIssueType = CollaborationIssueHelper.getSubIssueType(issueType)
        val issueFieldList = issueService.getIssueFieldList(
            jobClsId,
            groupId,
            subIssueType
        )

        // The field list goes into state before the init steps, because several of them read
        // issueFieldList back through withState.
        setState {
            copy(issueFieldList = issueFieldList)
        }
        // The reset runs before the defaults are applied, so the default values are not wiped by
        // it.
        refreshDefaultFieldInfo()

        applyDefaultValues(issueFieldList?.issue_fields)
        initManagerInfo(context, jobClsId, issueGroupId, issueFieldList)
        initAuditInfo(context, jobClsId, issueGroupId, issueFieldList)
        initRecipientInfo(issueGroupId)
        initCustomFieldInfo(issueFieldList?.issue_fields, null)
        initPlanEndTime(issueGroupId)
        // callback receives the list even when it is null, so the caller can end its loading state
        // either way.
        callback(issueFieldList)
    }

    /**
     * Clears custom text and number values, selected areas and the category. setAreaIds and
     * setCategoryKey also clear their derived maps, descriptions and paths.
     */
    private fun refreshDefaultFieldInfo() {
        setState { copy(customTextInfo = HashMap(), customNumberInfo = HashMap()) }
        setAreaIds(null)
        setCategoryKey(null)
    }

    /**
     * Copies the non-empty default_value of five known field keys into the matching state setters.
     * Fields with other keys, or with a null or empty default, are left as they are.
     */
    private fun applyDefaultValues(fieldList: List<CollaborationIssueField>?) {
        fieldList?.forEach { field ->
            val defaultValue = field.extra?.default_value
            if (defaultValue != null && !TextUtils.isEmpty(defaultValue)) {
                when (field.key) {
                    "extra_str_1" -> setExtraStr1(defaultValue)
                    "extra_str_2" -> setExtraStr2(defaultValue)
                    "extra_str_3" -> setExtraStr3(defaultValue)
                    "manage_party" -> setManageParty(defaultValue)
                    "desc" -> setDesc(defaultValue)
                }
            }
        }
    }

    /**
     * Picks the initial manager. A group default_manager of 4 uses the session user. A value of 2
     * uses the first configured user. Any other value defers to the manager_id field, which uses
     * the session user when its default_typ is 1 and the remembered manager otherwise.
     */
    private fun initManagerInfo(
        context: Context,
        jobClsId: Long,
        issueGroupId: Long,
        issueFieldList: CollaborationIssueFieldList?
    ) {
        val issueGroup = issueGroupService.getIssueGroup(issueGroupId)
        val configInfo = issueGroup?.config_info
        val defaultManager = configInfo?.default_manager
        if (defaultManager == 4) {
            initManagerInfoFromSession(context)
        } else if (defaultManager == 2) {
            // Only the first configured user is used. If there is none, or that user is not stored
            // locally, no manager is set.
            val l = configInfo?.default_manager_users?.getOrNull(0) ?: return
            val user = userService.getUser(l) ?: return

            setManagerInfo(context, user.id, user.real_name, user.mobile)
        } else {
            // If there is no manager_id field, managerField is null and the history path runs with
            // remember-last off.
            val managerField = issueFieldList?.issue_fields?.firstOrNull { it.key == "manager_id" }
            val isDefaultCurrentUser = managerField?.extra?.default_typ == 1
            if (isDefaultCurrentUser) {
                initManagerInfoFromSession(context)
            } else {
                initManagerInfoHistory(context, jobClsId, issueGroupId, managerField)
            }
        }
    }

    /**
     * Builds the preference key for the remembered manager. Jobs without an issue group share one
     * key per job class. For example, jobClsId 7 and issueGroupId 12 give
     * collaboration_last_manager_7_12, while an invalid group id gives
     * collaboration_last_manager_7.
     */
    private fun getLastManagerKeyFor(jobClsId: Long, issueGroupId: Long): String {
        return "collaboration_last_manager" + if (issueGroupId == DefaultValues.LONG_INVALID_NUMBER) "_$jobClsId" else "_${jobClsId}_$issueGroupId"
    }

    /**
     * Stores the chosen manager as JSON, but only when the manager_id field has remember-last
     * enabled and a manager was given. Otherwise the stored value is left unchanged.
     */
    fun saveManagerInfo(jobClsId: Long, issueGroupId: Long, managerInfo: User?) {
        withState { state ->
            val managerField = state.issueFieldList?.issue_fields?.firstOrNull { it.key == "manager_id" }
            if (managerInfo != null && managerField?.extra?.isRemember_last == true) {
                PreferenceStore.getInstance().putUserString(getLastManagerKeyFor(jobClsId, issueGroupId), Gson().toJson(managerInfo))
            }
        }
    }

    /**
     * With remember-last on, it restores the manager stored as JSON and leaves the manager unset
     * when nothing is stored. With it off, it overwrites the stored value with an empty string.
     */
    private fun initManagerInfoHistory(
        context: Context,
        jobClsId: Long,
        issueGroupId: Long,
        field: CollaborationIssueField?
    ) {
        val isRememberLast = field?.extra?.isRemember_last ?: false

        if (isRememberLast) {
            val lastManagerInfoStr = PreferenceStore.getInstance().getUserString(getLastManagerKeyFor(jobClsId, issueGroupId))
            if (!TextUtils.isEmpty(lastManagerInfoStr)) {
                val user = Gson().fromJson<User>(
                    lastManagerInfoStr,
                    object : TypeToken<User>() {}.type
                )
                setManagerInfo(context, user.id, user.real_name, user.mobile)
            }
        } else {
            // Clearing the stored value means that a later switch to remember-last starts with no
            // manager, not with an old one.
            val key: String = getLastManagerKeyFor(jobClsId, issueGroupId)
            PreferenceStore.getInstance().putUserString(key, "")
        }

    }

    /**
     * Uses the session user's id and real name. The phone number comes from the local user record
     * and is null if that record is missing.
     */
    private fun initManagerInfoFromSession(context: Context) {
        UserSession.getInstance().let {
            setManagerInfo(
                context,
                it.userId,
                it.realName,
                userService.getUser(it.userId)?.mobile
            )
        }
    }

    /**
     * Stores the manager as the person sections that SelectHelper builds for the picker UI.
     */
    fun setManagerInfo(context: Context, managerId: Long, name: String?, phoneNum: String?) {
        setState {
            copy(managerInfo = SelectHelper.buildManagePersonSections(context, managerId, name, phoneNum))
        }
    }

    /**
     * Reads the auditor_ids field. It first collects rule keys and audit settings, then chooses
     * the initial auditors.
     */
    private fun initAuditInfo(
        context: Context,
        jobClsId: Long,
        issueGroupId: Long,
        issueFieldList: CollaborationIssueFieldList?
    ) {
        val auditField = issueFieldList?.issue_fields?.firstOrNull { it.key == "auditor_ids" }
        collectAuditRuleKeys(auditField?.extra)
        auditSettings = auditField?.extra?.audit_setting ?: emptyList()
        // auditSettings is assigned before this call because the matching inside
        // initAuditInfoByGroupSetting iterates it.
        initAuditInfoByGroupSetting(context, jobClsId, issueGroupId, auditField)
    }

    /**
     * Pre-fills recipients only when the group config has default_recipient 2. Users that are not
     * stored locally are simply absent from the result, and an empty result leaves recipients
     * unset.
     */
    private fun initRecipientInfo(issueGroupId: Long) {
        val issueGroup = issueGroupService.getIssueGroup(issueGroupId)
        val configInfo = issueGroup?.config_info ?: return
        val defaultRecipient = configInfo.default_recipient

        if (defaultRecipient == 2) {
            val defaultUserList = configInfo.default_recipient_users
            val userInfoList = userService.getUsersByIds(defaultUserList)
                .map {
                    val info = UserInfo()
                    info.id = it.id
                    info.name = it.real_name
                    info.mobile = it.mobile
                    info
                }
            if (!ListUtil.isEmpty(userInfoList)) {
                setRecipientInfo(SelectHelper.toPersonSectionsSimple(userInfoList))
            }
        }
    }

    fun setRecipientInfo(recipientInfo: List<PersonSection>?) {
        setState {
            copy(recipientInfo = recipientInfo)
        }
    }

    /**
     * Sets the plan end time to now plus the configured number of days when that number is
     * positive. For example, 3 adds 3 × 86,400,000 = 259,200,000 ms.
     */
    private fun initPlanEndTime(issueGroupId: Long) {
        val issueGroup = issueGroupService.getIssueGroup(issueGroupId)
        val p = issueGroup?.config_info?.default_plan_end_time ?: 0
        if (p > 0) {
            setPlanEndTime(System.currentTimeMillis() + p * 24 * 60 * 60 * 1000L)
        }
    }

    /**
     * When the group config has default_auditor 2, it takes the configured users as auditors, one
     * for each matched audit setting. If there is no matched setting or no such config, it falls
     * back to the remembered auditors.
     */
    private fun initAuditInfoByGroupSetting(
        context: Context,
        jobClsId: Long,
        issueGroupId: Long,
        field: CollaborationIssueField?
    ) {
        val issueGroup = issueGroupService.getIssueGroup(issueGroupId)
        val configInfo = issueGroup?.config_info

        if (configInfo != null && configInfo.default_auditor == 2) {
            val defaultUserList = configInfo.default_auditor_users!!
            val userInfoList = defaultUserList.map {
                // This return leaves initAuditInfoByGroupSetting itself, not just the map lambda.
                // If any configured user is missing locally, neither defaultAuditors nor auditInfo
                // is set.
                val user = userService.getUser(it) ?: return
                val info = UserInfo()
                info.id = user.id
                info.name = user.real_name
                info.mobile = user.mobile
                info
            }
            // defaultAuditors keeps the full list even when fewer auditors are shown.
            defaultAuditors = ArrayList(userInfoList)
            getMatchAuditSettingItemList { auditSettingItemList ->
                if (ListUtil.isEmpty(auditSettingItemList)) {
                    initAuditInfoHistory(context, jobClsId, issueGroupId, field)
                } else {
                    // The users are taken in order, one for each matched setting. With 3 default
                    // users and 2 matched settings, the first 2 users become auditors.
                    setAuditInfo(SelectHelper.toAuditPersonSections(context, userInfoList.take(auditSettingItemList.size)))
                }
            }
        } else {
            initAuditInfoHistory(context, jobClsId, issueGroupId, field)
        }
    }

    /**
     * With remember-last on, it restores the stored auditor list. A blank or missing stored value
     * makes Gson return null, and null is passed on as the audit info. With remember-last off, the
     * stored value is cleared.
     */
    private fun initAuditInfoHistory(
        context: Context,
        jobClsId: Long,
        issueGroupId: Long,
        field: CollaborationIssueField?
    ) {
        val isRememberLast = field?.extra?.isRemember_last ?: false

        if (isRememberLast) {
            val lastAuditInfoStr = PreferenceStore.getInstance().getUserString(getLastAuditKeyFor(jobClsId, issueGroupId))
            val auditUserList = Gson().fromJson<List<User>>(
                lastAuditInfoStr,
                object : TypeToken<List<User>>() {}.type
            )
            setAuditInfo(SelectHelper.toAuditPersonSections(context, auditUserList?.map { UserInfo().apply { id = it.id; name = it.real_name; mobile = it.mobile } }))

        } else {
            val key: String = getLastAuditKeyFor(jobClsId, issueGroupId)
            PreferenceStore.getInstance().putUserString(key, "")
        }
    }

    /**
     * A field is hidden only when its category switch and switch value are both on and a category
     * is chosen. With condition 1 it shows only for the listed keys; with condition 2 it hides for
     * them; with any other condition it shows. A missing key list hides the field under conditions
     * 1 and 2.
     */
    fun isFieldVisibleForCategory(field: CollaborationIssueField, categoryKey: String?): Boolean {
        if (field.extra.isField_associated_switch && field.extra.isField_associated_switch_value && categoryKey != null) {
            val condition = field.extra.fa_show_with_category_keys.condition
            if (condition == 1) {
                val categoryKeys = field.extra.fa_show_with_category_keys?.category_keys ?: return false
                if (!categoryKeys.any { it == categoryKey }) return false
            } else if (condition == 2) {
                val categoryKeys = field.extra.fa_show_with_category_keys?.category_keys ?: return false
                if (categoryKeys.any { it == categoryKey }) return false
            }
        }
        return true
    }

    /**
     * Gathers rule keys only when multi-audit is on. Only enabled rules in enabled settings count,
     * so with multi-audit off the list is empty and checkUpdateAuditSetting ignores every field.
     */
    private fun collectAuditRuleKeys(auditExtra: CollaborationIssueFieldExtra?) {
        val keys = mutableListOf<String>()
        if (auditExtra != null && auditExtra.isMulti_audit) {
            val settings = auditExtra.audit_setting
            settings?.forEach { setting ->
                if (setting.status == 1) {
                    setting.rules.forEach { rule ->
                        if (rule.status == 1) {
                            keys.add(rule.key)
                        }
                    }
                }
            }
        }
        auditFieldKeys = keys
    }

    /**
     * Evaluates each stored audit setting against the current state and returns the matching ones
     * as name and role items, in setting order. The callback runs inside withState, so it sees the
     * state after pending updates.
     */
    private fun getMatchAuditSettingItemList(callback: (auditSettingItemList: List<AuditSettingItem>) -> Unit) {
        withState { state ->
            val auditSettingItemList = ArrayList<AuditSettingItem>()

            auditSettings.forEach { auditSetting ->
                var matched = true

                // A setting whose status is not 1 is not evaluated, so matched stays true and the
                // setting is included.
                if (auditSetting.status == 1) {
                    val rules = auditSetting.rules
                    // A setting whose rules are all disabled matches every issue
                    val hasNoEffectiveRule = rules.all { it.status == 0 }
                    if (!hasNoEffectiveRule) {
                        // combine_logic 1 requires every enabled rule to pass and 2 requires at
                        // least one. Any other value makes the setting unmatched.
                        matched = when (auditSetting.combine_logic) {
                            1 -> evaluateAllRules(rules, state)
                            2 -> evaluateAnyRule(rules, state)
                            else -> false
                        }
                    }
                }

                if (matched) {
                    val res = AuditSettingItem()
                    res.name = auditSetting.name
                    res.role_ids = auditSetting.role_ids
                    auditSettingItemList.add(res)
                }
            }
            callback(auditSettingItemList)
        }
    }

    // Every effective rule has to be satisfied
    private fun evaluateAllRules(
        rules: List<CollaborationIssueFieldExtra.AuditRule>,
        addIssueState: AddIssueState
    ): Boolean {
        // Returns false at the first enabled rule that fails. Disabled rules, rules with an empty
        // value list and keys of unknown form are skipped.
        rules.forEach { rule ->
            if (rule.status != 1) return@forEach
            val key = rule.key
            // The flags are given inverted because allConditionsMet fails a rule when the chosen
            // flag is true. As a result, condition 1 passes when the category is among the values,
            // 2 when it is not, 3 when it equals the first value and 4 when it differs from it.
            // With values [a, b] and category b, condition 1 passes.
            if (key == "category_key") {
                val conditionValues = rule.values?.map { it.value } ?: emptyList()
                val categoryKey = addIssueState.categoryKey ?: ""
                if (!ListUtil.isEmpty(conditionValues)) {
                    val ruleMatched = allConditionsMet(
                        rule.condition,
                        !conditionValues.contains(categoryKey),
                        conditionValues.contains(categoryKey),
                        conditionValues.getOrNull(0) != categoryKey,
                        conditionValues.getOrNull(0) == categoryKey
                    )
                    if (!ruleMatched) return ruleMatched
                }
            } else if (key == "stage" || key == "priority" || key == "order_of_severity" || key == "level") {
                // Rule values are parsed with toInt, and an unset state value counts as 0. For
                // example, values [2, 3] with stage 3 pass condition 1 and fail condition 2.
                val values = rule.values?.map { it.value.toInt() } ?: emptyList()
                val value = when (key) {
                    "stage" -> addIssueState.stage ?: 0
                    "priority" -> addIssueState.priority ?: 0
                    "order_of_severity" -> addIssueState.orderOfSeverity ?: 0
                    else -> addIssueState.level ?: 0
                }
                if (!ListUtil.isEmpty(values)) {
                    val ruleMatched = allConditionsMet(
                        rule.condition,
                        !values.contains(value),
                        values.contains(value),
                        values.getOrNull(0) != value,
                        values.getOrNull(0) == value
                    )
                    if (!ruleMatched) return ruleMatched
                }
            } else if (rule.isCustom_field && key.startsWith("radio_")) {
                val values = rule.values?.map { it.value.toInt() } ?: emptyList()
                // A radio field that has never been set counts as 0, so a rule listing 0 treats it
                // as selected.
                val value = addIssueState.customRadioInfo[key] ?: 0
                if (!ListUtil.isEmpty(values)) {
                    val ruleMatched = allConditionsMet(
                        rule.condition,
                        !values.contains(value),
                        values.contains(value),
                        values.getOrNull(0) != value,
                        values.getOrNull(0) == value
                    )
                    if (!ruleMatched) return ruleMatched
                }
            } else if (rule.isCustom_field && (key.startsWith("checkbox_") || key.startsWith("label_"))) {
                // Condition 1 passes when the selection is non-empty and every selected value is
                // in the rule values. Condition 2 passes when nothing overlaps. Conditions 3 and 4
                // pass when the two sets do or do not hold the same elements. For example, values
                // [1, 2] with selection [2] pass 1 and 4.
                val values = rule.values?.map { it.value.toInt() }?.toMutableList() ?: ArrayList()
                val selectedValues = (if (key.startsWith("checkbox_")) addIssueState.customCheckboxInfo[key]
                else addIssueState.customLabelInfo[key]) ?: ArrayList()
                if (!ListUtil.isEmpty(values)) {
                    val ruleMatched = allConditionsMet(
                        rule.condition,
                        ListUtil.isEmpty(selectedValues) || !values.containsAll(selectedValues),
                        values.any { selectedValues.contains(it) },
                        !CollectionUtil.containsSameElements(values, selectedValues),
                        CollectionUtil.containsSameElements(values, selectedValues)
                    )
                    if (!ruleMatched) return ruleMatched
                }
            }
        }
        // Reached when no enabled rule failed, including when no rule applied at all.
        return true
    }

    // At least one effective rule has to be satisfied
    private fun evaluateAnyRule(
        rules: List<CollaborationIssueFieldExtra.AuditRule>,
        addIssueState: AddIssueState
    ): Boolean {
        // Returns true at the first enabled rule that passes. Disabled rules, rules with empty
        // value lists and keys of unknown form cannot make it pass.
        rules.forEach { rule ->
            if (rule.status != 1) return@forEach
            val key = rule.key
            if (key == "category_key") {
                val conditionValues = rule.values?.map { it.value } ?: emptyList()
                val categoryKey = addIssueState.categoryKey ?: ""
                if (!ListUtil.isEmpty(conditionValues)) {
                    // Here the flags are passed directly. Condition 1 passes when the category is
                    // among the values, 2 when it is not, 3 when it equals the first value and 4
                    // when it differs from it.
                    val ruleMatched = anyConditionMet(
                        rule.condition,
                        conditionValues.contains(categoryKey),
                        !conditionValues.contains(categoryKey),
                        conditionValues.getOrNull(0) == categoryKey,
                        conditionValues.getOrNull(0) != categoryKey
                    )
                    if (ruleMatched) return ruleMatched
                }
            } else if (key == "stage" || key == "priority" || key == "order_of_severity" || key == "level") {
                val values = rule.values?.map { it.value.toInt() } ?: emptyList()
                val value = when (key) {
                    "stage" -> addIssueState.stage ?: 0
                    "priority" -> addIssueState.priority ?: 0
                    "order_of_severity" -> addIssueState.orderOfSeverity ?: 0
                    else -> addIssueState.level ?: 0
                }
                if (!ListUtil.isEmpty(values)) {
                    val ruleMatched = anyConditionMet(
                        rule.condition,
                        values.contains(value),
                        !values.contains(value),
                        values.getOrNull(0) == value,
                        values.getOrNull(0) != value
                    )
                    if (ruleMatched) return ruleMatched
                }
            } else if (rule.isCustom_field && key.startsWith("radio_")) {
                val values = rule.values?.map { it.value.toInt() } ?: emptyList()
                val value = addIssueState.customRadioInfo[key] ?: 0
                if (!ListUtil.isEmpty(values)) {
                    val ruleMatched = anyConditionMet(
                        rule.condition,
                        values.contains(value),
                        !values.contains(value),
                        values.getOrNull(0) == value,
                        values.getOrNull(0) != value
                    )
                    if (ruleMatched) return ruleMatched
                }
            } else if (rule.isCustom_field && (key.startsWith("checkbox_") || key.startsWith("label_"))) {
                val values = rule.values?.map { it.value.toInt() } ?: emptyList()
                val selectedValues = (if (key.startsWith("checkbox_")) addIssueState.customCheckboxInfo[key]
                else addIssueState.customLabelInfo[key]) ?: ArrayList()
                if (!ListUtil.isEmpty(values)) {
                    // Condition 1 uses containsAll, so an empty selection passes it. Condition 2
                    // passes only when no selected value is in the rule values.
                    val ruleMatched = anyConditionMet(
                        rule.condition,
                        values.containsAll(selectedValues),
                        !values.any { selectedValues.contains(it) },
                        CollectionUtil.containsSameElements(values, selectedValues),
                        !CollectionUtil.containsSameElements(values, selectedValues)
                    )
                    if (ruleMatched) return ruleMatched
                }
            }
        }
        // No enabled rule passed, or there was no enabled rule to try.
        return false
    }

    // The condition (1..4) selects which flag decides the result
    private fun anyConditionMet(condition: Int, vararg flags: Boolean): Boolean {
        // A condition outside 1 to 4 gives false, so such a rule never makes an any-mode setting
        // match.
        return when (condition) {
            1 -> flags.getOrNull(0) == true
            2 -> flags.getOrNull(1) == true
            3 -> flags.getOrNull(2) == true
            4 -> flags.getOrNull(3) == true
            else -> false
        }
    }

    /**
     * A rule fails only when the chosen flag is true, so a missing flag or a condition outside 1
     * to 4 lets the rule pass.
     */
    private fun allConditionsMet(condition: Int, vararg flags: Boolean): Boolean {
        return when (condition) {
            1 -> flags.getOrNull(0) != true
            2 -> flags.getOrNull(1) != true
            3 -> flags.getOrNull(2) != true
            4 -> flags.getOrNull(3) != true
            else -> true
        }
    }

    /**
     * True when the job class has an enabled sub issue type entry of type 41 whose issue type and
     * sub type both match. An unknown job class, or one without entries, gives false.
     */
    fun isSubIssueTypeEnabled(jobClsId: Long, issueType: Int): Boolean {
        val job = CollaborationModuleHelper.getJobClsInfo(jobClsId)
        val subIssueType = CollaborationIssueHelper.getSubIssueType(issueType)
        val subIssueTypes = job?.sub_issue_types ?: return false
        return subIssueTypes.filter {
            it.type == 41
                    && it.issue_type == issueType
                    && it.sub_type == subIssueType
        }.any { it.isEnable }
    }

    /**
     * Same key scheme as getLastManagerKeyFor, with the collaboration_last_audit prefix.
     */
    private fun getLastAuditKeyFor(jobClsId: Long, issueGroupId: Long): String {
        return "collaboration_last_audit" + if (issueGroupId == DefaultValues.LONG_INVALID_NUMBER) "_$jobClsId" else "_${jobClsId}_$issueGroupId"
    }

    /**
     * Compares the names of the currently matched settings with the shown ones, in order. For
     * example, [A, B] against [B, A] needs an update. A null shown list always needs one, even
     * when nothing matches.
     */
    fun isNeedUpdateAuditSettingList(
        auditInfoList: List<AuditSettingItem>?,
        callback: (needUpdate: Boolean, auditSettingItemList: List<AuditSettingItem>) -> Unit
    ) {
        getMatchAuditSettingItemList {
            callback(it.map { item -> item.name } != auditInfoList?.map { item -> item.name }, it)
        }
    }

    /**
     * Re-checks auditor matching only when the edited field is one of the audit rule keys and
     * auditors are already shown. The caller is told only when the matched names have changed.
     */
    fun checkUpdateAuditSetting(
        addIssueState: AddIssueState,
        fieldKey: String,
        auditInfoList: List<AuditSettingItem>?,
        updateCallback: (List<AuditSettingItem>) -> Unit
    ) {
        if (!auditFieldKeys.contains(fieldKey)) return
        if (addIssueState.auditInfo != null) {
            isNeedUpdateAuditSettingList(auditInfoList) { needUpdate, auditSettingItemList ->
                if (needUpdate) {
                    updateCallback(auditSettingItemList)
                }
            }
        }
    }

    /**
     * Turns the category chain from CategoryManager into key and name items, dropping null
     * entries. An empty or null key gives null rather than an empty list.
     */
    fun getCategoryPathInfoList(categoryKey: String?): List<CheckItemInfo>? {
        if (TextUtils.isEmpty(categoryKey)) return null

        return CategoryManager.getInstance().getCategoryChain(categoryKey).filterNotNull().map {
            val info = CheckItemInfo()
            info.key = it.key
            info.name = it.name
            info
        }
    }

    /**
     * Streams the AI answer for templateText. Only delta chunks are passed to onDelta. onComplete
     * runs after the stream ends normally; a cancellation throws out of collect, so onComplete is
     * skipped then.
     */
    fun startAIText(
        templateText: String,
        attachmentMd5List: List<String>?,
        onDelta: (String) -> Unit,
        onComplete: () -> Unit
    ) {
        aiJob = viewModelScope.launch {
            CommonBizHttpService.getInstance().applyLlmBuildingResponses(attachmentMd5List, templateText).collect { if (it is AIResult.Delta) onDelta(it.text) }
            onComplete()
        }
    }

    /**
     * Cancels the running stream and forgets it. Its onComplete is not called.
     */
    fun stopAIText() {
        aiJob?.cancel()
        aiJob = null
    }

    fun updateCheckItemSectionList(groupId: Long, issueType: Int, checkItemSectionList: List<CheckItemSection>?) {
        setState {
            copy(checkItemSectionList = checkItemSectionList)
        }
    }

    /**
     * Returns the stored category's desc, or an empty string when the key is empty or the category
     * is unknown.
     */
    private fun getCategoryDesc(categoryKey: String?): String {
        if (TextUtils.isEmpty(categoryKey)) return ""

        val category = categoryBaseService.getCategoryByKey(categoryKey)

        return category?.desc ?: ""
    }

    /**
     * Returns the path that CategoryManager builds for the key, or an empty string for an empty
     * key.
     */
    private fun getCategoryPathAndKey(categoryKey: String?): String {
        if (TextUtils.isEmpty(categoryKey)) return ""

        return CategoryManager.getInstance().getPathWithKey(categoryKey)
    }

    /**
     * Returns the last segment of the stored category path. For example, a/b/c gives c, while a/b/
     * stays unchanged because nothing follows the last slash. For a non-empty key, getCategoryPath
     * must return non-null, or the !! throws.
     */
    fun buildCategoryPathKey(categoryPath: String?): String? {
        if (categoryPath == null || TextUtils.isEmpty(categoryPath)) {
            return null
        }
        var path = categoryBaseService.getCategoryPath(categoryPath)!!
        var index = path.lastIndexOf("/")
        if (index != -1) {
            index++
            if (index < path.length) {
                path = path.substring(index)
            }
        }
        return path
    }

    /**
     * Starts from rules_out and returns the first entry of extra.rules whose sub-rules match the
     * issue, either all of them (logic 1) or any of them (logic 2). Without an issue it returns
     * rules_out; without a project or an extra it returns null.
     */
    fun getMatchedRules(
        projectId: Long,
        extra: CollaborationIssueFieldExtra?,
        issue: CollaborationIssue?
    ): CollaborationIssueFieldExtra.BaseRules? {
        if (extra == null) return null
        var rules: CollaborationIssueFieldExtra.BaseRules? = null
        val project = projectService.getProject(projectId)
        if (project != null) {
            val teamId = project.team_id
            rules = extra.rules_out
            if (issue != null) {
                extra.rules?.forEach { rule ->
                    val matched = when (rule.combine_logic) {
                        1 -> MatchConditionHelper.matchAllRules(teamId, projectId, issue, rule.sub_rules)
                        2 -> MatchConditionHelper.matchAnyRule(teamId, projectId, issue, rule.sub_rules)
                        else -> false
                    }
                    if (matched) return rule
                }
            }
        }
        return rules
    }

    fun setCustomTextInfo(customTextInfo: HashMap<String, String?>) {
        setState {
            copy(customTextInfo = customTextInfo)
        }
    }

    /**
     * Runs function once every listed area is stored locally. If any area is missing, it fetches
     * and saves the project's full area list first. When offline or on a fetch error, function
     * never runs.
     */
    private fun loadArea(context: Context, projectId: Long, areaIdList: List<Long>, function: () -> Unit) {
        var hasMissingArea = false
        areaIdList.forEach {
            if (areaBaseService.getArea(it) == null) {
                hasMissingArea = true
            }
        }
        if (hasMissingArea) {
            if (NetworkUtil.isNetworkConnected(context)) {
                CommonBizHttpService.getInstance().getAreaList(projectId, Schedulers.io()).subscribe({
                    areaBaseService.saveAreas(it)
                    function.invoke()
                }, {
                    it.printStackTrace()
                })
            }
        } else {
            function.invoke()
        }
    }

    /**
     * Keeps the areas whose type fits the category's region: region 0, area type 0 or equal types.
     * It stores the result even when nothing was removed. For example, region 2 with area types
     * [0, 2, 3] keeps the first two.
     */
    private fun filterAreas(
        context: Context, issueGrpId: Long, areaIds: List<Long>,
        categoryKey: String?
    ) {
        val filteredAreaIds = ArrayList<Long>()
        loadAreaRegionByCategoryKey(context, categoryKey) { region ->
            areaIds.forEach { areaId ->
                val area = areaBaseService.getArea(areaId)
                if (area != null && (region == 0 || area.type == 0 || area.type == region)) {
                    filteredAreaIds.add(areaId)
                }
            }
            setAreaIds(filteredAreaIds)
        }
    }

    /**
     * Same filter as filterAreas, but the state is written only when an area was actually removed.
     * Null or empty input does nothing.
     */
    fun checkAreaInCategoryField(context: Context, categoryKey: String?, areaIds: List<Long>?, areaFieldName: String?) {
        if (areaIds != null && !ListUtil.isEmpty(areaIds)) {
            val filteredAreaIds = ArrayList<Long>()
            loadAreaRegionByCategoryKey(context, categoryKey) { region ->
                areaIds.forEach { areaId ->
                    val area = areaBaseService.getArea(areaId)
                    if (area != null && (region == 0 || area.type == 0 || area.type == region)) {
                        filteredAreaIds.add(areaId)
                    }
                }
                if (filteredAreaIds.size != areaIds.size) {
                    setAreaIds(filteredAreaIds)
                }
            }
        }
    }

    /**
     * Runs function once the category is stored locally. Otherwise, when online, it fetches
     * categories and check items incrementally from the C25 sync time, saves both and then calls
     * function. When offline or on error, function does not run.
     */
    private fun loadCheckItem(
        context: Context,
        groupId: Long, rootCategoryKey: String?, categoryKey: String,
        function: () -> Unit
    ) {
        val lastUpdateTime = httpPortService.getUpdatedSecond(
            "C25",
            "${groupId}_$rootCategoryKey", 60.toString()
        )

        if (CategoryManager.getInstance().getCategory(categoryKey) == null) {
            if (NetworkUtil.isNetworkConnected(context)) {
                // A root key that is null or not numeric is sent as 0. For example, the key abc
                // becomes 0.
                CommonBizHttpService.getInstance().getCategoryAndCheckItem(groupId, 60, lastUpdateTime, rootCategoryKey?.toLongOrNull() ?: 0L, Schedulers.io()).subscribe({
                    categoryBaseService.saveOrDeleteCategories(it.categories)
                    checkItemService.saveCheckItems(it.checkItems)
                    function.invoke()
                }, {
                    it.printStackTrace()
                })
            }
        } else {
            function.invoke()
        }
    }

    /**
     * The result is delivered synchronously. An empty key gives 0, and so does an unknown
     * category, which means no area is filtered out.
     */
    private fun loadAreaRegionByCategoryKey(
        context: Context,
        categoryKey: String?, result: (Int) -> Unit
    ) {
        if (TextUtils.isEmpty(categoryKey)) {
            result.invoke(0)
            return
        }
        // The region is the area type the category is bound to, from the stored category.
        result.invoke(CategoryManager.getInstance().getCategory(categoryKey)?.area_type ?: 0)
    }

    /**
     * Records the local path for an md5 in the file resource store.
     */
    fun saveFileResource(md5: String, filePath: String) {
        val fileResource = FileResource()
        fileResource.path = filePath
        fileResource.md5 = md5
        fileResourceService.saveFileResource(fileResource)
    }

    /**
     * Removes the stored resource found through getFileResourceByPath with the given value. If
     * nothing is found, nothing changes.
     */
    fun deleteFileResource(md5: String) {
        val fileResource = fileResourceService.getFileResourceByPath(md5)
        if (fileResource != null) {
            fileResourceService.removeFileResources(listOf(fileResource))
        }
    }

    /**
     * Recomputes the plan end time from the current severity. Severities 1, 2 and 3 read the
     * serious, ordinary and slight day counts. Other severities, a missing group config or a count
     * of 0 or less leave the time as it is.
     */
    fun updatePlanEndOn(issueGrpId: Long) {
        withState { state ->
            val issueGroup = issueGroupService.getIssueGroup(issueGrpId)
            val configInfo = issueGroup?.config_info ?: return@withState
            when (state.orderOfSeverity) {
                1 -> {
                    val p = configInfo.default_plan_end_time_serious
                    if (p > 0) {
                        setPlanEndTime(System.currentTimeMillis() + p * 24 * 60 * 60 * 1000L)
                    }
                }
                2 -> {
                    val p = configInfo.default_plan_end_time_ordinary
                    if (p > 0) {
                        setPlanEndTime(System.currentTimeMillis() + p * 24 * 60 * 60 * 1000L)
                    }
                }
                3 -> {
                    val p = configInfo.default_plan_end_time_slight
                    if (p > 0) {
                        setPlanEndTime(System.currentTimeMillis() + p * 24 * 60 * 60 * 1000L)
                    }
                }
            }
        }
    }

    /** Runs a state change for the draft and custom-field lambdas beside this class. */
    internal fun applyState(reducer: AddIssueState.() -> AddIssueState) = setState(reducer)

    /**
     * Stores the selected ids together with their path and full-name maps, so the three always
     * describe the same selection. Null gives null ids and empty maps.
     */
    fun setAreaIds(areaIdSelected: List<Long>?) {
        setState {
            copy(
                areaIds = areaIdSelected,
                areaPathMap = buildAreaNameMap(areaIdSelected),
                areaInfoMap = buildAreaInfoMap(areaIdSelected)
            )
        }
    }

    /**
     * Builds a map with one entry, or an empty map when the id is null or the list is empty.
     */
    private fun buildIdListMap(id: Long?, list: List<Any?>?): HashMap<Long, List<Any?>> {
        val map = HashMap<Long, List<Any?>>()
        if (id != null && !ListUtil.isEmpty(list)) {
            map[id] = list!!
        }
        return map
    }

    /**
     * Builds one AreaInfo per id, named with the area's full name from AreaManager. That name may
     * be null.
     */
    private fun buildAreaInfoMap(areaIdList: List<Long>?): HashMap<Long, List<AreaInfo>> {
        val map = HashMap<Long, List<AreaInfo>>()
        areaIdList?.forEach { areaId ->
            map[areaId] = arrayListOf(AreaInfo().apply {
                id = areaId
                name = AreaManager.getInstance()?.getAreaFullName(areaId)
            })
        }
        return map
    }

    /**
     * Builds a map with one entry, or an empty map when the id is null or the value is empty.
     */
    private fun buildIdStringMap(id: Long?, value: String?): HashMap<Long, String> {
        val map = HashMap<Long, String>()
        if (id != null && !TextUtils.isEmpty(value)) {
            map[id] = value!!
        }
        return map
    }

    /**
     * Maps each id to its built path, with an empty string when AreaManager has no path.
     */
    private fun buildAreaNameMap(areaIdList: List<Long>?): HashMap<Long, String?> {
        val map = HashMap<Long, String?>()
        areaIdList?.forEach { areaId ->
            map[areaId] = AreaManager.getInstance()?.buildAreaPath(areaId) ?: ""
        }
        return map
    }

    fun setAmounts(amounts: String?) {
        setState {
            copy(amounts = amounts)
        }
    }

    fun setDrawingMD5(area: Area?) {
        setState {
            copy(drawingArea = area)
        }
    }

    fun getProjectTeamId(projectId: Long): Long {
        return projectService.getProject(projectId)?.team_id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * A null description counts as empty. For example, Crack plus near door gives Crack near door.
     */
    fun appendDesc(appendDesc: String) {
        setState {
            copy(desc = (desc ?: "") + appendDesc)
        }
    }

    fun setStage(stage: Int?) {
        setState {
            copy(stage = stage)
        }
    }

    fun setLevel(level: Int?) {
        setState {
            copy(level = level)
        }
    }

    /**
     * Fetches a draft only when online. A null result or an error leaves the form unchanged.
     */
    private fun loadDraftDetail(
        context: Context,
        draftUuid: String,
        issueType: Int
    ) {
        if (NetworkUtil.isNetworkConnected(context)) {
            CollaborationHttpService.getInstance().getDraftDetail(draftUuid, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it != null) {
                    initDraftIssue(context, it, issueType)
                }
            }, {
                it.printStackTrace()
            })
        }
    }

    /**
     * Copies the draft's description, category, drawing md5 and single area into state. It then
     * restores the draft's custom text and number values, its check items and the label value sets
     * for its category.
     */
    private fun initDraftIssue(context: Context, issue: CollaborationIssue, issueType: Int) {
        setState {
            copy(
                desc = issue.desc,
                categoryKey = issue.category_key,
                categoryDesc = getCategoryDesc(issue.category_key),
                drawingMD5 = issue.drawing_md5,
                areaIds = listOf(issue.area_id),
                areaPathMap = buildAreaNameMap(listOf(issue.area_id))
            )
        }

        // The withState block runs against the state that already holds the field list, so the
        // draft's saved values are matched to the current custom fields.
        withState {
            initCustomFieldInfo(
                it.issueFieldList?.issue_fields, issue.custom_field_info
            )
        }
        initCheckItemSectionList(context, issue.group_id, issueType, issue.check_item_info)

        updateCustomValueSetInfo(issue.group_id, issue.project_id, issue.category_key)
    }

    /**
     * Adds a slot for every custom text_ or number_ field and sets it to the saved value, or to
     * null when there is none. For example, text_1 saved as A gives customTextInfo[text_1] = A.
     * The local load calls it with null, so each slot starts as null.
     */
    private fun initCustomFieldInfo(fieldList: List<CollaborationIssueField>?, customFieldInfo: List<MapInfo>?) {
        withState { state ->
            val textInfo = HashMap(state.customTextInfo)
            val numberInfo = HashMap(state.customNumberInfo)
            fieldList?.filter { it.isCustom_field }?.forEach { field ->
                val savedValue = customFieldInfo?.firstOrNull { it.key == field.key }?.value
                if (field.key.startsWith("text_")) {
                    textInfo[field.key] = savedValue
                } else if (field.key.startsWith("number_")) {
                    numberInfo[field.key] = savedValue
                }
            }
            setState { copy(customTextInfo = textInfo, customNumberInfo = numberInfo) }
        }
    }

    /**
     * For every custom label_ field, it works out which labels may be picked for the category and
     * which start selected. Then it replaces both state maps. An empty category key or a form
     * without label fields leaves state unchanged.
     */
    fun updateCustomValueSetInfo(groupId: Long, projectId: Long, categoryKey: String?) {
        if (TextUtils.isEmpty(categoryKey)) return

        withState { state ->
            val labelFieldList = state.issueFieldList?.issue_fields?.filter { field ->
                field.isCustom_field && field.key.startsWith("label_")
            }
            if (!ListUtil.isEmpty(labelFieldList)) {
                val valueSetMap = HashMap<String, List<BasicItemEntity>>()
                val selectedMap = HashMap<String, List<Int>>()
                labelFieldList?.forEach { field ->
                    val labelClsSet = field.extra.label_cls_set?.firstOrNull { it.key == field.extra.label_cls_id }
                    val isAlternative = labelClsSet?.isIs_alternative ?: false
                    var valueSet: List<CollaborationIssueFieldExtra.ValueSet>? = field.extra?.value_set
                    val directDisplay = field.extra.isDirect_display
                    val range = field.extra.range
                    val addEnabled = field.extra.isAdd_enabled
                    val mappingLevel = field.extra.mapping_level
                    val labelMapList = getLabelMapList(groupId, projectId, field, categoryKey)
                    // Ranges other than 1 and 2 keep the full value set. Ranges 1 and 2 keep only
                    // the labels mapped to the category; without mappings they keep the full set
                    // only when direct display and adding are off and the mapping level is
                    // non-zero, and otherwise have no set. For example, keys [1, 2, 3] with mapped
                    // ids [2, 3] give [2, 3].
                    if (range != 1 && range != 2) {
                        if (!directDisplay) {
                            valueSet = field.extra?.value_set
                        }
                    } else if (!ListUtil.isEmpty(labelMapList)) {
                        valueSet = valueSet?.filter { set ->
                            labelMapList.map { it.label_id.toInt() }.contains(set.key)
                        }
                    } else if (!directDisplay && !addEnabled && mappingLevel != 0) {
                        valueSet = field.extra?.value_set
                    } else {
                        valueSet = null
                    }
                    val entityList = CollaborationIssueHelper.toBasicItems(valueSet)
                    valueSetMap[field.key] = entityList
                    // Direct display selects every offered item. An alternative label class
                    // pre-selects the mapped labels. Any other field gets no entry, so an earlier
                    // selection for it is dropped.
                    if (directDisplay) {
                        selectedMap[field.key] = entityList.map { it.id }
                    } else if (isAlternative) {
                        selectedMap[field.key] = valueSet?.filter { set ->
                            labelMapList.map { it.label_id.toInt() }.contains(set.key)
                        }?.map { it.key } ?: emptyList()
                    }
                }
                // Both maps are replaced as a whole, so label fields not handled in this pass lose
                // their values.
                setState { copy(customLabelInfo = selectedMap) }
                setState { copy(customLabelValueSetInfo = valueSetMap) }
            }
        }
    }

    /**
     * Ranges 0, 1 and 2 all query the mappings of the given category for the field's label class.
     * These ranges require a non-null category key because of the !!. Any other range gives an
     * empty list.
     */
    fun getLabelMapList(
        groupId: Long,
        projectId: Long,
        labelField: CollaborationIssueField,
        categoryKey: String?
    ): List<CategoryLabelMap> {
        val labelClsId = labelField.extra.label_cls_id
        return when (labelField.extra.range) {
            0 -> categoryLabelService.queryCategoryLabelMapsByIds(listOf(categoryKey!!), labelClsId) ?: emptyList()
            1 -> categoryLabelService.queryCategoryLabelMapsByIds(listOf(categoryKey!!), labelClsId) ?: emptyList()
            2 -> categoryLabelService.queryCategoryLabelMapsByIds(listOf(categoryKey!!), labelClsId) ?: emptyList()
            else -> emptyList()
        }
    }

    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState {
            copy(photoInfoList = infoList)
        }
    }

    /**
     * Loads the appended entities for the check item keys, then builds the section list from them.
     * When no key is present, state is left unchanged.
     */
    fun initCheckItemSectionList(
        context: Context, groupId: Long, issueType: Int,
        checkItemInfoList: List<CheckItemInfo>?
    ) {
        val checkItemKeyList = checkItemInfoList?.mapNotNull { it.key }

        if (!ListUtil.isEmpty(checkItemKeyList)) {
            entityAppendViewModel.loadEntityAppendList(
                context, groupId, checkItemKeyList!!, "check_item", {
                setState {
                    copy(
                        checkItemSectionList = checkItemInfoList!!.toSectionList(entityAppendViewModel)
                    )
                }
            })
        }
    }

    fun setSignificance(significance: Int?) {
        setState {
            copy(significance = significance)
        }
    }

    fun setOrderOfSeverity(orderOfSeverity: Int?) {
        setState {
            copy(orderOfSeverity = orderOfSeverity)
        }
    }

    fun setPanoramaUrl(panoramaUrl: String?) {
        setState {
            copy(panoramaUrl = panoramaUrl)
        }
    }

    /**
     * Writes the hint into every custom text_ field. Type 1 takes the hint as it is, type 2 treats
     * it as a template to fill, and other types keep their current value. A null hint or a missing
     * field list does nothing.
     */
    fun updateCustomText(hintValue: Any?) {
        if (hintValue == null) return

        val hintValueStr = hintValue.toString()
        withState { state ->
            val fields = state.issueFieldList?.issue_fields ?: return@withState
            val customTextFieldList = fields.filter { field ->
                field.isCustom_field && field.key.startsWith("text_")
            }

            if (!ListUtil.isEmpty(customTextFieldList)) {
                val textInfo = HashMap(state.customTextInfo)
                customTextFieldList.forEach {
                    val type = it.extra.type

                    if (type == 1) {
                        textInfo[it.key] = hintValueStr
                    } else if (type == 2) {
                        val keyList = MatchConditionHelper.matchConditionTextList(hintValueStr)
                        textInfo[it.key] = fillTemplateValues(state, hintValueStr, keyList)
                    }
                }
                setState { copy(customTextInfo = textInfo) }
            }
        }
    }

    /**
     * Fills a template whose keys come from matchConditionTextList. Supported keys are
     * category_key (last path segment), label_ fields (selected values joined by commas) and
     * serial_no. If any key has no value, the result is empty; if there are no keys, the template
     * is returned unchanged.
     */
    private fun fillTemplateValues(
        s: AddIssueState,
        template: String,
        keyList: List<String>
    ): String {
        val valueMap = HashMap<String, String>()

        if (!ListUtil.isEmpty(keyList)) {
            keyList.forEach {
                if (it == "category_key") {
                    val value = buildCategoryPathKey(s.categoryKey)
                    if (value != null) {
                        valueMap[it] = value
                    }
                } else if (it.startsWith("label_")) {
                    val labelEntityList = s.customLabelValueSetInfo[it] ?: emptyList()
                    val selectedIdList = s.customLabelInfo[it] ?: emptyList()
                    val selectedEntityList = labelEntityList.filter { entity -> selectedIdList.contains(entity.id) }
                    if (!ListUtil.isEmpty(selectedEntityList)) {
                        valueMap[it] = TextUtils.join(",", selectedEntityList.map { entity -> entity.value })
                    }
                } else if (it == "serial_no") {
                    val value = s.serialIdNo
                    if (value != null) {
                        valueMap[it] = value
                    }
                }
            }

            // Each key's text is replaced and then every brace is removed. For example,
            // {category_key}-{serial_no} with values c and 001 becomes {c}-{001} and then c-001.
            if (valueMap.isNotEmpty()) {
                var result = template
                keyList.forEach {
                    val value = valueMap[it]
                    if (value == null || TextUtils.isEmpty(value)) {
                        return ""
                    }
                    result = result.replace(it, value)
                }
                return result.replace("{", "").replace("}", "")
            } else {
                return ""
            }
        } else {
            return template
        }
    }

    /**
     * Recomputes the custom number_ fields for a category. Type 1 copies the configured value.
     * Type 3 fetches JSON in the background when online and stores its text. Other types get no
     * entry. An empty category key does nothing.
     */
    fun updateNumber(
        context: Context, jobClsId: Long, projectId: Long,
        categoryKey: String?
    ) {
        if (TextUtils.isEmpty(categoryKey)) return

        withState { state ->
            val customNumberFieldList = state.issueFieldList?.issue_fields?.filter { field ->
                field.isCustom_field && field.key.startsWith("number_")
            }

            if (!ListUtil.isEmpty(customNumberFieldList)) {
                val customNumberInfo = HashMap<String, String?>()
                customNumberFieldList?.forEach { field ->
                    val type = field.extra.type

                    if (type == 1) {
                        customNumberInfo[field.key] = field.extra.value
                    } else if (type == 3 && NetworkUtil.isNetworkConnected(context)) {
                        Single.create<JSONObject> { emitter ->
                            val json = fetchNumberFieldJson(field.extra.value, jobClsId, projectId, categoryKey)
                            emitter.onSuccess(json ?: JSONObject())
                        }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { json ->
                                setState {
                                    val numberInfo = HashMap(this.customNumberInfo)
                                    numberInfo[field.key] = json.toString()
                                    copy(customNumberInfo = numberInfo)
                                }
                            }
                    }
                }
                // This replaces customNumberInfo with the type 1 values only. Fetched type 3
                // values arrive afterwards through setState.
                setState { copy(customNumberInfo = customNumberInfo) }
            }
        }
    }

    /**
     * Runs a blocking GET, so callers must be off the main thread. The URL is the server host plus
     * the configured path with the category key, job class id and project id substituted. Network
     * or parse failures return null, and updateNumber then stores {} for the field.
     */
    private fun fetchNumberFieldJson(url: String, jobClsId: Long, projectId: Long, categoryKey: String?): JSONObject? {
        if (categoryKey == null) return null
        val requestNumUrl = "${UserSession.getInstance().serverHost}/${url
            .replace("{category_key}", categoryKey)
            .replace("{job_cls_id}", "$jobClsId")
            .replace("{project_id}", "$projectId")}"

        // The session token is sent as a query parameter. The !! throws if the built string is not
        // a valid URL.
        val requestUrl = okhttp3.HttpUrl.parse(requestNumUrl)!!.newBuilder().addQueryParameter("token", UserSession.getInstance().token).build()

        Logger.log("getNumberFieldValue[url]:$requestNumUrl")
        var json: JSONObject? = null
        val request = Request.Builder()
            .url(requestUrl)
            .build()
        try {
            // IOException and JSONException are caught here.
            val response = OkHttpClient().newCall(request).execute()
            response.body()?.string()?.let {
                json = JSONObject(it)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return json
    }

    /**
     * Returns the text inside each pair of braces, matching lazily. For example, {desc} and
     * {category_key} give desc and category_key.
     */
    private fun extractPlaceholders(value: String): List<String> {
        val regex = "\\{(.*?)\\}".toRegex()
        return regex.findAll(value).map { it.groupValues[1] }.toList()
    }

    fun setExtraStr1(extraStr1: String?) {
        setState {
            copy(extraStr1 = extraStr1)
        }
    }

    fun setExtraStr2(extraStr2: String?) {
        setState {
            copy(extraStr2 = extraStr2)
        }
    }

    fun setExtraStr3(extraStr3: String?) {
        setState {
            copy(extraStr3 = extraStr3)
        }
    }

    fun setExtraNum1(extraNum1: String?) {
        setState {
            copy(extraNum1 = extraNum1)
        }
    }

    fun setExtraNum2(extraNum2: String?) {
        setState {
            copy(extraNum2 = extraNum2)
        }
    }

    fun setExtraNum3(extraNum3: String?) {
        setState {
            copy(extraNum3 = extraNum3)
        }
    }

    fun setFines(fines: String?) {
        setState {
            copy(fines = fines)
        }
    }

    fun setManageParty(manageParty: String?) {
        setState {
            copy(manageParty = manageParty)
        }
    }

    fun setNumOfPeople(numOfPeople: String?) {
        setState {
            copy(numOfPeople = numOfPeople)
        }
    }

    fun setDesc(desc: String?) {
        setState {
            copy(desc = desc)
        }
    }

    fun setPriority(priority: Int?) {
        setState {
            copy(priority = priority)
        }
    }

    fun setPlanStartTime(planStartTime: Long?) {
        setState {
            copy(planStartTime = planStartTime)
        }
    }

    fun setPlanEndTime(planEndTime: Long?) {
        setState {
            copy(planEndTime = planEndTime)
        }
    }

    /**
     * Replaces each {name} with its value from substituteMap. A missing or null value becomes
     * empty. For example, {desc} at {category_key} with desc = crack and a null category gives
     * crack at.
     */
    private fun replacePlaceholders(text: String, substituteMap: Map<String, String?>): String {
        val regex = "\\{(.*?)\\}".toRegex()
        var result = text
        regex.findAll(text).forEach { matchResult ->
            val replacement = substituteMap[matchResult.groupValues[1]] ?: ""
            result = result.replace(matchResult.value, replacement)
        }
        return result
    }

    fun setPos(posX: Int?, posY: Int?) {
        setState {
            copy(posX = posX, posY = posY)
        }
    }

    fun setIsLoadingAIText(isLoadingAIText: Boolean?) {
        setState {
            copy(isLoadingAIText = isLoadingAIText)
        }
    }

    fun setAuditInfo(auditInfo: List<PersonSection>?) {
        setState {
            copy(auditInfo = auditInfo)
        }
    }

    /**
     * Stores the chosen auditors as JSON only when the auditor_ids field has remember-last on. A
     * null list is stored in its JSON form.
     */
    fun saveAuditInfoList(jobClsId: Long, issueGroupId: Long, auditUserList: List<User>?) {
        withState { state ->
            val auditField = state.issueFieldList?.issue_fields?.firstOrNull { it.key == "auditor_ids" }
            if (auditField?.extra?.isRemember_last == true) {
                PreferenceStore.getInstance().putUserString(getLastAuditKeyFor(jobClsId, issueGroupId), Gson().toJson(auditUserList))
            }
        }
    }

    /**
     * Sets the category together with its description and path. An empty key gives an empty
     * description and path.
     */
    fun setCategoryKey(categoryKey: String?) {
        setState {
            copy(
                categoryKey = categoryKey,
                categoryDesc = getCategoryDesc(categoryKey),
                categoryPath = getCategoryPathAndKey(categoryKey)
            )
        }
    }

    fun setCustomNumberInfo(customNumberInfo: HashMap<String, String?>) {
        setState {
            copy(customNumberInfo = customNumberInfo)
        }
    }

    /**
     * Flattens every custom value map into key/value entries for the server. Empty or null values
     * are skipped, checkbox and label ids are joined by commas, and file, picture and signature
     * values are sent as JSON.
     */
    fun getCustomFieldInfoList(addIssueState: AddIssueState): List<MapInfo> {
        val mapInfoList = ArrayList<MapInfo>()
        addIssueState.customTextInfo.entries.forEach {
            if (!TextUtils.isEmpty(it.value)) {
                mapInfoList.add(MapInfo(it.key, it.value))
            }
        }
        addIssueState.customNumberInfo.entries.forEach {
            if (!TextUtils.isEmpty(it.value)) {
                mapInfoList.add(MapInfo(it.key, it.value))
            }
        }
        addIssueState.customRadioInfo.entries.forEach {
            if (it.value != null) {
                mapInfoList.add(MapInfo(it.key, it.value.toString()))
            }
        }
        addIssueState.customCheckboxInfo.entries.forEach {
            if (!ListUtil.isEmpty(it.value)) {
                mapInfoList.add(MapInfo(it.key, TextUtils.join(",", it.value!!)))
            }
        }
        addIssueState.customLabelInfo.entries.forEach {
            if (!ListUtil.isEmpty(it.value)) {
                mapInfoList.add(MapInfo(it.key, TextUtils.join(",", it.value!!)))
            }
        }
        addIssueState.customFileInfo.entries.forEach {
            if (!ListUtil.isEmpty(it.value)) {
                mapInfoList.add(MapInfo(it.key, Gson().toJson(it.value)))
            }
        }
        addIssueState.customDateInfo.entries.forEach {
            val value = it.value
            if (value != null) {
                // Date values are turned from milliseconds into whole seconds. For example, 5500
                // becomes 5.
                mapInfoList.add(MapInfo(it.key, (value / 1000).toString()))
            }
        }
        addIssueState.customPictureInfo.entries.forEach {
            if (!ListUtil.isEmpty(it.value)) {
                val mediaList = ArrayList<CustomMedia>()
                it.value?.forEach { info ->
                    mediaList.add(CustomMedia(info.md5, "", info.mediaType, info.thumbnailMd5, ""))
                }
                mapInfoList.add(MapInfo(it.key, Gson().toJson(mediaList)))
            }
        }
        addIssueState.customPersonInfo.entries.forEach {
            // Only the first element of the person pair is sent.
            if (!TextUtils.isEmpty(it.value?.first)) {
                mapInfoList.add(MapInfo(it.key, it.value?.first))
            }
        }
        addIssueState.customPercentInfo.entries.forEach {
            if (!TextUtils.isEmpty(it.value)) {
                mapInfoList.add(MapInfo(it.key, it.value))
            }
        }
        addIssueState.customSignatureInfo.entries.forEach {
            val info = it.value
            if (info != null) {
                val mediaList = ArrayList<CustomMedia>()
                mediaList.add(CustomMedia(info.md5, "", info.mediaType, info.thumbnailMd5, ""))
                mapInfoList.add(MapInfo(it.key, Gson().toJson(mediaList)))
            }
        }
        return mapInfoList
    }

    /**
     * Returns the first missing-value message, or null when all checks pass. In required mode a
     * null list fails at once and each record type is checked: a result, a remark, enough photos,
     * text or a number. Otherwise only remarks and positive photo minimums are checked.
     */
    fun checkCheckItemRequired(
        context: Context,
        checkItemSectionList: List<CheckItemSection>?,
        fieldName: String,
        isRequired: Boolean
    ): String? {
        val emptyTip = context.resources.getString(R.string.collaboration_issue_add_empty_tip)
        if (isRequired) {
            if (checkItemSectionList == null) {
                return String.format(emptyTip, fieldName)
            }
            checkItemSectionList.forEach { section ->
                if (section.itemType == 2) {
                    val checkItemEntity = section.checkItemEntity
                    if (checkItemEntity != null) {
                        when (entityAppendViewModel.getRecordType(checkItemEntity)) {
                            1 -> {
                                if (checkItemEntity.result == 0) {
                                    return String.format(emptyTip, checkItemEntity.name)
                                }
                                if (entityAppendViewModel.isNeedMark(checkItemEntity.key) && TextUtils.isEmpty(checkItemEntity.markDesc)
                                    && ListUtil.isEmpty(checkItemEntity.markAttachMd5s)) {
                                    return String.format(emptyTip, checkItemEntity.name + context.resources.getString(R.string.remark))
                                }
                            }
                            2 -> {
                                // In required mode at least one photo is needed even when the
                                // configured minimum is 0.
                                val minPhotoCount = entityAppendViewModel.getMinPicNum(checkItemEntity).coerceAtLeast(1)
                                if ((checkItemEntity.photoInfoList?.size ?: 0) < minPhotoCount) {
                                    return String.format(
                                        context.resources.getString(R.string.collaboration_issue_photo_count_min_tip),
                                        checkItemEntity.name, minPhotoCount.toString()
                                    )
                                }
                            }
                            3 -> {
                                if (TextUtils.isEmpty(checkItemEntity.text)) {
                                    return String.format(emptyTip, checkItemEntity.name)
                                }
                            }
                            4 -> {
                                if (checkItemEntity.number == null) {
                                    return String.format(emptyTip, checkItemEntity.name)
                                }
                            }
                        }
                    }
                }
            }
            return null
        }
        // Not required: remarks are still enforced, and photo counts are checked only when the
        // minimum is above 0.
        checkItemSectionList?.forEach { section ->
            if (section.itemType == 2) {
                val checkItemEntity = section.checkItemEntity
                if (checkItemEntity != null) {
                    when (entityAppendViewModel.getRecordType(checkItemEntity)) {
                        1 -> {
                            if (entityAppendViewModel.isNeedMark(checkItemEntity.key) && TextUtils.isEmpty(checkItemEntity.markDesc)
                                && ListUtil.isEmpty(checkItemEntity.markAttachMd5s)) {
                                return String.format(emptyTip, checkItemEntity.name + context.resources.getString(R.string.remark))
                            }
                        }
                        2 -> {
                            val minPhotoCount = entityAppendViewModel.getMinPicNum(checkItemEntity)
                            val photoCount = checkItemEntity.photoInfoList?.size ?: 0
                            if (minPhotoCount > 0 && photoCount < minPhotoCount) {
                                return String.format(
                                    context.resources.getString(R.string.collaboration_issue_photo_count_min_tip),
                                    checkItemEntity.name, minPhotoCount.toString()
                                )
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Sets every date value to null in the given state's map. The map is changed in place rather
     * than through setState, and its keys stay.
     */
    fun clearCustomDateInfo(addIssueState: AddIssueState) {
        addIssueState.customDateInfo.entries.forEach {
            addIssueState.customDateInfo[it.key] = null
        }
    }

    /**
     * Sets every value in customPercentInfo to null in place and keeps the keys.
     */
    fun clearCustomStringInfo(addIssueState: AddIssueState) {
        addIssueState.customPercentInfo.entries.forEach {
            addIssueState.customPercentInfo[it.key] = null
        }
    }

    /**
     * Builds the AI prompt from text and starts streaming it. When the template asks for
     * attachment_md5s, pending photos are uploaded first and the uploaded values are sent as
     * attachments.
     */
    fun getAiQaAssistString(
        baseFragment: BaseFragment,
        text: String,
        onDelta: (String) -> Unit,
        onComplete: () -> Unit
    ) {
        val keyList = extractPlaceholders(text)
        if (keyList.any { it == "attachment_md5s" }) {
            withState { state ->
                dealPhotoList(baseFragment, state, object : OperationCallback {
                    // onError can come before onResult, because UploadListener reports a failure
                    // and later still calls onComplete. The flag makes onComplete fire once and
                    // stops the AI request after any upload error.
                    private var failed = false

                    override fun onError(errorCode: String, exception: BizException) {
                        if (!failed) {
                            failed = true
                            onComplete()
                        }
                    }

                    override fun onResult(result: Map<String, String>) {
                        if (failed) return
                        val aiText = buildAiQaText(state, text, keyList, result)
                        startAIText(aiText, result.values.toList(), onDelta, onComplete)
                    }

                    override fun onSuccess() {
                    }
                })
            }
        } else {
            withState { state ->
                val aiText = buildAiQaText(state, text, keyList, null)
                startAIText(aiText, null, onDelta, onComplete)
            }
        }
    }

    /**
     * Fills {category_key}, {desc} and {attachment_md5s} through replacePlaceholders. Other
     * placeholders become empty. Attachment values are de-duplicated and joined by commas.
     */
    private fun buildAiQaText(
        addIssueState: AddIssueState,
        template: String,
        keyList: List<String>,
        attachmentMap: Map<String, String>?
    ): String {
        val valueMap = HashMap<String, String?>()
        keyList.forEach { key ->
            when (key) {
                "category_key" -> valueMap[key] = buildCategoryPathKey(addIssueState.categoryKey)
                "desc" -> valueMap[key] = addIssueState.desc
                "attachment_md5s" -> {
                    val md5List = attachmentMap?.map { it.value }?.distinct() ?: emptyList()
                    valueMap[key] = TextUtils.join(",", md5List)
                }
            }
        }
        return replacePlaceholders(template, valueMap)
    }

    /**
     * Uploads photos that have no url yet, together with the thumbnail of each photo whose
     * mediaType is 1. The result reaches operationCallback.onResult.
     */
    private fun dealPhotoList(fragment: BaseFragment, addIssueState: AddIssueState, operationCallback: OperationCallback?) {
        val md5List = ArrayList<String>()
        val needUploadPhotoList = ArrayList(addIssueState.photoInfoList.filter { TextUtils.isEmpty(it.url) })
        if (needUploadPhotoList.isNotEmpty()) {
            needUploadPhotoList.forEach {
                md5List.add(it.md5!!)
                if (it.mediaType == 1) {
                    md5List.add(it.thumbnailMd5!!)
                }
            }
            // The photo files are saved through AddIssueSyncManager before the upload starts.
            AddIssueSyncManager.savePhotoFiles(needUploadPhotoList)
        }
        val fileList = ArrayList<Pair<String, String>>()
        needUploadPhotoList.forEach {
            fileList.add(Pair(it.md5!!, it.path!!))
            if (it.mediaType == 1) {
                fileList.add(Pair(it.thumbnailMd5!!, it.thumbnailPath!!))
            }
        }
        // When there is nothing to upload, when offline, or when the chain itself fails, onResult
        // receives an empty map, so the caller always continues.
        if (fileList.isEmpty()) {
            operationCallback?.onResult(emptyMap())
        } else if (NetworkUtil.isNetworkConnected(fragment.context)) {
            Completable.create {
                val countDownLatch = CountDownLatch(1)
                uploadFilesInternal(fileList, countDownLatch, operationCallback)
                countDownLatch.await()
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle<Any>())
                .subscribe({
                }, {
                    operationCallback?.onResult(emptyMap())
                })
        } else {
            operationCallback?.onResult(emptyMap())
        }
    }

    /**
     * Requests a serial number for the given parameters. Only a successful response reaches
     * callback, and failures are just printed.
     */
    private fun getSerialNo(
        fragment: BaseFragment,
        jobClsId: Long,
        projectId: Long,
        paramMap: HashMap<String, String>,
        callback: (String?) -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.context)) {
            CollaborationHttpService.getInstance().getSerialNo(jobClsId, projectId, paramMap, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe({
                    callback(it.serial_no)
                }, {
                    it.printStackTrace()
                })
        } else {
            // When offline, the tip is shown to the user and serialNo is left unchanged, as after
            // a failed request.
            ToastUtils.showToast(fragment.context, R.string.collaboration_need_use_online_tip)
        }
    }

    /**
     * For each serial_no field, it requests a new number when every configured serial id can be
     * filled. Otherwise it clears serialIdNo.
     */
    fun updateSerialNo(baseFragment: BaseFragment, jobClsId: Long, projectId: Long) {
        withState { addIssueState ->
            val serialFieldList = addIssueState.issueFieldList?.issue_fields?.filter { it.key == "serial_no" }
            serialFieldList?.forEach { field ->
                val serialIdList = field.extra.serial_id
                val paramMap = HashMap<String, String>()
                if (!ListUtil.isEmpty(serialIdList)) {
                    var allFilled = true
                    serialIdList!!.forEach { serialId ->
                        val filled = if (serialId == "project_id") {
                            paramMap[serialId] = projectId.toString()
                            true
                        } else if (serialId == "category_key") {
                            if (!TextUtils.isEmpty(addIssueState.categoryKey)) {
                                paramMap[serialId] = addIssueState.categoryKey ?: ""
                                true
                            } else {
                                false
                            }
                        } else if (serialId.startsWith("label_") && !ListUtil.isEmpty(addIssueState.customLabelInfo[serialId])) {
                            paramMap[serialId] = TextUtils.join(",", addIssueState.customLabelInfo[serialId]!!)
                            true
                        } else {
                            false
                        }
                        if (!filled) {
                            allFilled = false
                        }
                    }
                    // Every serial id must be filled. For example, [project_id, category_key] with
                    // no category chosen clears the number, and any id other than project_id,
                    // category_key or a selected label_ field does the same.
                    if (allFilled && paramMap.isNotEmpty()) {
                        getSerialNo(baseFragment, jobClsId, projectId, paramMap) { serialNo ->
                            setState { copy(serialIdNo = serialNo) }
                        }
                    } else {
                        setState { copy(serialIdNo = null) }
                    }
                } else {
                    setState { copy(serialIdNo = null) }
                }
            }
        }
    }

    /**
     * Starts three independent loads for an opened form: area checks, category and number setup,
     * and the draft. Each only runs when its field or input is present, and they may finish in any
     * order.
     */
    fun initBaseData(
        context: Context, groupId: Long, issueGrpId: Long, rootCategoryKey: String?,
        projectId: Long, issueType: Int, areaIds: List<Long>?, issueCategoryKey: String?,
        draftUuid: String?, fieldList: List<CollaborationIssueField>?
    ) {
        val areaField = fieldList?.firstOrNull { it.key == "area_id" }
        if (areaField != null && areaIds != null) {
            loadArea(context, projectId, areaIds) {
                filterAreas(context, issueGrpId, areaIds, issueCategoryKey)
            }
        }
        val categoryKeyField = fieldList?.firstOrNull { it.key == "category_key" }
        if (categoryKeyField != null && !TextUtils.isEmpty(issueCategoryKey)) {
            loadCheckItem(context, groupId, rootCategoryKey, issueCategoryKey!!) {
                setCategoryKey(issueCategoryKey)
                updateNumber(context, groupId, projectId, issueCategoryKey)
            }
        }

        if (!TextUtils.isEmpty(draftUuid)) {
            loadDraftDetail(context, draftUuid!!, issueType)
        }
    }

    /**
     * Callback used for submissions and uploads. onSuccess follows a successful server call,
     * onError carries a code and the wrapped exception, and onResult carries the map the uploader
     * reports when it completes.
     */
    interface OperationCallback {
        fun onError(errorCode: String, exception: BizException)
        fun onResult(result: Map<String, String>)
        fun onSuccess()
    }

    /**
     * Bridges uploader events to the upload log, error logging and operationCallback. It releases
     * the latch passed by uploadFilesInternal when the upload completes.
     */
    private inner class UploadListener(
        private val countDownLatch: CountDownLatch,
        private val operationCallback: OperationCallback?
    ) : FileUploader.FileUploadListener {
        /**
         * Last progress value reported by the uploader.
         */
        private var progress = 0

        override fun onProgress(progress: Int) {
            this.progress = progress
        }

        override fun onSuccess(md5: String?, url: String?) {
            // A successful upload removes its log entry. The uploader must supply a non-null md5
            // here, or the !! throws.
            fileUploadService.deleteUploadLog(md5!!)
        }

        /**
         * The failure is recorded in the upload log and the custom log, then reported as E200. The
         * latch is not released here, so the waiting chain goes on only after onComplete.
         */
        override fun onFailure(md5: String, throwable: Throwable) {
            fileUploadService.onUploadError(md5, throwable)
            val bizException = BizExceptions.createException("E200", throwable)
            customLogService.recordUploadError(bizException)
            operationCallback?.onError("E200", bizException!!)
        }

        /**
         * onResult runs before the latch is released, so the caller has the uploaded results
         * before the next step of the chain starts.
         */
        override fun onComplete(success: Boolean, successMd5List: List<String>, successUrlList: Map<String, String>) {
            operationCallback?.onResult(successUrlList)
            countDownLatch.countDown()
        }
    }
}
