/*
 * View contract that takes notice tasks loaded, added, updated or removed, each keyed by the id of
 * the event task, along with loading show/hide calls.
 */
package cn.nordalix.schedule.notice.presenter;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

import java.util.List;

public interface NoticeTaskView {
    void onNoticeTasksLoaded(long eventTaskId, List<ScheduleTask> list);

    void showLoading();

    void hideLoading();

    void onNoticeTasksAdded(long eventTaskId, List<ScheduleTask> list);

    void onNoticeTasksUpdated(long eventTaskId, List<ScheduleTask> list);

    void onNoticeTasksRemoved(long eventTaskId, List<ScheduleTask> list);
}
