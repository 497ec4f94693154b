/*
 * Keeps the player from a log item row in the fragment's auditSubscription field.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import audio.AudioPlayer

internal class LogItemListener(private val fragment: IssueDetailFragment) : BasicIssueLogItemRow.ManagerListener {
    override fun onManagerReady(manager: AudioPlayer) {
        // Each call replaces any earlier stored player.
        fragment.auditSubscription = manager
    }
}
