/*
 * Clears the extra_num_2 range filter by nulling both its minimum and maximum in the view model
 * and blanking the condition's extra_num_2.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.NumberFilterView

class ExtraNum2ClearCallback(private val fragment: IssueFilterFragment) : NumberFilterView.OnResetDataListener {
    override fun onReset() {
        fragment.viewModel.setExtraNum2Min(null)
        fragment.viewModel.setExtraNum2Max(null)
        fragment.condition?.extra_num_2 = ""
    }

}
