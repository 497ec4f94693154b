/*
 * Shows IssueDetailFragment for a single issue of a task. launch packs the task info, issue UUID
 * and area id into the intent, readIntentExtras reads them in onCreate, and only then is the lazy
 * fragment built. The fragment is added only when none with its tag exists. Back press is offered
 * first to fragments implementing BackPressedListener. setResultAndFinish reports the area id and
 * issue UUID back to the caller.
 */
package cn.nordalix.lorrovex.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.ui.fragment.IssueDetailFragment
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues

class IssueDetailActivity : TitleActivity() {
    private var taskInfo: TaskInfoBo? = null
    private var issueUuid: String? = null
    private var areaId: Long? = null

    private val issueDetailFragment: IssueDetailFragment by lazy {
        IssueDetailFragment.newInstance(taskInfo, issueUuid)
    }

    private fun readIntentExtras() {
        taskInfo = intent?.getSerializableExtra("TASK_INFO") as? TaskInfoBo
        issueUuid = intent?.getStringExtra("ISSUE_UUID")
        // Falls back to LONG_INVALID_NUMBER, not null, so setResultAndFinish writes AREA_ID even
        // when none was passed in.
        areaId = intent?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
            ?: DefaultValues.LONG_INVALID_NUMBER
    }

    private fun showIssueDetailFragment() {
        setTitleRes(R.string.node_issue_detail)
        // The tag check keeps a fragment the manager already holds, for example one restored from
        // saved state, instead of replacing it with a new instance.
        if (supportFragmentManager.findFragmentByTag(IssueDetailFragment.getFragmentTag()) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frame_add_issue,
                issueDetailFragment, IssueDetailFragment.getFragmentTag()).commit()
        }
    }

    fun setResultAndFinish(resultCode: Int) {
        val intent = Intent().apply {
            areaId?.let { putExtra("AREA_ID", it) }
            // ISSUE_UUID may be null if the intent carried none.
            putExtra("ISSUE_UUID", issueUuid)
        }
        setResult(resultCode, intent)
        finish()
    }

    companion object {
        fun launch(activity: Activity, taskInfo: TaskInfoBo? = null, issueUuid: String? = null, areaId: Long? = null) {
            val intent = Intent(activity, IssueDetailActivity::class.java).apply {
                taskInfo?.let { putExtra("TASK_INFO", it) }
                issueUuid?.let { putExtra("ISSUE_UUID", it) }
                areaId?.let { putExtra("AREA_ID", it) }
            }
            // Always started for a result, with request code 1003.
            activity.startActivityForResult(intent, 1003)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // forEach is inline, so this return leaves onBackPressed itself. The first fragment that
        // returns true consumes the press and super is skipped.
        fragments.forEach {
            if (it is BaseFragment.BackPressedListener && it.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reuses the add-issue layout, container id and page name.
        setContentView(R.layout.node_activity_add_issue)
        setPageTitle("移动验房-App-记录问题页")
        readIntentExtras()
        showIssueDetailFragment()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }
}
