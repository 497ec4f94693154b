/*
 * ARouter provider contract for Team records: the current team and its id, lookups by id, by id
 * list and by project group id, several unfiltered list reads, and a bulk save.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.Team;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TeamService extends IProvider {

    Team getCurrentTeam();

    List<Team> getTeams();

    List<Team> getTeamsByProject(long groupId);

    long getCurrentTeamId();

    List<Team> getAllTeams();

    void saveTeams(List<Team> teamsList);

    List<Team> getTeamList();

    Team getTeam(long teamId);

    List<Team> getAllTeamList();

    List<Team> getTeamsByIds(List<Long> ids);
}
