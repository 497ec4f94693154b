/*
 * Keeps the edit row's audio player, once it is ready, in mCategoryDisposable; each new call
 * replaces the stored player.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import audio.AudioPlayer

class IssueEditTextRowAudioListener(private val fragment: IssueDetailFragment) : BasicIssueEditTextWithAudioRow.OnManagerListener {
  override fun onManagerReady(manager: AudioPlayer) {
    fragment.mCategoryDisposable = manager
  }

}
