package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.TeamServicePeriod;

import provider.BaseService;

public interface TeamPeriodService extends BaseService {

    TeamServicePeriod getTeamServicePeriod(long teamId);

    /**
     * Saves a single period, unlike the list-based savers.
     */
    void saveTeamServicePeriod(TeamServicePeriod teamServicePeriod);
}
