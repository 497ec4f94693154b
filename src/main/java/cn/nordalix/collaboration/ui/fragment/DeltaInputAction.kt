/*
 * Forwards each incoming text delta to AppendTextAction for this field, together with the current
 * view-model state that withState reads.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import com.airbnb.mvrx.withState

internal class DeltaInputAction(
    private val fragment: IssueDetailFragment,
    private val issueField: CollaborationIssueField
) : Function1<String, Unit> {

    override fun invoke(delta: String) {
        withState(
            fragment.viewModel,
            AppendTextAction(issueField, delta, fragment)
        )
    }
}
