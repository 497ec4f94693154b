package cn.nordalix.schedule.workbench.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Tasks are read per group, but updated with the company and project scope.
 */
public interface ScheduleTaskService extends IProvider {
    void saveTasks(List taskDOList);

    List getTasks(long taskGroupId);

    void updateTasks(List scheduleTaskList, long companyId, long projectId);
}
