package cn.nordalix.collaboration.ui.fragment

import android.text.TextUtils
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment

/**
 * Fragment for creating an issue. Before anything is synced, the form state is checked against the
 * server-defined field list.
 */
class AddIssueFragment : BaseEpoxyFragment() {

    private var issueGrpId: Long = 0

    // Shows a tip for the first required field that is empty or invalid; goes on only when all pass.
    private fun validateIssueFields(state: AddIssueState) {
        // When ClickFilter reports a fast click, the call does nothing at all: no tip is shown and
        // nothing is synced.
        if (ClickFilter.isFastClick()) {
            return
        }

        // The return statements inside this lambda leave validateIssueFields itself, not just the
        // current field, because map is inline. So the first failing field in server list order
        // shows one tip and stops, and syncIssuePhotos is never reached. A null field list or null
        // issue_fields skips every check and goes straight to the sync.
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
                        if (state.attachmentMd5List.isEmpty()) {
                            ToastUtils.showToast(
                                context, String.format(
                                    resources.getString(R.string.collaboration_issue_add_empty_tip), field.custom_name
                                )
                            )
                            return
                        }

                        // The empty check runs first, so an empty list gets the empty-field tip
                        // rather than the count tip. For example, a minimum of 3 with 2
                        // attachments fails with the count tip showing "3", while a null minimum
                        // accepts any non-empty list.
                        val minimumPhotoCount = field.extra?.minimum
                        if (minimumPhotoCount != null && state.attachmentMd5List.size < minimumPhotoCount) {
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
                        // A null list and an empty list both count as missing, so at least one
                        // area id must be chosen.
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
                        // A position is demanded only when areaIds is null or holds exactly one
                        // area. With an empty list or several areas, a missing posX/posY passes.
                        // Both coordinates must be set to pass when the rule applies.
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
                        // Null and empty are both rejected, so at least one entry is required.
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
                        // Null and empty are both rejected, so at least one auditor entry is
                        // required.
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
                        // Null and empty are both rejected, so at least one recipient entry is
                        // required.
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
                        // A stored 0L is treated the same as null, so a zero timestamp never
                        // satisfies a required start time.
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
                        // A stored 0L is treated the same as null, so a zero timestamp never
                        // satisfies a required end time.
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
                        // Zero counts as no choice here, as it does for priority, significance,
                        // order_of_severity and level below. Any non-zero value passes.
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
                        // Null or an empty string fails. The text itself is not checked beyond
                        // that.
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
                        // Only emptiness is checked here. Whether the string holds a valid amount
                        // is not tested.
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
                        // Only emptiness is checked here. Whether the string holds a number is not
                        // tested.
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
                        // Only emptiness is checked here. Whether the string holds a valid amount
                        // is not tested.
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
                        // Only emptiness is checked here. Whether the string holds a number is not
                        // tested.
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

                    // The fixed keys above are matched first, so a custom field whose key equals
                    // one of them is checked by that branch instead. The custom branches below
                    // dispatch on the key prefix and read the matching per-key map in state.
                    field.isCustom_field() && field.key.startsWith("text_") -> {
                        // A missing key and an empty string are both treated as unfilled.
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
                        // A missing key and an empty string are both treated as unfilled. The
                        // numeric content is not validated here.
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
                        // Only null fails, so any stored option for this key counts as answered.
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
                        // A missing key or an empty selection both fail, so at least one option
                        // must be checked.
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
                        // A missing key or an empty list both fail, so at least one label must be
                        // chosen.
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
                        // A missing key or an empty list both fail, so at least one file is
                        // needed. Unlike pictures, no minimum count is checked.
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
                        // A datetime field counts as required only when isFieldVisibleForCategory
                        // holds for the chosen category. A field hidden for that category passes
                        // even if it is empty.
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
                        // Reached only after the empty check above passed for this key, so the
                        // entry is present when it is cast. For example, a minimum of 2 with one
                        // picture shows the count tip with "2".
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
                        // Only null fails, so any stored person value for this key passes.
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
                        // Like datetime, percent fields are enforced only when visible for the
                        // current category. Other custom types are enforced regardless of
                        // category.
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
                        // Only null fails, so a signature entry must exist for this key.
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

            // This check sits outside the isMust_fill_in_value test, so it runs for every
            // check_item_info field. Whether the field is required is passed on as an argument
            // instead. Any non-empty tip aborts the whole validation like the other failures.
            if (field.key == "check_item_info") {
                val emptyTip = viewModel.getEmptyTipForSections(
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

        // Reached only when no field above returned early. Submitting is meant to happen only
        // after every required field passes.
        syncIssuePhotos(state, 0)
    }
}
