/*
 * Opens the tapped photo of a log item in the media gallery, starting at the tapped position.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.R
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper

class LogItemMediaListener(private val fragment: NoticeIssueDetailFragment) : BasicIssueLogItemRow.PhotoClickListener {

    override fun onPhotoClick(mediaInfoList: java.util.ArrayList<PhotoInfo>, position: Int) {
        // An empty list has nothing to open, so the user gets a toast saying the photo failed to
        // load. fragment.activity!! throws if the fragment is detached.
        if (!ListUtil.isEmpty(mediaInfoList)) {
            CameraHelper.openMediaGallery(fragment.activity!!, position, mediaInfoList)
        } else {
            ToastUtils.showToast(fragment.requireContext(), fragment.getString(R.string.loading_photo_failed))
        }
    }
}
