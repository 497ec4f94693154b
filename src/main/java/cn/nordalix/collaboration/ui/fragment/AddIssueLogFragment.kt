/*
 * Builds and submits a form that adds an issue log to one issue, and optionally the same log to
 * further issues picked in the lot list. onViewCreated reads the launch arguments into fields,
 * asks the view model to load the field list and state, and adds a submit button. createController
 * turns the loaded field list and AddIssueLogState into Epoxy rows, whose listeners open editors,
 * pickers and selectors. Their results come back through onActivityResult, which writes them into
 * the view model, with fieldKey recording which row started a selection. Submitting runs
 * validateFields, then saveIssueLogs, then submitIssueLog.
 */
package cn.nordalix.collaboration.ui.fragment

import androidx.lifecycle.ViewModelProviders
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.vm.UserViewModel
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogViewModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import com.airbnb.mvrx.fragmentViewModel
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Calendar
import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.collaboration.entity.vo.toCheckItemInfo
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.brirevio.helper.urlToPhotoInfo
import cn.nordalix.brirevio.helper.toMediaMd5
import app.name.UserSession
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import android.content.DialogInterface
import callback.DialogCallback
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.brirevio.util.AppendedFileHelper
import cn.nordalix.brirevio.util.IssueSpeechHelper
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.NetworkUtil
import com.airbnb.mvrx.withState
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.exception.BizExceptions
import io.reactivex.SingleEmitter
import android.graphics.Color
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.ui.activity.EditIssueFieldActivity
import cn.nordalix.collaboration.ui.activity.PlanActivity
import cn.nordalix.collaboration.ui.epoxy.view.CategoryDescItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.IssueCheckItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.IssueLotOperateViewModel
import cn.nordalix.collaboration.ui.epoxy.view.IssuePersonItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddFileRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicMultiSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicPanoramaRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicPercentEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSignatureRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.BasicTextViewModel
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.SelectDateDialogFragment3
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.mvrx.lifecycleAwareLazy
import com.google.gson.Gson
import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.publicui.ui.activity.SelectPersonActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Most form data lives in the MvRx view model. The fragment itself keeps the launch ids, the page
 * title, the lazily built date dialogs and the key of the last row that opened a selector. All of
 * these must be filled in onViewCreated before any row listener or result handler reads them.
 */
class AddIssueLogFragment : BaseEpoxyFragment() {
    private val addIssueLogViewModel: AddIssueLogViewModel by fragmentViewModel()

