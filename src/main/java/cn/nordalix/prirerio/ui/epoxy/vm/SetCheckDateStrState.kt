/*
 * State reducer that replaces only checkDateStr and leaves every other field as it was.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

internal class SetCheckDateStrState(private val checkDateStr: String?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            checkDateStr = checkDateStr,
        )
    }

}
