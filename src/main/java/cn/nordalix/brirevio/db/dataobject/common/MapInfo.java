/*
 * Holds one key and its text value; both constructors and both setters store what they are given
 * with no checks, so either part may be null.
 */
package cn.nordalix.brirevio.db.dataobject.common;

/**
 * A key and a text value.
 */
public class MapInfo {

    private String key;
    private String value;

    public MapInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public MapInfo() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
