/*
 * Builds an Epoxy filter panel for an issue list, with status, squad, check item, corrective time
 * and corrective person filters. Each choice is written to two places: the FilterIssueCondition
 * from the arguments, which is changed in place and returned by getFilterCondition, and
 * IssueListFilterViewModel, whose state rebuilds the controller. The check item and person filters
 * open selector screens, and their results come back through onActivityResult, told apart by
 * request code. Create it with newInstance so the arguments exist; without them condition is null
 * and choices only reach the view model.
 */
package cn.nordalix.measure.ui.fragment.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base2.DefaultValues
import app.constant.CommonConstant
import cn.nordalix.measure.R
import cn.nordalix.measure.biz.manager.ZoneIssueManager
import cn.nordalix.measure.biz.vm.IssueListFilterViewModel
import cn.nordalix.measure.domain.enumeration.IssueStatusEnum
import cn.nordalix.measure.domain.enumeration.IssueTimeEnum
import cn.nordalix.measure.domain.issue.FilterIssueCondition
import cn.nordalix.measure.ui.epoxy.IssueStatusFilterViewModel
import cn.nordalix.measure.ui.epoxy.IssueTimeFilterViewModel
import cn.nordalix.measure.ui.epoxy.RegionSquadFilterViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicItemFilterView
import cn.nordalix.publicui.ui.epoxy.view.BasicItemFilterViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.airbnb.mvrx.fragmentViewModel
import house.sync.MeasureSelectRouter

class IssueFilterFragment : BaseEpoxyFragment() {

    private val viewModel: IssueListFilterViewModel by fragmentViewModel()
    /**
     * Falls back to DefaultValues.invalidLong when there are no arguments.
     */
    private val taskId by lazy { arguments?.getLong(TASK_ID) ?: DefaultValues.invalidLong }
    /**
     * The safe cast yields null if the entry is missing or of another type; every later write uses
     * ?. and is then skipped.
     */
    private val condition by lazy { arguments?.getSerializable(ISSUE_CONDITION) as? FilterIssueCondition }
    private val isShowState by lazy { arguments?.getBoolean(IS_SHOW_STATE) ?: false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentBackgroundColor(R.color.white)
        // Seeds the state with the argument flag; setShowState can change it later.
        viewModel.setIsShowState(isShowState)
    }

    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        // 问题状态筛选
        if (state.isShowState == true) {
            add(IssueStatusFilterViewModel().apply {
                id("filter_status")
                customName(getString(R.string.all_issue_state))
                onDataChangedListener { itemSelected ->
                    condition?.statusList = if (itemSelected != IssueStatusEnum.ALL) listOf(itemSelected.key) else null
                    viewModel.setStatusEnum(itemSelected)
                }
                itemSelected(state.statusEnum)
            })
        }

        // 测量小组筛选
        add(RegionSquadFilterViewModel().apply {
            id("filter_region_squad")
            customName(getString(R.string.measure_all_measure_team))
            onDataChangedListener { squadId ->
                condition?.squadId = squadId.takeIf { it != DefaultValues.invalidLong }
                viewModel.setSquadId(squadId)
            }
            initWithTaskId(taskId)
            itemSelected(state.squadId)
        })

        // 检查项筛选
        add(BasicItemFilterViewModel().apply {
            id("filter_check_item")
            setCustomName(getString(R.string.check_item))
            setResultText(getString(R.string.measure_filter_all_check_item))
            setOnStartActivityForResultListener {
                // Passes a new ArrayList of the current category keys as the preselection, or an
                // empty one when condition or its list is null.
                val preSelectedAttrKeyList = ArrayList(condition?.categoryKeyInPathList ?: emptyList())
                MeasureSelectRouter.startMultiCategory(
                        activity!!,
                        false,
                        true,
                        false,
                        preSelectedAttrKeyList,
                        taskId,
                        getString(R.string.check_item),
                        REQUEST_CODE_ITEM
                )
            }
            setOnItemSelectListener(object : BasicItemFilterView.OnResetDataListener {})
            setTimeStr(state.checkItemStr)
        })

