/*
 * Keeps a signature row's picture in state.customSignatureInfo under field.key and redraws the
 * fragment after each change.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.publicui.ui.epoxy.view.BasicSignatureRow
import cn.nordalix.util.common.FileUtil

class SignatureListener(
    private val state: AddIssueLogState,
    private val field: CollaborationIssueField,
    private val fragment: AddIssueLogFragment
) : BasicSignatureRow.OnSignatureChangeListener {

    override fun onClear() {
        // The cast accepts a missing entry but throws if the stored value is of another type.
        val photoInfo = state.customSignatureInfo[field.key] as PhotoInfo?
        FileUtil.deleteByPath(photoInfo?.path)
        // The key stays in the map with a null value and is not removed.
        state.customSignatureInfo[field.key] = null
        fragment.invalidate()
    }

    override fun onPhotoInfoChanged(photoInfo: PhotoInfo) {
        state.customSignatureInfo[field.key] = photoInfo
        fragment.invalidate()
    }
}
