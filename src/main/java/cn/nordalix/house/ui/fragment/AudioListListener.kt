package cn.nordalix.house.ui.fragment

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

//BaseMyMp3RecyclerView添加列表改变和开始播放监听器
class AudioListListener(private val fragment: IssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {

  override fun onListChanged(updateAudioList: MutableList<*>) {
    // A copy is passed, so later changes to the row's list don't reach it.
    fragment.viewModel.updateAudioInfoList(updateAudioList.toMutableList())
  }

  /**
   * Cancels the category and repair subscriptions, not the task one, then flags the audio UI.
   */
  override fun onPlay() {
    //控制其他播放插件的播放
    IssueDetailFragment.cancelCategorySubscriptionOf(fragment)
    IssueDetailFragment.cancelRepairSubscriptionOf(fragment)
    fragment.viewModel.setNeedNotifyAudioUI(true)
  }

}
