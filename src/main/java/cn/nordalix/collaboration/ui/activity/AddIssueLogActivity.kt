/*
 * Hosts an AddIssueLogFragment that lets the user write one issue log entry. onCreate reads the
 * launch extras into fields, sets the title from the log type code and then builds and attaches
 * the fragment from those fields. Results from pages started by the fragment are passed down to
 * every attached fragment. Back presses ask the fragment whether anything was changed, and they
 * confirm with a dialog before the page closes. The companion start method writes the extras under
 * the same keys that loadIntentExtras reads and launches this page for a result.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.fragment.AddIssueLogFragment
import app.base2.DefaultValues

class AddIssueLogActivity : TitleActivity() {

    /**
     * Each id starts at the invalid sentinel from DefaultValues and keeps it when the launching
     * intent has no matching extra.
     */
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueLogType: Int = DefaultValues.INTEGER_INVALID_NUMBER
    private var issueFieldType: Int = DefaultValues.INTEGER_INVALID_NUMBER
    /**
     * pageTitle is only handed to the fragment. The activity's own title comes from issueLogType
     * in setupFragment.
     */
    private var pageTitle: String = ""
    private var issueUuid: String = ""

    /**
     * The fragment is built lazily, so it captures the field values at its first read.
     * setupFragment is that first read, and it runs after loadIntentExtras. Reading the fragment
     * any earlier would freeze the default sentinels into it.
     */
    private val fragment: AddIssueLogFragment by lazy {
        AddIssueLogFragment.newInstance(
            jobClsId,
            groupId,
            projectId,
            issueGrpId,
            issueUuid,
            issueLogType,
            issueFieldType,
            pageTitle
        )
    }

    override fun isPageStatsDisabled(): Boolean = true

    private fun loadIntentExtras() {
        // A null intent and a missing extra both end in the same sentinel, so later code cannot
        // tell them apart.
        jobClsId = intent?.getLongExtra("job_cls_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        groupId = intent?.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        issueGrpId = intent?.getLongExtra("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        issueLogType = intent?.getIntExtra("issue_log_type", DefaultValues.INTEGER_INVALID_NUMBER) ?: DefaultValues.INTEGER_INVALID_NUMBER
        issueFieldType = intent?.getIntExtra("issue_field_type", DefaultValues.INTEGER_INVALID_NUMBER) ?: DefaultValues.INTEGER_INVALID_NUMBER
        pageTitle = intent?.getStringExtra("page_title") ?: ""
        issueUuid = intent?.getStringExtra("ISSUE_UUID") ?: ""
    }

    private fun setupFragment() {
        // The page title depends on the issue log type
        setTitleText(
            when (issueLogType) {
                // For example, a start call with issueLogType 3001 gives the finish-log title. Any
                // code not listed, including the invalid sentinel, leaves the title as an empty
                // string.
                2002 -> resources.getString(R.string.collaboration_issue_close_log)
                2004 -> resources.getString(R.string.collaboration_issue_reopen_log)
                3001 -> resources.getString(R.string.collaboration_issue_finish_log)
                3100 -> resources.getString(R.string.collaboration_issue_spot_check)
                3200 -> resources.getString(R.string.collaboration_issue_submit_postpone)
                3300 -> resources.getString(R.string.collaboration_issue_audit_postpone)
                4001 -> resources.getString(R.string.collaboration_issue_audit_log)
                5001 -> resources.getString(R.string.collaboration_issue_process_log)
                else -> ""
            }
        )

        // The transaction uses replace on every onCreate. When the activity is recreated, it swaps
        // any fragment restored in frame_add_issue for a new one built from the intent extras.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_add_issue, fragment, AddIssueLogFragment.TAG)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each attached fragment receives the result before the superclass handles it.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // When checkModifyData reports no changes, the page finishes with no prompt.
        // super.onBackPressed is never called, so finish is the only way out of this method.
        if (fragment.checkModifyData().not()) {
            finish()
            return
        }
        AlertDialog
            .Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setTitle(R.string.hint)
            .setMessage(getString(R.string.collaboration_add_issue_clear_tip))
            .setPositiveButton(R.string.ok) { di, _ ->
                di.dismiss()
                // OK finishes the page and drops the edits. Cancel only closes the dialog, so the
                // user stays on the page.
                finish()
            }
            .setNegativeButton(R.string.cancel) { di, _ ->
                di.dismiss()
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaboration_activity_add_issue)

        // The extras must be loaded before setupFragment, because that call triggers the lazy
        // fragment.
        loadIntentExtras()
        setupFragment()
    }

    companion object {

        /**
         * The extra keys here must match loadIntentExtras exactly. A mismatch would silently turn
         * a value into its sentinel.
         */
        fun start(activity: Activity, jobClsId: Long, groupId: Long, projectId: Long, issueGroupId: Long, issueUuid: String, issueLogType: Int, issueFieldType: Int, pageTitle: String) {
            val intent = Intent(activity, AddIssueLogActivity::class.java)
            intent.putExtra("job_cls_id", jobClsId)
            intent.putExtra("GROUP_ID", groupId)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("issue_grp_id", issueGroupId)
            intent.putExtra("ISSUE_UUID", issueUuid)
            intent.putExtra("issue_log_type", issueLogType)
            intent.putExtra("issue_field_type", issueFieldType)
            intent.putExtra("page_title", pageTitle)

            // Request code 3 lets the caller's onActivityResult pick out results from this page.
            activity.startActivityForResult(intent, 3)
        }
    }
}
