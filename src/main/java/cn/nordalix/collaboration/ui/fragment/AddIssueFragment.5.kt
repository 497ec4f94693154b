package cn.nordalix.collaboration.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.helper.IssueFieldOptionHelper
import cn.nordalix.collaboration.ui.activity.EditIssueFieldActivity
import cn.nordalix.collaboration.ui.activity.PlanActivity
import cn.nordalix.collaboration.ui.epoxy.view.CategoryDescRowModel_
import cn.nordalix.collaboration.ui.epoxy.view.CheckItemInfoRowModel_
import cn.nordalix.collaboration.ui.epoxy.view.IssuePersonItemViewModel_
import cn.nordalix.collaboration.ui.epoxy.view.MultipleLabelRowModel_
import cn.nordalix.collaboration.ui.epoxy.view.SingleLabelRowModel_
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicPanoramaRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectRowModel_
import cn.nordalix.publicui.ui.epoxy.view.FileRowModel_
import cn.nordalix.publicui.ui.epoxy.view.MultiCheckboxSelectRowModel_
import cn.nordalix.publicui.ui.epoxy.view.PercentInputRowModel_
import cn.nordalix.publicui.ui.epoxy.view.PhotoRowModel_
import cn.nordalix.publicui.ui.epoxy.view.SignatureRowModel_
import cn.nordalix.publicui.ui.epoxy.view.SingleOptionSelectRowModel_
import cn.nordalix.publicui.ui.epoxy.view.SpaceRowModel_
import cn.nordalix.publicui.ui.epoxy.view.TipTextRowModel_
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.SelectDateDialogFragment3
import cn.nordalix.widget.media.MediaConfig
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Builds the add-issue form as an Epoxy list. The field list in the view model state decides which
 * rows appear and in what order, and every row is rebuilt from state on each render.
 */
class AddIssueFragment : BaseEpoxyFragment() {

    private var issueIds: LongArray? = null
    private var selectedItems: ArrayList<Any>? = null
    private var projectId: Long = 0L
    private var issueGrpId: Long = 0L
    private var areaId: Long = 0L
    private var areaName: String? = null
    private var issueUuid: String? = null

    private val viewModel: AddIssueViewModel by fragmentViewModel()

    /**
     * The group is loaded once on first access, so issueGrpId must already be set by then. Later
     * changes to the id are not picked up.
     */
    private val issueGroup: CollaborationIssueGroup? by lazy {
        collaborationIssueGroupService.getIssueGroupById(issueGrpId)
    }

    private val startDateDialog: SelectDateBottomDialogFragment by lazy { SelectDateBottomDialogFragment() }
    private val endDateDialog: SelectDateBottomDialogFragment by lazy { SelectDateBottomDialogFragment() }

    companion object {
        private val TAG = AddIssueFragment::class.java.simpleName
    }

