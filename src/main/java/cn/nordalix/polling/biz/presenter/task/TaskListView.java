package cn.nordalix.polling.biz.presenter.task;

import java.util.List;

/**
 * showTaskDetail receives a group id, not a task id.
 */
public interface TaskListView {

    void showTasks(List tasks);

    void showTaskDetail(long groupId);

    void showLoading();

    void hideLoading();
}
