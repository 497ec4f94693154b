/*
 * When the signature row reports a change, opens the media gallery on this row's single signature
 * photo, starting at index 0.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogSignatureItemRow
import cn.nordalix.widget.CameraHelper

/**
 * @description: 签名点击具体实现
 */
class SignatureItemClickListener(private val fragment: IssueDetailFragment,private val info: PhotoInfo) : IssueLogSignatureItemRow.SignatureChangeListener {
    override fun onSignatureChanged() {
        CameraHelper.openMediaGallery(fragment.requireActivity(), 0, arrayListOf(info), false)
    }

}
