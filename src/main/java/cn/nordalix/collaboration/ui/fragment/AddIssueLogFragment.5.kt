package cn.nordalix.collaboration.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.helper.MediaConverter
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.ui.activity.EditIssueFieldActivity
import cn.nordalix.collaboration.ui.activity.PlanActivity
import cn.nordalix.collaboration.ui.epoxy.view.categoryDescRow
import cn.nordalix.collaboration.ui.epoxy.view.issueCheckItemRow
import cn.nordalix.collaboration.ui.epoxy.view.issueLotOperate
import cn.nordalix.collaboration.ui.epoxy.view.issuePersonItem
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogViewModel
import cn.nordalix.publicui.ui.epoxy.view.basicAddFileRow
import cn.nordalix.publicui.ui.epoxy.view.basicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.basicIssueEditTextRow
import cn.nordalix.publicui.ui.epoxy.view.basicIssueItemRow
import cn.nordalix.publicui.ui.epoxy.view.basicMultiSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.basicPanoramaRow
import cn.nordalix.publicui.ui.epoxy.view.basicPercentEditTextRow
import cn.nordalix.publicui.ui.epoxy.view.basicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.basicSignatureRow
import cn.nordalix.publicui.ui.epoxy.view.basicSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.textViewModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.SelectDateDialogFragment3
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.google.gson.Gson
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Calendar

/**
 * Builds the add-issue-log form as an Epoxy list. First come read-only rows copied from linked
 * logs, then one editable row per configured field, then an optional lot operation row. Row order
 * follows the field list kept in state.
 */
class AddIssueLogFragment: BaseEpoxyFragment() {
    private lateinit var bizKey: Lazy<String>
    private lateinit var addIssueLogViewModel: lifecycleAwareLazy<AddIssueLogViewModel>
    private lateinit var deadlineCalendar: Lazy<Calendar>
    /**
     * Starts at 0 until a group id is assigned.
     */
    private var issueGroupId: Long = 0L
    private lateinit var issueGroup: Lazy<CollaborationIssueGroup>
    private lateinit var areaDelegate: Lazy<*>
    private var issueLogType2 = 0
    private var issueFieldType = 0
    private lateinit var endCalendar: Lazy<Calendar>

