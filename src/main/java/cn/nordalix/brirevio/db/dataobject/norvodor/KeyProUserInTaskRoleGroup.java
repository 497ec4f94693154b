/*
 * Links one user to one role group of a key-procedure big task, holding the project, big task,
 * group and user ids together with the role type and update and delete marks. The eight-argument
 * constructor sets every field, and the empty one leaves all of them null, since each is boxed.
 * Setters store values without checks.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

/**
 * A user in a role group of a key-procedure big task.
 */
public class KeyProUserInTaskRoleGroup {

    private Long id;
    private Long project_id;
    private Long big_task_id;
    private Long group_id;
    private Long user_id;
    /**
     * role_type is stored here as well as on the group, and nothing in this class keeps the two in
     * step.
     */
    private Integer role_type;
    /**
     * Boxed Long marks, so either may be null and must be checked before unboxing.
     */
    private Long update_at;
    private Long delete_at;

    public KeyProUserInTaskRoleGroup(Long id, Long project_id, Long big_task_id, Long group_id, Long user_id, Integer role_type, Long update_at, Long delete_at) {
        this.id = id;
        this.project_id = project_id;
        this.big_task_id = big_task_id;
        this.group_id = group_id;
        this.user_id = user_id;
        this.role_type = role_type;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public KeyProUserInTaskRoleGroup() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getBig_task_id() {
        return big_task_id;
    }

    public void setBig_task_id(Long big_task_id) {
        this.big_task_id = big_task_id;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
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
