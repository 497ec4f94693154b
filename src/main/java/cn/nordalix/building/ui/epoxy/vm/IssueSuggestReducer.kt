/*
 * Copies the state with issueSuggest replaced by the held value; a null is written through rather
 * than skipped.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class IssueSuggestReducer(private val issueSuggest: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withIssueSuggest(state)

    fun withIssueSuggest(state: AddIssueState): AddIssueState {
        return state.copy(issueSuggest = issueSuggest)
    }
}
