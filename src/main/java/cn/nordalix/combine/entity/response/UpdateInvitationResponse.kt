/*
 * Wraps one non-null Invitation as a BaseBizResponse subtype.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.Invitation
import cn.nordalix.network.response.BaseBizResponse

data class UpdateInvitationResponse(
        val invitation: Invitation
) : BaseBizResponse()
