package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

class NewTextListener(private val fragment: AddIssueFragment) : BasicIssueEditTextRow.AudioRecognizedListener {

    /**
     * Recognized speech text goes to setDesc unchanged; nothing is redrawn here.
     */
    override fun onRecognized(newResultText: String) {
        fragment.viewModel.setDesc(newResultText)
    }
}
