/*
 * Hosts ProjectStatisticFragment full-screen for a group, team and project given in the launch
 * intent, along with a source string. onCreate sets the layout, reads the extras in initFromIntent
 * and then attaches the fragment. The activity also acts as CommonWebViewFragment's statistics
 * callback, answering the id getters with the values read from the intent. Its settings-opened and
 * statistics-closed callbacks do nothing.
 */
package cn.nordalix.house.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.house.R
import cn.nordalix.house.ui.fragment.ProjectStatisticFragment
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import app.base2.DefaultValues

class HouseBoardMoreDetailActivity : TitleActivity(), CommonWebViewFragment.StatisticsFragmentCallback {

    /**
     * Each id holds LONG_INVALID_NUMBER when its extra is absent.
     */
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var source: String = ""

    /**
     * These getters return the invalid marker until initFromIntent has run in onCreate.
     */
    override fun getGroupId(): Long {
        return groupId
    }

    override fun getTeamId(): Long {
        return teamId
    }

    override fun getProjectId(): Long {
        return projectId
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    companion object Launcher {
        fun start(context: Context, groupId: Long, teamId: Long,
                  projectId: Long, source: String?) {
            val intent = Intent(context, HouseBoardMoreDetailActivity::class.java)
            intent.putExtra("GROUP_ID", groupId)
            intent.putExtra("TEAM_ID", teamId)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("SOURCE", source)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.house_activity_board_more_detail)

        // The extras must be read first, because the fragment is built from these fields.
        initFromIntent()
        showStatisticFragment()
    }

    private fun initFromIntent() {
        groupId = intent.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
        teamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        source = intent.getStringExtra("SOURCE") ?: ""
    }

    private fun showStatisticFragment() {
        setTitleRes(R.string.statistics)
        // The fragment receives the same ids and source as arguments.
        val fragment = ProjectStatisticFragment.newInstance(groupId, teamId, projectId,
                source, true)
        // commitNow runs the transaction at once, so the fragment is attached before onCreate
        // returns.
        supportFragmentManager.beginTransaction().replace(R.id.frameContent, fragment).commitNow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to each fragment the manager holds, whatever its request code.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSettingsOpened() {}

    override fun onStatisticsClosed() {}
}
