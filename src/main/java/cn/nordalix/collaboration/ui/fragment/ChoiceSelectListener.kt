package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class ChoiceSelectListener(
    private val fragment: AddIssueFragment,
    private val field: CollaborationIssueField
    ) : BasicSelectItemRow.OnSelectListener {

    override fun onSelected(index: Int) {
        // The severity is set first, so updatePlanEndOn for the issue group runs after the new
        // severity is in place.
        fragment.viewModel.setOrderOfSeverity(index)
        fragment.viewModel.updatePlanEndOn(fragment.issueGrpId)
        fragment.onFieldChanged(field.key)
        fragment.refreshUi()
    }
}
