/*
 * Hosts IssueDetailFragment for one issue, which is fed by an optional TaskInfoBo and issue UUID
 * from the launching intent. onCreate must read the extras before showFragment, because the lazily
 * built fragment captures taskInfo and issueUuid when it is first accessed. Activity results and
 * back presses are forwarded to the attached fragments. finishWithResult returns the area id and
 * issue UUID to the caller, which started this screen with request code 1003.
 */
package cn.nordalix.prirerio.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.ui.fragment.IssueDetailFragment
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues

class IssueDetailActivity : TitleActivity() {

    companion object {
        fun start(activity: Activity, bo: TaskInfoBo? = null, issueUuid: String? = null, areaId: Long? = null) {
            val intent = Intent(activity, IssueDetailActivity::class.java)
            bo?.let {
                intent.putExtra("TASK_INFO", it)
            }
            issueUuid?.let {
                intent.putExtra("ISSUE_UUID", it)
            }
            areaId?.let {
                intent.putExtra("AREA_ID", it)
            }
            activity.startActivityForResult(intent, 1003)
        }
    }

    /**
     * The fragment is built only when showFragment finds no fragment under the tag. After
     * recreation the restored fragment is kept and this one is never created.
     */
    private val fragment by lazy { IssueDetailFragment.newInstance(taskInfo, issueUuid) }

    private var taskInfo: TaskInfoBo? = null
    private var issueUuid: String? = null
    private var areaId: Long? = null

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * Every attached fragment receives every result, whatever its request code, before the
     * superclass handles it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The first listener fragment that returns true consumes the press. Otherwise the default
        // back behaviour runs.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is BaseFragment.BackPressedListener && fragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.owner_activity_add_issue)
        setPageTitle("\u79fb\u52a8\u9a8c\u623f-App-\u8bb0\u5f55\u95ee\u9898\u9875")
        readIntentExtras()
        showFragment()
    }

    private fun readIntentExtras() {
        taskInfo = intent?.getSerializableExtra("TASK_INFO") as? TaskInfoBo
        issueUuid = intent?.getStringExtra("ISSUE_UUID")
        // getLongExtra on a non-null intent never returns null, so the elvis only applies when
        // intent is null. After this line areaId is never null, and finishWithResult always puts
        // AREA_ID, falling back to LONG_INVALID_NUMBER.
        areaId = intent?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)?: DefaultValues.LONG_INVALID_NUMBER
    }

    private fun showFragment() {
        setTitleRes(R.string.owner_issue_detail)
        if (supportFragmentManager.findFragmentByTag(IssueDetailFragment.TAG) == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_add_issue, fragment, IssueDetailFragment.TAG)
                    .commitAllowingStateLoss()
        }
    }

    fun finishWithResult(resultCode: Int) {
        val intent = Intent().apply {
            areaId?.let {
                putExtra("AREA_ID", it)
            }
            // The UUID is put even when it is null.
            putExtra("ISSUE_UUID", issueUuid)
        }
        setResult(resultCode, intent)
        finish()
    }
}
