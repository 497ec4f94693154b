/*
 * Carries one safety inspection task of a project, its id and name, together with its list of
 * check records, as a plain holder whose four fields are set and read through accessors with no
 * checks.
 */
package cn.nordalix.building.domain.biz;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;

import java.util.List;

/**
 * 安全巡检任务列表实体
 */
public class AllTaskRecordBO {
    private long project_id;
    private long task_id;
    private String task_name;
    /**
     * The list is stored and returned by reference, not copied, so changes made through
     * getTask_records or to a list passed in show in this object.
     */
    private List<SafetyCheckRecord> task_records;

    public long getProject_id() {
        return project_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public List<SafetyCheckRecord> getTask_records() {
        return task_records;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTask_records(List<SafetyCheckRecord> task_records) {
        this.task_records = task_records;
    }
}
