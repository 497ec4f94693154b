/*
 * Pairs one field name with a string value under an entity_name and entity_key, inside a group_id
 * and project_id, with its own id and three long timestamps. It is a plain holder: the constructor
 * and setters copy values as given with no checks, and no method relates one field to another.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class EntityAppend {
    private long id;
    private long group_id;
    private long project_id;
    private String entity_name;
    private String entity_key;
    private String field;
    /**
     * The value is always a String whatever the field holds, so any conversion is up to the code
     * that reads it.
     */
    private String value;
    /**
     * create_at, update_at and delete_at are primitive longs, so an unset one reads 0 rather than
     * null. The class fixes no unit for them.
     */
    private long create_at;
    private long update_at;
    private long delete_at;

    /**
     * The arguments are positional and many share a type. Swapping group_id and project_id, or
     * field and value, still compiles and silently stores the wrong data.
     */
    public EntityAppend(long id, long group_id, long project_id, String entity_name, String entity_key, String field, String value, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.group_id = group_id;
        this.project_id = project_id;
        this.entity_name = entity_name;
        this.entity_key = entity_key;
        this.field = field;
        this.value = value;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public String getEntity_key() {
        return entity_key;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public String getField() {
        return field;
    }

    public long getGroup_id() {
        return group_id;
    }

    public long getId() {
        return id;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public String getValue() {
        return value;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setEntity_key(String entity_key) {
        this.entity_key = entity_key;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves every number at 0 and every string null.
     */
    public EntityAppend() {
    }
}
