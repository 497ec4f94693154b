/*
 * Minimal view type with a single loading hook.
 */
package cn.nordalix.schedule.notice.presenter;

public interface BaseView {
    void showLoading();
}
