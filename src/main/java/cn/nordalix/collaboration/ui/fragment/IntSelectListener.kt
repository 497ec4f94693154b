/*
 * Keeps one custom radio field's picked index in customRadioInfo, keyed by the field's key, and
 * redraws only when the pick changed. The map written is the one in the state passed in at
 * construction.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class IntSelectListener(
  private val state: AddIssueState,
  private val field: CollaborationIssueField,
  private val fragment: AddIssueFragment
) : BasicSelectItemRow.OnSelectListener {

  override fun onSelected(index: Int) {
    // Picking the stored index again does nothing. For example, with 2 stored, a tap on 3 stores 3
    // and runs the calls below.
    if (state.customRadioInfo[field.key] == null || state.customRadioInfo[field.key] != index) {
      state.customRadioInfo[field.key] = index
      fragment.onPause()
      fragment.onFieldChanged(field.key)
      fragment.refreshUi()
    }
  }
}
