/*
 * Appends text recognized from a recording on the add-issue-log photo row to the issue
 * description, through the fragment's view model.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

class PhotoRowAudioTextListener(
    private val fragment: AddIssueLogFragment
) : BasicAddPhotoRow.OnAudioToTextListener {

    override fun onAudioToText(audioToTextStr: String) {
        fragment.viewModel.appendDesc(audioToTextStr)
    }
}
