/*
 * Shows a filter page for measurement regions and keeps two copies of each choice in step: the
 * RegionFilterCondition read from the fragment arguments, changed in place, and the
 * MeasureFilterViewModel state that drives rendering. Each row built in createController writes a
 * user's selection into both. The check-item row instead opens a category picker with request code
 * 10, and its keys come back through onActivityResult or updateCategoryKeys. Callers read the
 * edited condition with getFilterCondition and clear both copies with resetFilter.
 */
package cn.nordalix.measure.ui.fragment.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.nordalix.measure.R
import cn.nordalix.measure.biz.vm.MeasureFilterViewModel
import cn.nordalix.measure.domain.region.RegionFilterCondition
import cn.nordalix.measure.domain.region.RegionZoneFilterStatus
import cn.nordalix.measure.ui.epoxy.RegionDifferentResultFilterView
import cn.nordalix.measure.ui.epoxy.RegionDifferentResultFilterViewModel
import cn.nordalix.measure.ui.epoxy.RegionSquadFilterView
import cn.nordalix.measure.ui.epoxy.RegionSquadFilterViewModel
import cn.nordalix.measure.ui.epoxy.RegionZoneFilterView
import cn.nordalix.measure.ui.epoxy.RegionZoneFilterViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicItemFilterView
import cn.nordalix.publicui.ui.epoxy.view.BasicItemFilterViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController

import com.airbnb.mvrx.fragmentViewModel

import app.base2.DefaultValues
import house.sync.MeasureSelectRouter

/**
 * 页面功能：测量过滤页面
 */
class MeasureFilterFragment : BaseEpoxyFragment() {
    private val viewModel: MeasureFilterViewModel by fragmentViewModel()
    /**
     * Falls back to DefaultValues.invalidLong only when there are no arguments at all. The value
     * goes to the category picker and the squad row.
     */
    private val taskId by lazy { arguments?.getLong("TASK_ID") ?: DefaultValues.invalidLong }
    /**
     * Read lazily once and then shared by every listener. It is null when the argument is missing
     * or holds another type. In that case the ?. calls skip every condition update, while the view
     * model is still updated.
     */
    private val condition: RegionFilterCondition? by lazy { arguments?.getSerializable("ISSUE_CONDITION") as? RegionFilterCondition }

