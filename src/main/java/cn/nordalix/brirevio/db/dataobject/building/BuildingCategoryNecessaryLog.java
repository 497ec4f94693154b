/*
 * Holds one check record for a check item within a category, area, task and project, with its
 * status, checker, check time and upload flag. Equality and hashing depend only on the five
 * identifying keys (project, task, area, category, check item). As a result, records for the same
 * item compare equal whatever their id, status or checker. Everything else is plain field access
 * with no validation.
 */
package cn.nordalix.brirevio.db.dataobject.building;

public class BuildingCategoryNecessaryLog {

    private Long id;

    //项目 id
    private Long project_id;

    //任务 id
    private Long task_id;

    //区域 id
    private Long area_id;

    //区域路径
    private String area_path_and_id;

    //分类 key
    private String category_key;

    //分类路径
    private String category_path_and_key;

    //检查项 key
    private String check_item_key;

    //状态
    private Integer status;

    //检查人 id
    private Long checker_id;

    //检查人姓名
    private String checker_name;

    //检查时间
    private Long check_at;

    //上传标志
    private int upload_flag;

    /**
     * Sets every field including id, with nothing checked, so null keys are accepted and simply
     * compare equal to other nulls.
     */
    public BuildingCategoryNecessaryLog(
            Long id,
            Long project_id,
            Long task_id,
            Long area_id,
            String area_path_and_id,
            String category_key,
            String category_path_and_key,
            String check_item_key,
            Integer status,
            Long checker_id,
            String checker_name,
            Long check_at,
            int upload_flag) {
        this.id = id;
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
    }

    /**
     * Compares each of the five key fields null-safely, so two nulls count as equal. The id, both
     * paths, status, checker fields, check_at and upload_flag are ignored. Adding a second record
     * with the same keys to a HashSet therefore leaves the first one in place and returns false.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        BuildingCategoryNecessaryLog logs = (BuildingCategoryNecessaryLog) o;

        if (project_id != null ? !project_id.equals(logs.project_id) : logs.project_id != null)
            return false;
        if (task_id != null ? !task_id.equals(logs.task_id) : logs.task_id != null)
            return false;
        if (area_id != null ? !area_id.equals(logs.area_id) : logs.area_id != null)
            return false;
        if (category_key != null ? !category_key.equals(logs.category_key) : logs.category_key != null)
            return false;
        return check_item_key != null ? check_item_key.equals(logs.check_item_key) : logs.check_item_key == null;

    }

    /**
     * Combines the same five fields as equals, so equal records hash alike, and a null field
     * contributes 0. Example: with only project_id set to 1L, result is 1, then 31, 961, 29791 and
     * finally 923521. Changing any of these fields while the record sits in a hash-based
     * collection makes it unfindable there.
     */
    @Override
    public int hashCode() {
        int result = project_id != null ? project_id.hashCode() : 0;
        result = 31 * result + (task_id != null ? task_id.hashCode() : 0);
        result = 31 * result + (area_id != null ? area_id.hashCode() : 0);
        result = 31 * result + (category_key != null ? category_key.hashCode() : 0);
        result = 31 * result + (check_item_key != null ? check_item_key.hashCode() : 0);
        return result;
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

    public Long getId() {
        return this.id;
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

    public int getUpload_flag() {
        return this.upload_flag;
    }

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

    public void setId(Long id) {
        this.id = id;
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

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    /**
     * Leaves upload_flag at 0 and every other field null.
     */
    public BuildingCategoryNecessaryLog() {
    }

}
