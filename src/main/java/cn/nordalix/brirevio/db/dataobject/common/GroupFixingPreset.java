/*
 * Holds a preset keyed by a String id, with root category, category and check item keys, a day
 * count and a delete_at long. Unlike FixingPreset, it carries no project, area or user fields. The
 * constructor and setters store values unchanged.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class GroupFixingPreset {
    private String id;
    private String root_category_key;
    private String category_key;
    private String check_item_key;
    private int days;
    /**
     * Primitive long, so it reads 0 when unset. No method here reads or sets it based on other
     * fields.
     */
    private long delete_at;

    /**
     * Three String keys follow the id in the same order as the fields. Swapping any two of them
     * still compiles.
     */
    public GroupFixingPreset(String id, String root_category_key, String category_key, String check_item_key, int days, long delete_at) {
        this.id = id;
        this.root_category_key = root_category_key;
        this.category_key = category_key;
        this.check_item_key = check_item_key;
        this.days = days;
        this.delete_at = delete_at;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public int getDays() {
        return days;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public String getId() {
        return id;
    }

    public String getRoot_category_key() {
        return root_category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoot_category_key(String root_category_key) {
        this.root_category_key = root_category_key;
    }

    /**
     * Leaves the id and keys null, and days and delete_at at 0.
     */
    public GroupFixingPreset() {
    }
}
