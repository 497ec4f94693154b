/*
 * Clears the fines range filter when its number view is reset.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.NumberFilterView

class FinesResetListener(private val fragment: IssueFilterFragment) : NumberFilterView.OnResetDataListener{
    override fun onReset() {
        fragment.viewModel.setFinesMax(null)
        fragment.viewModel.setFinesMin(null)
        // Skipped when condition is null; the view model bounds are still cleared.
        fragment.condition?.fines = ""
    }

}
