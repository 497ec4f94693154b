/*
 * Response body that carries a list of trial-center scenario entries.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.TrialCenterInfo
import cn.nordalix.network.response.BaseBizResponse

data class TrialCenterProjectListResponse(
    val trial_scenarios: List<TrialCenterInfo>
) : BaseBizResponse()
