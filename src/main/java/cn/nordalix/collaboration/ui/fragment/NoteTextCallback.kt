/*
 * Writes audio-recognized text into the view model's third extra string; the issue is not reloaded
 * afterwards.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

class NoteTextCallback(private val fragment: IssueDetailFragment): BasicIssueEditTextRow.AudioRecognizedListener {
    override fun onRecognized(newResultText: String) {
        fragment.viewModel.setExtraStr3(newResultText)
    }

}
