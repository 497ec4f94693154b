/*
 * A mutable holder whose snake_case fields have accessors that mirror them, for example
 * getOk_total for ok_total and getDesign_value_required for design_value_required. It has no logic
 * of its own; every value is set from outside and read back unchanged.
 */
package cn.nordalix.polling.entity.bo.upload;

/**
 * One measured point of an uploaded zone result, copied from a PollingZonePointResult.
 */
public final class UploadPointDataBO {
    private String key;
    private int data_type;
    private String data;
    private boolean design_value_required;
    /**
     * A boxed Double, so it stays null until set, unlike the int fields.
     */
    private Double design_value;
    /**
     * ok_total and total default to 0 when not set.
     */
    private int ok_total;
    private int total;
    /**
     * seq is held as text, not as a number.
     */
    private String seq;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final int getData_type() {
        return this.data_type;
    }

    public final void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public final String getData() {
        return this.data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final boolean getDesign_value_required() {
        return this.design_value_required;
    }

    public final void setDesign_value_required(boolean design_value_required) {
        this.design_value_required = design_value_required;
    }

    public final Double getDesign_value() {
        return this.design_value;
    }

    public final void setDesign_value(Double design_value) {
        this.design_value = design_value;
    }

    public final int getOk_total() {
        return this.ok_total;
    }

    public final void setOk_total(int ok_total) {
        this.ok_total = ok_total;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final String getSeq() {
        return this.seq;
    }

    public final void setSeq(String seq) {
        this.seq = seq;
    }
}
