/*
 * Drives a SyncView from the shared ProjectSyncTask singleton. startSync shows the current
 * progress, then subscribes to the task's result subject and maps each Bundle to at most one view
 * call. sync starts the task or, if it is already syncing, finishes it. checkTask asks
 * UploadDataManager whether the project still has pending uploads. startSync returns the
 * subscription so the caller can dispose it.
 */
package app.sync2;

import android.content.Context;
import android.os.Bundle;

import app.autoupdate.ProjectSyncTask;
import app.base2.BaseApplication;
import app.norvodor.ui.SyncPlanFactory;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.bizsync.util.SyncEventReporter;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.util.common.NetworkUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import widget.dialog.DialogUtils;

public class SyncPresenter implements SyncContract {

    private final SyncView view;

    public SyncPresenter(SyncView iView) {
        this.view = iView;
    }

    @Override
    public Disposable startSync() {
        ProjectSyncTask task = ProjectSyncTask.getInstance();
        int progress = task.getProgress();

        // A positive progress means a sync is already running, so the bar is shown at once.
        // Otherwise a sync message is shown.
        if (progress > 0) {
            view.showProgress();
            view.updateProgress(progress);
        } else {
            view.showMessage(BaseApplication.getAppContext().getString(R.string.sync));
        }

        // Keys are tested in a fixed order and the first match returns: ERROR, SINGLE_PROGRESS,
        // NETWORK_SLOW, BEGIN, END, SUCCESS. A bundle with none of them does nothing.
        return task.getResultSubject().subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                // Read on each event, not at subscribe time, so the values follow the task's
                // current run.
                boolean fullSync = task.isFullSync();
                long projectId = task.getProjectId();

                BizException exception = (BizException) bundle.getSerializable("ERROR");
                if (null != exception) {
                    view.onSyncFailed(fullSync, exception);
                    return;
                }

                // A default of -1 marks the key as absent.
                Integer progress = bundle.getInt("SINGLE_PROGRESS", -1);
                if (null != progress && !progress.equals(-1)) {
                    view.updateProgress(progress);
                    view.showProgress();
                    return;
                }

                boolean networkSlow = bundle.getBoolean("NETWORK_SLOW");
                if (networkSlow) {
                    // During a full sync the slow-network event is swallowed.
                    if (!fullSync) {
                        view.showNetworkSlow();
                    }
                    return;
                }

                boolean begin = bundle.getBoolean("BEGIN");
                if (begin) {
                    return;
                }

                boolean finished = bundle.getBoolean("END");
                if (finished) {
                    // END only rechecks pending uploads, while SUCCESS first reports success and
                    // then rechecks.
                    checkTask(projectId);
                    return;
                }

                boolean success = bundle.getBoolean("SUCCESS");
                if (success) {
                    view.onSucceeded(fullSync);
                    checkTask(projectId);
                    return;
                }
            }
        });
    }

    @Override
    public void checkTask(Long projectId) {
        if (null == projectId) {
            return;
        }

        // With no pending upload the progress view is shown. Otherwise the view is told a task
        // exists.
        if (!UploadDataManager.getInstance().hasPendingUpload(projectId)) {
            view.showProgress();
            return;
        }

        view.showTaskExists();
    }

    @Override
    public void sync(Context context, Long projectId) {
        // The network is checked before the id, so the offline dialog appears even when projectId
        // is null.
        if (!NetworkUtil.isNetworkConnected(context)) {
            DialogUtils.showNoNetworkDialog(context);
            return;
        }

        if (null == projectId) {
            return;
        }

        ProjectSyncTask task = ProjectSyncTask.getInstance();

        // Acts as a toggle. A running sync is finished, reported as paused and followed by a
        // message. An idle task starts for this project.
        if (task.isSyncing()) {
            task.finishSync();
            SyncEventReporter.INSTANCE.reportPaused(context.getApplicationContext(), SyncPlanFactory.INSTANCE.createSyncPlan());
            view.showMessage(context.getString(R.string.sync));
        } else {
            task.startSync(projectId, false);
        }

    }

}
