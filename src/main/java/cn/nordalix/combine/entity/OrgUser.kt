/*
 * Serializable, immutable record of one organization user: identity, names, group, contact details
 * and two timestamps.
 */
package cn.nordalix.combine.entity

import java.io.Serializable

data class OrgUser(
    val id: Long,
    val real_name: String,
    val user_name: String,
    val group_id: Long,
    val email: String,
    val mobile: String,
    val update_at: Long,
    val delete_at: Long
) : Serializable
