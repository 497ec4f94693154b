/*
 * View contract that refreshes itself, toggles loading, takes tasks added under an event task id,
 * and reacts to task and task-count change events.
 */
package cn.nordalix.schedule.notice.presenter;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent;
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent;

import java.util.List;

public interface NoticeDetailView {
    void refresh();

    void showLoading();

    void hideLoading();

    void onNoticeTasksAdded(long eventTaskId, List<ScheduleTask> list);

    void onTaskChanged(TaskChangeEvent event);

    void onTaskNumChanged(TaskNumChangeEvent event);
}
