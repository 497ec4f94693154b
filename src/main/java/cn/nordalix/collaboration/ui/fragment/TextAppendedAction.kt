/*
 * Adds each streamed text delta to a shared reference, then writes the whole accumulated text into
 * state through TextAppendedStateAction.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField

import com.airbnb.mvrx.withState

import kotlin.jvm.internal.Ref

class TextAppendedAction(
    // Shared with the state action so both see the accumulated text
    private val currentText: Ref.ObjectRef<String>,
    private val fragment: AddIssueFragment,
    private val field: CollaborationIssueField
) : (String) -> Unit {
    override fun invoke(delta: String) {
        onTextAppended(delta)
    }

    fun onTextAppended(delta: String) {
        // For example, "Hel" and then "lo" leaves "Hello", and that full text replaces the field's
        // value each time.
        currentText.element += delta
        withState(getViewModelStatic(fragment), TextAppendedStateAction(field, currentText, fragment))
    }
}
