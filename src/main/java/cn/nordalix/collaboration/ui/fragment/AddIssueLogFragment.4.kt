package cn.nordalix.collaboration.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.brirevio.util.IssueSpeechHelper
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.vm.UserViewModel
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogViewModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.alibaba.android.arouter.launcher.ARouter
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.exception.BizExceptions
import io.reactivex.SingleEmitter
import java.util.Calendar

class AddIssueLogFragment : BaseEpoxyFragment() {

    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var issueGroupId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var issueLogType: Int = DefaultValues.INTEGER_INVALID_NUMBER.toInt()
    private var issueFieldType: Int = DefaultValues.INTEGER_INVALID_NUMBER.toInt()
    private var issueLogType2: Int = DefaultValues.INTEGER_INVALID_NUMBER.toInt()
    private lateinit var descriptionText: String
    private lateinit var issueUuid: String
    private var selectedUserIds: String? = null
    private var selectedUserNames: String? = null

    private val viewModel: AddIssueLogViewModel by fragmentViewModel()

    private val issueGroupService: IssueGroupService =
        ARouter.getInstance().navigation(IssueGroupService::class.java)

    private val userViewModel by lazy { ViewModelProvider(this).get(UserViewModel::class.java) }
    /**
     * Reads "" when the argument is absent.
     */
    private val bizKey: String by lazy { arguments?.getString("BIZ_KEY") ?: "" }
    private val uploadDirPath: String by lazy { requireContext().filesDir.absolutePath }
    private val startCalendar by lazy { Calendar.getInstance() }
    private val endCalendar by lazy { Calendar.getInstance() }
    private val deadlineCalendar by lazy { Calendar.getInstance() }
    private val dueDatePicker by lazy { SelectDateBottomDialogFragment() }
    private val areaDelegate by lazy { SelectDateBottomDialogFragment() }
    private val actualStartDateDialog by lazy { SelectDateBottomDialogFragment() }
    private val actualEndDateDialog by lazy { SelectDateBottomDialogFragment() }

    /**
     * The cast throws if the service returns null or another type. It is lazy and reads groupId,
     * so it must not be accessed before onViewCreated sets that field.
     */
    private val issueGroup by lazy {
        issueGroupService.getIssueGroup(groupId) as CollaborationIssueGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to the invalid-number defaults, and missing strings fall
        // back to "".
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
        setPageTitle(descriptionText)

        initBottomLayout()

        // These loads must run after the arguments are read, since they take the ids parsed above.
        viewModel.loadData(this, jobClsId, groupId, issueGroupId, projectId, issueUuid, issueLogType, issueFieldType)
        viewModel.loadCategoryDesc(issueUuid)
        userViewModel.loadUserList(requireActivity(), projectId)
    }

    private fun initBottomLayout() {
        val saveLayout = LayoutInflater.from(context).inflate(R.layout.layout_bottom_btn, null)
        saveLayout.findViewById<Button>(R.id.btn_bottom).apply {
            setText(R.string.submit)
            setOnClickListener {
                withState(viewModel) { state ->
                    val photoList = state.photoInfoList.toList()
                    val basicItemList = viewModel.getChangedItemList(state)
                    val documentList = viewModel.buildDocumentInfos(basicItemList)
                    val speechList = buildItemList(state, basicItemList)
                    submitIssueLog(photoList, documentList, speechList)
                }
            }
        }
        addContentView(saveLayout)
    }

    private fun buildItemList(state: AddIssueLogState, fileList: MutableList<*>): MutableList<*> {
        val speechList = IssueSpeechHelper.buildSpeechInfos(60, state.photoInfoList, state.desc ?: "", fileList)
        // Speech infos are saved before the network call, so they are stored even if the submit
        // fails.
        IssueSpeechHelper.saveSpeechInfos(speechList)
        return speechList
    }

    // Copies the picked file into the upload directory under a new md5 name and emits its info
    private fun copyToUploadDir(path: String, type: Int, emitter: SingleEmitter<DocumentFileInfo>) {
        // The md5 field holds a freshly generated UUID, not a hash of the file contents.
        val md5 = StringUtils.generateUuid()
        // Takes the part after the last '/', e.g. "/a/b/c.pdf" gives "c.pdf". A path with no '/'
        // is used whole, because lastIndexOf returns -1 and the substring starts at 0.
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        val targetPath = FileChooseHelper.buildTargetPath(uploadDirPath, md5, fileName)
        FileUtil.copyFile(path, targetPath)
        // The chooser cache is cleared only after the copy, because the source path may point into
        // that cache.
        FileChooseHelper.clearCache(context)
        val info = DocumentFileInfo()
        info.setFile_name(fileName)
        info.setType(type)
        info.setMd5(md5)
        info.setPath(targetPath)
        viewModel.saveFilePath(md5, targetPath)
        // Emits exactly once, after the path is recorded in the view model.
        emitter.onSuccess(info)
    }

    private fun submitIssueLog(photoList: List<DocumentFileInfo>, documentList: List<DocumentFileInfo>, speechList: List<*>) {
        // When offline, nothing is submitted. The screen closes with result code 11, the same code
        // as a successful submit, and the no-network dialog is then shown.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            activity?.apply {
                setResult(11)
                finish()
            }
            DialogUtils.showNoNetworkDialog(requireContext())
            return
        }
        LoadingDialogManager.getInstance().showLoading(context)
        viewModel.addIssue(this, issueGroupId, jobClsId, projectId, issueLogType, photoList, documentList, speechList, object : AddIssueLogViewModel.Callback2 {
            override fun onError(portKey: String, bizException: BizException) {
                // The retry button resubmits the same photo, document and speech lists, so nothing
                // is rebuilt from state on retry.
                BizExceptions.showExceptionDialog(activity,
                        bizException,
                        true,
                        false,
                        DialogInterface.OnClickListener { _, _ ->
                            submitIssueLog(photoList, documentList, speechList)
                        })
                // The loading dialog is dismissed on both error and success, so a retry shows it
                // afresh.
                LoadingDialogManager.getInstance().dismiss()
            }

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
            // Starts as modified. It becomes false only when every field below is null or empty,
            // so any single entered value keeps it true.
            var modified = true
            if (TextUtils.isEmpty(it.title) && it.area == null && it.priority == null &&
                it.planStartTime == null && it.planEndTime == null
            ) {
                // A section counts as changed when its result is anything but 0, including a
                // section with no checkItemEntity, where null != 0 holds.
                val changedSection = it.checkItemSectionList?.firstOrNull { section ->
                    section.checkItemEntity?.result != 0
                }
                if (changedSection == null && it.repairerList == null && it.auditorList == null &&
                    it.verifierList == null && it.noticeList == null && it.ownerList == null &&
                    it.building == null && it.floor == null && it.workType == null && it.subject == null &&
                    it.contractor == null && it.label == null && TextUtils.isEmpty(it.desc) &&
                    it.progress == null && it.dueDate == null && it.recordDate == null &&
                    it.actualStartTime == null && it.actualEndTime == null && it.attachmentList == null &&
                    it.customFields == null && it.location == null && it.locationDesc == null &&
                    it.locationImage == null &&
                    ListUtil.isEmpty(it.photoInfoList) &&
                    ListUtil.isEmpty(viewModel.getChangedItemList(it))
                ) {
                    modified = false
                }
            }
            modified
        }
    }
}
