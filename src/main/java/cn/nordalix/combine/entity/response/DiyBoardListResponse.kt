/*
 * BaseBizResponse subclass carrying only a list of ModuleDiyBoardInfo entries under dashboards.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.ModuleDiyBoardInfo
import cn.nordalix.network.response.BaseBizResponse

data class DiyBoardListResponse(
  val dashboards: List<ModuleDiyBoardInfo>
) : BaseBizResponse()
