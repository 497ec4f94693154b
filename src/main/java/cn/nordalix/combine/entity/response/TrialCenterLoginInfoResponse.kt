/*
 * Pairs a non-null token string with a non-null User as a BaseBizResponse subtype.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.network.response.BaseBizResponse

data class TrialCenterLoginInfoResponse(val token: String,
                                        val user: User)
    : BaseBizResponse()
