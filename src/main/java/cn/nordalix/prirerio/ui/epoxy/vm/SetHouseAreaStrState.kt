/*
 * State reducer that replaces only houseAreaStr, the house area kept as text.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetHouseAreaStrState(private val houseAreaStr: String?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            houseAreaStr = houseAreaStr,
        )
    }

}
