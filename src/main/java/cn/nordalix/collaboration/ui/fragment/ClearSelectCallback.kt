/*
 * Saves a picked id as the significance and reloads the issue, without marking any field key as
 * changed.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class ClearSelectCallback(private val fragment: IssueDetailFragment): BasicSelectItemRow.OnSelectListener{

    override fun onSelected(itemId: Int) {
        fragment.viewModel.setSignificance(itemId)
        fragment.triggerIssueReload()
    }

}
