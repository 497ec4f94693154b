/*
 * Copies the state with issueReasonStr set to the held string, so issueReason and the other fields
 * stay untouched.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class IssueReasonStrReducer(private val issueReasonStr: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withIssueReasonStr(state)

    fun withIssueReasonStr(state: AddIssueState): AddIssueState {
        return state.copy(issueReasonStr = issueReasonStr)
    }
}
