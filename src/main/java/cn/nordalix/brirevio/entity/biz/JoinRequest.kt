/*
 * Serializable record of one join request, linked to an invitation by invitation_id.
 */
package cn.nordalix.brirevio.entity.biz

import java.io.Serializable

data class JoinRequest(
        val id: Long,
        val invitation_id: Long,
        val invitee_id: Long,
        val invitee_name: String,
        val invitee_mobile: String,
        val org_name: String,
        val type: Int,
        val check_result: Int,
        val operator_id: Long,
        val operator_name: String,
        val state: Int,
        var create_at: Long,
        var update_at: Long
) : Serializable
