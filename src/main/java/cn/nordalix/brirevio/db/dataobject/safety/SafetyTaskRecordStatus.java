/*
 * Holds the check state of one inspected object within a task: project and task ids, the object's
 * id and name, check times, status codes and an overtime flag. With no explicit constructor only
 * the default no-argument one exists, so fields left unset stay 0, false or null. The accessors
 * read and write each field directly, with no checks.
 */
package cn.nordalix.brirevio.db.dataobject.safety;

/**
 * 检查记录状态
 */
public class SafetyTaskRecordStatus {
    /**
     * These ids repeat the parent task's keys; no code here ties them to a SafetyTask instance.
     */
    private long project_id;
    private long task_id;
    private long inspection_object_id;
    private String inspection_object_name;
    private long check_at;
    private long check_start_time;
    private long check_end_time;
    /**
     * Status codes are plain ints with no range check, and an unset value is indistinguishable
     * from an explicit 0.
     */
    private int check_status;
    private boolean has_overtime;
    private int obj_status;

    public long getCheck_at() {
        return check_at;
    }

    public long getCheck_end_time() {
        return check_end_time;
    }

    public long getCheck_start_time() {
        return check_start_time;
    }

    public int getCheck_status() {
        return check_status;
    }

    public long getInspection_object_id() {
        return inspection_object_id;
    }

    public String getInspection_object_name() {
        return inspection_object_name;
    }

    public int getObj_status() {
        return obj_status;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public boolean isHas_overtime() {
        return has_overtime;
    }

    public void setCheck_at(long check_at) {
        this.check_at = check_at;
    }

    public void setCheck_end_time(long check_end_time) {
        this.check_end_time = check_end_time;
    }

    public void setCheck_start_time(long check_start_time) {
        this.check_start_time = check_start_time;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setHas_overtime(boolean has_overtime) {
        this.has_overtime = has_overtime;
    }

    public void setInspection_object_id(long inspection_object_id) {
        this.inspection_object_id = inspection_object_id;
    }

    public void setInspection_object_name(String inspection_object_name) {
        this.inspection_object_name = inspection_object_name;
    }

    public void setObj_status(int obj_status) {
        this.obj_status = obj_status;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }
}
