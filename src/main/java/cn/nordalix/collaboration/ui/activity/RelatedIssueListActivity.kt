/*
 * Shows the issues related to the current user in one module, split by due state into three tabs
 * ("all", "soon expired", "expired") whose labels carry live counts. onCreate inflates the
 * binding, sets up business services, reads the module app id, related-issue type and project id
 * from the intent, then builds the title, tabs and list fragment. If no module is found for the
 * app id, the activity finishes instead. Choosing a tab passes a due filter index to the fragment
 * and asks the view model for fresh counts; its three LiveData counts rewrite the tab labels.
 * Results from other activities are passed on to every attached fragment, and request code 5 with
 * RESULT_OK also reloads the counts.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import collaboration.binding.RelatedIssueBinding
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationHttpInitializer
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.biz.vm.RelatedIssueViewModel
import cn.nordalix.collaboration.ui.fragment.RelatedIssueListFragment
import cn.nordalix.collaboration.ui.widget.UploadTipView
import com.google.android.material.tabs.TabLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import util.DensityUtils

@Route(path = "/collaboration/activity/related_issue")
class RelatedIssueListActivity : TitleActivity() {

    private var binding: RelatedIssueBinding? = null

    private var module: CombineModule? = null
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    private var allTab: TabLayout.Tab? = null
    private var soonExpiredTab: TabLayout.Tab? = null
    private var expiredTab: TabLayout.Tab? = null

    /**
     * Starts at 10 but readIntentArgs overwrites it. Only 10, 20 and 30 are kept; any other value
     * becomes 0.
     */
    private var relatedIssueType: Int = 10

    /**
     * Lazy, so the fragment is built on first access in initContent, after readIntentArgs. It
     * therefore gets the intent's projectId and the normalized type. Touching it earlier would fix
     * the default values into the fragment.
     */
    private val listFragment by lazy {
        RelatedIssueListFragment.newInstance(
            projectId, CollaborationModuleHelper.getCurrentSourceId(), relatedIssueType, 0
        )
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(RelatedIssueViewModel::class.java)
    }

    /**
     * Assigned from CollaborationModuleHelper.getCurrentSourceId() in readIntentArgs, the same
     * value handed to the fragment, and sent with every fetchCounts call.
     */
    private var queryTime = DefaultValues.LONG_INVALID_NUMBER

    private fun buildTitle(): String {
        // Gives "<module name>-<tab label>"; for example, type 20 yields the name, a hyphen and
        // the "start with me" string. An unmapped type leaves only the name and the hyphen.
        return "${module?.name}-${
            when (relatedIssueType) {
                10 -> {
                    getString(R.string.collaboration_tab_my_to_do)
                }
                20 -> {
                    getString(R.string.collaboration_tab_start_with_me)
                }
                30 -> {
                    getString(R.string.collaboration_tab_copy_to_me)
                }
                else -> ""
            }
        }"
    }

    /**
     * Keeps 10, 20 and 30 as they are and turns everything else to 0; for example, an extra of 15
     * becomes 0.
     */
    private fun mapTypeToTab(type: Int): Int = when (type) {
        10 -> 10
        20 -> 20
        30 -> 30
        else -> 0
    }

    private fun readIntentArgs() {
        val appId =
            intent.getLongExtra("MODULE_APP_ID", DefaultValues.LONG_INVALID_NUMBER)
        // The module is looked up through the ARouter-provided ModuleService. A null result is
        // handled in initContent by finishing the activity.
        module = (ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService)
            .getCombineModuleById(appId)
        relatedIssueType = intent.getIntExtra("RELATED_ISSUE_TYPE", 10)
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        // Normalization must happen before listFragment is first accessed, because the lazy
        // fragment captures relatedIssueType once.
        relatedIssueType = mapTypeToTab(relatedIssueType)
        queryTime = CollaborationModuleHelper.getCurrentSourceId()
    }

    private fun initContent() {
        // Without a module there is nothing to title or list. The return is needed because
        // finish() does not stop the rest of this method.
        if (module == null) {
            finish()
            return
        }
        setTitleText(buildTitle())
        setupTabs()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_issue_list, listFragment, RelatedIssueListFragment.tag)
            .commit()
    }

    private fun setupTabs() {
        // Tabs are added in order, so positions 0, 1 and 2 match the due filter indices used in
        // the selection listener and in updateTabCount.
        binding?.relatedTypeTabs?.apply {
            allTab = newTab().setText(R.string.all)
            addTab(allTab!!)
            soonExpiredTab = newTab().setText(R.string.collaboration_soon_expired_issue_count)
            addTab(soonExpiredTab!!)
            expiredTab = newTab().setText(R.string.collaboration_expired_issue_count)
            addTab(expiredTab!!)
            // Middle dividers with 16dp padding are added only if the TabLayout's first child is a
            // LinearLayout; otherwise the tabs show no dividers.
            val tabStrip = getChildAt(0)
            if (tabStrip is LinearLayout) {
                val dividerLayout = tabStrip
                dividerLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerLayout.dividerDrawable = androidx.core.content.ContextCompat.getDrawable(
                    this@RelatedIssueListActivity, R.drawable.collaboration_layout_tab_divider
                )
                dividerLayout.dividerPadding = DensityUtils.dp2px(this@RelatedIssueListActivity, 16f)
            }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    ViewClickInjector.tabLayoutOnTabSelected(this, tab)
                    tab?.let {
                        val position = tab.position
                        // Until the fragment is attached, a selection neither filters nor reloads
                        // counts.
                        if (!listFragment.isAdded) return
                        when (position) {
                            0 -> {
                                // 全部
                                listFragment.filterByDue(0)
                            }

                            1 -> {
                                // 即将过期
                                listFragment.filterByDue(1)
                            }

                            2 -> {
                                // 已过期
                                listFragment.filterByDue(2)
                            }
                        }
                        // Counts are fetched again after every filter change.
                        loadData()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
        // Each count LiveData feeds one tab: type one goes to position 1, type two to 2 and type
        // zero to 0. Observers are bound to this activity's lifecycle.
        viewModel.getTypeOneCount().observe(this) { count -> updateTabCount(1, count) }
        viewModel.getTypeTwoCount().observe(this) { count -> updateTabCount(2, count) }
        viewModel.getTypeZeroCount().observe(this) { count -> updateTabCount(0, count) }

        // First count fetch, made once the observers above are in place.
        loadData()
    }

    private fun loadData() {
        viewModel.fetchCounts(this, queryTime, relatedIssueType)
    }

    private fun updateTabCount(duration: Int, count: Int) {
        // 数量达到100时显示为 99+
        val tabName = if (count > 99) "(99+)" else "($count)"
        when (duration) {
            0 -> allTab?.setText("${getString(R.string.all)}$tabName")
            1 -> {
                soonExpiredTab?.setText("${getString(R.string.collaboration_soon_expired_issue_count)}$tabName")
            }
            2 -> {
                expiredTab?.setText("${getString(R.string.collaboration_expired_issue_count)}$tabName")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RelatedIssueBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        CollaborationHttpInitializer.initBizServices(this)
        readIntentArgs()
        initContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                loadData()
            }
        }

        // Every fragment gets the result, including requests the fragments started themselves.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // The upload tip is refreshed on every resume, not only on creation.
        updateUploadTip()
    }

    fun updateUploadTip() {
        val team = (ARouter.getInstance().navigation(TeamService::class.java) as TeamService).currentTeam
        val teamId = team?.id ?: DefaultValues.LONG_INVALID_NUMBER
        findViewById<UploadTipView>(R.id.view_upload_tip).let {
            if (it != null) {
                // This local projectId shadows the field and takes the current source id instead.
                val projectId = CollaborationModuleHelper.getCurrentSourceId()
                it.showReportDataCount(projectId, teamId, null, null)
            }
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }
}
