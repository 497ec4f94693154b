/*
 * Copies the state with orderOfSeverity set to the held Int, unchecked for range, with null passed
 * straight through.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class OrderOfSeverityReducer(private val orderOfSeverity: Int?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withOrderOfSeverity(state)

    fun withOrderOfSeverity(state: AddIssueState): AddIssueState {
        return state.copy(orderOfSeverity = orderOfSeverity)
    }
}
