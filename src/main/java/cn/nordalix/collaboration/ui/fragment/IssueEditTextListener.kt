/*
 * Passes text recognized from audio input in an issue edit-text row to the view model's setDesc.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

internal class IssueEditTextListener(
    private val fragment: IssueDetailFragment
) : BasicIssueEditTextRow.AudioRecognizedListener {
    override fun onRecognized(newResultText: String) {
        fragment.viewModel.setDesc(newResultText)
    }
}
