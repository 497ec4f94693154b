/*
 * Holds one check result as a plain mutable bean. A full constructor fills every field in
 * declaration order, and the no-argument constructor leaves them at Java defaults. Each field has
 * its own getter and setter, with no validation or derived state. Fields typed Long may hold null
 * while the primitive ones cannot, so code reading this object must treat those two groups
 * differently.
 */
package cn.nordalix.brirevio.db.dataobject.safety;

public class SafetyCheckRecord {
    private String uuid;
    private String attachment_md5s;
    private String desc;
    private long check_at;
    /**
     * check_start_time, check_end_time, exec_task_id and time_out_value are boxed Long, so they
     * are null when not supplied. Unboxing one of them into a long while it is null throws
     * NullPointerException, for example long t = getCheck_end_time().
     */
    private Long check_start_time;
    private Long check_end_time;
    private long checker_id;
    /**
     * No range is enforced on check_status or upload_flag; any int passed to the constructor or
     * setters is stored as is.
     */
    private int check_status;
    private long project_id;
    private long task_id;
    private long classification_id;
    private long inspection_object_id;
    private String inspection_object_name;
    private Long exec_task_id;
    private Long time_out_value;
    private int upload_flag;
    private boolean sync_flag;

    /**
     * Parameters follow the field order exactly. Many long and Long parameters sit next to each
     * other, so the compiler cannot catch two swapped arguments such as project_id and task_id,
     * and positional calls must be checked against this signature. Passing null for a Long
     * parameter is accepted and stored as null.
     */
    public SafetyCheckRecord(String uuid, String attachment_md5s, String desc, long check_at, Long check_start_time, Long check_end_time, long checker_id, int check_status, long project_id, long task_id, long classification_id, long inspection_object_id, String inspection_object_name, Long exec_task_id, Long time_out_value, int upload_flag, boolean sync_flag) {
        this.uuid = uuid;
        this.attachment_md5s = attachment_md5s;
        this.desc = desc;
        this.check_at = check_at;
        this.check_start_time = check_start_time;
        this.check_end_time = check_end_time;
        this.checker_id = checker_id;
        this.check_status = check_status;
        this.project_id = project_id;
        this.task_id = task_id;
        this.classification_id = classification_id;
        this.inspection_object_id = inspection_object_id;
        this.inspection_object_name = inspection_object_name;
        this.exec_task_id = exec_task_id;
        this.time_out_value = time_out_value;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    /**
     * Leaves primitives at 0 or false and the String and Long fields at null until setters run.
     */
    public SafetyCheckRecord() {
    }

    public String getAttachment_md5s() {
        return attachment_md5s;
    }

    public long getCheck_at() {
        return check_at;
    }

    public Long getCheck_end_time() {
        return check_end_time;
    }

    public Long getCheck_start_time() {
        return check_start_time;
    }

    public int getCheck_status() {
        return check_status;
    }

    public long getChecker_id() {
        return checker_id;
    }

    public long getClassification_id() {
        return classification_id;
    }

    public String getDesc() {
        return desc;
    }

    public Long getExec_task_id() {
        return exec_task_id;
    }

    public long getInspection_object_id() {
        return inspection_object_id;
    }

    public String getInspection_object_name() {
        return inspection_object_name;
    }

    public long getProject_id() {
        return project_id;
    }

    /**
     * getSync_flag and isSync_flag both read sync_flag, so either accessor naming convention sees
     * the same value; any change to the field must keep both in step.
     */
    public boolean getSync_flag() {
        return sync_flag;
    }

    public long getTask_id() {
        return task_id;
    }

    public Long getTime_out_value() {
        return time_out_value;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSync_flag() {
        return sync_flag;
    }

    public void setAttachment_md5s(String attachment_md5s) {
        this.attachment_md5s = attachment_md5s;
    }

    public void setCheck_at(long check_at) {
        this.check_at = check_at;
    }

    public void setCheck_end_time(Long check_end_time) {
        this.check_end_time = check_end_time;
    }

    public void setCheck_start_time(Long check_start_time) {
        this.check_start_time = check_start_time;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setChecker_id(long checker_id) {
        this.checker_id = checker_id;
    }

    public void setClassification_id(long classification_id) {
        this.classification_id = classification_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExec_task_id(Long exec_task_id) {
        this.exec_task_id = exec_task_id;
    }

    public void setInspection_object_id(long inspection_object_id) {
        this.inspection_object_id = inspection_object_id;
    }

    public void setInspection_object_name(String inspection_object_name) {
        this.inspection_object_name = inspection_object_name;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setTime_out_value(Long time_out_value) {
        this.time_out_value = time_out_value;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
