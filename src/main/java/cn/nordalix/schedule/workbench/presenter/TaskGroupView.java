/*
 * Displays a task group from a size and a batch of tasks, plus task status lists and change
 * events; nothing here ties size to the list's length.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent;

import java.util.List;

public interface TaskGroupView {
    void showTaskGroup(int size, List<ScheduleTask> batchSizeTasks);

    void onTaskChanged(TaskChangeEvent event);

    void hideLoading();

    void refresh();

    void showTaskStatus(List<ScheduleTask> taskTypeStatusList);
}
