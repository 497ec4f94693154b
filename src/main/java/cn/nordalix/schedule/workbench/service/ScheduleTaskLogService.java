package cn.nordalix.schedule.workbench.service;

import java.util.List;

import ya.BaseService;

/**
 * Logs are saved in bulk and read back per task id.
 */
public interface ScheduleTaskLogService extends BaseService {
    void saveLogs(List taskLogs);

    List getLogsByTaskId(long taskId);
}
