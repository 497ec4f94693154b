/*
 * Notified with the saved ScheduleTask after an edit; can also refresh or hide loading.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public interface TaskEditView {
    void onTaskSaved(ScheduleTask newTask);

    void hideLoading();

    void refresh();
}
