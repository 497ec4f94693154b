/*
 * Provider service that saves ScheduleTaskLog lists in bulk and reads back the logs of one task
 * id.
 */
package cn.nordalix.schedule.workbench.service;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ScheduleTaskLogService extends IProvider {
    void saveLogs(List<ScheduleTaskLog> taskLogs);

    List<ScheduleTaskLog> getLogsByTaskId(long taskId);
}
