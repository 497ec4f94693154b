/*
 * Provider service that saves ScheduleTask lists, reads the tasks of one task group, and updates a
 * list of tasks under a company and project id.
 */
package cn.nordalix.schedule.workbench.service;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ScheduleTaskService extends IProvider {
    void saveTasks(List<ScheduleTask> taskDOList);

    List<ScheduleTask> getTasks(long taskGroupId);

    void updateTasks(List<ScheduleTask> scheduleTaskList, long companyId, long projectId);
}
