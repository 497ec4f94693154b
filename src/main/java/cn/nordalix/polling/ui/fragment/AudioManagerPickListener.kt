/*
 * Once the edit-text row's audio player is ready, this stores it as the fragment's issue
 * subscription.
 */
package cn.nordalix.polling.ui.fragment

import audio.AudioPlayer
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow

class AudioManagerPickListener internal constructor(private val fragment: IssueDetailFragment) : BasicIssueEditTextWithAudioRow.OnManagerListener {

    override fun onManagerReady(manager: AudioPlayer) {
        fragment.issueSubscription = manager
    }
}
