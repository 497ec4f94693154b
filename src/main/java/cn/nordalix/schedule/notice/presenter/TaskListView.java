/*
 * MVP view with TaskNoticeLauncher as its type argument that shows an untyped task list and
 * toggles loading.
 */
package cn.nordalix.schedule.notice.presenter;

import java.util.ArrayList;

import mvp.BaseMvpView;

public interface TaskListView extends BaseMvpView<TaskNoticeLauncher> {
    void showTaskList(ArrayList arrayList);

    void showLoading();

    void hideLoading();
}
