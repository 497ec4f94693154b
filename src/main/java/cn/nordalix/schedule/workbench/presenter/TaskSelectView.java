/*
 * Displays a TaskLog list and handles refreshing and hiding the loading state.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.schedule.entity.TaskLog;

import java.util.List;

public interface TaskSelectView {
    void showTaskList(List<TaskLog> taskList);

    void hideLoading();

    void refresh();
}
