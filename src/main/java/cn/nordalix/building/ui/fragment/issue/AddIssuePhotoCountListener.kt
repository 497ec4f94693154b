/*
 * Copies the add-photo row's current photo list into the fragment's view model each time the row
 * reports a count change.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

class AddIssuePhotoCountListener(private val fragment: AddIssueFragment) : BasicAddPhotoRow.OnPhotoCountChangeListener {
    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, changed: Boolean) {
        // The changed flag is ignored, so a new mutable copy is sent on every call.
        fragment.viewModel.setPhotoInfoList(photoInfoList.toMutableList())
    }
}
