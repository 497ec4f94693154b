/*
 * Returns a list of User records under the read-only user_info property.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.network.response.BaseBizResponse

data class PersonnelListResponse(
        val user_info: List<User>

) : BaseBizResponse()
