/*
 * When a log row's signature changes, opens the media gallery with 0, a one-item list holding the
 * PhotoInfo captured at construction, and false.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogSignatureItemRow
import cn.nordalix.widget.CameraHelper

internal class SignatureItemListener(
    private val fragment: IssueDetailFragment,
    private val info: PhotoInfo,
) : IssueLogSignatureItemRow.SignatureChangeListener {
    override fun onSignatureChanged() {
        CameraHelper.openMediaGallery(
            fragment.requireActivity(), 0, arrayListOf(info), false
        )
    }
}
