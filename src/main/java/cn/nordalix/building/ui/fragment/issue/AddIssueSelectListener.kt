/*
 * Forwards the index picked in a select-item row, unchanged, to the view model's selectItem.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class AddIssueSelectListener(private val fragment: AddIssueFragment) : BasicSelectItemRow.OnSelectListener {
    override fun onSelected(index: Int) {
        fragment.viewModel.selectItem(index)
    }
}
