package cn.nordalix.collaboration.ui.fragment

import account.AccountManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.helper.MediaMd5Helper
import cn.nordalix.brirevio.util.PhotoListHelper
import cn.nordalix.collaboration.biz.helper.IssueFieldHelper
import cn.nordalix.collaboration.biz.manager.UserManager
import cn.nordalix.collaboration.biz.vm.UserViewModel
import cn.nordalix.collaboration.entity.vo.toCheckItemInfo
import cn.nordalix.collaboration.ui.epoxy.view.IssueFieldView
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueViewModel
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ListUtils
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.UuidUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import constant.BizConstants
import java.util.Calendar

/**
 * Builds a new collaboration issue from the AddIssueState held by AddIssueViewModel. It also
 * handles an issue that was opened from a draft, identified by the ISSUE_UUID argument.
 */
class AddIssueFragment : BaseEpoxyFragment() {

    private var areaIds: LongArray? = null
    private var mediaInfoList: ArrayList<PhotoInfo>? = null
    private var selectedItems: ArrayList<PersonSection>? = null
    private var issueUuid: String? = null

    private var jobClsId: Long = BizConstants.LONG_INVALID_NUMBER
    private var groupId: Long = BizConstants.LONG_INVALID_NUMBER
    private var projectId: Long = BizConstants.LONG_INVALID_NUMBER
    private var issueGrpId: Long = BizConstants.LONG_INVALID_NUMBER
    private var issueType: Int = BizConstants.INTEGER_INVALID_NUMBER
    private var areaId: Long = BizConstants.LONG_INVALID_NUMBER
    private var categoryKey = ""

    private val viewModelDelegate: lifecycleAwareLazy<AddIssueViewModel> = fragmentViewModel()
    /**
     * The lazy block reads categoryKey on first access and keeps that value for good. If it is
     * read before onViewCreated assigns categoryKey, it stays "".
     */
    private val categoryKeyDelegate: Lazy<String> = lazy { categoryKey }
    private val fieldKeyDelegate: Lazy<String> = lazy { "" }
    private val userViewModelDelegate: Lazy<UserViewModel> = lazy {
        UserViewModel(requireActivity().application)
    }

    private val startCalendarDelegate = lazy { Calendar.getInstance() }
    private val endCalendarDelegate = lazy { Calendar.getInstance() }
    private val planStartCalendarDelegate = lazy { Calendar.getInstance() }

    private val startDateDialogDelegate: Lazy<SelectDateBottomDialogFragment> = lazy {
        SelectDateBottomDialogFragment()
    }

    private val endDateDialogDelegate: Lazy<SelectDateBottomDialogFragment> = lazy {
        SelectDateBottomDialogFragment()
    }

    /**
     * groupId is read on first access only, so this must not be touched before onViewCreated has
     * read GROUP_ID.
     */
    private val issueGroupDelegate: Lazy<CollaborationIssueGroup?> = lazy {
        getViewModel().getIssueGroup(groupId)
    }

