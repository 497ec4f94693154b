/*
 * Repair confirm handler: it picks the new status from the task's process type, records an
 * analytics event, then collects audio and saves the issue.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState

internal class DoRepairOnConfirm(
  private val fragment: IssueDetailFragment,
  private val saveDescInfo: SaveDescInfo
) : (IssueDetailState) -> Unit {
  override fun invoke(state: IssueDetailState) {
    // process_type 2 gives status 90; any other value, for example 1, gives 50.
    fragment.status =
      if (fragment.mTask.process_type == 2) 90 else 50
    // The !! throws if the fragment is not attached and so has no context.
    val context = fragment.context!!
    UmengAnalytics.trackEventWithLabel(context, "EDIT_ISSUE_FIX_DURATION")
    IssueDetailFragment.collectAudioInfosOf(fragment, state, saveDescInfo)
    IssueDetailFragment.saveIssueOf(fragment, state, saveDescInfo)
  }
}
