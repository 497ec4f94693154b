/*
 * Callbacks the presenter invokes for each progress bundle; hideLoading can arrive more than once
 * for a single bundle.
 */
package sync.progress;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.sync.SyncProgress;

import java.util.Map;

public interface SyncView {

    void showMultiProgress(Map progressMap);

    void showSingleProgress(SyncProgress syncProgress);

    void hideLoading();

    void onSyncBegin();

    void onSyncSuccess();

    void onSyncError(boolean autoSync, BizException e);

    void onNetworkSlow();

    void onLargeDataHint();
}
