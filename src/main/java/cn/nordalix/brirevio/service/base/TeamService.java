package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.Team;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TeamService extends IProvider {

    Team getCurrentTeam();

    List getTeams();

    List getTeamsByProject(long groupId);

    /**
     * Key of the current team, for callers that do not need the entity.
     */
    long getCurrentTeamId();

    List getAllTeams();

    void saveTeams(List teamList);

    List getTeamList();

    Team getTeam(long teamId);

    List getAllTeamList();

    List getTeamsByIds(List ids);
}
