/*
 * Builds a filter panel for collaboration issues and keeps two records of the chosen filters in
 * step: display strings in the MvRx IssueFilterViewModel state, and query values on the
 * IssueFilterCondition read from the fragment arguments. onViewCreated reads the arguments and
 * seeds the view model. createController then turns each issue field listed in the state into one
 * Epoxy row; tapping a row opens another activity, the shared date-range dialog or an inline
 * picker. Results come back through onActivityResult, where the extras or the recorded filterKey
 * and rangeType decide which state entry and condition property get written. Numeric min and max
 * pairs reach the condition in hide, so an owner calls hide and checks its result before reading
 * getCondition.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.biz.manager.CategoryManager
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.vm.UserViewModel
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.collaboration.ui.activity.EditIssueFieldActivity
import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterViewModel
import cn.nordalix.collaboration.ui.epoxy.view.BasicSelectItemFilterViewModel
import cn.nordalix.collaboration.ui.epoxy.view.NumberFilterViewModel
import cn.nordalix.collaboration.ui.epoxy.view.OrderSelectItemFilterViewModel
import cn.nordalix.collaboration.ui.epoxy.view.StatusFilterViewModel
import cn.nordalix.collaboration.ui.epoxy.view.TimeFilterViewModel
import cn.nordalix.collaboration.ui.epoxy.vm.IssueFilterViewModel
import cn.nordalix.publicui.ui.activity.SelectPersonActivity
import cn.nordalix.publicui.ui.fragment.SelectDateRangeBottomDialogFragment
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.filter.FilterCallback
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.base2.DefaultValues
import java.util.ArrayList
import java.util.Calendar
import com.alibaba.android.arouter.launcher.ARouter

/**
 * An owner creates this through newInstance and then drives it with hide, resetFilter,
 * setIssueGroupId and getCondition. Its fields filterKey, unitHint and rangeType carry context
 * from the row that was tapped to the result that arrives later, and they are held only in memory.
 */
class IssueFilterFragment : BaseEpoxyFragment() {
    /**
     * Scoped to this fragment by MvRx. It holds the display string for every filter row, and
     * onActivityResult and hide read it synchronously through withState.
     */
    internal val viewModel: IssueFilterViewModel by fragmentViewModel()
    /**
     * Resolved through ARouter when the fragment object is constructed, before any arguments are
     * read; only rootCategoryIdList uses it.
     */
    private val groupService = ARouter.getInstance().navigation(IssueGroupService::class.java)

    /**
     * Set from the arguments in onViewCreated and then changed in place by result handling, hide,
     * resetFilter and setIssueGroupId. Every write uses a safe call, so with no condition those
     * writes are skipped while the view model state still changes.
     */
    internal var condition: IssueFilterCondition? = null
    /**
     * Group passed in by newInstance. It stays LONG_INVALID_NUMBER when the argument is absent and
     * is forwarded to initData and to the area and category selectors.
     */
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Fragment-scoped and created on first use, which is the loadUserList call at the end of
     * onViewCreated.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    /**
     * Captured once, at first access, and then reused as the centre of the date window and for the
     * dialog's last two arguments, so every derived date comes from the same instant.
     */
    private val today by lazy { Calendar.getInstance() }
    /**
     * One year before today. For example, if today is 15 March, minDate is 15 March of the
     * previous year; Calendar.add turns 29 February into 28 February when the target year is not a
     * leap year.
     */
    private val minDate by lazy {
        Calendar.getInstance().apply {
            // Copying from today rather than keeping the fresh instance's own time ties both
            // bounds to the one captured moment instead of to whenever each lazy value is first
            // read.
            time = today.time
            add(Calendar.YEAR, -1)
        }
    }
    /**
     * One year after today, built the same way as minDate; together the two bounds give a two-year
     * window centred on today.
     */
    private val maxDate by lazy {
        Calendar.getInstance().apply {
            time = today.time
            add(Calendar.YEAR, 1)
        }
    }
    /**
     * Key of the last tapped person or plan time row, set before the picker opens. The
     * person-result branch of onActivityResult switches on it. It is empty until the first such
     * tap.
     */
    internal var filterKey: String = ""
    /**
     * Custom name of the numeric field last opened through launchEditNumber; hide inserts it into
     * its missing-bound tips.
     */
    internal var unitHint: String = ""
    /**
     * Compared against MIN_VALUE and MAX_VALUE in onActivityResult; any other value, including the
     * initial empty string, means a returned number matches neither branch and is not stored.
     */
    internal var rangeType: String = ""
    /**
     * Built once and reused for both plan time rows. The dialog receives a DateRangeSelectCallback
     * holding this fragment, the one-year-either-side window in millis, and today's millis for its
     * last two arguments.
     */
    private val calendarRangeFragment by lazy {
        SelectDateRangeBottomDialogFragment(DateRangeSelectCallback(this),
                minDate.timeInMillis,
                maxDate.timeInMillis,
                today.timeInMillis,
                today.timeInMillis)
    }

