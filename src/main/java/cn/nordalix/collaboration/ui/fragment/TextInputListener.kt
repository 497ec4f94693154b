/*
 * Reuses the audio-recognition callback to store each recognized text as the manage party through
 * the view model.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow

class TextInputListener(private val fragment: AddIssueLogFragment) : BasicIssueEditTextRow.AudioRecognizedListener {

    override fun onRecognized(newResultText: String) {
        AddIssueLogFragment.viewModelOf(fragment).setManageParty(newResultText)
    }
}
