/*
 * State reducer that sets houseRemodel to the given Int, and null clears it.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetHouseRemodelState(private val houseRemodel: Int?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            houseRemodel = houseRemodel
        )
    }

}
