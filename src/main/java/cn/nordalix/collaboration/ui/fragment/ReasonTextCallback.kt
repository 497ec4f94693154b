/*
 * Writes audio-recognized text into the view model's first extra string, with no reload or
 * field-change report.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

class ReasonTextCallback(private val fragment: IssueDetailFragment): BasicIssueEditTextRow.AudioRecognizedListener {
    override fun onRecognized(newResultText: String) {
        fragment.viewModel.setExtraStr1(newResultText)
    }

}
