/*
 * Screen callbacks for switching among content, error and empty states and hiding loading.
 */
package cn.nordalix.schedule.workbench.presenter;

public interface CommonView {
    void showContent();

    void refresh();

    void showError();

    void showEmpty();

    void hideLoading();
}
