/*
 * Hosts a safety check task screen whose tabbed pager holds one check list page. start puts three
 * ids in the intent. onCreate inflates the binding, then initViews reads those ids back, gives
 * them to the view model, titles the screen with the task's name and links the pager to the tab
 * strip. Activity results and refresh requests go to the check list fragment rather than being
 * handled here.
 */
package cn.nordalix.building.ui.activity.safety

import app.tabs.TitledFragmentPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.building.R
import cn.nordalix.building.biz.vm.SafetyTaskSyncViewModel
import cn.nordalix.building.ui.fragment.safety.SafetyCheckListFragment
import com.google.android.material.tabs.TabLayout
import app.base2.DefaultValues
import app.binding.CheckTaskBinding
import com.alibaba.android.arouter.facade.annotation.Route
import tabs.initTabStyle

@Route(path = "/building/activity/check_task")
class CheckTaskActivity : TitleActivity() {

    /**
     * Null until onCreate inflates it, so every view access goes through safe calls.
     */
    private var binding: CheckTaskBinding? = null
    /**
     * Set only in initViews, so refreshList must not be called before onCreate has finished.
     */
    private lateinit var viewPagerAdapter: TitledFragmentPagerAdapter

    /**
     * This instance is added to the pager in initViews. Forwarded activity results go to the
     * check list fragment attached to the fragment manager, which may be a restored one.
     */
    private val checkListFragment: SafetyCheckListFragment by lazy {
        SafetyCheckListFragment.newInstance()
    }
    /**
     * Obtained with this activity as owner, so the same instance survives configuration changes
     * for as long as the activity lives.
     */
    private val viewModel: SafetyTaskSyncViewModel by lazy {
        ViewModelProviders.of(this@CheckTaskActivity).get(SafetyTaskSyncViewModel::class.java)
    }

    companion object {

        /**
         * Each id goes in as a separate extra under the key initViews reads back. All three are
         * required here, unlike the record list screen, where the link id is optional.
         */
        fun start(context: Context, projectId: Long, taskId: Long, linkId: Long) {
            val intent = Intent(context, CheckTaskActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("LINK_ID", linkId)
            context.startActivity(intent)
        }
    }

    override fun isPageStatsDisabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CheckTaskBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        this.initViews()
    }

    /**
     * Only the first attached SafetyCheckListFragment gets the result; if none is attached, the
     * result stops after the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        supportFragmentManager.fragments.filterIsInstance<SafetyCheckListFragment>().firstOrNull()
            ?.onActivityResult(requestCode, resultCode, data)
    }

    private fun initViews() {
        // A missing extra becomes DefaultValues.LONG_INVALID_NUMBER instead of failing.
        val projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        val taskId = intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
        val linkId = intent.getLongExtra("LINK_ID", DefaultValues.LONG_INVALID_NUMBER)
        viewModel.setTimeRange(projectId, taskId, linkId)

        val task = viewModel.findTask(taskId)
        // If the task is not found or has no name, the title is left as it is.
        task?.name?.let { setTitleText(it) }

        // The adapter gets supportFragmentManager, which is the same manager onActivityResult
        // searches.
        viewPagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager)
        viewPagerAdapter.addFragment(checkListFragment, getString(R.string.building_safety_check_item_list))
        binding?.viewPager?.adapter = viewPagerAdapter

        // Fixed mode spreads the tabs over the full width. setupWithViewPager comes after the
        // adapter is set because it takes the tab titles from the adapter.
        binding?.tabLayout?.tabMode = TabLayout.MODE_FIXED
        binding?.tabLayout?.initTabStyle()
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
        binding?.tabLayout?.addOnTabSelectedListener(TabSelectListener())
    }

    fun refreshList() {
        // The pager holds a single page, so index 0 is the check list. Nothing is refreshed while
        // it is not attached yet, as after the screen is re-created.
        val fragment = (viewPagerAdapter.getItem(0) as? SafetyCheckListFragment)?.takeIf { it.isAdded }
        fragment?.refreshReportData()
    }

    /**
     * Selecting a tab only calls select on it again; unselect and reselect do nothing.
     */
    internal class TabSelectListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.select()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

}
