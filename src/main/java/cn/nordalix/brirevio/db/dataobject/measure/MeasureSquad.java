/*
 * Describes a squad within a project and task: a name, a planned rate and an actual rate, with
 * update and delete timestamps. Gson reads the JSON key list_id into task_id. Apart from the
 * all-fields constructor, the empty constructor and accessors, it has no behaviour.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MeasureSquad {
  private Long id;
  private Long project_id;
  /**
   * JSON key list_id maps to this field; the accessors still use the task_id name.
   */
  @SerializedName("list_id")
  private Long task_id;
  private String name;
  /**
   * Both rates are boxed Integers, so a missing value stays null instead of 0; no link between
   * plan_rate and rate is checked.
   */
  private Integer plan_rate;
  private Integer rate;
  private Long update_at;
  private Long delete_at;

  /**
   * Assigns each argument straight to its field in declaration order.
   */
  public MeasureSquad(Long id, Long project_id, Long task_id, String name, Integer plan_rate, Integer rate, Long update_at, Long delete_at) {
    this.id = id;
    this.project_id = project_id;
    this.task_id = task_id;
    this.name = name;
    this.plan_rate = plan_rate;
    this.rate = rate;
    this.update_at = update_at;
    this.delete_at = delete_at;
  }

  public MeasureSquad() {
  }


  public Long getDelete_at() {
    return this.delete_at;
  }

  public Long getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public Integer getPlan_rate() {
    return this.plan_rate;
  }

  public Long getProject_id() {
    return this.project_id;
  }

  public Integer getRate() {
    return this.rate;
  }

  public Long getTask_id() {
    return this.task_id;
  }

  public Long getUpdate_at() {
    return this.update_at;
  }

  public void setDelete_at(Long delete_at) {
    this.delete_at = delete_at;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPlan_rate(Integer plan_rate) {
    this.plan_rate = plan_rate;
  }

  public void setProject_id(Long project_id) {
    this.project_id = project_id;
  }

  public void setRate(Integer rate) {
    this.rate = rate;
  }

  public void setTask_id(Long task_id) {
    this.task_id = task_id;
  }

  public void setUpdate_at(Long update_at) {
    this.update_at = update_at;
  }
}
