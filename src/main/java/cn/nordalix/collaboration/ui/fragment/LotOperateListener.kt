package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.IssueLotOperateView

class LotOperateListener(
    private val fragment: AddIssueLogFragment
) : IssueLotOperateView.OnCheckedChangedListener {

    /**
     * Passes the full current selection, null uuids included, on every change.
     */
    override fun onSelectionChanged(selectedIssueUuidList: List<String?>) {
        fragment.viewModel.setLotSelectedIssueIdList(selectedIssueUuidList)
    }
}
