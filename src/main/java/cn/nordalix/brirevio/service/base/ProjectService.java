/*
 * ARouter provider contract for reading Project records by id, by id list, by team, by team and
 * user, or unfiltered. It also saves a list of them and looks up a name by group id.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.Project;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ProjectService extends IProvider {

    List<Project> getProjectsByIds(List<Long> teamIds);

    List<Project> getProjectsByTeam(long teamId);

    List<Project> getAllProjects();

    Project getProject(long id);

    List<Project> getProjects();

    void saveProjects(List<Project> projectList);

    List<Project> getProjectsByTeamAndUser(long teamId, long userId);

    List<Project> getLocalProjects();

    String getProjectName(long groupId);
}
