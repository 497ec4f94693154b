/*
 * Groups issue ids under one area, with its issue status and redo flag.
 */
package cn.nordalix.collaboration.entity.bo

data class BuildingAreaIssue(
        var area_id: Long,
        var issue_status: Int,
        var redo_status: Boolean,
        var issues: List<Long>
)
