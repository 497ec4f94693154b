/*
 * State reducer that sets isLocateHouse. The flag is nullable, so null is stored as it is.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetIsLocateHouseState(private val isLocateHouse: Boolean?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            isLocateHouse = isLocateHouse,
        )
    }
}
