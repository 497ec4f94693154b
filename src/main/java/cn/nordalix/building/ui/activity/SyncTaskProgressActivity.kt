/*
 * Runs a single-task sync progress screen whose plan comes from the common building plan factory,
 * and it is opened through a router path. The lazy fields take the project, group, task and
 * category ids from the intent. onSyncStart connects SyncConnection and, inside the connect
 * callback, hands a plan from createSyncPlan to pausePlan. The summed progress drives
 * updateProgress until it reaches 100. finishWithResult then returns TASK_ID with RESULT_OK,
 * whether the sync completed or raised an exception. onDestroy disconnects the connection that
 * onSyncStart opened.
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
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Reached through the router, and the companion object has no launch helper. Whoever routes here
 * must supply the PROJECT_ID, GROUP_ID, TASK_ID and CATEGORY_CLS extras.
 */
@Route(path = "/building/activity/sync_task")
class SyncTaskProgressActivity : SyncProgressActivity() {

    /**
     * Each id is read from the intent on first access. A missing extra or a null intent falls back
     * to the DefaultValues invalid constant.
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
     * Totals max and progress over every item. For example, items at 5 of 10 and 15 of 30 give 20
     * of 40, which is 50 percent.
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

        // An exception also ends the screen with RESULT_OK and TASK_ID, so the result code alone
        // does not tell failure from completion.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            finishWithResult()
        }

        override fun onStateChanged(syncState: SyncState) {
        }
    }

    companion object

    /**
     * 20 of 40 gives 50f, so 50 is shown. Reaching or passing 100f closes the screen. An empty
     * list gives 0 over 0, which is NaN; that fails the < 100f test and finishes.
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
        syncConnection.connect(this, 24, progressListener) {
            syncConnection.pausePlan(createSyncPlan(projectId, groupId, taskId, categoryClsId))
        }
        val text = resources.getString(R.string.sync_single_task_tip)
        setTipText(text)
    }


    fun createSyncPlan(projectId: Long, groupId: Long, taskId: Long, categoryClsId: Int): SyncPlan {
        val combineAppHelper = CombineAppHelper
        val isInCombineApp = combineAppHelper.isInCombineApp(application)
        // Inside the combined app, the photo flags come from the module's settings. Outside it,
        // they come from the issue-photo setting in AutoSyncSettings and from UpdateSetting for
        // the project.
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
        // A null pass-audit flag leaves its key out of the bundle entirely.
        if (downloadPassAuditPhoto != null) {
            bundle.putBoolean("DOWNLOAD_PASS_AUDIT_PHOTO_SETTING", downloadPassAuditPhoto)
        }

        // The module name is copied only when it is non-empty in the combined app. Otherwise a
        // fixed name is written.
        if (combineAppHelper.isInCombineApp(this)) {
            if (!TextUtils.isEmpty(SettingManager.getInstance().userCurrModuleAppName)) {
                bundle.putString("MODULE_APP_NAME", SettingManager.getInstance().userCurrModuleAppName)
            }
        } else {
            bundle.putString("MODULE_APP_NAME", "gcgl")
        }
        val syncPlan = SyncPlanFactory.createBuildingCommonPlan(taskId, categoryClsId, bundle)
        // The remark joins the current module name and the task id, for example "m_7" for module
        // "m" and task 7.
        syncPlan.remark = "${SettingManager.getInstance().userCurrModuleAppName}_$taskId"
        return syncPlan
    }

    override fun onDestroy() {
        super.onDestroy()
        syncConnection.disconnect(this)
    }

}
