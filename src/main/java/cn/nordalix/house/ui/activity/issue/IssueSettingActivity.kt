/*
 * Hosts IssueSettingFragment for one project. onCreate sets the layout and puts a fragment built
 * from the PROJECT_ID extra into the fl_issue_setting_fragment container. Results delivered to the
 * activity are passed on to every attached fragment.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.house.R
import cn.nordalix.house.ui.fragment.IssueSettingFragment
import app.base2.DefaultValues

/**
 * 问题设置
 *
 */
class IssueSettingActivity : TitleActivity() {

    companion object Launcher {
        fun start(activity: Activity, projectId: Long) {
            val intent = Intent(activity, IssueSettingActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            activity.startActivityForResult(intent, 21)
        }
    }

    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER when the intent or its PROJECT_ID extra is
     * missing.
     */
    private val projectId: Long by lazy {
        intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
            ?: DefaultValues.LONG_INVALID_NUMBER
    }
    private val issueSettingFragment: IssueSettingFragment by lazy {
        IssueSettingFragment.newInstance(projectId)
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.house_activity_issue_setting)
        prepareData()
        initFragment()
    }

    /**
     * Each fragment currently in supportFragmentManager receives the result before the base
     * handling runs, so fragments see results for requests the activity started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragments = supportFragmentManager.fragments
        for (f in fragments) {
            f.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun prepareData() {


    }

    private fun initFragment() {
        setTitleRes(R.string.house_issue_setting)
        // replace removes whatever fragment sits in the container and adds the lazily created
        // fragment under the tag from getFragmentTag().
        supportFragmentManager.beginTransaction()
            .replace(
R.id.fl_issue_setting_fragment,
                issueSettingFragment,
                IssueSettingFragment.getFragmentTag()
            )
            .commit()
    }

}
