/*
 * Links a user to a project and task with a role type, plus update and delete timestamps. Gson
 * reads the JSON key list_id into task_id, and every field is a boxed type, so any of them may be
 * null after construction or deserialization.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MeasureRepairer {
  private Long id;
  private Long project_id;
  /**
   * Gson uses the JSON name list_id for this field; renaming the Java field keeps the JSON
   * mapping, while changing this string breaks it.
   */
  @SerializedName("list_id")
  private Long task_id;
  private Integer role_type;
  private Long user_id;
  private Long update_at;
  private Long delete_at;

  /**
   * Parameters follow declaration order; task_id sits third, between project_id and role_type.
   */
  public MeasureRepairer(Long id, Long project_id, Long task_id, Integer role_type, Long user_id, Long update_at, Long delete_at) {
    this.id = id;
    this.project_id = project_id;
    this.task_id = task_id;
    this.role_type = role_type;
    this.user_id = user_id;
    this.update_at = update_at;
    this.delete_at = delete_at;
  }

  /**
   * Leaves every field null, which Gson can then fill from JSON.
   */
  public MeasureRepairer() {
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

  public Integer getRole_type() {
    return this.role_type;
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
