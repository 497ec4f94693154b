/*
 * BaseBizResponse subclass wrapping a single ManageUser object in user_info.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.ManageUser
import cn.nordalix.network.response.BaseBizResponse

data class EditUserMemberResponse(
  val user_info: ManageUser
) : BaseBizResponse()
