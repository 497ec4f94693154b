/*
 * Holds the project user-management list result: users, their project memberships, roles and a
 * total count, on top of BaseBizResponse.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.combine.entity.ManageUser
import cn.nordalix.combine.entity.ManageUserInProject
import cn.nordalix.combine.entity.ManageUserRole
import cn.nordalix.network.response.BaseBizResponse

data class UserManagementListResponse(
        val users: List<ManageUser>,
        val user_in_project: List<ManageUserInProject>,
        val roles: List<ManageUserRole>,
        val total: Int
) : BaseBizResponse()
