/*
 * Reducer that returns a copy of the issue detail state with only the preventive action detail
 * replaced, null included.
 */
package cn.nordalix.house.ui.epoxy.vm

internal class PreventiveActionDetailUpdate(
    private val preventiveActionDetail: String?
) : (IssueDetailState) -> IssueDetailState {
    override fun invoke(prevState: IssueDetailState): IssueDetailState = updateState(prevState)

    fun updateState(prevState: IssueDetailState): IssueDetailState {
        return prevState.copy(preventiveActionDetail = preventiveActionDetail)
    }
}
