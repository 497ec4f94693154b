/*
 * Describes a building by id, name and path, together with its floors.
 */
package cn.nordalix.collaboration.entity.bo

data class BuildingInfo(
        var id: Long?,
        var name: String?,
        var path: String?,
        var floors: List<FloorInfo>
)
