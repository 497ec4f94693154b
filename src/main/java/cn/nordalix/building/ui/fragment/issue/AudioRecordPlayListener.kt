/*
 * Starting playback in this list clears the fragment's loading and deleting states and sets log
 * audio as playing in the fragment's view model.
 */
package cn.nordalix.building.ui.fragment.issue

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class AudioRecordPlayListener(private val fragment: NoticeIssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {
    override fun onListChanged(updateAudioList: MutableList<Audio>) {

    }

    override fun onPlay() {
        fragment.onResetLoading()
        fragment.onResetDeleting()
        fragment.getViewModelOf().setLogAudioPlaying(true)
    }
}
