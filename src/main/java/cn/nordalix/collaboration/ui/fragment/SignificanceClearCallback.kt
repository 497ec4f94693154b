/*
 * Clears the significance filter by setting the view model's significance to null and resetting
 * the condition's significance to 0, if present.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicSelectItemFilterView

class SignificanceClearCallback(private val fragment: IssueFilterFragment) : BasicSelectItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setSignificance(null)
        fragment.condition?.significance = 0
    }

}
