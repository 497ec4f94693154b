/*
 * Clears the stage filter by setting the view model's stage to null and resetting the condition's
 * stage to 0.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicSelectItemFilterView

class StageClearCallback(private val fragment: IssueFilterFragment) : BasicSelectItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setStage(null)
        fragment.condition?.stage = 0
    }

}
