/*
 * Hosts IssueListFragment for one task id passed in the launching intent. It forwards activity
 * results to that fragment, and callers open it through start with a fixed request code.
 */
package cn.nordalix.assessment.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.assessment.R
import cn.nordalix.assessment.ui.fragment.IssueListFragment
import app.base2.DefaultValues

class IssueListActivity : TitleActivity() {

    /**
     * Read once on first use; a missing extra yields DefaultValues.LONG_INVALID_NUMBER, which is
     * passed to the fragment unchanged.
     */
    private val taskId: Long by lazy { intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
    }

    private fun initFragment() {
        setTitleRes(R.string.issue_list)
        // After recreation the fragment manager has already restored the tagged fragment, so
        // adding another here would stack a duplicate list.
        if (supportFragmentManager.findFragmentByTag(IssueListFragment.TAG) == null) {
            supportFragmentManager.beginTransaction().add(R.id.content_container,
                    IssueListFragment.newInstance(taskId),
                    IssueListFragment.TAG).commit()
        }
        supportFragmentManager.beginTransaction()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the activity first, so they are handed to the fragment found by tag;
        // nothing happens if it is absent.
        val fragment = supportFragmentManager.findFragmentByTag(IssueListFragment.TAG)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    companion object {
        fun start(activity: Activity, taskId: Long) {
            val intent = Intent(activity, IssueListActivity::class.java)
            intent.putExtra("TASK_ID", taskId)

            // The caller receives this screen's result in its own onActivityResult with request
            // code 2.
            activity.startActivityForResult(intent, 2)
        }
    }
}
