/*
 * Keeps the player from an edit-text-with-audio row in the fragment's cancelSubscription field.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import audio.AudioPlayer

internal class EditTextWithAudioCallback(private val fragment: IssueDetailFragment) : BasicIssueEditTextWithAudioRow.OnManagerListener {
    override fun onManagerReady(manager: AudioPlayer) {
        // Each call replaces whatever player was stored before.
        fragment.cancelSubscription = manager
    }
}
