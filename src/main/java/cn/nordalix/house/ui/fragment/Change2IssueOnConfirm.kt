/*
 * Confirm handler that sets status 20 and saves the issue. It then refreshes the host activity's
 * toolbar, the description logs, the bottom operations and the Epoxy models, and marks the
 * fragment loaded.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.activity.issue.IssueDetailActivity
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState

internal class Change2IssueOnConfirm(
  private val fragment: IssueDetailFragment,
  private val saveDescInfo: SaveDescInfo
) : (IssueDetailState) -> Unit {
  override fun invoke(state: IssueDetailState) {
    // Assigned first, so every later call in this method sees status 20.
    fragment.status = 20
    IssueDetailFragment.saveIssueOf(fragment, state, saveDescInfo, false)

    (fragment.activity as? IssueDetailActivity)?.setupCollapsingToolbar(
      fragment.mOriginalIssue.plan_end_on,
      fragment.status4
    )

    IssueDetailFragment.loadDescLogsOf(fragment)
    IssueDetailFragment.buildBottomOperationsOf(fragment)
    IssueDetailFragment.getEpoxyRecyclerViewOf(fragment).requestModelBuild()
    IssueDetailFragment.markLoadedOf(fragment)
  }
}
