/*
 * Once an edit-text-with-audio row has its AudioPlayer ready, hands that player to the fragment
 * through setDeletingSubscription.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import audio.AudioPlayer

class AudioRowManagerListener(private val fragment: NoticeIssueDetailFragment) : BasicIssueEditTextWithAudioRow.OnManagerListener {

    override fun onManagerReady(manager: AudioPlayer) {
        fragment.setDeletingSubscription(manager)
    }
}
