/*
 * On each photo count change, stores a copy of the row's photo list in the view model, so later
 * edits to the row's list leave the stored list unchanged.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

class PhotoListListener(private val fragment: NoticeIssueDetailFragment) : BasicAddPhotoRow.OnPhotoCountChangeListener {

    override fun onPhotoCountChanged(photoInfoList: MutableList<PhotoInfo>, isLimitReached: Boolean) {
        fragment.getViewModelOf().updatePhotoList(photoInfoList.toMutableList())
    }
}
