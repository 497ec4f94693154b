/*
 * Drives one TimerTask, used as a plain Runnable, on two single-thread executors: a scheduled one
 * for periodic runs and a plain one for immediate runs after a save. register must come first,
 * since schedule and runTaskNow submit nothing while their executor is null. Subclasses supply the
 * interval and decide whether a save should trigger an immediate run.
 */
package app.autoupdate;

import cn.nordalix.bizsync.entity.SyncPlan;
import cn.nordalix.bizsync.util.SyncFinishedTimeRecorder;
import cn.nordalix.bizsync.util.SyncPlanFactory;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import logging.Logger;
import app.setting2.AutoSyncSettings;

import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class AutoUpdateScheduler {
    private ScheduledExecutorService scheduledExecutor;
    private ExecutorService executor;
    private TimerTask task;

    protected void register(TimerTask task) {
        Logger.debug("AutoUpdate_ register auto update");
        this.task = task;
        this.scheduledExecutor = Executors.newScheduledThreadPool(1);
        this.executor = Executors.newFixedThreadPool(1);

        this.schedule();
    }

    public void schedule() {
        long intervalSeconds = this.getIntervalSeconds();

        TimeUnit unit = TimeUnit.SECONDS;
        Long userId = CurrentTaskState.getInstance().getCurrentUserId();
        SyncPlan plan = SyncPlanFactory.INSTANCE.createTaskStatusPlan(userId);
        // The first run waits the seconds the recorder reports as left for the current user's
        // plan; later runs start intervalSeconds after each one ends, and scheduleWithFixedDelay
        // throws if the interval is zero or negative.
        long delay = SyncFinishedTimeRecorder.INSTANCE.getRemainingSeconds(plan, intervalSeconds);

        if (this.scheduledExecutor != null && !this.scheduledExecutor.isShutdown()) {
            this.scheduledExecutor.scheduleWithFixedDelay(this.task, delay, intervalSeconds, unit);
        }
    }

    public void tryAutoUpdateAfterSave() {
        Logger.debug("AutoUpdate_ tryAutoUpdateAfterSaveData");

        if (AutoSyncSettings.instance.isAutoSyncAfterTaskStatusChanged()) {
            if (this.shouldUpdate()) {
                this.runTaskNow();
            }
        }
    }

    public void unregister() {
        // shutdownNow interrupts a run in progress and drops queued ones; no executor is recreated
        // until register runs again.
        if (this.scheduledExecutor != null && !this.scheduledExecutor.isShutdown()) {
            this.task.cancel();
            this.scheduledExecutor.shutdownNow();
        }
        if (this.executor != null && !this.executor.isShutdown()) {
            this.executor.shutdownNow();
        }
        Logger.debug("AutoUpdate_ unregister auto update");
    }

    private void runTaskNow() {
        if (this.executor != null && !this.executor.isShutdown()) {
            this.executor.execute(this.task);
        }
    }

    protected abstract long getIntervalSeconds();

    protected abstract boolean shouldUpdate();
}
