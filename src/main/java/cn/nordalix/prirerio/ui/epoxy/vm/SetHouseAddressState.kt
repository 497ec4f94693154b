/*
 * State reducer that copies a built address text and the province, city and houseAddressDistinct
 * ids from shared mutable holders into the state.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import kotlin.jvm.internal.Ref

internal class SetHouseAddressState(
    private val houseAddressProvince: Ref.ObjectRef<Long?>,
    private val houseAddressCity: Ref.ObjectRef<Long?>,
    private val houseAddressDistinct: Ref.ObjectRef<Long?>,
    private val stringBuilder: StringBuilder
): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        // The holders and stringBuilder are read when the reducer runs, not when it is built, so
        // changes made to them in between show up in the state.
        return state.copy(
            houseAddressStr = stringBuilder.toString(),
            houseAddressProvince = houseAddressProvince.element,
            houseAddressCity = houseAddressCity.element,
            houseAddressDistinct = houseAddressDistinct.element,
        )
    }

}
