/*
 * Mutable holder for record filter criteria: project, category key, check item key, area, checker
 * ids, check status and a start and end time. Getters and setters only store and return values;
 * resetCondition puts every field back to an empty string or zero.
 */
package cn.nordalix.building.domain.condition;

public class RecordFilterCondition {

    /*类别关键字*/
    private String category_key;
    /*检查项关键字*/
    private String check_item_key;
    /*区域id*/
    private long area_id;
    /*检查项的检查人ids*/
    private String checker_ids;
    /*检查结果*/
    private int check_status;
    /*开始时间*/
    private long start_time;
    /*结束时间*/
    private long end_time;
    private long projectId;


    public long getArea_id() {
        return area_id;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public int getCheck_status() {
        return check_status;
    }

    public String getChecker_ids() {
        return checker_ids;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getStart_time() {
        return start_time;
    }

    /**
     * Until this is first called, the three String fields are null rather than empty, so code that
     * reads them on a fresh instance must handle null.
     */
    public void resetCondition(){
        // After a reset, zero is the value of every numeric field, including check_status,
        // start_time and end_time.
        projectId = 0;
        // Strings are reset to empty rather than null, so after a reset callers can test them with
        // isEmpty without a null check.
        category_key = "";
        check_item_key = "";
        area_id = 0;
        checker_ids = "";
        check_status = 0;
        start_time = 0;
        end_time = 0;
    }

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setChecker_ids(String checker_ids) {
        this.checker_ids = checker_ids;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
