/*
 * Stores one task-group row as mutable state, with an all-fields constructor, a no-argument
 * constructor and plain accessors that do no validation.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

/**
 * A group of patrol inspection tasks, keyed by id.
 */
public class PollingTaskGroup {

    /**
     * The primitive id defaults to 0, while every other field is a boxed type that stays null
     * until set.
     */
    private long id;
    private String name;
    private Long project_id;
    /**
     * Nullable Integer, so getStatus returns null for a group built with the no-argument
     * constructor and unboxing it needs a null check.
     */
    private Integer status;
    private Long create_at;
    private Long update_at;
    private Long delete_at;

    /**
     * Copies each argument into the same-named field; nothing checks that create_at, update_at and
     * delete_at are in any order.
     */
    public PollingTaskGroup(long id, String name, Long project_id, Integer status, Long create_at, Long update_at, Long delete_at) {
        this.id = id;
        this.name = name;
        this.project_id = project_id;
        this.status = status;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public PollingTaskGroup() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

}
