/*
 * Shows a to-do list screen. For the "safety_inspect" module it is a two-tab pager, with the
 * investigation list ahead of the issue list; for any other module it is a single issue-list page.
 * onCreate inflates the binding, reads the launch extras and only then builds the pager, because
 * the lazily created issue fragment takes moduleName, planEndOn and accumulate on first access.
 * Qualifying results from child screens refresh the issue fragment and set issueChanged, which
 * decides the result handed back on back press.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.fragment.TodoIssueListFragment
import cn.nordalix.combine.ui.fragment.TodoTaskInvestigationListFragment
import com.google.android.material.tabs.TabLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import combine.binding.TodoIssueListBinding
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.tabs.TitledFragmentPagerAdapter
import widget.TabLayoutUtil

class TodoIssueListActivity : TitleActivity() {
    /**
     * Filled by readIntentExtras and empty when the extra is absent; any value other than
     * "safety_inspect" selects the single-page layout.
     */
    private var moduleName: String = ""
    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER when the launch intent lacks the extra.
     */
    private var planEndOn: Long = 0
    private var accumulate: Boolean = false
    /**
     * Only onActivityResult sets this, and only onBackPressed reads it.
     */
    private var issueChanged = false
    private lateinit var viewPagerAdapter: TitledFragmentPagerAdapter

    private var binding: TodoIssueListBinding? = null

    /**
     * Lazy, so the fragment gets the launch values only if it is first touched after
     * readIntentExtras; touching it earlier would pass the field defaults.
     */
    private val todoIssueListFragment: TodoIssueListFragment by lazy {
        TodoIssueListFragment.newInstance(moduleName, planEndOn, accumulate)
    }
    private val todoTaskInvestigationListFragment: TodoTaskInvestigationListFragment by lazy {
        TodoTaskInvestigationListFragment.newInstance()
    }

    companion object {
        /**
         * Writes the three extras under the keys readIntentExtras reads, and uses
         * startActivityForResult with request code 8 so the caller receives the result set in
         * onBackPressed.
         */
        fun start(activity: Activity, moduleName: String, planEndOn: Long, accumulate: Boolean) {
            val intent = Intent(activity, TodoIssueListActivity::class.java)
            intent.putExtra("MODULE_NAME", moduleName)
            intent.putExtra("PLAN_END_ON", planEndOn)
            intent.putExtra("IS_ACCUMULATE", accumulate)
            activity.startActivityForResult(intent, 8)
        }
    }


    /**
     * A nested class that is not inner, so it holds no reference to the activity; it reports the
     * selection to ViewClickInjector before selecting the tab.
     */
    class TabSelectListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            ViewClickInjector.tabLayoutOnTabSelected(this, tab)
            tab.select()
        }
    }

    private fun readIntentExtras() {
        moduleName = intent.getStringExtra("MODULE_NAME") ?: ""
        planEndOn = intent.getLongExtra("PLAN_END_ON", DefaultValues.LONG_INVALID_NUMBER)
        accumulate = intent.getBooleanExtra("IS_ACCUMULATE", false)
    }

    private fun setupViewPager() {
        // Must run after the binding is inflated, since every view step below is a null-safe call
        // that would silently do nothing on a null binding.
        viewPagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager)
        binding?.viewPager?.adapter = viewPagerAdapter
        // safety_inspect 模块同时显示排查任务与问题两个标签页
        if (moduleName == "safety_inspect") {
            viewPagerAdapter.addFragment(todoTaskInvestigationListFragment, resources.getString(R.string.combine_todo_tab_task_investigation))
            viewPagerAdapter.addFragment(todoIssueListFragment, resources.getString(R.string.combine_todo_tab_issue))
            binding?.tabLayout?.visibility = View.VISIBLE
            binding?.tabLayout?.tabMode = TabLayout.MODE_FIXED
            binding?.tabLayout?.let { TabLayoutUtil.configure(it) }
            // Comes after both fragments are added, so the tabs are built from the adapter's two
            // pages.
            binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
            binding?.tabLayout?.addOnTabSelectedListener(TabSelectListener())
        } else {
            // Single-page mode: the tab strip is hidden and the pager holds only the issue list.
            binding?.tabLayout?.visibility = View.GONE
            viewPagerAdapter.addFragment(todoIssueListFragment, resources.getString(R.string.combine_todo_tab_issue))
        }


    }

    /**
     * Public wrapper that lets callers outside this class reach setTitleText.
     */
    fun setTitleText2(title: String) {
        setTitleText(title)
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7) {
            // Only result codes 10 and 12 from request 7 mark the issue data as changed. In
            // safety_inspect mode page 0 is the investigation fragment, so the issue fragment is
            // refreshed directly rather than by page index.
            if (resultCode == 10 ||
                    resultCode == 12) {
                issueChanged = true
                todoIssueListFragment.refresh()
                UmengAnalytics.trackEvent(this, "USE_TODOLIST_CHANGE_STATUS")
            }
        }
    }

    override fun onBackPressed() {
        // Issue 数据有改动时返回 RESULT_OK
        if (issueChanged) {
            // When nothing changed, no result is set, so the launcher sees the default
            // RESULT_CANCELED.
            setResult(RESULT_OK)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TodoIssueListBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Extras are read before setupViewPager so that its module check and the lazy fragment
        // construction see the launch values rather than the defaults.
        readIntentExtras()
        setupViewPager()
    }

}
