/*
 * Copies the state with potentialRisk replaced by the held string, null included; invoke forwards
 * to withPotentialRisk.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class PotentialRiskReducer(private val potentialRisk: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withPotentialRisk(state)

    fun withPotentialRisk(state: AddIssueState): AddIssueState {
        return state.copy(potentialRisk = potentialRisk)
    }
}
