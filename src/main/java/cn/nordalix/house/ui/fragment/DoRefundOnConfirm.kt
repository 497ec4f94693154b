/*
 * Refund confirm handler. It clears the repairer and partner ids and the follower ids, sets status
 * back to 20 and refundStatus to 1, and stores the current user's id as refundId. Then it collects
 * audio and saves.
 */
package cn.nordalix.house.ui.fragment

import app.name.UserSession
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState

internal class DoRefundOnConfirm(
  private val fragment: IssueDetailFragment,
  private val saveDescInfo: SaveDescInfo
) : (IssueDetailState) -> Unit {
  override fun invoke(state: IssueDetailState) {
    fragment.repairerId = 0L
    fragment.partnerId = 0L
    fragment.repairerFollowerIds = ""
    fragment.status = 20
    fragment.refundStatus = 1
    fragment.refundId = UserSession.getInstance().userId

    // Audio goes into saveDescInfo before the save, which gets the same object.
    IssueDetailFragment.collectAudioInfosOf(fragment, state, saveDescInfo)
    IssueDetailFragment.saveIssueOf(fragment, state, saveDescInfo)
  }
}
