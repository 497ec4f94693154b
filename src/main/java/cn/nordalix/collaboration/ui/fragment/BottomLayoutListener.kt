/*
 * Receives a view model state and passes it unchanged to the fragment's bindViewModelState.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState

class BottomLayoutListener(
    private val fragment: AddIssueLogFragment
) : (AddIssueLogState) -> Unit {

    override fun invoke(it: AddIssueLogState) {
        fragment.bindViewModelState(it)
    }
}
