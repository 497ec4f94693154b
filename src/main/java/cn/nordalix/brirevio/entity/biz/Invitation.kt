/*
 * Immutable, Serializable record of one invitation, holding ids of the group, inviter and
 * organization alongside their names.
 */
package cn.nordalix.brirevio.entity.biz

import java.io.Serializable

/**
 * As a data class, equality and hashCode use all eleven fields.
 */
data class Invitation(
        val id: Long,
        val group_id: Long,
        val group_name: String,
        val inviter_id: Int,
        val inviter_name: String,
        val type: Int,
        val org_id: Long,
        val org_name: String,
        val state: Int,
        val create_at: Long,
        val update_at: Long
) : Serializable
