/*
 * Singleton whose createSyncPlan builds a SyncPlan with code 7 for the session user. The plan is
 * silent when ProjectSyncTask reports a full sync.
 */
package app.norvodor.ui;

import cn.nordalix.bizsync.entity.SyncPlan;

import app.autoupdate.ProjectSyncTask;
import app.name.UserSession;

public final class SyncPlanFactory {
    public static final SyncPlanFactory INSTANCE;
    static {
        INSTANCE = new SyncPlanFactory();
    }

    private SyncPlanFactory() {
    }

    public final SyncPlan createSyncPlan() {
        SyncPlan syncPlan = new SyncPlan(7, UserSession.getInstance().getUserId());
        syncPlan.setSilent(ProjectSyncTask.getInstance().isFullSync());
        return syncPlan;
    }
}
