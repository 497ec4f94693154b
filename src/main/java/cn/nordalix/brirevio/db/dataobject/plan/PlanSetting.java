/*
 * Links a plan, by plan_id and project_id, to a list of manager ids. The constructor and setters
 * store the list reference as given, with no check for null, duplicate or empty input.
 */
package cn.nordalix.brirevio.db.dataobject.plan;

import java.util.List;

public class PlanSetting {
    private long id;
    private long project_id;
    private long plan_id;
    private List<Long> manager_ids;

    public PlanSetting(long id, long project_id, long plan_id, List<Long> manager_ids) {
        this.id = id;
        this.project_id = project_id;
        this.plan_id = plan_id;
        this.manager_ids = manager_ids;
    }

    public long getId() {
        return id;
    }

    public List<Long> getManager_ids() {
        return manager_ids;
    }

    public long getPlan_id() {
        return plan_id;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Replaces the whole list, and a caller's later changes to the passed list show here.
     */
    public void setManager_ids(List<Long> manager_ids) {
        this.manager_ids = manager_ids;
    }

    public void setPlan_id(long plan_id) {
        this.plan_id = plan_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public PlanSetting() {
    }
}
