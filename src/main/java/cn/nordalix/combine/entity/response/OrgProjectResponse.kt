/*
 * BaseBizResponse subclass wrapping a single OrgProject in project.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.combine.entity.OrgProject
import cn.nordalix.network.response.BaseBizResponse

data class OrgProjectResponse(
  val project: OrgProject
) : BaseBizResponse()
