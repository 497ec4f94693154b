/*
 * Plain record of one measurement entry: the project, task, user and area class it belongs to, the
 * classify_id of its classification, its value as text, client-side and server-side timestamps, a
 * task uuid and a need_update flag. It has only getters and setters, with no checks or relations
 * resolved.
 */
package cn.nordalix.brirevio.db.dataobject.prirerio;

public class OwnerMeasureItem {
    private long id;
    private long project_id;
    private long task_id;
    private long user_id;
    private long area_class_id;
    /**
     * Stored as a raw long; nothing here loads or validates the matching OwnerMeasureClassify.
     */
    private long classify_id;
    /**
     * Kept as a String; no parsing or checking against any value type happens in this class.
     */
    private String value;
    private long client_create_at;
    private long create_at;
    private long update_at;
    private long client_update_at;
    private long delete_at;
    /**
     * task_uuid and task_id are both kept, and nothing here ensures they name the same task.
     */
    private String task_uuid;
    private int need_update;

    public OwnerMeasureItem() {
    }

    /**
     * The timestamp argument order differs from OwnerIssue: client_create_at comes before
     * create_at, and client_update_at comes after update_at. Because all of them are long, a call
     * written in the wrong order still compiles.
     */
    public OwnerMeasureItem(long id, long project_id, long task_id, long user_id, long area_class_id, long classify_id, String value, long client_create_at, long create_at, long update_at, long client_update_at, long delete_at, String task_uuid, int need_update) {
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

    public long getArea_class_id() {
        return area_class_id;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public long getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(long classify_id) {
        this.classify_id = classify_id;
    }

    public long getClient_create_at() {
        return client_create_at;
    }

    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public long getClient_update_at() {
        return client_update_at;
    }

    public void setClient_update_at(long client_update_at) {
        this.client_update_at = client_update_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNeed_update() {
        return need_update;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
