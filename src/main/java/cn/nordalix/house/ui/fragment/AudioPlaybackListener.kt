/*
 * Relays audio list events to the add-issue model. A list edit replaces the model's audio info
 * list, and starting playback closes the plan layer and flags the audio UI for refresh.
 */
package cn.nordalix.house.ui.fragment

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import com.nordalix.audiorecordsdk.domain.AudioInfo

class AudioPlaybackListener(private val fragment: AddIssueFragment) :
    BaseMyMp3RecyclerView.NotifierListener {

    override fun onListChanged(updateAudioList: List<*>) {
        // The list is copied and cast without checks, so every element must be an AudioInfo or a
        // later read fails.
        @Suppress("UNCHECKED_CAST")
        AddIssueFragment.getModel(fragment).setAudioInfoList(updateAudioList.toMutableList() as List<AudioInfo>)
    }

    override fun onPlay() {
        AddIssueFragment.triggerDismissPlanLayer(fragment)
        AddIssueFragment.getModel(fragment).setNeedNotifyAudioUI(true)
    }

}
