/*
 * When playback starts, this cancels the fragment's issue subscription and flags the view model to
 * refresh the log audio UI. List changes are ignored.
 */
package cn.nordalix.polling.ui.fragment

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class AudioCallback internal constructor(private val fragment: IssueDetailFragment) : BaseMyMp3RecyclerView.NotifierListener {

    override fun onListChanged(updateAudioList: List<*>) {

    }

    override fun onPlay() {
        fragment.cancelIssueSubscription()
        fragment.viewModel.setNeedNotifyLogAudioUI(true)
    }
}
