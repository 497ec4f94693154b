/*
 * Copies the state with repairTimeStr set to the held string, stored exactly as given without any
 * parsing.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class RepairTimeStrReducer(private val repairTimeStr: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withRepairTimeStr(state)

    fun withRepairTimeStr(state: AddIssueState): AddIssueState {
        return state.copy(repairTimeStr = repairTimeStr)
    }
}
