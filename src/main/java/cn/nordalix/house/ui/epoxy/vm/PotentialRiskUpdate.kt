/*
 * Reducer that returns a copy of the issue detail state with only the potential risk replaced,
 * null included.
 */
package cn.nordalix.house.ui.epoxy.vm

internal class PotentialRiskUpdate(
    private val potentialRisk: String?
) : (IssueDetailState) -> IssueDetailState {
    override fun invoke(prevState: IssueDetailState): IssueDetailState = updateState(prevState)

    fun updateState(prevState: IssueDetailState): IssueDetailState {
        return prevState.copy(potentialRisk = potentialRisk)
    }
}
