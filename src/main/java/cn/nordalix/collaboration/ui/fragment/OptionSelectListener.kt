/*
 * Stores the picked index from a select row as the stage. It then reports this field's key as
 * changed and redraws the form.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class OptionSelectListener(
    private val fragment: AddIssueFragment,
    private val field: CollaborationIssueField
    ) : BasicSelectItemRow.OnSelectListener {

    override fun onSelected(index: Int) {
        fragment.viewModel.setStage(index)
        fragment.onFieldChanged(field.key)
        fragment.refreshUi()
    }
}
