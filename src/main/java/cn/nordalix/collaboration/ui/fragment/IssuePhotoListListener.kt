package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

class IssuePhotoListListener(
    private val fragment: AddIssueLogFragment
) : BasicAddPhotoRow.OnPhotoCountChangeListener {

    /**
     * isAdded is ignored. The full list goes to the view model.
     */
    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isAdded: Boolean) {
        fragment.viewModel.setPhotoInfoList(photoInfoList)
    }
}
