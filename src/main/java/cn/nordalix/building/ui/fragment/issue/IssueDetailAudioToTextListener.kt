/*
 * Forwards each speech-to-text result from the add-photo row to the fragment's view model through
 * addAudioText.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

/**
 * 语音转文字
 */
class IssueDetailAudioToTextListener(private val fragment: IssueDetailFragment) :
    BasicAddPhotoRow.OnAudioToTextListener {
    override fun onAudioToText(audioToTextStr: String) {
        fragment.getViewModelOf().addAudioText(audioToTextStr)
    }
}
