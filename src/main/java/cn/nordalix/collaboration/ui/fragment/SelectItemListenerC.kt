/*
 * Forwards the index chosen in a select row to the view model as the stage.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class SelectItemListenerC(private val fragment: AddIssueLogFragment) : BasicSelectItemRow.OnSelectListener {
    override fun onSelected(which: Int) {
        AddIssueLogFragment.viewModelOf(fragment).setStage(which)
    }
}
