/*
 * Reducer that returns a copy of the issue detail state with only the tile tip replaced, null
 * included.
 */
package cn.nordalix.house.ui.epoxy.vm

internal class TileTipUpdate(
    private val tileTip: String?
) : (IssueDetailState) -> IssueDetailState {
    override fun invoke(prevState: IssueDetailState): IssueDetailState = updateState(prevState)

    fun updateState(prevState: IssueDetailState): IssueDetailState {
        return prevState.copy(tileTip = tileTip)
    }
}
