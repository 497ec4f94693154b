package cn.nordalix.schedule.workbench.service;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleAdjustTaskLog;

import java.util.List;

import ya.BaseService;

/**
 * removeLog returns an int, which is presumably the number of rows removed.
 */
public interface ScheduleTaskAdjustLogService extends BaseService {
    List<ScheduleAdjustTaskLog> getAdjustLogs();

    void insertLog(ScheduleAdjustTaskLog adjustTaskLog);

    void deleteAll();

    int removeLog(ScheduleAdjustTaskLog adjustTaskLog);
}
