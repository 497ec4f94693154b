/*
 * Copies the state with preventiveActionDetail set to the held string, which may be null, leaving
 * every other field as it was.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class PreventiveActionDetailReducer(private val preventiveActionDetail: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withPreventiveActionDetail(state)

    fun withPreventiveActionDetail(state: AddIssueState): AddIssueState {
        return state.copy(preventiveActionDetail = preventiveActionDetail)
    }

}
