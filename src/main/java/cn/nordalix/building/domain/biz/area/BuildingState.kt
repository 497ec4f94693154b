/*
 * Holds a building area with its apartment total and received count, both starting at zero.
 */
package cn.nordalix.building.domain.biz.area

import cn.nordalix.brirevio.db.dataobject.common.Area

class BuildingState {
    lateinit var area: Area
    var totalApartmentNum: Int = 0
    var receiveNum: Int = 0
}
