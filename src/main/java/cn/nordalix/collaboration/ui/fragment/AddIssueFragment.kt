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
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssuePerson
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.collaboration.R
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

class AddIssueFragment : BaseEpoxyFragment() {

    companion object {
        private val TAG: String = AddIssueFragment::class.java.simpleName
    }

    private var areaIds: LongArray? = null

    private var auditSettingItems: ArrayList<AuditSettingItem>? = null

    private var fieldCount = 0

    private var selectedItems: ArrayList<AuditSettingItem>? = null

    private var issueUuid: String? = null

    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER

    private var categoryId: Long = DefaultValues.LONG_INVALID_NUMBER

    private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER

    private var issueType: Int = DefaultValues.INTEGER_INVALID_NUMBER

    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER

    private var categoryKey = ""

    private val viewModel: AddIssueViewModel by fragmentViewModel()

    private var fieldKey = ""

    private var areaName = ""

    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)

    private val dirPath by lazy { FileDirUtil.getMediaDir(context, "collaboration", 5, 1) }

    private val uploadDirPath by lazy { FileDirUtil.getMediaDir(context, "collaboration", 5, 100) }

    private val userViewModel: UserViewModel by lazy {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    /**
     * Captured on first use, so the date range below stays fixed for the life of the fragment.
     */
    private val today: Calendar by lazy { Calendar.getInstance() }

    /**
     * The pickers allow dates from three years before to three years after today.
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
        SelectDateBottomDialogFragment(today.timeInMillis, object : SelectDateBottomDialogFragment.SelectDateCallback {
            override fun selectDateCallback(cal: Calendar) {
                viewModel.updatePlanStartDate(cal)
            }
        }, minDate.timeInMillis, maxDate.timeInMillis)
    }

    //选择计划结束日期
    private val selectPlanEndDateDialogFragment by lazy {
        SelectDateBottomDialogFragment(today.timeInMillis, object : SelectDateBottomDialogFragment.SelectDateCallback {
            override fun selectDateCallback(cal: Calendar) {
                viewModel.updatePlanEndDate(cal)
            }
        }, minDate.timeInMillis, maxDate.timeInMillis)
    }

    /**
     * Looked up once, with the issueGrpId set at first access. Later changes to issueGrpId are not
     * picked up.
     */
    private val issueGroup: CollaborationIssueGroup? by lazy {
        issueGroupService.getIssueGroup(issueGrpId)
    }

    private fun initBottomLayout() {
        val bottomBtnView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_two_btn, null)
        val isSubIssueTypeEnabled = viewModel.isSubIssueTypeEnabled(projectId, issueType)
        val draft = bottomBtnView.findViewById<Button>(R.id.btn_white)
        // The draft button is shown only when sub issue types are enabled for this project and
        // type.
        if (isSubIssueTypeEnabled) {
            draft.visibility = View.VISIBLE
            draft.setText(R.string.collaboration_draft_submit)
            draft.setOnClickListener {
                withState(viewModel) { state ->
                    submitIssues(state, state.issueList, state.fieldList, 1)
                }
            }
        } else {
            draft.visibility = View.GONE
        }
        val add = bottomBtnView.findViewById<Button>(R.id.btn_blue)
        add.setText(R.string.submit)
        add.setOnClickListener {
            withState(viewModel) { state ->
                submitIssues(state, state.issueList, state.fieldList, 2)
            }
        }
        addContentView(bottomBtnView)
    }

    // 复制所选文件到上传目录并生成文件信息
    private fun saveDocumentFile(path: String, type: Int, emitter: SingleEmitter<DocumentFileInfo>) {
        // A random id, not a content hash. It names the copy and keys the path map in the view
        // model.
        val md5 = StringUtils.generateUuid()
        // Takes the text after the last '/'. For example, "a/b/c.pdf" gives "c.pdf", and a path
        // with no '/' is kept whole.
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        val helper = FileChooseHelper
        val targetPath = helper.buildTargetPath(uploadDirPath, md5, fileName)
        FileUtil.copyFile(path, targetPath)
        // The chooser cache is cleared only after the copy, so the source is still readable while
        // it is copied.
        helper.clearCache(context)
        val info = DocumentFileInfo()
        info.file_name = fileName
        info.type = type
        info.md5 = md5
        info.path = targetPath
        viewModel.putFilePath(md5, targetPath)
        emitter.onSuccess(info)
    }

    /*
        1: 草稿新增/编辑  2: 提交
     */
    private fun submitIssues(it: AddIssueState, b: MutableList<CollaborationIssue>, c: MutableList<CollaborationIssueField>, type: Int) {
        // Type 1 saves the issues as drafts. Any other value submits them, together with the
        // people attached to each issue uuid.
        if (type == 1) {
            saveIssues(b, c)
        } else {
            val uuids = b.map { issue -> issue.uuid }
            pushIssue(b, c, buildPersonList(it, uuids))
        }
    }

    private fun saveIssues(b: MutableList<CollaborationIssue>, c: MutableList<CollaborationIssueField>) {
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            DialogUtils.showNoNetworkDialog(context)
            return
        }
        LoadingDialogManager.getInstance().showLoading(context)
        // Counts as a single edit only when this screen already has an issue uuid and exactly one
        // issue is being saved. A batch of several always goes through as new drafts.
        val isSingleAdd = !TextUtils.isEmpty(issueUuid) && b.size == 1
        viewModel.addOrEditDraftIssue(requireContext(), this, projectId, issueGrpId, issueType, categoryId, b, c, isSingleAdd, object : AddIssueViewModel.OperationCallback {
            override fun onError(portKey: String, bizException: BizException) {
                when {
                    // For this server result the hint shown in the dialog is replaced with a local
                    // message, and the entered issue data is cleared before the dialog appears.
                    bizException.serverResult == 11010029 -> {
                        val message = getString(R.string.collaboration_not_fit_audit_condition_in_add)
                        bizException.hintMsg = message
                        clearIssueData()
                    }
                }
                // Retrying calls saveIssues again with the same lists, so the network check and
                // loading dialog run again.
                BizExceptions.showExceptionDialog(activity, bizException, true, false, DialogInterface.OnClickListener { _, _ ->
                    saveIssues(b, c)
                })
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onPhotoUpload(photoMap: Map<String, String>) {
            }

            override fun onSuccess() {
                ToastUtils.showToast(context, resources.getString(R.string.collaboration_draft_add_success))
                LoadingDialogManager.getInstance().dismiss()
                // A single saved draft stays on screen and reloads under its uuid. Several drafts
                // close the screen with RESULT_OK.
                if (b.size == 1) {
                    applyIssueText(b[0].uuid)
                } else {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        })
    }

    private fun pushIssue(b: MutableList<CollaborationIssue>, c: MutableList<CollaborationIssueField>, d: MutableList<CollaborationIssuePerson?>) {
        // When offline, nothing is uploaded. The local issues are deleted and the screen still
        // closes with RESULT_OK.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            issueService.deleteIssues(b)
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
            return
        }
        LoadingDialogManager.getInstance().showLoading(context)
        viewModel.addIssue(requireContext(), this, projectId, issueGrpId, issueType, categoryId, b, c, d, object : AddIssueViewModel.OperationCallback {
            override fun onError(portKey: String, bizException: BizException) {
                // These three results keep the local issues and clear the entered data. Any other
                // error deletes the local issues before the retry dialog is shown.
                if (bizException.serverResult == 10010002 || bizException.serverResult == 11001002 || bizException.serverResult == 11010007) {
                    clearIssueData()
                } else {
                    issueService.deleteIssues(b)
                }
                BizExceptions.showExceptionDialog(activity, bizException, true, true, DialogInterface.OnClickListener { _, _ ->
                    pushIssue(b, c, d)
                })
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onPhotoUpload(photoMap: Map<String, String>) {
            }

            override fun onSuccess() {
                // The loading dialog and the finish wait until the draft deletion reports back, so
                // the screen never closes before that step ends.
                deleteDraftIssueAfterCreate {
                    LoadingDialogManager.getInstance().dismiss()
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        })
    }

    private fun refreshFieldList() {
        swipeRefreshLayout.isRefreshing = true
        // Resetting this makes selectAuditors fall back to selectPersons until new audit items are
        // set.
        selectedItems = null
        viewModel.loadData(this, projectId, groupId, categoryId, issueType, issueGrpId) { list: CollaborationIssueFieldList? ->
            val areaIdList = if (areaIds != null) {
                areaIds?.toList()
            } else if (areaId != DefaultValues.LONG_INVALID_NUMBER) {
                mutableListOf(areaId)
            } else {
                null
            }
            val model = viewModel
            val context = requireContext()
            model.initBaseData(context, groupId, issueGrpId, issueGroup?.root_category_id?.toString(), categoryId, issueType, areaIdList, categoryKey, issueUuid, list?.issue_fields)
            // This only runs in the load callback, so the spinner stays up until the data has
            // arrived.
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun applyIssueText(uuid: String?) {
        issueUuid = uuid
        (activity as? AddIssueActivity)?.setIssueUuid(uuid)
        (activity as? AddIssueActivity)?.invalidateOptionsMenu()
        refreshFieldList()
        // Turns the loading state off once the reload has been started.
        viewModel.loadingLiveData.postValue(false)
    }

    private fun selectAuditors(field: CollaborationIssueField, v: IssuePersonItemViewModel) {
        if (!ListUtil.isEmpty(selectedItems)) {
            var index = 0
            val personList = v.personList
            // Pairs each audit item with the person at the same position. Items past the end of
            // personList keep their current auditor.
            selectedItems?.forEach {
                personList?.getOrNull(index)?.let { spv ->
                    it.auditor = UserInfo().apply {
                        id = spv.id
                        name = spv.name
                        mobile = spv.mobile
                    }
                }
                index++
            }
            SelectMultiAuditorActivity.start(requireActivity(), issueGrpId, projectId, categoryId, selectedItems!!)
        } else {
            selectPersons(field, v)
        }
    }

    private fun selectPersons(field: CollaborationIssueField, v: IssuePersonItemViewModel) {
        var idStr = ""
        val ids = v.personList?.map { it.id }
        // With no people chosen yet, idStr stays empty, so the selector opens with nothing
        // preselected.
        if (!ids.isNullOrEmpty()) {
            idStr = QueryUtils.joinLongIds(ids)
        }
        SelectHelper.startSelectUserByRole(requireActivity(), issueGrpId, true, resources.getString(R.string.collaboration_issue_select_person_title).format(field.custom_name), idStr, projectId, categoryId, field.key, field.extra?.role_ids)
        // Remembers which field the person selection was started for.
        this.fieldKey = field.key
    }

    private fun showLoading() {
        viewModel.loadingLiveData.postValue(true)
    }
}
