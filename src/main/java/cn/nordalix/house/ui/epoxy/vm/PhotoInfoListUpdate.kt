/*
 * Replaces the issue detail state's photo list with a new mutable copy of the given list, or an
 * empty list when the list is null.
 */
package cn.nordalix.house.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo

internal class PhotoInfoListUpdate(
    private val infoList: List<PhotoInfo>?
) : (IssueDetailState) -> IssueDetailState {
    override fun invoke(prevState: IssueDetailState): IssueDetailState = updateState(prevState)

    fun updateState(prevState: IssueDetailState): IssueDetailState {
        // Copying means later edits to the state's list do not reach the caller's list.
        return prevState.copy(photoInfoList = infoList?.toMutableList() ?: mutableListOf())
    }
}
