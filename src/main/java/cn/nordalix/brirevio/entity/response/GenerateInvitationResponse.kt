/*
 * Response body holding a generated invitation together with its invitation URL string.
 */
package cn.nordalix.brirevio.entity.response

import cn.nordalix.brirevio.entity.biz.Invitation
import cn.nordalix.network.response.BaseBizResponse

data class GenerateInvitationResponse (
    val invitation: Invitation,
    val gen_invitation_url: String
): BaseBizResponse()
