package cn.nordalix.polling.biz.presenter.main;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;

/**
 * View for the main task screen, with loading, empty and error states.
 */
public interface PollingMainView {

    void showTask(PollingTask task);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void refreshTasks();

    void showError();
}
