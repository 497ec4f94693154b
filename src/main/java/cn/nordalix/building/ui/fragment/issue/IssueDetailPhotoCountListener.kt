/*
 * When the add-photo row's photo count changes, a mutable copy of the list goes to the view
 * model's updatePhotoList, then the activity is notified of the update.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

class IssueDetailPhotoCountListener(private val fragment: IssueDetailFragment) :
    BasicAddPhotoRow.OnPhotoCountChangeListener {
    override fun onPhotoCountChanged(
        photoInfoList: List<PhotoInfo>,
        isAddPhoto: Boolean
    ) {
        fragment.getViewModelOf().updatePhotoList(photoInfoList.toMutableList())
        fragment.callNotifyActivityUpdated()
    }

}
