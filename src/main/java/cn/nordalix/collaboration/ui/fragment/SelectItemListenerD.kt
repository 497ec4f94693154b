/*
 * Forwards the index chosen in a select row to the view model as the priority.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class SelectItemListenerD(private val fragment: AddIssueLogFragment) : BasicSelectItemRow.OnSelectListener {
    override fun onSelected(which: Int) {
        AddIssueLogFragment.viewModelOf(fragment).setPriority(which)
    }
}
