/*
 * Relays repair-audio events from a recycler view to the issue detail view model, and clears the
 * fragment's cancel and audit players before recording playback.
 */
package cn.nordalix.building.ui.fragment.issue

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

internal class AudioListListener(private val fragment: IssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {
    override fun onPlay() {
        fragment.clearCancelSubscription()
        fragment.clearAuditSubscription()
        fragment.viewModel.setRepairAudioPlaying(true)
    }

    override fun onListChanged(updateAudioList: MutableList<Any?>) {
        // Passes the view model a new list made by toMutableList rather than the caller's list.
        fragment.viewModel.setRepairAudioList(updateAudioList.toMutableList())
    }

}
