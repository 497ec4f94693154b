/*
 * Hands audio-recognized text to the view model as the manage party value, with no reload or
 * field-change report.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

class RemarkTextCallback(private val fragment: IssueDetailFragment): BasicIssueEditTextRow.AudioRecognizedListener {
    override fun onRecognized(newResultText: String) {
        fragment.viewModel.setManageParty(newResultText)
    }

}
