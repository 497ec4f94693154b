/*
 * Ties one issue, by id and uuid, to its building, floor, house, area, category path and group.
 */
package cn.nordalix.collaboration.entity.bo

data class BuildingIssue(
        var issue_id: Long,
        var building_id: Long,
        var floor_id: Long,
        var house_id: Long,
        var area_id: Long,
        var category_path: String,
        var issue_uuid: String,
        var issue_type: Int,
        var issue_grp_id: Long
)
