/*
 * Stores the audio player that a log item row hands over, which may be null, as the fragment's log
 * subscription.
 */
package cn.nordalix.polling.ui.fragment

import audio.AudioPlayer
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow

class ManagerPickListener internal constructor(private val fragment: IssueDetailFragment) : BasicIssueLogItemRow.ManagerListener {

    override fun onManagerReady(manager: AudioPlayer?) {
        fragment.logSubscription = manager
    }
}
