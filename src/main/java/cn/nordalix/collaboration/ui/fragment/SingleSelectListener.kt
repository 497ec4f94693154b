/*
 * Records the chosen position of a single-select row in state.customRadioInfo under field.key,
 * then redraws the fragment.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class SingleSelectListener(
    private val state: AddIssueLogState,
    private val field: CollaborationIssueField,
    private val fragment: AddIssueLogFragment
) : BasicSelectItemRow.OnSelectListener {

    override fun onSelected(position: Int) {
        val map = state.customRadioInfo
        val key = field.key
        // The new position replaces any earlier choice for this field, so only one is kept.
        map[key] = position
        fragment.invalidate()
    }
}
