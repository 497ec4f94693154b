/*
 * Copies the state with repairTimeHighLine set to the held non-null Boolean, so this reducer can
 * never set that field to null.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class RepairTimeHighLineReducer(private val repairTimeHighLine: Boolean) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withRepairTimeHighLine(state)

    fun withRepairTimeHighLine(state: AddIssueState): AddIssueState {
        return state.copy(repairTimeHighLine = repairTimeHighLine)
    }
}
