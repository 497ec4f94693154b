/*
 * Confirm handler that resets the issue's fields, sets status 10 and saves the issue. It then
 * refreshes the toolbar, description logs, bottom operations and Epoxy models, and marks the
 * fragment loaded.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.activity.issue.IssueDetailActivity
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState

internal class Change2RecordOnConfirm(
  private val fragment: IssueDetailFragment,
  private val saveDescInfo: SaveDescInfo
) : (IssueDetailState) -> Unit {
  override fun invoke(state: IssueDetailState) {
    // Only this path clears the issue fields first; the status 20 handler skips that step and
    // passes the same false flag to saveIssueOf.
    IssueDetailFragment.resetIssueFieldsOf(fragment)
    fragment.status = 10
    IssueDetailFragment.saveIssueOf(fragment, state, saveDescInfo, false)

    (fragment.activity as? IssueDetailActivity)?.setupCollapsingToolbar(
      fragment.mOriginalIssue.plan_end_on,
      fragment.status4
    )

    IssueDetailFragment.loadDescLogsOf(fragment)
    IssueDetailFragment.buildBottomOperationsOf(fragment)
    // Asks the Epoxy list to rebuild its models once the save and status change are done.
    IssueDetailFragment.getEpoxyRecyclerViewOf(fragment).requestModelBuild()
    IssueDetailFragment.markLoadedOf(fragment)
  }

}
