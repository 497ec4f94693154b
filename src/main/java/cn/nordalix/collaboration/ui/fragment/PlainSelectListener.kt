/*
 * Stores the picked index as the significance and redraws, without reporting any field as changed.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class PlainSelectListener(
    private val fragment: AddIssueFragment
) : BasicSelectItemRow.OnSelectListener {

    override fun onSelected(index: Int) {
        fragment.viewModel.setSignificance(index)
        fragment.refreshUi()
    }
}
