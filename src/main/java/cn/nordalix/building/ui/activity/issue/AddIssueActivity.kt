/*
 * Opens a screen for adding a new issue, or copying one when an issue uuid is passed, to a task,
 * and hosts the AddIssueFragment that holds the form. The companion launchers pack optional values
 * into intent extras, which onCreate copies into fields before the fragment is built from them.
 * Leaving the screen asks for confirmation while the fragment reports saving as enabled. Leaving
 * then either finishes with a result code, or, in the add-on-time mode with a network connection,
 * starts the single issue sync screen. That screen's result comes back through onActivityResult.
 */
package cn.nordalix.building.ui.activity.issue

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.base3.TitleActivity
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.building.R
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.ui.activity.SyncIssueProgressActivity
import cn.nordalix.building.ui.fragment.issue.AddIssueFragment
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/building/activity/add_issue")
class AddIssueActivity : TitleActivity() {

    /**
     * Stays at the invalid default when the launch intent has no "TASK_ID"; the same value is
     * passed to the fragment and to the task lookup in syncOrFinish.
     */
    private var taskId: Long = DefaultValues.invalidLong
    /**
     * The initial values below are always overwritten in onCreate; an absent extra becomes the
     * matching DefaultValues invalid value, not null.
     */
    private var posX: Int? = 0
    private var posY: Int? = 0
    private var planAreaId: Long? = 0L
    private var areaId: Long? = 0L
    private var checkItemKey: String? = null
    private var mediaInfoList: ArrayList<PhotoInfo>? = null
    private var desc: String? = null
    /**
     * Read lazily from the intent; true switches syncOrFinish into the sync-before-finish path.
     */
    private val addOnTime by lazy { intent.getBooleanExtra("add_issue_on_time", false) }
    private val copyIssueUuid by lazy { intent.getStringExtra("ISSUE_UUID") }
    /**
     * Lazy, so the fragment captures the field values at first access; that first access must come
     * after loadIntentExtras or it gets the placeholder values.
     */
    private val addIssueFragment by lazy {
        AddIssueFragment.newInstance(taskId, planAreaId, areaId, checkItemKey, posX, posY,
                mediaInfoList, desc, copyIssueUuid)
    }

    fun isAddOnTime(): Boolean {
        return addOnTime
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_activity_issue)
        // Must run before setupViews, which first touches addIssueFragment and freezes the extras
        // into it.
        loadIntentExtras()
        setupViews()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    private fun loadIntentExtras() {
        taskId = intent.getLongExtra("TASK_ID", DefaultValues.invalidLong)
        planAreaId = intent.getLongExtra("PLAN_AREA_ID", DefaultValues.invalidLong)
        areaId = intent.getLongExtra("AREA_ID", DefaultValues.invalidLong)
        posX = intent.getIntExtra("ISSUE_POS_X", DefaultValues.invalidInt)
        posY = intent.getIntExtra("ISSUE_POS_Y", DefaultValues.invalidInt)
        checkItemKey = intent.getStringExtra("CHECK_ITEM_KEY")
        // The safe cast yields null both when the extra is missing and when it holds some other
        // type.
        mediaInfoList = intent.getSerializableExtra("media_info_array_list") as? ArrayList<PhotoInfo>
        desc = intent.getStringExtra("DESC")
    }

    private fun setupViews() {
        // A non-empty copy uuid switches the title to "copy"; a missing or empty one shows "add".
        if (!TextUtils.isEmpty(copyIssueUuid)) {
            setTitleText(resources.getString(R.string.copy))
        } else {
            setTitleText(resources.getString(R.string.add))
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.frame_add_issue, addIssueFragment, AddIssueFragment.logTag)
                .commit()
    }

    override fun onBackPressed() {
        // With nothing the fragment would save, the screen closes at once with no result set.
        if (!addIssueFragment.isSaveEnabled()) {
            finish()
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.hint)
        builder.setMessage(getString(R.string.building_error_msg_confirm_leave_issue))
        builder.setPositiveButton(R.string.ok) { di, i -> onDiscardConfirmed(di, i) }
        builder.setNegativeButton(R.string.cancel) { di, i -> onCancelClicked(di, i) }
        builder.show()
    }

