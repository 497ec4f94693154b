/*
 * Clears the severity filter on reset, nulling it in the view model.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicSelectItemFilterView

class OrderOfSeverityResetListener(private val fragment: IssueFilterFragment) :
        BasicSelectItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setOrderOfSeverity(null)
        // This condition field is numeric, so it is reset to 0 rather than an empty string.
        fragment.condition?.order_of_severity = 0
    }
}
