/*
 * Sorts issue field settings by order, falling back to group_order only when the orders are equal.
 */
package cn.nordalix.house.domain.comparator

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import java.util.Comparator

class IssueFieldSettingComparator : Comparator<HouseIssueFieldSetting> {

    override fun compare(lhs: HouseIssueFieldSetting, rhs: HouseIssueFieldSetting): Int {
        var lhsOrder = lhs.order
        var rhsOrder = rhs.order
        if (lhsOrder == rhsOrder) {
            lhsOrder = lhs.group_order
            rhsOrder = rhs.group_order
        }
        // Equal order and equal group_order give 0, so those settings stay tied.
        return lhsOrder.compareTo(rhsOrder)
    }
}
