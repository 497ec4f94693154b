/*
 * Holds one user's role in a task as a mutable, Serializable bean: the full constructor or the
 * setters fill it, and the getters return the values unchanged. The permission flags can_approve,
 * can_direct_approve and can_reassign are Integers, not booleans. So null is a possible value
 * besides whatever numbers callers store, and nothing here restricts the range.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import java.io.Serializable;

public class BuildingTaskRole implements Serializable {
	/**
	 * Java serialization compares this value with the one in a stream and throws
	 * InvalidClassException on a mismatch, so changing it makes earlier serialized roles
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long user_id;
	private Integer role_type;
	private Long task_id;
	private Long squad_id;
	private Integer can_approve;// 是否可审核
	private Integer can_direct_approve;// 是否可直接审核
	private Integer can_reassign;// 是否可重新指派
	private Long update_at;
	private Long delete_at;
	private Integer change_issue_type;

	/**
	 * Sets every field from its argument. id and user_id are adjacent Longs, as are task_id and
	 * squad_id, so passing either pair in the wrong order still compiles.
	 */
	public BuildingTaskRole(Long id, Long user_id, Integer role_type, Long task_id, Long squad_id, Integer can_approve, Integer can_direct_approve, Integer can_reassign, Long update_at, Long delete_at, Integer change_issue_type) {
		this.id = id;
		this.user_id = user_id;
		this.role_type = role_type;
		this.task_id = task_id;
		this.squad_id = squad_id;
		this.can_approve = can_approve;
		this.can_direct_approve = can_direct_approve;
		this.can_reassign = can_reassign;
		this.update_at = update_at;
		this.delete_at = delete_at;
		this.change_issue_type = change_issue_type;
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

	public void setCan_approve(Integer can_approve) {
		this.can_approve = can_approve;
	}

	public void setCan_direct_approve(Integer can_direct_approve) {
		this.can_direct_approve = can_direct_approve;
	}

	public void setCan_reassign(Integer can_reassign) {
		this.can_reassign = can_reassign;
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

	/**
	 * Leaves every field null, since all instance fields are boxed types.
	 */
	public BuildingTaskRole() {
	}
}
