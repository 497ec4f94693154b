package buildingsetting

import app.setting.SettingManager
import cn.nordalix.bizbase.util.PreferenceStore

/**
 * Sync settings of the building module when it runs on its own (outside the combined app): the
 * auto sync interval and issue count of the "gcgl" source and, per project, whether photos of issues that passed
 * audit are downloaded (null while the user has not chosen).
 */
object BuildingSettingHelper {
    private const val SOURCE = "gcgl"

    fun getAutoSyncIntervalSecond(): Int = SettingManager.getInstance().getAutoSyncIntervalSecond(SOURCE)

    fun setAutoSyncIntervalSecond(intervalSecond: Int) {
        SettingManager.getInstance().setAutoSyncIntervalSecond(SOURCE, intervalSecond)
    }

    fun getAutoSyncIssueNum(): Int = SettingManager.getInstance().getAutoSyncIssueNum(SOURCE)

    fun setAutoSyncIssueNum(issueNum: Int) {
        SettingManager.getInstance().setAutoSyncIssueNum(SOURCE, issueNum)
    }

    fun isDownloadPassAuditIssuePhoto(projectId: Long): Boolean? {
        val key = "${projectId}_download_pass_audit_issue_photo"
        val store = PreferenceStore.getInstance()
        return if (store.containsInCustom("setting", key)) store.getCustomBoolean("setting", key, false) else null
    }

    fun setDownloadPassAuditIssuePhoto(projectId: Long, download: Boolean) {
        PreferenceStore.getInstance().putCustomBoolean("setting", "${projectId}_download_pass_audit_issue_photo", download)
    }
}
