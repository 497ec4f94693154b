/*
 * Singleton that builds a SyncPlan from the constant 8 and the id of the user currently signed in.
 */
package house.sync;

import app.name.UserSession;

import cn.nordalix.bizsync.entity.SyncPlan;

public final class SyncPlanFactory {

    public static final SyncPlanFactory INSTANCE = new SyncPlanFactory();

    public SyncPlan createSyncPlan() {
        return new SyncPlan(8, UserSession.getInstance().getUserId());
    }

    private SyncPlanFactory() {}
}
