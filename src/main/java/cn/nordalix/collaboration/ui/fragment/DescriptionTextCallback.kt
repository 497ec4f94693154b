/*
 * Writes audio-recognized text into the view model's second extra string; the issue is not
 * reloaded afterwards.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

class DescriptionTextCallback(private val fragment: IssueDetailFragment): BasicIssueEditTextRow.AudioRecognizedListener {
    override fun onRecognized(newResultText: String) {
        fragment.viewModel.setExtraStr2(newResultText)
    }

}
