/*
 * BaseBizResponse subclass wrapping a single OrgTeam in team.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.combine.entity.OrgTeam
import cn.nordalix.network.response.BaseBizResponse

data class OrgTeamResponse(
  val team: OrgTeam
) : BaseBizResponse()
