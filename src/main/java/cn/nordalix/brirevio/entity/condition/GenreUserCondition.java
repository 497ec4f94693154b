/*
 * Holds optional criteria for selecting users: a genre number, a project id, a team id, and lists
 * of role ids and user ids. Fields are nullable references set through unchecked setters.
 */
package cn.nordalix.brirevio.entity.condition;

import java.util.List;

import app.base2.DefaultValues;

public final class GenreUserCondition {
    private Integer genre;

    private Long projectId;

    private List<Long> roleIdList;

    private Long teamId;

    private List<Long> userIdList;

    public final Integer getGenre() {
        return this.genre;
    }

    public final Long getProjectId() {
        return this.projectId;
    }

    public final List<Long> getRoleIdList() {
        return this.roleIdList;
    }

    public final Long getTeamId() {
        return this.teamId;
    }

    public final List<Long> getUserIdList() {
        return this.userIdList;
    }

    public final void setGenre(Integer genre) {
        this.genre = genre;
    }

    public final void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public final void setRoleIdList(List<Long> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public final void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public final void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    /**
     * Starts genre at DefaultValues.invalidInt rather than null, so a fresh condition reads that
     * value; setGenre(null) can still clear it.
     */
    public GenreUserCondition() {
        this.genre = DefaultValues.invalidInt;
    }
}
