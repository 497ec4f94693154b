/*
 * Saves each AudioPlayer that the follower edit-text row reports as ready into the fragment's
 * repairerFollowerDialog, replacing any earlier one.
 */
package cn.nordalix.building.ui.fragment.issue

import audio.AudioPlayer
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow

class AddIssueFollowerManagerListener(private val fragment: AddIssueFragment) : BasicIssueEditTextWithAudioRow.OnManagerListener {
    override fun onManagerReady(manager: AudioPlayer) {
        fragment.repairerFollowerDialog = manager
    }
}
