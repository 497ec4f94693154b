/*
 * Serializable holder of an area id, a project id and a task id. Each starts at 0, the long
 * default, unlike the -1 start used by OpenPlanNodeDetailData.
 */
package cn.nordalix.bizbase.entity.js.biz;

import java.io.Serializable;

public final class SelectFloorPage implements Serializable {
    private long area_id;
    private long project_id;
    private long task_id;

    public final long getArea_id() {
        return this.area_id;
    }

    public final long getProject_id() {
        return this.project_id;
    }

    public final long getTask_id() {
        return this.task_id;
    }

    public final void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public final void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public final void setTask_id(long task_id) {
        this.task_id = task_id;
    }
}
