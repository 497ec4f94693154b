/*
 * Describes one building in the elevation view by id, name, floors and floor count.
 */
package cn.nordalix.collaboration.entity.elevation

data class ElevationBuilding(var id: Long,
                             var name: String,
                             var floors: MutableList<ElevationFloor>,
                             var floor_cnt: Int)
