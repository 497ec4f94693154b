/*
 * Audio list listener that puts list changes into the view model without copying them. On playback
 * it cancels the task and repair subscriptions and flags the log audio UI for a refresh.
 */
package cn.nordalix.house.ui.fragment

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import com.nordalix.audiorecordsdk.domain.AudioInfo

//BaseMyMp3RecyclerView添加列表改变和开始播放监听器
class IssueDetailAudioPlaybackListener(private val fragment: IssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {

  override fun onListChanged(updateAudioList: List<*>) {
    @Suppress("UNCHECKED_CAST")
    fragment.viewModel.setAudioInfoList(updateAudioList as List<AudioInfo>)
  }

  override fun onPlay() {
    //控制其他播放插件的播放
    IssueDetailFragment.cancelTaskSubscriptionOf(fragment)
    IssueDetailFragment.cancelRepairSubscriptionOf(fragment)
    fragment.viewModel.setNeedNotifyLogAudioUI(true)
  }

}
