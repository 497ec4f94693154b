/*
 * Holds four nullable values (addOrDelete, appId, projectId and teamId) with plain getters and
 * setters, and no field is validated or derived.
 */
package cn.nordalix.combine.entity.condition;

public final class ModuleModifyLogCondition {
    /**
     * A boxed Integer, so it can stay null when never set, and the class accepts any int value
     * here without restricting it.
     */
    private Integer addOrDelete;
    private Long appId;
    private Long projectId;
    private Long teamId;

    public final Integer getAddOrDelete() {
        return this.addOrDelete;
    }

    public final Long getAppId() {
        return this.appId;
    }

    public final Long getProjectId() {
        return this.projectId;
    }

    public final Long getTeamId() {
        return this.teamId;
    }

    public final void setAddOrDelete(Integer addOrDelete) {
        this.addOrDelete = addOrDelete;
    }

    public final void setAppId(Long appId) {
        this.appId = appId;
    }

    public final void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public final void setTeamId(Long teamId) {
        this.teamId = teamId;
    }
}
