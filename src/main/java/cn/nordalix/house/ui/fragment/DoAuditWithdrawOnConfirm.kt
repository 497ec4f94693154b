/*
 * Audit withdrawal confirm handler: it sets status 80, applies the edited state to the issue and
 * saves it.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState

//审核撤回
internal class DoAuditWithdrawOnConfirm(
  private val fragment: IssueDetailFragment,
  private val saveDescInfo: SaveDescInfo
) : (IssueDetailState) -> Unit {
  override fun invoke(state: IssueDetailState) {
    // Set before applyIssueChanges and the save, since both are given the fragment.
    fragment.status = 80
    IssueDetailFragment.applyIssueChanges(fragment, state)
    IssueDetailFragment.saveIssueOf(fragment, state, saveDescInfo)
  }
}
