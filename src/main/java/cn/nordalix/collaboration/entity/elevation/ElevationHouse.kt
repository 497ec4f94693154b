/*
 * Holds one room, with its id, name and sort order, plus its floor's id and name.
 */
package cn.nordalix.collaboration.entity.elevation

data class ElevationHouse(
        // 所属楼层的id
        var floor_id: Long,
        var floor_real_name: String,
        var show_top_line: Boolean,
        // 房间id
        var id: Long,
        var name: String,
        var order_by: Int
)
