/*
 * Value record of an id, name and path, used as the element type of FloorInfo.houses.
 */
package cn.nordalix.collaboration.entity.bo

data class HouseInfo(var id: Long, var name: String, var path: String) {
}
