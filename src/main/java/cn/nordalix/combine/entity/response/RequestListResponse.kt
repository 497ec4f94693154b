/*
 * Wraps a business response that carries a list of join requests and nothing else.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.JoinRequest
import cn.nordalix.network.response.BaseBizResponse

data class RequestListResponse(
    val requests: List<JoinRequest>
) : BaseBizResponse()
