/*
 * Confirm handler for accepting a repair. It makes the same two calls as the audit and cancel
 * handlers: apply the edited state, then save.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState

//确认验收
internal class DoConfirmRepairedOnConfirm(
  private val fragment: IssueDetailFragment,
  private val saveDescInfo: SaveDescInfo
) : (IssueDetailState) -> Unit {
  override fun invoke(state: IssueDetailState) {
    IssueDetailFragment.applyIssueChanges(fragment, state)
    IssueDetailFragment.saveIssueOf(fragment, state, saveDescInfo)
  }
}
