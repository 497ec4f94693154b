package cn.nordalix.combine.biz.presenter.todo;

import cn.nordalix.combine.entity.todo.TodoSection;

import java.util.ArrayList;

/**
 * Todo 列表的 view callback 接口
 */
public interface TodoListCallback {

    void showLoading();

    void showTodoList(ArrayList<TodoSection> todoList);

    void clearTodoList();

    void showTodoTaskList(ArrayList<TodoSection> todoTaskList);

    void showErrorMessage(String msg);
}
