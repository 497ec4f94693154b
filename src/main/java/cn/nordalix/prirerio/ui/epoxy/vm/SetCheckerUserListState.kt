package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User

internal class SetCheckerUserListState(private val checkerUserList: List<User>?): (AddTaskState) -> AddTaskState {
    override fun invoke(state: AddTaskState): AddTaskState {
        // Mobile numbers of the selected checkers are cleared before they go into the state
        checkerUserList?.onEach {
            // This changes the caller's User objects, not copies.
            it.mobile = null
        }
        // The state gets a new list holding those same objects.
        return state.copy(
            checkerUserList = checkerUserList?.toList(),
        )
    }

}
