/*
 * Reply for user management listing users, their project memberships and roles, with a total count
 * sent alongside the three lists.
 */
package cn.nordalix.brirevio.entity.response

import cn.nordalix.brirevio.entity.biz.ManageUser
import cn.nordalix.brirevio.entity.biz.ManageUserInProject
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.network.response.BaseBizResponse

data class UserManagementListResponse (
    val users: List<ManageUser>,
    val user_in_project: List<ManageUserInProject>,
    val roles: List<ManageUserRole>,
    val total: Int
): BaseBizResponse()
