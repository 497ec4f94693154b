/*
 * Holds one floor's id, two names, path and the HouseInfo records beneath it.
 */
package cn.nordalix.collaboration.entity.bo

data class FloorInfo(
     var id: Long,
     var name: String,
     var real_name: String,
     var path: String,
     var houses: List<HouseInfo>
)
