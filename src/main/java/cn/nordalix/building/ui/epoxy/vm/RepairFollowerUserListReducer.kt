/*
 * Copies the state with repairFollowerUserList set to the held User list; unlike the photo list,
 * the same list object is stored without copying, and null stays null.
 */
package cn.nordalix.building.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User

internal class RepairFollowerUserListReducer(private val repairFollowerUserList: List<User>?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withRepairFollowerUserList(state)

    fun withRepairFollowerUserList(state: AddIssueState): AddIssueState {
        return state.copy(repairFollowerUserList = repairFollowerUserList)
    }
}
