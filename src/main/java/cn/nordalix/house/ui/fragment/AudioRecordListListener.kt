package cn.nordalix.house.ui.fragment

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

class AudioRecordListListener(private val fragment: AddIssueFragment) :
    BaseMyMp3RecyclerView.NotifierListener {
    /**
     * Copied into recordAudioList. AudioPlaybackListener writes audioList, so the two lists stay
     * separate.
     */
    override fun onListChanged(updateAudioList: MutableList<*>) {
        AddIssueFragment.getModel(fragment).recordAudioList =
            updateAudioList.toMutableList()
    }

    /**
     * Playback here dismisses the type layer and sets isRecordAudioPlaying, not isAudioPlaying.
     */
    override fun onPlay() {
        AddIssueFragment.triggerDismissTypeLayer(fragment)
        AddIssueFragment.getModel(fragment).isRecordAudioPlaying = true
    }
}
