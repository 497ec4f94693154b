/*
 * Applies confirmed plan positions back to the fragment. When the shared areaChanged flag is set,
 * each confirmed issue takes the fragment's current area id, or null if there is no area. The
 * fragment then updates its area and triggers auto-perform.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import kotlin.jvm.internal.Ref

class PlanLayerCallback(
    private val areaChanged: Ref.BooleanRef,
    private val fragment: AddIssueFragment
) : PlanLayerDialogFragment.PinPositionListener {
    override fun onMultiPositionsConfirmed(issueListForPosition: List<HouseIssue>) {
        if (areaChanged.element) {
            issueListForPosition.forEach {
                val area: Area? = AddIssueFragment.getArea(fragment)
                it.area_id = area?.id
            }
        }
        // The first issue is edited here, the remaining positions are kept alongside it
        val issue = issueListForPosition[0]
        // The list must not be empty. With three positions, the first one goes to
        // triggerUpdateArea and the other two become the selected areas.
        AddIssueFragment.setSelectedAreas(
            fragment,
            ArrayList(issueListForPosition.subList(1, issueListForPosition.size))
        )
        AddIssueFragment.triggerUpdateArea(
            fragment,
            issue,
            AddIssueFragment.getSelectedAreas(fragment)
        )
        AddIssueFragment.triggerAutoPerform(fragment)
    }

    override fun onSinglePositionConfirmed(issuePosition: HouseIssue) {
        if (areaChanged.element) {
            issuePosition.area_id = AddIssueFragment.getArea(fragment)?.id
        }
        // A single pin clears any extra positions left over from an earlier multi-position
        // confirm.
        AddIssueFragment.getSelectedAreas(fragment).clear()
        AddIssueFragment.triggerUpdateArea(
            fragment,
            issuePosition,
            AddIssueFragment.getSelectedAreas(fragment)
        )
        AddIssueFragment.triggerAutoPerform(fragment)
    }
}
