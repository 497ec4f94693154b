/*
 * Lists the tasks of one project and is reachable through its ARouter path. onCreate starts a
 * house data sync, reads PROJECT_ID and adds the task list fragment once. The options menu shows
 * the report settings item only when the project permission check passes. onDestroy reports
 * leaving the module for the same project, and activity results are passed on to every fragment.
 */
package cn.nordalix.lorrovex.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import app.base3.TitleActivity
import app.base2.DefaultValues
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.ModuleHelper
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.helper.OwnerInspectionNavigator
import cn.nordalix.lorrovex.ui.fragment.TaskListFragment
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/activity/main")
class TaskListActivity : TitleActivity() {

    /**
     * Stays LONG_INVALID_NUMBER when the intent has no PROJECT_ID.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * True between onResume and onPause.
     */
    private var resumed: Boolean = false
    /**
     * The lazy fragment reads projectId when first accessed, so loadProjectId has to run before
     * showTaskList, as onCreate does.
     */
    private val taskListFragment: TaskListFragment by lazy {
        TaskListFragment.newInstance(projectId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.node_activity_task_list)
        ModuleHelper.syncHouseData()
        loadProjectId()
        showTaskList()
    }

    private fun loadProjectId() {
        intent.also {
            projectId = it.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        }
    }

    private fun showTaskList() {
        setTitleRes(R.string.node_task_report_list)
        // The tag check stops a second fragment from being added when the fragment manager has
        // restored one after recreation. commitAllowingStateLoss lets the add go through even
        // after state is saved.
        if (supportFragmentManager.findFragmentByTag(TaskListFragment.TAG) == null) {
            supportFragmentManager.beginTransaction().add(R.id.frameContent, taskListFragment, TaskListFragment.TAG).commitAllowingStateLoss()
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.node_menu_report_setting, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs each time the menu is prepared, so visibility follows the current permission. The
        // click listener goes on the item's action view, and nothing is attached when it has none.
        menu?.findItem(R.id.action_report_setting)?.let {
            it.isVisible = NodeTaskHelper.hasProjectSelectPermission(projectId)
            it.actionView?.setOnClickListener {
                OwnerInspectionNavigator.openReportSettings(this)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same projectId read in onCreate, which may be the invalid default.
        ModuleHelper.moduleOut(this, projectId)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()

        resumed = true
    }

    fun refreshOptionsMenu() {
        // Invalidating makes onPrepareOptionsMenu run again, which rechecks the report settings
        // permission.
        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment receives every result, whatever its request code.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
