/*
 * Feeds a photo row's count changes into the issue detail view model by storing the row's current
 * photo list under this field's key in the custom picture map.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

internal class AddPhotoListener(
    private val state: IssueDetailState,
    private val field: CollaborationIssueField,
    private val fragment: IssueDetailFragment
) : BasicAddPhotoRow.OnPhotoCountChangeListener {
    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, hideHint: Boolean) {
        fragment.viewModel.apply {
            // A new HashMap is built, so the map in the captured state is not changed in place.
            val modifiedState = HashMap(state.customPictureInfo).apply {
                this[field.key] = photoInfoList.toMutableList()
            }
            setCustomPictureInfo(modifiedState)
        }
    }
}
