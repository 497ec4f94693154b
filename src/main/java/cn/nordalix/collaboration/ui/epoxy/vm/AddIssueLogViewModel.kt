/*
 * Runs the add-issue-log form as an MvRx view model: every change to the form is an immutable copy
 * of AddIssueLogState made through setState. loadData and addIssue work the same way. Each runs a
 * Completable on the io scheduler that calls async helpers one at a time and blocks on a fresh
 * CountDownLatch that the helper's callback counts down. loadData fetches field definitions, lot
 * operations and categories from the server, then rebuilds the form from the local store. addIssue
 * uploads files, reports speech results and then creates the logs. Custom fields are grouped by
 * key prefix into typed maps, flattened into MapInfo pairs for submission, and check item input is
 * validated to a single error tip.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo
import cn.nordalix.brirevio.helper.HostUrls
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.GenreUserService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.MatchConditionHelper
import cn.nordalix.collaboration.biz.manager.CheckItemManager
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.collaboration.entity.vo.toSectionList
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.google.gson.Gson
import app.exception.BizExceptions
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.Pair
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import app.name.UserSession
import upload.FileUploader

/**
 * The EntityAppendViewModel is supplied by the companion factory at activity scope. It supplies
 * the append data, record types, mark rules and minimum photo counts used when building and
 * validating check item sections.
 */
