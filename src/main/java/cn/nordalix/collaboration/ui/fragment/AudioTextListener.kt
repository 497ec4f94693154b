/*
 * Receives text recognized for one custom issue field and, through withState, runs
 * AudioRecognizedLambda on the view model's current state to store it under that field's key.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow
import com.airbnb.mvrx.withState

class AudioTextListener(
    private val fragment: AddIssueLogFragment,
    private val field: CollaborationIssueField
) : BasicIssueEditTextRow.AudioRecognizedListener {

    override fun onRecognized(newResultText: String) {
        withState(AddIssueLogFragment.viewModelOf(fragment), AudioRecognizedLambda(field, newResultText, fragment))
    }

}
