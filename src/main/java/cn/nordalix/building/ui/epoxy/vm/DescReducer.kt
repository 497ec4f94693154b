/*
 * Copies the state with desc set to the held string, null included; invoke and withDesc give the
 * same result.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class DescReducer(private val desc: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withDesc(state)

    fun withDesc(state: AddIssueState): AddIssueState {
        return state.copy(desc = desc)
    }
}
