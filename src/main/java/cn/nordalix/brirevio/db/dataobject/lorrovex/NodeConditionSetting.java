/*
 * Holds one condition level of a project: its numeric value, display name and status. The full
 * constructor sets all five fields together, and the setters change them one by one with no
 * checks. An object built empty has status 0, which is not the enabled value.
 */
package cn.nordalix.brirevio.db.dataobject.lorrovex;

/**
 * An issue condition (severity) level of a project; status 1 is enabled.
 */
public class NodeConditionSetting {

    private long id;
    private long project_id;
    /**
     * The level's own number, kept apart from the row id above.
     */
    private int value;
    private String name;
    private int status;

    public NodeConditionSetting(long id, long project_id, int value, String name, int status) {
        this.id = id;
        this.project_id = project_id;
        this.value = value;
        this.name = name;
        this.status = status;
    }

    public NodeConditionSetting() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
