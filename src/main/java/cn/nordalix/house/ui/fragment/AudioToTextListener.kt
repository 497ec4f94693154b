/*
 * Passes text converted from audio on the add-photo row to the model's appendDesc, which adds it
 * to the issue description.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

class AudioToTextListener(private val fragment: AddIssueFragment) :
    BasicAddPhotoRow.OnAudioToTextListener {
    override fun onAudioToText(audioToTextStr: String) {
        AddIssueFragment.getModel(fragment).run {
            appendDesc(audioToTextStr)
        }
    }
}
