/*
 * Appends a text delta to one field's custom text by building a new map and handing it to the view
 * model.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState

internal class AppendTextAction(
    private val issueField: CollaborationIssueField,
    private val delta: String,
    private val fragment: IssueDetailFragment
) : Function1<IssueDetailState, Unit> {

    override fun invoke(newIssueState: IssueDetailState) {
        val customTextInfo = newIssueState.customTextInfo
        // The state's map is copied so it is not changed in place.
        val newCustomTextInfo = HashMap(customTextInfo)

        // A missing key counts as empty, so "ab" plus "c" gives "abc", and nothing plus "c" gives
        // "c".
        newCustomTextInfo[issueField.key] =
            (newIssueState.customTextInfo[issueField.key] ?: "") + delta

        fragment.viewModel.setCustomTextInfo(newCustomTextInfo)
    }
}
