/*
 * Hosts the task list for one project, read from the PROJECT_ID extra, in a TaskListFragment.
 * onCreate starts a data sync through ModuleHelper, reads the project id and then adds the
 * fragment, and onDestroy hands the same project id to ModuleHelper.exitWithProjectId. The options
 * menu shows a report setting action only when PrireRioTaskHelper grants task select permission
 * for the project.
 */
package cn.nordalix.prirerio.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import app.base3.TitleActivity
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.ModuleHelper
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.helper.ReportNavigator
import cn.nordalix.prirerio.ui.fragment.TaskListFragment
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 收楼任务列表页
 */
@Route(path = "/owner_house/activity/main")
class TaskListActivity : TitleActivity() {

    /**
     * Stays LONG_INVALID_NUMBER when the intent lacks PROJECT_ID.
     */
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    private var resumed = false
    /**
     * Built on first access with whatever projectId holds then, so it must not be touched before
     * loadProjectIdFromIntent.
     */
    private val taskListFragment: TaskListFragment by lazy {
        TaskListFragment.newInstance(projectId)
    }

    private fun loadProjectIdFromIntent() {
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    private fun initFragment() {
        setTitleRes(R.string.owner_task_report_list)
        // After recreation, the fragment manager restores the fragment under this tag, so adding
        // it again would stack a second list.
        if (supportFragmentManager.findFragmentByTag(TaskListFragment.getTag()) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frameContent,
                        taskListFragment, TaskListFragment.getTag())
            }.commitAllowingStateLoss()
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.owner_activity_task_list)
        ModuleHelper.syncPrireRioData()
        // Must come before initFragment, which builds the lazy fragment from projectId.
        loadProjectIdFromIntent()
        initFragment()
    }

    override fun isPageStatsDisabled(): Boolean = true

    /**
     * Every attached fragment receives every result and must check requestCode itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 手动分发result到fragment
        this.supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.owner_menu_report_setting, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu?.findItem(R.id.action_report_setting) != null) {
            // Visibility is re-evaluated each time the menu is prepared; refreshOptionsMenu forces
            // this when the permission may have changed.
            menu.findItem(R.id.action_report_setting).isVisible = PrireRioTaskHelper.hasTaskSelectPermission(projectId)
            // The item uses an action view, whose clicks go to this listener rather than to
            // onOptionsItemSelected.
            menu.findItem(R.id.action_report_setting).actionView?.setOnClickListener(
                this::onReportSettingClick)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    private fun onReportSettingClick(view: View) {
        ReportNavigator.openReportSetting(this@TaskListActivity)
    }

    fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including recreation after a configuration change.
        ModuleHelper.exitWithProjectId(this, projectId)
    }
}