class AddIssueLogViewModel(
    addIssueLogState: AddIssueLogState,
    private val entityAppendViewModel: EntityAppendViewModel
) : MvRxStateViewModel<AddIssueLogState>(addIssueLogState) {

    /**
     * onError receives the string code of the failing step: "E100" for the whole addIssue chain,
     * "E200" for each failed file and "Collaboration08" for log creation. onSuccess is delivered
     * on the main thread after all three addIssue steps finish.
     */
    interface Callback2 {
        fun onError(errorCode: String, e: BizException)
        fun onSuccess()
    }

    /**
     * Every service is looked up through ARouter once, when the view model is built, and kept for
     * its lifetime. Each lookup is assigned to a non-null Kotlin type, so a lookup that returns
     * null fails construction.
     */
    private val issueGroupService: IssueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val issueLogService: IssueLogService = ARouter.getInstance().navigation(IssueLogService::class.java)
    private val fileUploadService: FileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java)
    private val customLogService: CustomLogService = ARouter.getInstance().navigation(CustomLogService::class.java)
    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val categoryBaseService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val checkItemService: CheckItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
    private val genreUserService: GenreUserService = ARouter.getInstance().navigation(GenreUserService::class.java)
    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)

    /**
     * Written from the background thread started by uploadFileList and replaced on every upload
     * batch, so it always refers to the most recent uploader.
     */
    private var uploader: FileUploader? = null

    /**
     * Publishes check item sections only after the entity append data for their keys has loaded,
     * because toSectionList reads that data from entityAppendViewModel. With a null context, or no
     * item that has a key, the state is left unchanged.
     */
    private fun setCheckItemSectionList(
        context: Context?,
        groupId: Long,
        issueFieldType: Int,
        checkItemInfoList: List<CheckItemInfo>?
    ) {
        if (context == null) return
        // Items whose key is null are dropped, and a null list gives an empty key list. Either
        // case skips the append load below.
        val entityKeyList = checkItemInfoList?.mapNotNull { it.key }.orEmpty()
        if (!ListUtil.isEmpty(entityKeyList)) {
            entityAppendViewModel.loadEntityAppendList(
                context, groupId, entityKeyList, "check_item",
                {
                    setState {
                        // The non-null assertion holds because a non-empty key list can only come
                        // from a non-null checkItemInfoList.
                        copy(checkItemSectionList = checkItemInfoList!!.toSectionList(entityAppendViewModel))
                    }
                }
            )
        }
    }

    /**
     * Replaces the section list in state directly, without loading append data first; callers pass
     * sections that are already built.
     */
    fun updateCheckItemSectionList(groupId: Long, issueFieldType: Int, checkItemSectionList: List<CheckItemSection>?) =
        setState {
            copy(checkItemSectionList = checkItemSectionList)
        }

    /**
     * Records that the file at filePath has the given md5 in the file resource store.
     */
    fun saveFileResource(md5: String, filePath: String) {
        val fileResource = FileResource()
        fileResource.path = filePath
        fileResource.md5 = md5
        fileResourceService.saveFileResource(fileResource)
    }

    /** 文件上传、语音上报、添加记录依次阻塞执行。 */
    fun addIssue(
        fragment: BaseFragment,
        teamId: Long,
        groupId: Long,
        jobClsId: Long,
        pushType: Int,
        issueLogList: List<CollaborationIssueLog>,
        fileList: List<Pair<String, String>>,
        issueSpeechInfoList: List<IssueSpeechInfo>,
        callback2: Callback2?
    ) {
        // When there is no network, the method returns without uploading and without calling
        // callback2.
        if (NetworkUtil.isNetworkConnected(fragment.context)) {
            // The three steps run strictly in order on the io thread. Each await blocks until the
            // matching helper counts its latch down. With an empty fileList, for example,
            // uploadFiles counts down at once and step 2 starts immediately.
            Completable.create { e ->
                // step 1: upload files (blocking)
                var countDownLatch = CountDownLatch(1)
                uploadFiles(fileList, countDownLatch, callback2)
                // Released by UploadListener.onComplete, which fires after the whole batch whether
                // or not individual files failed.
                countDownLatch.await()
                // step 2: push issue speech list (blocking)
                countDownLatch = CountDownLatch(1)
                pushIssueSpeechList(issueSpeechInfoList, countDownLatch)
                countDownLatch.await()
                // step 3: push issue logs (blocking)
                countDownLatch = CountDownLatch(1)
                pushIssueLog(teamId, groupId, jobClsId, pushType, issueLogList, countDownLatch, callback2)
                countDownLatch.await()
                // Completing here lets the subscriber below call onSuccess on the main thread.
                // bindLifecycle ties the chain to the fragment's lifecycle.
                e.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindLifecycle())
                .subscribe({
                    // Any throwable from the chain is wrapped as "E100" and passed to the same
                    // callback.
                    callback2?.onSuccess()
                }, { throwable ->
                    callback2?.onError("E100", BizExceptions.createException("E100", throwable))
                })
        }
    }

    private fun pushIssueLog(
        teamId: Long,
        groupId: Long,
        jobClsId: Long,
        logType: Int,
        issueLogList: List<CollaborationIssueLog>,
        countDownLatch: CountDownLatch,
        callback2: Callback2?
    ) {
        // An empty list releases the latch at once, so addIssue completes without a network call.
        if (ListUtil.isEmpty(issueLogList)) {
            countDownLatch.countDown()
            return
        }
        // The lot uuid is taken from the issue of the first log only. It is null when that issue
        // is not in the local store.
        val issueUuid = issueLogList[0].issue_uuid
        val lotUuid = issueService.getIssueByUuid(issueUuid)?.lot_uuid
        // Success releases the latch. A failure is reported to callback2 as "Collaboration08".
        CollaborationHttpService.getInstance()
            .createIssueLog(teamId, groupId, jobClsId, logType, issueLogList, lotUuid, Schedulers.io())
            .subscribe({
                countDownLatch.countDown()
            }, { throwable ->
                callback2?.onError("Collaboration08", BizExceptions.createException("Collaboration08", throwable))
            })
    }

    /**
     * Failures are swallowed: success and error both count down, so a failed speech report never
     * stops step 3 of addIssue. The countdown runs on the main thread because of observeOn.
     */
    private fun pushIssueSpeechList(issueSpeechInfoList: List<IssueSpeechInfo>, countDownLatch: CountDownLatch) {
        if (ListUtil.isEmpty(issueSpeechInfoList)) {
            countDownLatch.countDown()
            return
        }
        CommonBizHttpService.getInstance()
            .reportIssueSpeechResult(issueSpeechInfoList, UserSession.getInstance().getServerHost())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                countDownLatch.countDown()
            }, { _ ->
                countDownLatch.countDown()
            })
    }

    private fun uploadFiles(
        fileList: List<Pair<String, String>>,
        countDownLatch: CountDownLatch,
        callback2: Callback2?
    ) {
        // Each pair is read as md5 first and file path second, tagged with the "collaboration"
        // module name.
        Logger.debug("upload file:" + fileList.size)
        // No files means no uploader is started, so the latch is released here instead of by
        // UploadListener.onComplete.
        if (fileList.isEmpty()) {
            countDownLatch.countDown()
            return
        }
        val fileUploadLogList = fileList.map { pair ->
            FileUploadLog().apply {
                md5 = pair.first
                path = pair.second
                module_name = "collaboration"
            }
        }
        // The listener owns the latch from here on, and its onComplete is what lets addIssue
        // continue.
        uploadFileList(fileUploadLogList, UploadListener(countDownLatch, callback2))
    }

    /**
     * Builds and starts the uploader on a plain new thread, using the current session token and
     * the base host URL. The FileUploadLog entries are reduced to md5 and path pairs for
     * FileUploadInfo.
     */
    private fun uploadFileList(needUploadFileList: List<FileUploadLog>, listener: FileUploader.FileUploadListener) {
        Thread(Runnable {
            val fileList2 = needUploadFileList.map { log -> FileUploadInfo(log.md5, log.path) }
            uploader = FileUploader.UploadBuilder()
                .setToken(UserSession.getInstance().token)
                .setHost(HostUrls.getBaseUrl())
                .setListener(listener)
                .setFileList(fileList2)
                .build()
            uploader?.start()
        }).start()
    }

    /**
     * An inner class, so it can reach the view model's upload and log services. It is created per
     * addIssue call with that call's latch and callback.
     */
    private inner class UploadListener(
        private val countDownLatch: CountDownLatch,
        private val baseCallback: Callback2?
    ) : FileUploader.FileUploadListener {
        private var progress: Int = 0

        /**
         * Only stores the latest progress value reported by the uploader.
         */
        override fun onProgress(progress: Int) {
            this.progress = progress
        }

        /**
         * A successful file no longer needs its pending upload log, so that log is deleted by md5.
         */
        override fun onSuccess(md5: String, path: String?) {
            fileUploadService.deleteUploadLog(md5)
        }

        /**
         * Runs once per failed file. It marks the upload log as failed, records the error in the
         * custom log, and reports "E200" to the callback. Because onComplete still releases the
         * latch, addIssue continues to steps 2 and 3 after failures, and onError can fire several
         * times in one batch.
         */
        override fun onFailure(md5: String, e: Throwable) {
            fileUploadService.onUploadError(md5, e)
            val bizException = BizExceptions.createException("E200", e)
            customLogService.recordUploadError(bizException)
            if (baseCallback != null) {
                baseCallback.onError("E200", bizException)
            }
        }

        /**
         * Releases the latch unconditionally, whatever the failed and total lists contain.
         */
        override fun onComplete(some: Boolean, failedList: List<String>?, totalList: MutableMap<String, String>?) {
            countDownLatch.countDown()
        }
    }

    /**
     * Online, the three server loads run in order on the io thread. doFinally then rebuilds the
     * field list and check items from the local store after success, error or disposal. Offline,
     * only the local rebuild runs. In both cases the form ends up built from local data.
     */
    fun loadData(
        fragment: BaseFragment,
        jobClsId: Long,
        groupId: Long,
        issueGroupId: Long,
        projectId: Long,
        issueUuid: String,
        intentSource: Int,
        issueFieldType: Int
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.context)) {
            Completable.create { emitter ->
                // 加载记录项
                var countDownLatch = CountDownLatch(1)
                // Field definitions come first because later steps and the local rebuild read the
                // saved field list.
                loadIssueFieldList(fragment, jobClsId, groupId, projectId, issueFieldType, issueUuid, countDownLatch)
                countDownLatch.await()
                // 加载记录项批量
                countDownLatch = CountDownLatch(1)
                // Released at once when the issue has no lot uuid.
                loadIssueLotOperateList(jobClsId, issueUuid, issueGroupId, projectId, intentSource, countDownLatch)
                countDownLatch.await()
                // 加载对应的检查项
                countDownLatch = CountDownLatch(1)
                // A missing issue gives an empty category key. A missing issue group gives a null
                // rootCategoryId, which loadCheckItem sends as an empty string.
                val categoryKeyString = issueService.getIssueByUuid(issueUuid)?.category_key ?: ""
                val rootCategoryId = issueGroupService.getIssueGroup(issueGroupId)?.root_category_id?.toString()
                loadCheckItem(fragment, groupId, rootCategoryId, categoryKeyString, countDownLatch)
                countDownLatch.await()
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindLifecycle())
                .doFinally {
                    // The local reload also resets the custom field maps through
                    // initCustomFieldInfo.
                    loadIssueFieldListFromLocal(jobClsId, groupId, issueFieldType, issueUuid)
                    loadCheckItemsByCategory(fragment.context, groupId, issueFieldType, issueUuid)
                }
                .subscribe({ }, { loadDataError ->
                    loadDataError.printStackTrace()
                })
        } else {
            loadIssueFieldListFromLocal(jobClsId, groupId, issueFieldType, issueUuid)
            loadCheckItemsByCategory(fragment.context, groupId, issueFieldType, issueUuid)
        }
    }

    /**
     * Downloads categories and check items only when the issue's category is missing locally. The
     * sync key joins groupId and rootCategoryId with an underscore: groupId 12 and root 3 give
     * "12_3", and a null root gives "12_null".
     */
    private fun loadCheckItem(
        fragment: BaseFragment,
        groupId: Long,
        rootCategoryId: String?,
        categoryKey: String,
        countDownLatch: CountDownLatch
    ) {
        val syncTimeKey = "$groupId" + "_" + rootCategoryId
        val updatedSecond = httpPortService.getUpdatedSecond(
            "C25",
            syncTimeKey,
            60.toString()
        )
        val categoryResult = categoryBaseService.getCategoryByKey(categoryKey)
        // If the category already exists locally, nothing is fetched and the latch is released at
        // once.
        val loadCheckItem = categoryResult == null
        if (loadCheckItem) {
            // doFinally counts down on success, error or disposal by the lifecycle binding, so
            // loadData's third await never depends on which of these happens.
            CommonBizHttpService.getInstance()
                .getCategoryAndCheckItemV2(
                    groupId, 60, updatedSecond,
                    rootCategoryId ?: "", Schedulers.io()
                )
                .compose(fragment.bindToLifecycle())
                .doFinally { countDownLatch.countDown() }
                .subscribe({ checkItemsAndCategoryDTO ->
                    categoryBaseService.saveOrDeleteCategories(checkItemsAndCategoryDTO.categories)
                    // Categories are saved before check items, so the CheckItemManager lookup in
                    // loadCheckItemsByCategory can find items for the saved category key.
                    checkItemService.saveCheckItems(checkItemsAndCategoryDTO.checkItems)
                }, { loadCheckItemError ->
                    loadCheckItemError.printStackTrace()
                })
        } else {
            countDownLatch.countDown()
        }
    }

    /**
     * Fetches the field definitions for the job class and project and stores them. It then
     * rebuilds the form from the local store on the main thread. The rebuild also runs after an
     * error, so the form shows cached definitions. The latch is released in every outcome.
     */
    private fun loadIssueFieldList(
        fragment: BaseFragment,
        jobClsId: Long,
        groupId: Long,
        projectId: Long,
        issueFieldType: Int,
        issueUuid: String,
        countDownLatch: CountDownLatch
    ) {
        CollaborationHttpService.getInstance()
            .getIssueFieldList(jobClsId, projectId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindToLifecycle())
            .subscribe({ collaborationIssueFieldList ->
                if (collaborationIssueFieldList != null) {
                    // A null response saves nothing and skips this early rebuild. loadData's
                    // doFinally still rebuilds later.
                    issueService.saveIssueFieldList(collaborationIssueFieldList)
                    loadIssueFieldListFromLocal(jobClsId, groupId, issueFieldType, issueUuid)
                }
                countDownLatch.countDown()
            }, { loadIssueFieldListError ->
                loadIssueFieldListError.printStackTrace()
                loadIssueFieldListFromLocal(jobClsId, groupId, issueFieldType, issueUuid)
                countDownLatch.countDown()
            })
    }

    /**
     * Loads the lot operation list only when the issue belongs to a lot, and publishes it as
     * lotAreaInfoList. A null response or an error leaves the previous value in place.
     */
    private fun loadIssueLotOperateList(
        jobClsId: Long,
        issueUuid: String,
        issueGroupId: Long,
        projectId: Long,
        intentSource: Int,
        countDownLatch: CountDownLatch
    ) {
        val lotUuid = issueService.getIssueByUuid(issueUuid)?.lot_uuid
        if (lotUuid != null) {
            CollaborationHttpService.getInstance()
                .getIssueLotOperateList(jobClsId, lotUuid, issueUuid, issueGroupId, projectId, intentSource, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ issueLotOperateList ->
                    if (issueLotOperateList != null) {
                        setState { copy(lotAreaInfoList = issueLotOperateList) }
                    }
                    countDownLatch.countDown()
                }, { loadIssueLotOperateListError ->
                    loadIssueLotOperateListError.printStackTrace()
                    countDownLatch.countDown()
                })
        } else {
            countDownLatch.countDown()
        }
    }

    /**
     * Returns early when the issue or its category key is missing. Otherwise it turns the
     * category's check items into CheckItemInfo entries with result 1 and an empty attachment
     * list. The sections appear later, once setCheckItemSectionList's append load finishes.
     */
    private fun loadCheckItemsByCategory(context: Context?, groupId: Long, issueFieldType: Int, issueUuid: String) {
        val issue = issueService.getIssueByUuid(issueUuid)
        val checkItemList = CheckItemManager.getInstance().getCheckItemsByCategoryKey(issue?.category_key ?: return)
        val checkItemInfoList = checkItemList.map { checkItem ->
            CheckItemInfo().apply {
                key = checkItem.key
                name = checkItem.name
                result = 1
                desc = checkItem.desc
                attach_md5s = ArrayList()
            }
        }
        setCheckItemSectionList(context, groupId, issueFieldType, checkItemInfoList)
    }

    private fun setCategoryDesc(categoryDesc: String) = setState { copy(categoryDesc = categoryDesc) }

    /**
     * Falls back to an empty description when the issue, its category key, the category or its
     * desc is missing.
     */
    fun initCategoryDesc(issueUuid: String) {
        val categoryKey = issueService.getIssueByUuid(issueUuid)?.category_key
        var categoryDesc = ""
        if (categoryKey != null) {
            val desc = categoryBaseService.getCategoryByKey(categoryKey)?.desc
            if (desc != null) {
                categoryDesc = desc
            }
        }
        setCategoryDesc(categoryDesc)
    }

    /**
     * Time values are stored as Long, whatever the parameter names say.
     */
    fun setCActualStartTime(actualStartTimeString: Long?) = setState { copy(cActualStartTime = actualStartTimeString) }

    fun setCActualEndTime(actualEndTimeString: Long?) = setState { copy(cActualEndTime = actualEndTimeString) }

    fun setNumOfPeople(numOfPeopleString: String?) = setState { copy(numOfPeople = numOfPeopleString) }

    fun setPlanStartTime(planStartTimeString: Long?) = setState { copy(planStartTime = planStartTimeString) }

    fun setPlanEndTime(planEndTimeString: Long?) = setState { copy(planEndTime = planEndTimeString) }

    fun setStage(stage: Int?) = setState { copy(stage = stage) }

    fun setExtraNum1(extraNum1String: String?) = setState { copy(extraNum1 = extraNum1String) }

    fun setExtraNum2(extraNum2String: String?) = setState { copy(extraNum2 = extraNum2String) }

    fun setExtraNum3(extraNum3String: String?) = setState { copy(extraNum3 = extraNum3String) }

    fun setExtraStr1(extraStr1String: String?) = setState { copy(extraStr1 = extraStr1String) }

    fun setExtraStr2(extraStr2String: String?) = setState { copy(extraStr2 = extraStr2String) }

    fun setExtraStr3(extraStr3String: String?) = setState { copy(extraStr3 = extraStr3String) }

    /**
     * Stores the given Area object in state.area.
     */
    fun setDrawingMD5(drawingMD5: Area?) = setState { copy(area = drawingMD5) }

    fun setPanoramaUrl(panoramaUrl: String?) = setState { copy(panoramaUrl = panoramaUrl) }

    /**
     * Both coordinates go into one copy, so observers never see a new x with an old y.
     */
    fun setPos(x: Int?, y: Int?) = setState { copy(posX = x, posY = y) }

    fun setAreaId(areaId: Long?) = setState { copy(areaId = areaId) }

    fun setAmounts(amountsString: String?) = setState { copy(amounts = amountsString) }

    fun setFines(finesString: String?) = setState { copy(fines = finesString) }

    fun setAuditInfo(auditInfo: List<PersonSection>?) = setState { copy(auditInfo = auditInfo) }

    fun setAuditResult(auditResult: Int?) = setState { copy(auditResult = auditResult) }

    /**
     * Replaces the whole text map; the caller must pass every text field it wants to keep.
     */
    fun setCustomTextInfo(customTextInfo: HashMap<String, String?>) = setState {
        copy(customTextInfo = customTextInfo)
    }

    fun setCustomNumberInfo(customNumberInfo: HashMap<String, String?>) = setState {
        copy(customNumberInfo = customNumberInfo)
    }

    fun setPhotoInfoList(infoList: List<PhotoInfo>) = setState { copy(photoInfoList = infoList) }

    /**
     * 将值写入文本类自定义字段，模板类字段会替换其中的占位符
     */
    fun updateCustomText(any: Any?) {
        // Writes the value into every custom field whose key starts with "text_". Type 1 fields
        // get the raw string. Type 2 fields treat it as a template and get the filled result.
        // Because the new map replaces customTextInfo whole, text fields of any other extra type
        // lose their entries. A null value, or state without a field list, changes nothing.
        if (any != null) {
            val str = any.toString()
            withState { state ->
                val issueFieldList = state.issueFieldList ?: return@withState
                val issueFields = issueFieldList.issue_fields ?: return@withState
                val fields = issueFields.filter { it.isCustom_field && it.key.startsWith("text_") }
                if (!ListUtil.isEmpty(fields)) {
                    val map = HashMap<String, String?>()
                    for (field in fields) {
                        when (field.extra.type) {
                            1 -> map[field.key] = str
                            2 -> {
                                // The lazy pattern captures the text inside each pair of braces:
                                // "{serial_no}-{category_key}" gives ["serial_no",
                                // "category_key"].
                                val keys = "\\{(.*?)\\}".toRegex().findAll(str).map { it.groupValues[1] }.toList()
                                val replaced = fillPlaceholders(state, str, keys)
                                map[field.key] = replaced
                            }
                        }
                    }
                    setState { copy(customTextInfo = map) }
                }
            }
        }
    }

    /**
     * Example: str "No.{serial_no}/{category_key}", serialIdNo "A7" and a category full name
     * "Root/Sub/Leaf". These give the replacements A7 and Sub/Leaf. After both replacements and
     * brace stripping the result is "No.A7/Sub/Leaf". The result is "" if any key is unknown, has
     * a null or empty value, or if no key resolves at all.
     */
    private fun fillPlaceholders(state: AddIssueLogState, str: String, keys: List<String>): String {
        val replacements = HashMap<String, String>()
        for (key in keys) {
            var value: String? = null
            when (key) {
                "category_key" -> value = extractLastPathSegment(state.categoryKey ?: continue)
                "serial_no" -> value = state.serialIdNo
            }
            if (value != null) replacements[key] = value
        }
        if (replacements.isNotEmpty()) {
            var result = str
            for (key in keys) {
                val value = replacements[key]
                if (value != null && !TextUtils.isEmpty(value)) {
                    // String.replace swaps every occurrence of the bare key text, including any
                    // outside braces. The braces stay until the final step.
                    result = result.replace(key, value)
                } else {
                    // One unresolved placeholder empties the whole result, not just that part.
                    return ""
                }
            }
            // Every brace in the result is removed, including braces that were not part of a
            // placeholder.
            return result.replace("{", "").replace("}", "")
        }
        return ""
    }

    /**
     * Removes only the first path segment of the category's full name, joined with "/":
     * "Root/Sub/Leaf" becomes "Sub/Leaf". With no "/" or a trailing "/", the name is returned
     * unchanged. The non-null assertion throws if the service returns null.
     */
    private fun extractLastPathSegment(categoryKey: String?): String? {
        if (categoryKey == null || TextUtils.isEmpty(categoryKey)) return null
        var pathSegment = categoryBaseService.getCategoryFullName(categoryKey, "/")!!
        val index = pathSegment.indexOf("/")
        if (index != -1 && index + 1 < pathSegment.length) {
            pathSegment = pathSegment.substring(index + 1)
        }
        return pathSegment
    }

    /**
     * Order matters. The field list is published first, then default values, then the custom field
     * maps are reset, then the serial number is set. Because initCustomFieldInfo replaces every
     * custom map with fresh empty entries, any custom values entered earlier are discarded each
     * time this runs.
     */
    private fun loadIssueFieldListFromLocal(
        jobClsId: Long,
        groupId: Long,
        issueFieldType: Int,
        issueUuid: String
    ) {
        val issueFieldList =
            issueService.getIssueFieldList(jobClsId, groupId, issueFieldType)
        setState { copy(issueFieldList = issueFieldList) }
        applyFieldDefaultValues(issueFieldList?.issue_fields)
        initCustomFieldInfo(issueFieldList?.issue_fields)
        initSerialNo(issueFieldList?.issue_fields, issueUuid)
    }

    /**
     * Sets serialIdNo only when at least one custom "text_" field exists, since only template text
     * fields use it. It queues one identical update per such field. The issue lookup runs inside
     * the state reducer.
     */
    private fun initSerialNo(issueFieldList: List<CollaborationIssueField>?, issueUuid: String) {
        if (issueFieldList != null) {
            for (issueField in issueFieldList) {
                if (issueField.isCustom_field && issueField.key.startsWith("text_")) {
                    setState {
                        val issue = issueService.getIssueByUuid(issueUuid)
                        copy(serialIdNo = issue?.serial_no)
                    }
                }
            }
        }
    }

    /**
     * Only the fields desc, manage_party and extra_str_1 to extra_str_3 take a default. Null or
     * empty defaults are ignored, and other keys are skipped even when they have a default.
     */
    private fun applyFieldDefaultValues(issueFieldList: List<CollaborationIssueField>?) {
        if (issueFieldList != null) {
            for (field in issueFieldList) {
                val extra = field.extra
                val defaultValue = extra?.default_value
                if (defaultValue != null && !TextUtils.isEmpty(defaultValue)) {
                    when (field.key) {
                        "desc" -> setDesc(defaultValue)
                        "manage_party" -> setManageParty(defaultValue)
                        "extra_str_1" -> setExtraStr1(defaultValue)
                        "extra_str_2" -> setExtraStr2(defaultValue)
                        "extra_str_3" -> setExtraStr3(defaultValue)
                    }
                }
            }
        }
    }

    /**
     * Builds one map per custom field kind, chosen by key prefix. Text fields start with their
     * default value, attachment and picture fields with empty lists, and all others with null.
     * Custom fields matching none of the prefixes get no entry. Non-custom fields are skipped.
     */
    private fun initCustomFieldInfo(issueFieldList: List<CollaborationIssueField>?) {
        val textInfoList = HashMap<String, String?>()
        val numberInfoList = HashMap<String, String?>()
        val radioInfoList = HashMap<String, Int?>()
        val checkboxInfoList = HashMap<String, List<Int>?>()
        val fileInfoList = HashMap<String, List<DocumentFileInfo>?>()
        val dateInfoList = HashMap<String, Long?>()
        val pictureInfoList = HashMap<String, List<PhotoInfo>>()
        val personInfoList = HashMap<String, Pair<String, String>?>()
        val percentInfoList = HashMap<String, String?>()
        val signatureInfoList = HashMap<String, PhotoInfo?>()
        if (issueFieldList != null) {
            for (issueField in issueFieldList) {
                if (issueField.isCustom_field && issueField.key.startsWith("text_")) {
                    textInfoList[issueField.key] = issueField.extra.default_value
                }
                if (issueField.isCustom_field && issueField.key.startsWith("number_")) {
                    numberInfoList[issueField.key] = null
                }
                if (issueField.isCustom_field && issueField.key.startsWith("radio_")) {
                    radioInfoList[issueField.key] = null
                }
                if (issueField.isCustom_field && issueField.key.startsWith("checkbox_")) {
                    checkboxInfoList[issueField.key] = null
                }
                if (issueField.isCustom_field && issueField.key.startsWith("attachment_")) {
                    fileInfoList[issueField.key] = ArrayList()
                }
                if (issueField.isCustom_field && issueField.key.startsWith("datetime_")) {
                    dateInfoList[issueField.key] = null
                }
                if (issueField.isCustom_field && issueField.key.startsWith("picture_")) {
                    pictureInfoList[issueField.key] = ArrayList()
                }
                if (issueField.isCustom_field && issueField.key.startsWith("personnel_")) {
                    personInfoList[issueField.key] = null
                }
                if (issueField.isCustom_field && issueField.key.startsWith("percent_")) {
                    percentInfoList[issueField.key] = null
                }
                if (issueField.isCustom_field && issueField.key.startsWith("signature_")) {
                    signatureInfoList[issueField.key] = null
                }
            }
        }
        // Each map replaces its state entry whole, through ten separate state updates.
        setState { copy(customTextInfo = textInfoList) }
        setState { copy(customNumberInfo = numberInfoList) }
        setState { copy(customRadioInfo = radioInfoList) }
        setState { copy(customCheckboxInfo = checkboxInfoList) }
        setState { copy(customFileInfo = fileInfoList) }
        setState { copy(customDateInfo = dateInfoList) }
        setState { copy(customPictureInfo = pictureInfoList) }
        setState { copy(customPersonInfo = personInfoList) }
        setState { copy(customPercentInfo = percentInfoList) }
        setState { copy(customSignatureInfo = signatureInfoList) }
    }

    /**
     * 将自定义字段的填写内容转换为提交用的键值列表
     */
    fun buildCustomFieldMapInfoList(addIssueLogState: AddIssueLogState): List<MapInfo> {
        // Flattens the filled custom values into key and string pairs, in the fixed order text,
        // number, radio, checkbox, attachment, date, picture, person, percent, signature. Null or
        // empty values are skipped, so fields left blank are not submitted.
        val mapInfoList = ArrayList<MapInfo>()
        for ((key, value) in addIssueLogState.customTextInfo) {
            if (!TextUtils.isEmpty(value)) {
                mapInfoList.add(MapInfo(key, value))
            }
        }
        for ((key, value) in addIssueLogState.customNumberInfo) {
            if (!TextUtils.isEmpty(value)) {
                mapInfoList.add(MapInfo(key, value))
            }
        }
        for ((key, value) in addIssueLogState.customRadioInfo) {
            if (value != null) {
                // A radio choice of 2 is sent as "2".
                mapInfoList.add(MapInfo(key, value.toString()))
            }
        }
        for ((key, value) in addIssueLogState.customCheckboxInfo) {
            if (!ListUtil.isEmpty(value)) {
                // Checkbox choices [1, 3] become "1,3". The non-null assertion holds because the
                // emptiness check above rejects null.
                mapInfoList.add(MapInfo(key, value!!.joinToString(",")))
            }
        }
        for ((key, value) in addIssueLogState.customFileInfo) {
            if (!ListUtil.isEmpty(value)) {
                // Attachments are sent as the JSON array of their DocumentFileInfo objects.
                mapInfoList.add(MapInfo(key, Gson().toJson(value)))
            }
        }
        for ((key, value) in addIssueLogState.customDateInfo) {
            if (value != null) {
                // Dates go through TimeUtils.millisToSeconds before they are turned into a
                // string.
                mapInfoList.add(MapInfo(key, TimeUtils.millisToSeconds(value).toString()))
            }
        }
        for ((key, value) in addIssueLogState.customPictureInfo) {
            if (!ListUtil.isEmpty(value)) {
                val customMediaList = ArrayList<CustomMedia>()
                for (photoInfo in value) {
                    // Each photo keeps its md5, media type and thumbnail md5. The second and fifth
                    // CustomMedia arguments are sent as empty strings.
                    customMediaList.add(CustomMedia(photoInfo.md5, "", photoInfo.mediaType, photoInfo.thumbnailMd5, ""))
                }
                mapInfoList.add(MapInfo(key, Gson().toJson(customMediaList)))
            }
        }
        for ((key, value) in addIssueLogState.customPersonInfo) {
            if (!TextUtils.isEmpty(value?.first)) {
                // Only the first element of the person pair is submitted. An empty or null first
                // element skips the field.
                mapInfoList.add(MapInfo(key, value?.first))
            }
        }
        for ((key, value) in addIssueLogState.customPercentInfo) {
            if (!TextUtils.isEmpty(value)) {
                mapInfoList.add(MapInfo(key, value))
            }
        }
        for ((key, value) in addIssueLogState.customSignatureInfo) {
            if (value != null) {
                val customMediaList = ArrayList<CustomMedia>()
                // A single signature is still wrapped in a one-element list, so it has the same
                // JSON shape as pictures.
                customMediaList.add(CustomMedia(value.md5, "", value.mediaType, value.thumbnailMd5, ""))
                mapInfoList.add(MapInfo(key, Gson().toJson(customMediaList)))
            }
        }
        return mapInfoList
    }

    /**
     * 校验检查项填写情况，返回第一条提示，全部通过时返回 null
     */
    fun getCheckItemErrorTip(
        context: Context,
        checkItemSectionList: List<CheckItemSection>?,
        fieldName: String,
        isRequired: Boolean
    ): String? {
        // When required, a null list fails with the field's own name, while an empty list passes.
        // Only sections of itemType 2 with an entity are checked, and the first failing item
        // returns its tip. Record type 1 needs a nonzero result plus a remark or attachment when
        // marking is needed. Type 2 needs at least max(getMinPicNum, 1) photos, type 3 non-empty
        // text and type 4 a number.
        if (isRequired) {
            if (checkItemSectionList == null) {
                return String.format(
                    context.resources.getString(R.string.collaboration_issue_add_empty_tip),
                    fieldName
                )
            }
            for (section in checkItemSectionList) {
                if (section.itemType == 2) {
                    val checkItemEntity = section.checkItemEntity
                    if (checkItemEntity != null) {
                        when (entityAppendViewModel.getRecordType(checkItemEntity)) {
                            1 -> {
                                if (checkItemEntity.result == 0) {
                                    return String.format(
                                        context.resources.getString(R.string.collaboration_issue_add_empty_tip),
                                        checkItemEntity.name
                                    )
                                }
                                if (entityAppendViewModel.isNeedMark(checkItemEntity.key) &&
                                    TextUtils.isEmpty(checkItemEntity.markDesc) &&
                                    ListUtil.isEmpty(checkItemEntity.markAttachMd5s)
                                ) {
                                    return String.format(
                                        context.resources.getString(R.string.collaboration_issue_add_empty_tip),
                                        checkItemEntity.name + context.resources.getString(R.string.remark)
                                    )
                                }
                            }
                            2 -> {
                                // When the field is required at least one photo is demanded: a
                                // configured minimum of 0 becomes 1, and 3 stays 3.
                                val minPhotoCount = entityAppendViewModel.getMinPicNum(checkItemEntity).coerceAtLeast(1)
                                val photoCount = checkItemEntity.photoInfoList?.size ?: 0
                                if (photoCount < minPhotoCount) {
                                    return String.format(
                                        context.resources.getString(R.string.collaboration_issue_photo_count_min_tip),
                                        checkItemEntity.name,
                                        minPhotoCount.toString()
                                    )
                                }
                            }
                            3 -> if (TextUtils.isEmpty(checkItemEntity.text)) {
                                return String.format(
                                    context.resources.getString(R.string.collaboration_issue_add_empty_tip),
                                    checkItemEntity.name
                                )
                            }
                            4 -> if (checkItemEntity.number == null) {
                                return String.format(
                                    context.resources.getString(R.string.collaboration_issue_add_empty_tip),
                                    checkItemEntity.name
                                )
                            }
                        }
                    }
                }
            }
            return null
        }
        // When not required, only two rules apply: the mark rule for type 1, and a photo minimum
        // for type 2 only when the minimum is above 0. A zero result, empty text or missing number
        // passes, and a null list returns null.
        if (checkItemSectionList != null) {
            for (section in checkItemSectionList) {
                if (section.itemType == 2) {
                    val checkItemEntity = section.checkItemEntity
                    if (checkItemEntity != null) {
                        when (entityAppendViewModel.getRecordType(checkItemEntity)) {
                            1 -> if (entityAppendViewModel.isNeedMark(checkItemEntity.key) &&
                                TextUtils.isEmpty(checkItemEntity.markDesc) &&
                                ListUtil.isEmpty(checkItemEntity.markAttachMd5s)
                            ) {
                                return String.format(
                                    context.resources.getString(R.string.collaboration_issue_add_empty_tip),
                                    checkItemEntity.name + context.resources.getString(R.string.remark)
                                )
                            }
                            2 -> {
                                val minPhotoCount = entityAppendViewModel.getMinPicNum(checkItemEntity)
                                val photoCount = checkItemEntity.photoInfoList?.size ?: 0
                                if (minPhotoCount > 0 && photoCount < minPhotoCount) {
                                    return String.format(
                                        context.resources.getString(R.string.collaboration_issue_photo_count_min_tip),
                                        checkItemEntity.name,
                                        minPhotoCount.toString()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    fun deleteFileResource(md5: String) {
        // The md5 argument is passed as the lookup path. Nothing is removed when no resource
        // matches.
        val fileResource = fileResourceService.getFileResourceByPath(md5)
        if (fileResource != null) {
            fileResourceService.removeFileResources(listOf(fileResource))
        }
    }

    fun setDesc(desc: String?) = setState { copy(desc = desc) }

    /**
     * A null current description counts as empty: null plus "abc" gives "abc", and "x" plus "abc"
     * gives "xabc".
     */
    fun appendDesc(appendDesc: String) = setState { copy(desc = (desc ?: "") + appendDesc) }

    fun setManageParty(manageParty: String?) = setState { copy(manageParty = manageParty) }

    fun setRecipientInfo(user: List<PersonSection>?) = setState { copy(recipientInfo = user) }

    /**
     * The manager's id, name and phone number are turned into person sections by SelectHelper
     * before they are stored.
     */
    fun setManagerInfo(
        context: Context,
        managerId: Long,
        name: String?,
        phoneNum: String?
    ) = setState { copy(managerInfo = SelectHelper.buildManagePersonSections(context, managerId, name, phoneNum)) }

    /**
     * toMutableList stores a new list in state rather than the caller's instance.
     */
    fun setLotSelectedIssueIdList(lotSelectedIssueIdList: List<String>) =
        setState { copy(lotSelectedIssueIdList = lotSelectedIssueIdList.toMutableList()) }

    fun setSignificance(significance: Int?) = setState { copy(significance = significance) }

    fun setInspectionResult(inspectionResult: Int?) = setState { copy(inspectionResult = inspectionResult) }

    fun setOrderOfSeverity(orderOfSeverity: Int?) = setState { copy(orderOfSeverity = orderOfSeverity) }

    fun setPriority(priority: Int?) = setState { copy(priority = priority) }

    /**
     * 获取此类型下的日志列表
     * @param typ 日志类型
     */
    fun getIssueLogsByType(issueUuid: String, typ: Int): List<CollaborationIssueLog> {
        // Reads every log of the issue from the local store and keeps only those whose typ equals
        // the argument. The result is empty when none match.
        val logs = issueLogService.getLogsByUuid(issueUuid)
        return logs.filter { it.typ == typ }
    }

    fun getIssueFieldList(jobClsId: Long, groupId: Long, issueFieldType: Int): CollaborationIssueFieldList? {
        return issueService.getIssueFieldList(
            jobClsId, groupId, issueFieldType
        )
    }

    /**
     * Returns null when extra is null or the project is not found locally. Rules are tried in list
     * order and the first match wins. combine_logic 1 requires all sub rules, 2 requires any, and
     * other values never match. A missing issue, a null rule list or no match falls back to
     * rules_out.
     */
    fun getMatchedRules(
        projectId: Long,
        extra: CollaborationIssueFieldExtra?,
        issueUuid: String
    ): CollaborationIssueFieldExtra.BaseRules? {
        if (extra == null) return null
        val project = projectService.getProject(projectId) ?: return null

        val teamId = project.team_id
        val noMatched = extra.rules_out

        val issue = issueService.getIssueByUuid(issueUuid) ?: return noMatched
        val rulesList = extra.rules ?: return noMatched

        for (rule in rulesList) {
            val matched = when (rule.combine_logic) {
                1 -> MatchConditionHelper.matchAllRules(teamId, projectId, issue, rule.sub_rules)
                2 -> MatchConditionHelper.matchAnyRule(teamId, projectId, issue, rule.sub_rules)
                else -> false
            }
            if (matched) {
                return rule
            }
        }

        return noMatched
    }

    /**
     * A field is always visible unless both its association switch and the switch value are on,
     * and it is also visible while no category is chosen. Otherwise condition 1 shows it only for
     * the listed keys and condition 2 hides it for them. With keys ["a", "b"] and category "a",
     * condition 1 gives true and condition 2 false. A null key list gives false for both, and any
     * other condition gives true.
     */
    fun isFieldVisible(field: CollaborationIssueField, currentCategoryKey: String?): Boolean {
        if (!field.extra.isField_associated_switch || !field.extra.isField_associated_switch_value) {
            return true
        }

        if (currentCategoryKey == null) {
            return true
        }

        return when (field.extra.fa_show_with_category_keys.condition) {
            1 -> field.extra.fa_show_with_category_keys?.category_keys?.contains(currentCategoryKey) == true
            2 -> field.extra.fa_show_with_category_keys?.category_keys?.let { !it.contains(currentCategoryKey) } ?: false
            else -> true
        }
    }

    /**
     * The EntityAppendViewModel is fetched from the activity's ViewModelProvider, so fragments of
     * the same activity share one instance.
     */
    companion object : MvRxViewModelFactory<AddIssueLogViewModel, AddIssueLogState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: AddIssueLogState
        ): AddIssueLogViewModel {
            val entityAppendViewModel = ViewModelProviders.of(viewModelContext.activity).get(EntityAppendViewModel::class.java)
            return AddIssueLogViewModel(state, entityAppendViewModel)
        }
    }
}
