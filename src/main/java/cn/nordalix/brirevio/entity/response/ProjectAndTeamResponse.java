/*
 * Holds a project list and a team list, and each accepts a list of any Project or Team subtype.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class ProjectAndTeamResponse extends BaseBizResponse {

    private List<? extends Project> projects;
    private List<? extends Team> teams;

    /**
     * The cast is unchecked. It returns the same stored list, not a copy, typed as List<Project>
     * whatever subtype list was set; getTeams works the same way for teams.
     */
    public final List<Project> getProjects() {
        return (List<Project>) this.projects;
    }

    public final List<Team> getTeams() {
        return (List<Team>) this.teams;
    }


    public final void setProjects(List<? extends Project> projects) {
        this.projects = projects;
    }

    public final void setTeams(List<? extends Team> teams) {
        this.teams = teams;
    }
}
