/*
 * Carries one result entry for a measure point: a key, a sequence, the recorded data as text, a
 * data type code, an optional design value with a flag saying whether one is required, and ok and
 * total counts. It has only getters and setters, with no checks between fields.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

@SuppressWarnings("unused")
public class MeasurePointResultData {
  /**
   * Raw text; this class does not parse it according to data_type.
   */
  private String data;
  private int data_type;
  /**
   * Boxed Double, so null can mean no design value, separate from the design_value_reqd flag.
   */
  private Double design_value;
  private boolean design_value_reqd;
  private String key;
  /**
   * Neither count is checked against the other here, so ok_total larger than total is accepted.
   */
  private int ok_total;
  private String seq;
  private int total;

  public String getData() {
    return this.data;
  }

  public int getData_type() {
    return this.data_type;
  }

  public Double getDesign_value() {
    return this.design_value;
  }

  public boolean getDesign_value_reqd() {
    return this.design_value_reqd;
  }

  public String getKey() {
    return this.key;
  }

  public int getOk_total() {
    return this.ok_total;
  }

  public String getSeq() {
    return this.seq;
  }

  public int getTotal() {
    return this.total;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setData_type(int data_type) {
    this.data_type = data_type;
  }

  public void setDesign_value(Double design_value) {
    this.design_value = design_value;
  }

  public void setDesign_value_reqd(boolean design_value_reqd) {
    this.design_value_reqd = design_value_reqd;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setOk_total(int ok_total) {
    this.ok_total = ok_total;
  }

  public void setSeq(String seq) {
    this.seq = seq;
  }

  public void setTotal(int total) {
    this.total = total;
  }
}
