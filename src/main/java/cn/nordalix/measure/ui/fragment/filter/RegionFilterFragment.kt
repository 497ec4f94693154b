/*
 * Shows a filter screen for region issues as three Epoxy rows: issue status, check item category
 * and squad. Each row writes its choice into the RegionFilterCondition taken from the fragment
 * arguments and also into the view model, whose state re-renders the rows. The category row opens
 * a picker, and the picker's result comes back through onActivityResult with REQ_CATEGORY. Callers
 * create the fragment with newInstance, read the edited condition through getFilterCondition, and
 * call resetFilter to clear both the condition and the view model.
 */
package cn.nordalix.measure.ui.fragment.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.nordalix.measure.R
import cn.nordalix.measure.biz.vm.RegionFilterViewModel
import cn.nordalix.measure.domain.region.RegionFilterCondition
import cn.nordalix.measure.domain.region.RegionIssueFilterStatus
import cn.nordalix.measure.ui.epoxy.RegionIssueStatusFilterView
import cn.nordalix.measure.ui.epoxy.RegionIssueStatusFilterViewModel
import cn.nordalix.measure.ui.epoxy.RegionSquadFilterView
import cn.nordalix.measure.ui.epoxy.RegionSquadFilterViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicItemFilterView
import cn.nordalix.publicui.ui.epoxy.view.BasicItemFilterViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController

import com.airbnb.mvrx.fragmentViewModel

import house.sync.MeasureSelectRouter
import app.base2.DefaultValues

import java.util.ArrayList

class RegionFilterFragment : BaseEpoxyFragment() {

    /**
     * Read from the arguments once, so every edit lands on this same object. If the arguments lack
     * it, the value is null and all the safe-call writes below do nothing.
     */
    private val condition: RegionFilterCondition? by lazy {
        arguments?.getSerializable(ISSUE_CONDITION) as? RegionFilterCondition
    }
    private val viewModel: RegionFilterViewModel by fragmentViewModel()
    /**
     * Falls back to the invalid marker when no arguments are set. The same value is passed to both
     * the squad row and the category picker.
     */
    private val taskId by lazy { arguments?.getLong(TASK_ID) ?: DefaultValues.LONG_INVALID_NUMBER }

    companion object {
        private val TAG = RegionFilterFragment::class.java.simpleName

        /**
         * Request code for the category picker; onActivityResult acts only on results that carry
         * it.
         */
        private const val REQ_CATEGORY = 20

        private const val TASK_ID = "TASK_ID"
        private const val ISSUE_CONDITION = "ISSUE_CONDITION"

        fun newInstance(taskId: Long, condition: RegionFilterCondition): RegionFilterFragment {
            val fragment = RegionFilterFragment()
            fragment.arguments = Bundle().apply {
                putLong(TASK_ID, taskId)
                putSerializable(ISSUE_CONDITION, condition)
            }
            return fragment
        }
    }

    fun getFilterCondition(): RegionFilterCondition? {
        return condition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentBackgroundColor(R.color.white)
    }

    /**
     * The controller builds the rows from the current state. Each listener updates the condition
     * first and then the view model, and the resulting state change redraws the rows with the
     * selection taken from state.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->

        val statusModel = RegionIssueStatusFilterViewModel()
        statusModel
                .key("filter_region_issue_status")
                .customName(requireContext().getString(R.string.measure_zone_type))
                .onDataChangedListener(object : RegionIssueStatusFilterView.OnDataChangedListener {
                    override fun onSelected(itemSelected: RegionIssueFilterStatus) {
                        // ALL maps to a null list, meaning no status limit; any other status
                        // becomes a one-element list.
                        if (itemSelected == RegionIssueFilterStatus.ALL) {
                            condition?.regionIssueFilterStatusList = null
                        } else {
                            condition?.regionIssueFilterStatusList = mutableListOf(itemSelected)
                        }
                        viewModel.setIssueFilterStatus(itemSelected)
                    }
                })
                .itemSelected(state.issueFilterStatus)
        add(statusModel)

        val categoryModel = BasicItemFilterViewModel()
        categoryModel.id("filter_check_item")
        categoryModel
                .setCustomName(requireContext().getString(R.string.check_item))
                .setOnStartActivityForResultListener {
                    launchCategoryPicker()
                }
                .setOnItemSelectListener(object : BasicItemFilterView.OnResetDataListener {})
                .setTimeStr(state.checkItemStr)
        add(categoryModel)

        val squadModel = RegionSquadFilterViewModel()
        squadModel
                .withId("filter_region_squad")
                .customName(requireContext().getString(R.string.measure_all_measure_team))
                .onDataChangedListener(object : RegionSquadFilterView.OnDataChangedListener {
                    override fun onSelected(squadId: Long) {
                        // The default id stands for all squads, so no squad filter is kept
                        condition?.squadId = if (squadId == DefaultValues.LONG_INVALID_NUMBER) {
                            null
                        } else {
                            squadId
                        }
                        // The view model gets the raw id, including the default, so the row can
                        // still show the all-squads choice.
                        viewModel.setSquadId(squadId)
                    }
                })
                .initWithTaskId(taskId)
                .itemSelected(state.squadId)
        add(squadModel)

    }

    /**
     * The keys already chosen are copied into a new ArrayList and passed to the picker, so it
     * opens with them preselected.
     */
    private fun launchCategoryPicker() {
        MeasureSelectRouter.startMultiCategory(
                activity!!,
                false,
                true,
                false,
                ArrayList(condition?.categoryKeyInPathList ?: emptyList()),
                taskId,
                getString(R.string.check_item),
                REQ_CATEGORY
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other request codes, and cancelled results, are ignored.
        if (requestCode == REQ_CATEGORY && resultCode == Activity.RESULT_OK) {
            val selectKeyList = data?.extras?.getStringArrayList("CATEGORY_KEY_ARRAY_LIST")
            // For example, three returned keys become the new list, and the label is formatted
            // with 3. A null or empty result stores an empty list and clears the label.
            if (!ListUtil.isEmpty(selectKeyList)) {
                condition?.categoryKeyInPathList = selectKeyList
                viewModel.setCheckItemStr(String.format(getString(R.string.measure_selected_category_key_num), selectKeyList?.size ?: 0))
            } else {
                condition?.categoryKeyInPathList = emptyList()
                viewModel.setCheckItemStr(null)
            }
        }
    }

    /**
     * Clears the view-model state that drives the rows and the condition object held by this
     * fragment.
     */
    fun resetFilter() {
        viewModel.resetCondition()
        condition?.resetCondition()
    }

}
