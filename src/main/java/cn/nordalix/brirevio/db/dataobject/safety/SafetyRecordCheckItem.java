/*
 * Plain mutable bean for a check item entry, with no validation. It has a full constructor whose
 * parameters follow the field order, a no-argument constructor that leaves primitives at 0 or
 * false and String and Long fields at null, and one getter and setter per field.
 */
package cn.nordalix.brirevio.db.dataobject.safety;

public class SafetyRecordCheckItem {

    private String uuid;
    /**
     * record_uuid is a String, the same type as the uuid of SafetyCheckRecord, and nothing here
     * checks that it matches any record.
     */
    private String record_uuid;
    private long project_id;
    private long task_id;
    private String check_item_key;
    private String name;
    private String desc;
    private long check_at;
    private long checker_id;
    /**
     * check_status and upload_flag accept any int; no range is enforced.
     */
    private int check_status;
    private int upload_flag;
    /**
     * exec_task_id is the only boxed numeric field, so it alone among the numbers can be null;
     * unboxing it into a long while it is null throws NullPointerException.
     */
    private Long exec_task_id;
    private boolean sync_flag;

    /**
     * Six long and int values sit among the parameters, partly adjacent (project_id, task_id;
     * check_at, checker_id, check_status, upload_flag). A swapped pair still compiles, so calls
     * must be checked against this signature by hand.
     */
    public SafetyRecordCheckItem(String uuid, String record_uuid, long project_id, long task_id, String check_item_key, String name, String desc, long check_at, long checker_id, int check_status, int upload_flag, Long exec_task_id, boolean sync_flag) {
        this.uuid = uuid;
        this.record_uuid = record_uuid;
        this.project_id = project_id;
        this.task_id = task_id;
        this.check_item_key = check_item_key;
        this.name = name;
        this.desc = desc;
        this.check_at = check_at;
        this.checker_id = checker_id;
        this.check_status = check_status;
        this.upload_flag = upload_flag;
        this.exec_task_id = exec_task_id;
        this.sync_flag = sync_flag;
    }

    public SafetyRecordCheckItem() {
    }

    public long getCheck_at() {
        return check_at;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public int getCheck_status() {
        return check_status;
    }

    public long getChecker_id() {
        return checker_id;
    }

    public String getDesc() {
        return desc;
    }

    public Long getExec_task_id() {
        return exec_task_id;
    }

    public String getName() {
        return name;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getRecord_uuid() {
        return record_uuid;
    }

    public boolean getSync_flag() {
        return sync_flag;
    }

    public long getTask_id() {
        return task_id;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * isSync_flag and getSync_flag read the same field, so both accessor names return one value.
     */
    public boolean isSync_flag() {
        return sync_flag;
    }

    public void setCheck_at(long check_at) {
        this.check_at = check_at;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setChecker_id(long checker_id) {
        this.checker_id = checker_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExec_task_id(Long exec_task_id) {
        this.exec_task_id = exec_task_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRecord_uuid(String record_uuid) {
        this.record_uuid = record_uuid;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
