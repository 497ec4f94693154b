package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogViewModel
import cn.nordalix.publicui.ui.activity.SelectPersonActivity
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import com.airbnb.mvrx.withState
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddIssueLogFragment : BaseEpoxyFragment() {

    private lateinit var logType: LogTypeEnum

    private var jobClsId: Long = 0L

    /**
     * invalidLong marks an id that was not supplied in the arguments.
     */
    private var groupId: Long = DefaultValues.invalidLong
    private var projectId: Long = DefaultValues.invalidLong

    private var issueUUID: String? = null

    private var issueGroupId: Long = DefaultValues.invalidLong

    private var issueFieldType: Int = DefaultValues.invalidInt

    private var fieldKey: String? = null
    private var logTitle: String? = null
    private var pageTitle: String? = null

    private val viewModel: AddIssueLogViewModel by viewModels()

    protected fun initView() {
        setupNavigation()
        setHasOptionsMenu(true)

        CollaborationDataGenerator.initPhotosDir()
        CollaborationDataGenerator.initVoiceDir()
        CollaborationDataGenerator.initTraceVoiceDir()
        CollaborationDataGenerator.initCacheDir()

        // The state is seeded from fields read out of the arguments, so initIntent has to have run
        // first.
        viewModel.withState {
            it.apply {
                mode = logType.toNumber
                customPersonInfo = buildMap {
                    // Seeds a single custom-person entry keyed by logTitle with an empty ids/names
                    // pair. The else branch of result 104 overwrites only this key.
                    put(logTitle, Pair("", ""))
                }
                this.pageTitle = this@AddIssueLogFragment.pageTitle
                this.issueGroupId = this@AddIssueLogFragment.issueGroupId
                this.issueFieldType = this@AddIssueLogFragment.issueFieldType
            }
        }
    }

    protected fun initData() {
        // fieldKey is set only for the unreviewed-flow and unrectified-task types. Result 104 uses
        // it to route a person selection: with no fieldKey, the selection goes to the
        // custom-person entry.
        when (logType) {
            LogTypeEnum.NormalIssueFlowLog -> {
            }
            LogTypeEnum.UnrectifiedIssueFlowLog -> {
            }
            LogTypeEnum.UnreviewedIssueFlowLog -> {
                fieldKey = AppConstants.LOG_FIELD_RECIPIENT_IDS
            }
            LogTypeEnum.UnrectifiedTaskLog -> {
                fieldKey = AppConstants.LOG_FIELD_RECIPIENT_IDS
            }
            LogTypeEnum.ModifyIssue -> {
            }
            LogTypeEnum.ModifyIssueSimple -> {
            }
            else -> {
            }
        }
        // This check runs after fieldKey is set. With no issue UUID there is nothing to fetch, so
        // the hosting activity closes and no request is made.
        if (issueUUID.isNullOrBlank()) {
            requireActivity().finish()
            return
        }
        viewModel.fetchIssueAndIssueLog(
            projectId,
            issueUUID,
            issueFieldType,
            issueGroupId,
        )
    }

    private fun setupNavigation() {
        val toolbar = requireToolbar()
        toolbar.setBackNavigation(
            onBack = {
                requireActivity().finish()
            },
            onClose = {
                requireActivity().finish()
            }
        )
    }

    override fun epoxyController() = simpleController(viewModel) { state ->
        if (state.pageLoading) {
            // While the page is loading, only a loading model is built. Its time-based id differs
            // on each build, so Epoxy treats it as a new model every time. The toolbar title is
            // set only once loading ends.
            loading {
                id(System.currentTimeMillis())
            }
            return@simpleController
        } else {
            requireToolbar().title = state.pageTitle
        }

        // With no view there is nothing to attach the items to, so no models are built.
        val rootView = this@AddIssueLogFragment.view ?: return@simpleController
        addIssueLogInfoItem(
            rootView,
            state,
            this,
            childFragmentManager,
            viewModel,
            plantReportAsyncTask,
            this@AddIssueLogFragment
        )

        addUploadFilesItem(state, viewModel, childFragmentManager)

        addRecipientInfoItem(
            state, logType, requireActivity(),
            viewModel, childFragmentManager
        )

        addAuditInfoItem(state, logType, requireActivity(), childFragmentManager)

        addMarkImageItem(state, logType, requireActivity(), viewModel, this)

        addCheckItemListItem(state, logType, requireActivity(), viewModel)

        addCustomPersonInfoItem(state, logType, requireActivity(), childFragmentManager)

        addCheckItemItem(state, logType)

        addCheckItemSpecialItem(state, logType, requireActivity(), viewModel, this)
    }

    /**
     * A refresh is requested only while the view exists, and check-item special marks are
     * re-initialised on every state change.
     */
    override fun invalidate() {
        if (view != null) {
            epoxyRecyclerView.requestModelRefresh()
            viewModel.initCheckItemEntitySpecialMark()
        }
    }

    /**
     * This must run with arguments before initView or initData, because logType is lateinit and
     * both read it. A missing log type reads as 0 through getInt.
     */
    private fun initIntent() {
        if (arguments != null) {
            val arguments = requireArguments()
            logType = LogTypeEnum.fromNumber(arguments.getInt(EXTRA_KEY_LOG_TYPE))
            pageTitle = arguments.getString(EXTRA_KEY_PAGE_TITLE)

            groupId = arguments.getLong(IntentKey.GROUP_ID, DefaultValues.invalidLong)
            projectId = arguments.getLong(IntentKey.PROJECT_ID, DefaultValues.invalidLong)
            issueUUID = arguments.getString(IntentKey.ISSUE_UUID)
            issueGroupId = arguments.getLong(AppConstants.EXTRA_KEY_ISSUE_GROUP_ID, DefaultValues.invalidLong)
            issueFieldType = arguments.getInt(IntentKey.ISSUE_FIELD_TYPE, DefaultValues.invalidInt)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val fieldKey = data?.getStringExtra("issue_field_key")
                    val inputData = data?.getStringExtra("issue_field_input_data")
                    // Known built-in field keys each go to a dedicated setter and return at once.
                    // Any other key is treated as a custom field and stored through
                    // updateFieldValue.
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
                            withState(viewModel) {
                                viewModel.updateFieldValue(fieldKey, inputData)
                            }
                        }
                    }
                }
            }
            14 -> {
                if (Activity.RESULT_OK == resultCode) {
                    val mediaInfoArrayList = data?.getStringExtra("KEY")
                    val imagePathLinkedList = data?.getParcelableArrayListExtra<PhotoInfo>("media_info_array_list")
                    val markDesc = data?.getStringExtra("DESC") ?: ""
                    withState(viewModel) { state ->
                        val checkItemSectionList = state.checkItemSectionList
                        val newCheckItemSectionList = ArrayList<CheckItemSection>()
                        if (!checkItemSectionList.isNullOrEmpty()) {
                            checkItemSectionList.forEach {
                                // The "KEY" extra names the check item to update: each section
                                // whose entity key matches gets the returned mark attachments and
                                // description. Every section, matched or not, is copied in its
                                // original order. A null or empty list sends an empty list.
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
                    val file = files?.getOrNull(0) ?: return
                    val filePath = file.absolutePath ?: return
                    val fileTypeCode = FileChooseHelper.getFileTypeCode(filePath)
                    // A file with type code 7 is refused with a mimetype toast before its size is
                    // read.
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
                    // error is only printed.
                    LoadingDialogManager.getInstance().showLoading(context)
                    Single.create<DocumentFileInfo> { emitter ->
                        emitter.onSuccess(viewModel.buildDocumentFileInfo(filePath, fileTypeCode))
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { LoadingDialogManager.getInstance().dismiss() }
                        .subscribe({
                            // The built file info is added on the main thread, after the
                            // off-thread build has finished.
                            withState(viewModel) { _ ->
                                viewModel.addFileToList(this@AddIssueLogFragment, it)
                            }
                        }, {
                            it.printStackTrace()
                        })

                }
            }
            103 -> {
                // There is no resultCode check: any result that carries a "USER" extra sets the
                // manager, and the id is widened to Long.
                if (data != null) {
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
                // There is no resultCode check here. A missing "USER_IDS" falls back to the
                // selector's default ids, and a null or empty user list leaves all state
                // untouched.
                val checkUserIds =
                    data?.getStringExtra("USER_IDS") ?: SelectPersonActivity.defaultUserIds()
                val userList =
                    data?.getParcelableArrayListExtra<User>("USERS")
                if (!userList.isNullOrEmpty()) {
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
                            // Only the entry whose key equals logTitle is replaced, with the
                            // selected ids and the formatted names. The mapKeys call is used just
                            // to visit each key.
                            withState(viewModel) { state ->
                                state.customPersonInfo.mapKeys {
                                    if (logTitle == it.key) {
                                        state.customPersonInfo[logTitle] =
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
                    // When data is null both coordinates are null; when an extra is missing it
                    // becomes invalidInt. Either value is passed to setPos as is.
                    val posX = data?.getIntExtra("pos_x", DefaultValues.invalidInt)
                    val posY = data?.getIntExtra("pos_y", DefaultValues.invalidInt)
                    viewModel.setPos(posX, posY)
                }
            }
            131 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val originCheckItemId =
                        data?.getLongExtra("AREA_ID", DefaultValues.invalidLong)
                    withState(viewModel) {
                        viewModel.setOriginCheckItemId(originCheckItemId)
                    }
                }
            }
            141 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing key becomes an empty string, which matches only a check item whose
                    // key is also empty.
                    val t = data?.getStringExtra("edit_field_key") ?: ""
                    val result = data?.getStringExtra("edit_field_input_data")
                        ?: ""
                    withState(viewModel) {
                        val checkItemSectionList = it.checkItemSectionList ?: return@withState
                        val section = checkItemSectionList.find { section ->
                            section.checkItemEntity?.key == t
                        } ?: return@withState
                        // The edited value is applied according to the log type number: type 3
                        // stores it as text, type 4 stores it as a number, and other types ignore
                        // it.
                        when (logType.toNumber) {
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
                    onPause()
                }
            }
        }
    }

    companion object {
        private const val EXTRA_KEY_LOG_TYPE = "issue_log_type"
        private const val EXTRA_KEY_PAGE_TITLE = "page_title"

        val TAG: String = AddIssueLogFragment::class.java.simpleName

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
            // These keys must match the ones read in initIntent, or the fragment falls back to
            // invalid defaults and finishes with no issue UUID.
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
}
