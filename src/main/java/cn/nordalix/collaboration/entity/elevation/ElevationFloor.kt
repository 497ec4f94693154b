/*
 * Describes one floor by index, name, id, real name and basement flag, with an optional house list
 * that defaults to null.
 */
package cn.nordalix.collaboration.entity.elevation

data class ElevationFloor(var idx: Long,
                          var name: String,
                          var id: Long,
                          var real_name: String,
                          var is_basement: Boolean,
                          var houses: List<ElevationHouse>? = null)