    /**
     * With no state passed, the current view-model state is read through withState. Callers that
     * already hold a state pass it in to avoid that lookup.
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

    private fun buildIssue(state: AddIssueState, isDraft: Int, areaId: Long?, lotUuid: String? = null): CollaborationIssue {
        val issue = CollaborationIssue()
        // A draft save reuses the uuid it was opened with, so saving again overwrites the same
        // draft. Every other case gets a fresh uuid.
        issue.setUuid(if (isDraft == 1 && !TextUtils.isEmpty(issueUuid)) issueUuid else UuidUtils.generate())
        // A non-draft issue built from a draft records the draft's uuid here. It is null when the
        // issue did not come from a draft.
        issue.setDraft_uuid(if (isDraft == 0) issueUuid else null)
        issue.setLot_uuid(lotUuid)
        issue.setGroup_id(groupId)
        issue.setJob_cls_id(jobClsId)
        issue.setProject_id(projectId)
        issue.setIssue_grp_id(issueGrpId)
        issue.setIssue_type(issueType)
        // issueType 10 gives status 5 and show_status 5. Any other type gives 10 for both.
        issue.setStatus(if (issueType == 10) 5 else 10)
        issue.setShow_status(if (issueType != 10) 10 else 5)
        issue.setCategory_key(state.categoryKey)
        issue.setCategory_info(getViewModel().getCategoryInfo(state.categoryKey))
        issue.setCategory_path_and_key(state.categoryPathAndKey)
        issue.setDesc(state.desc ?: "")
        issue.setAttachment_md5s(
            if (state.photoList.isNotEmpty()) TextUtils.join(",", state.photoList.map { it.thumbnailMd5 }) else null
        )
        issue.setMedia_md5_list(
            if (state.photoList.isNotEmpty()) state.photoList.map { MediaMd5Helper.fromPhotoInfo(it) } else null
        )
        // A null areaId stores 0 and leaves the area info and path null.
        issue.setArea_id(areaId ?: 0L)
        issue.setArea_info(areaId?.let { state.areaInfoMap.get(it) })
        issue.setArea_path_and_id(areaId?.let { state.areaPathAndIdMap.get(it) })
        // Issues created for a lot carry no drawing
        issue.setDrawing_md5(if (lotUuid == null) IssueFieldHelper.getArea(areaId)?.drawing_md5 ?: "" else null)
        // Pos values the state does not have fall back to INTEGER_INVALID_NUMBER instead of 0.
        issue.setPos_x(state.posX ?: BizConstants.INTEGER_INVALID_NUMBER)
        issue.setPos_y(state.posY ?: BizConstants.INTEGER_INVALID_NUMBER)
        issue.setCheck_item_keys(
            state.checkItemSections?.let { sections ->
                TextUtils.join(",", sections.mapNotNull { it.checkItemEntity?.key })
            }
        )
        issue.setCheck_item_info(state.checkItemSections?.mapNotNull { it.checkItemEntity?.toCheckItemInfo() })
        // Only the first manager is kept. With no managers the id is 0 and the name is null.
        issue.setManager_id(state.managers?.getOrNull(0)?.id ?: 0L)
        issue.setManager_name(
            state.managers?.getOrNull(0)?.let { UserManager.getInstance().getUser(it.id) }?.real_name
        )
        // Ids are comma-joined, e.g. auditors 3 and 7 give "3,7". A null list stores "".
        issue.setAuditor_ids(state.auditors?.map { it.id }?.let { TextUtils.join(",", it) } ?: "")
        issue.setAudit_info(IssueFieldHelper.buildPersonInfo(state.auditors))
        issue.setRecipient_ids(state.recipients?.map { it.id }?.let { TextUtils.join(",", it) } ?: "")
        issue.setRecipient_info(IssueFieldHelper.buildPersonInfo(state.recipients))
        issue.setSender_id(AccountManager.getInstance().getUserId())
        issue.setPlan_start_time(state.planStartTime ?: 0L)
        issue.setPlan_end_time(state.planEndTime ?: 0L)
        issue.setStage(state.stage ?: 0)
        issue.setPriority(state.priority ?: 0)
        issue.setSignificance(state.significance ?: 0)
        issue.setOrder_of_severity(state.orderOfSeverity ?: 0)
        issue.setManage_party(state.manageParty)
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
        issue.setCustom_field_info(getViewModel().buildCustomFieldInfo(state))
        issue.setUpload_flag(1)
        issue.setCreate_at(System.currentTimeMillis())
        issue.setIs_draft(isDraft)
        issue.setPanorama_url(state.panoramaUrl)
        issue.setSerial_no(state.serialNo)
        return issue
    }

    private fun dealCheckUpdateAuditSetting(fieldKey: String, state: AddIssueState) {
        // selectedItems is always replaced, and null data leaves it as an empty list.
        getViewModel().checkAuditSetting(state, fieldKey, selectedItems) { data ->
            val auditData = ArrayList<PersonSection>()

            if (data != null && !ListUtils.isEmpty(data)) {
                auditData.addAll(data)
            }

            selectedItems = auditData

            val auditCount = auditData.size

            val settingData = ArrayList<PersonSection>()
            if (getViewModel().getAuditSettingList() != null &&
                !ListUtils.isEmpty(getViewModel().getAuditSettingList())
            ) {
                settingData.addAll(getViewModel().getAuditSettingList()!!)
            }

            // Keep only as many entries as auditors were selected
            val tempData = if (auditCount > 0 && auditCount < settingData.size) {
                settingData.subList(0, auditCount)
            } else {
                settingData
            }

            getViewModel().updateAuditors(IssueFieldHelper.buildAuditDisplay(requireContext(), tempData))
        }
    }

    private fun deleteDraftIssueAfterCreateIssue(callback: () -> Unit) {
        //如果issueUuid不为空证明初始化是草稿进来的issue
        if (!TextUtils.isEmpty(issueUuid) && NetworkUtil.isConnected(j1())) {
            getViewModel().deleteDraftIssue(this, issueUuid!!) {
                callback()
            }
        } else {
            callback()
        }
    }

    private fun doSelectAuditors(field: CollaborationIssueField, model: IssueFieldView) {
        // The multi-audit selection runs only when extra exists and isMulti_audit is true.
        // Otherwise persons are picked straight away.
        if (field.extra != null && field.extra?.isMulti_audit == true) {
            getViewModel().selectMultiAuditors(selectedItems) { needShow, data ->
                if (needShow) {
                    val selectedData = ArrayList<PersonSection>()
                    if (data != null && !ListUtils.isEmpty(data)) {
                        selectedData.addAll(data)
                    }
                    selectedItems = selectedData
                    selectPersons(field, model)
                } else {
                    selectPersons(field, model)
                }
            }
            return
        }
        selectPersons(field, model)
    }

    private fun getViewModel(): AddIssueViewModel {
        return viewModelDelegate.value
    }

    private fun getCategoryKeyValue(): String {
        return categoryKeyDelegate.value
    }

    private fun getIssueGroup(): CollaborationIssueGroup? {
        return issueGroupDelegate.value
    }

    private fun buildPhotoList(state: AddIssueState, extraPhotos: List<PhotoInfo>): List<PhotoInfo> {
        val helper = PhotoListHelper
        val photos = helper.buildPhotoList(60, state.photoList, state.desc ?: "", extraPhotos)
        helper.processPhotoList(photos)
        return photos
    }

    private fun getPlanStartCalendar(): Calendar {
        return planStartCalendarDelegate.value
    }

    private fun getPlanEndCalendar(): Calendar {
        return endCalendarDelegate.value
    }

    private fun getEndDateDialog(): SelectDateBottomDialogFragment {
        return endDateDialogDelegate.value
    }

    private fun getStartDateDialog(): SelectDateBottomDialogFragment {
        return startDateDialogDelegate.value
    }

    private fun getStartCalendar(): Calendar {
        return startCalendarDelegate.value
    }

    private fun getFieldKey(): String {
        return fieldKeyDelegate.value
    }

    private fun getUserViewModel(): UserViewModel {
        // The lazy block needs the fragment attached to an activity on first access.
        return userViewModelDelegate.value
    }

    override fun A2() {
        super.A2()
        getViewModel().release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageName("\u5de5\u7a0b\u534f\u540c-App-\u65b0\u589e\u4e8b\u9879\u9875")
        // Missing arguments fall back to the INVALID_NUMBER constants. For CATEGORY_KEY the
        // fallback is "".
        jobClsId = arguments?.getLong("job_cls_id", BizConstants.LONG_INVALID_NUMBER) ?: BizConstants.LONG_INVALID_NUMBER
        groupId = arguments?.getLong("GROUP_ID", BizConstants.LONG_INVALID_NUMBER) ?: BizConstants.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID", BizConstants.LONG_INVALID_NUMBER) ?: BizConstants.LONG_INVALID_NUMBER
        issueGrpId = arguments?.getLong("issue_grp_id", BizConstants.LONG_INVALID_NUMBER) ?: BizConstants.LONG_INVALID_NUMBER
        issueType = arguments?.getInt("ISSUE_TYPE", BizConstants.INTEGER_INVALID_NUMBER) ?: BizConstants.INTEGER_INVALID_NUMBER
        areaId = arguments?.getLong("AREA_ID", BizConstants.LONG_INVALID_NUMBER) ?: BizConstants.LONG_INVALID_NUMBER
        categoryKey = arguments?.getString("CATEGORY_KEY") ?: ""
        mediaInfoList = arguments?.getParcelableArrayList("media_info_array_list")

        areaIds = arguments?.getLongArray("AREA_IDS")

        issueUuid = arguments?.getString("ISSUE_UUID")
        // Initial photos are set before refreshFieldList so that the first field list already
        // includes them.
        if (!ListUtils.isEmpty(mediaInfoList)) {
            getViewModel().setInitialPhotos(mediaInfoList!!.toList())
        }

        initBottomLayout()
        refreshFieldList()
        getUserViewModel().loadUsers(requireActivity(), projectId)
    }
}
