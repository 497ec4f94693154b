/*
 * Stores a log row's audio player in mRepairDisposable when it is ready; a null player clears the
 * field.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import audio.AudioPlayer

class IssueLogManagerCallback(
  private val fragment: IssueDetailFragment
) : BasicIssueLogItemRow.ManagerListener {

  override fun onManagerReady(manager: AudioPlayer?) {
    fragment.mRepairDisposable = manager
  }

}
