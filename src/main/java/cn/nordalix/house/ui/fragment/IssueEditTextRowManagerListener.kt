/*
 * Keeps the edit row's audio player, once it is ready, in mTaskDisposable; each call overwrites
 * the previous player.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import audio.AudioPlayer

class IssueEditTextRowManagerListener(private val fragment: IssueDetailFragment) : BasicIssueEditTextWithAudioRow.OnManagerListener {
  override fun onManagerReady(manager: AudioPlayer) {
    fragment.mTaskDisposable = manager
  }
}
