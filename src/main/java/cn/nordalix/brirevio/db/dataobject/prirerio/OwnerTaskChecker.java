/*
 * Records one user's assignment to a task in a project as seven primitive long fields with plain
 * accessors.
 */
package cn.nordalix.brirevio.db.dataobject.prirerio;

/**
 * Ties a checker to an owner inspection task.
 */
public class OwnerTaskChecker {
    /**
     * Primitives only, so no field can be null; the no-argument constructor leaves every id and
     * timestamp at 0.
     */
    private long id;
    private long project_id;
    /**
     * task_id and user_id are plain numbers with no linked object or DAO, so nothing here checks
     * that the task or user exists.
     */
    private long task_id;
    private long user_id;
    private long create_at;
    private long update_at;
    private long delete_at;
    /**
     * Arguments follow declaration order and are all long, so swapping two of them, such as
     * task_id and user_id, still compiles.
     */
    public OwnerTaskChecker(long id, long project_id, long task_id, long user_id, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.project_id = project_id;
        this.task_id = task_id;
        this.user_id = user_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public OwnerTaskChecker() {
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

    public long getProject_id() {
        return project_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public long getUser_id() {
        return user_id;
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

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
