package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

class PhotoListListener(
    private val state: AddIssueLogState,
    private val field: CollaborationIssueField
) : BasicAddPhotoRow.OnPhotoCountChangeListener {

    /**
     * isAdded is ignored. The list is copied, so later changes to the row's list do not reach the
     * state map.
     */
    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isAdded: Boolean) {
        val map = state.customPictureInfo
        val key = field.key
        val customPhotoList = photoInfoList.toMutableList()
        map[key] = customPhotoList
    }
}
