/*
 * Plain parameter holder for an entity append query. It carries a list of entity keys, an entity
 * name and field, group and project ids, a system value, last_id, limit, a timestamp and a
 * no_deleted flag. There is one getter and one setter per field and no logic or checks. Primitive
 * fields stay at zero or false, and references stay null, until set.
 */
package cn.nordalix.brirevio.entity.upload;

import java.util.List;

public class EntityAppendParam {
    /**
     * Holds whatever list reference was last passed to the setter, or null if it was never set.
     */
    private List<String> entity_keys;
    private String entity_name;
    private String field;
    private long group_id;
    private long project_id;
    private int system;
    private int last_id;
    private boolean no_deleted;
    private long timestamp;
    private long limit;


    public List<String> getEntity_keys() {
        return entity_keys;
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

    public int getLast_id() {
        return last_id;
    }

    public long getLimit() {
        return limit;
    }

    public long getProject_id() {
        return project_id;
    }

    public int getSystem() {
        return system;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isNo_deleted() {
        return no_deleted;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list are visible through
     * getEntity_keys.
     */
    public void setEntity_keys(List<String> entity_keys) {
        this.entity_keys = entity_keys;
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

    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setNo_deleted(boolean no_deleted) {
        this.no_deleted = no_deleted;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