    /**
     * Root categories handed to the category selector. When the condition names no particular
     * group, it collects the root of every group for the condition's project and job class; map
     * keeps duplicates, so groups with roots 7, 9 and 7 give [7, 9, 7]. Otherwise it holds the
     * single root of that group. Being lazy, it is computed at the first category tap and is not
     * refreshed by later setIssueGroupId calls. It needs a non-null condition.
     */
    private val rootCategoryIdList: List<Long> by lazy {
        if (condition?.issue_grp_id == DefaultValues.LONG_INVALID_NUMBER) {
            groupService.getIssueGroupList(condition!!.project_id, condition!!.job_cls_id)
                    .map {
                        it.root_category_id
                    }
        } else {
            // getIssueGroup returns a nullable group, and the next line requires it to be present
            // for the condition's group id.
            val group = groupService.getIssueGroup(condition!!.issue_grp_id)
            listOf(group!!.root_category_id)
        }
    }

    /**
     * The arguments read here feed every selector and result handler, so this must run before any
     * row can be tapped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The GROUP_ID and ISSUE_CONDITION keys match those written by newInstance; the elvis
        // covers a fragment that has no arguments bundle at all.
        groupId = arguments?.getLong("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
                ?: DefaultValues.LONG_INVALID_NUMBER
        condition = arguments?.getParcelable("ISSUE_CONDITION")

        // initData receives the job class, group and project, with LONG_INVALID_NUMBER for each
        // missing value; initCondition then gets the condition itself, which may be null.
        viewModel.initData(
                this,
                condition?.job_cls_id ?: DefaultValues.LONG_INVALID_NUMBER,
                groupId,
                condition?.project_id ?: DefaultValues.LONG_INVALID_NUMBER)
        viewModel.initCondition(requireContext(), condition)
        // Here a missing project falls back to 0L rather than to LONG_INVALID_NUMBER as in
        // initData.
        userViewModel.loadUserList(requireActivity(), condition?.project_id ?: 0L)
    }

    /**
     * The lambda runs again with the latest state on each rebuild, so every row shows the current
     * display strings. The local selector functions are recreated on each build and read the
     * fragment fields at call time, not at build time.
     */
    override fun createController(): MvRxEpoxyController {
        return simpleController(viewModel) { state ->
            fun selectManager(field: CollaborationIssueField) {
                filterKey = field.key
                SelectHelper.startSelectUser(requireActivity(),
                        condition?.issue_grp_id ?: 0L,
                        true,
                        getString(R.string.collaboration_issue_select_person_title, field.custom_name),
                        "",
                        condition?.job_cls_id,
                        condition?.project_id)
            }
            // Same call as selectManager; the sender field key stored in filterKey routes the
            // result to the sender filter.
            fun selectSender(field: CollaborationIssueField) {
                filterKey = field.key
                SelectHelper.startSelectUser(requireActivity(),
                        condition?.issue_grp_id ?: 0L,
                        true,
                        getString(R.string.collaboration_issue_select_person_title, field.custom_name),
                        "",
                        condition?.job_cls_id,
                        condition?.project_id)

            }
            // Same call again; filterKey routes the returned users to auditor_ids and the auditor
            // display string.
            fun selectAuditor(field: CollaborationIssueField) {
                filterKey = field.key
                SelectHelper.startSelectUser(requireActivity(),
                        condition?.issue_grp_id ?: 0L,
                        true,
                        getString(R.string.collaboration_issue_select_person_title, field.custom_name),
                        "",
                        condition?.job_cls_id,
                        condition?.project_id)

            }
            // Same call again; filterKey routes the returned users to recipient_ids and the
            // recipient display string.
            fun selectRecipient(field: CollaborationIssueField) {
                filterKey = field.key
                SelectHelper.startSelectUser(requireActivity(),
                        condition?.issue_grp_id ?: 0L,
                        true,
                        getString(R.string.collaboration_issue_select_person_title, field.custom_name),
                        "",
                        condition?.job_cls_id,
                        condition?.project_id)
            }
            // Leaves filterKey alone because the area result branch always writes the area filter.
            // It passes the fragment's groupId and falls back to LONG_INVALID_NUMBER for a missing
            // job class or project.
            fun openAreaSelector() {
                SelectHelper.startSelectArea(requireActivity(),
                        false,
                        condition?.job_cls_id ?: DefaultValues.LONG_INVALID_NUMBER,
                        groupId,
                        condition?.project_id ?: DefaultValues.LONG_INVALID_NUMBER,
                        true,
                        null,
                        null)
            }
            // Reading rootCategoryIdList here triggers its lazy load on the first tap. The
            // category result branch does not use filterKey.
            fun selectCategory(field: CollaborationIssueField) {
                SelectHelper.startSelectCategory(requireActivity(),
                        false,
                        groupId,
                        rootCategoryIdList,
                        field.custom_name
                )

            }
            // Both plan time rows show the same dialog instance, so filterKey is the only thing
            // that separates a start time pick from an end time pick for whoever handles the
            // chosen range.
            fun showPlanStartTimePicker(field: CollaborationIssueField) {
                filterKey = field.key
                // The same TAG is used for both rows, so only one instance of this dialog is shown
                // at a time from this fragment.
                calendarRangeFragment.show(childFragmentManager, SelectDateRangeBottomDialogFragment.TAG)
            }
            fun showPlanEndTimePicker(field: CollaborationIssueField) {
                filterKey = field.key
                calendarRangeFragment.show(childFragmentManager, SelectDateRangeBottomDialogFragment.TAG)
            }
            // The text rows (desc, manage party and the three extra strings) open the editor with
            // their field key. The result branch reads that key from the issue_field_key extra, so
            // these functions do not set filterKey.
            fun launchEditDesc(field: CollaborationIssueField) {
                EditIssueFieldActivity.launch(
                        requireActivity(),
                        field.key,
                        field.custom_name,
                        false,
                        100,
                        ""
                )
            }

            fun launchEditManageParty(field: CollaborationIssueField) {
                EditIssueFieldActivity.launch(
                        requireActivity(),
                        field.key,
                        field.custom_name,
                        false,
                        100,
                        ""
                )
            }

            fun launchEditExtraStr1(field: CollaborationIssueField) {
                EditIssueFieldActivity.launch(
                        requireActivity(),
                        field.key,
                        field.custom_name,
                        false,
                        100,
                        ""
                )
            }

            fun launchEditExtraStr2(field: CollaborationIssueField) {
                EditIssueFieldActivity.launch(
                        requireActivity(),
                        field.key,
                        field.custom_name,
                        false,
                        100,
                        ""
                )
            }

            fun launchEditExtraStr3(field: CollaborationIssueField) {
                EditIssueFieldActivity.launch(
                        requireActivity(),
                        field.key,
                        field.custom_name,
                        false,
                        100,
                        ""
                )

            }

            // Opens the numeric input for the given bound of a range field
            fun launchEditNumber(field: CollaborationIssueField, type: String) {
                // rangeType must be set before the editor opens, because the result handler uses
                // it to decide whether the returned number is a lower or an upper bound; hide uses
                // unitHint in its tips.
                rangeType = type
                unitHint = field.custom_name
                EditIssueFieldActivity.launch(
                        requireActivity(),
                        field.key,
                        field.custom_name,
                        false,
                        100,
                        ""
                )
            }

            // Only fields present in the loaded list get a row, in the list's order. A null list,
            // or a key not matched below, adds nothing. Each row is given its listeners and its
            // current display string from state.
            state.issueFieldList?.issue_fields?.forEach { field ->
                when (field.key) {
                    "manager_id" -> {
                        add(BasicItemFilterViewModel().apply {
                            // Epoxy item ids must be unique within one build; each key maps to a
                            // fixed id here.
                            id("filter_manager_id")
                            setCustomName(field.custom_name)
                            // FilterCallback wraps the local selector, so the row calls back into
                            // this build's function with its own field captured.
                            setMOnStartActivityForResultListener(FilterCallback { selectManager(field) })
                            // Reset listeners receive this fragment, which gives them access to
                            // its internal viewModel and condition.
                            setOnResetDataListener(ManagerIdsResetListener(this@IssueFilterFragment))
                            setItemValueStr(state.manager)
                        })
                    }
                    "priority" -> {
                        // The options list is built on each build and the same instance goes to
                        // the row and to the select callback, so both see identical items in the
                        // same order.
                        val items = CollaborationIssueHelper.getPriorityOptions(requireContext())
                        add(BasicSelectItemFilterViewModel().apply {
                            id("filter_priority")
                            customName(field.custom_name)
                            itemList(items)
                            onSelectListener(PrioritySelectCallback(this@IssueFilterFragment, items))
                            onResetDataListener(PriorityClearCallback(this@IssueFilterFragment))
                            itemValueStr(state.priority)
                        })
                    }
                    "status" -> {
                        add(StatusFilterViewModel().apply {
                            id("filter_status")
                            subtitle(field.custom_name)
                            onStatusFilterListener(StatusChangeListener(this@IssueFilterFragment))
                            statusFilter(state.status)
                        })
                    }
                    "amounts" -> {
                        // Numeric rows show a min and max pair. Each bound is kept as a string in
                        // state, and the pair is merged into the condition as "min,max" only in
                        // hide.
                        add(NumberFilterViewModel().apply {
                            id("filter_amounts")
                            customName(field.custom_name)
                            onSelectDataListener(AmountsSelectListener(this@IssueFilterFragment, field))
                            onResetDataListener(AmountsResetListener(this@IssueFilterFragment))
                            minNumStr(state.amountsMin)
                            maxNumStr(state.amountsMax)
                        })
                    }
                    "area_id" -> {
                        // Area row; its result always goes through the area branch of
                        // onActivityResult, whatever filterKey holds.
                        add(BasicItemFilterViewModel().apply {
                            id("filter_area")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { openAreaSelector() })
                            setOnResetDataListener(AreaClearCallback(this@IssueFilterFragment))
                            setItemValueStr(state.area)
                        })
                    }
                    "significance" -> {
                        val items = CollaborationIssueHelper.getSignificanceOptions(requireContext())
                        add(BasicSelectItemFilterViewModel().apply {
                            id("filter_significance")
                            customName(field.custom_name)
                            itemList(items)
                            onSelectListener(SignificanceSelectCallback(this@IssueFilterFragment, items))
                            onResetDataListener(SignificanceClearCallback(this@IssueFilterFragment))
                            itemValueStr(state.significance)
                        })
                    }
                    "order_of_severity" -> {
                        val items = CollaborationIssueHelper.getSeverityOptions(requireContext())
                        add(BasicSelectItemFilterViewModel().apply {
                            id("filter_order_of_severity")
                            customName(field.custom_name)
                            itemList(items)
                            onSelectListener(OrderOfSeveritySelectCallback(this@IssueFilterFragment, items))
                            onResetDataListener(OrderOfSeverityResetListener(this@IssueFilterFragment))
                            itemValueStr(state.orderOfSeverity)
                        })
                    }
                    "desc" -> {
                        add(BasicItemFilterViewModel().apply {
                            id("filter_desc")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { launchEditDesc(field) })
                            setOnResetDataListener(DescClearCallback(this@IssueFilterFragment))
                            setItemValueStr(state.desc)
                        })
                    }
                    "sender_id" -> {
                        add(BasicItemFilterViewModel().apply {
                            id("filter_sender_id")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { selectSender(field) })
                            setOnResetDataListener(SenderIdsResetListener(this@IssueFilterFragment))
                            setItemValueStr(state.sender)
                        })
                    }
                    "fines" -> {
                        add(NumberFilterViewModel().apply {
                            id("filter_fines")
                            customName(field.custom_name)
                            onSelectDataListener(FinesSelectListener(this@IssueFilterFragment, field))
                            onResetDataListener(FinesResetListener(this@IssueFilterFragment))
                            minNumStr(state.finesMin)
                            maxNumStr(state.finesMax)
                        })
                    }
                    "level" -> {
                        // Level 0 means "not filled in" and is not offered as a filter option
                        val valueSet = field.extra?.value_set?.filterTo(ArrayList<CollaborationIssueFieldExtra.ValueSet>()) {
                            it.key != 0
                        }
                        // toBasicItems receives the filtered copy, and value_set itself stays
                        // unchanged because filterTo writes into the new ArrayList. When extra or
                        // value_set is missing, valueSet is null.
                        val items = CollaborationIssueHelper.toBasicItems(valueSet)
                        add(BasicSelectItemFilterViewModel().apply {
                            id("filter_level")
                            customName(field.custom_name)
                            itemList(items)
                            onSelectListener(LevelSelectCallback(this@IssueFilterFragment, items))
                            onResetDataListener(LevelClearCallback(this@IssueFilterFragment))
                            itemValueStr(state.level)
                        })
                    }
                    "order" -> {
                        // The order row takes a map from item ids to texts instead of a list, and
                        // uses the set-prefixed setters; the same map instance goes to the select
                        // callback.
                        val order = CollaborationIssueHelper.getOrderOptions(requireContext())
                        add(OrderSelectItemFilterViewModel().apply {
                            setId("filter_order")
                            setCustomName(field.custom_name)
                            setItemIdToItemTextMap(order)
                            setOnSelectListener(OrderSelectCallback(this@IssueFilterFragment, order))
                            setOnResetDataListener(OrderSelectListener(this@IssueFilterFragment))
                            setItemValueStr(state.order)
                        })
                    }
                    "stage" -> {
                        val items = CollaborationIssueHelper.getStageOptions(requireContext())
                        add(BasicSelectItemFilterViewModel().apply {
                            id("filter_stage")
                            customName(field.custom_name)
                            itemList(items)
                            onSelectListener(StageSelectCallback(this@IssueFilterFragment, items))
                            onResetDataListener(StageClearCallback(this@IssueFilterFragment))
                            itemValueStr(state.stage)
                        })
                    }
                    "category_key" -> {
                        add(BasicItemFilterViewModel().apply {
                            // This row uses the id filter_check_item rather than one built from
                            // its key; changing it changes the item's identity for Epoxy diffing.
                            id("filter_check_item")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { selectCategory(field) })
                            setOnResetDataListener(CategoryClearCallback(this@IssueFilterFragment))
                            setItemValueStr(state.category)
                        })
                    }
                    "recipient_ids" -> {
                        add(BasicItemFilterViewModel().apply {
                            id("filter_recipient_ids")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { selectRecipient(field) })
                            setOnResetDataListener(RecipientClearCallback(this@IssueFilterFragment))
                            setItemValueStr(state.recipient)
                        })
                    }
                    "num_of_people" -> {
                        add(NumberFilterViewModel().apply {
                            id("filter_num_of_people")
                            customName(field.custom_name)
                            onSelectDataListener(NumOfPeopleSelectListener(this@IssueFilterFragment, field))
                            onResetDataListener(NumOfPeopleResetListener(this@IssueFilterFragment))
                            minNumStr(state.numOfPeopleMin)
                            maxNumStr(state.numOfPeopleMax)
                        })
                    }
                    "manage_party" -> {
                        add(BasicItemFilterViewModel().apply {
                            id("filter_manage_party")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { launchEditManageParty(field) })
                            setOnResetDataListener(ManagePartyResetListener(this@IssueFilterFragment))
                            setItemValueStr(state.manageParty)
                        })
                    }
                    "plan_start_time" -> {
                        add(TimeFilterViewModel().apply {
                            // The id is derived from the field key, giving
                            // filter_time_plan_start_time here and filter_time_plan_end_time for
                            // the end row, so the two never collide.
                            setId("filter_time_${field.key}")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { showPlanStartTimePicker(field) })
                            setOnResetDataListener(PlanStartTimeClearCallback(this@IssueFilterFragment))
                            // The row shows the chosen range from planStartTimeFrom and
                            // planStartTimeTo in state.
                            setStartTimeStr(state.planStartTimeFrom)
                            setEndTimeStr(state.planStartTimeTo)
                        })
                    }
                    "auditor_ids" -> {
                        add(BasicItemFilterViewModel().apply {
                            id("filter_auditor_ids")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { selectAuditor(field) })
                            setOnResetDataListener(AuditorClearCallback(this@IssueFilterFragment))
                            setItemValueStr(state.auditor)
                        })
                    }
                    "extra_num_1" -> {
                        add(NumberFilterViewModel().apply {
                            id("filter_extra_num_1")
                            customName(field.custom_name)
                            onSelectDataListener(ExtraNum1SelectListener(this@IssueFilterFragment, field))
                            onResetDataListener(ExtraNum1ResetListener(this@IssueFilterFragment))
                            minNumStr(state.extraNum1Min)
                            maxNumStr(state.extraNum1Max)
                        })
                    }
                    "extra_num_2" -> {
                        add(NumberFilterViewModel().apply {
                            id("filter_extra_num_2")
                            customName(field.custom_name)
                            onSelectDataListener(ExtraNum2SelectListener(this@IssueFilterFragment, field))
                            onResetDataListener(ExtraNum2ClearCallback(this@IssueFilterFragment))
                            minNumStr(state.extraNum2Min)
                            maxNumStr(state.extraNum2Max)
                        })
                    }
                    "extra_num_3" -> {
                        add(NumberFilterViewModel().apply {
                            id("filter_extra_num_3")
                            customName(field.custom_name)
                            // Selection on this row goes through CustomFieldTypeCallback, while
                            // the first two extra number rows use their own ExtraNum select
                            // listeners.
                            onSelectDataListener(CustomFieldTypeCallback(this@IssueFilterFragment, field))
                            onResetDataListener(ExtraNum3ClearCallback(this@IssueFilterFragment))
                            minNumStr(state.extraNum3Min)
                            maxNumStr(state.extraNum3Max)
                        })
                    }
                    "extra_str_1" -> {
                        add(BasicItemFilterViewModel().apply {
                            id("filter_extra_str_1")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { launchEditExtraStr1(field) })
                            setOnResetDataListener(ExtraStr1ResetListener(this@IssueFilterFragment))
                            setItemValueStr(state.extraStr1)
                        })
                    }
                    "extra_str_2" -> {
                        add(BasicItemFilterViewModel().apply {
                            id("filter_extra_str_2")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { launchEditExtraStr2(field) })
                            setOnResetDataListener(ExtraStr2ResetListener(this@IssueFilterFragment))
                            setItemValueStr(state.extraStr2)
                        })
                    }
                    "extra_str_3" -> {
                        add(BasicItemFilterViewModel().apply {
                            id("filter_extra_str_3")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { launchEditExtraStr3(field) })
                            setOnResetDataListener(ExtraStr3ResetListener(this@IssueFilterFragment))
                            setItemValueStr(state.extraStr3)
                        })
                    }
                    "plan_end_time" -> {
                        add(TimeFilterViewModel().apply {
                            setId("filter_time_${field.key}")
                            setCustomName(field.custom_name)
                            setMOnStartActivityForResultListener(FilterCallback { showPlanEndTimePicker(field) })
                            setOnResetDataListener(PlanEndTimeClearCallback(this@IssueFilterFragment))
                            // The end time row reads planEndTimeFrom and planEndTimeTo, keeping
                            // its range separate from the start time row's.
                            setStartTimeStr(state.planEndTimeFrom)
                            setEndTimeStr(state.planEndTimeTo)
                        })
                    }
                }
            }

        }
    }

    /**
     * Dispatches on the request code alone. Each branch reads its own extras and updates the
     * display state, the condition or both.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Unlike the other branches, this one does not test resultCode. It relies on the USERS
            // list, returning early when that list is absent or empty and leaving the current
            // person filter as it was.
            104 -> {
                // The EMPTY_TEXT fallback reaches the condition only when USERS is non-empty,
                // since an empty or missing list returns before any write.
                val userIds = data?.getStringExtra("USER_IDS") ?: SelectPersonActivity.EMPTY_TEXT
                val users = data?.getParcelableArrayListExtra<User>("USERS")
                if (users.isNullOrEmpty()) {
                    return
                }
                // Display names are formatted from the User objects, while the ids string is
                // stored in the condition as received.
                val userNames = PersonnelFormatter.getInstance().formatUserNames(users)
                // filterKey was set by the tap that opened the picker; any other key, such as a
                // plan time key, writes nothing.
                when (filterKey) {
                    "manager_id" -> {
                        condition?.manager_ids = userIds
                        viewModel.setManager(userNames)
                    }
                    "sender_id" -> {
                        condition?.sender_ids = userIds
                        viewModel.setSender(userNames)
                    }
                    "recipient_ids" -> {
                        condition?.recipient_ids = userIds
                        viewModel.setRecipient(userNames)
                    }
                    "auditor_ids" -> {
                        condition?.auditor_ids = userIds
                        viewModel.setAuditor(userNames)
                    }
                }
            }
            131 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra gives LONG_INVALID_NUMBER, which is then stored as its
                    // decimal string; for example, AREA_ID 42 leads to area_ids "42".
                    val areaId = data?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
                            ?: DefaultValues.LONG_INVALID_NUMBER
                    // getInstance() is called with a safe call; when it yields null, area is null
                    // and setArea receives null.
                    val area = AreaManager.getInstance()?.getAreaFullName(areaId)
                    viewModel.setArea(area)
                    condition?.area_ids = areaId.toString()
                }

            }
            129 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An absent or empty key leaves both the category display and the condition
                    // unchanged.
                    val categoryKey = data?.getStringExtra("CATEGORY_KEY") ?: ""
                    if (!TextUtils.isEmpty(categoryKey)) {
                        val category = CategoryManager.getInstance().getCategoryFullName(categoryKey)
                        viewModel.setCategory(category)
                        condition?.category_keys = categoryKey

                    }
                }
            }
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The field key comes back from the editor itself, so this branch works
                    // without filterKey; a key matching none of the cases below is ignored.
                    val key = data?.getStringExtra("issue_field_key")
                    val value = data?.getStringExtra("issue_field_input_data")

                    when (key) {
                        "desc" -> {
                            // For the text fields, value may be null and is passed on as it is to
                            // both the state and the condition.
                            viewModel.setDesc(value)
                            condition?.desc = value
                        }
                        "manage_party" -> {
                            viewModel.setManageParty(value)
                            condition?.manage_party = value
                        }
                        "extra_str_1" -> {
                            viewModel.setExtraStr1(value)
                            condition?.extra_str_1 = value
                        }
                        "extra_str_2" -> {
                            viewModel.setExtraStr2(value)
                            condition?.extra_str_2 = value
                        }
                        "extra_str_3" -> {
                            viewModel.setExtraStr3(value)
                            condition?.extra_str_3 = value
                        }
                        "fines" -> {
                            // Range check: a new lower bound must not exceed the stored upper
                            // bound, and a new upper bound must not fall below the stored lower
                            // bound; equal bounds pass. For example, with finesMax "50", a min of
                            // "60" shows the illegal-min toast and keeps the old min, while "50"
                            // or "20" is stored.
                            if (value != null) {
                                if (rangeType == "MIN_VALUE") {
                                    // withState reads the current state synchronously, so the
                                    // check compares against the bound stored right now.
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.finesMax != null) {
                                        if (value.toDouble() <= hideState.finesMax!!.toDouble()) {
                                            // Accepted bounds go only to the view model state
                                            // here; hide later copies the completed pair into
                                            // condition.fines.
                                            viewModel.setFinesMin(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_min_num_illegal))
                                        }
                                    } else {
                                        viewModel.setFinesMin(value)
                                    }
                                } else if (rangeType == "MAX_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.finesMin != null) {
                                        if (value.toDouble() >= hideState.finesMin!!.toDouble()) {
                                            viewModel.setFinesMax(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_max_num_illegal))
                                        }
                                    } else {
                                        viewModel.setFinesMax(value)
                                    }

                                }
                            }
                        }
                        "amounts" -> {
                            // Same rule for amounts. For example, with amountsMin "100", a max of
                            // "99.5" shows the illegal-max toast, while "100" is stored.
                            if (value != null) {
                                if (rangeType == "MIN_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.amountsMax != null) {
                                        if (value.toDouble() <= hideState.amountsMax!!.toDouble()) {
                                            viewModel.setAmountsMin(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_min_num_illegal))
                                        }
                                    } else {
                                        viewModel.setAmountsMin(value)
                                    }
                                } else if (rangeType == "MAX_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.amountsMin != null) {
                                        if (value.toDouble() >= hideState.amountsMin!!.toDouble()) {
                                            viewModel.setAmountsMax(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_max_num_illegal))
                                        }
                                    } else {
                                        viewModel.setAmountsMax(value)
                                    }

                                }

                            }
                        }
                        "num_of_people" -> {
                            // num_of_people and the extra_num fields are compared as Double, like
                            // fines and amounts, so typed text such as "2.5" is compared against
                            // the other bound in the same way.
                            if (value != null) {
                                // Example: numOfPeopleMax "10" with a new min of "12" gives 12.0
                                // <= 10.0 false, so the min stays unset and the toast appears.
                                if (rangeType == "MIN_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.numOfPeopleMax != null) {
                                        if (value.toDouble() <= hideState.numOfPeopleMax!!.toDouble()) {
                                            viewModel.setNumOfPeopleMin(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_min_num_illegal))
                                        }
                                    } else {
                                        viewModel.setNumOfPeopleMin(value)
                                    }
                                } else if (rangeType == "MAX_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.numOfPeopleMin != null) {
                                        if (value.toDouble() >= hideState.numOfPeopleMin!!.toDouble()) {
                                            viewModel.setNumOfPeopleMax(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_max_num_illegal))
                                        }
                                    } else {
                                        viewModel.setNumOfPeopleMax(value)
                                    }

                                }
                            }
                        }
                        "extra_num_1" -> {
                            // Same min and max rule applied to the first extra number field, using
                            // extraNum1Min and extraNum1Max from state.
                            if (value != null) {
                                if (rangeType == "MIN_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.extraNum1Max != null) {
                                        if (value.toDouble() <= hideState.extraNum1Max!!.toDouble()) {
                                            viewModel.setExtraNum1Min(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_min_num_illegal))
                                        }
                                    } else {
                                        viewModel.setExtraNum1Min(value)
                                    }
                                } else if (rangeType == "MAX_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.extraNum1Min != null) {
                                        if (value.toDouble() >= hideState.extraNum1Min!!.toDouble()) {
                                            viewModel.setExtraNum1Max(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_max_num_illegal))
                                        }
                                    } else {
                                        viewModel.setExtraNum1Max(value)
                                    }

                                }
                            }
                        }
                        "extra_num_2" -> {
                            // Same rule for the second extra number field, against extraNum2Min
                            // and extraNum2Max.
                            if (value != null) {
                                if (rangeType == "MIN_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.extraNum2Max != null) {
                                        if (value.toDouble() <= hideState.extraNum2Max!!.toDouble()) {
                                            viewModel.setExtraNum2Min(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_min_num_illegal))
                                        }
                                    } else {
                                        viewModel.setExtraNum2Min(value)
                                    }
                                } else if (rangeType == "MAX_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.extraNum2Min != null) {
                                        if (value.toDouble() >= hideState.extraNum2Min!!.toDouble()) {
                                            viewModel.setExtraNum2Max(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_max_num_illegal))
                                        }
                                    } else {
                                        viewModel.setExtraNum2Max(value)
                                    }

                                }
                            }
                        }
                        "extra_num_3" -> {
                            // Same rule for the third extra number field, against extraNum3Min and
                            // extraNum3Max.
                            if (value != null) {
                                if (rangeType == "MIN_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.extraNum3Max != null) {
                                        if (value.toDouble() <= hideState.extraNum3Max!!.toDouble()) {
                                            viewModel.setExtraNum3Min(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_min_num_illegal))
                                        }
                                    } else {
                                        viewModel.setExtraNum3Min(value)
                                    }
                                } else if (rangeType == "MAX_VALUE") {
                                    val hideState = withState(viewModel) { it }
                                    if (hideState.extraNum3Min != null) {
                                        if (value.toDouble() >= hideState.extraNum3Min!!.toDouble()) {
                                            viewModel.setExtraNum3Max(value)
                                        } else {
                                            ToastUtils.showToast(context, getString(R.string.collaboration_issue_max_num_illegal))
                                        }
                                    } else {
                                        viewModel.setExtraNum3Max(value)
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Validates the numeric pairs and then commits them to the condition. It returns false and
     * shows a tip at the first field with only one bound, checked in the order fines, number of
     * people, amounts and extra numbers 1 to 3; the tip text includes unitHint.
     */
    fun hide(): Boolean {
        // One snapshot serves both the validation and the commit below, so the two phases see the
        // same values.
        val hideState = withState(viewModel) { it }
        if (hideState.finesMin != null && hideState.finesMax == null) {
            // Only a min present means the max is missing, so this shows the max tip; the next
            // check covers the reverse case with the min tip.
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_max_num_tip, unitHint))
            return false
        }
        if (hideState.finesMax != null && hideState.finesMin == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_min_num_tip, unitHint))
            return false
        }
        if (hideState.numOfPeopleMin != null && hideState.numOfPeopleMax == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_max_num_tip, unitHint))
            return false
        }
        if (hideState.numOfPeopleMax != null && hideState.numOfPeopleMin == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_min_num_tip, unitHint))
            return false
        }
        if (hideState.amountsMin != null && hideState.amountsMax == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_max_num_tip, unitHint))
            return false
        }
        if (hideState.amountsMax != null && hideState.amountsMin == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_min_num_tip, unitHint))
            return false
        }
        if (hideState.extraNum1Min != null && hideState.extraNum1Max == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_max_num_tip, unitHint))
            return false
        }
        if (hideState.extraNum1Max != null && hideState.extraNum1Min == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_min_num_tip, unitHint))
            return false
        }
        if (hideState.extraNum2Min != null && hideState.extraNum2Max == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_max_num_tip, unitHint))
            return false
        }
        if (hideState.extraNum2Max != null && hideState.extraNum2Min == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_min_num_tip, unitHint))
            return false
        }
        if (hideState.extraNum3Min != null && hideState.extraNum3Max == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_max_num_tip, unitHint))
            return false
        }
        if (hideState.extraNum3Max != null && hideState.extraNum3Min == null) {
            ToastUtils.showToast(context, getString(R.string.collaboration_issue_input_min_num_tip, unitHint))
            return false
        }

        // Only complete pairs are written, as "min,max": finesMin "10" and finesMax "50" give
        // fines "10,50". When both bounds are null, the condition's existing value is left as it
        // was rather than cleared.
        if (hideState.finesMin != null && hideState.finesMax != null) {
            condition?.fines = "${hideState.finesMin},${hideState.finesMax}"
        }
        if (hideState.numOfPeopleMin != null && hideState.numOfPeopleMax != null) {
            condition?.num_of_people = "${hideState.numOfPeopleMin},${hideState.numOfPeopleMax}"
        }
        if (hideState.amountsMin != null && hideState.amountsMax != null) {
            condition?.amounts = "${hideState.amountsMin},${hideState.amountsMax}"
        }
        if (hideState.extraNum1Min != null && hideState.extraNum1Max != null) {
            condition?.extra_num_1 = "${hideState.extraNum1Min},${hideState.extraNum1Max}"
        }
        if (hideState.extraNum2Min != null && hideState.extraNum2Max != null) {
            condition?.extra_num_2 = "${hideState.extraNum2Min},${hideState.extraNum2Max}"
        }
        if (hideState.extraNum3Min != null && hideState.extraNum3Max != null) {
            condition?.extra_num_3 = "${hideState.extraNum3Min},${hideState.extraNum3Max}"
        }
        // True means every numeric pair was either complete or empty, and each complete pair is
        // now on the condition.
        return true

    }

    /**
     * Clears the display state and the condition together so the two stay in step; with a null
     * condition, only the state is cleared.
     */
    fun resetFilter() {
        viewModel.reset()
        condition?.resetCondition()
    }

    /**
     * Changes only the condition. The fragment's groupId is not touched, and rootCategoryIdList
     * keeps its earlier value if it has already been loaded.
     */
    fun setIssueGroupId(groupId: Long) {
        condition?.issue_grp_id = groupId
    }

    /**
     * Returns the condition field that this fragment writes to; numeric pairs are put on it by
     * hide.
     */
    fun getCondition(): IssueFilterCondition? {
        return condition
    }


    companion object {
        private val TAG = IssueFilterFragment::class.java.simpleName

        /**
         * The argument keys here must match those read in onViewCreated; the condition travels as
         * a Parcelable in the arguments bundle.
         */
        fun newInstance(groupId: Long, condition: IssueFilterCondition): IssueFilterFragment {
            return IssueFilterFragment().apply {
                this.arguments = Bundle().apply {
                    putLong("GROUP_ID", groupId)
                    putParcelable("ISSUE_CONDITION", condition)
                }
            }
        }
    }
}
