/*
 * Reducer that returns a copy of the issue detail state with only the responsible name replaced,
 * null included.
 */
package cn.nordalix.house.ui.epoxy.vm

internal class ResponsibleNameUpdate(
    private val responsibleName: String?
) : (IssueDetailState) -> IssueDetailState {
    override fun invoke(prevState: IssueDetailState): IssueDetailState = updateState(prevState)

    fun updateState(prevState: IssueDetailState): IssueDetailState {
        return prevState.copy(responsibleName = responsibleName)
    }
}