        // 整改时间筛选
        add(IssueTimeFilterViewModel().apply {
            id("filter_time")
            customName(getString(R.string.corrective_time))
            onDataChangedListener { selected ->
                when (selected) {
                    // No limit clears all three repair fields and the status list, and resets the
                    // status in state to null.
                    IssueTimeEnum.NO_LIMIT -> {
                        condition?.repairEmpty = null
                        condition?.repairTimeBegin = null
                        condition?.repairTimeEnd = null
                        condition?.statusList = null
                        viewModel.setStatusEnum(null)
                    }

                    else -> {
                        // Any other time delegates the repair range to ZoneIssueManager, then sets
                        // the status list to the single key 2 and the status state to WAIT_REPAIR,
                        // so a time choice overrides the status filter.
                        ZoneIssueManager.getInstance().applyRepairTimeFilter(selected.key, condition)
                        condition?.statusList = listOf(2)
                        viewModel.setStatusEnum(IssueStatusEnum.WAIT_REPAIR)
                    }
                }
                // Recorded after either branch so the time filter shows the new choice.
                viewModel.setTimeEnum(selected)
            }
            itemSelected(state.timeEnum)
        })

        // 整改人筛选
        add(BasicItemFilterViewModel().apply {
            id("filter_corrective_person")
            setCustomName(getString(R.string.measure_corrective_person))
            setResultText(getString(R.string.measure_filter_all_corrective_person))
            setOnStartActivityForResultListener {
                MeasureSelectRouter.startPersonSelect(
                        activity!!,
                        false,
                        getString(R.string.measure_select_corrective_person),
                        condition?.filterRepairerId,
                        null,
                        null,
                        REQUEST_CODE_PERSON
                )
            }
            setOnItemSelectListener(object : BasicItemFilterView.OnResetDataListener {})
            // The label is the name of the user whose id matches state.zoneUserId; with no match
            // it is null.
            val selectedUser = viewModel.getUserById(state.zoneUserId)
            setTimeStr(selectedUser?.real_name)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PERSON -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null data intent gives null, and a missing extra gives
                    // CommonConstant.noneId; either value is stored as is.
                    val userId = data?.getLongExtra(USER_ID, CommonConstant.noneId)
                    condition?.filterRepairerId = userId
                    viewModel.setZoneUserId(userId)
                }
            }

            REQUEST_CODE_ITEM -> {
                // Results other than RESULT_OK leave the condition and the state unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = data?.extras
                    val selectedCategoryKeyList = bundle?.getStringArrayList(CATEGORY_KEY_ARRAY_LIST)
                    // A null or empty result clears the keys to an empty list and the label to
                    // null; with three keys, the count 3 is formatted into the label.
                    if (!ListUtil.isEmpty(selectedCategoryKeyList)) {
                        condition?.categoryKeyInPathList = selectedCategoryKeyList
                        viewModel.setCheckItemStr(String.format(getString(R.string.measure_selected_category_key_num), selectedCategoryKeyList?.size ?: 0))
                    } else {
                        condition?.categoryKeyInPathList = emptyList()
                        viewModel.setCheckItemStr(null)
                    }
                }
            }
        }
    }

    // ----------------- 对外方法 -----------------

    fun getFilterCondition() = condition

    /**
     * Clears the view model and the condition together so the panel and the returned condition
     * stay in step.
     */
    fun resetFilters() {
        viewModel.resetCondition()
        condition?.resetCondition()
    }

    fun setShowState(isShow: Boolean) {
        viewModel.setIsShowState(isShow)
    }

    companion object {
        private val TAG = IssueFilterFragment::class.java.simpleName
        private const val TASK_ID = "TASK_ID"
        private const val ISSUE_CONDITION = "ISSUE_CONDITION"
        private const val IS_SHOW_STATE = "IS_SHOW_STATE"
        private const val USER_ID = "USER_ID"
        private const val CATEGORY_KEY_ARRAY_LIST = "CATEGORY_KEY_ARRAY_LIST"
        /**
         * These codes tag the two selector launches so onActivityResult can route each result.
         */
        private const val REQUEST_CODE_PERSON = 2
        private const val REQUEST_CODE_ITEM = 30

        /**
         * Packs the task id, condition and status flag into arguments; the condition goes in as a
         * Serializable.
         */
        fun newInstance(taskId: Long, condition: FilterIssueCondition, isShowState: Boolean): IssueFilterFragment {
            return IssueFilterFragment().apply {
                arguments = Bundle().apply {
                    putLong(TASK_ID, taskId)
                    putSerializable(ISSUE_CONDITION, condition)
                    putBoolean(IS_SHOW_STATE, isShowState)
                }
            }
        }
    }
}
