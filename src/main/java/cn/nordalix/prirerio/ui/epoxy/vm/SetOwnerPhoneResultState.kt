/*
 * State reducer that replaces only ownerPhoneResult and leaves ownerPhone and all other fields
 * unchanged.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetOwnerPhoneResultState(private val ownerPhoneResult: String?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            ownerPhoneResult = ownerPhoneResult
        )
    }

}
