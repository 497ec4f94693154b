/*
 * Immutable record pairing a team's id and name with a group code.
 */
package cn.nordalix.combine.entity

data class OrgGroup(
        val team_id: Long,
        val team_name: String,
        val group_code: String
)
