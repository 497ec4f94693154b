/*
 * Wraps a single draft count in a BaseBizResponse subtype.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class DraftCountResponse(var count: Int) : BaseBizResponse()
