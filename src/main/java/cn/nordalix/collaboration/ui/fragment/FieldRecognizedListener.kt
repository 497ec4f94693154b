/*
 * Acts as the audio recognition callback of an edit-text row. Each recognized text is passed, with
 * the current view-model state read by withState, to IssueDetailAudioRecognizedAction for this
 * field.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow
import com.airbnb.mvrx.withState

class FieldRecognizedListener internal constructor(
    private val fragment: IssueDetailFragment,
    private val issueField: CollaborationIssueField
) : BasicIssueEditTextRow.AudioRecognizedListener {

    override fun onRecognized(newResultText: String) {
        withState(
            fragment.viewModel,
            IssueDetailAudioRecognizedAction(issueField, newResultText, fragment)
        )
    }
}
