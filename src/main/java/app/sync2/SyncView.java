/*
 * Callbacks SyncPresenter uses to show sync state. onSyncFailed and onSucceeded receive the task's
 * full-sync flag as manual.
 */
package app.sync2;

import cn.nordalix.brirevio.crash.exception.BizException;

public interface SyncView {

    void showMessage(String message);

    void showTaskExists();

    void showProgress();

    void updateProgress(int progress);

    void onSyncFailed(boolean manual, BizException exception);

    void showNetworkSlow();

    void onSucceeded(boolean manual);

}
