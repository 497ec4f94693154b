/*
 * Reducer that returns a copy of the issue detail state with the repair follower list set to the
 * given list, stored without copying.
 */
package cn.nordalix.house.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User

internal class RepairFollowerUserListUpdate(
    private val repairFollowerUserList: List<User>
) : (IssueDetailState) -> IssueDetailState {
    override fun invoke(prevState: IssueDetailState): IssueDetailState = updateState(prevState)

    fun updateState(prevState: IssueDetailState): IssueDetailState {
        return prevState.copy(repairFollowerUserList = repairFollowerUserList)
    }
}
