/*
 * When the edit-text-with-audio row reports its AudioPlayer ready, passes it to the fragment
 * through setLoadingSubscription.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import audio.AudioPlayer

class DetailAudioRowListener(private val fragment: NoticeIssueDetailFragment) : BasicIssueEditTextWithAudioRow.OnManagerListener {

    override fun onManagerReady(manager: AudioPlayer) {
        fragment.setLoadingSubscription(manager)
    }
}
