/*
 * Hosts PosterTaskListFragment for one project, with a settings menu item shown only when the
 * project grants update permission. onCreate calls ModuleHelper.syncPrireRioData, reads the
 * project id, and then adds the fragment. onDestroy calls ModuleHelper.exitWithProjectId with the
 * same id. Activity results reach every attached fragment after the superclass has handled them.
 */
package cn.nordalix.prirerio.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import app.base3.TitleActivity
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.ModuleHelper
import cn.nordalix.prirerio.biz.helper.ReportNavigator
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.ui.fragment.PosterTaskListFragment
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/activity/poster")
class PosterTaskListActivity : TitleActivity() {

    /**
     * True between onResume and onPause, false otherwise.
     */
    private var resumed: Boolean = false

    /**
     * The fragment is lazy so it is built in setupFragment, after readProjectId has already set
     * projectId.
     */
    private val taskListFragment: PosterTaskListFragment by lazy { PosterTaskListFragment.newInstance(projectId) }

    /**
     * Stays LONG_INVALID_NUMBER when the intent carries no PROJECT_ID.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.owner_activity_task_list)
        ModuleHelper.syncPrireRioData()
        readProjectId()
        setupFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.owner_menu_poster_setting, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        ModuleHelper.exitWithProjectId(this, projectId)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Visibility is recomputed each time the menu is prepared. The click listener is attached to
     * the item's action view, so it only takes effect when the item has one.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_poster_setting)?.apply {
            isVisible = PrireRioTaskHelper.hasUpdatePermission(projectId)
            actionView?.setOnClickListener {
                onSettingClicked(it)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    private fun readProjectId() {
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    private fun setupFragment() {
        setTitleRes(R.string.owner_task_report_list)
        // The tag check keeps a restored fragment from being added twice. commitNow attaches the
        // fragment before onCreate continues.
        if (supportFragmentManager.findFragmentByTag(PosterTaskListFragment.tag) == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.frameContent, taskListFragment, PosterTaskListFragment.tag)
                    .commitNow()
        }
    }

    private fun onSettingClicked(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        ReportNavigator.openSharePoster(this)
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu run again, which re-checks the update
     * permission for the settings item.
     */
    fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

}
