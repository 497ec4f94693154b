/*
 * Confirm handler for a quick repair description. It does the same two steps as adding a
 * description: it puts the audio into saveDescInfo, then saves.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState

internal class DoAddRepairDescQuickOnConfirm(
  private val fragment: IssueDetailFragment,
  private val saveDescInfo: SaveDescInfo
) : (IssueDetailState) -> Unit {
  override fun invoke(state: IssueDetailState) {
    IssueDetailFragment.collectAudioInfosOf(fragment, state, saveDescInfo)
    IssueDetailFragment.saveIssueOf(fragment, state, saveDescInfo)
  }
}
