/*
 * For a non-empty photo list, opens the media gallery starting at the tapped index. Otherwise it
 * shows a loading-failed toast.
 */
package cn.nordalix.polling.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.polling.R
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper

class MediaClickListener internal constructor(private val fragment: IssueDetailFragment) : BasicIssueLogItemRow.PhotoClickListener {

    override fun onPhotoClick(mediaInfoList: ArrayList<PhotoInfo>, i: Int) {
        if (!ListUtil.isEmpty(mediaInfoList)) {
            // Needs an attached fragment. The index i is passed through unchanged as the gallery's
            // start position.
            CameraHelper.openMediaGallery(fragment.activity!!, i, mediaInfoList)
        } else {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.loading_photo_failed))
        }
    }
}
