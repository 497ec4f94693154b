/*
 * When any clip in this audio list starts playing, clears the fragment's deleting and saving
 * states and marks description audio as playing in the view model.
 */
package cn.nordalix.building.ui.fragment.issue

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class AudioListPlaybackListener(private val fragment: NoticeIssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {

    override fun onListChanged(updateAudioList: MutableList<Audio>) {

    }

    override fun onPlay() {
        fragment.onResetDeleting()
        fragment.onResetSaving()
        fragment.getViewModelOf().setDescAudioPlaying(true)
    }
}
