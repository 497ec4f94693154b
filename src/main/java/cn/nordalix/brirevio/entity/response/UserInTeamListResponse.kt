/*
 * Reply for a team's user list: the users, their team memberships and roles, plus a separate total
 * count.
 */
package cn.nordalix.brirevio.entity.response

import cn.nordalix.brirevio.entity.biz.ManageUser
import cn.nordalix.brirevio.entity.biz.ManageUserInTeam
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.network.response.BaseBizResponse

data class UserInTeamListResponse (
    val users: List<ManageUser>,
    val user_in_team: List<ManageUserInTeam>,
    val roles: List<ManageUserRole>,
    val total: Int
): BaseBizResponse()
