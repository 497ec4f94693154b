package cn.nordalix.schedule.sync;

/**
 * Notified when a sync finishes.
 */
public interface SyncCallback {
    void onSyncFinished();
}
