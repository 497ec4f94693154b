package cn.nordalix.schedule.notice.presenter;

import java.util.List;

/**
 * Each callback gets the task id of the event and the notice tasks it affects.
 */
public interface NoticeTaskView {
    void onNoticeTasksLoaded(long eventTaskId, List list);

    void showLoading();

    void hideLoading();

    void onNoticeTasksAdded(long eventTaskId, List list);

    void onNoticeTasksUpdated(long eventTaskId, List list);

    void onNoticeTasksRemoved(long eventTaskId, List list);
}
