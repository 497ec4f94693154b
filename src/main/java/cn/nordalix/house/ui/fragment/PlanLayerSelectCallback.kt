/*
 * Takes pin positions confirmed in the plan layer dialog, can stamp the current area on them, and
 * applies them to the fragment. The first pin becomes the issue location; the others become the
 * plan layer list.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import kotlin.jvm.internal.Ref

class PlanLayerSelectCallback(
  private val shouldSetArea: Ref.BooleanRef,
  private val fragment: IssueDetailFragment
) : PlanLayerDialogFragment.PinPositionListener {
  override fun onMultiPositionsConfirmed(issueListForPosition: List<HouseIssue>) {
    // The flag sits in a shared Ref, so its value is read when the callback runs, not when this
    // object is built.
    if (shouldSetArea.element) {
      issueListForPosition.forEach { issue ->
        issue.area_id = fragment.getArea()?.id
      }
    }
    // With three pins, pin 0 becomes the location and pins 1 and 2 are copied into a new layer
    // list.
    val issue = issueListForPosition[0]
    fragment.setPlanLayerList(ArrayList(issueListForPosition.subList(1, issueListForPosition.size)))
    IssueDetailFragment.applyIssueLocation(fragment, issue, fragment.getPlanLayerList())
  }

  override fun onSinglePositionConfirmed(issuePosition: HouseIssue) {
    if (shouldSetArea.element) {
      issuePosition.area_id = fragment.getArea()?.id
    }
    // A single pin leaves the layer list empty.
    fragment.getPlanLayerList().clear()
    IssueDetailFragment.applyIssueLocation(fragment, issuePosition, fragment.getPlanLayerList())
  }
}
