/*
 * Maps the issue-type view's two callbacks onto one fragment method: adding an issue passes true,
 * adding a record passes false.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueTypeView

class AddIssueTypeListener(private val fragment: AddIssueFragment) : BasicIssueTypeView.IssueTypeListener {
    override fun onAddIssue() {
        fragment.onIssueConditionChanged(true)
    }

    override fun onAddRecord() {
        fragment.onIssueConditionChanged(false)
    }
}
