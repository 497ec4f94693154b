package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.schedule.entity.TaskChange;
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent;

import h9.BigTaskIdProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides rendering tasks and errors, this also acts as a BigTaskIdProvider for the shared lookup.
 */
public interface TaskListPresenter extends BigTaskIdProvider {
    void showTasks(List tasks);

    void hideLoading();

    void showError(String msg);

    void refresh();

    void showTaskChange(List taskChangeList, TaskChange newTaskChangeList);

    void onTaskNumChanged(TaskNumChangeEvent event);

    void showTaskStatus(ArrayList taskStatusList);
}