    override fun createController(): MvRxEpoxyController {
        // Every model here is rebuilt from state on each change, and the order of rows follows the
        // order of the lists in state. Epoxy expects each id to appear once per build. Linked-log
        // rows therefore carry a "link_log_" prefix, because keys such as "desc" are also used for
        // the editable rows below.
        return simpleController(viewModel) { state ->
            // Read-only rows showing the fields of linked issue logs
            state.issueFieldList?.link_info?.forEach { linkInfo ->
                val tempIssueFieldType = linkInfo.issue_field_typ
                val tempFieldKeys = linkInfo.field_keys
                val tempIssueLogType = linkInfo.log_typ
                // A null field list for this link's field type skips the whole link, not just one
                // key.
                val extraFieldList = viewModelOf().getIssueFieldList(planStartTime, groupIdOf(), tempIssueFieldType)
                extraFieldList?.let { extraList ->
                    val issueLog = viewModelOf().getIssueLogsByType(remarkText, tempIssueLogType).getOrNull(0)
                    issueLog?.let {log ->
                        tempFieldKeys.forEach { fieldKey ->
                            val extraField = extraList.issue_fields?.firstOrNull { it.key == fieldKey}
                            extraField?.let { field ->
                                when (field.key) {
                                    "desc" -> {
                                        basicIssueEditTextRow {
                                            id("link_log_${field.key}")
                                            required(false)
                                            title(field.custom_name)
                                            resultText(log.desc)
                                            clickable(false)
                                            enable(false)
                                        }
                                    }
                                    "c_actual_end_time" -> {
                                        basicIssueItemRow {
                                            id("link_log_${field.key}")
                                            keyRequired(false)
                                            enabled(false)
                                            title(field.custom_name)
                                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                                            // The stored new_content string is shown as it is,
                                            // without date formatting, unlike the editable time
                                            // rows that go through TimeUtils.
                                            resultText(log.extra_info_v2?.firstOrNull { it.key ==  field.key}?.new_content)
                                            clickable(false)
                                        }
                                    }
                                    "attachment_md5s" -> {
                                        // The row appears whenever media_url_list is non-null. An
                                        // empty list still gives a photo row, just with no photos
                                        // in it.
                                        log.media_url_list?.let { _ ->
                                            val photoInfos = ArrayList<PhotoInfo>()
                                            log.media_url_list?.forEach { url ->
                                                photoInfos.add(MediaConverter.urlToPhotoInfo(url))
                                            }
                                            basicAddPhotoRow {
                                                key("link_log_${field.key}")
                                                keyRequired(false)
                                                nameTitle(field.custom_name)
                                                // Linked photo rows leave sound on and set no retry
                                                // count or full screen, unlike the editable photo
                                                // rows.
                                                config(PlayerSettings().apply {
                                                    isMuted = false
                                                    hideDelay = 50
                                                })
                                                cameraFeature(3)
                                                moduleLocalName("collaboration")
                                                resourceType(1)
                                                resourceBizType(1)
                                                photoInfos(photoInfos)
                                                projectId(actualStartTime)
                                            }
                                        }
                                    }
                                    else -> {
                                        // Among the remaining linked keys, only custom attachment
                                        // fields produce a row; any other key renders nothing.
                                        if (field.isCustom_field && field.key.startsWith("attachment_")) {
                                            val rawList = log.extra_info_v2?.firstOrNull { it.key ==  field.key}?.new_content
                                            basicAddFileRow {
                                                idString("link_log_${field.key}")
                                                isKeyRequired(false)
                                                nameTitle(field.custom_name)
                                                enableAdd(false)
                                                canDelete(false)
                                                listener(FileRowListener(this@AddIssueLogFragment))
                                                // Gson returns null for a null string, so a missing
                                                // extra_info_v2 entry gives a null file list. A
                                                // malformed JSON string throws during the model
                                                // build.
                                                fileList(Gson().fromJson(rawList, FileListTypeToken().type))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Each known key maps to at most one row. Keys that are neither known nor custom fall
            // through the else branch and render nothing.
            state.issueFieldList?.issue_fields?.forEach { issueField ->
                when (issueField.key) {
                    "audit_result" -> {
                        basicSelectItemRow {
                            id(issueField.key)
                            title(issueField.custom_name)
                            required(issueField.isMust_fill_in_value)
                            // Audit result and inspection result use different option helpers,
                            // even though both go through a select row.
                            selectedItems(CollaborationIssueHelper.getAuditResultItems(requireContext()))
                            backgroundColor(state.auditResult)
                            enable(true)
                            listener(AuditResultSelectListener(this@AddIssueLogFragment))
                        }
                    }
                    "inspection_result" -> {
                        basicSelectItemRow {
                            id(issueField.key)
                            title(issueField.custom_name)
                            required(issueField.isMust_fill_in_value)
                            selectedItems(CollaborationIssueHelper.getAuditResultOptions(requireContext()))
                            backgroundColor(state.inspectionResult)
                            enable(true)
                            listener(InspectionResultSelectListener(this@AddIssueLogFragment))
                        }
                    }
                    "check_item_info" -> {
                        // The check item row and its spacer sit in the same null check, so they
                        // always appear together or not at all.
                        state.checkItemSectionList?.let {
                            issueCheckItemRow {
                                // The key is fixed as "check_item" rather than the field key, so
                                // only one such row can exist per build.
                                key("check_item")
                                keyRequired(issueField.isMust_fill_in_value)
                                checkItemSectionList(state.checkItemSectionList)
                                nameTitle(issueField.custom_name)
                                config(PlayerSettings().apply {
                                    isMuted = true
                                    hideDelay = 50
                                    retryCount = 100
                                })
                                // Fields marked photograph-only hide the album, which leaves the
                                // camera as the only source.
                                showAlbum(!issueField.isOnly_photograph_value)
                                // The check item grid lays out five thumbnails per line.
                                spanCount(5)
                                cameraFeature(3)
                                moduleLocalName("collaboration")
                                clickable(true)
                                resourceType(1)
                                resourceBizType(1)
                                projectId(actualStartTime)
                                onSelectListener(CheckItemSelectListener(this@AddIssueLogFragment, state))
                            }
                            // The spacer uses an id derived from the field key, so each check item
                            // field adds its own spacer model.
                            basicSpaceModel {
                                id("space_${issueField.key}")
                                heightInDp(14f)
                            }
                        }
                    }
                    "category_desc" -> {
                        // The category description appears only once check item sections are
                        // loaded and the description is non-empty. This ties it to the check item
                        // row above.
                        if (state.checkItemSectionList != null) {
                            if (!TextUtils.isEmpty(state.categoryDesc)) {
                                categoryDescRow {
                                    id("category_desc")
                                    desc(state.categoryDesc)
                                    title(issueField.custom_name)
                                }
                            }
                        }
                    }
                    "desc" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
                            title(issueField.custom_name)
                            resultText(state.desc)
                            clickable(true)
                            // Text fields open EditIssueFieldActivity with 100 in this position,
                            // numeric ones with 120, and num_of_people with 110. Any handler that
                            // reads the result back must agree with these values.
                            onDescriptionChanged { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    model.resultText()
                                )
                            }
                            enable(true)
                            // Changes to the text also arrive through DescTextListener, separately
                            // from the edit screen launched above.
                            listener(DescTextListener(this@AddIssueLogFragment))
                        }
                    }
                    "panorama_url" -> {
                        basicPanoramaRow {
                            keyString(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            text(issueField.custom_name)
                            resultText(state.panoramaUrl)
                            clickable(true)
                            enable(true)
                            onClickDescription { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    model.resultText()
                                )
                            }
                            // Tapping the title and tapping the description open the same editor.
                            // Tapping the link text below opens the URL instead.
                            onTitleClick { model, _, _, _ ->
                                EditIssueFieldActivity.launch(
                                    requireActivity(),
                                    issueField.key,
                                    issueField.custom_name,
                                    issueField.isMust_fill_in_value,
                                    100,
                                    model.resultText()
                                )
                            }
                            onClickText { model, _, _, _ ->
                                val extra = Bundle()
                                // The row's current text is passed as the page URL, and the web
                                // view is asked to show its progress bar.
                                extra.putString("COMMON_URL", model.resultText())
                                extra.putBoolean("SHOW_PROGRESS", true)
                                ARouter.getInstance()
                                    .build("/publicui/activity/jsbridge_webview")
                                    .with(extra)
                                    .navigation(context)
                            }
                        }
                    }
                    "attachment_md5s" -> {
                        // Whether this row is hidden is decided per build from the rule that
                        // matches the field's extra settings. A matched rule with no style counts
                        // as not hidden, and so does no match at all.
                        val matchedFilterRules = viewModelOf().getMatchedRules(actualStartTime, issueField.extra, remarkText)
                        val isHide = if (matchedFilterRules != null && matchedFilterRules.style != null) matchedFilterRules.style.isHidden else false

                        if (isHide) {
                            // A labelled return inside forEach ends only this field's lambda, so
                            // this acts like continue: later fields are still rendered and only
                            // the photo row is dropped.
                            return@forEach
                        } else {
                            val key = issueField.key
                            // A rule can make the photo row required even when the field itself is
                            // optional. For example, must_fill false and min_pic_num 2 give
                            // required = true. With no rule, or a rule without a style, the
                            // field's own flag decides.
                            val isRequired =
                                if (matchedFilterRules != null && matchedFilterRules.style != null) issueField.isMust_fill_in_value || matchedFilterRules.style.min_pic_num > 0 else issueField.isMust_fill_in_value

                            basicAddPhotoRow {
                                key(key)
                                keyRequired(isRequired)
                                nameTitle(issueField.custom_name)
                                minNum(issueField.extra?.minimum)
                                config(PlayerSettings().apply {
                                    isMuted = true
                                    hideDelay = 50
                                    retryCount = 100
                                    // Only this main photo row asks for full screen playback.
                                    isFullScreen = true
                                })
                                showAlbum(!issueField.isOnly_photograph_value)
                                cameraFeature(3)
                                moduleLocalName("collaboration")
                                resourceType(1)
                                resourceBizType(1)
                                photoInfos(state.photoInfoList)
                                projectId(actualStartTime)
                                onPhotoCountChangeListener(IssuePhotoListListener(this@AddIssueLogFragment))
                                onAudioToTextListener(AudioTextListener(this@AddIssueLogFragment))
                            }
                        }
                    }
                    "area_id" -> {
                        basicIssueItemRow {
                            // The row itself is disabled for input. Area changes come only through
                            // the picker opened by the listener.
                            id(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            // With no area id, or when AreaManager.getInstance() is null, the
                            // result is null and the "not selected" hint is shown.
                            resultText(state.areaId?.let { AreaManager.getInstance()?.getAreaFullName(it) })
                            listener {
                                SelectHelper.startSelectArea(
                                    requireActivity(),
                                    false,
                                    planStartTime,
                                    groupIdOf(),
                                    actualStartTime,
                                    true,
                                    null,
                                    state.selectedAreaIds,
                                    issueGroupOf()?.area_id
                                )
                                // A single field stores the key of the latest picker that was
                                // opened; each picker launch overwrites it.
                                selectedFieldKey = issueField.key
                            }
                        }
                    }
                    "drawing_md5" -> {
                        basicIssueItemRow {
                            id(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            // The result text is set only once a position exists. Before that the
                            // row shows the hint.
                            if (state.posX != null) {
                                resultText(resources.getString(R.string.collaboration_issue_area_already_set_position))
                            }
                            clickable(true)
                            listener {
                                // The plan can only be opened after an area has given a drawing.
                                // Otherwise a toast asks for an area first. selectedFieldKey is
                                // set in both cases.
                                if (!state.drawingMd5.isNullOrEmpty()) {
                                    PlanActivity.start(
                                        requireActivity(),
                                        true,
                                        actualStartTime,
                                        state.drawingMd5,
                                        state.area?.id,
                                        state.posX,
                                        state.posY
                                    )
                                } else {
                                    ToastUtils.showToast(context, resources.getString(R.string.collaboration_select_area_empty))
                                }
                                selectedFieldKey = issueField.key
                            }
                        }
                    }
                    "manager_id" -> {
                        // Marked as not the last item, like the other person rows.
                        issuePersonItem {
                            id(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            isLastItem(false)
                            title(issueField.custom_name)
                            itemList(state.managerList)
                            clickable(true)
                            onSelectListener { _, _, _, _ ->
                                withState(viewModelOf(), ApplyStateListener(this@AddIssueLogFragment, issueField))
                            }
                        }
                    }
                    "auditor_ids" -> {
                        issuePersonItem {
                            id(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            isLastItem(false)
                            title(issueField.custom_name)
                            itemList(state.auditorList)
                            clickable(true)
                            onSelectListener { model, _, _, _ ->
                                SelectHelper.startSelectUserByRole(
                                    requireActivity(),
                                    projectIdOf(),
                                    true,
                                    String.format(resources.getString(R.string.collaboration_issue_select_person_title), issueField.custom_name),
                                    model.itemList()?.joinToString(",") { it.id.toString() } ?: "",
                                    planStartTime,
                                    actualStartTime,
                                    issueField.key,
                                    issueField.extra?.role_ids
                                )
                                selectedFieldKey = issueField.key
                            }
                        }
                        // The audit type note is added under the auditor row only when the helper
                        // returns non-empty text.
                        val auditTypeText = CollaborationIssueHelper.getAuditTypeText(requireContext(), planStartTime)
                        if (!TextUtils.isEmpty(auditTypeText)) {
                            textViewModel {
                                id("text_${issueField.key}")
                                title(auditTypeText)
                            }
                        }
                    }
                    "recipient_ids" -> {
                        issuePersonItem {
                            id(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            isLastItem(false)
                            title(issueField.custom_name)
                            itemList(state.recipientList)
                            clickable(true)
                            onSelectListener { model, _, _, _ ->
                                SelectHelper.startSelectUserByRole(
                                    requireActivity(),
                                    projectIdOf(),
                                    true,
                                    String.format(resources.getString(R.string.collaboration_issue_select_person_title), issueField.custom_name),
                                    model.itemList()?.joinToString(",") { it.id.toString() } ?: "",
                                    planStartTime,
                                    actualStartTime,
                                    issueField.key,
                                    issueField.extra?.role_ids
                                )
                                selectedFieldKey = issueField.key
                            }
                        }
                    }
                    "plan_start_time" -> {
                        basicIssueItemRow {
                            id(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            // A time that is null or not above zero counts as unset, so the hint
                            // is shown instead of a date.
                            if (state.planStartTime != null && state.planStartTime!! > 0L) {
                                resultText(TimeUtils.formatDate(state.planStartTime!!))
                            }
                            clickable(true)
                            listener {
                                // Unlike the other date rows, this dialog's tag is suffixed with
                                // the field key.
                                planStartDateDialog.show(parentFragmentManager, SelectDateBottomDialogFragment.tag + issueField.key)
                            }
                        }
                    }
                    "plan_end_time" -> {
                        basicIssueItemRow {
                            id(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            if (state.planEndTime != null && state.planEndTime!! > 0L) {
                                resultText(TimeUtils.formatDate(state.planEndTime!!))
                            }
                            clickable(true)
                            listener {
                                // Plan end and both actual times share the bare dialog tag.
                                planEndDateDialog.show(parentFragmentManager, SelectDateBottomDialogFragment.tag)
                            }
                        }
                    }
                    "c_actual_start_time" -> {
                        basicIssueItemRow {
                            id(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            if (state.actualStartTime != null && state.actualStartTime!! > 0L) {
                                resultText(TimeUtils.formatDate(state.actualStartTime!!))
                            }
                            clickable(true)
                            listener {
                                actualStartDateDialog.show(parentFragmentManager, SelectDateBottomDialogFragment.tag)
                            }
                        }
                    }
                    "c_actual_end_time" -> {
                        basicIssueItemRow {
                            id(issueField.key)
                            keyRequired(issueField.isMust_fill_in_value)
                            enabled(false)
                            title(issueField.custom_name)
                            noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                            if (state.actualEndTime != null && state.actualEndTime!! > 0L) {
                                resultText(TimeUtils.formatDate(state.actualEndTime!!))
                            }
                            clickable(true)
                            listener {
                                actualEndDateDialog.show(parentFragmentManager, SelectDateBottomDialogFragment.tag)
                            }
                        }
                    }
                    "stage" -> {
                        basicSelectItemRow {
                            id(issueField.key)
                            title(issueField.custom_name)
                            required(issueField.isMust_fill_in_value)
                            selectedItems(CollaborationIssueHelper.getStageOptions(requireContext()))
                            backgroundColor(state.stage)
                            enable(true)
                            listener(StageSelectListener(this@AddIssueLogFragment))
                        }
                    }
                    "priority" -> {
                        basicSelectItemRow {
                            id(issueField.key)
                            title(issueField.custom_name)
                            required(issueField.isMust_fill_in_value)
                            selectedItems(CollaborationIssueHelper.getPriorityOptions(requireContext()))
                            backgroundColor(state.priority)
                            enable(true)
                            listener(PrioritySelectListener(this@AddIssueLogFragment))
                        }
                    }
                    "significance" -> {
                        basicSelectItemRow {
                            id(issueField.key)
                            title(issueField.custom_name)
                            required(issueField.isMust_fill_in_value)
                            selectedItems(CollaborationIssueHelper.getPriorityOptionsAlt(requireContext()))
                            backgroundColor(state.significance)
                            enable(true)
                            listener(SignificanceSelectListener(this@AddIssueLogFragment))
                        }
                    }
                    "order_of_severity" -> {
                        basicSelectItemRow {
                            id(issueField.key)
                            title(issueField.custom_name)
                            required(issueField.isMust_fill_in_value)
                            selectedItems(CollaborationIssueHelper.getSeverityOptions(requireContext()))
                            backgroundColor(state.orderOfSeverity)
                            enable(true)
                            listener(SeveritySelectListener(this@AddIssueLogFragment))
                        }
                    }
                    "manage_party" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                            enable(true)
                            listener(TextInputListener(this@AddIssueLogFragment))
                        }
                    }
                    "fines" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                        }
                    }
                    "num_of_people" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                        }
                    }
                    "amounts" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                        }
                    }
                    "extra_str_1" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                            enable(true)
                            listener(ExtraStr1TextListener(this@AddIssueLogFragment))
                        }
                    }
                    "extra_str_2" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                            enable(true)
                            listener(ExtraStr2TextListener(this@AddIssueLogFragment))
                        }
                    }
                    "extra_str_3" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                            enable(true)
                            listener(ExtraStr3TextListener(this@AddIssueLogFragment))
                        }
                    }
                    "extra_num_1" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                        }
                    }
                    "extra_num_2" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                        }
                    }
                    "extra_num_3" -> {
                        basicIssueEditTextRow {
                            id(issueField.key)
                            required(issueField.isMust_fill_in_value)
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
                                    model.resultText()
                                )
                            }
                        }
                    }
                    "serial_no" -> {
                        // serial_no is shown read-only, and only when the field's extra says it is
                        // displayed.
                        if (issueField.extra.isDisplay) {
                            basicIssueItemRow {
                                id(issueField.key)
                                keyRequired(issueField.isMust_fill_in_value)
                                title(issueField.custom_name)
                                enabled(false)
                                noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                                resultText(state.serialNo)
                                clickable(false)
                            }
                        }
                    }
                    else -> {
                        // Custom fields are told apart by key prefix. The first matching branch
                        // wins, and custom keys with an unlisted prefix render nothing.
                        if (issueField.isCustom_field && issueField.key.startsWith("text_")) {
                            // The matched rule is computed again on every build, and its value is
                            // handed to the view model each time. A null is passed when no rule
                            // matches.
                            val matchedFilterRules = viewModelOf().getMatchedRules(actualStartTime, issueField.extra, remarkText)
                            viewModelOf().updateCustomText(matchedFilterRules?.value)
                            basicIssueEditTextRow {
                                id(issueField.key)
                                required(issueField.isMust_fill_in_value)
                                resultText(state.customTextMap[issueField.key])
                                // Color.parseColor throws IllegalArgumentException for strings it
                                // cannot parse. An empty or missing rule color falls back to the
                                // default text color.
                                val color = if (!TextUtils.isEmpty(matchedFilterRules?.style?.color)) {
                                    Color.parseColor(matchedFilterRules?.style?.color)
                                } else {
                                    resources.getColor(R.color.base_text_black_3)
                                }
                                // The resolved color is passed through inputType, as the number
                                // branch below also does.
                                this.inputType(color)
                                title(issueField.custom_name)
                                clickable(true)
                                onDescriptionChanged { model, _, _, _ ->
                                    EditIssueFieldActivity.launch(
                                        requireActivity(),
                                        issueField.key,
                                        issueField.custom_name,
                                        issueField.isMust_fill_in_value,
                                        100,
                                        model.resultText(),
                                        2048
                                    )
                                }
                                enable(true)
                                listener(RecognizedTextListener(this@AddIssueLogFragment, issueField))
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("number_")) {
                            // The number row takes its color from the field's own style, not from
                            // a matched rule, so no rule lookup happens here.
                            val style = issueField.extra.style
                            basicIssueEditTextRow {
                                id(issueField.key)
                                required(issueField.isMust_fill_in_value)
                                resultText(state.customNumberMap[issueField.key])
                                inputType(
                                    if (!TextUtils.isEmpty(style?.color)) Color.parseColor(style?.color)
                                    else resources.getColor(R.color.base_text_black_3)
                                )
                                title(issueField.custom_name)
                                // Read-only number fields still render, but tapping them does
                                // nothing.
                                clickable(!issueField.extra.isRead_only)
                                onDescriptionChanged { model, _, _, _ ->
                                    EditIssueFieldActivity.launch(
                                        requireActivity(),
                                        issueField.key,
                                        issueField.custom_name,
                                        issueField.isMust_fill_in_value,
                                        120,
                                        model.resultText()
                                    )
                                }
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("radio_")) {
                            basicSelectItemRow {
                                id(issueField.key)
                                title(issueField.custom_name)
                                required(issueField.isMust_fill_in_value)
                                selectedItems(CollaborationIssueHelper.getToBasicItems(issueField.extra?.value_set))
                                backgroundColor(state.customRadioMap[issueField.key])
                                enable(true)
                                listener(SingleSelectListener(state, issueField, this@AddIssueLogFragment))
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("checkbox_")) {
                            basicMultiSelectItemRow {
                                // The selected ids come from the per-field checkbox map. A missing
                                // entry passes null.
                                id(issueField.key)
                                title(issueField.custom_name)
                                required(issueField.isMust_fill_in_value)
                                items(CollaborationIssueHelper.getToBasicItems(issueField.extra?.value_set))
                                setItemIdList(state.customCheckboxMap[issueField.key])
                                enable(true)
                                listener(MultiSelectListener(state, issueField, this@AddIssueLogFragment))
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("attachment_")) {
                            basicAddFileRow {
                                idString(issueField.key)
                                isKeyRequired(issueField.isMust_fill_in_value)
                                nameTitle(issueField.custom_name)
                                enableAdd(true)
                                canDelete(true)
                                listener(FileListener(this@AddIssueLogFragment, issueField, state))
                                // Editable attachment rows read their list from state, while
                                // linked rows parse theirs from JSON.
                                fileList(state.customAttachmentMap[issueField.key])
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("datetime_")) {
                            // Datetime fields are shown only when the view model finds them
                            // visible for the currently selected areas.
                            if (viewModelOf().isFieldVisible(issueField, state.selectedAreaIds)) {
                                basicIssueItemRow {
                                    id(issueField.key)
                                    keyRequired(issueField.isMust_fill_in_value)
                                    enabled(false)
                                    title(issueField.custom_name)
                                    noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                                    if (state.customDatetimeMap[issueField.key] != null) {
                                        val time = state.customDatetimeMap[issueField.key]!!
                                        resultText(
                                            TimeUtils.formatDateWithPattern(
                                                time,
                                                SelectHelper.getDateFormat(issueField.extra?.format_type ?: 4)
                                            )
                                        )
                                    }
                                    clickable(true)
                                    listener {
                                        // The picker starts at the stored time or at the current
                                        // time. fill_in_limit days default to 0 when absent.
                                        val time = state.customDatetimeMap[issueField.key] ?: System.currentTimeMillis()
                                        val fillInLimitDays = issueField.extra?.fill_in_limit?.days ?: 0
                                        val formatType = issueField.extra?.format_type ?: 4
                                        SelectDateDialogFragment3(
                                            time,
                                            fillInLimitDays,
                                            formatType
                                        ) { date ->
                                            state.customDatetimeMap[issueField.key] = date
                                            recyclerView.requestModelBuild()
                                        }.show(parentFragmentManager, SelectDateDialogFragment3.TAG)
                                    }
                                }
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("picture_")) {
                            // Custom picture rows mute playback and retry like the main photo row,
                            // but do not ask for full screen.
                            basicAddPhotoRow {
                                key(issueField.key)
                                keyRequired(issueField.isMust_fill_in_value)
                                nameTitle(issueField.custom_name)
                                minNum(issueField.extra?.minimum)
                                config(PlayerSettings().apply {
                                    isMuted = true
                                    hideDelay = 50
                                    retryCount = 100
                                })
                                showAlbum(!issueField.isOnly_photograph_value)
                                cameraFeature(3)
                                moduleLocalName("collaboration")
                                resourceType(1)
                                resourceBizType(1)
                                // An empty list stands in for a field with no pictures, so the row
                                // always gets a list.
                                photoInfos(state.customPictureMap[issueField.key] ?: ArrayList())
                                projectId(actualStartTime)
                                // The listener receives the current state and field, so the photo
                                // list it updates belongs to this field only.
                                onPhotoCountChangeListener(PhotoListListener(state, issueField))
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("personnel_")) {
                            basicIssueItemRow {
                                id(issueField.key)
                                keyRequired(issueField.isMust_fill_in_value)
                                enabled(false)
                                title(issueField.custom_name)
                                noResultHintText(resources.getString(R.string.collaboration_issue_field_not_select))
                                // The personnel map holds a pair. The second value is shown in the
                                // row, and the first is passed to the picker as the current
                                // selection.
                                resultText(state.customPersonnelMap[issueField.key]?.second)
                                clickable(true)
                                listener {
                                    SelectHelper.startSelectUserByRole(
                                        requireActivity(),
                                        projectIdOf(),
                                        true,
                                        issueField.custom_name ?: "",
                                        state.customPersonnelMap[issueField.key]?.first ?: "",
                                        planStartTime,
                                        actualStartTime,
                                        null,
                                        issueField.extra?.role_ids
                                    )
                                    selectedFieldKey = issueField.key
                                }
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("line_of_cut_")) {
                            // A line-of-cut field renders only a 14dp spacer and holds no value.
                            basicSpaceModel {
                                id("space_${issueField.key}")
                                heightInDp(14f)
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("percent_")) {
                            if (!viewModelOf().isFieldVisible(issueField, state.selectedAreaIds)) {
                                // Invisible percent fields are skipped for this build only. The
                                // loop goes on with the next field.
                                return@forEach
                            }
                            basicPercentEditTextRow {
                                // The model key gets an extra prefix. A field key "percent_1"
                                // becomes "percent_percent_1", so it cannot collide with rows
                                // keyed by the bare field key.
                                key("percent_${issueField.key}")
                                title(issueField.custom_name)
                                keyRequired(issueField.isMust_fill_in_value)
                                clickable(true)
                                resultText(state.customPercentMap[issueField.key])
                                onDescriptionChanged(PercentTextListener(state, issueField, this@AddIssueLogFragment))
                            }
                        } else if (issueField.isCustom_field && issueField.key.startsWith("signature_")) {
                            basicSignatureRow {
                                // The id is prefixed in the same way, for example
                                // "signature_signature_1".
                                id("signature_${issueField.key}")
                                title(issueField.custom_name)
                                keyRequired(issueField.isMust_fill_in_value)
                                clickable(true)
                                enableSignature(true)
                                moduleLocalName("collaboration")
                                resourceType(1)
                                // Signatures use resource biz type 2, while every photo row here
                                // uses 1.
                                resourceBizType(2)
                                photoInfo(state.customSignatureMap[issueField.key])
                                // The listener receives this build's state and field, so later
                                // builds attach new listeners with newer state.
                                signatureListener(SignatureListener(state, issueField, this@AddIssueLogFragment))
                            }
                        }
                    }
                }
            }

            // The lot operation row always comes last, and only when the lot area list is
            // non-empty.
            if (!ListUtil.isEmpty(state.lotAreaList)) {
                issueLotOperate {
                    id("lot_area_list")
                    lotAreaInfoList(state.lotAreaList)
                    onCheckedChangedListener(LotOperateListener(this@AddIssueLogFragment))
                }
            }
        }
    }
}
