/*
 * Callback for the start, success and failure of an operation.
 */
package cn.nordalix.schedule.notice.presenter;

public interface NoticeCallback {
    void onFailure();

    void onStart();

    void onSuccess();
}
