/*
 * State reducer that replaces only ownerNameResult and leaves ownerName and all other fields
 * unchanged.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetOwnerNameResultState(private val ownerNameResult: String?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            ownerNameResult = ownerNameResult
        )
    }

}
