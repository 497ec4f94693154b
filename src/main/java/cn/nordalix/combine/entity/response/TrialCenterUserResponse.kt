/*
 * Carries an id, a trial_scenario_id and a temp_token as a BaseBizResponse subtype.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class TrialCenterUserResponse(val id: Long,
                                   val trial_scenario_id: Long,
                                   val temp_token: String
)
    : BaseBizResponse()
