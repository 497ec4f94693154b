/*
 * Stores a percent value for one field by copying the percent map and setting it on the view
 * model.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState

internal class SaveValueAction(
    private val issueDetailState: IssueDetailState,
    private val issueField: CollaborationIssueField,
    private val fragment: IssueDetailFragment
) : Function1<String?, Unit> {

    override fun invoke(value: String?) {
        // The copy starts from the state captured when this action was built, not from the current
        // state.
        val customPercentInfo = HashMap<String, String?>(issueDetailState.customPercentInfo)
        // A null value is kept as a key mapped to null, not removed.
        customPercentInfo[issueField.key] = value
        fragment
            .viewModel
            .setCustomPercentInfo(customPercentInfo)
    }
}
