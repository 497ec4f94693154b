/*
 * Mutable data holder for one log entry, with value equality defined over five of its fields:
 * project_id, task_id, area_id, category_key and check_item_key. equals and hashCode read exactly
 * those fields, so two entries that differ only in pkey, status, checker, times or upload_flag
 * count as the same entry in a HashSet or as a HashMap key. All other fields are plain storage set
 * through the constructor or setters.
 */
package cn.nordalix.brirevio.db.dataobject.house;

public class HouseCategoryNecessaryLog {
    private Long area_id;
    private String area_path_and_id;
    private Long check_at;
    private String category_key;
    private String category_path_and_key;
    private String check_item_key;
    private Long checker_id;
    private String checker_name;
    private Long delete_at;
    private String pkey;
    private Long project_id;
    /**
     * status is a boxed Integer and may be null, unlike upload_flag, a primitive int that defaults
     * to 0.
     */
    private Integer status;
    private Long task_id;
    private Long update_at;
    private int upload_flag;

    public HouseCategoryNecessaryLog(String pkey, Long project_id, Long task_id, Long area_id, String area_path_and_id, String category_key, String category_path_and_key, String check_item_key, Integer status, Long checker_id, String checker_name, Long check_at, int upload_flag, Long update_at, Long delete_at) {
        this.pkey = pkey;
        this.project_id = project_id;
        this.task_id = task_id;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.check_item_key = check_item_key;
        this.status = status;
        this.checker_id = checker_id;
        this.checker_name = checker_name;
        this.check_at = check_at;
        this.upload_flag = upload_flag;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance is never equal to a plain
        // HouseCategoryNecessaryLog, even with matching key fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HouseCategoryNecessaryLog houseCategoryNecessaryLog = (HouseCategoryNecessaryLog) o;
        // Each key field is compared null-safely: two nulls match, a null against a non-null does
        // not. Using equals rather than == matters for the Long ids, since only small boxed values
        // are shared instances.
        if (this.project_id != null ? !this.project_id.equals(houseCategoryNecessaryLog.project_id) : houseCategoryNecessaryLog.project_id != null) {
            return false;
        }
        if (this.task_id != null ? !this.task_id.equals(houseCategoryNecessaryLog.task_id) : houseCategoryNecessaryLog.task_id != null) {
            return false;
        }
        if (this.area_id != null ? !this.area_id.equals(houseCategoryNecessaryLog.area_id) : houseCategoryNecessaryLog.area_id != null) {
            return false;
        }
        if (this.category_key != null ? !this.category_key.equals(houseCategoryNecessaryLog.category_key) : houseCategoryNecessaryLog.category_key != null) {
            return false;
        }
        // The last field decides the result directly: a non-null check_item_key is compared with
        // String.equals, and a null one matches only when the other's key is null too.
        if (this.check_item_key != null) {
            return this.check_item_key.equals(houseCategoryNecessaryLog.check_item_key);
        }
        if (houseCategoryNecessaryLog.check_item_key != null) {
            return false;
        }
        return true;
    }

    public Long getArea_id() {
        return this.area_id;
    }

    public String getArea_path_and_id() {
        return this.area_path_and_id;
    }

    public String getCategory_key() {
        return this.category_key;
    }

    public String getCategory_path_and_key() {
        return this.category_path_and_key;
    }

    public Long getCheck_at() {
        return this.check_at;
    }

    public String getCheck_item_key() {
        return this.check_item_key;
    }

    public Long getChecker_id() {
        return this.checker_id;
    }

    public String getChecker_name() {
        return this.checker_name;
    }

    public Long getDelete_at() {
        return this.delete_at;
    }

    public String getPkey() {
        return this.pkey;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public int getUpload_flag() {
        return this.upload_flag;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals, multiplying by 31 after each and counting a
        // null as 0. Example: project_id 1 with the rest null gives 31, then 961, 29791, 923521,
        // plus 0 = 923521; larger values simply wrap in int arithmetic.
        int hashCode = (this.project_id != null ? this.project_id.hashCode() : 0) * 31;
        hashCode = (hashCode + (this.task_id != null ? this.task_id.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.area_id != null ? this.area_id.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.category_key != null ? this.category_key.hashCode() : 0)) * 31;
        return hashCode + (this.check_item_key != null ? this.check_item_key.hashCode() : 0);
    }

    /**
     * area_id and the other four key fields feed equals and hashCode; changing one after the
     * object is stored in a hash-based collection leaves it under its old hash, so lookups miss
     * it.
     */
    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCheck_at(Long check_at) {
        this.check_at = check_at;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setChecker_id(Long checker_id) {
        this.checker_id = checker_id;
    }

    public void setChecker_name(String checker_name) {
        this.checker_name = checker_name;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    /**
     * Leaves every reference field null and upload_flag 0; such empty instances all equal each
     * other and hash to 0.
     */
    public HouseCategoryNecessaryLog() {
    }

}
