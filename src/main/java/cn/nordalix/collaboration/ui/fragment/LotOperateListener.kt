/*
 * Relays check changes from an IssueLotOperateView to the view model as the list of selected issue
 * uuids.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.IssueLotOperateView

class LotOperateListener(
    private val fragment: AddIssueLogFragment
) : IssueLotOperateView.OnCheckedChangedListener {

    /**
     * Passes the full current selection on every change.
     */
    override fun onSelectionChanged(selectedIssueUuidList: MutableList<String>) {
        // The list is passed on as received and is not copied here.
        fragment.viewModel.setLotSelectedIssueIdList(selectedIssueUuidList)
    }
}
