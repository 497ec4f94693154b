/*
 * Relays progress bundles from the MeasureSyncManager singleton to a SyncView, and starts syncs
 * through the same manager.
 */
package sync.progress;

import android.content.Context;

import app.state.Flag;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.sync.SyncProgress;
import lorbero.MeasureSyncManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class SyncPresenter implements SyncController {

    private final SyncView view;

    public SyncPresenter(SyncView view) {
        this.view = view;
    }

    @Override
    public Disposable observeProgress() {
        MeasureSyncManager syncManager = MeasureSyncManager.getInstance();
        // The caller owns the returned subscription and must dispose it to stop the view
        // callbacks.
        Disposable d = syncManager.getProgressObservable().subscribe(bundle -> {
            // Read for each bundle, so onSyncError receives the auto-sync state at emission time,
            // not at subscription time.
            final boolean autoSyncFlag = syncManager.isAutoSyncEnabled();

            // BEGIN, single progress and multi progress are checked independently, so one bundle
            // can trigger several of them and hide loading twice.
            if (bundle.getBoolean("BEGIN")) {
                view.onSyncBegin();
            }
            SyncProgress syncProgress = (SyncProgress) bundle.getSerializable("SINGLE_PROGRESS");
            if (syncProgress != null) {
                view.showSingleProgress(syncProgress);
                view.hideLoading();
            }
            HashMap hashMap = (HashMap) bundle.getSerializable("MULTI_PROGRESS");
            if (hashMap != null) {
                view.showMultiProgress(hashMap);
                view.hideLoading();
            }
            // From here only the first set flag acts, in the order NETWORK_SLOW, LARGE_DATA_HINT,
            // END, SUCCESS. A bundle with both END and SUCCESS only hides loading, and ERROR is
            // read only when none of them is set.
            if (bundle.getBoolean("NETWORK_SLOW")) {
                view.onNetworkSlow();
            } else if (bundle.getBoolean("LARGE_DATA_HINT")) {
                view.onLargeDataHint();
            } else if (bundle.getBoolean("END")) {
                view.hideLoading();
            } else if (bundle.getBoolean("SUCCESS")) {
                view.hideLoading();
                view.onSyncSuccess();
            } else {
                BizException e = (BizException) bundle.getSerializable("ERROR");
                if (e != null) {
                    view.hideLoading();
                    view.onSyncError(autoSyncFlag, e);
                }
            }
        });
        // Called only after the subscription above exists, so progress emitted in response during
        // an active sync can reach it.
        if (syncManager.isSyncing()) {
            syncManager.notifyMultiProgress();
        }
        return d;
    }

    @Override
    public void startSync(Context context, Long projectId, List projectIds, boolean tipMessage) {
        Flag flag = new Flag();
        flag.setEnabled(tipMessage);
        MeasureSyncManager.getInstance().startSync(projectId, projectIds, flag);
    }
}
