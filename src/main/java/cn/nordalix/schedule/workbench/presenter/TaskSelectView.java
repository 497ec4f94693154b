package cn.nordalix.schedule.workbench.presenter;

import java.util.List;

/**
 * Receives the list of tasks available to select, then the loading state ends.
 */
public interface TaskSelectView {
    void showTaskList(List taskList);

    void hideLoading();

    void refresh();
}
