/*
 * Describes a rule for a measure point: its key and name, an allowed range kept as text, a data
 * type, a point type, whether a design value is required, and initial, minimum and maximum counts.
 * It is a plain holder with getters and setters and no validation.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

@SuppressWarnings("unused")
public class MeasurePointRule {
  /**
   * Kept as an unparsed string; nothing in this class interprets the range.
   */
  private String allow_range;
  /**
   * Primitive ints default to 0, and nothing here enforces count_min <= count_init <= count_max.
   */
  private int count_init;
  private int count_max;
  private int count_min;
  /**
   * Boxed Integer, unlike the primitive data_type in MeasurePointResultData, so an absent type
   * reads as null.
   */
  private Integer data_type;
  private boolean design_value_reqd;
  private String key;
  private String name;
  private Integer point_type;

  public String getAllow_range() {
    return this.allow_range;
  }

  public int getCount_init() {
    return this.count_init;
  }

  public int getCount_max() {
    return this.count_max;
  }

  public int getCount_min() {
    return this.count_min;
  }

  public Integer getData_type() {
    return this.data_type;
  }

  public boolean getDesign_value_reqd() {
    return this.design_value_reqd;
  }

  public String getKey() {
    return this.key;
  }

  public String getName() {
    return this.name;
  }

  public Integer getPoint_type() {
    return this.point_type;
  }

  public void setAllow_range(String allow_range) {
    this.allow_range = allow_range;
  }

  public void setCount_init(int count_init) {
    this.count_init = count_init;
  }

  public void setCount_max(int count_max) {
    this.count_max = count_max;
  }

  public void setCount_min(int count_min) {
    this.count_min = count_min;
  }

  public void setData_type(Integer data_type) {
    this.data_type = data_type;
  }

  public void setDesign_value_reqd(boolean design_value_reqd) {
    this.design_value_reqd = design_value_reqd;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPoint_type(Integer point_type) {
    this.point_type = point_type;
  }
}
