/*
 * Copies the state with issueFlag set to the held Boolean, usable wherever an (AddIssueState) ->
 * AddIssueState function is expected.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class IssueFlagReducer(private val issueFlag: Boolean) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withIssueFlag(state)

    fun withIssueFlag(state: AddIssueState): AddIssueState {
        return state.copy(issueFlag = issueFlag)
    }
}
