/*
 * Applies a date range picked in the bottom dialog to the plan-time filter named by the fragment's
 * filterKey. The view model gets formatted dates for display, and the condition gets a "start,end"
 * pair in seconds. Any other filterKey leaves everything unchanged.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.fragment.SelectDateRangeBottomDialogFragment
import cn.nordalix.util.common.TimeUtils

class DateRangeSelectCallback(private val fragment: IssueFilterFragment) : SelectDateRangeBottomDialogFragment.OnDateRangeSelectListener {
    /**
     * Dismissing the dialog needs no action, so the filter keeps its previous range.
     */
    override fun onDismiss() {

    }

    override fun onDateRangeSelected(startMillis: Long, endMillis: Long) {
        // A zero for either bound counts as no selection, so nothing is written.
        if (startMillis == 0L || endMillis == 0L) {
            return
        }
        // The end of the range is moved to the last millisecond of the selected end day
        when (fragment.filterKey) {
            "plan_start_time" -> {
                fragment.viewModel.setPlanStartTime(
                    TimeUtils.formatDate(startMillis),
                    TimeUtils.formatDate(endMillis + 86400000 - 1L)
                )
                fragment.condition?.plan_start_time =
                    "${TimeUtils.millisToSeconds(startMillis)},${TimeUtils.millisToSeconds(endMillis + 86400000 - 1L)}"
            }
            "plan_end_time" -> {
                fragment.viewModel.setPlanEndTime(
                    TimeUtils.formatDate(startMillis),
                    TimeUtils.formatDate(endMillis + 86400000 - 1L)
                )
                fragment.condition?.plan_end_time =
                    "${TimeUtils.millisToSeconds(startMillis)},${TimeUtils.millisToSeconds(endMillis + 86400000 - 1L)}"
            }
        }
    }

}
