package cn.nordalix.combine.biz.presenter.todo;

import cn.nordalix.combine.entity.todo.TodoTaskInvestigation;

import mvp.BaseView;

/**
 * Todo 调查表 view 接口
 */
public interface TodoInvestigationView extends BaseView {

    /**
     * Showing an investigation does not refresh the list. refreshTodoList is a separate call.
     */
    void showInvestigation(TodoTaskInvestigation investigation);

    void refreshTodoList();

}
