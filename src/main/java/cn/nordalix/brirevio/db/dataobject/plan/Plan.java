/*
 * Holds one plan as a mutable bean. The full constructor fills every field in declaration order.
 * The empty constructor leaves ids and times at 0 and strings null. Plain getters and setters read
 * and overwrite each field with no checks.
 */
package cn.nordalix.brirevio.db.dataobject.plan;

public class Plan {
    private long id;
    private long project_id;
    private String name;
    private String md5;
    private long operator_id;
    private long create_at;
    private long update_at;

    /**
     * Arguments follow field order. Five of them are long, so swapping two ids or the two times
     * still compiles without error.
     */
    public Plan(long id, long project_id, String name, String md5, long operator_id, long create_at, long update_at) {
        this.id = id;
        this.project_id = project_id;
        this.name = name;
        this.md5 = md5;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public long getOperator_id() {
        return operator_id;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator_id(long operator_id) {
        this.operator_id = operator_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * Lets callers build an empty Plan and then fill it through the setters.
     */
    public Plan() {
    }
}
