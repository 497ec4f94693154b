/*
 * Audit confirm handler: it applies the edited state to the issue, then saves it with the
 * description info, and sets no status itself.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState

//审核
internal class DoAuditOnConfirm(
  private val fragment: IssueDetailFragment,
  private val saveDescInfo: SaveDescInfo
) : (IssueDetailState) -> Unit {
  override fun invoke(state: IssueDetailState) {
    IssueDetailFragment.applyIssueChanges(fragment, state)
    IssueDetailFragment.saveIssueOf(fragment, state, saveDescInfo)
  }
}
