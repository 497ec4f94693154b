/*
 * State reducer that writes one value into both houseDetailAddress and houseDetailAddressResult,
 * so the field and its result stay equal.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetHouseDetailAddressState(private val houseDetailAddress: String?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            houseDetailAddress = houseDetailAddress,
            houseDetailAddressResult = houseDetailAddress
        )
    }

}
