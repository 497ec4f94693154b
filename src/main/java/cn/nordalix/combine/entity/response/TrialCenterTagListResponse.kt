/*
 * Wraps a MutableList of TrialCenterTagInfo, which holders of the response can change in place.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.TrialCenterTagInfo
import cn.nordalix.network.response.BaseBizResponse

data class TrialCenterTagListResponse(val items: MutableList<TrialCenterTagInfo>
): BaseBizResponse()