    companion object {

        private val TAG = MeasureFilterFragment::class.java.simpleName
        /**
         * Stores both values under the same keys that taskId and condition read back lazily.
         */
        fun newInstance(taskId: Long, condition: RegionFilterCondition): MeasureFilterFragment {
            val fragment = MeasureFilterFragment().apply {
                val arguments = Bundle().apply {
                    putLong("TASK_ID", taskId)
                    putSerializable("ISSUE_CONDITION", condition)
                }
                this.arguments = arguments
            }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContentBackgroundColor(R.color.white)
        // Seeds the zone selection in the view model from the incoming condition before the rows
        // render from state.
        viewModel.initZoneFilterStatusList(condition)
    }

    /**
     * The block is rebuilt from the current state it, and each row keeps a fixed id so Epoxy can
     * match rows across rebuilds.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) {
            val filterRegionDifferentResultFilterView = RegionDifferentResultFilterViewModel()
            filterRegionDifferentResultFilterView.id("filter_region_different_result")
            filterRegionDifferentResultFilterView.customName(requireContext().getString(R.string.other))
            filterRegionDifferentResultFilterView.onDataChangedListener(object : RegionDifferentResultFilterView.OnDataChangedListener {
                override fun onDataChanged(onlyShowDifferentResult: Boolean) {
                    // The condition is what callers read back, and the view model update makes the
                    // row re-render with the new value.
                    condition?.isOnlyShowDifferentResult = onlyShowDifferentResult
                    viewModel.setOnlyShowDifferentResult(onlyShowDifferentResult)
                }
            })
            filterRegionDifferentResultFilterView.onlyShowDifferentResult(it.onlyShowDifferentResult)
            add(filterRegionDifferentResultFilterView)

            val filterRegionZoneFilterView = RegionZoneFilterViewModel()
            filterRegionZoneFilterView.id("filter_region_zone")
            filterRegionZoneFilterView.customName(requireContext().getString(R.string.measure_zone_type))
            filterRegionZoneFilterView.onDataChangedListener(object : RegionZoneFilterView.OnDataChangedListener {
                override fun onSelected(regionZoneFilterStatusList: List<RegionZoneFilterStatus>?) {
                    // The ALL entry is dropped before the list is stored in the condition, while
                    // the view model gets the full list. For example, [ALL, X] is stored as [X].
                    condition?.let { issueFilterCondition ->
                        issueFilterCondition.regionZoneFilterStatusList = regionZoneFilterStatusList?.filter { status -> status != RegionZoneFilterStatus.ALL } as ArrayList<RegionZoneFilterStatus>?
                    }
                    viewModel.setRegionZoneFilterStatusList(regionZoneFilterStatusList)
                }
            })
            filterRegionZoneFilterView.selectedStatusList(it.regionZoneFilterStatusList)
            add(filterRegionZoneFilterView)

            val categoryFilterView = BasicItemFilterViewModel()
            categoryFilterView.id("filter_check_item")
            categoryFilterView.setCustomName(requireContext().getString(R.string.check_item))
            categoryFilterView.setResultText(requireContext().getString(R.string.measure_filter_all_check_item))
            categoryFilterView.setOnStartActivityForResultListener {
                // Passes the current category keys, or an empty list when there are none, and
                // request code 10, which onActivityResult checks for.
                MeasureSelectRouter.startMultiCategory(activity!!,
                                                false, true, false, ArrayList(
                        condition?.categoryKeyInPathList
                                ?: listOf()), taskId, getString(R.string.check_item), 10)
            }
            categoryFilterView.setOnItemSelectListener(object : BasicItemFilterView.OnResetDataListener {})
            // The result text shown here comes from checkItemStr, which is set by onActivityResult
            // and updateCategoryKeys.
            categoryFilterView.setTimeStr(it.checkItemStr)
            add(categoryFilterView)

            val filterSquad = RegionSquadFilterViewModel()
            filterSquad.id("filter_region_squad")
            filterSquad.customName(requireContext().getString(R.string.measure_all_measure_team))
            filterSquad.onDataChangedListener(object : RegionSquadFilterView.OnDataChangedListener {
                override fun onSelected(squadId: Long) {
                    condition?.let { issueFilterCondition ->
                        issueFilterCondition.squadId = if (squadId != DefaultValues.invalidLong) squadId else null
                    }
                    viewModel.setSquadId(squadId)
                }
            })
            filterSquad.initWithTaskId(taskId)
            filterSquad.itemSelected(it.squadId)

            add(filterSquad)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only an OK result for request 10 is handled, so a cancelled picker leaves the
            // current selection unchanged.
            requestCode == 10 && resultCode == Activity.RESULT_OK -> {
                val categoryKeyArrayList = data?.extras?.getStringArrayList("CATEGORY_KEY_ARRAY_LIST")
                // A missing or empty list clears the selection: the condition gets an empty list
                // and the text becomes null. Otherwise the text is formatted with the count, so 3
                // keys pass 3 to the format string.
                if (!ListUtil.isEmpty(categoryKeyArrayList)) {
                    condition?.categoryKeyInPathList = categoryKeyArrayList
                    viewModel.setCheckItemStr(String.format(getString(R.string.measure_selected_category_key_num), categoryKeyArrayList?.size ?: 0))
                } else {
                    condition?.categoryKeyInPathList = listOf()
                    viewModel.setCheckItemStr(null)
                }
            }
        }
    }

    /**
     * Returns the same instance that the listeners edited. It is null when the arguments lacked
     * it.
     */
    fun getFilterCondition(): RegionFilterCondition? {
        return condition
    }

    /**
     * Applies the same update as onActivityResult, for keys that are delivered without an activity
     * result.
     */
    fun updateCategoryKeys(selectedCategoryKeyList: List<String>?) {
        if (!ListUtil.isEmpty(selectedCategoryKeyList)) {
            condition?.categoryKeyInPathList = selectedCategoryKeyList
            viewModel.setCheckItemStr(String.format(getString(R.string.measure_selected_category_key_num), selectedCategoryKeyList?.size ?: 0))
        } else {
            condition?.categoryKeyInPathList = listOf()
            viewModel.setCheckItemStr(null)
        }
    }

    /**
     * Resets the view model first, then the condition, then re-seeds the zone list from the reset
     * condition so both copies end up matching.
     */
    fun resetFilter() {
        viewModel.resetCondition()
        condition?.resetCondition()
        viewModel.initZoneFilterStatusList(condition)
    }

}
