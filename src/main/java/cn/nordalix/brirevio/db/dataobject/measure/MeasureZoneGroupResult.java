/*
 * Groups the point results for one zone group: a list of MeasurePointResultData, a recorder id, a
 * score, a texture string and an update time.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import java.util.List;

@SuppressWarnings("unused")
public class MeasureZoneGroupResult {
  /**
   * The list is stored and returned as given, not copied, so changes made through getData show up
   * in this object; it may be null.
   */
  private List<MeasurePointResultData> data;
  private Long recorder_id;
  private double score;
  private String texture;
  /**
   * Primitive long, unlike the nullable Long update_at elsewhere in this package, so an unset
   * value reads as 0.
   */
  private long update_at;

  public List<MeasurePointResultData> getData() {
    return this.data;
  }

  public Long getRecorder_id() {
    return this.recorder_id;
  }

  public double getScore() {
    return this.score;
  }

  public String getTexture() {
    return this.texture;
  }

  public long getUpdate_at() {
    return this.update_at;
  }

  public void setData(List<MeasurePointResultData> data) {
    this.data = data;
  }

  public void setRecorder_id(Long recorder_id) {
    this.recorder_id = recorder_id;
  }

  public void setScore(double score) {
    this.score = score;
  }

  public void setTexture(String texture) {
    this.texture = texture;
  }

  public void setUpdate_at(long update_at) {
    this.update_at = update_at;
  }
}
