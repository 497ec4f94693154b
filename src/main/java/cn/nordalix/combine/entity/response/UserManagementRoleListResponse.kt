/*
 * Wraps a read-only List of ManageUserRole under role_list as a BaseBizResponse subtype.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.network.response.BaseBizResponse

data class UserManagementRoleListResponse(val role_list: List<ManageUserRole>)
    : BaseBizResponse()
