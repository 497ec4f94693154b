package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class ChoiceSelectListener(
    private val fragment: AddIssueFragment,
    private val field: CollaborationIssueField
    ) : BasicSelectItemRow.OnSelectListener {

    override fun onSelected(index: Int) {
        // The duration is set first, so updatePlanEndOn with planStartTime runs after the new
        // duration is in place.
        fragment.viewModel.setPlanDuration(index)
        fragment.viewModel.updatePlanEndOn(fragment.planStartTime)
        fragment.onFieldChanged(field.key)
        fragment.refreshUi()
    }
}
