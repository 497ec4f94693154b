/*
 * Forwards an audio list view's callbacks to the issue detail fragment. List changes go into its
 * view model, and starting playback stops the category and repair players.
 */
package cn.nordalix.house.ui.fragment

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import com.nordalix.audiorecordsdk.domain.AudioInfo

//BaseMyMp3RecyclerView添加列表改变和开始播放监听器
class AudioListListener(private val fragment: IssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {

  override fun onListChanged(updateAudioList: List<*>) {
    // toMutableList hands the view model a new list, so later changes to the view's own list do
    // not reach it.
    @Suppress("UNCHECKED_CAST")
    fragment.viewModel.setAudioInfoList(updateAudioList.toMutableList() as List<AudioInfo>)
  }

  override fun onPlay() {
    //控制其他播放插件的播放
    IssueDetailFragment.cancelCategorySubscriptionOf(fragment)
    IssueDetailFragment.cancelRepairSubscriptionOf(fragment)
    fragment.viewModel.setNeedNotifyAudioUI(true)
  }

}
