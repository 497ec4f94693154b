/*
 * Records, for a project, a set of region ids held in one string, with update and delete
 * timestamps. It offers an all-fields constructor, an empty constructor and plain accessors.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

@SuppressWarnings("unused")
public class MeasureRegionRelation {
  private Long id;
  private Long project_id;
  /**
   * One string rather than a list; splitting it is left to callers.
   */
  private String region_ids;
  private Long update_at;
  /**
   * Nullable, so a row without a delete time reads back as null rather than 0.
   */
  private Long delete_at;

  /**
   * Assigns every field as given, nulls included, without checks.
   */
  public MeasureRegionRelation(Long id, Long project_id, String region_ids, Long update_at, Long delete_at) {
    this.id = id;
    this.project_id = project_id;
    this.region_ids = region_ids;
    this.update_at = update_at;
    this.delete_at = delete_at;
  }

  public MeasureRegionRelation() {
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

  public String getRegion_ids() {
    return this.region_ids;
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

  public void setProject_id(Long project_id) {
    this.project_id = project_id;
  }

  public void setRegion_ids(String region_ids) {
    this.region_ids = region_ids;
  }

  public void setUpdate_at(Long update_at) {
    this.update_at = update_at;
  }
}
