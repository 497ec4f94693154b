/*
 * Holds two lists of TrialCenterInfo, trial_scenarios and all_trial_scenarios, as one
 * BaseBizResponse subtype.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.TrialCenterInfo
import cn.nordalix.network.response.BaseBizResponse

data class TrialCenterListResponse (val trial_scenarios: List<TrialCenterInfo>,
                                    val all_trial_scenarios: List<TrialCenterInfo>)
    : BaseBizResponse()
