package cn.nordalix.combine.biz.presenter.todo;

import cn.nordalix.combine.entity.todo.RelationIssueSection;

import java.util.ArrayList;

/**
 * The tab count arrives as an int, separately from the ArrayList of tasks.
 */
public interface TodoStatusCallback {

    void showTabCount(int todoCount);

    void showTodoTaskList(ArrayList<RelationIssueSection> todoTaskList);

    void setRefreshing(boolean refreshing);
}
