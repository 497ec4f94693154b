/*
 * Passes audio list changes to the fragment's view model, and flags the audio UI for refresh when
 * playback starts.
 */
package cn.nordalix.polling.ui.fragment

import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class AudioListCallback internal constructor(private val fragment: IssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {

    override fun onListChanged(updateAudioList: List<*>) {
        // Only AudioInfo elements are kept from the untyped list, and the view model gets a new
        // mutable copy.
        fragment.viewModel.setAudioInfoList(updateAudioList.filterIsInstance<AudioInfo>().toMutableList())
    }

    override fun onPlay() {
        fragment.viewModel.setNeedNotifyAudioUI(true)
    }
}
