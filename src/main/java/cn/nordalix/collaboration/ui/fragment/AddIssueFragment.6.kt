package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.manager.CheckItemManager
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.collaboration.entity.bo.AuditSettingItem
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.publicui.ui.activity.SelectPersonActivity
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import com.airbnb.mvrx.withState
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddIssueFragment : BaseEpoxyFragment() {

    private var projectId: Long = 0L
    private var issueUuid: String? = null
    private var groupId: Long = 0L
    private var issueGrpId: Long = 0L
    private var fieldKey: String? = null

    private var selectedItems: ArrayList<AuditSettingItem>? = null
    private var categoryId: Long = 0L
    private var issueType: Int = 0

    /**
     * A null result from the loading state counts as not enabled.
     */
    val isSubmitEnabled: Boolean get() = viewModel.loadingState().f() ?: false

    /**
     * Delete the draft.
     */
    fun deleteDraftIssue(successCallback: () -> Unit) {
        // A null or empty uuid means there is no draft to delete, so a toast is shown and
        // successCallback is never called.
        if (issueUuid == null || TextUtils.isEmpty(issueUuid)) {
            ToastUtils.showToast(context, resources.getString(R.string.collaboration_draft_no_exist))
        } else {
            // Deleting needs the network. When offline, a dialog is shown instead and the callback
            // does not run.
            if (NetworkUtil.isNetworkConnected(context)) {
                // successCallback runs only after the view model reports that the deletion is
                // done.
                viewModel.deleteDraftIssue(this, issueUuid!!) {
                    successCallback()
                }
            } else {
                DialogUtils.showNoNetworkDialog(context)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> if (resultCode == Activity.RESULT_OK) {
                // posX and posY are null when no intent came back, and INTEGER_INVALID_NUMBER when
                // the extra is missing.
                val posX = data?.getIntExtra("pos_x", DefaultValues.INTEGER_INVALID_NUMBER)
                val posY = data?.getIntExtra("pos_y", DefaultValues.INTEGER_INVALID_NUMBER)
                viewModel.setPos(posX, posY)
                showLoading()
            }
            131, 137 -> if (resultCode == Activity.RESULT_OK) {
                // Falls back to LONG_INVALID_NUMBER when no intent came back. ids stays null in
                // that case.
                var id: Long? = if (data != null) {
                    data.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
                } else {
                    DefaultValues.LONG_INVALID_NUMBER
                }
                val ids = data?.getLongArrayExtra("AREA_IDS")
                withState(viewModel) { state ->
                    viewModel.updateAreaInfo(requireContext(), state, ids, id)
                }
                showLoading()
            }
            // This branch does not check resultCode. It acts whenever a USER extra is present.
            103 -> {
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

                // If neither USER_IDS nor defaultUserIds() gives a value, the !! throws.
                val userIds = (data?.getStringExtra("USER_IDS")
                    ?: SelectPersonActivity.defaultUserIds())!!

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

                when (fieldKey) {
                    "auditor_ids" -> {
                        viewModel.setAuditInfo(SelectHelper.toAuditPersonSections(requireContext(), infoList))
                        viewModel.saveAuditInfoList(projectId, issueGrpId, infoList)
                    }
                    "recipient_ids" -> {
                        viewModel.setRecipientInfo(SelectHelper.toPersonSectionsSimple(infoList))
                    }
                    else -> {
                        // mapKeys is used only to walk the entries. Its result is discarded. Only
                        // a key that already exists is overwritten, and unknown field keys are
                        // never added.
                        withState(viewModel) {
                            it.customPersonInfo.mapKeys { entry ->
                                if (fieldKey == entry.key) {
                                    it.customPersonInfo[fieldKey] = Pair(userIds, userName)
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
                        // Only the first chosen file is used. An empty list returns with no
                        // message.
                        val file = files.getOrNull(0) ?: return
                        val filePath = file.absolutePath ?: return
                        val fileType = FileChooseHelper.getFileTypeCode(filePath)
                        // Type code 7 is refused before the size check, so no upload starts.
                        if (fileType == 7) {
                            ToastUtils.showToast(context, R.string.collaboration_select_file_mimetype_error)
                            return
                        }
                        // A size of -1L is refused along with files of 524288000 bytes (500 × 1024
                        // × 1024) or more.
                        val fileSize = FileUtil.getFileSize(filePath)
                        // Files must be smaller than 500 MB
                        if (fileSize != -1L && fileSize < 524288000L) {
                            LoadingDialogManager.getInstance().showLoading(context)
                            // The upload runs on the io scheduler and the result is applied on the
                            // main thread. doFinally hides the dialog on both success and error. A
                            // failure adds nothing.
                            Single.create<DocumentFileInfo> { emitter ->
                                uploadPhoto(filePath, fileType, emitter)
                            }.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally { LoadingDialogManager.getInstance().dismiss() }
                                .subscribe({ documentFile ->
                                    withState(viewModel) { state -> viewModel.addDocumentFile(state, documentFile) }
                                }, {})
                        } else {
                            ToastUtils.showToast(context, resources.getString(R.string.collaboration_select_file_too_large_tip))
                        }
                    }
                }
            141 -> {
                if (resultCode == Activity.RESULT_OK) {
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
                    val list = data?.getParcelableArrayListExtra<AuditSettingItem>("audit_setting_list")
                    // An empty or missing result leaves selectedItems and the audit info
                    // unchanged.
                    if (!ListUtil.isEmpty(list)) {
                        selectedItems = list
                        val auditInfoList = ArrayList<UserInfo>()
                        // Items without an auditor are skipped, so positions in auditInfoList can
                        // drift from those in selectedItems.
                        selectedItems
                            ?.map { item ->
                                if (item.auditor != null) {
                                    auditInfoList.add(item.auditor!!)
                                }
                            }
                        viewModel.setAuditInfo(SelectHelper.toAuditPersonSections(requireContext(), auditInfoList))
                        viewModel.saveAuditInfoList(projectId, issueGrpId, auditInfoList)
                        val defaultList = ArrayList<UserInfo>()
                        // Builds a list as long as the default auditors, where slot i takes the
                        // chosen auditor i if there is one. For example, 3 defaults and 2 chosen
                        // give [chosen0, chosen1, default2]. If there are no defaults, an empty
                        // list is set.
                        viewModel.getDefaultAuditors()
                            ?.mapIndexed { index, defaultAuditor ->
                                val item = auditInfoList.getOrNull(index)
                                if (item != null) {
                                    defaultList.add(item)
                                } else {
                                    defaultList.add(defaultAuditor)
                                }
                            }
                        viewModel.setDefaultAuditors(defaultList)
                        showLoading()
                    }
                }
            }
            129 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val key = data.getStringExtra("CATEGORY_KEY")
                    // The category key is set first because the number, custom value set and
                    // serial number updates below are all keyed by it.
                    viewModel.setCategoryKey(key)
                    // Update custom input items
                    val serverCheckItems = CheckItemManager.getInstance().queryCheckItemByCategoryKey(key)
                    // Every new check item starts with result 1 and no attachments.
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
                    viewModel.setCheckItemSectionList(
                        requireContext(),
                        groupId,
                        issueType,
                        checkItems
                    )
                    viewModel.updateNumber(requireContext(), projectId, categoryId, key)
                    viewModel.updateCustomValueSetInfo(groupId, categoryId, key)
                    viewModel.updateSerialNo(this, projectId, categoryId)
                    withState(viewModel) { addIssueState ->

                        viewModel.checkAreaInCategoryField(requireContext(), key, addIssueState.areaIds, addIssueState.drawingMD5)
                        // Custom numbers and texts are cleared once the category changes.
                        viewModel.clearCustomNumberInfo(addIssueState)
                        viewModel.clearCustomTexts(addIssueState)
                        checkUpdateAuditSettingStatic(fieldKey, addIssueState)

                        invalidate()
                    }
                    showLoading()
                }
            }
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val key = data?.getStringExtra("issue_field_key")
                    val value = data?.getStringExtra("issue_field_input_data")
                    // The named keys go to their own setters. A null value is passed through as
                    // is.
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
                            // Only keys that already exist in customNumber or customText are
                            // overwritten. A key found in both maps is set in both, and unknown
                            // keys are dropped.
                            withState(viewModel) { state ->
                                // Custom text fields and custom numeric fields
                                state.customNumber.mapKeys { entry ->
                                    if (key == entry.key) {
                                        state.customNumber.put(key, value)
                                    }
                                }
                                state.customText.mapKeys { entry ->
                                    if (key == entry.key) {
                                        state.customText.put(key, value)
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
                    // May be null, and is stored as is on the matching item.
                    val markedAttachMd5s = data?.getParcelableArrayListExtra<PhotoInfo>("media_info_array_list")
                    val markDesc = data?.getStringExtra("DESC") ?: ""
                    withState(viewModel) { newIssueState ->
                        val list = mutableListOf<CheckItemSection>()
                        // mapNotNull only serves as a loop. Every section is kept in its order,
                        // and only the one with a matching key gets the marks.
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
