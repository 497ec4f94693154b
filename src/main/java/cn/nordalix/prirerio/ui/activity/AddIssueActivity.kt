/*
 * Hosts an AddIssueFragment that records an issue for a task, feeding it values read from the
 * launching Intent and turning the user's exit into a result Intent for the caller. launch packs
 * the optional extras, onCreate unpacks them with loadIntentData before setupFragment first
 * touches the lazily built fragment, and back presses or finishWithResult report the task uuid and
 * an optional area id back. Activity results are forwarded to every attached fragment.
 */
package cn.nordalix.prirerio.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import app.base2.DefaultValues
import app.base3.TitleActivity
import cn.nordalix.prirerio.R
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.ui.fragment.AddIssueFragment
import com.growingio.android.sdk.autotrack.inject.DialogInjector

class AddIssueActivity : TitleActivity() {
    private var taskInfo: TaskInfoBo? = null
    private var areaId: Long? = null
    private var checkItemKey: String? = null
    private var mediaInfoList: java.util.ArrayList<out Parcelable>? = null
    private var issueUuid: String? = null

    /**
     * Reuses a restored fragment if there is one, else is built on first access from the fields,
     * so it must not be touched before loadIntentData has run, or the fragment is created with
     * null arguments.
     */
    private val addIssueFragment: AddIssueFragment by lazy {
        (supportFragmentManager.findFragmentByTag(AddIssueFragment.TAG) as? AddIssueFragment)
                ?: AddIssueFragment.newInstance(taskInfo, areaId, checkItemKey, mediaInfoList as java.util.ArrayList<PhotoInfo>?, issueUuid)
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.owner_activity_add_issue)
        setPageTitle("移动验房-App-记录问题页")
        loadIntentData()
        setupFragment()
    }

    /**
     * Forwards every result, whatever its requestCode, to each fragment currently in the manager
     * before the base handling, so each fragment must ignore codes it did not start.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Leaves at once with code 9 unless the fragment reports isLoading; only then is the user
        // asked to confirm before leaving.
        if (!addIssueFragment.isLoading) {
            finishWithResult(9)
            return
        }

        AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).apply {
            setTitle(R.string.hint)
            setMessage(getString(R.string.owner_add_task_clear_tip))
            // Confirming records the fragment's cancel event before finishing, so the event is
            // sent while the fragment still exists.
            setPositiveButton(R.string.ok) { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                addIssueFragment.recordCancelEvent()
                dialog.dismiss()
                finishWithResult(9)
            }
            setNegativeButton(R.string.cancel) { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                dialog.dismiss()
            }
        }
                .show()
    }

    private fun loadIntentData() {
        taskInfo = intent?.getSerializableExtra("TASK_INFO") as? TaskInfoBo
        // A missing AREA_ID becomes LONG_INVALID_NUMBER rather than null, so after loading the
        // fragment always receives a number; a launch without an area passes the invalid marker.
        areaId = intent?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
                ?: DefaultValues.LONG_INVALID_NUMBER
        checkItemKey = intent?.getStringExtra("CHECK_ITEM_KEY")
        mediaInfoList = intent?.getParcelableArrayListExtra("media_info_array_list")
        issueUuid = intent?.getStringExtra("ISSUE_UUID")
    }

    private fun setupFragment() {
        // An issue uuid in the Intent picks the copy title; null and empty both pick the plain add
        // title.
        setTitleRes(if (TextUtils.isEmpty(issueUuid)) R.string.owner_add_issue else R.string.owner_add_issue_by_copy)
        // Adds the fragment only when none with the tag is present, so a fragment restored after
        // recreation is reused instead of stacked twice in frame_add_issue.
        if (supportFragmentManager.findFragmentByTag(AddIssueFragment.TAG) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.frame_add_issue, addIssueFragment, AddIssueFragment.TAG)
                    .commit()
        }
    }

    /**
     * 跳转后需要返回对应的任务界面和位置
     */
    fun finishWithResult(resultCode: Int, areaId: Long? = null) {
        val intent = Intent().apply {
            // TASK_UUID is always put, as an empty string when no task info was passed.
            val taskUuid = taskInfo?.taskUuid ?: ""
            putExtra("TASK_UUID", taskUuid)
            // This areaId is the parameter, which hides the field, so the area loaded from the
            // Intent is never sent back; finishWithResult(9) from the back press returns only
            // TASK_UUID.
            if (areaId != null) {
                putExtra("AREA_ID", areaId)
                val bundle = Bundle().apply {
                    putLong("AREA_ID", areaId)
                }
                putExtra("QUERY_ARGS", bundle)
            }
        }
        setResult(resultCode, intent)
        finish()
    }

    companion object {
        /**
         * Every argument is optional and each extra is written only when non-null, so
         * launch(activity, taskInfo = t) sends just TASK_INFO and the activity reads the rest as
         * null or the invalid area number.
         */
        fun launch(activity: Activity,
                   requestCode: Int? = null,
                   taskInfo: TaskInfoBo? = null,
                   areaId: Long? = null,
                   checkItemKey: String? = null,
                   mediaInfoList: java.util.ArrayList<out Parcelable>? = null,
                   issueUuid: String? = null) {
            val intent = Intent(activity, AddIssueActivity::class.java).apply {
                if (taskInfo != null) {
                    putExtra("TASK_INFO", taskInfo)
                }
                if (areaId != null) {
                    putExtra("AREA_ID", areaId)
                }
                if (checkItemKey != null) {
                    putExtra("CHECK_ITEM_KEY", checkItemKey)
                }
                if (mediaInfoList != null) {
                    putParcelableArrayListExtra("media_info_array_list", mediaInfoList)
                }
                if (issueUuid != null) {
                    putExtra("ISSUE_UUID", issueUuid)
                }
            }
            // Without a requestCode the activity is still started for a result, under 106.
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, 106)
            }
        }
    }
}
