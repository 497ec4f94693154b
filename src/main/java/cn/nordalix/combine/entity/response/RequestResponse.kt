/*
 * Pairs a single join request with a text message in one business response.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.JoinRequest
import cn.nordalix.network.response.BaseBizResponse

data class RequestResponse(
    val request: JoinRequest,
    val msg: String
) : BaseBizResponse()
