/*
 * Carries one setting entry: a key plus five nullable typed slots for String, Integer, Long,
 * Boolean and Float values. Nothing in the class ties a key to one slot type or stops several
 * slots being set at once, so the caller decides which getter to read.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class CustomSetting {
    private String key;
    private String str_value;
    /**
     * The boxed types let an unset slot be null. Unboxing such a slot into a primitive, for
     * example int x = getInt_value(), throws NullPointerException.
     */
    private Integer int_value;
    private Long long_value;
    private Boolean bool_value;
    private Float float_value;

    public CustomSetting(String key, String str_value, Integer int_value, Long long_value, Boolean bool_value, Float float_value) {
        this.key = key;
        this.str_value = str_value;
        this.int_value = int_value;
        this.long_value = long_value;
        this.bool_value = bool_value;
        this.float_value = float_value;
    }

    public Boolean getBool_value() {
        return bool_value;
    }

    public Float getFloat_value() {
        return float_value;
    }

    public Integer getInt_value() {
        return int_value;
    }

    public String getKey() {
        return key;
    }

    public Long getLong_value() {
        return long_value;
    }

    public String getStr_value() {
        return str_value;
    }

    public void setBool_value(Boolean bool_value) {
        this.bool_value = bool_value;
    }

    public void setFloat_value(Float float_value) {
        this.float_value = float_value;
    }

    public void setInt_value(Integer int_value) {
        this.int_value = int_value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLong_value(Long long_value) {
        this.long_value = long_value;
    }

    public void setStr_value(String str_value) {
        this.str_value = str_value;
    }

    /**
     * Leaves the key and all five slots null.
     */
    public CustomSetting() {
    }
}
