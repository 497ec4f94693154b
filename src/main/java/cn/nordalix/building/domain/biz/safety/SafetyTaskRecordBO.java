/*
 * Describes one row of the safety task record list, pairing its item type with the executed task's
 * id, the check start and end times, a sort time and one SafetyCheckRecord. The check times and
 * the sort time are separate fields; nothing here works sortTime out from the check times.
 */
package cn.nordalix.building.domain.biz.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row in the safety task record list. getItemType reports mItemType through MultiItemEntity.
 */
public class SafetyTaskRecordBO implements MultiItemEntity {

    /**
     * mItemType stays 0 until setmItemType is called, so a row never set reports item type 0.
     */
    private int mItemType;
    private long check_end_time;
    private long check_start_time;
    private long exec_task_id;
    private long sortTime;
    /**
     * checkRecord stays null until it is set, and callers must handle a row that has no record
     * attached.
     */
    private SafetyCheckRecord checkRecord;


    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * The setter keeps the field's m prefix in its name, so JavaBean-style tools see a property
     * named mItemType.
     */
    public void setmItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public long getCheck_end_time() {
        return check_end_time;
    }

    public void setCheck_end_time(long check_end_time) {
        this.check_end_time = check_end_time;
    }

    public long getCheck_start_time() {
        return check_start_time;
    }

    public void setCheck_start_time(long check_start_time) {
        this.check_start_time = check_start_time;
    }

    public long getExec_task_id() {
        return exec_task_id;
    }

    public void setExec_task_id(long exec_task_id) {
        this.exec_task_id = exec_task_id;
    }

    public SafetyCheckRecord getCheckRecord() {
        return checkRecord;
    }

    public void setCheckRecord(SafetyCheckRecord checkRecord) {
        this.checkRecord = checkRecord;
    }

    public long getSortTime() {
        return sortTime;
    }

    /**
     * sortTime is stored exactly as given; any ordering of rows by it happens outside this class.
     */
    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }
}
