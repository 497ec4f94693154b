package cn.nordalix.combine.biz.presenter.todo;

import cn.nordalix.brirevio.entity.biz.CombineTodoIssue;

import mvp.BaseView;

/**
 * Todo Issue view 接口
 */
public interface TodoIssueView extends BaseView {

    /**
     * Receives the issue as a whole entity. Refreshing the list is a separate call.
     */
    void showTodoIssue(CombineTodoIssue combineTodoIssue);

    void refreshTodoList();

    void showErrorMessage(String msg);

    void showEmptyView();
}
