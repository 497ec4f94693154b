/*
 * Holds counters for one area, each with a public-prefixed counterpart, plus an optional list of
 * the same type, so instances can nest into a tree.
 */
package cn.nordalix.house.domain.area

import cn.nordalix.brirevio.db.dataobject.common.Area

class BuildingState {
    /**
     * Reading area before it is assigned, including through toString, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var area: Area
    var totalApartmentNum: Int = 0
    var receiveNum = 0
    var checkNum = 0
    var repairNum = 0
    var publicTotalApartmentNum = 0
    var publicActualTotalApartmentNum = 0
    var publicReceiveNum = 0
    var publicCheckNum = 0
    var publicRepairNum = 0
    /**
     * Null when no child list is attached; toString prints each child recursively through this
     * list.
     */
    var floorList: MutableList<BuildingState>? = null

    override fun toString(): String {
        return "BuildingState(area=$area, " +
                "totalApartmentNum=$totalApartmentNum, " +
                "receiveNum=$receiveNum, " +
                "checkNum=$checkNum, " +
                "repairNum=$repairNum, " +
                "publicTotalApartmentNum=$publicTotalApartmentNum, " +
                "publicActualTotalApartmentNum=$publicActualTotalApartmentNum, " +
                "publicReceiveNum=$publicReceiveNum, " +
                "publicCheckNum=$publicCheckNum, " +
                "publicRepairNum=$publicRepairNum, " +
                "floorList=$floorList)"
    }
}
