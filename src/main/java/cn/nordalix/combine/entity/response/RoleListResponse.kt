/*
 * Wraps a business response whose only payload is a list of roles.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.combine.entity.OrgRole
import cn.nordalix.network.response.BaseBizResponse

data class RoleListResponse(
    val roles: List<OrgRole>
) : BaseBizResponse()
