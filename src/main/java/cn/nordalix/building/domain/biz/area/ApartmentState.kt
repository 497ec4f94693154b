/*
 * Pairs one apartment area with three nullable integer states that stay null until a caller
 * assigns them.
 */
package cn.nordalix.building.domain.biz.area

import cn.nordalix.brirevio.db.dataobject.common.Area

class ApartmentState (
        val apartment: Area
) {
    var checkState: Int? = null
    var issueState: Int? = null
    var repossessionState: Int? = null
}
