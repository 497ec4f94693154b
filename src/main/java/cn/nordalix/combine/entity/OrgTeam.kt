/*
 * Immutable team record holding its id, name, parent team id and group code.
 */
package cn.nordalix.combine.entity

data class OrgTeam(
        val team_id: Long,
        val team_name: String,
        val parent_team_id: Long,
        val group_code: String
)
