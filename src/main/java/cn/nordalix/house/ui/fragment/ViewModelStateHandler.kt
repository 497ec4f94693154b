/*
 * Hands each add-issue state it receives to the fragment's pre-save step.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.house.ui.epoxy.vm.AddIssueState

class ViewModelStateHandler(private val fragment: AddIssueFragment) :
    Function1<AddIssueState, Unit> {
    override fun invoke(state: AddIssueState) {
        AddIssueFragment.triggerPreSaveIssue(fragment, state)
    }
}
