/*
 * Pushes a take-photo row's new photo list into the view model, then asks the fragment to reload
 * the issue.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.publicui.ui.epoxy.view.BasicTakePhotoRow

internal class TakePhotoListener(
    private val fragment: IssueDetailFragment
) : BasicTakePhotoRow.PhotoCountChangeListener {
    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>?, hideHint: Boolean) {
        // A null list becomes an empty mutable list.
        fragment.viewModel.setPhotoInfoList(photoInfoList.orEmpty().toMutableList())
        fragment.triggerIssueReload()
    }
}
