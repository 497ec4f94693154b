/*
 * Data holder for one measure value to save, naming the task by both id and uuid, the area class,
 * its root area class and the classify id, plus a client_at long. With no explicit constructor,
 * unset longs stay 0 and strings stay null.
 */
package cn.nordalix.lorrovex.domain.bo;

public class SaveMeasureInfo {
    private long area_class_id;
    private long classify_id;
    private long client_at;
    /**
     * Held apart from area_class_id, so an area and its root can be sent as different ids; nothing
     * here checks how the two relate.
     */
    private long root_area_class_id;
    private long task_id;
    private String task_uuid;
    /**
     * A String, matching the type of MeasureItemInfo.value.
     */
    private String value;

    public long getArea_class_id() {
        return area_class_id;
    }

    public long getClassify_id() {
        return classify_id;
    }

    public long getClient_at() {
        return client_at;
    }

    public long getRoot_area_class_id() {
        return root_area_class_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public String getValue() {
        return value;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setClassify_id(long classify_id) {
        this.classify_id = classify_id;
    }

    public void setClient_at(long client_at) {
        this.client_at = client_at;
    }

    public void setRoot_area_class_id(long root_area_class_id) {
        this.root_area_class_id = root_area_class_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
