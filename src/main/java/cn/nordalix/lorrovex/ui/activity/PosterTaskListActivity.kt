/*
 * Shows a project's poster task list in a fragment and adds a settings menu item that appears only
 * when the project grants update permission. onCreate syncs house data, reads the project id from
 * the intent and then adds the fragment. The id must be read before the fragment is first touched,
 * because the lazy fragment captures it on creation. Activity results go to every attached
 * fragment, and onDestroy passes the same project id to ModuleHelper.moduleOut.
 */
package cn.nordalix.lorrovex.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import app.base3.TitleActivity
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.helper.ModuleHelper
import cn.nordalix.lorrovex.biz.helper.OwnerInspectionNavigator
import cn.nordalix.lorrovex.ui.fragment.PosterTaskListFragment
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/activity/poster")
class PosterTaskListActivity : TitleActivity() {
    /**
     * Stays at the invalid default when the launching intent carries no PROJECT_ID extra, and that
     * default then reaches the fragment and the permission check.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var isResumed = false
    /**
     * Built on first access with whatever projectId holds at that moment, so setupFragment must
     * run after initProjectId.
     */
    private val taskListFragment by lazy {
        PosterTaskListFragment.newInstance(projectId)
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment receives each result whatever its request code, so each fragment
        // must filter the codes itself.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.node_activity_task_list)
        ModuleHelper.syncHouseData()
        initProjectId()
        setupFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.node_menu_poster_setting, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        ModuleHelper.moduleOut(this, projectId)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val settingItem = menu?.findItem(R.id.action_poster_setting)
        settingItem?.run {
            // Recomputed every time the menu is prepared, so the item tracks permission changes
            // once refreshOptionsMenu invalidates the menu.
            isVisible = NodeTaskHelper.hasUpdatePermission(projectId)
        }
        // Taps on a custom action view do not reach onOptionsItemSelected, so the click is wired
        // directly on the view.
        settingItem?.actionView?.setOnClickListener {
            onSettingClick(it)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    private fun initProjectId() {
        val intent = intent
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    private fun setupFragment() {
        setTitleRes(R.string.node_task_report_list)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameContent, taskListFragment, PosterTaskListFragment.tag)
            .commit()
    }

    private fun onSettingClick(view: View) {
        // Reports the click to the autotrack SDK before opening the share poster.
        ViewClickInjector.viewOnClick(null, view)
        OwnerInspectionNavigator.openSharePoster(this)
    }

    fun refreshOptionsMenu() {
        // Makes the system call onPrepareOptionsMenu again, which re-evaluates the settings item's
        // visibility.
        invalidateOptionsMenu()
    }
}
