/*
 * When an issue log photo is clicked, opens the media gallery at the tapped position over the
 * whole list, or shows a loading-failed toast if the list is empty.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.R
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper

class IssueDetailPhotoClickListener(private val fragment: IssueDetailFragment) :
    BasicIssueLogItemRow.PhotoClickListener {
    override fun onPhotoClick(
        mediaInfoList: ArrayList<PhotoInfo>,
        position: Int
    ) {
        if (!ListUtil.isEmpty(mediaInfoList)) {
            // The fragment must be attached to an activity here, since activity!! throws
            // otherwise.
            CameraHelper.openMediaGallery(fragment.activity!!, position, mediaInfoList)
        } else {
            ToastUtils.showToast(
                fragment.requireContext(),
                fragment.getString(R.string.loading_photo_failed)
            )
        }
    }
}
