/*
 * Provider service for ScheduleAdjustTaskLog entries: read all, insert one, delete all, or remove
 * one, with removeLog returning an int result.
 */
package cn.nordalix.schedule.workbench.service;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleAdjustTaskLog;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ScheduleTaskAdjustLogService extends IProvider {
    List<ScheduleAdjustTaskLog> getAdjustLogs();

    void insertLog(ScheduleAdjustTaskLog adjustTaskLog);

    void deleteAll();

    int removeLog(ScheduleAdjustTaskLog adjustTaskLog);
}
