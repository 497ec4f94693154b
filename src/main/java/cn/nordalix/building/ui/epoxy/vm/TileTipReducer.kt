/*
 * Copies the state with tileTip set to the held string, null included; invoke calls withTileTip.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class TileTipReducer(private val tileTip: String?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withTileTip(state)

    fun withTileTip(state: AddIssueState): AddIssueState {
        return state.copy(tileTip = tileTip)
    }
}