    private fun onDiscardConfirmed(di: DialogInterface, i: Int) {
        // Reports the click to the GrowingIO autotrack injector before dismissing, as the cancel
        // handler also does.
        DialogInjector.dialogOnClick(null, di, i)
        di.dismiss()
        syncOrFinish(9)
    }

    private fun onCancelClicked(di: DialogInterface, i: Int) {
        DialogInjector.dialogOnClick(null, di, i)
        di.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 24 is the request code of the single issue sync screen
        if (requestCode == 24) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.showToast(this, resources.getString(R.string.building_sync_single_issue_success))
            } else {
                ToastUtils.showToast(this, resources.getString(R.string.building_sync_single_issue_error))
            }
            finishWithResult(resultCode)
        }
        // Runs for every request code, including the one handled above, so fragments that started
        // their own requests still get the result.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun finishWithResult(resultCode: Int) {
        // Clears the fragment's selections before the result is set and the activity finishes.
        addIssueFragment.clearSelections()
        setResult(resultCode)
        finish()
    }

    /**
     * resultCode is used only by the paths that finish here; the online add-on-time path starts
     * the sync screen and neither sets a result nor finishes.
     */
    fun syncOrFinish(resultCode: Int) {
        if (isAddOnTime()) {
            if (NetworkUtil.isNetworkConnected(this)) {
                val buildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
                val task = buildingTaskService.getTask(taskId)
                // Without a stored task, projectId falls back to the invalid default rather than
                // null.
                val projectId: Long? = if (task != null) task.project_id else DefaultValues.invalidLong
                val companyId = ARouter.getInstance().navigation(TeamService::class.java).currentTeamId
                // Falls back to 29 when there is no task or its category_cls is null.
                val categoryClsId = task?.category_cls ?: 29
                SyncIssueProgressActivity.start(this, projectId!!, companyId, taskId, categoryClsId)
            } else {
                ToastUtils.showToast(this,
                        resources.getString(R.string.building_sync_single_issue_not_network))
                finishWithResult(resultCode)
            }
        } else {
            finishWithResult(resultCode)
        }
    }

    companion object Launcher {

        /**
         * Each launcher below forwards to launchWithDetails with more of its optional values
         * filled in.
         */
        fun launch(activity: Activity, requestCode: Int?, taskId: Long, issueUuid: String?) {
            launchWithDetails(activity, requestCode, taskId, issueUuid)
        }

        fun launchWithPlanArea(activity: Activity, requestCode: Int?, taskId: Long, issueUuid: String?, planAreaId: Long?) {
            launchWithDetails(activity, requestCode, taskId, issueUuid, planAreaId)
        }

        fun launchWithArea(activity: Activity, requestCode: Int?, taskId: Long, issueUuid: String?, planAreaId: Long?, areaId: Long?, checkItemKey: String?, posX: Int?, posY: Int?) {
            launchWithDetails(activity, requestCode, taskId, issueUuid, planAreaId, areaId, checkItemKey, posX, posY)
        }

        /**
         * Null values are left out of the intent so the activity reads its defaults, and an empty
         * checkItemKey is also left out. Without a requestCode the screen is started with
         * startActivity, so no result reaches the caller.
         */
        fun launchWithDetails(activity: Activity, requestCode: Int? = null, taskId: Long, issueUuid: String? = null, planAreaId: Long? = null, areaId: Long? = null, checkItemKey: String? = null, posX: Int? = null, posY: Int? = null, mediaInfoList: ArrayList<PhotoInfo>? = null, description: String? = null) {
            val intent = Intent(activity, AddIssueActivity::class.java)

            intent.putExtra("TASK_ID", taskId)
            planAreaId?.apply { intent.putExtra("PLAN_AREA_ID", planAreaId) }
            areaId?.apply { intent.putExtra("AREA_ID", areaId) }
            if (!TextUtils.isEmpty(checkItemKey)) intent.putExtra("CHECK_ITEM_KEY", checkItemKey)
            posX?.apply { intent.putExtra("ISSUE_POS_X", posX) }
            posY?.apply { intent.putExtra("ISSUE_POS_Y", posY) }
            mediaInfoList?.apply { intent.putExtra("media_info_array_list", mediaInfoList) }
            description?.apply { intent.putExtra("DESC", description) }

            issueUuid?.apply { intent.putExtra("ISSUE_UUID", issueUuid) }

            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
