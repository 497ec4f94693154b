/*
 * State reducer that replaces only houseLocationResult, while houseLocation keeps its earlier
 * value.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetHouseLocationResultState(private val houseLocationResult: String?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            houseLocationResult = houseLocationResult
        )
    }

}
