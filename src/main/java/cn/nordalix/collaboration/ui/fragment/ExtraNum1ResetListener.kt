/*
 * Clears the first extra number range filter when its number view is reset.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.NumberFilterView

class ExtraNum1ResetListener(private val fragment: IssueFilterFragment) : NumberFilterView.OnResetDataListener{
    override fun onReset() {
        fragment.viewModel.setExtraNum1Max(null)
        fragment.viewModel.setExtraNum1Min(null)
        // Skipped when condition is null, but both view model bounds are still cleared.
        fragment.condition?.extra_num_1 = ""
    }

}
