/*
 * Sets photoInfoList on a copied AddIssueState from the held PhotoInfo list.
 */
package cn.nordalix.building.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo

/**
 * Writes infoList into photoInfoList only; null clears it.
 */
internal class PhotoInfoListReducer(private val infoList: List<PhotoInfo>?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withPhotoInfoList(state)

    fun withPhotoInfoList(state: AddIssueState): AddIssueState {
        // A null list yields a new empty mutable list, so photoInfoList is never null here; a
        // non-null list is copied.
        return state.copy(photoInfoList = infoList?.toMutableList() ?: mutableListOf())
    }
}
