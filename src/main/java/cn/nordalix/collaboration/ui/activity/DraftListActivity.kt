/*
 * Shows the list of drafts for a group, project, job class and optional issue group in a
 * DraftListFragment. onCreate reads the four ids from the extras, where each missing one falls
 * back to the invalid sentinel, and then adds the fragment once. Results from pages opened by the
 * fragment are passed to every attached fragment after the superclass has handled them. The page
 * is started with startActivity, so it returns no result to its launcher.
 */
package cn.nordalix.collaboration.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.fragment.DraftListFragment
import app.base2.DefaultValues

class DraftListActivity : TitleActivity() {

    override fun isPageStatsDisabled(): Boolean = true

    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * The fragment is built on first read from the four ids, so it relies on loadIntentExtras
     * having run first.
     */
    private val fragment: DraftListFragment by lazy {
        DraftListFragment.newInstance(jobClsId, groupId, projectId, issueGrpId)
    }

    private fun loadIntentExtras() {
        jobClsId = intent?.getLongExtra("job_cls_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        groupId = intent?.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        // start omits issue_grp_id when it is null, and that missing key becomes the invalid
        // sentinel here.
        issueGrpId = intent?.getLongExtra("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
    }

    private fun setupFragment() {
        setTitleText(resources.getString(R.string.collaboration_draft))

        // The fragment is added only when no fragment with this tag is attached yet. This keeps a
        // recreated activity from stacking a second list in frame_issue_list.
        if (supportFragmentManager.findFragmentByTag(DraftListFragment.tagName) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.frame_issue_list, fragment, DraftListFragment.tagName)
                    .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaboration_activity_issue_list)

        loadIntentExtras()
        setupFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Here the superclass runs first and the fragments are called after it, which is the
        // reverse of the order in the two add pages.
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        /**
         * issueGrpId is optional. Null leaves the extra out, and the page then shows the
         * sentinel-based list.
         */
        fun start(context: Context, groupId: Long, projectId: Long, jobClsId: Long, issueGrpId: Long?) {
            val intent = Intent(context, DraftListActivity::class.java).apply {
                putExtra("GROUP_ID", groupId)
                putExtra("PROJECT_ID", projectId)
                putExtra("job_cls_id", jobClsId)
                issueGrpId?.let { putExtra("issue_grp_id", it) }
            }
            context.startActivity(intent)
        }
    }
}
