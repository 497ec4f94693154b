/*
 * Stores the ids chosen in a multi-select row of the add-log form under the field's key, then
 * redraws the fragment.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.publicui.ui.epoxy.view.BasicMultiSelectItemRow

class AddIssueLogMultiSelectListener(
    private val state: AddIssueLogState,
    private val field: CollaborationIssueField,
    private val fragment: AddIssueLogFragment
) : BasicMultiSelectItemRow.OnSelectListener {

    /**
     * The whole selected id list replaces any earlier one for this field key.
     */
    override fun onSelect(itemIdList: List<Int>) {
        val map = state.customCheckboxInfo
        val key = field.key
        // The state's map is changed in place rather than through a new state, so invalidate must
        // follow for the row to show it.
        map[key] = itemIdList
        fragment.invalidate()
    }
}
