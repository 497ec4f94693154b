/*
 * Clears the amounts range filter when its number view is reset.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.NumberFilterView

class AmountsResetListener(private val fragment: IssueFilterFragment) : NumberFilterView.OnResetDataListener{
    override fun onReset() {
        fragment.viewModel.setAmountsMax(null)
        fragment.viewModel.setAmountsMin(null)
        // Skipped when condition is null, but both view model bounds above are still cleared.
        fragment.condition?.amounts = ""
    }

}
