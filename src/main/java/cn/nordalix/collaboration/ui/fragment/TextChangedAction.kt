/*
 * Records a field's percent text in the captured state's customPercentInfo and redraws when the
 * value changes.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState

class TextChangedAction(
    private val addIssueState: AddIssueState,
    private val field: CollaborationIssueField,
    private val fragment: AddIssueFragment
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        onTextChanged(s)
    }

    fun onTextChanged(s: String?) {
        // Null or empty input is ignored, so clearing the text keeps the previous value; the
        // captured state's map is changed in place.
        if (addIssueState.customPercentInfo[field.key] != s && !s.isNullOrEmpty()) {
            addIssueState.customPercentInfo[field.key] = s
            fragment.invalidate()
            fragment.refreshUi()
        }
    }
}
