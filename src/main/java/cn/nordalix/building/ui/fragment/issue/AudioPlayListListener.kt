/*
 * Relays cancel-audio events to the issue detail view model, and clears the repair and audit
 * players before flagging cancel playback.
 */
package cn.nordalix.building.ui.fragment.issue

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

internal class AudioPlayListListener(private val fragment: IssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {
    override fun onPlay() {
        fragment.clearRepairSubscription()
        fragment.clearAuditSubscription()
        fragment.viewModel.setCancelAudioPlaying(true)
    }

    override fun onListChanged(updateAudioList: MutableList<Any?>) {
        // Unlike the repair listener, this passes the caller's list itself without copying it.
        fragment.viewModel.setCancelAudioList(updateAudioList)
    }

}
