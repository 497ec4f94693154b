/*
 * Applies a single-select choice on a custom issue field. It stores the item id in customRadioInfo
 * under the field key and redraws. It then sets changedFieldValues to one entry holding the id as
 * text, reports the field change, and triggers an issue reload.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

internal class IssueDetailSingleSelectListener(
    private val state: IssueDetailState,
    private val field: CollaborationIssueField,
    private val fragment: IssueDetailFragment
) : BasicSelectItemRow.OnSelectListener {
    override fun onSelected(itemId: Int) {
        state.customRadioInfo[field.key] = itemId
        fragment.reloadData()
        // The list is replaced rather than appended to, so only this field's value is pending.
        fragment.changedFieldValues = ArrayList()
        fragment.changedFieldValues.add(MapInfo(field.key, itemId.toString()))
        fragment.onFieldChanged(field.key)
        fragment.triggerIssueReload()
    }
}
