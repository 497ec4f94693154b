/*
 * Records a selected row position in the view model.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

internal class SelectItemListener(private val fragment: IssueDetailFragment) : BasicSelectItemRow.OnSelectListener {
    override fun onSelected(position: Int) {
        fragment.viewModel.setSelectedPosition(position)
        // The activity is notified only after the view model holds the new position.
        fragment.notifyActivityUpdated()
    }
}
