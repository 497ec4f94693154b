/*
 * A state callback that hands every AddIssueState it receives to the fragment's
 * checkIssueBeforeSave, with no other work of its own.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.building.ui.epoxy.vm.AddIssueState

class BottomLayoutStateHandler(private val fragment: AddIssueFragment) : (AddIssueState) -> Unit {
    override fun invoke(it: AddIssueState) {
        handleViewModelAction(it)
    }

    private fun handleViewModelAction(it: AddIssueState) {
        fragment.checkIssueBeforeSave(it)
    }
}
