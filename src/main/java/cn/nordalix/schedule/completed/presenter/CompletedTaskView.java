/*
 * View contract for a screen that shows tasks: it takes a first list of ScheduleTask rows, later
 * pages as TaskDate items, loading show/hide calls, and task-change events.
 */
package cn.nordalix.schedule.completed.presenter;

import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent;

import cn.nordalix.bizbase.util.TaskDate;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

import java.util.List;

public interface CompletedTaskView {
    void showTaskList(List<ScheduleTask> list);

    void showMoreTaskList(List<TaskDate> list);

    void showLoading();

    void hideLoading();

    void onTaskChanged(TaskChangeEvent event);
}
