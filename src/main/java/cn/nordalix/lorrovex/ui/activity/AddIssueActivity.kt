/*
 * Hosts AddIssueFragment so the user can record an issue. launch packs the optional task info,
 * area id, check-item key and media list into the intent, and onCreate reads them back before the
 * fragment is first touched, because the lazy fragment is built from those fields. Back press asks
 * for confirmation only while the fragment reports submit enabled, and every exit it takes returns
 * result code 9 through setResultAndFinish. Results from activities it starts are passed on to
 * every attached fragment.
 */
package cn.nordalix.lorrovex.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import app.base3.TitleActivity
import cn.nordalix.lorrovex.R
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.ui.fragment.AddIssueFragment
import app.base2.DefaultValues

class AddIssueActivity : TitleActivity() {
    private var taskInfo: TaskInfoBo? = null
    private var areaId: Long? = null
    private var checkItemKey: String? = null
    private var mediaInfoList: ArrayList<Parcelable>? = null

    /**
     * The lazy delegate captures the fields at first access, so readIntentExtras must run first;
     * onCreate keeps that order, and onBackPressed reaches the fragment only after onCreate.
     */
    private val addIssueFragment: AddIssueFragment by lazy {
        AddIssueFragment.newInstance(taskInfo, areaId, checkItemKey, mediaInfoList as ArrayList<PhotoInfo>?)
    }

    /**
     * The result intent always carries TASK_UUID, an empty string when taskInfo is null. A
     * non-null areaId is written twice, as a top-level AREA_ID and inside a QUERY_ARGS bundle. The
     * parameter shadows the field, so onBackPressed's setResultAndFinish(9) returns no area id at
     * all.
     */
    fun setResultAndFinish(resultCode: Int, areaId: Long? = null) {
        val intent = Intent()
        intent.putExtra("TASK_UUID", taskInfo?.taskUuid ?: "")
        areaId?.let { intent.putExtra("AREA_ID", it) }
        areaId?.let {
            val bundle = Bundle().apply {
                putLong("AREA_ID", it)
            }
            intent.putExtra("QUERY_ARGS", bundle)
        }
        setResult(resultCode, intent)
        finish()
    }

    private fun readIntentExtras() {
        taskInfo = intent?.getSerializableExtra("TASK_INFO") as? TaskInfoBo
        // getLongExtra returns the default when the extra is absent, so areaId is never null after
        // this; LONG_INVALID_NUMBER marks a missing id, and the elvis only covers a null intent.
        areaId = intent?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
            ?: DefaultValues.LONG_INVALID_NUMBER
        checkItemKey = intent?.getStringExtra("CHECK_ITEM_KEY")
        mediaInfoList = intent?.getParcelableArrayListExtra("media_info_array_list")
    }

    private fun showAddIssueFragment() {
        setTitleRes(R.string.node_add_issue)
        // replace clears whatever sits in frame_add_issue before adding this fragment, and unlike
        // IssueDetailActivity there is no tag check first.
        supportFragmentManager.beginTransaction().replace(R.id.frame_add_issue,
            addIssueFragment, AddIssueFragment.tag).commit()
    }

    companion object {
        /**
         * Each null argument is left out of the intent, so the reading side sees its defaults:
         * null, or LONG_INVALID_NUMBER for the area id.
         */
        fun launch(activity: Activity,
                   requestCode: Int? = null,
                   taskInfo: TaskInfoBo? = null,
                   areaId: Long? = null,
                   checkItemKey: String? = null,
                   mediaInfoList: ArrayList<out Parcelable>? = null) {
            val intent = Intent(activity, AddIssueActivity::class.java).apply {
                taskInfo?.let { putExtra("TASK_INFO", it) }
                areaId?.let { putExtra("AREA_ID", it) }
                checkItemKey?.let { putExtra("CHECK_ITEM_KEY", it) }
                mediaInfoList?.let { putParcelableArrayListExtra("media_info_array_list", it) }
            }
            // The activity is always started for a result; without a request code it uses 106.
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, 106)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // When submit is enabled, the dialog's OK sends the fragment's cancel event, dismisses and
        // finishes with code 9, while Cancel only dismisses. When submit is disabled, it finishes
        // with code 9 at once.
        if (addIssueFragment.isSubmitEnabled()) {
            val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            builder.setTitle(R.string.hint)
            builder.setMessage(getString(R.string.node_add_task_clear_tip))
            builder.setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int ->
                addIssueFragment.sendGrowingIOEventByCancel()
                dialogInterface.dismiss()
                setResultAndFinish(9)
            }
            builder.setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
            builder.show()
        } else {
            setResultAndFinish(9)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.node_activity_add_issue)
        // This fixed page name is separate from the visible title that showAddIssueFragment sets
        // from R.string.node_add_issue.
        setPageTitle("移动验房-App-记录问题页")
        readIntentExtras()
        showAddIssueFragment()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }
}
