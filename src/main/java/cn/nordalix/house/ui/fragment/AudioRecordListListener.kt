/*
 * Relays memo recording events to the add-issue model. A list edit replaces the memo audio list,
 * and starting playback dismisses the type layer and flags the memo audio UI for refresh.
 */
package cn.nordalix.house.ui.fragment

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import com.nordalix.audiorecordsdk.domain.AudioInfo

class AudioRecordListListener(private val fragment: AddIssueFragment) :
    BaseMyMp3RecyclerView.NotifierListener {
    override fun onListChanged(updateAudioList: List<*>) {
        @Suppress("UNCHECKED_CAST")
        AddIssueFragment.getModel(fragment).setMemoAudioInfoList(
            updateAudioList.toMutableList() as List<AudioInfo>)
    }

    override fun onPlay() {
        AddIssueFragment.triggerDismissTypeLayer(fragment)
        AddIssueFragment.getModel(fragment).setNeedNotifyMemoAudioUI(true)
    }
}
