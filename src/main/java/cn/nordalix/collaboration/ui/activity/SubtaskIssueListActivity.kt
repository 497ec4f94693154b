/*
 * Shows a subtask issue list fragment for the job class, issue group, project and issue UUID
 * passed in the intent. launch starts it with request code 12. onCreate sets the layout, reads the
 * extras into the fields and then adds the fragment. Activity results are passed on to every
 * fragment so the list can handle its own request codes.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base2.DefaultValues
import app.base3.TitleActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.fragment.SubtaskIssueListFragment

class SubtaskIssueListActivity : TitleActivity() {

    private var jobClsId: Long = DefaultValues.invalidLong

    private var issueGroupId: Long = DefaultValues.invalidLong

    private var projectId: Long = DefaultValues.invalidLong

    private var issueUuid = ""

    /**
     * Built lazily from the fields. It must not be touched before readIntentExtras, or newInstance
     * would receive the invalidLong and empty-string defaults.
     */
    private val fragment: SubtaskIssueListFragment by lazy {
        SubtaskIssueListFragment.newInstance(jobClsId, issueGroupId, projectId, issueUuid)
    }

    private fun readIntentExtras() {
        // The elvis fallbacks cover a null intent. Missing extras fall back to the same defaults.
        jobClsId = intent?.getLongExtra("job_cls_id", DefaultValues.invalidLong) ?: DefaultValues.invalidLong
        issueGroupId = intent?.getLongExtra("issue_grp_id", DefaultValues.invalidLong) ?: DefaultValues.invalidLong
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.invalidLong) ?: DefaultValues.invalidLong
        issueUuid = intent?.getStringExtra("ISSUE_UUID") ?: ""
    }

    private fun showIssueListFragment() {

        setTitleText(resources.getString(R.string.collaboration_statistics_issue_list_title))

        // After recreation, the fragment restored under its tag is kept, so the lazy instance is
        // never built or added.
        if (supportFragmentManager.findFragmentByTag(SubtaskIssueListFragment.fragmentTag()) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_issue_list, fragment, SubtaskIssueListFragment.fragmentTag())
                    .commit()
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaboration_activity_subtask_issue)

        readIntentExtras()
        showIssueListFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment receives each result, whatever its request code.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        fun launch(activity: Activity, jobClsId: Long, issueGroupId: Long, projectId: Long, issueUuid: String) {
            val intent = Intent(activity, SubtaskIssueListActivity::class.java)
            intent.putExtra("job_cls_id", jobClsId)
            intent.putExtra("issue_grp_id", issueGroupId)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("ISSUE_UUID", issueUuid)
            activity.startActivityForResult(intent, 12)
        }
    }
}
