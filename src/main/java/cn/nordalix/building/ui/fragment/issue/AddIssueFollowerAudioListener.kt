/*
 * Relays follower audio-list events to the fragment: playback first runs runClearRepairerFollower,
 * then flags follower audio as playing in the view model.
 */
package cn.nordalix.building.ui.fragment.issue

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class AddIssueFollowerAudioListener(private val fragment: AddIssueFragment) : BaseMyMp3RecyclerView.NotifierListener {
    override fun onPlay() {
        fragment.runClearRepairerFollower()
        fragment.viewModel.setFollowerAudioPlaying(true)
    }

    override fun onListChanged(updateAudioList: MutableList<AudioSaveInDB>) {
        // Sends a fresh copy of the row's list.
        fragment.viewModel.updateFollowerAudioList(updateAudioList.toMutableList())
    }
}
