/*
 * Holds a named status entry: a nullable Long id, a name, a group_id and an int revisable code,
 * all stored as given.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class GroupStatus {
    /**
     * The id is boxed and may be null, unlike group_id, which is primitive and reads 0 when unset.
     */
    private Long id;
    private String name;
    private long group_id;
    /**
     * revisable is an int rather than a boolean, and nothing limits it to 0 or 1. Callers that
     * test it must agree on one encoding.
     */
    private int revisable;

    public GroupStatus(Long id, String name, long group_id, int revisable) {
        this.id = id;
        this.name = name;
        this.group_id = group_id;
        this.revisable = revisable;
    }

    public long getGroup_id() {
        return group_id;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRevisable() {
        return revisable;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRevisable(int revisable) {
        this.revisable = revisable;
    }

    public GroupStatus() {
    }
}
