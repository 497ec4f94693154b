/*
 * Reducer that returns a copy of the issue detail state with the repair time highlight flag set to
 * the given boolean.
 */
package cn.nordalix.house.ui.epoxy.vm

internal class RepairTimeHighLineUpdate(
    private val repairTimeHighLine: Boolean
) : (IssueDetailState) -> IssueDetailState {
    override fun invoke(prevState: IssueDetailState): IssueDetailState = updateState(prevState)

    fun updateState(prevState: IssueDetailState): IssueDetailState {
        return prevState.copy(repairTimeHighLine = repairTimeHighLine)
    }
}
