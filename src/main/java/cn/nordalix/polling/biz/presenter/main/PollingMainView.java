package cn.nordalix.polling.biz.presenter.main;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;

/**
 * View for the main task screen: the task, the loading state, the task-manage tab, and a refresh
 * with sync of every list.
 */
public interface PollingMainView {

    void showTask(PollingTask task);

    void showLoading();

    void hideLoading();

    void refreshAndSyncAll();

    void hideTaskManageTab();

    void showTaskManageTab();
}
