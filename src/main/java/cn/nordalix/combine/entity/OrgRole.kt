/*
 * Serializable role record in which enable, system and genre stay raw Int codes and team_id is an
 * Int.
 */
package cn.nordalix.combine.entity

import java.io.Serializable

data class OrgRole(
        val role_id: Long,
        val role_name: String,
        val role_type: Int,
        val enable: Int,
        val system: Int,
        val team_id: Int,
        val genre: Int
) : Serializable
