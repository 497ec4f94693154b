/*
 * Serializable record that pairs one user id with the ids of that user's roles.
 */
package cn.nordalix.combine.entity

import java.io.Serializable

data class OrgUserRole(
    val user_id: Long,
    val role_ids: List<Long>
) : Serializable
