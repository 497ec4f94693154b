/*
 * Passes text recognized from audio in an edit text row straight to the view model through
 * setDesc.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

class DescTextListener(
    private val fragment: AddIssueLogFragment
) : BasicIssueEditTextRow.AudioRecognizedListener {

    override fun onRecognized(newResultText: String) {
        fragment.viewModel.setDesc(newResultText)
    }
}
