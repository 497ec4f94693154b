/*
 * Pairs one apartment area, fixed at construction, with state codes and a unit list that stay null
 * until set.
 */
package cn.nordalix.house.domain.area

import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.AreaUnit

class ApartmentState(val apartment: Area) {
    var checkState: Int? = null
    var issueState: Int? = null
    var repossessionState: Int? = null
    var areaUnitList: List<AreaUnit>? = null
}
