package cn.nordalix.collaboration.ui.fragment

import android.text.TextUtils
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment

// This part of AddIssueLogFragment checks every issue field in the form state before
// saving, and shows a tip for the first field that is still empty.
// Members used here but declared in other parts of the class:
//   private val viewModel: AddIssueLogViewModel
//   private fun saveIssueLogs(state: AddIssueLogState)
class AddIssueLogFragment : BaseEpoxyFragment() {

    private var projectId: Long = 0L
    private var issueGroupId: Long = 0L
    private var issueUuid: String? = null

    /**
     * Walks issue_fields in list order and stops at the first field that fails, so only one tip is
     * shown per tap. saveIssueLogs runs only when every field passes.
     */
    private fun validateFields(state: AddIssueLogState) {
        // A rapid repeat tap returns here without validating or saving, so one burst of taps
        // cannot start two saves.
        if (ClickFilter.isFastClick()) {
            return
        }
        // If issueFieldList or issue_fields is null, no field is checked and the form saves
        // straight away. map is inline, so each return inside the lambda leaves validateFields
        // itself, not just this element. The mapped result is discarded.
        state.issueFieldList?.issue_fields?.map {
            // Photos are checked even when the field is not marked must-fill, because a matched
            // rule or extra.minimum can still demand pictures.
            if (it.key == "attachment_md5s") {
                val ruleConfig = viewModel.getMatchedRules(projectId, it.extra, issueUuid)
                // If no rule matches or the rule has no style, this falls back to 0 and the rule
                // adds no requirement. For example, min_pic_num 2 with no photos shows the empty
                // tip. With 1 photo this check passes, because only emptiness is tested against
                // the rule.
                val minPicNum = ruleConfig?.style?.min_pic_num ?: 0
                if ((it.isMust_fill_in_value || minPicNum > 0) && state.photoInfoList.isEmpty()) {
                    ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                    return
                }
                // extra.minimum is enforced whether or not the field is must-fill. For example,
                // minimum 3 with 2 photos shows the count tip, with "3" filling its second
                // placeholder.
                val minimum = it.extra?.minimum
                if (minimum != null && state.photoInfoList.size < minimum) {
                    ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_photo_count_min_tip), it.custom_name, minimum.toString()))
                    return
                }
            }
            // Every key below is checked only when the field is marked must-fill. Optional fields
            // are skipped entirely.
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
                    // An area_id of 0 counts as unset, the same as null.
                    if (state.areaId == null || state.areaId == 0L) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.key == "drawing_md5") {
                    // Only the placed position (posX and posY) is checked here, not a drawing
                    // value. A drawing is treated as filled in once both coordinates exist.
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
                    // A time of 0 counts as unset, as for the other time fields below.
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
                    // For stage, priority, significance and order_of_severity, 0 counts as no
                    // selection.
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
                    // For fines, num_of_people, amounts and the extra_num fields, only null fails.
                    // A value of 0 is accepted here.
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
                    // customTextInfo has no entry for a field the user never touched.
                    // TextUtils.isEmpty treats that null the same as an empty string.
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
                    // A required datetime field blocks saving only when it is visible for the
                    // current categoryKey. A hidden one may stay empty.
                    if (viewModel.isFieldVisible(it, state.categoryKey) && state.customDateInfo[it.key] == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("picture_")) {
                    if (ListUtil.isEmpty(state.customPictureInfo[it.key])) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                    // The minimum is compared only after the list has passed the emptiness check
                    // above. For example, minimum 2 with 1 picture shows the count tip.
                    val minimum = it.extra?.minimum
                    if (minimum != null && state.customPictureInfo[it.key]?.size!! < minimum) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_photo_count_min_tip), it.custom_name, minimum.toString()))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("personnel_")) {
                    if (state.customPersonInfo[it.key] == null) {
                        ToastUtils.showToast(context, String.format(resources.getString(R.string.collaboration_issue_add_empty_tip), it.custom_name))
                        return
                    }
                } else if (it.isCustom_field && it.key.startsWith("percent_")) {
                    // Like datetime, a percent field is required only while visible for the
                    // current categoryKey.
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
            // so validateSections decides how strict to be.
            if (it.key == "check_item_info") {
                val checkItemTipText = viewModel.validateSections(requireContext(), state.checkItemSectionList, it.custom_name, it.isMust_fill_in_value)
                // An empty tip from validateSections means the sections passed. Any other text is
                // shown as the toast and stops the save.
                if (!TextUtils.isEmpty(checkItemTipText)) {
                    ToastUtils.showToast(context, checkItemTipText)
                    return
                }
            }
        }
        // Reached only when the loop finished without any field returning early.
        saveIssueLogs(state)
    }
}
