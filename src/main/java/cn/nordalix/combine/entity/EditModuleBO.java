/*
 * Immutable holder of a team, project and app identifier plus a checked flag, all set at
 * construction and read through getters.
 */
package cn.nordalix.combine.entity;

public final class EditModuleBO {

    private final long teamId;
    private final long projectId;
    private final long appId;
    /**
     * Set only in the constructor, so a different check state needs a new instance.
     */
    private final boolean isCheck;

    public EditModuleBO(long teamId, long projectId, long appId, boolean isCheck) {
        this.teamId = teamId;
        this.projectId = projectId;
        this.appId = appId;
        this.isCheck = isCheck;
    }

    public final long getAppId() {
        return appId;
    }

    public final long getProjectId() {
        return projectId;
    }

    public final long getTeamId() {
        return teamId;
    }

    public final boolean isCheck() {
        return isCheck;
    }

}
