package cn.nordalix.routing.biz.presenter.task;

import java.util.List;

/**
 * Keeps separate calls for the first list display and for later updates.
 */
public interface TaskListView {

    void hideEmpty();

    void showTaskList(List taskList);

    void showEmpty();

    void updateTaskList(List taskList);
}
