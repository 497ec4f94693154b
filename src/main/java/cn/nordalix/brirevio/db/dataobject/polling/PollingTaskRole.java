/*
 * Links one user to one task with a role type, held as four boxed fields set through a constructor
 * or plain setters.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

/**
 * The role a user has in a patrol inspection task.
 */
public class PollingTaskRole {

    /**
     * Unlike PollingTask, the id here is a boxed Long, so a role can exist with a null id; every
     * field is null after the no-argument constructor.
     */
    private Long id;
    private Long user_id;
    private Integer role_type;
    private Long task_id;

    public PollingTaskRole(Long id, Long user_id, Integer role_type, Long task_id) {
        this.id = id;
        this.user_id = user_id;
        this.role_type = role_type;
        this.task_id = task_id;
    }

    public PollingTaskRole() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Integer getRole_type() {
        return role_type;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

}
