/*
 * Hosts AddIssueFragment either to create a new issue or to edit a saved draft, depending on
 * whether an issue uuid arrives in the intent. start() packs the ids and the optional area,
 * category and uuid extras, then launches with request code 106. onCreate reads them back, sets
 * the title and attaches the fragment. The menu shows delete only for a draft. Confirming delete
 * asks the fragment to remove the draft and finishes with RESULT_OK once its callback runs. Back
 * asks for confirmation while the fragment reports submit as enabled.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import app.base3.TitleActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.fragment.AddIssueFragment
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/activity/add_issue")
class AddIssueActivity : TitleActivity() {

    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var issueType: Int = DefaultValues.INTEGER_INVALID_NUMBER.toInt()
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var areaIds: LongArray? = null
    private var categoryKey = ""
    private var mediaInfoList: ArrayList<Parcelable>? = null
    private var issueUuid: String? = null

    /**
     * A fragment restored under the tag is reused. A new one is built from the intent values only
     * when none exists, so this must not be read before readIntentArgs runs.
     */
    private val addIssueFragment: AddIssueFragment by lazy {
        supportFragmentManager.findFragmentByTag(AddIssueFragment.getTagName()) as? AddIssueFragment
            ?: AddIssueFragment.newInstance(
            jobClsId, groupId, projectId, issueGrpId, issueType, areaId, categoryKey, areaIds,
            mediaInfoList, issueUuid
        )
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaboration_activity_add_issue)
        readIntentArgs()
        initFragment()
    }

    override fun onBackPressed() {
        // isSubmitEnabled decides whether leaving needs confirmation; otherwise the page closes at
        // once.
        if (addIssueFragment.isSubmitEnabled) {
            val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            builder.setTitle(R.string.hint)
            builder.setMessage(getString(R.string.collaboration_add_issue_clear_tip))
            // Each listener passes the activity to a companion function, which reports the click
            // to DialogInjector before acting.
            builder.setPositiveButton(R.string.ok) { di, i -> exitConfirmed(this, di, i) }
            builder.setNegativeButton(R.string.cancel) { di, i -> cancelExit(di, i) }
            builder.show()
        } else {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delete_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            val action = findItem(R.id.action_delete)
            // A missing ISSUE_UUID is stored as empty, so a new issue hides delete and a draft
            // shows it.
            action?.isVisible = !issueUuid.isNullOrEmpty()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                deleteDraftIssue()
                // The selection is consumed here, and super is not called.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun deleteDraftIssue() {
        val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setTitle(R.string.hint)
        builder.setMessage(getString(R.string.collaboration_draft_delete_tip))
        builder.setPositiveButton(R.string.ok) { di, i -> deleteDraft(this, di, i) }
        builder.setNegativeButton(R.string.cancel) { di, i -> cancelDelete(di, i) }
        builder.show()
    }

    private fun readIntentArgs() {
        jobClsId = intent?.getLongExtra("job_cls_id", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        groupId = intent?.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        issueGrpId = intent?.getLongExtra("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        issueType = intent?.getIntExtra("ISSUE_TYPE", DefaultValues.INTEGER_INVALID_NUMBER.toInt())
            ?: DefaultValues.INTEGER_INVALID_NUMBER.toInt()
        areaId = intent?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER.toLong())
            ?: DefaultValues.LONG_INVALID_NUMBER.toLong()
        // areaIds and mediaInfoList stay null when the intent lacks them.
        areaIds = intent?.getLongArrayExtra("AREA_IDS")
        categoryKey = intent?.getStringExtra("CATEGORY_KEY") ?: ""
        // A missing uuid becomes empty, not null; setIssueUuid and onPrepareOptionsMenu treat both
        // alike, as a new issue.
        issueUuid = intent?.getStringExtra("ISSUE_UUID") ?: ""
        mediaInfoList = intent?.extras?.getParcelableArrayList("media_info_array_list")
    }

    private fun initFragment() {
        // The title is set before the early return, so a recreated activity is titled as well.
        setIssueUuid(issueUuid)
        // A fragment restored by the fragment manager is already added, and adding it again would
        // throw.
        if (addIssueFragment.isAdded) return
        supportFragmentManager.beginTransaction()
            .add(
                R.id.frame_add_issue, addIssueFragment,
                AddIssueFragment.getTagName()
            )
            .commit()
    }

    /**
     * Stores the uuid and sets the title: null or empty gives the add-issue title, anything else
     * the draft-edit title. The stored value also drives delete visibility the next time the menu
     * is prepared.
     */
    fun setIssueUuid(issueUuid: String?) {
        this.issueUuid = issueUuid
        setTitleText(
            if (TextUtils.isEmpty(issueUuid)) resources.getString(R.string.collaboration_issue_add)
            else resources.getString(R.string.collaboration_draft_edit)
        )
    }

    companion object {

        fun start(
            activity: Activity,
            jobClsId: Long,
            groupId: Long,
            projectId: Long,
            issueGrpId: Long,
            issueType: Int,
            areaId: Long? = null,
            categoryKey: String? = null,
            areaIds: LongArray? = null,
            issueUuid: String? = null
        ) {
            Intent(activity, AddIssueActivity::class.java).apply {
                putExtra("job_cls_id", jobClsId)
                putExtra("GROUP_ID", groupId)
                putExtra("PROJECT_ID", projectId)
                putExtra("issue_grp_id", issueGrpId)
                putExtra("ISSUE_TYPE", issueType)
                // Optional values are put only when non-null; otherwise the receiver falls back to
                // the invalid area id, an empty category, null area ids and an empty uuid.
                areaId?.run { putExtra("AREA_ID", areaId) }
                categoryKey?.run { putExtra("CATEGORY_KEY", categoryKey) }
                areaIds?.run { putExtra("AREA_IDS", areaIds) }
                issueUuid?.run { putExtra("ISSUE_UUID", issueUuid) }
                activity.startActivityForResult(this, 106)
            }
        }

        /**
         * The dialog is dismissed at once, but the toast, RESULT_OK and finish happen only inside
         * the fragment's callback; if it never calls back, the page stays open.
         */
        private fun deleteDraft(activity: AddIssueActivity, di: DialogInterface, i: Int) {
            DialogInjector.dialogOnClick(null, di, i)
            activity.addIssueFragment.deleteDraftIssue {
                ToastUtils.showToast(
                    activity,
                    activity.resources.getString(R.string.collaboration_draft_delete_success)
                )
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            di.dismiss()
        }

        private fun cancelDelete(di: DialogInterface, i: Int) {
            DialogInjector.dialogOnClick(null, di, i)
            di.dismiss()
        }

        /**
         * No result is set here, so the caller gets RESULT_CANCELED unless a result was set
         * earlier.
         */
        private fun exitConfirmed(activity: AddIssueActivity, di: DialogInterface, i: Int) {
            DialogInjector.dialogOnClick(null, di, i)
            di.dismiss()
            activity.finish()
        }

        private fun cancelExit(di: DialogInterface, i: Int) {
            DialogInjector.dialogOnClick(null, di, i)
            di.dismiss()
        }
    }
}
