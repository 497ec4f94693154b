/*
 * Passes recognized speech text unchanged to the view model's setExtraStr1. Nothing is redrawn or
 * marked changed.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

class TitleInputListener(private val fragment: AddIssueFragment) : BasicIssueEditTextRow.AudioRecognizedListener {

    override fun onRecognized(newResultText: String) {
        fragment.viewModel.setExtraStr1(newResultText)
    }
}
