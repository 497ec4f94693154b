/*
 * Stores speech-recognized text as the value of one custom text field of an issue. Run with the
 * current state, it copies customTextInfo, sets the field's key to the new text, and passes the
 * copy to the view model's setCustomTextInfo.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState

internal class IssueDetailAudioRecognizedAction(
    private val issueField: CollaborationIssueField,
    private val newResultText: String,
    private val fragment: IssueDetailFragment
) : Function1<IssueDetailState, Unit> {

    override fun invoke(newIssueState: IssueDetailState) {
        val customTextInfo = newIssueState.customTextInfo
        // Works on a copy so the map inside the existing state object is left unchanged.
        val newCustomTextInfo = HashMap(customTextInfo)
        newCustomTextInfo[issueField.key] = newResultText

        fragment.viewModel.setCustomTextInfo(newCustomTextInfo)
    }
}
