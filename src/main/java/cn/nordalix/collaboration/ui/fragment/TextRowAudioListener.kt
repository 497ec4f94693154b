/*
 * Audio listener for a text row that, on each recognition result, runs AudioRecognizedAction
 * against the fragment's current view model state to store the text for this field.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

import com.airbnb.mvrx.withState

class TextRowAudioListener(
    private val fragment: AddIssueFragment,
    private val field: CollaborationIssueField
) : BasicIssueEditTextRow.AudioRecognizedListener {
    override fun onRecognized(newResultText: String) {
        withState(getViewModelStatic(fragment), AudioRecognizedAction(field, newResultText, fragment))
    }
}
