package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.Project;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The list getters differ only in scope: by ids, by team, by team and user, or local.
 */
public interface ProjectService extends IProvider {

    List getProjectsByIds(List idList);

    List getProjectsByTeam(long teamId);

    List getAllProjects();

    Project getProject(long id);

    List getProjects();

    void saveProjects(List projectList);

    List getProjectsByTeamAndUser(long teamId, long userId);

    List getLocalProjects();

    String getProjectName(long groupId);
}
