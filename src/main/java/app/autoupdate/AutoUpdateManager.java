/*
 * Runs an automatic project sync for the current user on a timer and after saves, built on the
 * scheduler base class. bind stores the context, hands the timer task to register (which creates
 * the executors and calls the overridden schedule), subscribes to the sync result stream and shows
 * a mobile-network tip. Each run rechecks the preconditions: a valid user id, no sync in progress,
 * auto-sync enabled and an allowed network. Results carrying an error raise a toast on the main
 * thread, and unregister stops the executors and drops the subscription.
 */
package app.autoupdate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.bizsync.util.SyncNetworkTipHelper;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.ToastUtils;
import app.base2.DefaultValues;
import logging.Logger;
import app.setting.SettingManager;

import io.reactivex.functions.Consumer;

import java.util.TimerTask;

/**
 * 自动更新
 */
public class AutoUpdateManager extends AutoUpdateScheduler {
    private Context context;
    private static AutoUpdateManager instance;
    private DisposableHolder syncSubscription;

    /**
     * Runs on an executor thread, so the preconditions are checked again here; settings, network
     * and sync state can change between scheduling and each run.
     */
    private TimerTask autoUpdateTask = new TimerTask() {
        @Override
        public void run() {
            if (!checkPreconditions()) {
                return;
            }

            Logger.debug("AutoUpdate_ begin auto update");
            Long userId = CurrentTaskState.getInstance().getCurrentUserId();
            ProjectSyncTask.getInstance().startSync(userId, true);
        }
    };

    /**
     * Checks stop at the first failure, each logging its reason; a null user id and the invalid
     * sentinel both count as no user.
     */
    private boolean checkPreconditions() {
        Long userId = CurrentTaskState.getInstance().getCurrentUserId();
        if (userId == null || ObjectUtil.isEqual(userId, DefaultValues.LONG_INVALID_NUMBER)) {
            Logger.debug("AutoUpdate_ no project id");
            return false;
        }

        if (ProjectSyncTask.getInstance().isSyncing()) {
            Logger.debug("AutoUpdate_ sync is running");
            return false;
        }

        if (!SettingManager.getInstance().isAutoSyncEnabled()) {
            Logger.debug("AutoUpdate_ not open setting");
            return false;
        }

        return this.checkNetwork();
    }

    /**
     * Wi-Fi always passes; any other connected network passes only when the mobile-network setting
     * allows it, and no connection fails first.
     */
    private boolean checkNetwork() {
        if (!NetworkUtil.isNetworkConnected(this.context)) {
            Logger.debug("AutoUpdate_ no network");
            return false;
        }
        if (NetworkUtil.isWifi(this.context)) {
            return true;
        }
        if (SettingManager.getInstance().isAutoSyncByMobileNetwork()) {
            return true;
        }

        Logger.debug("AutoUpdate_ cannot sync by mobile network");
        return false;
    }

    private AutoUpdateManager() {
    }

    public static AutoUpdateManager getInstance() {
        if (instance == null) {
            instance = new AutoUpdateManager();
        }
        return instance;
    }

    @Override
    protected long getIntervalSeconds() {
        return SettingManager.getInstance().getAutoSyncIntervalSecond("gxgl");
    }

    @Override
    protected boolean shouldUpdate() {
        Long userId = CurrentTaskState.getInstance().getCurrentUserId();
        if (userId == null) {
            return false;
        }

        int items = SettingManager.getInstance().getAutoSyncIssueNum("gxgl");
        if (UploadDataManager.getInstance().hasPendingUploadAtLeast(userId, items)) {
            return true;
        }

        Logger.debug("AutoUpdate_ no more than " + items + " data to upload");
        return false;
    }

    @Override
    public void schedule() {
        if (this.checkPreconditions()) {
            super.schedule();
        }
    }

    @Override
    public void unregister() {
        super.unregister();

        Logger.debug("AutoUpdate_ unbind sync");
        if (this.syncSubscription != null) {
            this.syncSubscription.dispose();
            this.syncSubscription = null;
        }
    }

    public void bind(Context context) {
        // Must be set before register, because register calls schedule, which reaches checkNetwork
        // and reads this context.
        this.context = context;

        super.register(autoUpdateTask);

        Logger.debug("AutoUpdate_ bind sync");
        this.syncSubscription = new DisposableHolder() {
            @Override
            public void subscribe() {
                subscription = ProjectSyncTask.getInstance().getResultSubject().subscribe(new ErrorConsumer());
            }
        };
        this.syncSubscription.subscribe();

        SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context);
    }

    private class ErrorConsumer implements Consumer<Bundle> {
        @Override
        public void accept(Bundle bundle) {
            this.handleSyncError(bundle);
        }

        private void handleSyncError(Bundle responBundle) {
            // The error is read as a serializable under the ERROR key; bundles without one are
            // ignored.
            BizException error = (BizException) responBundle.getSerializable("ERROR");
            if (error != null) {
                // Posted to the main looper so the toast shows on the UI thread whatever thread
                // delivers the result.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context, R.string.hint_use_hand_sync);
                    }
                });
                Logger.error("AutoUpdate_ error:" + error.getMessage());
            }
        }
    }
}
