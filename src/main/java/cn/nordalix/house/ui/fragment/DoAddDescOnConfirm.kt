/*
 * Confirm handler for adding a description: it gathers the recorded audio into saveDescInfo, then
 * saves the issue.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState

internal class DoAddDescOnConfirm(
  private val fragment: IssueDetailFragment,
  private val saveDescInfo: SaveDescInfo
) : (IssueDetailState) -> Unit {
  override fun invoke(state: IssueDetailState) {
    // Runs before the save, which gets the same saveDescInfo.
    IssueDetailFragment.collectAudioInfosOf(fragment, state, saveDescInfo)
    IssueDetailFragment.saveIssueOf(fragment, state, saveDescInfo)
  }
}
