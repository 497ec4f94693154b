/*
 * Singleton that reads and writes one boolean under the "setting" group. The getter and setter
 * share the same key, and the switch reads as on until false is stored.
 */
package house.sync;

import cn.nordalix.bizbase.util.PreferenceStore;

public final class SyncSettings {

    public static final SyncSettings INSTANCE = new SyncSettings();

    // 修改测量、问题后自动同步的总开关
    public boolean isAutoSyncEnabled() {
        return PreferenceStore.getInstance().getCustomBoolean(
                "setting",
                "is_auto_sync_after_measure_and_issue_changed",
                true
        );
    }

    public void setAutoSyncEnabled(boolean enabled) {
        PreferenceStore.getInstance().putCustomBoolean(
                "setting",
                "is_auto_sync_after_measure_and_issue_changed",
                enabled
        );
    }

    private SyncSettings() {}
}
