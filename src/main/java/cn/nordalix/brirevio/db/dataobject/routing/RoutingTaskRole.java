/*
 * Holds one role record linking a user id to a task id with a role type code, all as nullable
 * boxed fields set through the constructor or setters.
 */
package cn.nordalix.brirevio.db.dataobject.routing;

public class RoutingTaskRole {
    private Long id;
    private Long user_id;
    /**
     * No range is checked for role_type; any Integer, or null, is stored.
     */
    private Integer role_type;
    private Long task_id;

    public RoutingTaskRole(Long id, Long user_id, Integer role_type, Long task_id) {
        this.id = id;
        this.user_id = user_id;
        this.role_type = role_type;
        this.task_id = task_id;
    }

    public Long getId() {
        return id;
    }

    public Integer getRole_type() {
        return role_type;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public RoutingTaskRole() {
    }
}
