/*
 * Holds one value, kept as a string, linked by id to a category, building, floor and house.
 */
package cn.nordalix.collaboration.entity.elevation

/**
 * floor_name and isTopFloor may be left out when constructing, and then default to null and false.
 */
data class ElevationIssue(
        // 问题类型的key
        var category_key: String,
        // 问题类型的完整路径
        var category_path: String,
        // 楼栋id
        var building_id: Long,
        // 楼层的id
        var floor_id: Long,
        var house_id: Long,
        var idx: Long,
        // 楼层验收状态
        var floor_check_status: Int,
        // 数值
        var value: String,
        var floor_name: String? = null,
        var isTopFloor: Boolean? = false
)
