/*
 * Passes each audio-to-text string from the add-photo row unchanged to the fragment's view model
 * through updateAudioToText.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

class AddIssueAudioToTextListener(private val fragment: AddIssueFragment) : BasicAddPhotoRow.OnAudioToTextListener {
    override fun onAudioToText(audioToTextStr: String) {
        fragment.viewModel.updateAudioToText(audioToTextStr)
    }
}
