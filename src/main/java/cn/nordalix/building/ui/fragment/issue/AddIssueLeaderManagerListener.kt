/*
 * Saves each AudioPlayer that the leader edit-text row reports as ready into the fragment's
 * leaderRepairerDialog, replacing any earlier one.
 */
package cn.nordalix.building.ui.fragment.issue

import audio.AudioPlayer
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow

class AddIssueLeaderManagerListener(private val fragment: AddIssueFragment) : BasicIssueEditTextWithAudioRow.OnManagerListener {
    override fun onManagerReady(manager: AudioPlayer) {
        fragment.leaderRepairerDialog = manager
    }
}
