package cn.nordalix.schedule.workbench.service;

import java.util.List;

import ya.BaseService;

/**
 * Tasks are read per group, but updated with the company and project scope.
 */
public interface ScheduleTaskService extends BaseService {
    void saveTasks(List taskDOList);

    List getTasks(long taskGroupId);

    void updateTasks(List scheduleTaskList, long companyId, long projectId);
}
