/*
 * Relays leader audio-list events to the fragment: playback first runs runClearLeaderRepairer,
 * then flags leader audio as playing in the view model.
 */
package cn.nordalix.building.ui.fragment.issue

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class AddIssueLeaderAudioListener(private val fragment: AddIssueFragment) : BaseMyMp3RecyclerView.NotifierListener {
    override fun onPlay() {
        fragment.runClearLeaderRepairer()
        fragment.viewModel.setLeaderAudioPlaying(true)
    }

    override fun onListChanged(updateAudioList: MutableList<AudioSaveInDB>) {
        // Sends a fresh copy of the row's list.
        fragment.viewModel.updateLeaderAudioList(updateAudioList.toMutableList())
    }
}
