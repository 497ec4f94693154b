/*
 * Query parameters narrowing issues to a project, a task uuid and an area class. It implements
 * Serializable so a whole instance can be passed through Java serialization; its long and String
 * fields need no extra code for that.
 */
package cn.nordalix.lorrovex.domain.condition;

import java.io.Serializable;

public class IssueFilterCondition implements Serializable {
    private long area_class_id;
    private long project_id;
    private String task_uuid;

    public long getArea_class_id() {
        return area_class_id;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }
}
