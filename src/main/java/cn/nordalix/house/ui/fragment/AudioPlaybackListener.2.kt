package cn.nordalix.house.ui.fragment

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

//BaseMyMp3RecyclerView添加列表改变和开始播放监听器
class AudioPlaybackListener(private val fragment: IssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {

  override fun onListChanged(updateAudioList: MutableList<*>) {
    // The changed list is passed on without being copied.
    fragment.viewModel.setAudioInfoList(updateAudioList)
  }

  /**
   * Cancels the task and repair subscriptions, leaving the category one, then flags the log audio
   * UI.
   */
  override fun onPlay() {
    //控制其他播放插件的播放
    IssueDetailFragment.cancelTaskSubscriptionOf(fragment)
    IssueDetailFragment.cancelRepairSubscriptionOf(fragment)
    fragment.viewModel.setNeedNotifyLogAudioUI(true)
  }

}
