/*
 * Holds one module change record for a team, project and app as plain mutable fields. It can be
 * built in one call with every value, or built empty and filled through setters. No field is
 * checked or derived from another.
 */
package cn.nordalix.brirevio.db.dataobject.combine;

/**
 * A local change of the home modules of a team and project: addOrDelete 1 added, 0 removed.
 */
public class CombineModuleModifyLog {

    private Long id;
    private Long teamId;
    private Long projectId;
    private Long appId;
    /**
     * A primitive int, so an instance from the no-argument constructor reads 0 here until
     * setAddOrDelete is called. A caller that means an addition must set it explicitly.
     */
    private int addOrDelete;
    private Long create_at;

    public CombineModuleModifyLog(Long id, Long teamId, Long projectId, Long appId, int addOrDelete, Long create_at) {
        this.id = id;
        this.teamId = teamId;
        this.projectId = projectId;
        this.appId = appId;
        this.addOrDelete = addOrDelete;
        this.create_at = create_at;
    }

    public CombineModuleModifyLog() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public int getAddOrDelete() {
        return addOrDelete;
    }

    public void setAddOrDelete(int addOrDelete) {
        this.addOrDelete = addOrDelete;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

}
