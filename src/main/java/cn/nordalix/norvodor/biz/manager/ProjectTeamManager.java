/*
 * Looks up projects and teams in the local database and finds the top team of a project. It does
 * this by starting from the project's team and following parent_team_id until it reaches a team
 * whose parent is 0.
 */
package cn.nordalix.norvodor.biz.manager;

import app.db.UserDatabase;
import app.path.NorvoDorPaths;
import cn.nordalix.brirevio.db.dataobject.ProjectDao;
import cn.nordalix.brirevio.db.dataobject.TeamDao;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;

public class ProjectTeamManager {
    private static ProjectTeamManager instance;

    private ProjectTeamManager() {

    }


    public static ProjectTeamManager getInstance() {
        if (instance == null) {
            instance = new ProjectTeamManager();
        }
        return instance;
    }

    public Project getProject(Long id) {
        return getProjectDao2().load(id);
    }

    public ProjectDao getProjectDao2() {
        return UserDatabase.getInstance().getDaoSession().getProjectDao();
    }

    /**
     * For example, a project whose team is 12, where team 12 has parent 5 and team 5 has parent 0,
     * returns 5. A missing project returns NO_ID.
     */
    public Long getRootTeamId(Long projectId) {
        Project project = getProject(projectId);
        if (project == null) {
            return NorvoDorPaths.NO_ID;
        }
        Team team = getTeam(project.getTeam_id());
        // A team missing from the chain makes load return null, and the resulting exception is
        // caught, so NO_ID is returned instead of a team id.
        try {
            while (team.getParent_team_id() != 0) {
                team = getTeam(team.getParent_team_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return NorvoDorPaths.NO_ID;
        }
        return team.getId();
    }

    public Team getTeam(Long teamId) {
        return getTeamDao2().load(teamId);
    }

    public TeamDao getTeamDao2() {
        return UserDatabase.getInstance().getDaoSession().getTeamDao();
    }

}
