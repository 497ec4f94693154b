package cn.nordalix.schedule.completed.presenter;

import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent;

import java.util.List;

/**
 * Callbacks a presenter uses to drive the completed task list screen.
 */
public interface CompletedTaskView {
    void showTaskList(List list);

    void showMoreTaskList(List list);

    void showLoading();

    void hideLoading();

    void onTaskChanged(TaskChangeEvent event);
}
