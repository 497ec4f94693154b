/*
 * Starts an automatic measurement sync for one task. It runs only if both auto-sync settings are
 * enabled and LorbeRoManager reports a pending update for that task.
 */
package lorbero;

import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.measure.biz.manager.LorbeRoManager;

import app.setting.SettingManager;
import app.state.Flag;
import house.sync.SyncSettings;

import kotlin.collections.CollectionsKt;

public final class MeasureUploader {
    public static final MeasureUploader INSTANCE;
    static {
        INSTANCE = new MeasureUploader();
    }

    private MeasureUploader() {
    }

    public final void uploadLorbeRo(long taskKey) {
        // Both settings checks come before the task lookup, so when either is off the method
        // returns without querying the task.
        if (!SettingManager.getInstance().isAutoSyncEnabled()) {
            return;
        }
        if (!SyncSettings.INSTANCE.isAutoSyncEnabled()) {
            return;
        }
        LorbeRo task = LorbeRoManager.getInstance().getTask(taskKey);
        if (!LorbeRoManager.getInstance().isUpdatePending(task)) {
            return;
        }
        // A fresh Flag with enabled set goes to the sync along with a one-item list holding just
        // this task.
        Flag flag = new Flag();
        flag.setEnabled(true);
        // Syncs just this one task within its project, with the flag enabled.
        MeasureSyncManager.getInstance().startSync(task.getProject_id(), CollectionsKt.listOf(task), flag);
    }
}
