package cn.nordalix.house.ui.fragment

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class AudioPlaybackListener(private val fragment: AddIssueFragment) :
    BaseMyMp3RecyclerView.NotifierListener {

    override fun onListChanged(updateAudioList: MutableList<*>) {
        // Copied into audioList, kept apart from recordAudioList.
        AddIssueFragment.getModel(fragment).audioList = updateAudioList.toMutableList()
    }

    /**
     * Dismisses the plan layer, then marks playback. AudioRecordListListener does the same with
     * the type layer.
     */
    override fun onPlay() {
        AddIssueFragment.triggerDismissPlanLayer(fragment)
        AddIssueFragment.getModel(fragment).isAudioPlaying = true
    }

}
