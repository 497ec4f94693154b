package cn.nordalix.combine.biz.presenter.todo;

import java.util.ArrayList;

/**
 * The tab count arrives as an int, separately from the raw, unchecked ArrayList of tasks.
 */
public interface TodoStatusCallback {

    void showTabCount(int todoCount);

    void showTodoTaskList(ArrayList todoTaskList);

    void setRefreshing(boolean refreshing);
}
