/*
 * State reducer that sets houseStructure to the given Int, and null clears it.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetHouseStructureState(private val houseStructure: Int?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            houseStructure = houseStructure
        )
    }

}
