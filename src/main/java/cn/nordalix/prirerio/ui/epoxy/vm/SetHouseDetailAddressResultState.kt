/*
 * State reducer that updates only houseDetailAddressResult, unlike SetHouseDetailAddressState,
 * which also overwrites houseDetailAddress.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetHouseDetailAddressResultState(private val houseDetailAddressResult: String?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            houseDetailAddressResult = houseDetailAddressResult
        )
    }

}
