/*
 * Clears the plan start time filter by nulling both range bounds in the view model and blanking
 * the condition's plan_start_time string.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.TimeFilterView

class PlanStartTimeClearCallback(private val fragment: IssueFilterFragment) : TimeFilterView.OnResetDataListener {
    override fun onReset() {
        fragment.viewModel.setPlanStartTime(null, null)
        fragment.condition?.plan_start_time = ""
    }

}
