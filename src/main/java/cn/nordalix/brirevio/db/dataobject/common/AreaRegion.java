/*
 * Mutable data object for one region node. It holds its own id, a father_key, an is_last int,
 * display text, a numeric value, and create, update and delete values. Every field is primitive
 * except text, so an instance built with the no-argument constructor reads 0 everywhere and null
 * for text. No method links father_key to any other node's id or value, and nothing is checked.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class AreaRegion {

    private long id;
    private long father_key;
    /**
     * Stored as an int rather than a boolean, so any integer can be set here.
     */
    private int is_last;
    private String text;
    private long value;
    private long create_at;
    private long update_at;
    private long delete_at;

    /**
     * Takes eight positional arguments, six of them long, so swapped ids or values still compile.
     * Callers must keep to field order.
     */
    public AreaRegion(long id, long father_key, int is_last, String text, long value, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.father_key = father_key;
        this.is_last = is_last;
        this.text = text;
        this.value = value;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public long getFather_key() {
        return father_key;
    }

    public long getId() {
        return id;
    }

    public int getIs_last() {
        return is_last;
    }

    public String getText() {
        return text;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public long getValue() {
        return value;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setFather_key(long father_key) {
        this.father_key = father_key;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setValue(long value) {
        this.value = value;
    }

    /**
     * Leaves text null and every numeric field at 0.
     */
    public AreaRegion() {
    }
}
