/*
 * BaseBizResponse subclass bundling one OrgGroup with lists of teams, projects, users, user roles,
 * roles and crumbs, plus an integer request_cnt and three add flags.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.combine.entity.OrgCrumb
import cn.nordalix.combine.entity.OrgGroup
import cn.nordalix.combine.entity.OrgProject
import cn.nordalix.combine.entity.OrgRole
import cn.nordalix.combine.entity.OrgTeam
import cn.nordalix.combine.entity.OrgUser
import cn.nordalix.combine.entity.OrgUserRole
import cn.nordalix.network.response.BaseBizResponse

/**
 * Being a data class, its generated equals, hashCode and copy cover all eleven constructor
 * properties and nothing inherited from BaseBizResponse.
 */
data class ManageOrganizationResponse(
  val group: OrgGroup,
  val teams: List<OrgTeam>,
  val projects: List<OrgProject>,
  val users: List<OrgUser>,
  val user_roles: List<OrgUserRole>,
  val roles: List<OrgRole>,
  val crumbs: List<OrgCrumb>,
  val request_cnt: Int,
  val add_team: Boolean,
  val add_project: Boolean,
  val add_user: Boolean
) : BaseBizResponse()
