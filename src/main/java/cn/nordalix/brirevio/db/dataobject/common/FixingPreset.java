/*
 * Groups one preset record: a uuid, a nullable project_id and area_id, three keys for root
 * category, category and check item, two id strings for users and followers, and a day count.
 * Values pass straight through the constructor and setters without checks. project_id and area_id
 * are boxed Longs and may be null, while days is a primitive int.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class FixingPreset {
    private String uuid;
    private Long project_id;
    private Long area_id;
    private String root_category_key;
    private String category_key;
    private String check_item_key;
    /**
     * user_ids and follower_ids are each one String. The class neither splits nor validates them,
     * so whoever writes them sets the format and every reader must follow it.
     */
    private String user_ids;
    private String follower_ids;
    private int days;

    /**
     * Six of the nine parameters are Strings, and the three keys sit side by side. Passing them in
     * the wrong order compiles and stores the keys under the wrong names.
     */
    public FixingPreset(String uuid, Long project_id, Long area_id, String root_category_key, String category_key, String check_item_key, String user_ids, String follower_ids, int days) {
        this.uuid = uuid;
        this.project_id = project_id;
        this.area_id = area_id;
        this.root_category_key = root_category_key;
        this.category_key = category_key;
        this.check_item_key = check_item_key;
        this.user_ids = user_ids;
        this.follower_ids = follower_ids;
        this.days = days;
    }

    /**
     * May return null. Unboxing the result into a long without a check throws
     * NullPointerException.
     */
    public Long getArea_id() {
        return area_id;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    /**
     * Reads 0 after the no-arg constructor. No range check is made, so a negative count is stored
     * as given.
     */
    public int getDays() {
        return days;
    }

    public String getFollower_ids() {
        return follower_ids;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getRoot_category_key() {
        return root_category_key;
    }

    public String getUser_ids() {
        return user_ids;
    }

    public String getUuid() {
        return uuid;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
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

    public void setFollower_ids(String follower_ids) {
        this.follower_ids = follower_ids;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRoot_category_key(String root_category_key) {
        this.root_category_key = root_category_key;
    }

    public void setUser_ids(String user_ids) {
        this.user_ids = user_ids;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public FixingPreset() {
    }
}
