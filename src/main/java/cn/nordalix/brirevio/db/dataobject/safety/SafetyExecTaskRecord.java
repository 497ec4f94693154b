/*
 * Plain mutable bean holding task, project and inspection object ids, two next-check times and a
 * list of exec task ids. It has a full constructor, a no-argument constructor and one getter and
 * setter per field.
 */
package cn.nordalix.brirevio.db.dataobject.safety;

import java.util.List;

public class SafetyExecTaskRecord {
    /**
     * uuid is a nullable Long here, unlike the String uuid of SafetyCheckRecord.
     * next_check_start_time is likewise nullable, while next_check_time is a primitive that reads
     * 0 when unset.
     */
    private Long uuid;
    private long task_id;
    private long project_id;
    private long inspection_object_id;
    private long next_check_time;
    private Long next_check_start_time;
    private List<Long> exec_task_ids;

    /**
     * Takes next_check_start_time before next_check_time, the reverse of the field order. A
     * positional call with the two swapped still compiles through boxing and unboxing, so callers
     * must follow this signature. The exec_task_ids list is kept by reference.
     */
    public SafetyExecTaskRecord(Long uuid, long task_id, long project_id, long inspection_object_id, Long next_check_start_time, long next_check_time, List<Long> exec_task_ids) {
        this.uuid = uuid;
        this.task_id = task_id;
        this.project_id = project_id;
        this.inspection_object_id = inspection_object_id;
        this.next_check_start_time = next_check_start_time;
        this.next_check_time = next_check_time;
        this.exec_task_ids = exec_task_ids;
    }

    public SafetyExecTaskRecord() {
    }

    public List<Long> getExec_task_ids() {
        return exec_task_ids;
    }

    public long getInspection_object_id() {
        return inspection_object_id;
    }

    public Long getNext_check_start_time() {
        return next_check_start_time;
    }

    public long getNext_check_time() {
        return next_check_time;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public Long getUuid() {
        return uuid;
    }

    public void setExec_task_ids(List<Long> exec_task_ids) {
        this.exec_task_ids = exec_task_ids;
    }

    public void setInspection_object_id(long inspection_object_id) {
        this.inspection_object_id = inspection_object_id;
    }

    public void setNext_check_start_time(Long next_check_start_time) {
        this.next_check_start_time = next_check_start_time;
    }

    public void setNext_check_time(long next_check_time) {
        this.next_check_time = next_check_time;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }
}
