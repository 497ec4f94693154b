/*
 * Drives the screen for adding a collaboration issue. A field list loaded by the view model
 * decides which Epoxy rows createController renders from the MvRx AddIssueState, and the pickers
 * or editors opened from those rows report back through onActivityResult. That method writes each
 * result into the view model or straight into the state's maps. The field fieldKey remembers which
 * field opened the last picker, and selectedItems holds matched audit settings between calls.
 * Submitting validates required fields first, while saving a draft skips that check; both then
 * store new local media, start its upload, build one issue per selected area and hand the list to
 * the view model.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import app.base2.DefaultValues
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.brirevio.util.AppendedFileHelper
import cn.nordalix.collaboration.R
import callback.DialogCallback
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.vm.UserViewModel
import cn.nordalix.collaboration.entity.bo.AuditSettingItem
import cn.nordalix.collaboration.ui.activity.AddIssueActivity
import cn.nordalix.collaboration.ui.activity.SelectMultiAuditorActivity
import cn.nordalix.collaboration.ui.epoxy.view.IssuePersonItemViewModel
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueViewModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.db.QueryUtils
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.exception.BizExceptions
import io.reactivex.SingleEmitter
import java.util.Calendar
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import java.util.ArrayList
import kotlin.Pair
import cn.nordalix.util.common.ClickFilter
import app.name.UserSession
import android.os.Bundle
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.collaboration.entity.vo.toCheckItemInfo
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import com.airbnb.mvrx.lifecycleAwareLazy
import android.graphics.Color
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.ui.activity.EditIssueFieldActivity
import cn.nordalix.collaboration.ui.activity.PlanActivity
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.SelectDateDialogFragment3
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import android.content.Intent
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.collaboration.biz.manager.CheckItemManager
import cn.nordalix.collaboration.biz.manager.CategoryManager
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.publicui.ui.activity.SelectPersonActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.os.Parcelable
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow
import cn.nordalix.publicui.ui.epoxy.view.BasicPanoramaRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.BasicTextViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicMultiSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddFileRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddFileRow
import cn.nordalix.publicui.ui.epoxy.view.BasicPercentEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSignatureRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSignatureRow
import cn.nordalix.collaboration.ui.epoxy.view.IssueCheckItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.CategoryDescItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.MultiSelectLabelItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.SelectLabelItemRowModel
import cn.nordalix.widget.media.PlayerSettings
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.publicui.ui.activity.ViewFileActivity
import kotlin.jvm.internal.Ref

/**
 * Rows come from createController and the two-button bar from initBottomLayout. Every picker or
 * editor result comes back into onActivityResult, which tells them apart by request code. Most
 * handlers end by calling showLoading.
 */
class AddIssueFragment : BaseEpoxyFragment() {
    companion object {
        private val TAG: String = AddIssueFragment::class.java.simpleName

        /**
         * Puts each argument into a Bundle under the key that onViewCreated reads back. areaIds,
         * the media list and issueUuid are stored only when non-null, so otherwise onViewCreated
         * sees null for them. categoryKey is always stored, even when empty. A non-null issueUuid
         * makes the screen edit that draft instead of starting a fresh form.
         */
        fun newInstance(
            jobClsId: Long,
            groupId: Long,
            projectId: Long,
            issueGrpId: Long,
            issueType: Int,
            areaId: Long,
            categoryKey: String,
            areaIds: LongArray?,
            mediaInfoArrayList: ArrayList<out Parcelable>?,
            issueUuid: String?
        ): AddIssueFragment {
            val fragment = AddIssueFragment()
            val args = Bundle()
            args.putLong("job_cls_id", jobClsId)
            args.putLong("GROUP_ID", groupId)
            args.putLong("PROJECT_ID", projectId)
            args.putLong("issue_grp_id", issueGrpId)
            args.putInt("ISSUE_TYPE", issueType)
            args.putLong("AREA_ID", areaId)
            args.putString("CATEGORY_KEY", categoryKey)
            if (areaIds != null) {
                args.putLongArray("AREA_IDS", areaIds)
            }
            if (mediaInfoArrayList != null) {
                args.putParcelableArrayList(
                    "media_info_array_list",
                    mediaInfoArrayList
                )
            }
            if (issueUuid != null) {
                args.putString("ISSUE_UUID", issueUuid)
            }
            fragment.arguments = args
            return fragment
        }

        fun getTagName(): String = TAG
    }

    /**
     * Area ids given at creation. When set, they take precedence over areaId in refreshFieldList;
     * a null array falls back to areaId.
     */
    private var areaIds: LongArray? = null

    private var auditSettingItems: ArrayList<AuditSettingItem>? = null

    private var fieldCount = 0

    /**
     * Audit setting items matched for multi-audit fields. refreshFieldList clears it, and
     * dealCheckUpdateAuditSetting, doSelectAuditors and the request-13 result replace it. While it
     * is not empty, picking auditors goes through SelectMultiAuditorActivity instead of the plain
     * person picker.
     */
    private var selectedItems: ArrayList<AuditSettingItem>? = null

    /**
     * Uuid of the draft being edited; null or empty for a fresh form. It comes from the arguments
     * and is replaced by applyIssueText after a single-issue draft save. buildIssue, saveIssues,
     * deleteDraftIssue and deleteDraftIssueAfterCreateIssue all read it, so its value decides
     * whether a save overwrites a draft and whether a draft gets deleted.
     */
    private var issueUuid: String? = null

    /**
     * This id and the ones below start at the invalid defaults and are filled from the arguments
     * in onViewCreated. Code that runs before then sees LONG_INVALID_NUMBER or
     * INTEGER_INVALID_NUMBER.
     */
    internal var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    internal var groupId: Long = DefaultValues.LONG_INVALID_NUMBER

    private var categoryId: Long = DefaultValues.LONG_INVALID_NUMBER

    internal var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER

    internal var issueType: Int = DefaultValues.INTEGER_INVALID_NUMBER

    /**
     * Single area given at creation. It is used only when areaIds is null, and it is also passed
     * to the area picker as the preselected area.
     */
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Category from the arguments, "" when missing. It seeds initBaseData and is passed to the
     * person pickers opened by selectPersons.
     */
    private var categoryKey = ""

    /**
     * MvRx view model scoped to this fragment. It is internal so that the row listener and action
     * classes can reach it, also through getViewModelStatic at the end of the file.
     */
    internal val viewModel: AddIssueViewModel by fragmentViewModel()

    /**
     * Key of the field whose picker or editor was opened last, written through setIssueUuid. The
     * results for request codes 104, 11 and 129 read it to learn which field the answer belongs
     * to, so a row must record its key before its picker's result comes back.
     */
    private var fieldKey = ""

    /**
     * Stays empty in this class, so startSelectArea always receives true for
     * TextUtils.isEmpty(areaName).
     */
    private var areaName = ""

