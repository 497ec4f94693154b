/*
 * Filter inputs for measure items: project, task uuid, area class, and a classify selection given
 * either as one classify_id or as classify_id_list. Both forms are stored side by side, and
 * nothing here makes one override the other.
 */
package cn.nordalix.prirerio.domain.condition;

import java.util.List;

public class MeasureItemFilterCondition {
    private long area_class_id;

    private long classify_id;
    /**
     * Stored by reference as given, and null until set.
     */
    private List<Long> classify_id_list;

    private long project_id;
    private String task_uuid;

    public long getArea_class_id() {
        return area_class_id;
    }

    public long getClassify_id() {
        return classify_id;
    }

    public List<Long> getClassify_id_list() {
        return classify_id_list;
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

    public void setClassify_id(long classify_id) {
        this.classify_id = classify_id;
    }

    public void setClassify_id_list(List<Long> classify_id_list) {
        this.classify_id_list = classify_id_list;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }
}
