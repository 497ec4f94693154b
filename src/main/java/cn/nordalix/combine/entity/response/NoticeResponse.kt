/*
 * BaseBizResponse subclass carrying a list of CombineNotice data objects under items.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice
import cn.nordalix.network.response.BaseBizResponse

data class NoticeResponse(val items: List<CombineNotice>) : BaseBizResponse()
