/*
 * Saves a signature drawn on a custom issue field. onPhotoInfoChanged puts the new PhotoInfo into
 * the state's customSignatureInfo under the field key. It then asks the view model to update the
 * photo field with the fragment's issue ids, project and the field key, and redraws. onClear does
 * nothing.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import cn.nordalix.publicui.ui.epoxy.view.BasicSignatureRow
import app.base3.BaseActivity

internal class IssueDetailSignatureListener(
    private val state: IssueDetailState,
    private val field: CollaborationIssueField,
    private val fragment: IssueDetailFragment
) : BasicSignatureRow.OnSignatureChangeListener {
    override fun onPhotoInfoChanged(photoInfo: PhotoInfo) {
        state.customSignatureInfo[field.key] = photoInfo
        (fragment.activity as? BaseActivity)?.let {
            // The update needs a BaseActivity. With no activity, or one of another type, only the
            // local state and the redraw happen.
            fragment.viewModel.updatePhotoField(
                it,
                fragment.groupId,
                fragment.issueType,
                fragment.issueUuid,
                fragment.issueGrpId,
                fragment.jobClsId,
                fragment.projectId,
                field.key,
                photoInfo
            )
        }
        fragment.reloadData()
    }

    override fun onClear() {
    }
}
