/*
 * Stores a severity picked on the select row, then resets the auto-perform sequence instead of
 * continuing it.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class SelectItemListener(private val fragment: AddIssueFragment) :
    BasicSelectItemRow.OnSelectListener {
    override fun onSelected(index: Int) {
        AddIssueFragment.getModel(fragment).setOrderOfSeverity(index)
        AddIssueFragment.triggerResetAutoPerform(fragment)
    }
}
