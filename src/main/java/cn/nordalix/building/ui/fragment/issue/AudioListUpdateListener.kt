/*
 * Forwards audio list edits to the fragment's view model, and when a clip starts playing, resets
 * the loading and saving states and marks input audio as playing.
 */
package cn.nordalix.building.ui.fragment.issue

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class AudioListUpdateListener(private val fragment: NoticeIssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {
    override fun onListChanged(updateAudioList: MutableList<Audio>) {
        fragment.getViewModelOf().updateAudioList(updateAudioList)
    }

    override fun onPlay() {
        fragment.onResetLoading()
        fragment.onResetSaving()
        fragment.getViewModelOf().setInputAudioPlaying(true)
    }
}