    /**
     * One row (sometimes with a tip or spacer row after it) is added per field, in the order the
     * fields arrive. A field whose key matches no branch, or a custom field whose prefix matches
     * none, adds nothing. Epoxy ids must be unique, which is why helper rows prefix the field key,
     * for example "space_" or "text_".
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        state.issueFieldList?.issue_fields?.forEach { field ->
            if (field.key == "category_key") {
                val categoryPersonSection = BasicSelectRowModel_()
                categoryPersonSection.id((field.key))
                categoryPersonSection.mustFillIn((field.isMust_fill_in_value))
                categoryPersonSection.showDivider((false))
                categoryPersonSection.name((field.custom_name))
                categoryPersonSection.hint((resources.getString(R.string.collaboration_issue_field_not_select)))
                categoryPersonSection.value((viewModel.getCategoryName(state.categoryKey)))
                categoryPersonSection.editable(true)
                categoryPersonSection.clickListener { view ->
                    ViewClickInjector.viewOnClick(null, view)
                    // With no group the category picker gets an empty root list instead of the
                    // group's root category.
                    CollaborationIssueHelper.selectCategory(requireActivity(), true, projectId, issueGroup?.let { listOf(it.root_category_id) } ?: emptyList(), field.custom_name)
                    setIssueUuid(field.key)
                }
                add(categoryPersonSection)
            } else if (field.key == "check_item_info") {
                // The check-item row and its spacer are added only when there are check items, so
                // an empty list leaves no gap.
                if (state.checkItemInfoList != null && !ListUtil.isEmpty(state.checkItemInfoList)) {
                    val checkItemRow = CheckItemInfoRowModel_()
                    // This row uses a fixed id, so only one check-item field per form can be
                    // rendered without an id clash.
                    checkItemRow.id(("check_item"))
                    checkItemRow.mustFillIn((field.isMust_fill_in_value))
                    checkItemRow.checkItems(state.checkItemInfoList)
                    checkItemRow.name((field.custom_name))
                    // Photos are compressed at quality 50 with an upper bound of 100. At most 5
                    // photos are allowed, shown 3 per row.
                    val imageConfigData = MediaConfig()
                    imageConfigData.setCompress(true)
                    imageConfigData.setQuality(50)
                    imageConfigData.setMaxQuality(100)
                    checkItemRow.albumEnabled(field.isOnly_photograph_value.not())
                    checkItemRow.mediaConfig(imageConfigData)
                    checkItemRow.maxPhotoCount(5)
                    checkItemRow.editable(true)
                    checkItemRow.spanCount(3)
                    checkItemRow.moduleName("collaboration")
                    checkItemRow.sourceType(1)
                    checkItemRow.fileType(1)
                    checkItemRow.businessId((issueGrpId))
                    checkItemRow.photoListener { checkItems ->
                        viewModel.updateCheckItemInfo(checkItems)
                    }
                    add(checkItemRow)
                    val categoryPersonSection = SpaceRowModel_()
                    categoryPersonSection.id(("space_" + field.key))
                    categoryPersonSection.heightDp(14f)
                    add(categoryPersonSection)
                }
            } else if (field.key == "category_desc") {
                // The description row needs both a category and a non-empty description. If either
                // is missing, only this field is skipped.
                if (state.categoryKey != null) {
                    if (TextUtils.isEmpty(state.categoryDesc)) {
                        return@forEach
                    }
                    val categoryDescRow = CategoryDescRowModel_()
                    categoryDescRow.id((field.key))
                    categoryDescRow.desc(state.categoryDesc)
                    categoryDescRow.name(field.custom_name)
                    add(categoryDescRow)
                }
            } else if (field.key == "desc") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    name(field.custom_name)
                    value(state.desc)
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, model.value())
                    }
                    directInput(true)
                    textChangeListener { text ->
                        viewModel.updateDesc(text)
                    }
                })
            } else if (field.key == "panorama_url") {
                add(BasicPanoramaRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    name(field.custom_name)
                    value(state.panoramaUrl)
                    editable(true)
                    previewVisible(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, model.value())
                    }
                    editClickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, model.value())
                    }
                    previewClickListener { model, _, _, _ ->
                        ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                                .with(Bundle().apply {
                                    putString("COMMON_URL", model.value())
                                    putBoolean("SHOW_PROGRESS", true)
                                })
                                .navigation(context)
                    }
                })
            } else if (field.key == "attachment_md5s") {
                val attachmentRow = PhotoRowModel_()
                attachmentRow.id((field.key))
                attachmentRow.mustFillIn((field.isMust_fill_in_value))
                attachmentRow.name((field.custom_name))
                // minCount stays null when the field has no extra, so no minimum is set.
                attachmentRow.minCount((field.extra?.minimum))
                val imageConfigData = MediaConfig()
                imageConfigData.setCompress(true)
                imageConfigData.setQuality(50)
                imageConfigData.setMaxQuality(100)
                attachmentRow.albumEnabled(!field.isOnly_photograph_value)
                // Only this attachment row turns on file picking, and the files come back through
                // fileListener, separately from the photos.
                imageConfigData.setFileEnabled(true)
                attachmentRow.mediaConfig(imageConfigData)
                attachmentRow.spanCount(3)
                attachmentRow.moduleName("collaboration")
                attachmentRow.sourceType(1)
                attachmentRow.fileType(1)
                attachmentRow.photos((state.attachmentPhotos))
                attachmentRow.businessId((issueGrpId))
                attachmentRow.photoListener { photoList ->
                    viewModel.updateAttachmentPhotos(photoList)
                }
                attachmentRow.fileListener { fileList ->
                    viewModel.updateAttachmentFiles(fileList)
                }
                add(attachmentRow)
            } else if (field.key == "area_id") {
                add(BasicSelectRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    showDivider((false))
                    name((field.custom_name))
                    hint((resources.getString(R.string.collaboration_issue_field_not_select)))
                    // Each selected area becomes its path names joined by "-", and the paths are
                    // de-duplicated and joined by the ideographic comma. For example, paths A/B,
                    // A/C and A/B show as "A-B、A-C".
                    val list = mutableListOf<String>()
                    state.areaInfoMap.forEach { (_, areaInfos) ->
                        val areaList = mutableListOf<String>()
                        areaInfos.forEach {
                            areaList.add(it.name)
                        }
                        list.add(areaList.joinToString(separator = "-"))
                    }
                    value((list.distinct().joinToString(separator = "\u3001")))
                    editable(true)
                    clickListener { view ->
                        ViewClickInjector.viewOnClick(null, view)
                        // TextUtils.isEmpty(areaName) is passed as a flag, so a fragment with no
                        // area name yet asks the picker to behave differently from one that has
                        // one.
                        CollaborationIssueHelper.selectArea(requireActivity(), false, areaId, projectId, issueGrpId,
                                TextUtils.isEmpty(areaName), state.areaList, state.categoryKey, issueGroup?.area_id)
                        setIssueUuid(field.key)
                    }
                })
                val areaList = state.areaList
                // The batch tip appears only for more than one area. It states the area count, and
                // addType 30 selects the wording that mentions audit.
                if (areaList != null && areaList.size > 1) {
                    val groupLotIssueMsgRow = TipTextRowModel_()
                    groupLotIssueMsgRow.id(("text_" + field.key))
                    groupLotIssueMsgRow.text(if (addType == 30) {
                        String.format(resources.getString(R.string.collaboration_add_lot_issue_with_audit_tip), (areaList.size).toString())
                    } else {
                        String.format(resources.getString(R.string.collaboration_add_lot_issue_tip), (areaList.size).toString())
                    })
                    add(groupLotIssueMsgRow)
                }
            } else if (field.key == "drawing_md5") {
                val categoryPersonSection = BasicSelectRowModel_()
                categoryPersonSection.id((field.key))
                categoryPersonSection.mustFillIn((field.isMust_fill_in_value))
                categoryPersonSection.showDivider((false))
                categoryPersonSection.name((field.custom_name))
                categoryPersonSection.hint((resources.getString(R.string.collaboration_issue_field_not_select)))
                // The row shows the "position already set" text only when a position exists and
                // differs from x2.b_2.a. Otherwise the hint stays.
                if (state.drawingPosition != null && state.drawingPosition != x2.b_2.a) {
                    categoryPersonSection.value((resources.getString(R.string.collaboration_issue_area_already_set_position)))
                }
                categoryPersonSection.editable(true)
                categoryPersonSection.clickListener { view ->
                    ViewClickInjector.viewOnClick(null, view)
                    // The plan screen needs an area path. With several areas selected a toast says
                    // picking is not available, and with none a toast says no area is set. The
                    // field is still recorded in both toast cases.
                    if (!state.areaPath.isNullOrEmpty()) {
                        PlanActivity.start(requireActivity(), true, issueGrpId, state.areaPath, state.area?.id, state.drawingPosition, state.drawingMd5, state.areaList)
                    } else if (state.areaList != null && state.areaList.size > 1) {
                        ToastUtils.showToast(context, (resources.getString(R.string.collaboration_select_area_not_enable)))
                    } else {
                        ToastUtils.showToast(context, (resources.getString(R.string.collaboration_select_area_empty)))
                    }
                    setIssueUuid(field.key)
                }
                add(categoryPersonSection)
            } else if (field.key == "manager_id") {
                add(IssuePersonItemViewModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    showDivider((false))
                    name((field.custom_name))
                    persons((state.managers))
                    editable(true)
                    clickListener { _, _, _, _ ->
                        withState(viewModel) { currentState ->
                            CollaborationIssueHelper.selectPerson(requireActivity(), groupId, false, field.custom_name,
                                    currentState.managers?.joinToString(",") { section -> section.id.toString() } ?: "",
                                    areaId, issueGrpId, field.key, field.extra?.role_ids)
                            setIssueUuid(field.key)
                        }
                    }
                })
            } else if (field.key == "auditor_ids") {
                add(IssuePersonItemViewModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    showDivider((false))
                    name((field.custom_name))
                    persons((state.auditors))
                    editable(true)
                    clickListener { model, _, _, _ -> doSelectAuditors(field, model) }
                })

                val outputText = IssueFieldOptionHelper.getAuditorTip(requireContext(), areaId)
                if (!TextUtils.isEmpty(outputText)) {
                    TipTextRowModel_().apply {
                        id(("text_" + field.key))
                        text(outputText)
                    }.also { add(it) }
                }
            } else if (field.key == "recipient_ids") {
                add(IssuePersonItemViewModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    showDivider((false))
                    name((field.custom_name))
                    persons((state.recipients))
                    editable(true)
                    clickListener { model, _, _, _ ->
                        CollaborationIssueHelper.selectPerson(requireActivity(), groupId, true,
                                String.format(resources.getString(R.string.collaboration_issue_select_person_title), field.custom_name),
                                model.persons()?.let { persons -> TextUtils.join(",", persons.map { section -> section.id }) } ?: "",
                                areaId, issueGrpId, field.key, field.extra?.role_ids)
                        setIssueUuid(field.key)
                    }
                })
            } else if (field.key == "plan_start_time") {
                val categoryPersonSection = BasicSelectRowModel_()
                categoryPersonSection.id((field.key))
                categoryPersonSection.mustFillIn((field.isMust_fill_in_value))
                categoryPersonSection.showDivider((false))
                categoryPersonSection.name((field.custom_name))
                categoryPersonSection.hint((resources.getString(R.string.collaboration_issue_field_not_select)))
                // A time of 0 or below counts as unset and leaves the hint showing.
                if (state.planStartTime != null && state.planStartTime > 0) {
                    categoryPersonSection.value((TimeUtils.formatDate(state.planStartTime)))
                }
                categoryPersonSection.editable(true)
                categoryPersonSection.clickListener { view ->
                    ViewClickInjector.viewOnClick(null, view)
                    // Both date dialogs are created once, on first use, and reused. They are shown
                    // under the same tag.
                    startDateDialog.show(parentFragmentManager, SelectDateBottomDialogFragment.TAG)
                }
                add(categoryPersonSection)
            } else if (field.key == "plan_end_time") {
                val categoryPersonSection = BasicSelectRowModel_()
                categoryPersonSection.id((field.key))
                categoryPersonSection.mustFillIn((field.isMust_fill_in_value))
                categoryPersonSection.showDivider((false))
                categoryPersonSection.name((field.custom_name))
                categoryPersonSection.hint((resources.getString(R.string.collaboration_issue_field_not_select)))
                if (state.planEndTime != null && state.planEndTime > 0) {
                    categoryPersonSection.value((TimeUtils.formatDate(state.planEndTime)))
                }
                categoryPersonSection.editable(true)
                categoryPersonSection.clickListener { view ->
                    ViewClickInjector.viewOnClick(null, view)
                    endDateDialog.show(parentFragmentManager, SelectDateBottomDialogFragment.TAG)
                }
                add(categoryPersonSection)
            } else if (field.key == "stage") {
                add(SingleOptionSelectRowModel_().apply {
                    id((field.key))
                    name(field.custom_name)
                    mustFillIn((field.isMust_fill_in_value))
                    options((IssueFieldOptionHelper.getStageOptions(requireContext())))
                    selected((state.stage))
                    editable(true)
                    selectListener { option ->
                        viewModel.updateStage(option)
                        setIssueUuid(field.key)
                    }
                })
            } else if (field.key == "priority") {
                add(SingleOptionSelectRowModel_().apply {
                    id((field.key))
                    name(field.custom_name)
                    mustFillIn((field.isMust_fill_in_value))
                    options((IssueFieldOptionHelper.getPriorityOptions(requireContext())))
                    selected((state.priority))
                    editable(true)
                    selectListener { option ->
                        viewModel.updatePriority(option)
                        setIssueUuid(field.key)
                    }
                })
            } else if (field.key == "significance") {
                add(SingleOptionSelectRowModel_().apply {
                    id((field.key))
                    name(field.custom_name)
                    mustFillIn((field.isMust_fill_in_value))
                    options((IssueFieldOptionHelper.getSignificanceOptions(requireContext())))
                    selected((state.significance))
                    editable(true)
                    // Unlike the other single-choice fields, a significance pick does not call
                    // setIssueUuid.
                    selectListener { option ->
                        viewModel.updateSignificance(option)
                    }
                })
            } else if (field.key == "order_of_severity") {
                add(SingleOptionSelectRowModel_().apply {
                    id((field.key))
                    name(field.custom_name)
                    mustFillIn((field.isMust_fill_in_value))
                    options((IssueFieldOptionHelper.getSeverityOptions(requireContext())))
                    selected((state.orderOfSeverity))
                    editable(true)
                    selectListener { option ->
                        viewModel.updateOrderOfSeverity(option)
                        setIssueUuid(field.key)
                    }
                })
            } else if (field.key == "manage_party") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    value((state.manageParty))
                    name(field.custom_name)
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, model.value())
                    }
                    directInput(true)
                    textChangeListener { text ->
                        viewModel.updateManageParty(text)
                    }
                })
            } else if (field.key == "fines") {
                // Fines, headcount, amounts and the extra number fields have no direct input.
                // Their values change only through EditIssueFieldActivity.
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    value((state.fines))
                    name(field.custom_name)
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 120, model.value())
                    }
                })
            } else if (field.key == "num_of_people") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    value((state.numOfPeople))
                    name(field.custom_name)
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key,
                                field.custom_name, field.isMust_fill_in_value,
                                110, model.value())
                    }
                })
            } else if (field.key == "amounts") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    name(field.custom_name)
                    value((state.amounts))
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 120, model.value())
                    }
                })
            } else if (field.key == "extra_str_1") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    name(field.custom_name)
                    value((state.extraStr1))
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, model.value())
                    }
                    directInput(true)
                    textChangeListener { text ->
                        viewModel.updateExtraStr1(text)
                    }
                })
            } else if (field.key == "extra_str_2") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    value((state.extraStr2))
                    name(field.custom_name)
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, model.value())
                    }
                    directInput(true)
                    textChangeListener { text ->
                        viewModel.updateExtraStr2(text)
                    }
                })
            } else if (field.key == "extra_str_3") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    name(field.custom_name)
                    value((state.extraStr3))
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, model.value())
                    }
                    directInput(true)
                    textChangeListener { text ->
                        viewModel.updateExtraStr3(text)
                    }
                })
            } else if (field.key == "extra_num_1") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    name(field.custom_name)
                    value((state.extraNum1))
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key,
                                field.custom_name, field.isMust_fill_in_value,
                                120, model.value())
                    }
                })
            } else if (field.key == "extra_num_2") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    value((state.extraNum2))
                    name(field.custom_name)
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key,
                                field.custom_name, field.isMust_fill_in_value,
                                120, model.value())
                    }
                })
            } else if (field.key == "extra_num_3") {
                add(BasicIssueEditTextRowModel_().apply {
                    id((field.key))
                    mustFillIn((field.isMust_fill_in_value))
                    value((state.extraNum3))
                    name(field.custom_name)
                    editable(true)
                    clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 120, model.value())
                    }
                })
            } else if (field.key == "level") {
                add(SingleOptionSelectRowModel_().apply {
                    id((field.key))
                    name((field.custom_name))
                    mustFillIn((field.isMust_fill_in_value))
                    // Options with key 0 are left out of the level choices, while custom radio and
                    // checkbox fields keep every option.
                    options((IssueFieldOptionHelper.getValueSetOptions(field.extra?.value_set?.filter { it.key != 0 })))
                    selected((state.level))
                    editable(true)
                    selectListener { option ->
                        viewModel.updateLevel(option)
                        setIssueUuid(field.key)
                    }
                })
            } else if (field.key == "serial_no") {
                // field.extra is dereferenced without a null check here. The serial number is
                // display-only and never editable.
                if (field.extra.isDisplay) {
                    val serialCodeRow = BasicSelectRowModel_()
                    serialCodeRow.id((field.key))
                    serialCodeRow.mustFillIn((field.isMust_fill_in_value))
                    serialCodeRow.name((field.custom_name))
                    serialCodeRow.showDivider((false))
                    serialCodeRow.hint((resources.getString(R.string.collaboration_issue_field_not_select)))
                    serialCodeRow.value((state.serialNo))
                    // Editing is turned off, so the hint and value are shown only for reading.
                    serialCodeRow.editable(false)
                    add(serialCodeRow)
                }
            } else {
                if (field.isCustom_field && field.key.startsWith("text_")) {
                    val valueRules = viewModel.getMatchedRules(issueGrpId, field.extra, collaborationIssueOf(state, 0, null))
                    // With no extra the field counts as writable and AI assist is off. When AI
                    // assist is on, typing in the row is turned off and the assist button is shown
                    // in its place.
                    val isEnable = !(field.extra?.isRead_only ?: false)
                    val intellectual = field.extra?.enable_ai_qa ?: false
                    // This runs on every render, so the current rule value follows whatever rule
                    // matched the latest state.
                    viewModel.setCurrentRuleValue(valueRules?.value)
                    val textFieldRow = BasicIssueEditTextRowModel_()
                    textFieldRow.id((field.key))
                    textFieldRow.mustFillIn((field.isMust_fill_in_value))
                    textFieldRow.value((state.customTextMap[field.key]))
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse. An empty or missing rule color falls back to the default text color.
                    textFieldRow.valueColor(if (!TextUtils.isEmpty(valueRules?.style?.color)) valueRules?.style?.color?.let { Color.parseColor(it) } else (resources.getColor(R.color.base_text_black_3)))
                    textFieldRow.name(field.custom_name)
                    textFieldRow.editable((isEnable))
                    textFieldRow.clickListener { model, _, _, _ ->
                        EditIssueFieldActivity.start(requireActivity(), field.key, field.custom_name, field.isMust_fill_in_value, 100, model.value(), 2048)
                    }
                    textFieldRow.directInput(isEnable && !intellectual)
                    textFieldRow.aiAssistVisible(isEnable && intellectual)
                    textFieldRow.textChangeListener { text ->
                        viewModel.updateCustomText(text, field)
                    }
                    textFieldRow.aiAnswering(state.aiAnswering)
                    textFieldRow.aiAssistClickListener { _, _, _, _ ->
                        viewModel.setAiAnswering(true)
                        // The field is blanked in a copy of the map before the request, so
                        // appended answer text never mixes with what was typed earlier.
                        val customFieldValues = HashMap(state.customTextMap)
                        customFieldValues[field.key] = "" // 清空自定义字段数据
                        viewModel.updateCustomTextMap(customFieldValues)
                        var answer = ""
                        // The answer arrives in pieces that are appended to the field, so chunks
                        // "ab" then "cd" show "ab" and then "abcd". The second callback clears the
                        // answering flag so the row leaves its answering mode.
                        viewModel.requestAiAnswer(this@AddIssueFragment, (field.extra?.ai_qa_assist ?: ""), { text ->
                            answer += text
                            viewModel.updateCustomText(answer, field)
                        }, {
                            viewModel.setAiAnswering(false)
                        })
                    }
                    add(textFieldRow)
                } else if (field.isCustom_field && field.key.startsWith("number_")) {
                    add(BasicIssueEditTextRowModel_().apply {
                        val style = field.extra.style
                        id((field.key))
                        mustFillIn((field.isMust_fill_in_value))
                        valueColor(if (!TextUtils.isEmpty(style?.color)) style?.color?.let { Color.parseColor(it) } else (resources.getColor(R.color.base_text_black_3)))
                        value((state.customNumberMap[field.key]))
                        name(field.custom_name)
                        // Read-only number fields still show their value and style color.
                        editable((!field.extra.isRead_only))
                        clickListener { model, _, _, _ ->
                            val editType = if (field.extra.isInteger) 110 else 120
                            EditIssueFieldActivity.start(requireActivity(), field.key,
                                    field.custom_name, field.isMust_fill_in_value,
                                    editType, model.value())
                        }
                    })
                    //选择类字段(单选)
                } else if (field.isCustom_field && field.key.startsWith("radio_")) {
                    add(SingleOptionSelectRowModel_().apply {
                        id((field.key))
                        name((field.custom_name))
                        mustFillIn((field.isMust_fill_in_value))
                        options((IssueFieldOptionHelper.getValueSetOptions(field.extra?.value_set)))
                        selected((state.customRadioMap[field.key]))
                        editable(true)
                        selectListener { option ->
                            state.customRadioMap[field.key] = option
                            //值变化了  刷新
                            postInvalidate()
                            refreshUi()
                        }
                    })
                    //多选字段
                } else if (field.isCustom_field && field.key.startsWith("checkbox_")) {
                    add(MultiCheckboxSelectRowModel_().apply {
                        id((field.key))
                        name((field.custom_name))
                        mustFillIn((field.isMust_fill_in_value))
                        options((IssueFieldOptionHelper.getValueSetOptions(field.extra?.value_set)))
                        selected((state.customCheckboxMap[field.key]))
                        editable(true)
                        selectListener { values ->
                            state.customCheckboxMap[field.key] = values
                            //值变化了  刷新
                            postInvalidate()
                            refreshUi()
                        }
                    })
                    //附件字段
                } else if (field.isCustom_field && field.key.startsWith("attachment_")) {
                    add(FileRowModel_().apply {
                        id((field.key))
                        mustFillIn((field.isMust_fill_in_value))
                        name((field.custom_name))
                        editable((true))
                        addEnabled((true))
                        fileListener { fileEntityList ->
                            state.customAttachmentMap[field.key] = fileEntityList
                            postInvalidate()
                            refreshUi()
                        }
                        // Files are bound after the listener is set, and reading the map gives
                        // null when the field has no files yet.
                        files(state.customAttachmentMap[field.key])
                    })
                    //日期字段
                } else if (field.isCustom_field && field.key.startsWith("datetime_")) {
                    // Date and percent fields depend on the category, so changing the category can
                    // add or drop these rows.
                    if (viewModel.isFieldVisible(field, state.categoryKey)) {
                        add(BasicSelectRowModel_().apply {
                            id((field.key))
                            mustFillIn((field.isMust_fill_in_value))
                            showDivider((false))
                            name((field.custom_name))
                            hint((resources.getString(R.string.collaboration_issue_field_not_select)))
                            if (state.customDatetimeMap[field.key] != null) {
                                value((TimeUtils.formatDateWithPattern(state.customDatetimeMap[field.key]!!,
                                        CollaborationIssueHelper.getDatePattern(field.extra?.format_type ?: 4))))
                            }
                            editable(true)
                            clickListener { view ->
                                ViewClickInjector.viewOnClick(null, view)
                                // Unset dates open at the current time. A missing format type
                                // falls back to 4 and a missing fill-in limit falls back to 0
                                // days. The same format type drives how the stored millis are
                                // shown.
                                val defaultTime = state.customDatetimeMap[field.key] ?: System.currentTimeMillis()
                                SelectDateDialogFragment3(defaultTime,
                                        field.extra?.fill_in_limit?.days ?: 0,
                                        field.extra?.format_type ?: 4,
                                        SelectDateDialogFragment3.OnDateSelectedListener { millis ->
                                            state.customDatetimeMap[field.key] = millis
                                            postInvalidate()
                                            refreshUi()
                                        }).show(parentFragmentManager, SelectDateDialogFragment3.TAG)
                            }
                        })
                    }
                    //图片字段
                } else if (field.isCustom_field && field.key.startsWith("picture_")) {
                    add(PhotoRowModel_().apply {
                        id((field.key))
                        mustFillIn((field.isMust_fill_in_value))
                        name((field.custom_name))
                        minCount((field.extra?.minimum))
                        val imageConfigData = MediaConfig()
                        imageConfigData.setCompress(true)
                        imageConfigData.setQuality(50)
                        imageConfigData.setMaxQuality(100)
                        albumEnabled((!field.isOnly_photograph_value))
                        mediaConfig(imageConfigData)
                        spanCount(3)
                        moduleName("collaboration")
                        sourceType(1)
                        fileType(1)
                        // An empty list is bound when the field has no pictures yet, so the row
                        // never receives null.
                        photos(state.customPictureMap[field.key] ?: ArrayList())
                        businessId((issueGrpId))
                        photoListener { photoList ->
                            state.customPictureMap[field.key] = photoList
                            postInvalidate()
                            refreshUi()
                        }
                    })

                    //人员字段
                } else if (field.isCustom_field && field.key.startsWith("personnel_")) {
                    add(BasicSelectRowModel_().apply {
                        id((field.key))
                        mustFillIn((field.isMust_fill_in_value))
                        showDivider((false))
                        name((field.custom_name))
                        hint((resources.getString(R.string.collaboration_issue_field_not_select)))
                        // Only the display text is bound to the row, and the ids stay in the
                        // pair's first value.
                        value((state.customPersonnelMap[field.key]?.second))
                        editable(true)
                        clickListener { view ->
                            ViewClickInjector.viewOnClick(null, view)
                            // The pair's first value holds the ids passed as the preselection and
                            // its second value holds the text shown in the row. An empty string is
                            // used when nothing has been picked yet.
                            CollaborationIssueHelper.selectPerson(requireActivity(), groupId, true, field.custom_name
                                    ?: "", state.customPersonnelMap[field.key]?.first
                                    ?: "", areaId, issueGrpId, null, field.extra?.role_ids)
                            setIssueUuid(field.key)
                        }
                    })

                    //剪切线
                } else if (field.isCustom_field && field.key.startsWith("line_of_cut_")) {
                    // This cut-line field draws only a 14dp gap and keeps no value.
                    add(SpaceRowModel_().apply {
                        id(("space_" + field.key))
                        heightDp(14f)
                    })

                    //百分比字段
                } else if (field.isCustom_field && field.key.startsWith("percent_")) {
                    if (viewModel.isFieldVisible(field, state.categoryKey)) {
                        add(PercentInputRowModel_().apply {
                            // The id prefixes the key again, so a key "percent_a" gets the id
                            // "percent_percent_a". Changing this changes the row identity Epoxy
                            // uses for diffing.
                            id(("percent_" + field.key))
                            name(field.custom_name)
                            mustFillIn((field.isMust_fill_in_value))
                            editable(true)
                            value((state.customPercentMap[field.key]))
                            inputListener { percent ->
                                state.customPercentMap[field.key] = percent
                                postInvalidate()
                                refreshUi()
                            }
                        })
                    }
                    //签名字段
                } else if (field.isCustom_field && field.key.startsWith("signature_")) {
                    add(SignatureRowModel_().apply {
                        id(("signature_" + field.key))
                        name(field.custom_name)
                        mustFillIn((field.isMust_fill_in_value))
                        editable(true)
                        signEnabled(true)
                        moduleName("collaboration")
                        sourceType(1)
                        // Signatures are uploaded as file type 2, while the photo rows here use
                        // type 1.
                        fileType(2)
                        signature((state.customSignatureMap[field.key]))
                        signatureListener { photoInfo ->
                            state.customSignatureMap[field.key] = photoInfo
                            postInvalidate()
                            refreshUi()
                        }
                    })

                    // 标签字段
                } else if (field.isCustom_field && field.key.startsWith("label_")) {
                    // Labels are looked up by category, so without a category the field is
                    // skipped. return@forEach moves on to the next field and does not stop the
                    // build.
                    if (TextUtils.isEmpty(state.categoryKey)) {
                        return@forEach
                    }
                    // The label class is matched by id within the field's own class set. If
                    // nothing matches, it is not treated as alternative.
                    val labelCls = field.extra.label_cls_set?.find { it.key == field.extra.label_cls_id }
                    val isTypeLabel = labelCls?.isIs_alternative ?: false
                    val labels = viewModel.getLabels(projectId, issueGrpId, field, state.categoryKey)

                    // A row you can edit appears only when the label field is not direct-display
                    // and either the class is not alternative or no labels were found. Otherwise a
                    // read-only multiple-label row is shown. For example, direct-display off, an
                    // alternative class and three labels gives the read-only row.
                    if (!field.extra.isDirect_display && (!isTypeLabel || ListUtil.isEmpty(labels))) {
                        //多选标签/单选标签
                        if (field.extra.isMultiple) {
                            add(MultipleLabelRowModel_().apply {
                                id((field.key))
                                name((field.custom_name))
                                mustFillIn((field.isMust_fill_in_value))
                                addEnabled((field.extra.isAdd_enabled))
                                projectId((projectId))
                                customLabels((viewModel.getCustomLabels(issueGrpId)))
                                labelCls(labelCls)
                                // With no options loaded for the field, an empty list is bound so
                                // the row still renders.
                                options((state.customLabelOptionMap[field.key]) ?: emptyList())
                                selected((state.customLabelSelectedMap[field.key]))
                                editable((true))
                                selectListener { values ->
                                    viewModel.updateCustomLabels(field.key, values)
                                    setIssueUuid(field.key)
                                }
                            })
                        } else {
                            add(SingleLabelRowModel_().apply {
                                id((field.key))
                                name((field.custom_name))
                                addEnabled((field.extra.isAdd_enabled))
                                mustFillIn((field.isMust_fill_in_value))
                                options((state.customLabelOptionMap[field.key]) ?: emptyList())
                                // A single-label row shows only the first selected label, and a
                                // cleared selection is stored as an empty list through
                                // listOfNotNull.
                                selected((state.customLabelSelectedMap[field.key])?.getOrNull(0))
                                projectId((projectId))
                                customLabels((viewModel.getCustomLabels(issueGrpId)))
                                labelCls(labelCls)
                                editable((true))
                                selectListener { label ->
                                    viewModel.updateCustomLabels(field.key, listOfNotNull(label))
                                    setIssueUuid(field.key)
                                }
                            })
                        }
                    } else {
                        add(MultipleLabelRowModel_().apply {
                            id((field.key))
                            name((field.custom_name))
                            mustFillIn((field.isMust_fill_in_value))
                            addEnabled((field.extra.isAdd_enabled))
                            projectId((projectId))
                            customLabels((viewModel.getCustomLabels(issueGrpId)))
                            labelCls(labelCls)
                            options((state.customLabelOptionMap[field.key]) ?: emptyList())
                            selected((state.customLabelSelectedMap[field.key]))
                            editable((false))
                        })
                    }
                }
            }
        }
    }

}
