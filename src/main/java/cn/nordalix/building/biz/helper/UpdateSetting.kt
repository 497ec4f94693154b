/*
 * Applies settings changes to both stored settings and the sync service. Each update method first
 * stores the new value. It then pushes the change to the service only if a cached auto-sync plan
 * exists. The push can reschedule the plan, write a flag into every plan row and resubmit it, or
 * start or stop the plan. With no cached plan, only the stored value changes.
 */
package cn.nordalix.building.biz.helper

import android.content.Context
import app.setting.SettingManager
import buildingsetting.BuildingSettingHelper
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import app.building.helper.ProjSettingHelper
import app.setting2.AutoSyncSettings
import synccache.SyncPlanCache

class UpdateSetting {

    fun isAutoSyncEnabled(projectId: Long): Boolean {
        // Despite its name, this returns the per-project pass-audit photo flag. It falls back to
        // ProjSettingHelper only when the building setting returns null.
        return BuildingSettingHelper.isDownloadPassAuditIssuePhoto(projectId) ?: ProjSettingHelper.getInstance().isOnlyDownloadUnapproveImages(projectId)
    }

    fun updateAutoSyncByMobileNetwork(context: Context, autoSyncByMobileNetworkEnabled: Boolean) {
        SettingManager.getInstance().isAutoSyncByMobileNetwork = autoSyncByMobileNetworkEnabled
        // The setting is stored first, and then a freshly built scheduled config is sent to the
        // service.
        SyncConnection.runInSyncService(context) { it.updateScheduledConfig(SyncPlanFactory.createScheduledConfig()) }
    }

    // 自动同步时间间隔
    fun updateAutoSyncIntervalSecond(context: Context, intervalSecond: Int) {
        BuildingSettingHelper.setAutoSyncIntervalSecond(intervalSecond)
        val autoPlan = SyncPlanCache.getCachePlan()
        if (autoPlan != null) {
            // Here the interval is passed as both the third and fourth arguments. The enable path
            // passes 0 as the third argument instead.
            SyncConnection.runInSyncService(context) { it.runPlan(autoPlan, 0, intervalSecond.toLong(), intervalSecond.toLong()) }
        }
    }

    fun updateDownloadIssuePhoto(context: Context, isDownloadIssuePhoto: Boolean) {
        AutoSyncSettings.instance.setDownloadIssuePhoto(isDownloadIssuePhoto)
        val autoPlan = SyncPlanCache.getCachePlan()
        if (autoPlan != null) {
            SyncConnection.runInSyncService(context) {
                // Rows are updated inside the service callback, just before submitPlan, so the
                // submitted plan carries the new flag in every row bundle.
                autoPlan.rows.forEach { syncPlanRow ->
                    syncPlanRow.rowBundle.putBoolean("DOWNLOAD_PHOTO_SETTING", isDownloadIssuePhoto)
                }
                it.submitPlan(autoPlan)
            }
        }
    }

    fun updateDownloadPassAuditIssuePhoto(context: Context, projectId: Long, isDownloadPassAuditIssuePhoto: Boolean) {
        BuildingSettingHelper.setDownloadPassAuditIssuePhoto(projectId, isDownloadPassAuditIssuePhoto)
        val autoPlan = SyncPlanCache.getCachePlan()
        if (autoPlan != null) {
            SyncConnection.runInSyncService(context) {
                // Same pattern as updateDownloadIssuePhoto, but it sets the pass-audit photo flag.
                // The stored value is per project, while the plan rows get the flag without any
                // project check.
                autoPlan.rows.forEach { syncPlanRow ->
                    syncPlanRow.rowBundle.putBoolean("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING", isDownloadPassAuditIssuePhoto)
                }
                it.submitPlan(autoPlan)
            }
        }
    }

    fun updateEnableAutoSync(context: Context, isAutoSyncEnabled: Boolean) {
        SettingManager.getInstance().isAutoSyncByWifi = isAutoSyncEnabled
        val autoPlan = SyncPlanCache.getCachePlan()
        if (autoPlan != null) {
            // Enabling restarts the plan with the stored interval. Disabling stops it by the
            // plan's own id.
            if (isAutoSyncEnabled) {
                SyncConnection.runInSyncService(context) { it.runPlan(autoPlan, 0, 0L, BuildingSettingHelper.getAutoSyncIntervalSecond().toLong()) }
            } else {
                SyncConnection.runInSyncService(context) { it.stopSync(autoPlan.id) }
            }
        }
    }
}
