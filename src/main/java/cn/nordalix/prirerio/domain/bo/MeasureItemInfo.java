/*
 * Flat holder for one measure item: its own id; the area class, classify, project and task it
 * belongs to; a display name and nickname; and a reading kept as a String, with its unit name and
 * an int value_type beside it. Only a no-argument constructor exists, so every id starts at 0 and
 * every String at null until a setter runs.
 */
package cn.nordalix.prirerio.domain.bo;

public class MeasureItemInfo {
    private long id;
    private long area_class_id;
    private long classify_id;
    private long project_id;
    private long task_id;
    /**
     * Stored apart from the numeric task_id; nothing in this class derives one from the other.
     */
    private String task_uuid;
    private String name;
    private String nickname;
    /**
     * The reading stays as text; value_type is the only field that hints how to read it, and this
     * class does no parsing.
     */
    private String value;
    private String unit_name;
    private int value_type;

    public MeasureItemInfo() {
    }

    public long getArea_class_id() {
        return area_class_id;
    }

    public long getClassify_id() {
        return classify_id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getValue() {
        return value;
    }

    public int getValue_type() {
        return value_type;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setClassify_id(long classify_id) {
        this.classify_id = classify_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue_type(int value_type) {
        this.value_type = value_type;
    }
}
