/*
 * Clears the plan end time filter by nulling both range bounds in the view model and blanking the
 * condition's plan_end_time.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.TimeFilterView

class PlanEndTimeClearCallback(private val fragment: IssueFilterFragment) : TimeFilterView.OnResetDataListener {
    override fun onReset() {
        fragment.viewModel.setPlanEndTime(null, null)
        fragment.condition?.plan_end_time = ""
    }

}
