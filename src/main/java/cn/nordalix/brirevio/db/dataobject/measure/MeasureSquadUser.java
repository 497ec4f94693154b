/*
 * Ties a user to a squad within a project and task, with update and delete timestamps. All fields
 * are boxed Longs, so each can be null, and Gson fills task_id from the JSON key list_id.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MeasureSquadUser {
  private Long id;
  private Long project_id;
  /**
   * Serialized as list_id, matching the other task-scoped classes in this package.
   */
  @SerializedName("list_id")
  private Long task_id;
  /**
   * Stored as a plain id; no squad object is loaded or resolved here.
   */
  private Long squad_id;
  private Long user_id;
  private Long update_at;
  private Long delete_at;

  /**
   * Sets all seven fields in declaration order, with no checks.
   */
  public MeasureSquadUser(Long id, Long project_id, Long task_id, Long squad_id, Long user_id, Long update_at, Long delete_at) {
    this.id = id;
    this.project_id = project_id;
    this.task_id = task_id;
    this.squad_id = squad_id;
    this.user_id = user_id;
    this.update_at = update_at;
    this.delete_at = delete_at;
  }

  public MeasureSquadUser() {
  }


  public Long getDelete_at() {
    return this.delete_at;
  }

  public Long getId() {
    return this.id;
  }

  public Long getProject_id() {
    return this.project_id;
  }

  public Long getSquad_id() {
    return this.squad_id;
  }

  public Long getTask_id() {
    return this.task_id;
  }

  public Long getUpdate_at() {
    return this.update_at;
  }

  public Long getUser_id() {
    return this.user_id;
  }

  public void setDelete_at(Long delete_at) {
    this.delete_at = delete_at;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setProject_id(Long project_id) {
    this.project_id = project_id;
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
