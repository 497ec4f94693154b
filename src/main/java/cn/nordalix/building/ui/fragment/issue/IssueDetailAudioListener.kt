/*
 * Handles audio list events: list changes are ignored, and playback clears the fragment's repair
 * and cancel subscriptions, then flags audio as playing in the view model.
 */
package cn.nordalix.building.ui.fragment.issue

import com.nordalix.audiorecordsdk.bean.AudioInfo
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class IssueDetailAudioListener(private val fragment: IssueDetailFragment) :
    BaseMyMp3RecyclerView.NotifierListener {

    override fun onListChanged(updateAudioList: MutableList<AudioInfo>) {}

    override fun onPlay() {
        fragment.callClearRepairSubscription()
        fragment.callClearCancelSubscription()
        fragment.getViewModelOf().setAudioPlaying(true)
    }

}
