/*
 * Stores the shared accumulated text under the field's key in a copy of the custom text map and
 * passes the copy to the view model.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState

import kotlin.jvm.internal.Ref

class TextAppendedStateAction(
    private val field: CollaborationIssueField,
    private val currentText: Ref.ObjectRef<String>,
    private val fragment: AddIssueFragment
) : (AddIssueState) -> Unit {
    override fun invoke(addIssueState: AddIssueState) {
        applyTextResult(addIssueState)
    }

    fun applyTextResult(addIssueState: AddIssueState) {
        val customTextInfo = HashMap(addIssueState.customTextInfo)
        customTextInfo[field.key] = currentText.element
        // Unlike AudioRecognizedAction, no UI refresh follows this update.
        getViewModelStatic(fragment).setCustomTextInfo(customTextInfo)
    }
}
