/*
 * Keeps the checked ids of one custom checkbox field in the state passed in at construction. It
 * reports the field and redraws only when the list changed.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState
import cn.nordalix.publicui.ui.epoxy.view.BasicMultiSelectItemRow

class MultiSelectListener(
  private val state: AddIssueState,
  private val field: CollaborationIssueField,
  private val fragment: AddIssueFragment
) : BasicMultiSelectItemRow.OnSelectListener {
  override fun onSelect(itemIdList: List<Int>) {
    // An equal list, with the same ids in the same order, leaves everything untouched.
    if (state.customCheckboxInfo[field.key] != itemIdList) {
      state.customCheckboxInfo[field.key] = itemIdList
      fragment.onPause()
      fragment.onFieldChanged(field.key)
      fragment.refreshUi()
    }
  }
}
