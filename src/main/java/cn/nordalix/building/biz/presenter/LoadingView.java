/*
 * Declares the loading, content, empty and error states a screen can show.
 */
package cn.nordalix.building.biz.presenter;

public interface LoadingView {
    void showLoading();
    void hideLoading();
    void showContent();
    void showEmpty();
    void showError(String message);
}
