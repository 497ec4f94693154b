/*
 * Clears the priority filter by setting the view model's priority to null and resetting the
 * condition's priority to 0, if present.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicSelectItemFilterView

class PriorityClearCallback(private val fragment: IssueFilterFragment) : BasicSelectItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setPriority(null)
        fragment.condition?.priority = 0
    }

}
