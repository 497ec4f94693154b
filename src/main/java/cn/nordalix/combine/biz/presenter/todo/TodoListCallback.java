package cn.nordalix.combine.biz.presenter.todo;

import java.util.ArrayList;

/**
 * Todo 列表的 view callback 接口
 */
public interface TodoListCallback {

    void showLoading();

    /**
     * Raw ArrayList leaves the element type unchecked, so caller and implementer must agree on it.
     */
    void showTodoList(ArrayList todoList);

    void clearTodoList();

    void showTodoTaskList(ArrayList todoTaskList);

    void showErrorMessage(String msg);
}
