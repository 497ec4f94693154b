package cn.nordalix.brirevio.db.dataobject.common;

/**
 * One option of a field: key and its text.
 */
public class ValueSet {

    private int key;
    private String value;

    public ValueSet() {
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
