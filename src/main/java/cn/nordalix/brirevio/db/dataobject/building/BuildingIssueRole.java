/*
 * Records a user_id, role_type, task_id and issue_uuid together as one Serializable mutable bean.
 * A seven-argument constructor copies values in field order, and the plain getters and setters do
 * no checks.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import java.io.Serializable;

public class BuildingIssueRole implements Serializable {
    /**
     * Fixed at 1L, so serialized forms stay readable across class changes until this value is
     * changed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All fields are boxed and may be null, and role_type has no range checked here.
     */
    private Long id;
    private Long user_id;
    private Integer role_type;
    private Long task_id;
    private String issue_uuid;
    private Long update_at;
    private Long delete_at;

    /**
     * Copies seven arguments in field order. id, user_id and task_id are all Longs, so a swap
     * among them compiles unnoticed.
     */
    public BuildingIssueRole(Long id, Long user_id, Integer role_type, Long task_id, String issue_uuid, Long update_at, Long delete_at) {
        this.id = id;
        this.user_id = user_id;
        this.role_type = role_type;
        this.task_id = task_id;
        this.issue_uuid = issue_uuid;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public BuildingIssueRole() {
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public Long getId() {
        return id;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public Integer getRole_type() {
        return role_type;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }
}