    /**
     * Both services are looked up through ARouter by interface type as soon as the fragment object
     * is constructed, before any argument is read.
     */
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)

    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)

    /**
     * Lazy, so context is read only on first use, after the fragment is attached. dirPath is
     * handed to ViewFileActivity to open files, and uploadDirPath receives copies of picked
     * documents in saveDocumentFile. The two directories differ only in the last argument to
     * getMediaDir.
     */
    internal val dirPath by lazy { FileDirUtil.getMediaDir(context, "collaboration", 5, 1) }

    private val uploadDirPath by lazy { FileDirUtil.getMediaDir(context, "collaboration", 5, 100) }

    /**
     * Captured on first read and never moved afterwards. The plan date dialogs and their limits
     * therefore all refer to that one instant for as long as the fragment lives.
     */
    private val today: Calendar by lazy { Calendar.getInstance() }

    /**
     * Three years before today, copied from today so that today itself is not changed. Together
     * with maxDate, three years after, it is passed as the bounds of both plan date dialogs. A
     * screen opened on some day of year Y passes the same day of Y-3 and of Y+3.
     */
    private val minDate: Calendar by lazy {
        Calendar.getInstance().apply {
            time = today.time
            add(Calendar.YEAR, -3)
        }
    }

    private val maxDate: Calendar by lazy {
        Calendar.getInstance().apply {
            time = today.time
            add(Calendar.YEAR, 3)
        }
    }

    //选择计划开始日期
    private val selectPlanStartDateDialogFragment by lazy {
        // Built with today's millis, so each show starts at today rather than at the time picked
        // before. A picked time goes straight into the view model through setPlanStartTime, and
        // dismissing without a pick changes nothing.
        SelectDateBottomDialogFragment(today.timeInMillis, object : SelectDateBottomDialogFragment.SelectCallback {
            override fun onTimeSelected(time: Long) {
                viewModel.setPlanStartTime(time)
            }

            override fun onDismiss() {
            }
        }, minDate.timeInMillis, maxDate.timeInMillis)
    }

    //选择计划结束日期
    private val selectPlanEndDateDialogFragment by lazy {
        // Same setup as the start dialog: same initial date and bounds, but a pick goes to
        // setPlanEndTime.
        SelectDateBottomDialogFragment(today.timeInMillis, object : SelectDateBottomDialogFragment.SelectCallback {
            override fun onTimeSelected(time: Long) {
                viewModel.setPlanEndTime(time)
            }

            override fun onDismiss() {
            }
        }, minDate.timeInMillis, maxDate.timeInMillis)
    }

    /**
     * Builds the bottom bar. The blue button always submits through validateIssueFields. The white
     * draft button calls syncIssuePhotos with processStatus 1 directly, so drafts skip the
     * required-field checks. This method reads jobClsId and issueType, so onViewCreated must set
     * them before calling it.
     */
    private fun initBottomLayout() {
        val bottomBtnView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_two_btn, null)
        val isSubIssueTypeEnabled = viewModel.isSubIssueTypeEnabled(jobClsId, issueType)
        val draft = bottomBtnView.findViewById<Button>(R.id.btn_white)!!
        // The draft button is shown only when sub issue types are enabled for this job class and
        // type.
        if (isSubIssueTypeEnabled) {
            draft.visibility = View.VISIBLE
            draft.setText(R.string.collaboration_draft_submit)
            draft.setOnClickListener {
                withState(viewModel) { state ->
                    syncIssuePhotos(state, 1)
                }
            }
        } else {
            draft.visibility = View.GONE
        }
        val add = bottomBtnView.findViewById<Button>(R.id.btn_blue)!!
        add.setText(R.string.submit)
        // withState hands over the state as it is at the moment of the tap, so validation and the
        // issues built afterwards use one consistent snapshot.
        add.setOnClickListener {
            withState(viewModel) { state ->
                validateIssueFields(state)
            }
        }
        addContentView(bottomBtnView)
    }

    // 复制所选文件到上传目录并生成文件信息
    private fun saveDocumentFile(path: String, type: Int, emitter: SingleEmitter<DocumentFileInfo>) {
        // The generated uuid is stored as the file's md5 and also prefixed to the copy's name, so
        // two picks of the same file name get separate copies. For the path
        // "/sdcard/docs/plan.pdf" the name is "plan.pdf" and the copy becomes
        // "<uploadDirPath>/<uuid>_plan.pdf".
        val md5 = StringUtils.generateUuid()
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        val targetPath = "$uploadDirPath/${md5}_$fileName"
        // Runs on the io scheduler for request 11. If the copy throws, RxJava's Single.create
        // passes the exception to the subscriber's error callback, so no file info is emitted and
        // a toast shows the message.
        FileUtil.copyFile(path, targetPath)
        val info = DocumentFileInfo()
        info.file_name = fileName
        info.type = type
        info.md5 = md5
        info.path = targetPath
        // The uuid and copy path are registered with the view model before emitting, so the record
        // exists when the subscriber adds the file to its field. The delete handler of the
        // attachment row removes it again through deleteFileResource.
        viewModel.saveFileResource(md5, targetPath)
        emitter.onSuccess(info)
    }

    /*
        1: 草稿新增/编辑  2: 提交
     */
    private fun submitIssues(it: AddIssueState, b: List<CollaborationIssue>, pairs: List<Pair<String?, String?>>, type: Int) {
        // Type 1 saves the issues as drafts. Any other value submits them. Only files with both
        // an md5 and a path are uploaded.
        val c = pairs.filter { p -> p.first != null && p.second != null }.map { p -> Pair(p.first!!, p.second!!) }
        if (type == 1) {
            saveIssues(b, c)
        } else {
            pushIssue(b, c)
        }
    }

    // Resets the entered data by loading the field list again
    private fun clearIssueData() = refreshFieldList()

    /**
     * Saves the built issues as drafts through addOrEditDraftIssue. Offline, it stops with a
     * dialog and nothing is sent. isSingleAdd is true only when an existing draft is open and
     * exactly one issue was built, meaning a single-area or no-area edit of that draft.
     */
    private fun saveIssues(b: List<CollaborationIssue>, c: List<Pair<String, String>>) {
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            DialogUtils.showNoNetworkDialog(context)
            return
        }
        LoadingDialogManager.getInstance().showLoading(context)
        val isSingleAdd = !TextUtils.isEmpty(issueUuid) && b.size == 1
        viewModel.addOrEditDraftIssue(requireContext(), this, jobClsId, projectId, issueType, issueGrpId, b, c, isSingleAdd, object : AddIssueViewModel.OperationCallback {
            override fun onError(portKey: String, bizException: BizException) {
                when {
                    // For this server result the hint text is replaced by a local string and the
                    // field list reloads, which also clears selectedItems. Any other result keeps
                    // the server's own message in the dialog.
                    bizException.serverResult == 11010029 -> {
                        val message = getString(R.string.collaboration_not_fit_audit_condition_in_add)
                        bizException.hintMsg = message
                        clearIssueData()
                    }
                }
                // The positive button retries with the same issues and file pairs, which repeats
                // the network check and shows the loading dialog again.
                BizExceptions.showExceptionDialog(activity, bizException, true, false, object : DialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface) = saveIssues(b, c)
                    override fun onNegativeClick(dialog: DialogInterface) {}
                })
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onResult(result: Map<String, String>) {
            }

            override fun onSuccess() {
                ToastUtils.showToast(context, resources.getString(R.string.collaboration_draft_add_success))
                LoadingDialogManager.getInstance().dismiss()
                // A single issue keeps the screen open as the editor of that draft, so the next
                // draft save reuses its uuid in buildIssue. Several issues, one per area, close
                // the screen with RESULT_OK.
                if (b.size == 1) {
                    applyIssueText(b[0].uuid)
                } else {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        })
    }

    private fun pushIssue(b: List<CollaborationIssue>, c: List<Pair<String, String>>) {
        // When offline, nothing is uploaded. A no-network dialog is shown and the entry stays on
        // screen.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            DialogUtils.showNoNetworkDialog(context)
            return
        }
        LoadingDialogManager.getInstance().showLoading(context)
        // Submits the issues through addIssue; emptyList is passed for the argument that follows
        // the file pairs.
        viewModel.addIssue(requireContext(), this, jobClsId, projectId, issueType, issueGrpId, b, c, emptyList(), object : AddIssueViewModel.OperationCallback {
            override fun onError(portKey: String, bizException: BizException) {
                // For these three server results the form reloads and the built issues are left
                // alone. Every other error first passes the built issues to
                // issueService.deleteIssues. A retry from the dialog then resubmits the same
                // objects.
                if (bizException.serverResult == 10010002 || bizException.serverResult == 11001002 || bizException.serverResult == 11010007) {
                    clearIssueData()
                } else {
                    issueService.deleteIssues(b)
                }
                BizExceptions.showExceptionDialog(activity, bizException, true, true, object : DialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface) = pushIssue(b, c)
                    override fun onNegativeClick(dialog: DialogInterface) {}
                })
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onResult(result: Map<String, String>) {
            }

            override fun onSuccess() {
                // The screen closes only after deleteDraftIssueAfterCreateIssue calls back, so the
                // draft the issue came from is dealt with before RESULT_OK is set.
                deleteDraftIssueAfterCreateIssue {
                    LoadingDialogManager.getInstance().dismiss()
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        })
    }

    /**
     * Reloads the field list and re-seeds the base data; clearIssueData and applyIssueText both
     * use it. The refresh spinner stays on until the load callback runs. selectedItems is dropped
     * first, so the next audit match starts without earlier settings.
     */
    private fun refreshFieldList() {
        swipeRefreshLayout.isRefreshing = true
        selectedItems = null
        viewModel.loadData(this, jobClsId, groupId, projectId, issueType, issueGrpId) { list: CollaborationIssueFieldList? ->
            val areaIdList = if (areaIds != null) {
                // Picks the areas for the base data: the areaIds array wins, then a valid single
                // areaId as a one-item list, otherwise null. With areaIds null and areaId 42 the
                // list is [42]; with both unset it is null.
                areaIds?.toList()
            } else if (areaId != DefaultValues.LONG_INVALID_NUMBER) {
                mutableListOf(areaId)
            } else {
                null
            }
            val model = viewModel
            val context = requireContext()
            // getIssueGroup is first read here, so its lazy lookup sees the issueGrpId that
            // onViewCreated has already set. A null list from the load passes null issue fields.
            model.initBaseData(context, groupId, issueGrpId, getIssueGroup()?.root_category_id?.toString(), projectId, issueType, areaIdList, categoryKey, issueUuid, list?.issue_fields)
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Turns the screen into the editor of the draft just saved. The uuid is stored here and in the
     * host activity when that activity is an AddIssueActivity, the options menu is rebuilt so it
     * can reflect the draft, and the fields reload.
     */
    private fun applyIssueText(uuid: String?) {
        issueUuid = uuid
        (activity as? AddIssueActivity)?.setIssueUuid(uuid)
        (activity as? AddIssueActivity)?.invalidateOptionsMenu()
        refreshFieldList()
        // isSubmitEnabled reads this flag, so it reports false after this until showLoading posts
        // true again.
        viewModel.loadingState.postValue(false)
    }

    /**
     * Used for multi-audit fields. With matched settings, the auditors now shown in the row are
     * copied onto the settings by position before SelectMultiAuditorActivity opens with them.
     */
    private fun selectAuditors(field: CollaborationIssueField, v: IssuePersonItemViewModel) {
        if (!ListUtil.isEmpty(selectedItems)) {
            var index = 0
            val personList = v.personList?.filterIsInstance<PersonSection>()
            selectedItems?.forEach {
                // Only PersonSection entries count. With three settings and two people shown, the
                // first two settings get those people and the third keeps whatever auditor it
                // already had.
                personList?.getOrNull(index)?.let { spv ->
                    it.auditor = UserInfo().apply {
                        id = spv.id
                        name = spv.name
                        mobile = spv.mobile
                    }
                }
                index++
            }
            SelectMultiAuditorActivity.start(requireActivity(), issueGrpId, projectId, categoryId, ArrayList<android.os.Parcelable>(selectedItems!!))
        } else {
            // With no matched settings the plain role-based person picker is used instead.
            selectPersons(field, v)
        }
    }

    private fun selectPersons(field: CollaborationIssueField, v: IssuePersonItemViewModel) {
        var idStr = ""
        // Ids of the people already in the row become the picker's preselection, joined by
        // QueryUtils.joinLongIds. An empty or null row sends an empty string.
        val ids = v.personList?.filterIsInstance<PersonSection>()?.map { it.id }
        if (!ids.isNullOrEmpty()) {
            idStr = QueryUtils.joinLongIds(ids)
        }
        // The title is the picker title string filled with the field's custom name. Role ids from
        // the field's extra that do not parse as Long are dropped by mapNotNull.
        SelectHelper.startSelectUserByRole(requireActivity(), jobClsId, true, resources.getString(R.string.collaboration_issue_select_person_title).format(field.custom_name), idStr, groupId, projectId, categoryKey, field.extra?.role_ids?.mapNotNull { it.toLongOrNull() })
        // Recorded after the picker starts; that is still early enough because the request-104
        // result arrives later and routes the people by this key.
        this.fieldKey = field.key
    }

    /**
     * Posts true to loadingState, the flag that isSubmitEnabled reads. Most handled picker results
     * end with this call.
     */
    private fun showLoading() {
        viewModel.loadingState.postValue(true)
    }

    /**
     * Works in two passes over the same media. The first pass collects the md5s to upload and
     * saves each group of local files through AddIssueSyncManager. The second pass collects (md5,
     * path) pairs for the view model. Only entries with an empty url count in both passes.
     * processStatus is 1 for a draft and 0 for a submit, and it is passed on as buildIssue's
     * isDraft.
     */
    private fun syncIssuePhotos(addIssueState: AddIssueState, processStatus: Int) {
        // 需要上传的图片/视频MD5
        val attachmentMD5List = ArrayList<String>()
        //待提交的问题
        val issueList: MutableList<CollaborationIssue>
        //获取图片视频Pair集合
        val pathAndMD5MapList = ArrayList<Pair<String?, String?>>()


        //存储主要图片信息到本地
        val photoInfoList = addIssueState.photoInfoList
            .filter { it.url.isNullOrEmpty() }

        // Main photos: each entry adds its md5, and an entry of mediaType 1 adds its thumbnail md5
        // as well. One mediaType 1 entry plus one other entry gives three md5s.
        if (photoInfoList.isNotEmpty()) {
            photoInfoList.forEach {
                attachmentMD5List.add(it.md5!!)
                if (it.mediaType == 1) {
                    attachmentMD5List.add(it.thumbnailMd5!!)
                }
            }
            AddIssueSyncManager.savePhotoFiles(photoInfoList)
        }

        //存储问题自定义字段图片信息到本地
        for ((_, customPictureInfo) in addIssueState.customPictureInfo) {
            // Custom picture fields follow the same thumbnail rule. savePhotoFiles is called once
            // per field, even when a field's filtered list is empty.
            customPictureInfo
                .filter { it.url.isNullOrEmpty() }
                .run {
                    this.forEach {
                        attachmentMD5List.add(it.md5!!)
                        if (it.mediaType == 1) {
                            attachmentMD5List.add(it.thumbnailMd5!!)
                        }
                    }
                    AddIssueSyncManager.savePhotoFiles(this)
                }
        }

        //存储问题自定义字段文件信息到本地
        for ((_, customFileInfo) in addIssueState.customFileInfo) {
            customFileInfo
                .filter { it.url.isNullOrEmpty() }
                .run {
                    // Custom document files add only their md5, with no thumbnail, and are saved
                    // with saveDocumentFiles instead of savePhotoFiles.
                    this.map { it.md5 }.run {
                        attachmentMD5List.addAll(this)
                    }
                    AddIssueSyncManager.saveDocumentFiles(this)
                }
        }

        //存储问题自定义签名信息到本地
        val signatureInfoList = ArrayList<PhotoInfo>()
        for ((_, customSignatureInfo) in addIssueState.customSignatureInfo) {
            // A signature counts only when it is set and has no url. Signatures add no thumbnail
            // md5, and all of them are saved together after the loop.
            if (customSignatureInfo != null && customSignatureInfo.url.isNullOrEmpty()) {
                attachmentMD5List.add(customSignatureInfo.md5!!)
                signatureInfoList.add(customSignatureInfo)
            }
        }
        AddIssueSyncManager.savePhotoFiles(signatureInfoList)

        //存储备注信息的图片和视频到文件
        addIssueState.checkItemSectionList?.forEach { checkItemSectionEntity ->
            if (checkItemSectionEntity.itemType == 2) {
                // Only check-item sections of itemType 2 carry media. Both their photos and their
                // mark attachments follow the photo rule, including the thumbnail md5 for
                // mediaType 1.
                val checkItemEntity = checkItemSectionEntity.checkItemEntity
                val photoInfoListTmp = checkItemEntity?.photoInfoList
                        ?.filter { it.url.isNullOrEmpty() }
                val attachInfoListTmp = checkItemEntity?.markAttachMd5s
                        ?.filter { it.url.isNullOrEmpty() }

                // 存储photoInfoListTmp里面的图片信息
                if (!ListUtil.isEmpty(photoInfoListTmp)) {
                    photoInfoListTmp?.forEach {
                        attachmentMD5List.add(it.md5!!)
                        if (it.mediaType == 1) {
                            attachmentMD5List.add(it.thumbnailMd5!!)
                        }
                    }

                    AddIssueSyncManager.savePhotoFiles(photoInfoListTmp!!)
                }

                // 存储附件信息(attachInfoListTmp)
                if (!ListUtil.isEmpty(attachInfoListTmp)) {
                    attachInfoListTmp?.forEach {
                        attachmentMD5List.add(it.md5!!)
                        if (it.mediaType == 1) {
                            attachmentMD5List.add(it.thumbnailMd5!!)
                        }
                    }

                    AddIssueSyncManager.savePhotoFiles(attachInfoListTmp!!)
                }
            }
        }

        //启动同步图片及文件
        AddIssueSyncManager.uploadAttachments(attachmentMD5List, projectId, categoryId)

        //获取待同步的照片信息
        photoInfoList.forEach {
            // uploadAttachments has already been called with every md5 collected above, before any
            // issue is built and before the network check in saveIssues or pushIssue. This second
            // pass pairs each md5 with its local path, using the same filters and order.
            // submitIssues later drops any pair with a null side.
            pathAndMD5MapList.add(Pair(it.md5, it.path))
            if (it.mediaType == 1) {
                pathAndMD5MapList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
            }
        }
        //获取自定义字段图片信息
        for ((_, customPictureInfo) in addIssueState.customPictureInfo) {
            customPictureInfo
                .filter { it.url.isNullOrEmpty() }
                .run {
                    if (!ListUtil.isEmpty(this)) {
                        this.forEach {
                            pathAndMD5MapList.add(Pair(it.md5, it.path))
                            if (it.mediaType == 1) {
                                pathAndMD5MapList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
                            }
                        }
                    }
                }
        }
        //获取自定义字段文件信息
        for ((_, customFileInfo) in addIssueState.customFileInfo) {
            customFileInfo
                .filter { it.url.isNullOrEmpty() }
                .run {
                    if (!ListUtil.isEmpty(this)) {
                        this.forEach {
                            pathAndMD5MapList.add(Pair(it.md5, it.path))
                        }
                    }
                }
        }
        //获取自定义签名信息列表
        for ((_, customSignatureInfo) in addIssueState.customSignatureInfo) {
            if (customSignatureInfo != null && customSignatureInfo.url.isNullOrEmpty()) {
                pathAndMD5MapList.add(Pair(customSignatureInfo.md5, customSignatureInfo.path))
            }
        }
        //获取检查项的照片及附件信息
        addIssueState.checkItemSectionList?.forEach { checkItemSectionEntity ->
            if (checkItemSectionEntity.itemType == 2) {
                val checkItemEntity = checkItemSectionEntity.checkItemEntity
                val photoInfoListTmp = checkItemEntity?.photoInfoList
                        ?.filter { it.url.isNullOrEmpty() }
                val attachInfoListTmp = checkItemEntity?.markAttachMd5s
                        ?.filter { it.url.isNullOrEmpty() }

                if (!ListUtil.isEmpty(photoInfoListTmp)) {
                    photoInfoListTmp?.forEach {
                        pathAndMD5MapList.add(Pair(it.md5, it.path))
                        if (it.mediaType == 1) {
                            pathAndMD5MapList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
                        }
                    }
                }

                // 获取附件信息(attachInfoListTmp)
                if (!ListUtil.isEmpty(attachInfoListTmp)) {
                    attachInfoListTmp?.forEach {
                        pathAndMD5MapList.add(Pair(it.md5, it.path))
                        if (it.mediaType == 1) {
                            pathAndMD5MapList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
                        }
                    }
                }
            }
        }

        //判断是否选择了区域
        if (addIssueState.areaIds != null && !ListUtil.isEmpty(addIssueState.areaIds)) {
            //判断是单个还是多个区域
            if (addIssueState.areaIds!!.size == 1) {// 单个区域
                // One selected area gives one issue with no lot uuid. With areaIds [5, 8, 9],
                // three issues are built; they differ in area and uuid and share one lot uuid.
                issueList = mutableListOf(buildIssue(addIssueState, processStatus, addIssueState.areaIds!![0]))
                submitIssues(addIssueState, issueList, pathAndMD5MapList, processStatus)
            } else { // 多个区域
                issueList = ArrayList()
                val multiAreaUUID = StringUtils.generateUuid()
                addIssueState.areaIds!!.forEach {
                    issueList.add(buildIssue(addIssueState, processStatus, it, multiAreaUUID))
                }
                submitIssues(addIssueState, issueList, pathAndMD5MapList, processStatus)
            }
        } else {//不包含区域
            // With no area selected, one issue is built, and buildIssue gives it area id 0 and no
            // area info.
            issueList = mutableListOf(buildIssue(addIssueState, processStatus, null))
            submitIssues(addIssueState, issueList, pathAndMD5MapList, processStatus)
        }

    }

    // Shows a tip for the first required field that is empty or invalid; goes on only when all pass.
    private fun validateIssueFields(state: AddIssueState) {
        // Rapid repeated taps are ignored before any check runs.
        if (ClickFilter.isFastClick()) {
            return
        }

        // Fields are checked in the server's order, and the first failure wins. map is inline, so
        // each return below leaves validateIssueFields itself and syncIssuePhotos is never
        // reached. The list that map builds is discarded.
        state.issueFieldList?.issue_fields?.map { field ->
            if (field.isMust_fill_in_value) {
                when {
                    field.key == "category_key" -> {
                        if (state.categoryKey.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.key == "panorama_url" -> {
                        if (state.panoramaUrl.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.key == "attachment_md5s" -> {
                        if (state.photoInfoList.isEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }

                        // With a minimum of 3 and two photos, the count tip is shown with the
                        // field name and "3". A field with no extra or no minimum skips this
                        // check.
                        val minimumPhotoCount = field.extra?.minimum
                        if (minimumPhotoCount != null && state.photoInfoList.size < minimumPhotoCount) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_photo_count_min_tip), field.custom_name, minimumPhotoCount.toString()
                                )
                            )
                            return
                        }
                    }

                    // 必填区域信息
                    field.key == "area_id" -> {
                        if (state.areaIds == null || ListUtil.isEmpty(state.areaIds)) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.key == "drawing_md5" -> {
                        // A position is demanded only when there is no area list or exactly one
                        // area is chosen. With areaIds [1, 2] and no position the check passes;
                        // with [1] and no position it fails.
                        if ((state.posX == null || state.posY == null) && (state.areaIds == null || state.areaIds.size == 1)) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    //Manager id check
                    field.key == "manager_id" -> {
                        if (state.managerInfo == null || state.managerInfo.isEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    //Auditor id check
                    field.key == "auditor_ids" -> {
                        if (state.auditInfo == null || state.auditInfo.isEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    //recipient_ids id check
                    field.key == "recipient_ids" -> {
                        if (state.recipientInfo == null || state.recipientInfo.isEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    //Start time check
                    field.key == "plan_start_time" -> {
                        // A stored 0 counts as unset, the same as null. The plan date rows
                        // likewise show the hint for 0 or less.
                        if (state.planStartTime == null || state.planStartTime == 0L) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    //Expect time check
                    field.key == "plan_end_time" -> {
                        if (state.planEndTime == null || state.planEndTime == 0L) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    field.key == "desc" -> {
                        if (state.desc.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.key == "stage" -> {
                        // For this and the choice fields below, 0 counts as no choice, the same as
                        // null.
                        if (state.stage == null || state.stage == 0) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 问题优先级
                    field.key == "priority" -> {
                        if (state.priority == null || state.priority == 0) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 问题重要性
                    field.key == "significance" -> {
                        if (state.significance == null || state.significance == 0) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 问题严重程度
                    field.key == "order_of_severity" -> {
                        if (state.orderOfSeverity == null || state.orderOfSeverity == 0) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 问题责任方
                    field.key == "manage_party" -> {
                        if (state.manageParty.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 罚款金额
                    field.key == "fines" -> {
                        if (state.fines.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 问题造成人数
                    field.key == "num_of_people" -> {
                        if (state.numOfPeople.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 造成经济损失
                    field.key == "amounts" -> {
                        if (state.amounts.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 附加信息1
                    field.key == "extra_str_1" -> {
                        if (state.extraStr1.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 附加信息2
                    field.key == "extra_str_2" -> {
                        if (state.extraStr2.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    // 附加信息3
                    field.key == "extra_str_3" -> {
                        if (state.extraStr3.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    field.key == "level" -> {
                        if (state.level == null || state.level == 0) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    //附加信息1
                    field.key == "extra_num_1" -> {
                        if (state.extraNum1.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    //附加信息2
                    field.key == "extra_num_2" -> {
                        if (state.extraNum2.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                    //附加信息3
                    field.key == "extra_num_3" -> {
                        if (state.extraNum3.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    // Custom fields are matched by key prefix, and only after all fixed keys. The
                    // when takes the first branch that fits.
                    field.isCustom_field() && field.key.startsWith("text_") -> {
                        if (TextUtils.isEmpty(state.customTextInfo[field.key])) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("number_") -> {
                        if (TextUtils.isEmpty(state.customNumberInfo[field.key])) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("radio_") -> {
                        if (state.customRadioInfo[field.key] == null) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("checkbox_") -> {
                        if (ListUtil.isEmpty(state.customCheckboxInfo[field.key])) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("label_") -> {
                        if (ListUtil.isEmpty(state.customLabelInfo[field.key])) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("attachment_") -> {
                        if (ListUtil.isEmpty(state.customFileInfo[field.key])) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("datetime_") -> {
                        // A date field hidden for the current category is never required, even
                        // when marked must-fill. Percent fields follow the same rule.
                        if (viewModel.isFieldVisibleForCategory(field, state.categoryKey) && state.customDateInfo[field.key] == null) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("picture_") -> {
                        if (ListUtil.isEmpty(state.customPictureInfo[field.key])) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }

                        val minimumPhotoCount = field.extra?.minimum
                        if (minimumPhotoCount != null && (state.customPictureInfo[field.key] as List<String>).size < minimumPhotoCount) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_photo_count_min_tip), field.custom_name, minimumPhotoCount.toString()
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("personnel_") -> {
                        // A personnel field counts as filled once the person result has stored any
                        // pair for it, even a pair with empty ids.
                        if (state.customPersonInfo[field.key] == null) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("percent_") -> {
                        if (viewModel.isFieldVisibleForCategory(field, state.categoryKey) && TextUtils.isEmpty(state.customPercentInfo[field.key])) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }

                    field.isCustom_field() && field.key.startsWith("signature_") -> {
                        if (state.customSignatureInfo[field.key] == null) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }
                    }
                }
            }

            // Check items are checked whether or not the field is required. The required flag goes
            // to checkCheckItemRequired, and an empty returned tip means the items passed.
            if (field.key == "check_item_info") {
                val emptyTip = viewModel.checkCheckItemRequired(
                    requireContext(),
                    state.checkItemSectionList,
                    field.custom_name,
                    field.isMust_fill_in_value
                )
                if (!TextUtils.isEmpty(emptyTip)) {
                    ToastUtils.showToast(context, emptyTip)
                    return
                }
            }
        }

        // Every check passed, so this takes the submit path with processStatus 0.
        syncIssuePhotos(state, 0)
    }

    /**
     * Media handed in at creation. onViewCreated loads it into the state's photo list when it is
     * not empty.
     */
    private var mediaInfoList: ArrayList<PhotoInfo>? = null

    /**
     * Read from the arguments in onViewCreated before initBottomLayout, which needs it for
     * isSubIssueTypeEnabled. Person pickers and the audit type text also receive it.
     */
    internal var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER


    private val categoryKeyDelegate: Lazy<String> = lazy { categoryKey }

    private val fieldKeyDelegate: Lazy<String> = lazy { "" }

    /**
     * A fragment-scoped UserViewModel from ViewModelProviders. It is created on first use, which
     * is the loadUserList call in onViewCreated.
     */
    private val userViewModelDelegate: Lazy<UserViewModel> = lazy {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    private val startCalendarDelegate = lazy { Calendar.getInstance() }

    private val endCalendarDelegate = lazy { Calendar.getInstance() }

    private val planStartCalendarDelegate = lazy { Calendar.getInstance() }

    /**
     * issueGrpId is read on first access only (later changes are not picked up), so this must not
     * be touched before onViewCreated has read it.
     */
    private val issueGroupDelegate: Lazy<CollaborationIssueGroup?> = lazy {
        issueGroupService.getIssueGroup(issueGrpId)
    }

    /**
     * Re-runs audit setting matching after a field changes. Without a state it reads the current
     * one; the request-129 branch passes the snapshot it is already handling.
     */
    private fun checkUpdateAuditSetting(fieldKey: String, state: AddIssueState? = null) {
        if (state == null) {
            withState(getViewModel()) { currentState ->
                dealCheckUpdateAuditSetting(fieldKey, currentState)
            }
        } else {
            dealCheckUpdateAuditSetting(fieldKey, state)
        }
    }

    /**
     * Maps one state snapshot onto a new CollaborationIssue. isDraft is 1 for a draft save and 0
     * for a submit. areaId is this issue's area or null. lotUuid is shared by the issues of one
     * multi-area batch.
     */
    private fun buildIssue(state: AddIssueState, isDraft: Int, areaId: Long?, lotUuid: String? = null): CollaborationIssue {
        val issue = CollaborationIssue()
        // A single-area draft save reuses the uuid it was opened with, so saving again overwrites
        // the same draft. Every other case gets a fresh uuid.
        issue.setUuid(if (isDraft == 1 && lotUuid == null && !TextUtils.isEmpty(issueUuid)) issueUuid else StringUtils.generateUuid())
        // A submitted issue carries the uuid of the draft it came from, or null for a fresh form;
        // a draft carries none. Editing draft D and submitting gives a new uuid with draft_uuid D.
        issue.setDraft_uuid(if (isDraft == 0) issueUuid else null)
        issue.setLot_uuid(lotUuid)
        issue.setGroup_id(groupId)
        issue.setJob_cls_id(jobClsId)
        issue.setProject_id(projectId)
        issue.setIssue_grp_id(issueGrpId)
        issue.setIssue_type(issueType)
        // Issue type 10 gets status 5 and show status 5; every other type gets 10 for both.
        issue.setStatus(if (issueType == 10) 5 else 10)
        issue.setShow_status(if (issueType != 10) 10 else 5)
        issue.setCategory_key(state.categoryKey)
        issue.setCategory_info(getViewModel().getCategoryPathInfoList(state.categoryKey))
        issue.setCategory_path_and_key(state.categoryPath)
        issue.setDesc(state.desc ?: "")
        // Each photo contributes its thumbnail md5 when it has one, otherwise its md5. Photos (md5
        // a, thumbnail t) and (md5 b, no thumbnail) give "t,b". The media list keeps all three
        // values per photo.
        issue.setAttachment_md5s(
            if (state.photoInfoList.isNotEmpty()) TextUtils.join(",", state.photoInfoList.map { it.thumbnailMd5 ?: it.md5 }) else null
        )
        issue.setMedia_md5_list(
            if (state.photoInfoList.isNotEmpty()) state.photoInfoList.map { MediaMd5().apply { md5 = it.md5; type = it.mediaType; thumbnail = it.thumbnailMd5 } } else null
        )
        // With no area the id is 0 and the info and path lookups are skipped, leaving both null.
        issue.setArea_id(areaId ?: 0L)
        issue.setArea_info(areaId?.let { state.areaInfoMap.get(it) })
        issue.setArea_path_and_id(areaId?.let { state.areaPathMap.get(it) })
        // Issues created for a lot carry no drawing
        issue.setDrawing_md5(if (lotUuid == null) SelectHelper.getAreaWithDrawing(areaId)?.drawing_md5 ?: "" else null)
        // Outside a lot, the drawing md5 comes from the area's drawing, or "" when the area has
        // none. The position falls back to INTEGER_INVALID_NUMBER when no point was picked.
        issue.setPos_x(state.posX ?: DefaultValues.INTEGER_INVALID_NUMBER)
        issue.setPos_y(state.posY ?: DefaultValues.INTEGER_INVALID_NUMBER)
        // Keys of all sections that have an entity, joined by commas. A null section list leaves
        // both the keys and the info null.
        issue.setCheck_item_keys(
            state.checkItemSectionList?.let { sections ->
                TextUtils.join(",", sections.mapNotNull { it.checkItemEntity?.key })
            }
        )
        issue.setCheck_item_info(state.checkItemSectionList?.mapNotNull { it.checkItemEntity?.toCheckItemInfo() })
        // Only the first manager counts; none gives id 0. The stored name is looked up through
        // PersonnelFormatter by that id.
        issue.setManager_id(state.managerInfo?.getOrNull(0)?.id ?: 0L)
        issue.setManager_name(
            state.managerInfo?.getOrNull(0)?.let { PersonnelFormatter.getInstance().getUser(it.id) }?.real_name
        )
        // Person ids are joined by commas, so ids 3 and 7 give "3,7"; no people give "".
        issue.setAuditor_ids(state.auditInfo?.map { it.id }?.let { TextUtils.join(",", it) } ?: "")
        issue.setAudit_info(SelectHelper.toUserInfos(state.auditInfo))
        issue.setRecipient_ids(state.recipientInfo?.map { it.id }?.let { TextUtils.join(",", it) } ?: "")
        issue.setRecipient_info(SelectHelper.toUserInfos(state.recipientInfo))
        issue.setSender_id(UserSession.getInstance().userId)
        issue.setPlan_start_time(state.planStartTime ?: 0L)
        issue.setPlan_end_time(state.planEndTime ?: 0L)
        issue.setStage(state.stage ?: 0)
        issue.setPriority(state.priority ?: 0)
        issue.setSignificance(state.significance ?: 0)
        issue.setOrder_of_severity(state.orderOfSeverity ?: 0)
        issue.setManage_party(state.manageParty)
        // Numeric text is parsed here, and null or empty text becomes 0 or 0.0.
        issue.setFines(if (state.fines != null && state.fines.isNotEmpty()) state.fines.toDouble() else 0.0)
        issue.setNum_of_people(if (state.numOfPeople != null && state.numOfPeople.isNotEmpty()) state.numOfPeople.toInt() else 0)
        issue.setAmounts(if (state.amounts != null && state.amounts.isNotEmpty()) state.amounts.toDouble() else 0.0)
        issue.setExtra_str_1(state.extraStr1)
        issue.setExtra_str_2(state.extraStr2)
        issue.setExtra_str_3(state.extraStr3)
        issue.setExtra_num_1(if (state.extraNum1 != null && state.extraNum1.isNotEmpty()) state.extraNum1.toDouble() else 0.0)
        issue.setExtra_num_2(if (state.extraNum2 != null && state.extraNum2.isNotEmpty()) state.extraNum2.toDouble() else 0.0)
        issue.setExtra_num_3(if (state.extraNum3 != null && state.extraNum3.isNotEmpty()) state.extraNum3.toDouble() else 0.0)
        issue.setLevel(state.level)
        // The view model assembles the custom field values from the same snapshot.
        issue.setCustom_field_info(getViewModel().getCustomFieldInfoList(state))
        // Every built issue gets upload_flag 1 and the current time as its creation time.
        issue.setUpload_flag(1)
        issue.setCreate_at(System.currentTimeMillis())
        issue.setIs_draft(isDraft)
        issue.setPanorama_url(state.panoramaUrl)
        issue.setSerial_no(state.serialIdNo)
        return issue
    }

    /**
     * Asks the view model which audit settings apply after a change, passing the current
     * selectedItems. The callback replaces them. With four default auditors and two matched
     * settings, the first two defaults are shown as auditors.
     */
    private fun dealCheckUpdateAuditSetting(fieldKey: String, state: AddIssueState) {
        getViewModel().checkUpdateAuditSetting(state, fieldKey, selectedItems) { data ->
            selectedItems = ArrayList(data)
            // Keep only as many default auditors as settings matched
            getViewModel().setAuditInfo(SelectHelper.toAuditPersonSections(requireContext(), getViewModel().defaultAuditors?.take(data.size)))
        }
    }

    /**
     * Runs only when the form came from a draft and the device is online: the draft is deleted
     * first. Offline or without a draft, the callback runs at once and any draft stays.
     */
    private fun deleteDraftIssueAfterCreateIssue(callback: () -> Unit) {
        //如果issueUuid不为空证明初始化是草稿进来的issue
        if (!TextUtils.isEmpty(issueUuid) && NetworkUtil.isNetworkConnected(requireContext())) {
            // Both values that the view model reports back are ignored, and the callback runs once
            // it answers.
            getViewModel().deleteDraftIssue(this, issueUuid!!) { _, _ ->
                callback()
            }
        } else {
            callback()
        }
    }

    private fun doSelectAuditors(field: CollaborationIssueField, model: IssuePersonItemViewModel) {
        // Only fields whose extra marks multi-audit take the audit settings path; all other
        // auditor fields go straight to the plain picker.
        if (field.extra != null && field.extra?.isMulti_audit == true) {
            // The audit settings matched by the form so far are taken on before the auditors are picked.
            getViewModel().isNeedUpdateAuditSettingList(selectedItems) { needShow, data ->
                if (needShow) {
                    selectedItems = ArrayList(data)
                }
                selectAuditors(field, model)
            }
            return
        }
        selectPersons(field, model)
    }

    private fun getViewModel(): AddIssueViewModel {
        return viewModel
    }

    private fun getCategoryKeyValue(): String {
        return categoryKeyDelegate.value
    }

    private fun getIssueGroup(): CollaborationIssueGroup? {
        return issueGroupDelegate.value
    }

    private fun getPlanStartCalendar(): Calendar {
        return planStartCalendarDelegate.value
    }

    private fun getPlanEndCalendar(): Calendar {
        return endCalendarDelegate.value
    }

    private fun getStartCalendar(): Calendar {
        return startCalendarDelegate.value
    }

    private fun getFieldKey(): String {
        return fieldKeyDelegate.value
    }

    private fun getUserViewModel(): UserViewModel {
        return userViewModelDelegate.value
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getViewModel().stopAIText()
    }

    /**
     * Reads every argument, then builds the bottom bar and loads the fields. Both steps need the
     * ids read above, so this order must stay. A missing argument leaves the invalid default, and
     * a missing category key leaves "".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTitle("\u5de5\u7a0b\u534f\u540c-App-\u65b0\u589e\u4e8b\u9879\u9875")
        jobClsId = arguments?.getLong("job_cls_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        groupId = arguments?.getLong("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        issueGrpId = arguments?.getLong("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        issueType = arguments?.getInt("ISSUE_TYPE", DefaultValues.INTEGER_INVALID_NUMBER) ?: DefaultValues.INTEGER_INVALID_NUMBER
        areaId = arguments?.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        categoryKey = arguments?.getString("CATEGORY_KEY") ?: ""
        mediaInfoList = arguments?.getParcelableArrayList("media_info_array_list")

        areaIds = arguments?.getLongArray("AREA_IDS")

        issueUuid = arguments?.getString("ISSUE_UUID")
        // Media handed in at creation fills the main photo list before the fields load.
        if (!ListUtil.isEmpty(mediaInfoList)) {
            getViewModel().setPhotoInfoList(mediaInfoList!!.toList())
        }

        initBottomLayout()
        refreshFieldList()
        getUserViewModel().loadUserList(requireActivity(), projectId)
    }

    private var issueIds: LongArray? = null

    /**
     * Rebuilt from each new state and on refreshUi. Fields render in the server's order: fixed
     * keys are matched first, then custom fields by key prefix. A key that matches none adds no
     * row. Most rows use the field key as their id, which keeps them stable across rebuilds.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        state.issueFieldList?.issue_fields?.forEach { field ->
            if (field.key == "category_key") {
                add(BasicIssueItemViewModel().apply {
                    id(field.key)
                    isKeyRequired(field.isMust_fill_in_value)
                    title(field.custom_name)
                    noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                    resultText(CategoryManager.getInstance().getCategoryFullName(state.categoryKey))
                    clickable(true)
                    listener { view ->
                        ViewClickInjector.viewOnClick(null, view)
                        SelectHelper.startSelectCategory(requireActivity(), true, projectId, getIssueGroup()?.let { listOf(it.root_category_id) } ?: emptyList(), field.custom_name)
                        // Records the category field. The request-129 result then re-runs audit
                        // matching with this key.
                        setIssueUuid(field.key)
                    }
                })
            } else if (field.key == "check_item_info") {
                // The check-item row appears only when the state holds category info.
                if (state.categoryInfoList != null && !ListUtil.isEmpty(state.categoryInfoList)) {
                    // This row uses a fixed id, so only one check-item field per form can be
                    // rendered without an id clash. At most 5 photos are allowed, shown 3 per row.
                    add(IssueCheckItemRowModel().apply {
                        id("check_item")
                        keyRequired(field.isMust_fill_in_value)
                        nameTitle(field.custom_name)
                        checkItemSectionList(state.checkItemSectionList)
                        config(PlayerSettings().apply {
                            muted = true
                            retryCount = 5
                            step = 3
                        })
                        // The album is hidden when the field allows only newly taken photos.
                        showAlbum(field.isOnly_photograph_value.not())
                        clickable(true)
                        spanCount(3)
                        moduleLocalName("collaboration")
                        resourceType(1)
                        resourceBizType(1)
                        projectId(issueGrpId)
                        onSelectListener(CheckItemRowListener(this@AddIssueFragment))
                    })
                    add(BasicSpaceModel().apply {
                        id("space_" + field.key)
                        heightInDp(14f)
                    })
                }
            } else if (field.key == "category_desc") {
                // The description row needs a chosen category and a non-empty description;
                // return@forEach skips to the next field.
                if (state.categoryKey != null) {
                    if (TextUtils.isEmpty(state.categoryDesc)) {
                        return@forEach
                    }
                    add(CategoryDescItemRowModel().id(field.key).title(field.custom_name).desc(state.categoryDesc))
                }
            } else if (field.key == "desc") {
                // Description text, edited in EditIssueFieldActivity with input type 100. It
                // offers speech input through its listener.
                add(textRow(field, state.desc, 100, NewTextListener(this@AddIssueFragment)))
            } else if (field.key == "panorama_url") {
                add(BasicPanoramaRowModel().apply {
                    id(field.key)
                    isKeyRequired(field.isMust_fill_in_value)
                    text(field.custom_name)
                    resultText(state.panoramaUrl)
                    enabled(true)
                    clickable(true)
                    // Tapping the description or the title opens the editor with the current URL
                    // and input type 100.
                    onDescription { model, _, _, _ ->
                        EditIssueFieldActivity.launch(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, (model as BasicPanoramaRowModel).resultText)
                    }
                    onTitle { model, _, _, _ ->
                        EditIssueFieldActivity.launch(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, (model as BasicPanoramaRowModel).resultText)
                    }
                    // Tapping the URL text opens it through the web view route, with a progress
                    // bar.
                    onClickText { model, _, _, _ ->
                        ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                                .with(Bundle().apply {
                                    putString("COMMON_URL", (model as BasicPanoramaRowModel).resultText)
                                    putBoolean("SHOW_PROGRESS", true)
                                })
                                .navigation(context)
                    }
                })
            } else if (field.key == "attachment_md5s") {
                add(BasicAddPhotoRowModel().apply {
                    id(field.key)
                    keyRequired(field.isMust_fill_in_value)
                    nameTitle(field.custom_name)
                    // minNum stays null when the field has no extra, so no minimum is set.
                    minNum(field.extra?.minimum)
                    config(PlayerSettings().apply {
                        muted = true
                        step = 3
                    })
                    showAlbum(!field.isOnly_photograph_value)
                    cameraFeature(3)
                    moduleLocalName("collaboration")
                    resourceType(1)
                    resourceBizType(1)
                    photoInfos(state.photoInfoList)
                    projectId(issueGrpId)
                    onPhotoCountChangeListener(object : BasicAddPhotoRow.OnPhotoCountChangeListener {
                        override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isTakePhoto: Boolean) {
                            // Each change replaces the main photo list through the view model
                            // instead of editing the state in place.
                            viewModel.setPhotoInfoList(photoInfoList)
                        }
                    })
                })
            } else if (field.key == "area_id") {
                // Each selected area shows its path names joined by "-". Identical texts are
                // merged before the list is joined with the separator. Paths [A, B] and [A, C]
                // show as the two entries "A-B" and "A-C".
                val list = mutableListOf<String>()
                state.areaInfoMap.forEach { (_, areaInfos) ->
                    list.add(areaInfos.joinToString(separator = "-") { it.name })
                }
                add(selectRow(field, list.distinct().joinToString(separator = "\u3001")) {
                    // The picker preselects areaId and the current selection, limited by the
                    // chosen category and the issue group's area.
                    SelectHelper.startSelectArea(requireActivity(), false, areaId, projectId, issueGrpId,
                            TextUtils.isEmpty(areaName), state.areaIds, state.categoryKey, getIssueGroup()?.area_id?.toString())
                })
                val areaList = state.areaIds
                // The batch tip appears only for more than one area. It states the area count, and
                // type 30 selects the wording that mentions audit.
                if (areaList != null && areaList.size > 1) {
                    add(BasicTextViewModel().apply {
                        id("text_" + field.key)
                        title(if (issueType == 30) {
                            String.format(resources.getString(R.string.collaboration_add_lot_issue_with_audit_tip), (areaList.size).toString())
                        } else {
                            String.format(resources.getString(R.string.collaboration_add_lot_issue_tip), (areaList.size).toString())
                        })
                    })
                }
            } else if (field.key == "drawing_md5") {
                // The row shows the "position already set" text only when a position exists.
                // Otherwise the hint stays.
                val positionSet = state.drawingMD5 != null && state.posX != null && state.posY != null
                add(selectRow(field, if (positionSet) resources.getString(R.string.collaboration_issue_area_already_set_position) else null) {
                    // The plan screen needs a single area. With several areas selected a toast says
                    // picking is not available, and with none a toast says no area is set. The
                    // field is still recorded in both toast cases.
                    val singleAreaId = state.areaIds?.singleOrNull()
                    if (singleAreaId != null) {
                        PlanActivity.start(requireActivity(), true, issueGrpId, state.drawingMD5, singleAreaId, state.posX, state.posY, state.areaIds)
                    } else if (state.areaIds != null && state.areaIds.size > 1) {
                        ToastUtils.showToast(context, (resources.getString(R.string.collaboration_select_area_not_enable)))
                    } else {
                        ToastUtils.showToast(context, (resources.getString(R.string.collaboration_select_area_empty)))
                    }
                })
            } else if (field.key == "manager_id") {
                add(personRow(field, state.managerInfo) { _ -> withState(viewModel, SelectPersonStateAction(this@AddIssueFragment, field)) })
            } else if (field.key == "auditor_ids") {
                add(personRow(field, state.auditInfo) { model -> doSelectAuditors(field, model) })
                // The audit type text row is added only when the job class yields some text.
                val outputText = CollaborationIssueHelper.getAuditTypeText(requireContext(), jobClsId)
                if (!TextUtils.isEmpty(outputText)) {
                    add(BasicTextViewModel().apply {
                        id("text_" + field.key)
                        title(outputText)
                    })
                }
            } else if (field.key == "recipient_ids") {
                // Existing recipients become the comma-joined preselection, and every listed entry
                // is treated as a PersonSection.
                add(personRow(field, state.recipientInfo) { model ->
                    SelectHelper.startSelectUserByRole(requireActivity(), jobClsId, true,
                            String.format(resources.getString(R.string.collaboration_issue_select_person_title), field.custom_name),
                            model.personList?.let { persons -> TextUtils.join(",", persons.map { section -> (section as PersonSection).id }) } ?: "",
                            groupId, projectId, state.categoryKey, field.extra?.role_ids?.mapNotNull { it.toLongOrNull() })
                    // Recorded after launch, so the request-104 result goes to setRecipientInfo.
                    setIssueUuid(field.key)
                })
            } else if (field.key == "plan_start_time") {
                // A time of 0 or below counts as unset and leaves the hint showing. Both date
                // dialogs are created once, on first use, and reused under the same tag.
                add(selectRow(field, if (state.planStartTime != null && state.planStartTime > 0) TimeUtils.formatDate(state.planStartTime) else null, false) {
                    selectPlanStartDateDialogFragment.show(parentFragmentManager, SelectDateBottomDialogFragment::class.java.simpleName)
                })
            } else if (field.key == "plan_end_time") {
                add(selectRow(field, if (state.planEndTime != null && state.planEndTime > 0) TimeUtils.formatDate(state.planEndTime) else null, false) {
                    selectPlanEndDateDialogFragment.show(parentFragmentManager, SelectDateBottomDialogFragment::class.java.simpleName)
                })
            } else if (field.key == "stage") {
                // Each option row gets its fixed option list from CollaborationIssueHelper and
                // shows the stored value, null meaning no choice.
                add(optionRow(field, CollaborationIssueHelper.getStageOptions(requireContext()), state.stage, OptionSelectListener(this@AddIssueFragment, field)))
            } else if (field.key == "priority") {
                add(optionRow(field, CollaborationIssueHelper.getPriorityOptions(requireContext()), state.priority, DropdownSelectListener(this@AddIssueFragment, field)))
            } else if (field.key == "significance") {
                // Unlike the other single-choice fields, a significance pick does not record the
                // field.
                add(optionRow(field, CollaborationIssueHelper.getSignificanceOptions(requireContext()), state.significance, PlainSelectListener(this@AddIssueFragment)))
            } else if (field.key == "order_of_severity") {
                add(optionRow(field, CollaborationIssueHelper.getSeverityOptions(requireContext()), state.orderOfSeverity, ChoiceSelectListener(this@AddIssueFragment, field)))
            } else if (field.key == "manage_party") {
                // Speech recognized in this row goes straight into the manage_party value.
                add(textRow(field, state.manageParty, 100, object : BasicIssueEditTextRow.AudioRecognizedListener {
                    override fun onRecognized(recognizeText: String) {
                        viewModel.setManageParty(recognizeText)
                    }
                }))
            } else if (field.key == "fines") {
                // Fines, amounts and the extra numbers use input type 120, and the head count uses
                // 110. Custom number fields use the same pair: 110 for integers and 120 otherwise.
                add(textRow(field, state.fines, 120))
            } else if (field.key == "num_of_people") {
                add(textRow(field, state.numOfPeople, 110))
            } else if (field.key == "amounts") {
                add(textRow(field, state.amounts, 120))
            } else if (field.key == "extra_str_1") {
                add(textRow(field, state.extraStr1, 100, TitleInputListener(this@AddIssueFragment)))
            } else if (field.key == "extra_str_2") {
                add(textRow(field, state.extraStr2, 100, DescriptionInputListener(this@AddIssueFragment)))
            } else if (field.key == "extra_str_3") {
                add(textRow(field, state.extraStr3, 100, RemarkInputListener(this@AddIssueFragment)))
            } else if (field.key == "extra_num_1") {
                add(textRow(field, state.extraNum1, 120))
            } else if (field.key == "extra_num_2") {
                add(textRow(field, state.extraNum2, 120))
            } else if (field.key == "extra_num_3") {
                add(textRow(field, state.extraNum3, 120))
            } else if (field.key == "level") {
                // Options with key 0 are dropped, matching the validation that treats a level of 0
                // as unset.
                add(optionRow(field, CollaborationIssueHelper.toBasicItems(field.extra?.value_set?.filter { it.key != 0 }), state.level, IndexSelectListener(this@AddIssueFragment, field)))
            } else if (field.key == "serial_no") {
                // The serial number row is shown only when the field's extra says to display it.
                // It has no click action, so it is not clickable.
                if (field.extra.isDisplay) {
                    add(selectRow(field, state.serialIdNo, false, null))
                }
            } else {
                if (field.isCustom_field && field.key.startsWith("text_")) {
                    // Rules are matched against an issue built from the current state as a submit
                    // with no area. buildIssue runs on every rebuild here, each time with a fresh
                    // uuid.
                    val valueRules = viewModel.getMatchedRules(issueGrpId, field.extra, buildIssue(state, 0, null))
                    // With no extra the field counts as writable and AI assist is off. When AI
                    // assist is on, the assist button is shown.
                    val isEnable = !(field.extra?.isRead_only ?: false)
                    val intellectual = field.extra?.enable_ai_qa ?: false
                    add(textRow(field, state.customTextInfo[field.key], 100, if (isEnable && !intellectual) TextRowAudioListener(this@AddIssueFragment, field) else null, 2048).apply {
                        // A matched rule's color tints the text; otherwise the default text color
                        // applies.
                        resultTextColor(if (!TextUtils.isEmpty(valueRules?.style?.color)) Color.parseColor(valueRules?.style?.color) else resources.getColor(R.color.base_text_black_3))
                        clickable(isEnable)
                        aI2TextEnable(isEnable && intellectual)
                        loading(state.isLoadingAIText ?: false)
                        onAITextListener { _, _, _, _ ->
                            viewModel.setIsLoadingAIText(true)
                            // The field is emptied in the view model before the answer starts to
                            // arrive, so appended pieces start from "".
                            val customFieldValues = HashMap(state.customTextInfo)
                            customFieldValues[field.key] = "" // 清空自定义字段数据
                            viewModel.setCustomTextInfo(customFieldValues)
                            // The answer arrives in pieces that are appended to the field; the
                            // second callback clears the loading flag.
                            val answer = Ref.ObjectRef<String>()
                            answer.element = ""
                            // The AI prompt comes from the field's extra, or "" when it is
                            // missing.
                            viewModel.getAiQaAssistString(this@AddIssueFragment, field.extra?.ai_qa_assist ?: "",
                                    TextAppendedAction(answer, this@AddIssueFragment, field), RecognitionStoppedAction(this@AddIssueFragment))
                        }
                    })
                } else if (field.isCustom_field && field.key.startsWith("number_")) {
                    val style = field.extra.style
                    // Integer fields use input type 110 and others 120. A read-only field is not
                    // clickable, and a style color tints the text as for text fields.
                    add(textRow(field, state.customNumberInfo[field.key], if (field.extra.isInteger) 110 else 120).apply {
                        resultTextColor(if (!TextUtils.isEmpty(style?.color)) Color.parseColor(style?.color) else resources.getColor(R.color.base_text_black_3))
                        clickable(!field.extra.isRead_only)
                    })
                    //选择类字段(单选)
                } else if (field.isCustom_field && field.key.startsWith("radio_")) {
                    // The radio value is looked up in customRadioInfo by key; null shows no
                    // choice.
                    add(optionRow(field, CollaborationIssueHelper.toBasicItems(field.extra?.value_set), state.customRadioInfo[field.key], IntSelectListener(state, field, this@AddIssueFragment)))
                    //多选字段
                } else if (field.isCustom_field && field.key.startsWith("checkbox_")) {
                    add(BasicMultiSelectItemRowModel()
                            .setId(field.key)
                            .setTitle(field.custom_name)
                            .setIsKeyRequired(field.isMust_fill_in_value)
                            .setOptionList(CollaborationIssueHelper.toBasicItems(field.extra?.value_set))
                            .setSelectedList(state.customCheckboxInfo[field.key])
                            .setClickable(true)
                            .setOnItemSelectListener(MultiSelectListener(state, field, this@AddIssueFragment)))
                    //附件字段
                } else if (field.isCustom_field && field.key.startsWith("attachment_")) {
                    add(BasicAddFileRowModel().apply {
                        id(field.key)
                        isKeyRequired(field.isMust_fill_in_value)
                        nameTitle(field.custom_name)
                        enableAdd(true)
                        canDelete(true)
                        listener(object : BasicAddFileRow.FileActionListener {
                            override fun onFileSelected(fileInfo: DocumentFileInfo) {
                                ViewFileActivity.start(requireContext(), fileInfo, dirPath)
                            }

                            override fun onFileDeleted(fileInfo: DocumentFileInfo) {
                                // The file list is changed in the state's map directly rather than
                                // through a setter, so refreshUi is needed to rebuild the rows.
                                // The file's resource record is removed as well.
                                state.customFileInfo[field.key] = (state.customFileInfo[field.key] ?: emptyList()) - fileInfo
                                viewModel.deleteFileResource(fileInfo.md5)
                                refreshUi()
                            }

                            override fun onAddFile() {
                                // The picker uses request code 11. The field key is recorded so
                                // that the chosen file is added to this field.
                                FileChooseHelper.openDocumentPicker(activity, 11, listOf("*/*"), false)
                                setIssueUuid(field.key)
                            }
                        })
                        // Reading the map gives null when the field has no files yet.
                        fileList(state.customFileInfo[field.key])
                    })
                    //日期字段
                } else if (field.isCustom_field && field.key.startsWith("datetime_")) {
                    // A date field hidden for the current category gets no row at all.
                    if (viewModel.isFieldVisibleForCategory(field, state.categoryKey)) {
                        val date = state.customDateInfo[field.key]
                        add(selectRow(field, date?.let { TimeUtils.formatDateWithPattern(it, SelectHelper.getDateFormat(field.extra?.format_type ?: 4)) }, false) {
                            // Unset dates open at the current time. A missing format type falls
                            // back to 4 and a missing fill-in limit falls back to 0 days.
                            val defaultTime = state.customDateInfo[field.key] ?: System.currentTimeMillis()
                            // The fill-in limit in days and the format type come from the field's
                            // extra.
                            SelectDateDialogFragment3(defaultTime,
                                    field.extra?.fill_in_limit?.days ?: 0,
                                    field.extra?.format_type ?: 4) { millis ->
                                state.customDateInfo[field.key] = millis
                                // The pick was written into the state's map in place, so the rows
                                // are rebuilt by hand.
                                refreshUi()
                            }.show(parentFragmentManager, SelectDateDialogFragment3.TAG)
                        })
                    }
                    //图片字段
                } else if (field.isCustom_field && field.key.startsWith("picture_")) {
                    add(BasicAddPhotoRowModel().apply {
                        id(field.key)
                        keyRequired(field.isMust_fill_in_value)
                        nameTitle(field.custom_name)
                        minNum(field.extra?.minimum)
                        config(PlayerSettings().apply {
                            muted = true
                            step = 3
                        })
                        showAlbum(!field.isOnly_photograph_value)
                        cameraFeature(3)
                        moduleLocalName("collaboration")
                        resourceType(1)
                        resourceBizType(1)
                        photoInfos(state.customPictureInfo[field.key] ?: ArrayList<PhotoInfo>())
                        projectId(issueGrpId)
                        onPhotoCountChangeListener(object : BasicAddPhotoRow.OnPhotoCountChangeListener {
                            override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isTakePhoto: Boolean) {
                                // Same in-place update as the other custom media rows: the map
                                // entry is replaced and the rows are rebuilt.
                                state.customPictureInfo[field.key] = photoInfoList
                                refreshUi()
                            }
                        })
                    })
                    //人员字段
                } else if (field.isCustom_field && field.key.startsWith("personnel_")) {
                    // The pair's first value holds the ids passed as the preselection and its
                    // second value holds the text shown in the row.
                    add(selectRow(field, state.customPersonInfo[field.key]?.second) {
                        // An empty preselection is passed when nothing was chosen. selectRow
                        // records the field key, so the request-104 result fills this field.
                        SelectHelper.startSelectUserByRole(requireActivity(), jobClsId, true, field.custom_name
                                ?: "", state.customPersonInfo[field.key]?.first
                                ?: "", groupId, projectId, state.categoryKey, field.extra?.role_ids?.mapNotNull { it.toLongOrNull() })
                    })
                    //剪切线
                } else if (field.isCustom_field && field.key.startsWith("line_of_cut_")) {
                    // Divider fields add only a 14 dp gap, with an id prefixed so it cannot clash
                    // with a row.
                    add(BasicSpaceModel().apply {
                        id("space_" + field.key)
                        heightInDp(14f)
                    })
                    //百分比字段
                } else if (field.isCustom_field && field.key.startsWith("percent_")) {
                    if (viewModel.isFieldVisibleForCategory(field, state.categoryKey)) {
                        add(BasicPercentEditTextRowModel().apply {
                            // The id prefixes the key again, so a key "percent_a" gets the id
                            // "percent_percent_a".
                            id("percent_" + field.key)
                            title(field.custom_name)
                            keyRequired(field.isMust_fill_in_value)
                            clickable(true)
                            resultText(state.customPercentInfo[field.key])
                            onDescriptionChanged(TextChangedAction(state, field, this@AddIssueFragment))
                        })
                    }
                    //签名字段
                } else if (field.isCustom_field && field.key.startsWith("signature_")) {
                    add(BasicSignatureRowModel().apply {
                        // A signature update or clear edits customSignatureInfo in place. A
                        // cleared field then fails the required check, because a missing entry
                        // counts as unsigned.
                        id("signature_" + field.key)
                        title(field.custom_name)
                        isKeyRequired(field.isMust_fill_in_value)
                        clickable(true)
                        enableSignature(true)
                        path("collaboration")
                        photoInfo(state.customSignatureInfo[field.key])
                        signatureListener(object : BasicSignatureRow.OnSignatureChangeListener {
                            override fun onPhotoInfoChanged(photoInfo: PhotoInfo) {
                                state.customSignatureInfo[field.key] = photoInfo
                                refreshUi()
                            }

                            override fun onClear() {
                                state.customSignatureInfo.remove(field.key)
                                refreshUi()
                            }
                        })
                    })
                    // 标签字段
                } else if (field.isCustom_field && field.key.startsWith("label_")) {
                    // Labels are looked up by category, so without a category the field is
                    // skipped. return@forEach moves on to the next field.
                    if (TextUtils.isEmpty(state.categoryKey)) {
                        return@forEach
                    }
                    // The label class is the entry in label_cls_set whose key equals label_cls_id,
                    // or null when none matches.
                    val labelCls = field.extra.label_cls_set?.find { it.key == field.extra.label_cls_id }
                    val isTypeLabel = labelCls?.isIs_alternative ?: false
                    // labels only decides between the editable and read-only rows. The options
                    // shown come from customLabelValueSetInfo, which is empty when the field has
                    // none.
                    val labels = viewModel.getLabelMapList(issueGrpId, projectId, field, state.categoryKey)
                    val options = state.customLabelValueSetInfo[field.key] ?: emptyList()
                    // A row you can edit appears only when the label field is not direct-display
                    // and either the class is not alternative or no labels were found. Otherwise a
                    // read-only multiple-label row is shown.
                    if (!field.extra.isDirect_display && (!isTypeLabel || ListUtil.isEmpty(labels))) {
                        //多选标签/单选标签
                        if (field.extra.isMultiple) {
                            // Multiple-choice labels use the shared label row in editable mode.
                            add(labelRow(field, labelCls, options, state.customLabelInfo[field.key], true))
                        } else {
                            // A single-label row shows only the first selected label.
                            add(SelectLabelItemRowModel().apply {
                                id(field.key)
                                hint(field.custom_name)
                                enabled(field.isMust_fill_in_value)
                                visible(field.extra.isAdd_enabled)
                                items(options)
                                position(state.customLabelInfo[field.key]?.getOrNull(0))
                                teamId(projectId)
                                parentId(issueGrpId)
                                labelClsSet(labelCls)
                                clickable(true)
                                onLabelSelected(SelectLabelListener(this@AddIssueFragment, field))
                            })
                        }
                    } else {
                        // Read-only case: the same row with no select listener.
                        add(labelRow(field, labelCls, options, state.customLabelInfo[field.key], false))
                    }
                }
            }
        }
    }

    /** A tappable row that shows one value or the "not selected" hint. */
    private fun selectRow(field: CollaborationIssueField, value: String?, recordField: Boolean = true, onClick: (() -> Unit)?) =
        BasicIssueItemViewModel().apply {
            id(field.key)
            isKeyRequired(field.isMust_fill_in_value)
            title(field.custom_name)
            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
            resultText(value)
            // Clickable only when an action is given. After the action runs, the field key is
            // recorded unless recordField is false. The plan date and custom date rows pass false,
            // so fieldKey keeps pointing at the last picker field.
            clickable(onClick != null)
            listener { view ->
                ViewClickInjector.viewOnClick(null, view)
                onClick?.invoke()
                if (recordField) setIssueUuid(field.key)
            }
        }

    /** A text row edited in EditIssueFieldActivity, with recognized speech going to audioListener. */
    private fun textRow(field: CollaborationIssueField, value: String?, inputType: Int, audioListener: BasicIssueEditTextRow.AudioRecognizedListener? = null, maxNum: Int? = null) =
        BasicIssueEditTextRowModel().apply {
            id(field.key)
            isKeyRequired(field.isMust_fill_in_value)
            title(field.custom_name)
            resultText(value)
            clickable(true)
            // Tapping opens EditIssueFieldActivity with the current text, the input type and
            // maxNum as given, which is null when the caller set none.
            onDescriptionChanged { model, _, _, _ ->
                EditIssueFieldActivity.launch(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, inputType, (model as BasicIssueEditTextRowModel).resultText, maxNum)
            }
            // Speech input is offered only when a listener is given.
            recognizeAudioTextEnable(audioListener != null)
            if (audioListener != null) onAudioRecognizedListener(audioListener)
        }

    /**
     * Person rows hand the tapped model to onSelect, which opens the matching picker for that
     * field.
     */
    private fun personRow(field: CollaborationIssueField, persons: List<PersonSection>?, onSelect: (IssuePersonItemViewModel) -> Unit) =
        IssuePersonItemViewModel().apply {
            id(field.key)
            isKeyRequired(field.isMust_fill_in_value)
            title(field.custom_name)
            itemList(persons)
            clickable(true)
            onSelectListener { model, _, _, _ -> onSelect(model as IssuePersonItemViewModel) }
        }

    /**
     * Single-choice row whose id is the field key. The options and the current value are passed as
     * they are, and listener receives the selection.
     */
    private fun optionRow(field: CollaborationIssueField, options: List<BasicItemEntity>, selected: Int?, listener: BasicSelectItemRow.OnSelectListener) =
        BasicSelectItemRowModel()
                .setHint(field.custom_name)
                .setChecked(field.isMust_fill_in_value)
                .setSelectedItems(options)
                .setBackgroundColor(selected)
                .setEnabled(true)
                .setListener(listener)
                .apply { id(field.key) }

    /**
     * editable controls both clickability and whether a select listener is attached. Adding labels
     * is enabled from the field's extra either way.
     */
    private fun labelRow(field: CollaborationIssueField, labelCls: CollaborationIssueFieldExtra.LabelClsSet?, options: List<BasicItemEntity>, selected: List<Int>?, editable: Boolean) =
        MultiSelectLabelItemRowModel().apply {
            id(field.key)
            title(field.custom_name)
            isKeyRequired(field.isMust_fill_in_value)
            enableAdd(field.extra.isAdd_enabled)
            teamId(projectId)
            groupId(issueGrpId)
            labelClsSet(labelCls)
            itemList(options)
            selectedItemIdList(selected)
            clickable(editable)
            if (editable) onSelectListener(MultiSelectLabelListener(this@AddIssueFragment, field))
        }

    /** Rebuilds the rows from the current state. */
    fun refreshUi() {
        // Needed after any in-place change to the state's maps, because MvRx sees a new state only
        // through its setters.
        epoxyController.requestModelBuild()
    }

    /** A field's value changed: remember it and re-check which audit settings apply. */
    fun onFieldChanged(key: String) {
        // Records the key and re-runs audit setting matching against the current state.
        setIssueUuid(key)
        checkUpdateAuditSetting(key)
    }

    /** The record type a check item editor was opened for (3 text, 4 number), read back with its result. */
    internal var editCheckItemType = 0

    /** Remembers which field a picker was opened for, so its result goes back to that field. */
    internal fun setIssueUuid(key: String?) {
        // A null key is stored as "".
        fieldKey = key ?: ""
    }

    /**
     * Reads loadingState; a value never posted counts as false.
     */
    val isSubmitEnabled: Boolean get() = viewModel.loadingState.value ?: false

    /**
     * Delete the draft.
     */
    fun deleteDraftIssue(successCallback: () -> Unit) {
        // With no draft open this only shows a toast, and offline it shows the no-network dialog.
        // Otherwise the success callback runs when the view model reports back, and both reported
        // values are ignored.
        if (issueUuid == null || TextUtils.isEmpty(issueUuid)) {
            ToastUtils.showToast(context, resources.getString(R.string.collaboration_draft_no_exist))
        } else {
            if (NetworkUtil.isNetworkConnected(context)) {
                viewModel.deleteDraftIssue(this, issueUuid!!) { _, _ ->
                    successCallback()
                }
            } else {
                DialogUtils.showNoNetworkDialog(context)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code belongs to one picker or editor started from the rows. Most branches
        // store the result in the view model and then call showLoading.
        when (requestCode) {
            1 -> if (resultCode == Activity.RESULT_OK) {
                // Request 1 carries the picked position. A missing extra gives
                // INTEGER_INVALID_NUMBER, and a null intent gives null for both values.
                val posX = data?.getIntExtra("pos_x", DefaultValues.INTEGER_INVALID_NUMBER)
                val posY = data?.getIntExtra("pos_y", DefaultValues.INTEGER_INVALID_NUMBER)
                viewModel.setPos(posX, posY)
                showLoading()
            }
            131, 137 -> if (resultCode == Activity.RESULT_OK) {
                var id: Long? = if (data != null) {
                    data.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
                } else {
                    DefaultValues.LONG_INVALID_NUMBER
                }
                val ids = data?.getLongArrayExtra("AREA_IDS")
                // AREA_IDS wins; otherwise a valid AREA_ID becomes a one-item list. No AREA_IDS
                // with AREA_ID 12 gives [12]. An invalid AREA_ID gives null, which clears the
                // areas.
                viewModel.setAreaIds(ids?.toList() ?: id?.takeIf { it != DefaultValues.LONG_INVALID_NUMBER }?.let { listOf(it) })
                showLoading()
            }
            103 -> {
                // The manager result is applied whenever a USER extra is present. The manager is
                // also saved for this project and issue group.
                val user: User? = data?.getParcelableExtra("USER")
                if (user != null) {
                    viewModel.setManagerInfo(requireContext(), user.id.toLong(), user.real_name, user.mobile)
                    viewModel.saveManagerInfo(projectId, issueGrpId, user)
                    showLoading()
                }
            }
            104 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }

                // A result without USER_IDS counts as no one chosen.
                val userIds = data?.getStringExtra("USER_IDS") ?: ""

                // No users gives a null info list and a null name, so the target field is cleared.
                val users: ArrayList<User>? = data?.getParcelableArrayListExtra("USERS")

                val userName: String?
                val infoList = if (users.isNullOrEmpty()) {
                    userName = null
                    null
                } else {
                    userName = PersonnelFormatter.getInstance().formatUserNames(users)
                    users.map { user ->
                        UserInfo().apply {
                            id = user.id.toLong()
                            name = user.real_name
                            mobile = user.mobile
                        }
                    }
                }

                // fieldKey, recorded when the picker opened, decides where the chosen people go.
                when (fieldKey) {
                    "auditor_ids" -> {
                        viewModel.setAuditInfo(SelectHelper.toAuditPersonSections(requireContext(), infoList))
                        // Auditors picked here are also saved for this project and issue group.
                        viewModel.saveAuditInfoList(projectId, issueGrpId, users)
                    }
                    "recipient_ids" -> {
                        viewModel.setRecipientInfo(SelectHelper.toPersonSectionsSimple(infoList))
                    }
                    else -> {
                        // For custom personnel fields the pair is written in place, and only when
                        // the state's map already holds an entry for fieldKey; iterating mapKeys
                        // serves only to find that key. With two users chosen, the pair holds
                        // their ids and their formatted names.
                        withState(viewModel) {
                            it.customPersonInfo.mapKeys { entry ->
                                if (fieldKey == entry.key) {
                                    it.customPersonInfo[fieldKey] = Pair(userIds, userName ?: "")
                                }
                            }
                        }
                    }
                }
                showLoading()
            }
            11 -> if (resultCode == Activity.RESULT_OK) {
                    val files = FileChooseHelper.getFilesFromIntent(activity, data)
                    if (files != null) {
                        // Only the first picked file is used. A missing file or path ends the
                        // branch with no message.
                        val file = files.getOrNull(0) ?: return
                        val filePath = file.absolutePath ?: return
                        val fileType = AppendedFileHelper.getFileTypeCode(filePath)
                        // File type code 7 is refused with the mime type toast.
                        if (fileType == 7) {
                            ToastUtils.showToast(context, R.string.collaboration_select_file_mimetype_error)
                            return
                        }
                        // The limit is 500 × 1024 × 1024 = 524,288,000 bytes. A size of -1 fails
                        // the check and also gets the too-large toast.
                        val fileSize = FileUtil.getFileSize(filePath)
                        // Files must be smaller than 500 MB
                        if (fileSize != -1L && fileSize < 524288000L) {
                            LoadingDialogManager.getInstance().showLoading(context)
                            // The upload runs on the io scheduler and the result is applied on the
                            // main thread. doFinally hides the dialog on both success and error. A
                            // failure adds nothing and shows the error in a toast.
                            Single.create<DocumentFileInfo> { emitter ->
                                saveDocumentFile(filePath, fileType, emitter)
                            }.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally { LoadingDialogManager.getInstance().dismiss() }
                                .subscribe({ documentFile ->
                                    withState(viewModel) { state ->
                                        state.customFileInfo[fieldKey] = (state.customFileInfo[fieldKey] ?: emptyList()) + documentFile
                                    }
                                    // The new file was appended to fieldKey's list in the state's
                                    // map in place, so the rows are rebuilt here.
                                    refreshUi()
                                }, { ToastUtils.showToast(context, it.message ?: it.toString()) })
                        } else {
                            ToastUtils.showToast(context, resources.getString(R.string.collaboration_select_file_too_large_tip))
                        }
                    }
                }
            141 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing key or input gives "". The edit type set before the editor opened
                    // decides how the input is stored.
                    val key = data?.getStringExtra("edit_field_key") ?: ""
                    val result = data?.getStringExtra("edit_field_input_data") ?: ""
                    withState(viewModel) { state ->
                        val checkItemSection = state.checkItemSectionList?.find { it.checkItemEntity?.key == key }
                            ?: return@withState

                        // When the key matches no section, withState returns early but invalidate() below
                        // still runs. For type 4, input that does not parse as a Double leaves the
                        // number unchanged. Other types change nothing.
                        when (editCheckItemType) {
                            4 -> {
                                result.toDoubleOrNull()?.let {
                                    checkItemSection.checkItemEntity?.number = it
                                }
                            }
                            3 -> {
                                checkItemSection.checkItemEntity?.text = result
                            }
                            else -> {
                                // nothing to do
                            }
                        }
                    }
                    // 刷新列表
                    invalidate()
                }
            }
            13 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Request 13 returns the audit setting list; an empty or missing list changes
                    // nothing.
                    val list = data?.getParcelableArrayListExtra<AuditSettingItem>("audit_setting_list")
                    if (!ListUtil.isEmpty(list)) {
                        selectedItems = list
                        val auditInfoList = ArrayList<UserInfo>()
                        // Only settings with an auditor add to the shown list, in the settings'
                        // order.
                        selectedItems
                            ?.map { item ->
                                if (item.auditor != null) {
                                    auditInfoList.add(item.auditor!!)
                                }
                            }
                        viewModel.setAuditInfo(SelectHelper.toAuditPersonSections(requireContext(), auditInfoList))
                        viewModel.saveAuditInfoList(projectId, issueGrpId, auditInfoList.map { User().apply { id = it.id; real_name = it.name; mobile = it.mobile } })
                        // Default auditors are overwritten by position: defaults [A, B, C] and
                        // chosen [X, Y] become [X, Y, C]. Null defaults end up as an empty list.
                        val defaultList = ArrayList<UserInfo>()
                        viewModel.defaultAuditors
                            ?.mapIndexed { index, defaultAuditor ->
                                val item = auditInfoList.getOrNull(index)
                                if (item != null) {
                                    defaultList.add(item)
                                } else {
                                    defaultList.add(defaultAuditor)
                                }
                            }
                        viewModel.defaultAuditors = defaultList
                        showLoading()
                    }
                }
            }
            129 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val key = data.getStringExtra("CATEGORY_KEY")
                    // A category change resets what depends on it: check items, numbers, value
                    // sets and the serial number.
                    viewModel.setCategoryKey(key)
                    // Update custom input items
                    val serverCheckItems = CheckItemManager.getInstance().getCheckItemsByCategoryKey(key)
                    // Each check item of the new category starts with result 1, the server's
                    // description and no attachments.
                    val checkItems = serverCheckItems
                        .map { serverItem ->
                            CheckItemInfo().apply {
                                this.key = serverItem.key
                                this.name = serverItem.name
                                this.result = 1
                                this.desc = serverItem.desc
                                this.attach_md5s = arrayListOf()
                            }
                        }
                        .toList()
                    viewModel.initCheckItemSectionList(
                        requireContext(),
                        groupId,
                        issueType,
                        checkItems
                    )
                    viewModel.updateNumber(requireContext(), projectId, categoryId, key)
                    viewModel.updateCustomValueSetInfo(groupId, categoryId, key)
                    viewModel.updateSerialNo(this, projectId, categoryId)
                    // Within one state snapshot: areas and drawing are checked against the
                    // category, custom numbers and texts are emptied, and audit matching re-runs
                    // for fieldKey.
                    withState(viewModel) { addIssueState ->

                        viewModel.checkAreaInCategoryField(requireContext(), key, addIssueState.areaIds, addIssueState.drawingMD5)
                        // Keys are kept and only values nulled, so {number_a: "5"} becomes
                        // {number_a: null}. Later editor results for number_a still find their
                        // key.
                        viewModel.setCustomNumberInfo(HashMap(addIssueState.customNumberInfo.mapValues { null }))
                        viewModel.setCustomTextInfo(HashMap(addIssueState.customTextInfo.mapValues { null }))
                        checkUpdateAuditSetting(fieldKey, addIssueState)

                        invalidate()
                    }
                    showLoading()
                }
            }
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val key = data?.getStringExtra("issue_field_key")
                    val value = data?.getStringExtra("issue_field_input_data")
                    // Fixed text fields use their own setters; any other key falls through to the
                    // custom maps below.
                    when (key) {
                        "panorama_url" -> {
                            viewModel.setPanoramaUrl(value)
                        }
                        "desc" -> {
                            viewModel.setDesc(value)
                        }
                        "amounts" -> {
                            viewModel.setAmounts(value)
                        }
                        "fines" -> {
                            viewModel.setFines(value)
                        }
                        "manage_party" -> {
                            viewModel.setManageParty(value)
                        }
                        "num_of_people" -> {
                            viewModel.setNumOfPeople(value)
                        }
                        "extra_str_1" -> {
                            viewModel.setExtraStr1(value)
                        }
                        "extra_str_2" -> {
                            viewModel.setExtraStr2(value)
                        }
                        "extra_str_3" -> {
                            viewModel.setExtraStr3(value)
                        }
                        "extra_num_1" -> {
                            viewModel.setExtraNum1(value)
                        }
                        "extra_num_2" -> {
                            viewModel.setExtraNum2(value)
                        }
                        "extra_num_3" -> {
                            viewModel.setExtraNum3(value)
                        }
                        else -> {
                            // A key is written only into a map that already holds it. A key
                            // present in both maps is written to both, and an unknown key is
                            // dropped. These writes happen in place, and showLoading follows.
                            withState(viewModel) { state ->
                                // Custom text fields and custom numeric fields
                                state.customNumberInfo.mapKeys { entry ->
                                    if (key == entry.key) {
                                        state.customNumberInfo.put(key, value)
                                    }
                                }
                                state.customTextInfo.mapKeys { entry ->
                                    if (key == entry.key) {
                                        state.customTextInfo.put(key, value)
                                    }
                                }
                            }
                        }
                    }
                    showLoading()
                }
            }
            14 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val key = data?.getStringExtra("KEY")
                    val markedAttachMd5s = data?.getParcelableArrayListExtra<PhotoInfo>("media_info_array_list")
                    // A missing description becomes "", and missing marks become null.
                    val markDesc = data?.getStringExtra("DESC") ?: ""
                    withState(viewModel) { newIssueState ->
                        val list = mutableListOf<CheckItemSection>()
                        // The matching check item gets the new marks and description. Every
                        // section, changed or not, is passed on in order to
                        // updateCheckItemSectionList.
                        newIssueState.checkItemSectionList?.mapNotNull {
                            if (it.checkItemEntity?.key == key) {
                                it.checkItemEntity?.markAttachMd5s = markedAttachMd5s
                                it.checkItemEntity?.markDesc = markDesc
                            }
                            list.add(it)
                        }
                        viewModel.updateCheckItemSectionList(groupId, issueType, list.toList())
                    }
                    showLoading()
                }
            }
            else -> {
            }
        }
    }
}

/** The fragment's view model, for the listener and action classes of its rows. */
internal fun getViewModelStatic(fragment: AddIssueFragment): AddIssueViewModel = fragment.viewModel
