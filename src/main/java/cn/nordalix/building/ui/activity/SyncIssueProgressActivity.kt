/*
 * Shows a sync progress screen for one task, using a plan from the issue plan factory, and returns
 * that task id to the caller when the screen closes. start puts the project, group, task and
 * category ids into the intent, and the lazy fields read them back. onSyncStart connects
 * SyncConnection and, inside the connect callback, passes a plan from createSyncPlan to pausePlan.
 * The listener sums the progress of every item into one percentage, and the screen closes once
 * that reaches 100 or an exception arrives. onDestroy disconnects the connection that onSyncStart
 * opened.
 */
package cn.nordalix.building.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.base2.DefaultValues
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.UpdateSetting
import cn.nordalix.publicui.ui.activity.SyncProgressActivity
import app.setting2.AutoSyncSettings
import app.setting.SettingManager

class SyncIssueProgressActivity : SyncProgressActivity() {

    /**
     * Each id is read from the launching intent on first use. If the extra is missing or the
     * intent is null, the DefaultValues invalid constant is used instead.
     */
    private val projectId: Long by lazy { intent?.getLongExtra("PROJECT_ID",
            DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER }
    private val groupId: Long by lazy { intent?.getLongExtra("GROUP_ID",
            DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER }
    private val taskId: Long by lazy { intent?.getLongExtra("TASK_ID",
            DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER }
    private val categoryClsId: Int by lazy { intent?.getIntExtra("CATEGORY_CLS",
            DefaultValues.INTEGER_INVALID_NUMBER) ?: DefaultValues.INTEGER_INVALID_NUMBER }
    private val syncConnection: SyncConnection = SyncConnection()
    /**
     * Adds up all reported items before the percentage is worked out. For example, items at 10 of
     * 40 and 20 of 80 give 30 of 120.
     */
    private val progressListener: SyncConnection.SyncConnectionListener = object : SyncConnection.SyncConnectionListener {

        override fun onProgress(progresses: List<SyncProgress>) {
            var max = 0
            progresses.forEach {
                max += it.max
            }
            var progress = 0
            progresses.forEach {
                progress += it.progress
            }
            onProgressChanged(progress, max)
        }

        // A failed sync closes the screen the same way a finished one does, so the caller gets
        // RESULT_OK with TASK_ID in both cases.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            finishWithResult()
        }

        override fun onStateChanged(syncState: SyncState) {
        }
    }

    companion object {
        /**
         * Launch through this helper so that the extras read by the lazy fields are set. The
         * result reaches the calling activity under request code 24.
         */
        fun start(activity: Activity, projectId: Long, groupId: Long, taskId: Long, categoryClsId: Int) {
            val intent = Intent(activity, SyncIssueProgressActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("GROUP_ID", groupId)
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("CATEGORY_CLS", categoryClsId)
            activity.startActivityForResult(intent, 24)
        }
    }

    /**
     * Uses float division. 30 of 120 gives 25f and shows 25, while 120 of 120 gives 100f and
     * finishes. When max is 0, the ratio is NaN or infinity; NaN < 100f is false, so both cases
     * finish the screen.
     */
    private fun onProgressChanged(progress: Int, max: Int) {
        (progress.toFloat() / max * 100).let {
            if (it < 100f) {
                updateProgress(it.toInt())
            } else {
                finishWithResult()
            }
        }
    }

    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("TASK_ID", taskId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onSyncStart() {
        super.onSyncStart()
        // createSyncPlan runs inside the lambda given to connect, not at this point.
        syncConnection.connect(this, 25, progressListener) {
            syncConnection.pausePlan(createSyncPlan(projectId, groupId, taskId, categoryClsId))
        }
        val text = resources.getString(R.string.sync_single_task_tip)
        setTipText(text)
    }


    fun createSyncPlan(projectId: Long, groupId: Long, taskId: Long, categoryClsId: Int): SyncPlan {
        val combineAppHelper = CombineAppHelper
        val isInCombineApp = combineAppHelper.isInCombineApp(application)
        // In the combined app, both photo flags come from the current module's settings. Otherwise
        // they come from AutoSyncSettings and from UpdateSetting for this project.
        val downloadPhoto= if (isInCombineApp) {
            SettingManager.getInstance().isCombineDownloadPhoto(SettingManager.getInstance().userCurrModuleAppName)
        } else {
            AutoSyncSettings.instance.isDownloadIssuePhoto()
        }
        val downloadPassAuditPhoto: Boolean? = if (isInCombineApp) {
            SettingManager.getInstance().isCombineDownloadPassAuditPhoto(SettingManager.getInstance().userCurrModuleAppName)
        } else {
            UpdateSetting().isAutoSyncEnabled(projectId)
        }
        val bundle = Bundle()
        bundle.putLong("PROJECT_ID", projectId)
        bundle.putLong("TEAM_ID", groupId)
        bundle.putIntegerArrayList("CATEGORY_CLSES", arrayListOf(categoryClsId))

        bundle.putBoolean("DOWNLOAD_PHOTO_SETTING", downloadPhoto)
        // The pass-audit flag is optional. When it is null, its key is left out of the bundle.
        if (downloadPassAuditPhoto != null) {
            bundle.putBoolean("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING", downloadPassAuditPhoto)
        }

        // In the combined app, MODULE_APP_NAME is added only when the module name is non-empty.
        // Otherwise a fixed name is always written.
        if (combineAppHelper.isInCombineApp(this)) {
            if (!TextUtils.isEmpty(SettingManager.getInstance().userCurrModuleAppName)) {
                bundle.putString("MODULE_APP_NAME", SettingManager.getInstance().userCurrModuleAppName)
            }
        } else {
            bundle.putString("MODULE_APP_NAME", "gcgl")
        }
        val syncPlan = SyncPlanFactory.createBuildingIssuePlan(taskId, categoryClsId, bundle)
        // The remark always uses the current module name, even outside the combined app. For
        // example, module "m" and task 42 give "m_42".
        syncPlan.remark = "${SettingManager.getInstance().userCurrModuleAppName}_$taskId"
        return syncPlan
    }

    override fun onDestroy() {
        super.onDestroy()
        syncConnection.disconnect(this)
    }

}
