/*
 * State reducer that sets the area class name and id together from one AreaClass, and a null
 * AreaClass clears both.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.AreaClass

internal class SetAreaClassState(private val areaClass: AreaClass?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            areaClassName = areaClass?.name,
            areaClassId = areaClass?.id,
        )
    }
}
