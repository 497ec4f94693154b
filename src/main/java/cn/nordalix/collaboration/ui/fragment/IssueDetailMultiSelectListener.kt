/*
 * Applies a multi-select choice on a custom issue field. onSelect writes the chosen ids into the
 * state's customCheckboxInfo under the field key and redraws. It then sets changedFieldValues to a
 * single entry holding the ids joined by QueryUtils.joinIds, reports the field change, and
 * triggers an issue reload.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import cn.nordalix.publicui.ui.epoxy.view.BasicMultiSelectItemRow
import app.db.QueryUtils

internal class IssueDetailMultiSelectListener(
    private val state: IssueDetailState,
    private val field: CollaborationIssueField,
    private val fragment: IssueDetailFragment
) : BasicMultiSelectItemRow.OnSelectListener {
    override fun onSelect(itemIdList: List<Int>) {
        state.customCheckboxInfo[field.key] = itemIdList
        fragment.reloadData()
        // A fresh list is created each time, so only this field's latest value is pending.
        fragment.changedFieldValues = ArrayList()
        fragment.changedFieldValues.add(MapInfo(field.key, QueryUtils.joinIds(itemIdList)))
        fragment.onFieldChanged(field.key)
        fragment.triggerIssueReload()
    }
}
