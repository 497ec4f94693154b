/*
 * Wraps PreferenceStore for two switches, both true when unset. The photo-download flag goes
 * through the user-level accessors. The auto-sync-after-status-change flag goes through the custom
 * accessors under the name "setting". One eagerly created instance is shared.
 */
package app.setting2;

import cn.nordalix.bizbase.util.PreferenceStore;

public final class AutoSyncSettings {
    public static final AutoSyncSettings instance = new AutoSyncSettings();
    private final static String downloadPhotoKey = "download_issue_photo";
    private final static String autoSyncKey = "is_auto_sync_after_task_status_changed";

    private AutoSyncSettings() {
    }

    public final boolean isDownloadIssuePhoto() {
        return PreferenceStore.getInstance().getUserBoolean(downloadPhotoKey, true);
    }

    public final void setDownloadIssuePhoto(boolean value) {
        PreferenceStore.getInstance().putUserBoolean(downloadPhotoKey, value);
    }

    public final boolean isAutoSyncAfterTaskStatusChanged() {
        return PreferenceStore.getInstance().getCustomBoolean("setting", autoSyncKey, true);
    }

    public final void setAutoSyncAfterTaskStatusChanged(boolean value) {
        PreferenceStore.getInstance().putCustomBoolean("setting", autoSyncKey, value);
    }
}
