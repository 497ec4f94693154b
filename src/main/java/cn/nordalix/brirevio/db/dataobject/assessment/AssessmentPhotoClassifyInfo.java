/*
 * Records how one photo, keyed by its md5 string, was classified: category code, key and path,
 * check item key, task id, creation time and a sync flag, all read and written through plain
 * accessors.
 */
package cn.nordalix.brirevio.db.dataobject.assessment;

public class AssessmentPhotoClassifyInfo {
    private String md5;
    /**
     * Boxed Integer, so it can be null, unlike the int codes in the issue classes.
     */
    private Integer category_cls;
    private String category_key;
    private String category_path;
    private String check_item_key;
    private Long task_id;
    private Long create_at;
    /**
     * Boxed Boolean with three states: true, false or null; the empty constructor leaves it null.
     */
    private Boolean sync_flag;

    public AssessmentPhotoClassifyInfo() {
    }

    /**
     * Assigns all eight arguments in declaration order; the four String parameters can be swapped
     * without a compile error.
     */
    public AssessmentPhotoClassifyInfo(String md5, Integer category_cls, String category_key, String category_path, String check_item_key, Long task_id, Long create_at, Boolean sync_flag) {
        this.md5 = md5;
        this.category_cls = category_cls;
        this.category_key = category_key;
        this.category_path = category_path;
        this.check_item_key = check_item_key;
        this.task_id = task_id;
        this.create_at = create_at;
        this.sync_flag = sync_flag;
    }

    public Integer getCategory_cls() {
        return category_cls;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCategory_path() {
        return category_path;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * May return null; unboxing it into a boolean throws NullPointerException.
     */
    public Boolean getSync_flag() {
        return sync_flag;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setCategory_cls(Integer category_cls) {
        this.category_cls = category_cls;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCategory_path(String category_path) {
        this.category_path = category_path;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSync_flag(Boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }
}
