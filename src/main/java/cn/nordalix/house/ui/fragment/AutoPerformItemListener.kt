/*
 * Handles a severity pick from the auto-perform picker by storing the chosen index, then triggers
 * auto-perform again so the next pending field can open.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class AutoPerformItemListener(private val fragment: AddIssueFragment) :
    BasicSelectItemRow.OnSelectListener {
    override fun onSelected(index: Int) {
        AddIssueFragment.getModel(fragment).setOrderOfSeverity(index)
        AddIssueFragment.triggerAutoPerform(fragment)
    }
}
