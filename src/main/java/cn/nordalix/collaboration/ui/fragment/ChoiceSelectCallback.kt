/*
 * Handles a pick in a single-select row by saving the chosen id as the stage, marking the field
 * key changed, then reloading the issue.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class ChoiceSelectCallback(
        private val fragment: IssueDetailFragment,
        private val field: CollaborationIssueField
): BasicSelectItemRow.OnSelectListener {
    override fun onSelected(itemId: Int) {
        fragment.viewModel.setStage(itemId)
        fragment.onFieldChanged(field.key)
        fragment.triggerIssueReload()
    }

}
