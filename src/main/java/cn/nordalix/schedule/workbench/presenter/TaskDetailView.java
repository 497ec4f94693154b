/*
 * Displays one ScheduleTask's details and can hide the loading state.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public interface TaskDetailView {
    void showTaskDetail(ScheduleTask task);

    void hideLoading();
}
