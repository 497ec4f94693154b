/*
 * Hands the audio player to the fragment as its type layer once the edit-text-with-audio row
 * reports the player ready.
 */
package cn.nordalix.house.ui.fragment

import audio.AudioPlayer
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow

class AudioManagerListener(private val fragment: AddIssueFragment) :
    BasicIssueEditTextWithAudioRow.OnManagerListener {
    override fun onManagerReady(manager: AudioPlayer) {
        AddIssueFragment.setTypeLayer(fragment, manager)
    }
}
