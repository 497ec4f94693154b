/*
 * Stores every photo list change in the model, but triggers auto-perform only for changes that are
 * not silent, so silent updates never advance the field walk.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.bizbase.entity.PhotoInfo

class PhotoListChangeListener(private val fragment: AddIssueFragment) :
    BasicAddPhotoRow.OnPhotoCountChangeListener {
    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isSilentUpdate: Boolean) {
        AddIssueFragment.getModel(fragment).setPhotoInfoList(photoInfoList)
        if (!isSilentUpdate) {
            AddIssueFragment.triggerAutoPerform(fragment)
        }
    }
}
