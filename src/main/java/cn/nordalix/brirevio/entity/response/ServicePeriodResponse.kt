/*
 * Reply carrying one team service period and a list of project service periods, both non-null
 * constructor values.
 */
package cn.nordalix.brirevio.entity.response

import cn.nordalix.brirevio.db.dataobject.common.ProjectServicePeriod
import cn.nordalix.brirevio.db.dataobject.common.TeamServicePeriod
import cn.nordalix.network.response.BaseBizResponse

data class ServicePeriodResponse (
    val team_service_period: TeamServicePeriod,
    val project_service_period: List<ProjectServicePeriod>
): BaseBizResponse()
