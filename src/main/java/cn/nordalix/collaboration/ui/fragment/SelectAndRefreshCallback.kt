/*
 * Saves a picked id as the severity, then updates the plan end date for the fragment's issue group
 * before marking the field key changed and reloading the issue.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class SelectAndRefreshCallback(
        private val fragment: IssueDetailFragment,
        private val field: CollaborationIssueField
): BasicSelectItemRow.OnSelectListener {
    override fun onSelected(itemId: Int) {
        fragment.viewModel.setOrderOfSeverity(itemId)
        fragment.viewModel.updatePlanEndOn(fragment.issueGrpId)
        fragment.onFieldChanged(field.key)
        fragment.triggerIssueReload()
    }

}
