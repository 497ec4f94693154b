/*
 * State reducer that replaces only houseNameResult and leaves houseName and all other fields
 * unchanged.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetHouseNameResultState(private val houseNameResult: String?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            houseNameResult = houseNameResult
        )
    }
}
