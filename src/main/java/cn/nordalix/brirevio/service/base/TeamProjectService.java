package cn.nordalix.brirevio.service.base;

import java.util.List;

import provider.BaseService;

public interface TeamProjectService extends BaseService {

    /**
     * Writes the projects of one team; getTeamProjects reads them back by the same id.
     */
    void setTeamProjects(long teamId, List teamProjects);

    List getTeamProjects(long teamId);
}
