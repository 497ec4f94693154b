/*
 * Copies the state with issueReason set to the held Long, which may be null, and keeps every other
 * field.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class IssueReasonReducer(private val issueReason: Long?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withIssueReason(state)

    fun withIssueReason(state: AddIssueState): AddIssueState {
        return state.copy(issueReason = issueReason)
    }
}
