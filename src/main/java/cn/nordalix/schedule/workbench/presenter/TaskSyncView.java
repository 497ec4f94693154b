/*
 * Displays one ScheduleTask and shows or hides a loading state.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public interface TaskSyncView {
    void showLoading();

    void showTask(ScheduleTask task);

    void hideLoading();
}
