/*
 * Hands the AudioPlayer of a log item row to the fragment through setSavingSubscription once it is
 * ready.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import audio.AudioPlayer

class LogItemManagerListener(private val fragment: NoticeIssueDetailFragment) : BasicIssueLogItemRow.ManagerListener {

    override fun onManagerReady(manager: AudioPlayer) {
        fragment.setSavingSubscription(manager)
    }
}
