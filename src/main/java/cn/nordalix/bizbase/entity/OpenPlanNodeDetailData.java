/*
 * Holds a project id, team id and plan id as mutable longs, each starting at -1 rather than 0, so
 * an unset id reads back as -1.
 */
package cn.nordalix.bizbase.entity;

public final class OpenPlanNodeDetailData {

    private long project_id = -1;
    private long teamId = -1L;
    private long planId = -1;

    public final long getPlanId() {
        return planId;
    }

    public final long getProject_id() {
        return this.project_id;
    }

    public final long getTeamId() {
        return this.teamId;
    }

    public final void setPlanId(long planId) {
        this.planId = planId;
    }

    public final void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public final void setTeamId(long teamId) {
        this.teamId = teamId;
    }
}
