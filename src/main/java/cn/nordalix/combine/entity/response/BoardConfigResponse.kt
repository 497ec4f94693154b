/*
 * BaseBizResponse subclass pairing the diy_board_auth flag with a list of ModuleBoardInfo
 * configurations.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.ModuleBoardInfo
import cn.nordalix.network.response.BaseBizResponse

data class BoardConfigResponse(
  val diy_board_auth: Boolean,
  val config: List<ModuleBoardInfo>
) : BaseBizResponse()
