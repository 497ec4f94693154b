/*
 * ARouter provider contract that reads the TeamServicePeriod for a team id and saves a single
 * period.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.TeamServicePeriod;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TeamPeriodService extends IProvider {

    TeamServicePeriod getTeamServicePeriod(long teamId);

    void saveTeamServicePeriod(TeamServicePeriod teamServicePeriod);
}
