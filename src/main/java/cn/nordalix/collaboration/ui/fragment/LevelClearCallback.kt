/*
 * Clears the level filter by setting the view model's level to null and resetting the condition's
 * level to 0.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicSelectItemFilterView

class LevelClearCallback(private val fragment: IssueFilterFragment) : BasicSelectItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setLevel(null)
        fragment.condition?.level = 0
    }

}
