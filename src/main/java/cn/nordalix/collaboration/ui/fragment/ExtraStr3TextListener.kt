/*
 * Passes text recognized from audio in an edit text row straight to the view model through
 * setExtraStr3.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

class ExtraStr3TextListener(
    private val fragment: AddIssueLogFragment
) : BasicIssueEditTextRow.AudioRecognizedListener {

    override fun onRecognized(newResultText: String) {
        fragment.viewModel.setExtraStr3(newResultText)
    }
}
