/*
 * Groups the check records of one executed safety task with the task's id, its check start and end
 * times and a replenish flag, all kept as plain fields with accessors.
 */
package cn.nordalix.building.domain.biz.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;

import java.util.List;

public class SafetyExecTaskRecordBO {
    private long id;
    /**
     * The flag is a primitive boolean, so it reads false unless it has been set.
     */
    private boolean is_need_to_replenish;
    private long check_start_time;
    private long check_end_time;
    /**
     * The setter keeps the caller's list itself; a null list stays null, and later changes to that
     * list show through this object.
     */
    private List<SafetyCheckRecord> records;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isIs_need_to_replenish() {
        return is_need_to_replenish;
    }

    public void setIs_need_to_replenish(boolean is_need_to_replenish) {
        this.is_need_to_replenish = is_need_to_replenish;
    }

    public long getCheck_start_time() {
        return check_start_time;
    }

    public void setCheck_start_time(long check_start_time) {
        this.check_start_time = check_start_time;
    }

    public long getCheck_end_time() {
        return check_end_time;
    }

    public void setCheck_end_time(long check_end_time) {
        this.check_end_time = check_end_time;
    }

    public List<SafetyCheckRecord> getRecords() {
        return records;
    }

    public void setRecords(List<SafetyCheckRecord> records) {
        this.records = records;
    }
}
