/*
 * Carries one Invitation together with two URL strings, gen_request_url and gen_h5_url, as a
 * BaseBizResponse subtype.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.Invitation
import cn.nordalix.network.response.BaseBizResponse

/**
 * As with the other data classes here, generated equals, hashCode, toString and copy use only
 * these constructor properties, never anything inherited from BaseBizResponse.
 */
data class ViewInvitationResponse(
        val invitation: Invitation,
        val gen_request_url: String,
        val gen_h5_url: String
) : BaseBizResponse()
