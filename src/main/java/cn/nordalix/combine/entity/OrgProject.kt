/*
 * Immutable project record holding its id, name, team id and state id.
 */
package cn.nordalix.combine.entity

data class OrgProject(
        val id: Long,
        val name: String,
        val team_id: Long,
        val state_id: Long
)
