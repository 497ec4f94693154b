package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class SelectAndRefreshCallback(
        private val fragment: IssueDetailFragment,
        private val field: CollaborationIssueField
): BasicSelectItemRow.OnSelectListener {
    /**
     * Severity is stored first, then the plan end for the issue group, then field update and
     * reload.
     */
    override fun onSelected(itemId: Int) {
        fragment.getIssueDetailViewModelOf().setOrderOfSeverity(itemId)
        fragment.getIssueDetailViewModelOf().updatePlanEndOn(fragment.getIssueGroupId())
        fragment.updateFieldValue(field.key)
        fragment.triggerIssueReload()
    }

}
