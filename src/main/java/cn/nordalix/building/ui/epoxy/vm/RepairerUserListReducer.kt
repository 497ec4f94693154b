package cn.nordalix.building.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User

/**
 * Writes repairUserList into the state only; null clears it, unlike an empty list.
 */
internal class RepairerUserListReducer(private val repairUserList: List<User>?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withRepairerUserList(state)

    fun withRepairerUserList(state: AddIssueState): AddIssueState {
        return state.copy(repairUserList = repairUserList)
    }
}
