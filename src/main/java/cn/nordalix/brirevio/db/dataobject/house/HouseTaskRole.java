/*
 * Carries one role assignment row as a serializable mutable bean: user, task and squad ids, a role
 * type, integer permission flags, an admin status and update and delete timestamps. It is built
 * either through the thirteen-argument constructor or field by field through setters after the
 * empty constructor, and each getter returns the stored value as is. Every field is a boxed type,
 * so any of them may be null.
 */
package cn.nordalix.brirevio.db.dataobject.house;

import java.io.Serializable;

public class HouseTaskRole implements Serializable {

    /**
     * Java serialization compares this value when reading a stream; keeping it fixed lets data
     * written before a field change still be read, with fields absent from the stream left null.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long user_id;
    private Integer role_type;
    private Long task_id;
    private Long squad_id;
    private Integer can_approve;
    private Integer can_direct_approve;
    private Integer can_reassign;
    /**
     * Its name has the opposite sense to can_reassign and the other can_ flags; nothing here
     * converts one into another.
     */
    private Integer cannot_assign;
    private Integer adminer_status;
    private Long update_at;
    private Long delete_at;
    private Integer change_issue_type;

    /**
     * Arguments are assigned by position in field order; several neighbours share a type, such as
     * the four Integer permission flags, so swapped arguments still compile.
     */
    public HouseTaskRole(Long id, Long user_id, Integer role_type, Long task_id, Long squad_id,
                         Integer can_approve, Integer can_direct_approve, Integer can_reassign,
                         Integer cannot_assign, Integer adminer_status, Long update_at, Long delete_at, Integer change_issue_type) {
        this.id = id;
        this.user_id = user_id;
        this.role_type = role_type;
        this.task_id = task_id;
        this.squad_id = squad_id;
        this.can_approve = can_approve;
        this.can_direct_approve = can_direct_approve;
        this.can_reassign = can_reassign;
        this.cannot_assign = cannot_assign;
        this.adminer_status = adminer_status;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.change_issue_type = change_issue_type;
    }

    /**
     * Leaves all thirteen fields null until setters fill them.
     */
    public HouseTaskRole() {

    }

    public Integer getAdminer_status() {
        return adminer_status;
    }

    public Integer getCan_approve() {
        return can_approve;
    }

    public Integer getCan_direct_approve() {
        return can_direct_approve;
    }

    public Integer getCan_reassign() {
        return can_reassign;
    }

    /**
     * Returns null when the flag was never set, so callers must tell null apart from any numeric
     * value.
     */
    public Integer getCannot_assign() {
        return cannot_assign;
    }

    public Integer getChange_issue_type() {
        return change_issue_type;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public Long getId() {
        return id;
    }

    public Integer getRole_type() {
        return role_type;
    }

    public Long getSquad_id() {
        return squad_id;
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

    public void setAdminer_status(Integer adminer_status) {
        this.adminer_status = adminer_status;
    }

    public void setCan_approve(Integer can_approve) {
        this.can_approve = can_approve;
    }

    public void setCan_direct_approve(Integer can_direct_approve) {
        this.can_direct_approve = can_direct_approve;
    }

    public void setCan_reassign(Integer can_reassign) {
        this.can_reassign = can_reassign;
    }

    public void setCannot_assign(Integer cannot_assign) {
        this.cannot_assign = cannot_assign;
    }

    public void setChange_issue_type(Integer change_issue_type) {
        this.change_issue_type = change_issue_type;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public void setSquad_id(Long squad_id) {
        this.squad_id = squad_id;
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
