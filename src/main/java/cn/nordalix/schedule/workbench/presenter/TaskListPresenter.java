/*
 * View contract for a task list screen. It shows lists of TaskChange, a changed list together with
 * one new TaskChange, task count change events, per-date task status and error messages.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.bizbase.util.TaskDate;
import cn.nordalix.schedule.entity.TaskChange;
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent;

import mvp.BaseMvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides rendering tasks and errors, this view takes its TaskAdjustPresenter through setPresenter.
 */
public interface TaskListPresenter extends BaseMvpView<TaskAdjustPresenter> {
    void showTasks(List<TaskChange> tasks);

    void hideLoading();

    void showError(String msg);

    void refresh();

    void showTaskChange(List<TaskChange> taskChangeList, TaskChange newTaskChangeList);

    void onTaskNumChanged(TaskNumChangeEvent event);

    void showTaskStatus(ArrayList<TaskDate> taskStatusList);
}
