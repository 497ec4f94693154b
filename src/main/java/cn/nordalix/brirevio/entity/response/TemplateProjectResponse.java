/*
 * Holds a GroupInfo plus project and team lists whose element types are private inner classes.
 * ProjectInfo rows carry a team_id, and TeamInfo rows carry a team_id and a parent_team_id, all as
 * plain longs, so projects and teams are linked by id only.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.biz.GroupInfo;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TemplateProjectResponse extends BaseBizResponse {
    private GroupInfo group;
    /**
     * ProjectInfo is private, so code outside this class can hold the list returned by getProjects
     * but cannot name its element type or call its getters; the same holds for teams and TeamInfo.
     */
    private List<ProjectInfo> projects;
    private List<TeamInfo> teams;

    public GroupInfo getGroup() {
        return group;
    }

    public List<ProjectInfo> getProjects() {
        return projects;
    }

    public List<TeamInfo> getTeams() {
        return teams;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setProjects(List<ProjectInfo> projects) {
        this.projects = projects;
    }

    public void setTeams(List<TeamInfo> teams) {
        this.teams = teams;
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing TemplateProjectResponse. id,
     * state_id and team_id read 0 when unset.
     */
    private class ProjectInfo {
        private long id;
        private String name;
        private long state_id;
        private long team_id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getState_id() {
            return state_id;
        }

        public void setState_id(long state_id) {
            this.state_id = state_id;
        }

        public long getTeam_id() {
            return team_id;
        }

        public void setTeam_id(long team_id) {
            this.team_id = team_id;
        }
    }

    /**
     * Also private and non-static. parent_team_id is a plain long, so an unset parent reads as 0
     * rather than null.
     */
    private class TeamInfo {
        private String group_code;
        private long parent_team_id;
        private long team_id;
        private String team_name;

        public String getGroup_code() {
            return group_code;
        }

        public void setGroup_code(String group_code) {
            this.group_code = group_code;
        }

        public long getParent_team_id() {
            return parent_team_id;
        }

        public void setParent_team_id(long parent_team_id) {
            this.parent_team_id = parent_team_id;
        }

        public long getTeam_id() {
            return team_id;
        }

        public void setTeam_id(long team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }
    }
}
