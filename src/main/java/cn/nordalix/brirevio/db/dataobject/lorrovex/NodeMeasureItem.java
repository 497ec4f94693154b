/*
 * Mutable record that holds one string value together with the numeric ids of a project, task,
 * user, area class and classify entry, a task_uuid, a need_update flag and five long timestamps.
 * It contains no logic: the full constructor copies each argument into its field, the no-arg
 * constructor leaves everything at Java defaults, and every getter and setter reads or writes one
 * field without checks.
 */
package cn.nordalix.brirevio.db.dataobject.lorrovex;

public class NodeMeasureItem {
    private long id;
    private long project_id;
    private long task_id;
    private long user_id;
    private long area_class_id;
    private long classify_id;
    /**
     * Apart from task_uuid, this is the only free-form field; it may be null and is never parsed
     * or validated here.
     */
    private String value;
    private long client_create_at;
    private long create_at;
    private long update_at;
    private long client_update_at;
    private long delete_at;
    private String task_uuid;
    /**
     * Stored as an int rather than a boolean, and nothing in this class limits it to 0 or 1.
     */
    private int need_update;
    /**
     * Arguments are positional and twelve of them are long, so passing two ids in swapped order
     * still compiles and silently stores them in the wrong fields; keep call sites in the declared
     * order id, project_id, task_id, user_id, area_class_id, classify_id, value, then the
     * timestamps, task_uuid and need_update.
     */
    public NodeMeasureItem(long id, long project_id, long task_id, long user_id, long area_class_id, long classify_id, String value, long client_create_at, long create_at, long update_at, long client_update_at, long delete_at, String task_uuid, int need_update) {
        this.id = id;
        this.project_id = project_id;
        this.task_id = task_id;
        this.user_id = user_id;
        this.area_class_id = area_class_id;
        this.classify_id = classify_id;
        this.value = value;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.client_update_at = client_update_at;
        this.delete_at = delete_at;
        this.task_uuid = task_uuid;
        this.need_update = need_update;
    }

    /**
     * Leaves every long field and need_update at 0 and value and task_uuid at null, so callers
     * using this form must set whatever they later read.
     */
    public NodeMeasureItem() {
    }

    public long getArea_class_id() {
        return area_class_id;
    }

    public long getClassify_id() {
        return classify_id;
    }

    public long getClient_create_at() {
        return client_create_at;
    }

    public long getClient_update_at() {
        return client_update_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public long getId() {
        return id;
    }

    public int getNeed_update() {
        return need_update;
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

    public long getUpdate_at() {
        return update_at;
    }

    public long getUser_id() {
        return user_id;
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

    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setClient_update_at(long client_update_at) {
        this.client_update_at = client_update_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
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

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
