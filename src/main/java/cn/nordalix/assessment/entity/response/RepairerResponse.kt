/*
 * Wraps a list of users in a business response body.
 */
package cn.nordalix.assessment.entity.response

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.network.response.BaseBizResponse

data class RepairerResponse (
        val repairer_info: List<User> // 处理人列表
): BaseBizResponse()
