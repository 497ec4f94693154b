/*
 * Returns a copy of the AddIssueState with only checkItemWholePath set to the held value, which
 * may be null; invoke forwards to withCheckItemWholePath.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class CheckItemWholePathReducer(private val checkItemWholePath: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withCheckItemWholePath(state)

    fun withCheckItemWholePath(state: AddIssueState): AddIssueState {
        return state.copy(checkItemWholePath = checkItemWholePath)
    }
}
