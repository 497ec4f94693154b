/*
 * Copies the state with responsibleName replaced by the held string, which may be null; other
 * fields are left unchanged.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class ResponsibleNameReducer(private val responsibleName: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withResponsibleName(state)

    fun withResponsibleName(state: AddIssueState): AddIssueState {
        return state.copy(responsibleName = responsibleName)
    }
}
