/*
 * Copies the state with only issueReasonDetail replaced by the held string, possibly null; invoke
 * forwards to withIssueReasonDetail.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class IssueReasonDetailReducer(private val issueReasonDetail: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withIssueReasonDetail(state)

    fun withIssueReasonDetail(state: AddIssueState): AddIssueState {
        return state.copy(issueReasonDetail = issueReasonDetail)
    }
}
