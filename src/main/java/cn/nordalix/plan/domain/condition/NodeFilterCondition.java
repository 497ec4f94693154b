/*
 * Holds the criteria for filtering plan nodes: project and plan ids, level, manager, status, and
 * lists of plan start and end times. Callers fill it through the setters. resetCondition returns
 * every number to zero and empties both time lists in place, so the same object can be reused for
 * a new filter.
 */
package cn.nordalix.plan.domain.condition;

import java.util.ArrayList;
import java.util.List;

public class NodeFilterCondition {
    private long project_id;
    private long plan_id;
    private int level;
    /**
     * Both time lists start empty rather than null, so callers can read or add to them without a
     * null check unless a setter stores null.
     */
    private List<Long> plan_start_time = new ArrayList<>();
    private List<Long> plan_end_time = new ArrayList<>();
    private long manager_id;
    private int status;

    public int getLevel() {
        return level;
    }

    public long getManager_id() {
        return manager_id;
    }

    public List<Long> getPlan_end_time() {
        return plan_end_time;
    }

    public long getPlan_id() {
        return plan_id;
    }

    public List<Long> getPlan_start_time() {
        return plan_start_time;
    }

    public long getProject_id() {
        return project_id;
    }

    public int getStatus() {
        return status;
    }

    public void resetCondition() {
        this.project_id = 0;
        this.plan_id = 0;
        this.level = 0;
        // clear empties whichever list is currently held. A list handed in through a setter is
        // stored as is, so the caller's own list is emptied too.
        this.plan_start_time.clear();
        this.plan_end_time.clear();
        this.manager_id = 0;
        this.status = 0;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setManager_id(long manager_id) {
        this.manager_id = manager_id;
    }

    /**
     * The given list itself is kept, not a copy. Later changes the caller makes to it show through
     * the getter.
     */
    public void setPlan_end_time(List<Long> plan_end_time) {
        this.plan_end_time = plan_end_time;
    }

    public void setPlan_id(long plan_id) {
        this.plan_id = plan_id;
    }

    public void setPlan_start_time(List<Long> plan_start_time) {
        this.plan_start_time = plan_start_time;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
