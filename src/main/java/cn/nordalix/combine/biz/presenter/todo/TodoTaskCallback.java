package cn.nordalix.combine.biz.presenter.todo;

import java.util.ArrayList;

/**
 * Raw ArrayList parameters leave the element type unchecked. Hiding the loading state is a
 * separate call.
 */
public interface TodoTaskCallback {

    void showTodoTaskList(ArrayList taskSelectList);

    void showNoTasks();

    void hideLoading();
}
