/*
 * BaseBizResponse subclass holding two separate lists: ManageUserInProject entries in
 * user_in_project and ManageUserRole entries in roles.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.ManageUserInProject
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.network.response.BaseBizResponse

data class EditUserRoleListResponse(
  val user_in_project: List<ManageUserInProject>,
  val roles: List<ManageUserRole>
) : BaseBizResponse()