    /**
     * Both services are looked up through ARouter when the fragment object is constructed, not
     * lazily. issueLogService is used in saveIssueLogs; issueGroupService is read only by the lazy
     * issueGroup.
     */
    private val issueLogService = ARouter.getInstance().navigation(IssueLogService::class.java)

    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)

    //记录需要变化的数据
    private var issueLogType: Int = DefaultValues.INTEGER_INVALID_NUMBER

    /**
     * Page title taken from the "page_title" argument and shown through setPageTitle. It is an
     * empty string when the argument is missing.
     */
    private var descriptionText: String = ""

    private var logRemark: String = ""

    /**
     * Field type read from the launch arguments. It is passed to loadData and reused when check
     * item sections are rewritten after a mark result under request code 14.
     */
    internal var issueFieldType: Int = DefaultValues.INTEGER_INVALID_NUMBER

    /**
     * The issue the log is being added to. It heads issueUuidList in saveIssueLogs and keys the
     * rule lookups done through getMatchedRules. It also selects the linked log read in
     * createController. It is empty when the argument is missing.
     */
    private var issueUuid: String = ""

    /**
     * Key of the row that last launched a selector. The area, drawing, auditor, recipient and
     * personnel rows set it in their click listeners right after launching. The request code 104
     * handler reads it to decide which part of the state receives the picked users, so a result is
     * routed by whichever row was tapped last.
     */
    internal var fieldKey: String = ""

    /**
     * Job class id, set from the arguments in onViewCreated. It is passed to loadData, the field
     * list lookups, the user and area selectors, addIssue and the attachment upload, and it is
     * written as job_cls_id on each log.
     */
    internal var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Group id, set in onViewCreated. It is passed to loadData, the linked field list lookup, the
     * selectors and updateCheckItemSectionList, and it is written as group_id on each log.
     */
    internal var groupId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Project id, set in onViewCreated. issueGroup reads it on first access and caches the result,
     * so issueGroup must not be touched before onViewCreated runs. Otherwise it would be looked up
     * once with the invalid id and keep that result.
     */
    internal var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Issue group id from the arguments. It is passed to loadData and addIssue and written as
     * issue_grp_id on every built log.
     */
    private var issueGroupId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Scoped to this fragment through ViewModelProviders and created on first access. That first
     * access is in onViewCreated, where it loads the project's user list for the current activity.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    /**
     * Media directory for the collaboration module, resolved on first use because requireContext
     * throws before the fragment is attached. It is the same call as uploadDirPath except for the
     * last argument.
     */
    internal val dirPath: String by lazy {
        FileDirUtil.getMediaDir(requireContext(), "collaboration", 5, 1)
    }

    /**
     * Target directory for files copied by copyToUploadDir. Each copy is stored here as the
     * generated key, an underscore, then the original file name.
     */
    private val uploadDirPath: String by lazy {
        FileDirUtil.getMediaDir(requireContext(), "collaboration", 5, 100)
    }

    /**
     * Captured once on first access. Every date dialog built afterwards uses this same instant as
     * its initial value and range bound, even if the screen stays open for a long time.
     */
    private val today: Calendar by lazy {
        Calendar.getInstance()
    }

    private var issueLogType2: Int = 0

    // One year before today
    private val minDate: Calendar by lazy {
        // Copies today's time into a fresh Calendar before shifting it, so the shared today value
        // is not changed. If today is day D, the result is D minus one year. Only the plan start
        // dialog uses it as a lower bound.
        val calendar = Calendar.getInstance()
        calendar.time = today.time
        calendar.add(Calendar.YEAR, -1)
        calendar
    }

    // One year after today
    private val maxDate: Calendar by lazy {
        // Same copy-then-shift as minDate, giving D plus one year. All four date dialogs use it as
        // their upper bound.
        val calendar = Calendar.getInstance()
        calendar.time = today.time
        calendar.add(Calendar.YEAR, 1)
        calendar
    }

    /**
     * The plan start date may be picked from one year back to one year ahead of today. Each dialog
     * is built once on first tap and reused, and its callback object holds this fragment so the
     * chosen date can be applied.
     */
    private val selectPlanStartDateDialogFragment: SelectDateBottomDialogFragment by lazy {
        SelectDateBottomDialogFragment(today.timeInMillis, PlanStartDateCallback(this), minDate.timeInMillis, maxDate.timeInMillis)
    }

    /**
     * Plan end, actual start and actual end all start their selectable range at today, so none of
     * them can be set to an earlier day.
     */
    private val selectPlanEndDateDialogFragment: SelectDateBottomDialogFragment by lazy {
        SelectDateBottomDialogFragment(today.timeInMillis, PlanEndDateCallback(this), today.timeInMillis, maxDate.timeInMillis)
    }

    private val selectActualStartDateDialogFragment: SelectDateBottomDialogFragment by lazy {
        SelectDateBottomDialogFragment(today.timeInMillis, ActualStartDateCallback(this), today.timeInMillis, maxDate.timeInMillis)
    }

    private val selectActualEndDateDialogFragment: SelectDateBottomDialogFragment by lazy {
        SelectDateBottomDialogFragment(today.timeInMillis, ActualEndDateCallback(this), today.timeInMillis, maxDate.timeInMillis)
    }

    /**
     * Looked up once from projectId and cached. It may be null, in which case the area row passes
     * null as the group's area when it starts the area selection.
     */
    private val issueGroup: CollaborationIssueGroup? by lazy { issueGroupService.getIssueGroup(projectId) }

    companion object {
        /**
         * Simple class name, usable as a fragment tag.
         */
        val TAG: String = AddIssueLogFragment::class.java.simpleName

        /** The fragment's view model, for the listener classes of its rows. */
        fun viewModelOf(fragment: AddIssueLogFragment): AddIssueLogViewModel = fragment.viewModel

        private const val EXTRA_KEY_LOG_TYPE = "issue_log_type"

        private const val EXTRA_KEY_PAGE_TITLE = "page_title"

        /**
         * Packs the eight parameters into the arguments bundle under the keys that onViewCreated
         * reads back. The two named constants and the literal keys read there must stay equal:
         * EXTRA_KEY_LOG_TYPE matches the "issue_log_type" literal, and EXTRA_KEY_PAGE_TITLE
         * matches "page_title".
         */
        fun newInstance(
            jobClsId: Long,
            groupId: Long,
            projectId: Long,
            issueGroupId: Long,
            issueUuid: String,
            logType: Int,
            issueFieldType: Int,
            pageTitle: String
        ) = AddIssueLogFragment().apply {
            arguments = bundleOf(
                "job_cls_id" to jobClsId,
                "GROUP_ID" to groupId,
                "PROJECT_ID" to projectId,
                "issue_grp_id" to issueGroupId,
                "ISSUE_UUID" to issueUuid,
                EXTRA_KEY_LOG_TYPE to logType,
                "issue_field_type" to issueFieldType,
                EXTRA_KEY_PAGE_TITLE to pageTitle,
            )
        }
    }

    /**
     * Runs only after validateFields passes. It first gathers every local media md5 into
     * mediaMd5List and saves the media files. It then builds one CollaborationIssueLog per target
     * issue and starts the attachment upload. A second pass over the same sources collects
     * md5/path pairs, and logs, pairs and speech items go to submitIssueLog. Both passes must
     * visit the same media so the md5 list and the path list agree.
     */
    private fun saveIssueLogs(state: AddIssueLogState) {
        // Nullable entries are allowed while collecting. They are dropped by filterNotNull just
        // before the upload call.
        val mediaMd5List = ArrayList<String?>()
        if (state.photoInfoList.isNotEmpty()) {
            for (photoInfo in state.photoInfoList) {
                mediaMd5List.add(photoInfo.md5)
                // Media type 1 entries carry a second file, the thumbnail, so both md5s are
                // recorded. For example, two entries of another type plus one of type 1 add four
                // md5s to the list.
                if (photoInfo.mediaType == 1) {
                    mediaMd5List.add(photoInfo.thumbnailMd5)
                }
            }
            // The main photo files are saved only when the list is non-empty. The custom picture
            // maps below make one save call per field instead.
            AddIssueSyncManager.savePhotoFiles(state.photoInfoList)
        }

        // Each custom picture field is treated like the main photos, including the thumbnail rule.
        // The map key is the field key and is not needed here.
        state.customPictureInfo.forEach { (_, photos) ->
            photos.forEach {
                mediaMd5List.add(it.md5)
                if (it.mediaType == 1) {
                    mediaMd5List.add(it.thumbnailMd5)
                }
            }
            AddIssueSyncManager.savePhotoFiles(photos)
        }
        // A field whose file list is null is skipped. Documents have no thumbnail, so only each
        // file's own md5 is added.
        state.customFileInfo.forEach { (_, files) ->
            files ?: return@forEach
            mediaMd5List.addAll(files.map { it.md5 })
            AddIssueSyncManager.saveDocumentFiles(files)
        }
        // Signatures from all signature fields are saved together in one call. A field without a
        // signature contributes nothing, and with no signatures at all the call receives an empty
        // list.
        val signatureList = mutableListOf<PhotoInfo>()
        state.customSignatureInfo.forEach { (_, signature) ->
            signature?.let {
                mediaMd5List.add(it.md5)
                signatureList.add(signature)
            }
        }
        AddIssueSyncManager.savePhotoFiles(signatureList)
        // Only check item sections of item type 2 carry media here. Within them, photos and mark
        // attachments with an empty url count as not yet uploaded. Entries that already have a url
        // are left out of both the md5 list and the saved files.
        state.checkItemSectionList?.forEach { entity ->
            if (entity.itemType == 2) {
                entity.checkItemEntity?.let { item ->
                    val unUploadPhotos = item.photoInfoList?.filter { TextUtils.isEmpty(it.url) }

                    val unUploadMarkAttachs = item.markAttachMd5s?.filter { TextUtils.isEmpty(it.url) }
                    if (!ListUtil.isEmpty(unUploadPhotos)) {
                        unUploadPhotos?.forEach { photoInfo ->
                            mediaMd5List.add(photoInfo.md5)
                            if (photoInfo.mediaType == 1) {
                                mediaMd5List.add(photoInfo.thumbnailMd5)
                            }
                        }
                        AddIssueSyncManager.savePhotoFiles(unUploadPhotos!!)
                    }
                    if (!ListUtil.isEmpty(unUploadMarkAttachs)) {
                        unUploadMarkAttachs?.forEach { photoInfo ->
                            mediaMd5List.add(photoInfo.md5)
                            if (photoInfo.mediaType == 1) {
                                mediaMd5List.add(photoInfo.thumbnailMd5)
                            }
                        }
                        AddIssueSyncManager.savePhotoFiles(unUploadMarkAttachs!!)
                    }


                }
            }
        }
        // The first entry is the current issue, followed by any issues picked in the lot list, and
        // one log is built for each. For example, the current issue plus two lot picks gives three
        // logs with the same field values, each with its own uuid.
        val issueUuidList = mutableListOf<String?>()
        issueUuidList.add(issueUuid)
        if (state.lotSelectedIssueIdList.size > 0) {
            issueUuidList.addAll(state.lotSelectedIssueIdList)
        }
        val issueLogList = mutableListOf<CollaborationIssueLog>()
        issueUuidList.forEach { issueUuid ->
            val addIssueLog = CollaborationIssueLog().apply {
                uuid = StringUtils.generateUuid()
                group_id = groupId
                job_cls_id = jobClsId
                project_id = projectId
                issue_grp_id = issueGroupId
                this.issue_uuid = issueUuid
                record_time = TimeUtils.currentTimeMillis()
                // The recorder is the signed-in user from UserSession, read once for each log.
                recorder_id = UserSession.getInstance().getUserId()
                recorder_name = UserSession.getInstance().getDisplayName()
                create_at = System.currentTimeMillis()
                typ = issueLogType
                audit_result = state.auditResult ?: 0
                inspection_result = state.inspectionResult ?: 0
                // With no area chosen, area_id becomes 0. A null result from getAreaWithDrawing
                // gives an empty drawing_md5.
                area_id = state.areaId ?: 0
                drawing_md5 = SelectHelper.getAreaWithDrawing(state.areaId)?.drawing_md5 ?: ""
                pos_x = state.posX ?: 0
                pos_y = state.posY ?: 0
                desc = state.desc ?: ""
                // Null rather than an empty string when there are no main photos. Each entry here
                // is a video's thumbnail md5, else the photo's md5.
                attachment_md5s = if (state.photoInfoList.isNotEmpty()) TextUtils.join(",", state.photoInfoList.map { it.thumbnailMd5 ?: it.md5 }) else null
                // Like attachment_md5s, this is null rather than an empty list when there are no
                // main photos. Each entry comes from toMediaMd5 on the photo, one per photo in
                // list order.
                media_md5_list = if (state.photoInfoList.isNotEmpty()) state.photoInfoList.map { it.toMediaMd5() }.toMutableList() else null
                // Keys of every section that has a check item, joined by commas. Sections keyed
                // "k1" and "k2" plus one without an entity give "k1,k2". A null section list
                // leaves the field null, and an empty list gives an empty string.
                check_item_keys = state.checkItemSectionList?.mapNotNull { it.checkItemEntity?.key }.let { if (it != null) TextUtils.join(",", it) else null }
                // Built from the same sections through toCheckItemInfo. Sections without an entity
                // are dropped, and the field is null when the section list itself is null.
                check_item_info = state.checkItemSectionList?.mapNotNull { it.checkItemEntity?.toCheckItemInfo() }?.toMutableList()
                stage = state.stage ?: 0
                extra_str_1 = state.extraStr1
                extra_str_2 = state.extraStr2
                extra_str_3 = state.extraStr3
                // Empty text and null both give 0.0, and text such as "12.5" is parsed to 12.5.
                // The same rule is applied to all three extra numbers.
                extra_num_1 = state.extraNum1?.let { if (it.isNotEmpty()) it.toDouble() else null } ?: 0.0
                extra_num_2 = state.extraNum2?.let { if (it.isNotEmpty()) it.toDouble() else null } ?: 0.0
                extra_num_3 = state.extraNum3?.let { if (it.isNotEmpty()) it.toDouble() else null } ?: 0.0
                // Custom field values are assembled by the view model from the same state snapshot
                // used for the rest of this log.
                custom_field_info = viewModel.buildCustomFieldMapInfoList(state)
                // Actual start and end times are held in the state in milliseconds and stored on
                // the log in seconds. An unset time becomes 0.
                c_actual_start_time = state.cActualStartTime?.let { TimeUtils.millisToSeconds(it) } ?: 0L
                c_actual_end_time = state.cActualEndTime?.let { TimeUtils.millisToSeconds(it) } ?: 0L
                upload_flag = 1
                panorama_url = state.panoramaUrl

            }
            issueLogList.add(addIssueLog)
        }
        issueLogService.deleteLogs(issueLogList)
        // The attachment upload is started with every collected md5, nulls removed, before the log
        // itself is submitted.
        AddIssueSyncManager.uploadAttachments(mediaMd5List.filterNotNull(), jobClsId, projectId)

        //提交问题流
        val filePathList = mutableListOf<Pair<String?, String?>>()
        // Second pass over the main photos, now as md5/path pairs. Type 1 entries again add a
        // thumbnail pair, matching the md5 list built above.
        state.photoInfoList.forEach { photoInfo ->
            filePathList.add(Pair(photoInfo.md5, photoInfo.path))
            if (photoInfo.mediaType == 1) {
                filePathList.add(Pair(photoInfo.thumbnailMd5, photoInfo.thumbnailPath))
            }
        }
        // This pass checks for empty picture lists explicitly, but both passes add nothing for an
        // empty list.
        state.customPictureInfo.forEach { (_, photos) ->
            if (!ListUtil.isEmpty(photos)) {
                photos.forEach {
                    filePathList.add(Pair(it.md5, it.path))
                    if (it.mediaType == 1) {
                        filePathList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
                    }
                }
            }

        }
        // Custom document files add one pair each. Null or empty lists are skipped.
        state.customFileInfo.forEach { (_, files) ->
            if (!ListUtil.isEmpty(files)) {
                files?.forEach {
                    filePathList.add(Pair(it.md5, it.path))
                }
            }

        }

        // Each present signature adds its md5 and path. Fields without a signature add nothing.
        state.customSignatureInfo.forEach { (_, signature) ->
            signature?.let {
                filePathList.add(Pair(signature.md5, signature.path))
            }

        }
        // Uses the same filter as the first pass: only item type 2 sections, and only media
        // without a url.
        state.checkItemSectionList?.forEach { entity ->
            if (entity.itemType == 2) {
                entity.checkItemEntity?.let { item ->
                    val unUploadPhotos = item.photoInfoList?.filter { TextUtils.isEmpty(it.url) }
                    val unUploadMarkAttachs = item.markAttachMd5s?.filter { TextUtils.isEmpty(it.url) }
                    if (!ListUtil.isEmpty(unUploadPhotos)) {
                        unUploadPhotos?.forEach { photoInfo ->
                            filePathList.add(Pair(photoInfo.md5, photoInfo.path))
                            if (photoInfo.mediaType == 1) {
                                filePathList.add(Pair(photoInfo.thumbnailMd5, photoInfo.thumbnailPath))
                            }
                        }
                    }
                    if (!ListUtil.isEmpty(unUploadMarkAttachs)) {
                        unUploadMarkAttachs?.forEach { photoInfo ->
                            filePathList.add(Pair(photoInfo.md5, photoInfo.path))
                            if (photoInfo.mediaType == 1) {
                                filePathList.add(Pair(photoInfo.thumbnailMd5, photoInfo.thumbnailPath))
                            }
                        }
                    }
                }
            }
        }
        // The item list is built from the same issueUuidList, so the logs and items cover the same
        // issues.
        // Only files with both an md5 and a path are uploaded.
        val pairs = filePathList.filter { it.first != null && it.second != null }.map { Pair(it.first!!, it.second!!) }
        // The speech items are built and saved before submitting. submitIssueLog then either sends
        // everything or, when there is no network, closes the screen.
        submitIssueLog(issueLogList, pairs, buildItemList(state, issueUuidList.filterNotNull()))

    }

    /**
     * Called from the submit button with the current state. Fields are checked in the order of
     * issue_fields. The first failure shows a toast naming the field's custom_name and returns, so
     * saveIssueLogs runs only when every field passes. A repeated tap within ClickFilter's window
     * returns at once.
     */
    private fun validateFields(state: AddIssueLogState) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // map is used here only to loop and its result is discarded. Because map is inline, each
        // return inside the lambda leaves validateFields itself, not just the current iteration.
        state.issueFieldList?.issue_fields?.map {
            // The main photo field is checked even when it is not must-fill: a matched rule with
            // min_pic_num above 0 also makes it required, and extra.minimum sets a lowest count.
            // With a minimum of 3 and two photos, the count tip is shown with "3".
            if (it.key == "attachment_md5s") {
                val ruleConfig = viewModel.getMatchedRules(projectId, it.extra, issueUuid)
                val minPicNum = ruleConfig?.style?.min_pic_num ?: 0
                if ((it.isMust_fill_in_value || minPicNum > 0) && state.photoInfoList.isEmpty()) {
                    ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                    return
                }
                val minimum = it.extra?.minimum
                if (minimum != null && state.photoInfoList.size < minimum) {
                    ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_photo_count_min_tip), it.custom_name, minimum.toString()))
                    return
                }
            }
            // The remaining keys are checked only for must-fill fields. For numeric selections
            // such as stage or priority, 0 counts as unset just like null, and time fields treat
            // 0L the same way. Text fields fail only when they are null or empty.
            if (it.isMust_fill_in_value) {
                if (it.key == "audit_result") {
                    if (state.auditResult == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "inspection_result") {
                    if (state.inspectionResult == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "category_key") {
                    if (state.categoryKey.isNullOrEmpty()) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "desc") {
                    if (state.desc.isNullOrEmpty()) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "panorama_url") {
                    if (state.panoramaUrl.isNullOrEmpty()) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "area_id") {
                    // An area id of 0 counts as no area, the same value saveIssueLogs writes when
                    // no area is set.
                    if (state.areaId == null || state.areaId == 0L) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "drawing_md5") {
                    // The drawing field counts as filled once both position coordinates are set.
                    // The drawing itself is not checked here.
                    if (state.posX == null || state.posY == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "manager_id") {
                    if (state.managerInfo == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "auditor_ids") {
                    if (state.auditInfo == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "recipient_ids") {
                    if (state.recipientInfo == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "plan_start_time") {
                    if (state.planStartTime == null || state.planStartTime == 0L) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "plan_end_time") {
                    if (state.planEndTime == null || state.planEndTime == 0L) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "c_actual_start_time") {
                    if (state.cActualStartTime == null || state.cActualStartTime == 0L) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "c_actual_end_time") {
                    if (state.cActualEndTime == null || state.cActualEndTime == 0L) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "stage") {
                    if (state.stage == null || state.stage == 0) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "priority") {
                    if (state.priority == null || state.priority == 0) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "significance") {
                    if (state.significance == null || state.significance == 0) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "order_of_severity") {
                    if (state.orderOfSeverity == null || state.orderOfSeverity == 0) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "manage_party") {
                    if (state.manageParty.isNullOrEmpty()) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "fines") {
                    // Fines, people count, amounts and the extra numbers fail only when null. An
                    // empty string set by an editor passes this check.
                    if (state.fines == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "num_of_people") {
                    if (state.numOfPeople == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "amounts") {
                    if (state.amounts == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "extra_str_1") {
                    if (state.extraStr1.isNullOrEmpty()) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "extra_str_2") {
                    if (state.extraStr2.isNullOrEmpty()) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "extra_str_3") {
                    if (state.extraStr3.isNullOrEmpty()) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "extra_num_1") {
                    if (state.extraNum1 == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "extra_num_2") {
                    if (state.extraNum2 == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "extra_num_3") {
                    if (state.extraNum3 == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("text_")) {
                    if (TextUtils.isEmpty(state.customTextInfo[it.key])) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("number_")) {
                    if (TextUtils.isEmpty(state.customNumberInfo[it.key])) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("radio_")) {
                    if (state.customRadioInfo[it.key] == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("checkbox_")) {
                    if (ListUtil.isEmpty(state.customCheckboxInfo[it.key])) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("attachment_")) {
                    if (ListUtil.isEmpty(state.customFileInfo[it.key])) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("datetime_")) {
                    // Datetime fields, like percent fields below, are only required while
                    // isFieldVisible reports them shown for the current category. createController
                    // leaves hidden ones out using the same check.
                    if (viewModel.isFieldVisible(it, state.categoryKey) && state.customDateInfo[it.key] == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("picture_")) {
                    if (ListUtil.isEmpty(state.customPictureInfo[it.key])) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                    val minimum = it.extra?.minimum
                    // Reached only after the list was found non-empty, so there is a list to
                    // count. With a minimum of 2 and one picture, the count tip is shown with "2".
                    if (minimum != null && state.customPictureInfo[it.key]?.size!! < minimum) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_photo_count_min_tip), it.custom_name, minimum.toString()))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("personnel_")) {
                    // A personnel field passes once any pair is stored for its key, without
                    // looking at the ids inside.
                    if (state.customPersonInfo[it.key] == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("percent_")) {
                    if (viewModel.isFieldVisible(it, state.categoryKey) && TextUtils.isEmpty(state.customPercentInfo[it.key])) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("signature_")) {
                    if (state.customSignatureInfo[it.key] == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                }
            }
            // check_item_info is validated whether or not it is must-fill. The flag is passed on
            // so getCheckItemErrorTip decides how strict to be.
            if (it.key == "check_item_info") {
                val checkItemTipText = viewModel.getCheckItemErrorTip(requireContext(), state.checkItemSectionList, it.custom_name, it.isMust_fill_in_value)
                // An empty tip from getCheckItemErrorTip means the sections passed. Any other text is
                // shown as the toast and stops the save.
                if (!TextUtils.isEmpty(checkItemTipText)) {
                    ToastUtils.showToast(context, checkItemTipText)
                    return
                }
            }
        }
        // Reached only when no check above returned.
        saveIssueLogs(state)
    }

    private var selectedUserIds: String? = null

    private var selectedUserNames: String? = null

    /**
     * The MvRx view model holding AddIssueLogState. It is internal so the listener classes used by
     * the rows can reach it, also through viewModelOf.
     */
    internal val viewModel: AddIssueLogViewModel by fragmentViewModel()

    /** The record type a check item editor was opened for (3 text, 4 number), read back with its result. */
    internal var editCheckItemType = 0

    private val bizKey: String by lazy { arguments?.getString("BIZ_KEY") ?: "" }

    /**
     * Reads the launch arguments back into the fields before anything uses them, because loadData,
     * the lazy issueGroup and every row listener read these values. Each argument falls back to
     * the matching invalid-number default, or to an empty string for the title and issue uuid.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jobClsId = arguments?.getLong("job_cls_id", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        groupId = arguments?.getLong("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        projectId = arguments?.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        issueGroupId = arguments?.getLong("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        issueLogType = arguments?.getInt("issue_log_type", DefaultValues.INTEGER_INVALID_NUMBER.toInt())
            ?: DefaultValues.INTEGER_INVALID_NUMBER.toInt()
        issueFieldType = arguments?.getInt("issue_field_type", DefaultValues.INTEGER_INVALID_NUMBER.toInt())
            ?: DefaultValues.INTEGER_INVALID_NUMBER.toInt()
        descriptionText = arguments?.getString("page_title") ?: ""
        issueUuid = arguments?.getString("ISSUE_UUID") ?: ""
        // The title is shown right away, before any field data is loaded.
        setPageTitle(descriptionText)

        // The submit button is added before loadData is called. Tapping it early validates
        // whatever state exists at that moment.
        initBottomLayout()

        // loadData receives every launch value. createController adds no field rows until
        // state.issueFieldList is set, so the form stays empty until loading fills it.
        viewModel.loadData(this, jobClsId, groupId, issueGroupId, projectId, issueUuid, issueLogType, issueFieldType)
        viewModel.initCategoryDesc(issueUuid)
        userViewModel.loadUserList(requireActivity(), projectId)
    }

    /**
     * Inflates the shared bottom button layout with no parent, relabels it as submit, and hands it
     * to addContentView. The click reads the latest state through withState and runs
     * validateFields on it, so the newest edits are the ones validated.
     */
    private fun initBottomLayout() {
        val saveLayout = LayoutInflater.from(context).inflate(R.layout.layout_bottom_btn, null)
        saveLayout.findViewById<Button>(R.id.btn_bottom).apply {
            setText(R.string.submit)
            setOnClickListener {
                withState(viewModel) { state -> validateFields(state) }
            }
        }
        addContentView(saveLayout)
    }

    /**
     * Builds speech items for the given issues from the main photos and the description, using an
     * empty string for a null description. It saves them and returns the same list for
     * submitIssueLog.
     */
    private fun buildItemList(state: AddIssueLogState, issueUuidList: List<String>): List<IssueSpeechInfo> {
        val speechList = IssueSpeechHelper.buildSpeechInfos(60, state.photoInfoList, state.desc ?: "", issueUuidList)
        IssueSpeechHelper.saveSpeechInfos(speechList)
        return speechList
    }

    // Copies the picked file into the upload directory under a new md5 name and emits its info
    private fun copyToUploadDir(path: String, type: Int, emitter: SingleEmitter<DocumentFileInfo>) {
        // The key is a fresh uuid, not a digest of the file. It is stored in the md5 field and
        // also prefixed to the file name, so two picks of the same file get separate copies.
        val md5 = StringUtils.generateUuid()
        // Keeps the part after the last slash: "/a/b/report.pdf" gives "report.pdf". A path with
        // no slash keeps the whole path, since lastIndexOf returns -1 and adding 1 gives index 0.
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        val targetPath = "$uploadDirPath/${md5}_$fileName"
        FileUtil.copyFile(path, targetPath)
        val info = DocumentFileInfo()
        info.setFile_name(fileName)
        info.setType(type)
        info.setMd5(md5)
        info.setPath(targetPath)
        // The key-to-path link is registered with the view model before the result is emitted. Any
        // exception thrown while copying escapes into Single.create and reaches the subscriber's
        // error branch, which shows a toast.
        viewModel.saveFileResource(md5, targetPath)
        emitter.onSuccess(info)
    }

    /**
     * Takes the logs, md5/path pairs and speech items built by saveIssueLogs. With no network it
     * sends nothing: it finishes the activity with result code 11 and shows the no-network dialog.
     * Otherwise it shows the loading dialog and calls addIssue, and the callback dismisses the
     * dialog on both outcomes.
     */
    internal fun submitIssueLog(issueLogList: List<CollaborationIssueLog>, filePathList: List<Pair<String, String>>, speechList: List<IssueSpeechInfo>) {
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            activity?.apply {
                setResult(11)
                finish()
            }
            DialogUtils.showNoNetworkDialog(requireContext())
            return
        }
        LoadingDialogManager.getInstance().showLoading(context)
        viewModel.addIssue(this, issueGroupId, jobClsId, projectId, issueLogType, issueLogList, filePathList, speechList, object : AddIssueLogViewModel.Callback2 {
            override fun onError(portKey: String, bizException: BizException) {
                // On error, the exception dialog is given an UploadConfirmListener holding this
                // fragment and the same three lists, so that listener has this submission's data
                // when the user answers.
                BizExceptions.showExceptionDialog(activity,
                        bizException,
                        true,
                        false,
                        UploadConfirmListener(this@AddIssueLogFragment, issueLogList, filePathList, speechList))
                LoadingDialogManager.getInstance().dismiss()
            }

            // On success a toast is shown and the activity finishes with result code 11, the same
            // code used on the offline path.
            override fun onSuccess() {
                ToastUtils.showToast(context, resources.getString(R.string.collaboration_issue_log_add_success))
                LoadingDialogManager.getInstance().dismiss()
                activity?.apply {
                    setResult(11)
                    finish()
                }
            }
        })
    }

    // Returns true when the form holds any entered or changed data
    fun checkModifyData(): Boolean {
        return withState(viewModel) {
            // Starts as modified and becomes unmodified only when every checked value is empty.
            // With no area, priority or plan times, no check item with a non-zero result, no
            // people, no area id, an empty description, no actual times and no photos, it returns
            // false. Setting just a priority makes it true.
            var modified = true
            if (it.area == null && it.priority == null &&
                it.planStartTime == null && it.planEndTime == null
            ) {
                // A section whose checkItemEntity is null also counts as changed, because a null
                // result is not equal to 0.
                val changedSection = it.checkItemSectionList?.firstOrNull { section ->
                    section.checkItemEntity?.result != 0
                }
                // Custom fields, stage, severity, significance and the extra fields are not looked
                // at here, so edits made only there leave the result false.
                if (changedSection == null && it.managerInfo == null && it.auditInfo == null &&
                    it.recipientInfo == null && it.areaId == null && TextUtils.isEmpty(it.desc) &&
                    it.cActualStartTime == null && it.cActualEndTime == null &&
                    ListUtil.isEmpty(it.photoInfoList)
                ) {
                    modified = false
                }
            }
            modified
        }
    }

    /**
     * Rebuilds every row from the state each time it changes. Linked-log rows come first, then one
     * or more rows for each entry of issue_fields in the given order, then the lot list. A key
     * that matches no branch adds no row.
     */
    override fun createController(): MvRxEpoxyController {
        return simpleController(viewModel) { state ->
            // Read-only rows showing the fields of linked issue logs
            state.issueFieldList?.link_info?.forEach { linkInfo ->
                val tempIssueFieldType = linkInfo.issue_field_typ
                val tempFieldKeys = linkInfo.field_keys
                val tempIssueLogType = linkInfo.log_typ
                // For each link, the field list of the linked field type is loaded, and the first
                // log of the linked log type on this issue is read. If either is missing, the link
                // adds nothing. Only the listed field_keys found in that field list get a row.
                val extraFieldList = viewModel.getIssueFieldList(jobClsId, groupId, tempIssueFieldType)
                extraFieldList?.let { extraList ->
                    val issueLog = viewModel.getIssueLogsByType(issueUuid, tempIssueLogType).getOrNull(0)
                    issueLog?.let {log ->
                        tempFieldKeys.forEach { fieldKey ->
                            val extraField = extraList.issue_fields?.firstOrNull { it.key == fieldKey}
                            extraField?.let { field ->
                                when (field.key) {
                                    "desc" -> {
                                        add(BasicIssueEditTextRowModel().apply {
                                            // Linked rows use a "link_log_" prefix on their ids
                                            // because the editable row for the same key uses the
                                            // bare key, and Epoxy needs distinct model ids within
                                            // one build.
                                            id("link_log_${field.key}")
                                            isKeyRequired(false)
                                            title(field.custom_name)
                                            resultText(log.desc)
                                            clickable(false)
                                        })
                                    }
                                    "c_actual_end_time" -> {
                                        add(BasicIssueItemViewModel().apply {
                                            id("link_log_${field.key}")
                                            isKeyRequired(false)
                                            enabled(false)
                                            title(field.custom_name)
                                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                                            // The linked actual end time is shown as the stored
                                            // new_content text for that key in extra_info_v2,
                                            // without formatting it again here.
                                            resultText(log.extra_info_v2?.firstOrNull { it.key ==  field.key}?.new_content)
                                            clickable(false)
                                        })
                                    }
                                    "attachment_md5s" -> {
                                        // A linked log without media urls adds no photo row. Each
                                        // url is turned into a PhotoInfo for display only.
                                        log.media_url_list?.let { _ ->
                                            val photoInfos = ArrayList<PhotoInfo>()
                                            log.media_url_list?.forEach { url ->
                                                photoInfos.add(url.urlToPhotoInfo())
                                            }
                                            add(BasicAddPhotoRowModel().apply {
                                                key("link_log_${field.key}")
                                                keyRequired(false)
                                                nameTitle(field.custom_name)
                                                config(PlayerSettings().apply {
                                                    muted = false
                                                    hideDelay = 50
                                                })
                                                cameraFeature(3)
                                                moduleLocalName("collaboration")
                                                resourceType(1)
                                                resourceBizType(1)
                                                photoInfos(photoInfos)
                                                projectId(projectId)
                                            })
                                        }
                                    }
                                    else -> {
                                        // Linked custom attachments are parsed from the JSON kept
                                        // in extra_info_v2 and shown with adding and deleting
                                        // turned off. Other linked keys add no row.
                                        if (field.isCustom_field && field.key.startsWith("attachment_")) {
                                            val rawList = log.extra_info_v2?.firstOrNull { it.key ==  field.key}?.new_content
                                            add(BasicAddFileRowModel().apply {
                                                id("link_log_${field.key}")
                                                isKeyRequired(false)
                                                nameTitle(field.custom_name)
                                                enableAdd(false)
                                                canDelete(false)
                                                listener(FileRowListener(this@AddIssueLogFragment))
                                                fileList(Gson().fromJson(rawList, FileListTypeToken().type))
                                            })
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Each field key picks its row type. Most rows take isMust_fill_in_value as their
            // required marker, and their listeners capture this build's state and issueField.
            state.issueFieldList?.issue_fields?.forEach { issueField ->
                when (issueField.key) {
                    "audit_result" -> {
                        // Select rows show the current numeric choice through setBackgroundColor
                        // and report picks through a listener object holding this fragment. Each
                        // select key has its own option list from CollaborationIssueHelper and its
                        // own listener class.
                        add(BasicSelectItemRowModel().apply {
                            id(issueField.key)
                            setHint(issueField.custom_name)
                            setChecked(issueField.isMust_fill_in_value)
                            setSelectedItems(CollaborationIssueHelper.getAuditResultItems(requireContext()))
                            setBackgroundColor(state.auditResult)
                            setEnabled(true)
                            setListener(SelectItemListenerB(this@AddIssueLogFragment))
                        })
                    }
                    "inspection_result" -> {
                        add(BasicSelectItemRowModel().apply {
                            id(issueField.key)
                            setHint(issueField.custom_name)
                            setChecked(issueField.isMust_fill_in_value)
                            setSelectedItems(CollaborationIssueHelper.getAuditResultOptions(requireContext()))
                            setBackgroundColor(state.inspectionResult)
                            setEnabled(true)
                            setListener(SelectItemListenerE(this@AddIssueLogFragment))
                        })
                    }
                    "check_item_info" -> {
                        // The check item row is added only once sections exist, followed by a 14
                        // dp spacer. Its listener is given this build's state.
                        state.checkItemSectionList?.let {
                            add(IssueCheckItemRowModel().apply {
                                key("check_item")
                                keyRequired(issueField.isMust_fill_in_value)
                                checkItemSectionList(state.checkItemSectionList)
                                nameTitle(issueField.custom_name)
                                config(PlayerSettings().apply {
                                    muted = true
                                    hideDelay = 50
                                    retryCount = 100
                                })
                                showAlbum(!issueField.isOnly_photograph_value)
                                spanCount(5)
                                cameraFeature(3)
                                moduleLocalName("collaboration")
                                clickable(true)
                                resourceType(1)
                                resourceBizType(1)
                                projectId(projectId)
                                onSelectListener(AddIssueLogCheckItemRowListener(this@AddIssueLogFragment, state))
                            })
                            add(BasicSpaceModel().apply {
                                id("space_${issueField.key}")
                                heightInDp(14f)
                            })
                        }
                    }
                    "category_desc" -> {
                        // The category description row appears only when sections exist and the
                        // description text is not empty.
                        if (state.checkItemSectionList != null) {
                            if (!TextUtils.isEmpty(state.categoryDesc)) {
                                add(CategoryDescItemRowModel().apply {
                                    id("category_desc")
                                    desc(state.categoryDesc)
                                    title(issueField.custom_name)
                                })
                            }
                        }
                    }
                    "desc" -> {
                        // Tapping opens EditIssueFieldActivity with the field key, name, required
                        // flag, a per-field number and the current text. The request code 4
                        // handler in onActivityResult writes results back by matching the returned
                        // key against these same keys.
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            title(issueField.custom_name)
                            resultText(state.desc)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                            recognizeAudioTextEnable(true)
                            // Recognized speech goes to DescTextListener. manage_party and the
                            // three extra text fields follow the same pattern, each with its own
                            // listener class.
                            onAudioRecognizedListener(DescTextListener(this@AddIssueLogFragment))
                        })
                    }
                    "panorama_url" -> {
                        add(BasicPanoramaRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            text(issueField.custom_name)
                            resultText(state.panoramaUrl)
                            clickable(true)
                            enabled(true)
                            // Taps on the description and on the title both open the same editor.
                            // Tapping the text instead opens the stored url in the jsbridge web
                            // view with a progress bar.
                            onDescription { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    (model as BasicPanoramaRowModel).resultText
                                )
                            }
                            onTitle { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    (model as BasicPanoramaRowModel).resultText
                                )
                            }
                            onClickText { model, _, _, _ ->
                                val extra = Bundle()
                                extra.putString("COMMON_URL", (model as BasicPanoramaRowModel).resultText)
                                extra.putBoolean("SHOW_PROGRESS", true)
                                ARouter.getInstance()
                                    .build("/publicui/activity/jsbridge_webview")
                                    .with(extra)
                                    .navigation(context)
                            }
                        })
                    }
                    "attachment_md5s" -> {
                        // A matched rule for this project, field extra and issue can hide the
                        // photo row, or make it required through min_pic_num. validateFields
                        // applies the same min_pic_num rule before saving.
                        val matchedFilterRules = viewModel.getMatchedRules(projectId, issueField.extra, issueUuid)
                        val isHide = if (matchedFilterRules != null && matchedFilterRules.style != null) matchedFilterRules.style.isHidden else false

                        if (isHide) {
                            // return@forEach skips only this field, so rows for later fields are
                            // still built.
                            return@forEach
                        } else {
                            val key = issueField.key
                            val isRequired =
                                if (matchedFilterRules != null && matchedFilterRules.style != null) issueField.isMust_fill_in_value || matchedFilterRules.style.min_pic_num > 0 else issueField.isMust_fill_in_value

                            add(BasicAddPhotoRowModel().apply {
                                key(key)
                                keyRequired(isRequired)
                                nameTitle(issueField.custom_name)
                                minNum(issueField.extra?.minimum)
                                config(PlayerSettings().apply {
                                    muted = true
                                    hideDelay = 50
                                    retryCount = 100
                                    fullscreen = true
                                })
                                showAlbum(!issueField.isOnly_photograph_value)
                                cameraFeature(3)
                                moduleLocalName("collaboration")
                                resourceType(1)
                                resourceBizType(1)
                                photoInfos(state.photoInfoList)
                                projectId(projectId)
                                onPhotoCountChangeListener(IssuePhotoListListener(this@AddIssueLogFragment))
                                onAudioToTextListener(PhotoRowAudioTextListener(this@AddIssueLogFragment))
                            })
                        }
                    }
                    "area_id" -> {
                        add(BasicIssueItemViewModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            // The area's full name comes from AreaManager. With no area, or no
                            // manager instance, the row shows the not-selected hint.
                            resultText(state.areaId?.let { AreaManager.getInstance()?.getAreaFullName(it) })
                            listener {
                                // The area selection starts with the current area preselected, and
                                // with the category key and the issue group's area as extra
                                // inputs. fieldKey is set after launching so the result handlers
                                // know which row asked.
                                SelectHelper.startSelectArea(
                                    requireActivity(),
                                    false,
                                    jobClsId,
                                    groupId,
                                    projectId,
                                    true,
                                    state.areaId?.let { listOf(it) },
                                    state.categoryKey,
                                    issueGroup?.area_id?.toString()
                                )
                                fieldKey = issueField.key
                            }
                        })
                    }
                    "drawing_md5" -> {
                        add(BasicIssueItemViewModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            // Only the fact that a position exists is shown, not its coordinates,
                            // and posX alone decides this text.
                            if (state.posX != null) {
                                resultText(resources.getString(R.string.collaboration_issue_area_already_set_position))
                            }
                            clickable(true)
                            listener {
                                // The plan view needs the drawing that comes with the chosen area.
                                // Without one, a toast asks the user to pick an area first.
                                if (!state.drawingMD5.isNullOrEmpty()) {
                                    PlanActivity.start(
                                        requireActivity(),
                                        true,
                                        projectId,
                                        state.drawingMD5,
                                        state.areaId,
                                        state.posX,
                                        state.posY
                                    )
                                } else {
                                    ToastUtils.showToast(context, resources.getString(R.string.collaboration_select_area_empty))
                                }
                                fieldKey = issueField.key
                            }
                        })
                    }
                    "manager_id" -> {
                        add(IssuePersonItemViewModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            isLastItem(false)
                            title(issueField.custom_name)
                            itemList(state.managerInfo)
                            clickable(true)
                            // The manager picker is started from the latest state through
                            // withState and SelectPersonLambda, not from the state captured by
                            // this build. The request code 103 handler sets the manager from a
                            // returned "USER".
                            onSelectListener { _, _, _, _ ->
                                withState(viewModel, SelectPersonLambda(this@AddIssueLogFragment, issueField))
                            }
                        })
                    }
                    "auditor_ids" -> {
                        add(IssuePersonItemViewModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            isLastItem(false)
                            title(issueField.custom_name)
                            itemList(state.auditInfo)
                            clickable(true)
                            // Auditor and recipient pickers receive the ids already shown in the
                            // row, joined by commas, and the field's role_ids with non-numeric
                            // entries dropped: "5", "x", "7" become 5 and 7. The picked users come
                            // back under request code 104 and are routed by fieldKey.
                            onSelectListener { model, _, _, _ ->
                                SelectHelper.startSelectUserByRole(
                                    requireActivity(),
                                    jobClsId,
                                    true,
                                    String.format(resources.getString(R.string.collaboration_issue_select_person_title), issueField.custom_name),
                                    (model as IssuePersonItemViewModel).personList?.joinToString(",") { (it as PersonSection).id.toString() } ?: "",
                                    groupId,
                                    projectId,
                                    state.categoryKey,
                                    issueField.extra?.role_ids?.mapNotNull { it.toLongOrNull() }
                                )
                                fieldKey = issueField.key
                            }
                        })
                        // A note about the audit type follows the auditor row whenever the helper
                        // returns text for this job class.
                        val auditTypeText = CollaborationIssueHelper.getAuditTypeText(requireContext(), jobClsId)
                        if (!TextUtils.isEmpty(auditTypeText)) {
                            add(BasicTextViewModel().apply {
                                id("text_${issueField.key}")
                                title(auditTypeText)
                            })
                        }
                    }
                    "recipient_ids" -> {
                        add(IssuePersonItemViewModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            isLastItem(false)
                            title(issueField.custom_name)
                            itemList(state.recipientInfo)
                            clickable(true)
                            onSelectListener { model, _, _, _ ->
                                SelectHelper.startSelectUserByRole(
                                    requireActivity(),
                                    jobClsId,
                                    true,
                                    String.format(resources.getString(R.string.collaboration_issue_select_person_title), issueField.custom_name),
                                    (model as IssuePersonItemViewModel).personList?.joinToString(",") { (it as PersonSection).id.toString() } ?: "",
                                    groupId,
                                    projectId,
                                    state.categoryKey,
                                    issueField.extra?.role_ids?.mapNotNull { it.toLongOrNull() }
                                )
                                fieldKey = issueField.key
                            }
                        })
                    }
                    "plan_start_time" -> {
                        add(BasicIssueItemViewModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            // A plan start of 0 or less shows the not-selected hint, matching
                            // validateFields, which treats 0 as unset. The other three time rows
                            // use the same rule.
                            if (state.planStartTime != null && state.planStartTime!! > 0L) {
                                resultText(TimeUtils.formatDate(state.planStartTime!!))
                            }
                            clickable(true)
                            listener {
                                // This dialog's tag includes the field key, while the other three
                                // date dialogs use the bare class tag.
                                selectPlanStartDateDialogFragment.show(parentFragmentManager, SelectDateBottomDialogFragment.classTag + issueField.key)
                            }
                        })
                    }
                    "plan_end_time" -> {
                        add(BasicIssueItemViewModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            if (state.planEndTime != null && state.planEndTime!! > 0L) {
                                resultText(TimeUtils.formatDate(state.planEndTime!!))
                            }
                            clickable(true)
                            listener {
                                selectPlanEndDateDialogFragment.show(parentFragmentManager, SelectDateBottomDialogFragment.classTag)
                            }
                        })
                    }
                    "c_actual_start_time" -> {
                        add(BasicIssueItemViewModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            if (state.cActualStartTime != null && state.cActualStartTime!! > 0L) {
                                resultText(TimeUtils.formatDate(state.cActualStartTime!!))
                            }
                            clickable(true)
                            listener {
                                selectActualStartDateDialogFragment.show(parentFragmentManager, SelectDateBottomDialogFragment.classTag)
                            }
                        })
                    }
                    "c_actual_end_time" -> {
                        add(BasicIssueItemViewModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            if (state.cActualEndTime != null && state.cActualEndTime!! > 0L) {
                                resultText(TimeUtils.formatDate(state.cActualEndTime!!))
                            }
                            clickable(true)
                            listener {
                                selectActualEndDateDialogFragment.show(parentFragmentManager, SelectDateBottomDialogFragment.classTag)
                            }
                        })
                    }
                    "stage" -> {
                        add(BasicSelectItemRowModel().apply {
                            id(issueField.key)
                            setHint(issueField.custom_name)
                            setChecked(issueField.isMust_fill_in_value)
                            setSelectedItems(CollaborationIssueHelper.getStageOptions(requireContext()))
                            setBackgroundColor(state.stage)
                            setEnabled(true)
                            setListener(SelectItemListenerC(this@AddIssueLogFragment))
                        })
                    }
                    "priority" -> {
                        add(BasicSelectItemRowModel().apply {
                            id(issueField.key)
                            setHint(issueField.custom_name)
                            setChecked(issueField.isMust_fill_in_value)
                            setSelectedItems(CollaborationIssueHelper.getPriorityOptions(requireContext()))
                            setBackgroundColor(state.priority)
                            setEnabled(true)
                            setListener(SelectItemListenerD(this@AddIssueLogFragment))
                        })
                    }
                    "significance" -> {
                        add(BasicSelectItemRowModel().apply {
                            id(issueField.key)
                            setHint(issueField.custom_name)
                            setChecked(issueField.isMust_fill_in_value)
                            setSelectedItems(CollaborationIssueHelper.getPriorityOptionsAlt(requireContext()))
                            setBackgroundColor(state.significance)
                            setEnabled(true)
                            setListener(SelectItemListenerF(this@AddIssueLogFragment))
                        })
                    }
                    "order_of_severity" -> {
                        add(BasicSelectItemRowModel().apply {
                            id(issueField.key)
                            setHint(issueField.custom_name)
                            setChecked(issueField.isMust_fill_in_value)
                            setSelectedItems(CollaborationIssueHelper.getSeverityOptions(requireContext()))
                            setBackgroundColor(state.orderOfSeverity)
                            setEnabled(true)
                            setListener(SelectItemListenerG(this@AddIssueLogFragment))
                        })
                    }
                    "manage_party" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            resultText(state.manageParty)
                            title(issueField.custom_name)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                            recognizeAudioTextEnable(true)
                            onAudioRecognizedListener(TextInputListener(this@AddIssueLogFragment))
                        })
                    }
                    "fines" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            // Fines, people count, amounts and the three extra numbers open the
                            // same editor with a different per-field number, and they have no
                            // speech input.
                            resultText(state.fines)
                            title(issueField.custom_name)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    120,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                        })
                    }
                    "num_of_people" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            resultText(state.numOfPeople)
                            title(issueField.custom_name)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    110,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                        })
                    }
                    "amounts" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            title(issueField.custom_name)
                            resultText(state.amounts)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    120,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                        })
                    }
                    "extra_str_1" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            title(issueField.custom_name)
                            resultText(state.extraStr1)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                            recognizeAudioTextEnable(true)
                            onAudioRecognizedListener(ExtraStr1TextListener(this@AddIssueLogFragment))
                        })
                    }
                    "extra_str_2" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            resultText(state.extraStr2)
                            title(issueField.custom_name)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                            recognizeAudioTextEnable(true)
                            onAudioRecognizedListener(ExtraStr2TextListener(this@AddIssueLogFragment))
                        })
                    }
                    "extra_str_3" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            title(issueField.custom_name)
                            resultText(state.extraStr3)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                            recognizeAudioTextEnable(true)
                            onAudioRecognizedListener(ExtraStr3TextListener(this@AddIssueLogFragment))
                        })
                    }
                    "extra_num_1" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            title(issueField.custom_name)
                            resultText(state.extraNum1)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    120,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                        })
                    }
                    "extra_num_2" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            resultText(state.extraNum2)
                            title(issueField.custom_name)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    120,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                        })
                    }
                    "extra_num_3" -> {
                        add(BasicIssueEditTextRowModel().apply {
                            id(issueField.key)
                            isKeyRequired(issueField.isMust_fill_in_value)
                            resultText(state.extraNum3)
                            title(issueField.custom_name)
                            clickable(true)
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    120,
                                    (model as BasicIssueEditTextRowModel).resultText
                                )
                            }
                        })
                    }
                    "serial_no" -> {
                        // Serial number is display only. It is added as a disabled row only when
                        // the field's extra asks for it to be displayed.
                        if (issueField.extra.isDisplay) {
                            add(BasicIssueItemViewModel().apply {
                                id(issueField.key)
                                isKeyRequired(issueField.isMust_fill_in_value)
                                title(issueField.custom_name)
                                enabled(false)
                                noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                                resultText(state.serialIdNo)
                                clickable(false)
                            })
                        }
                    }
                    else -> {
                        if (issueField.isCustom_field && issueField.key.startsWith("text_")) {
                            // The matched rule's value is pushed to the view model on every build.
                            // Its style colour, when given, colours the text; otherwise the
                            // default dark text colour is used. The editor is opened with one
                            // extra argument, 2048, that the built-in text fields do not pass.
                            val matchedFilterRules = viewModel.getMatchedRules(projectId, issueField.extra, issueUuid)
                            viewModel.updateCustomText(matchedFilterRules?.value)
                            add(BasicIssueEditTextRowModel().apply {
                                id(issueField.key)
                                isKeyRequired(issueField.isMust_fill_in_value)
                                resultText(state.customTextInfo[issueField.key])
                                val color = if (!TextUtils.isEmpty(matchedFilterRules?.style?.color)) {
                                    Color.parseColor(matchedFilterRules?.style?.color)
                                } else {
                                    resources.getColor(R.color.base_text_black_3)
                                }
                                resultTextColor(color)
                                title(issueField.custom_name)
                                clickable(true)
                                onDescriptionChanged { model, _, _, _ ->
                                    EditIssueFieldActivity.launch(
                                        requireActivity(),
                                        issueField.key,
                                        issueField.custom_name,
                                        issueField.isMust_fill_in_value,
                                        100,
                                        (model as BasicIssueEditTextRowModel).resultText,
                                        2048
                                    )
                                }
                                recognizeAudioTextEnable(true)
                                onAudioRecognizedListener(AudioTextListener(this@AddIssueLogFragment, issueField))
                            })
                        } else if (issueField.isCustom_field && issueField.key.startsWith("number_")) {
                            // Number fields take their colour from the field's own extra style,
                            // not from a matched rule. They stop being clickable when the field is
                            // read-only.
                            val style = issueField.extra.style
                            add(BasicIssueEditTextRowModel().apply {
                                id(issueField.key)
                                isKeyRequired(issueField.isMust_fill_in_value)
                                resultText(state.customNumberInfo[issueField.key])
                                resultTextColor(
                                    if (!TextUtils.isEmpty(style?.color)) Color.parseColor(style?.color)
                                    else resources.getColor(R.color.base_text_black_3)
                                )
                                title(issueField.custom_name)
                                clickable(!issueField.extra.isRead_only)
                                onDescriptionChanged { model, _, _, _ ->
                                    EditIssueFieldActivity.launch(
                                        requireActivity(),
                                        issueField.key,
                                        issueField.custom_name,
                                        issueField.isMust_fill_in_value,
                                        120,
                                        (model as BasicIssueEditTextRowModel).resultText
                                    )
                                }
                            })
                        } else if (issueField.isCustom_field && issueField.key.startsWith("radio_")) {
                            // Radio and checkbox options come from the field's value_set. Their
                            // listeners get this build's state and the field so the pick can be
                            // stored under the field key.
                            add(BasicSelectItemRowModel().apply {
                                id(issueField.key)
                                setHint(issueField.custom_name)
                                setChecked(issueField.isMust_fill_in_value)
                                setSelectedItems(CollaborationIssueHelper.toBasicItems(issueField.extra?.value_set))
                                setBackgroundColor(state.customRadioInfo[issueField.key])
                                setEnabled(true)
                                setListener(SingleSelectListener(state, issueField, this@AddIssueLogFragment))
                            })
                        } else if (issueField.isCustom_field && issueField.key.startsWith("checkbox_")) {
                            add(BasicMultiSelectItemRowModel().apply {
                                setId(issueField.key)
                                setTitle(issueField.custom_name)
                                setIsKeyRequired(issueField.isMust_fill_in_value)
                                setOptionList(CollaborationIssueHelper.toBasicItems(issueField.extra?.value_set))
                                setSelectedList(state.customCheckboxInfo[issueField.key])
                                setClickable(true)
                                setOnItemSelectListener(AddIssueLogMultiSelectListener(state, issueField, this@AddIssueLogFragment))
                            })
                        } else if (issueField.isCustom_field && issueField.key.startsWith("attachment_")) {
                            // Custom attachments allow adding and deleting. Files picked through
                            // the chooser come back under request code 11, where they are copied
                            // and added through AddFileToListHandler.
                            add(BasicAddFileRowModel().apply {
                                id(issueField.key)
                                isKeyRequired(issueField.isMust_fill_in_value)
                                nameTitle(issueField.custom_name)
                                enableAdd(true)
                                canDelete(true)
                                listener(FileListener(this@AddIssueLogFragment, issueField, state))
                                fileList(state.customFileInfo[issueField.key])
                            })
                        } else if (issueField.isCustom_field && issueField.key.startsWith("datetime_")) {
                            // Hidden datetime fields add no row at all, and validateFields skips
                            // them using the same visibility check.
                            if (viewModel.isFieldVisible(issueField, state.categoryKey)) {
                                add(BasicIssueItemViewModel().apply {
                                    id(issueField.key)
                                    isKeyRequired(issueField.isMust_fill_in_value)
                                    enabled(false)
                                    title(issueField.custom_name)
                                    noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                                    if (state.customDateInfo[issueField.key] != null) {
                                        // The stored millisecond value is formatted with the
                                        // pattern SelectHelper picks for the field's format_type,
                                        // using 4 when the type is unset.
                                        val time = state.customDateInfo[issueField.key]!!
                                        resultText(
                                            TimeUtils.formatDateWithPattern(
                                                time,
                                                SelectHelper.getDateFormat(issueField.extra?.format_type ?: 4)
                                            )
                                        )
                                    }
                                    clickable(true)
                                    listener {
                                        // The picker opens on the stored date or on the current
                                        // time. It is given the field's fill_in_limit days, 0 when
                                        // unset, and its format type, 4 when unset.
                                        val time = state.customDateInfo[issueField.key] ?: System.currentTimeMillis()
                                        val fillInLimitDays = issueField.extra?.fill_in_limit?.days ?: 0
                                        val formatType = issueField.extra?.format_type ?: 4
                                        SelectDateDialogFragment3(
                                            time,
                                            fillInLimitDays,
                                            formatType
                                        ) { date ->
                                            state.customDateInfo[issueField.key] = date
                                            recyclerView.requestModelBuild()
                                        }.show(parentFragmentManager, SelectDateDialogFragment3.TAG)
                                    }
                                })
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("picture_")) {
                            add(BasicAddPhotoRowModel().apply {
                                key(issueField.key)
                                keyRequired(issueField.isMust_fill_in_value)
                                nameTitle(issueField.custom_name)
                                minNum(issueField.extra?.minimum)
                                config(PlayerSettings().apply {
                                    muted = true
                                    hideDelay = 50
                                    retryCount = 100
                                })
                                showAlbum(!issueField.isOnly_photograph_value)
                                cameraFeature(3)
                                moduleLocalName("collaboration")
                                resourceType(1)
                                resourceBizType(1)
                                // A field without pictures yet gets a new empty list, so the row
                                // always has a list to show.
                                photoInfos(state.customPictureInfo[issueField.key] ?: ArrayList<PhotoInfo>())
                                projectId(projectId)
                                onPhotoCountChangeListener(PhotoListListener(state, issueField))
                            })
                        } else if (issueField.isCustom_field && issueField.key.startsWith("personnel_")) {
                            add(BasicIssueItemViewModel().apply {
                                id(issueField.key)
                                isKeyRequired(issueField.isMust_fill_in_value)
                                enabled(false)
                                title(issueField.custom_name)
                                noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                                // The stored pair is the comma-joined ids and the formatted names.
                                // The names are shown, the ids preselect the picker, and the
                                // request code 104 handler replaces the pair for the key held in
                                // fieldKey.
                                resultText(state.customPersonInfo[issueField.key]?.second)
                                clickable(true)
                                listener {
                                    SelectHelper.startSelectUserByRole(
                                        requireActivity(),
                                        jobClsId,
                                        true,
                                        issueField.custom_name ?: "",
                                        state.customPersonInfo[issueField.key]?.first ?: "",
                                        groupId,
                                        projectId,
                                        state.categoryKey,
                                        issueField.extra?.role_ids?.mapNotNull { it.toLongOrNull() }
                                    )
                                    fieldKey = issueField.key
                                }
                            })
                        } else if (issueField.isCustom_field && issueField.key.startsWith("line_of_cut_")) {
                            // Divider fields only add a 14 dp spacer, with a "space_" prefixed id.
                            add(BasicSpaceModel().apply {
                                id("space_${issueField.key}")
                                heightInDp(14f)
                            })
                        } else if (issueField.isCustom_field && issueField.key.startsWith("percent_")) {
                            // Hidden percent fields add no row, matching validateFields, which
                            // requires them only while visible.
                            if (!viewModel.isFieldVisible(issueField, state.categoryKey)) {
                                return@forEach
                            }
                            add(BasicPercentEditTextRowModel().apply {
                                // The percent row's key is prefixed with "percent_". Edits go
                                // through TextStateLambda with this build's state and the field.
                                key("percent_${issueField.key}")
                                title(issueField.custom_name)
                                keyRequired(issueField.isMust_fill_in_value)
                                clickable(true)
                                resultText(state.customPercentInfo[issueField.key])
                                onDescriptionChanged(TextStateLambda(state, issueField, this@AddIssueLogFragment))
                            })
                        } else if (issueField.isCustom_field && issueField.key.startsWith("signature_")) {
                            add(BasicSignatureRowModel().apply {
                                // The signature row's id is prefixed with "signature_". The
                                // current signature is read from customSignatureInfo, which
                                // saveIssueLogs later saves and uploads.
                                id("signature_${issueField.key}")
                                title(issueField.custom_name)
                                isKeyRequired(issueField.isMust_fill_in_value)
                                clickable(true)
                                enableSignature(true)
                                path("collaboration")
                                photoInfo(state.customSignatureInfo[issueField.key])
                                signatureListener(SignatureListener(state, issueField, this@AddIssueLogFragment))
                            })
                        }
                    }
                }
            }

            // The lot list appears only when lot areas exist. saveIssueLogs adds one extra log for
            // each id in lotSelectedIssueIdList.
            if (!ListUtil.isEmpty(state.lotAreaInfoList)) {
                add(IssueLotOperateViewModel().apply {
                    id("lot_area_list")
                    lotAreaInfoList(state.lotAreaInfoList)
                    onCheckedChangedListener(LotOperateListener(this@AddIssueLogFragment))
                })
            }
        }
    }

    /**
     * Routes results by request code. Codes 4, 14, 11, 1, 131 and 141 act only on RESULT_OK, while
     * 103 and 104 act on whatever data comes back. Each branch writes into the view model or its
     * state, and the controller redraws from there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val fieldKey = data?.getStringExtra("issue_field_key")
                    val inputData = data?.getStringExtra("issue_field_input_data")
                    // Built-in keys go to their own setters and return. Any other key is handed to
                    // ReplaceResultMapper with this fragment, using an empty string for a missing
                    // key or value.
                    when (fieldKey) {
                        "desc" -> {
                            viewModel.setDesc(inputData)
                            return
                        }
                        "fines" -> {
                            viewModel.setFines(inputData)
                            return
                        }
                        "amounts" -> {
                            viewModel.setAmounts(inputData)
                            return
                        }
                        "panorama_url" -> {
                            viewModel.setPanoramaUrl(inputData)
                            return
                        }
                        "num_of_people" -> {
                            viewModel.setNumOfPeople(inputData)
                            return
                        }
                        "manage_party" -> {
                            viewModel.setManageParty(inputData)
                            return
                        }
                        "extra_num_1" -> {
                            viewModel.setExtraNum1(inputData)
                            return
                        }
                        "extra_num_2" -> {
                            viewModel.setExtraNum2(inputData)
                            return
                        }
                        "extra_num_3" -> {
                            viewModel.setExtraNum3(inputData)
                            return
                        }
                        "extra_str_1" -> {
                            viewModel.setExtraStr1(inputData)
                            return
                        }
                        "extra_str_2" -> {
                            viewModel.setExtraStr2(inputData)
                            return
                        }
                        "extra_str_3" -> {
                            viewModel.setExtraStr3(inputData)
                            return
                        }
                        else -> {
                            withState(viewModel, ReplaceResultMapper(fieldKey ?: "", inputData ?: "", this))
                        }
                    }
                }
            }
            14 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // The "KEY" extra is compared with each section's check item key, and the
                    // parcelable list and "DESC" become that item's mark attachments and mark
                    // description.
                    val mediaInfoArrayList = data?.getStringExtra("KEY")
                    val imagePathLinkedList = data?.getParcelableArrayListExtra<PhotoInfo>("media_info_array_list")
                    val markDesc = data?.getStringExtra("DESC") ?: ""
                    withState(viewModel) { state ->
                        val checkItemSectionList = state.checkItemSectionList
                        val newCheckItemSectionList = ArrayList<CheckItemSection>()
                        // Every section is copied to the new list in order, and those whose key
                        // matches get the returned marks. With sections keyed a and b and KEY "b",
                        // only b changes. A null or empty section list passes an empty list to the
                        // update.
                        if (!checkItemSectionList.isNullOrEmpty()) {
                            checkItemSectionList.forEach {
                                if (it.checkItemEntity?.key == mediaInfoArrayList) {
                                    it.checkItemEntity?.markAttachMd5s = imagePathLinkedList
                                    it.checkItemEntity?.markDesc = markDesc
                                }
                                newCheckItemSectionList.add(it)
                            }
                        }
                        viewModel.updateCheckItemSectionList(
                            groupId,
                            issueFieldType,
                            newCheckItemSectionList
                        )
                    }
                }
            }
            11 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val files = FileChooseHelper.getFilesFromIntent(activity, data)
                    // Only the first chosen file is used. No file, or a file without a path, ends
                    // handling without a message.
                    val file = files?.getOrNull(0) ?: return
                    val filePath = file.absolutePath ?: return
                    // Files for which AppendedFileHelper returns type code 7 are rejected with a
                    // type-error toast before any size check or copy.
                    val fileTypeCode = AppendedFileHelper.getFileTypeCode(filePath)
                    if (fileTypeCode == 7) {
                        ToastUtils.showToast(context, R.string.collaboration_select_file_mimetype_error)
                        return
                    }

                    val fileLength = FileUtil.getFileSize(filePath)
                    // Files of unknown size or of 500 MB and more are rejected
                    if (fileLength == -1L || fileLength >= 524288000L) {
                        val tip = resources.getString(R.string.collaboration_select_file_too_large_tip)
                        ToastUtils.showToast(context, tip)
                        return
                    }
                    // The loading dialog is shown before the file info is built on the io
                    // scheduler. doFinally dismisses it after either success or error, and an
                    // error is printed and shown in a toast.
                    LoadingDialogManager.getInstance().showLoading(context)
                    Single.create<DocumentFileInfo> { emitter ->
                        copyToUploadDir(filePath, fileTypeCode, emitter)
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { LoadingDialogManager.getInstance().dismiss() }
                        .subscribe({
                            withState(viewModel, AddFileToListHandler(this@AddIssueLogFragment, it))
                        }, {
                            it.printStackTrace()
                            ToastUtils.showToast(context, it.message ?: it.toString())
                        })

                }
            }
            103 -> {
                if (data != null) {
                    // Any returned data holding a "USER" parcel sets the manager's id, real name
                    // and mobile.
                    val user = data.getParcelableExtra<User>("USER")
                    if (user != null) {
                        viewModel.setManagerInfo(
                            requireContext(),
                            user.id.toLong(),
                            user.real_name,
                            user.mobile
                        )
                    }
                }
            }
            104 -> {
                // There is no resultCode check here. A missing "USER_IDS" counts as no ids, and a
                // null or empty user list leaves all state untouched.
                val checkUserIds =
                    data?.getStringExtra("USER_IDS") ?: ""
                val userList =
                    data?.getParcelableArrayListExtra<User>("USERS")
                if (!userList.isNullOrEmpty()) {
                    // The names are formatted once for the whole selection. Each user becomes a
                    // UserInfo with id, real name and mobile for the built-in person sections.
                    val usernames = PersonnelFormatter.getInstance().formatUserNames(userList)
                    val userInfoList = userList.map { user ->
                        UserInfo().apply {
                            id = user.id.toLong()
                            name = user.real_name
                            mobile = user.mobile
                        }
                    }
                    when (fieldKey) {
                        "auditor_ids" -> {
                            viewModel.setAuditInfo(
                                SelectHelper.toAuditPersonSections(requireContext(), userInfoList)
                            )
                        }
                        "recipient_ids" -> {
                            viewModel.setRecipientInfo(
                                SelectHelper.toPersonSectionsSimple(userInfoList),
                            )
                        }
                        else -> {
                            // Only the entry whose key equals fieldKey is replaced, with the
                            // selected ids and the formatted names. The mapKeys call is used just
                            // to visit each key.
                            withState(viewModel) { state ->
                                state.customPersonInfo.mapKeys {
                                    if (fieldKey == it.key) {
                                        state.customPersonInfo[fieldKey] =
                                            Pair(checkUserIds, usernames)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra gives INTEGER_INVALID_NUMBER, and a null intent gives null.
                    // Both are passed to setPos as they are.
                    val posX = data?.getIntExtra("pos_x", DefaultValues.INTEGER_INVALID_NUMBER)
                    val posY = data?.getIntExtra("pos_y", DefaultValues.INTEGER_INVALID_NUMBER)
                    viewModel.setPos(posX, posY)
                }
            }
            131 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing area extra gives LONG_INVALID_NUMBER, and a null intent gives
                    // null. AreaSelectedListener receives the value with the latest state.
                    val areaId = data?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
                    withState(viewModel, AreaSelectedListener(areaId, this))
                }
            }
            141 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // t is the edited check item's key, and the first section with that key
                    // receives the value. A missing key or value becomes an empty string.
                    val t = data?.getStringExtra("edit_field_key") ?: ""
                    val result = data?.getStringExtra("edit_field_input_data")
                        ?: ""
                    withState(viewModel) {
                        val checkItemSectionList = it.checkItemSectionList ?: return@withState
                        val section = checkItemSectionList.find { section ->
                            section.checkItemEntity?.key == t
                        } ?: return@withState
                        // The edited value is applied according to the record type the editor was
                        // opened for: type 3 stores it as text, type 4 stores it as a number, and
                        // other types ignore it.
                        when (editCheckItemType) {
                            3 -> {
                                section.checkItemEntity?.text = result
                            }
                            4 -> {
                                // Only a parsable number replaces the current value
                                result.toDoubleOrNull()?.let { number ->
                                    section.checkItemEntity?.number = number
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    // invalidate runs even when no section matched, so the list redraws with any
                    // change made in place.
                    invalidate()
                }
            }
        }
    }
}
