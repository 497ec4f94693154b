/*
 * Reducer that returns a copy of the issue detail state with only the repair time string replaced,
 * null included.
 */
package cn.nordalix.house.ui.epoxy.vm

internal class RepairTimeStrUpdate(
    private val repairTimeStr: String?
) : (IssueDetailState) -> IssueDetailState {
    override fun invoke(prevState: IssueDetailState): IssueDetailState = updateState(prevState)

    fun updateState(prevState: IssueDetailState): IssueDetailState {
        return prevState.copy(repairTimeStr = repairTimeStr)
    }
}
