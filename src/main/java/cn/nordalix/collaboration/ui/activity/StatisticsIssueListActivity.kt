/*
 * Hosts a statistics issue list fragment built from the PATH and json_string intent extras, and
 * can also be opened by route. onCreate sets the layout, initialises the biz services, reads the
 * extras and then adds the fragment. The extras must be read before the lazy fragment is first
 * touched, because newInstance captures path and jsonString at that moment. Activity results are
 * passed on to every attached fragment, and back navigation reports RESULT_OK when the fragment
 * says its data changed.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationHttpInitializer
import cn.nordalix.collaboration.ui.fragment.StatisticsIssueListFragment
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/activity/statistics_issue_list")
class StatisticsIssueListActivity : TitleActivity() {

    private var path = ""

    private var jsonString = ""

    /**
     * After recreation, the fragment already restored under its tag is reused instead of building
     * a new one.
     */
    private val fragment: StatisticsIssueListFragment by lazy {
        (supportFragmentManager.findFragmentByTag(StatisticsIssueListFragment.fragmentTag()) as? StatisticsIssueListFragment)
            ?: StatisticsIssueListFragment.newInstance(path, jsonString)
    }

    private fun readIntentExtras() {
        path = intent?.getStringExtra("PATH") ?: ""
        jsonString = intent?.getStringExtra("json_string") ?: ""
    }

    private fun addIssueListFragment() {
        setTitleRes(R.string.collaboration_statistics_issue_list_title)
        // A fragment that is already attached is not added a second time.
        if (fragment.isAdded) return
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_issue_list, fragment, StatisticsIssueListFragment.fragmentTag())
            .commit()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaboration_activity_statistics_issue_list)
        CollaborationHttpInitializer.initBizServices(this)
        readIntentExtras()
        addIssueListFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (f in supportFragmentManager.fragments) {
            f.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // When the data changed, OK is set and finish is called. The default back handling still
        // runs afterwards.
        if (fragment.isDataChanged) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.onBackPressed()
    }
}
