package cn.nordalix.combine.biz.presenter.todo;

import cn.nordalix.combine.entity.todo.TodoTaskInvestigation;

import java.util.ArrayList;

/**
 * Hiding the loading state is a separate call.
 */
public interface TodoTaskCallback {

    void showTodoTaskList(ArrayList<TodoTaskInvestigation> taskSelectList);

    void showNoTasks();

    void hideLoading();
}
