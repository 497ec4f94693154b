/*
 * Builds a statistics screen of four tabs in a FragmentTabHost whose child fragments belong to
 * this fragment's childFragmentManager. onCreateView inflates the layout once and calls setupTabs.
 * setupTabs reads the bundle made by newInstance and takes the team and project ids from the host
 * activity. It then adds three web tabs, whose URLs carry the session token and a source-derived
 * value, and one native repair tab that receives the project id and source. setProjectId later
 * forwards a new project id to the repair tab's fragment.
 */
package cn.nordalix.house.ui.fragment

import app.name.CombineNameHelper
import app.name.UserSession
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTabHost
import app.issue.sync.ModuleCodeMapper
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.ModuleHelper
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import cn.nordalix.widget.TabViewFactory
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues

class ProjectStatisticFragment : BaseFragment() {

    private var source: String? = null
    private var projectId: Long? = null
    private var teamId: Long? = null
    private var groupId: Long? = null
    private var rootView: View? = null
    /**
     * Only true draws tab labels in black; null and false both use the default tab style.
     */
    private var isRedrawColor: Boolean? = false
    private lateinit var tabHost: FragmentTabHost

    /**
     * This is null until FragmentTabHost has created the repair tab's fragment, so callers must
     * allow for a missing fragment. The tag must match the fixed tag given to the repair tab spec
     * and used by the tab change listener.
     */
    private val statisticsRepairFragment: StatisticsRepairFragment?
        get() = childFragmentManager.findFragmentByTag("StatisticsRepairFragment") as? StatisticsRepairFragment


    private fun setupTabs(contentView: View?) {
        if (contentView == null) return

        ModuleHelper.initialize(contentView.context)

        arguments?.let { bundle ->
            groupId = bundle.getLong("GROUP_ID")
            // Team and project ids come from the host activity, not from the bundle; if the
            // activity does not implement the callback, both end up null.
            teamId = (activity as? CommonWebViewFragment.StatisticsFragmentCallback)?.getTeamId()
            projectId = (activity as? CommonWebViewFragment.StatisticsFragmentCallback)?.getProjectId()
            source = arguments?.getString("SOURCE")
            isRedrawColor = arguments?.getBoolean("IS_REDRAW_COLOR")

            // A missing or invalid project id returns here, before the tab host is looked up, so
            // no tabs are built and tabHost stays uninitialized.
            if (projectId == null || projectId == DefaultValues.invalidLong) {
                return
            }
        }

        tabHost = contentView.findViewById<View>(android.R.id.tabhost) as FragmentTabHost
        // setup must come before any addTab; it binds the tab host to the child fragment manager
        // and to R.id.real_tab_content, where the selected tab's fragment is shown.
        context?.let { tabHost.setup(it, childFragmentManager, R.id.real_tab_content) }
        tabHost.tabWidget.setDividerDrawable(null)
        tabHost.clearAllTabs()

        // This builds each tab's indicator view from a string resource. context!! relies on the
        // lambda running inside setupTabs, while the fragment is attached.
        val tabViewCallback = { titleId: Int ->
            if (isRedrawColor == true) {
                TabViewFactory.inflateCommonTab(context!!, getString(titleId), R.color.black)
            } else {
                TabViewFactory.inflateCommonTab(context!!, getString(titleId))
            }
        }

        // Tab: 概览
        "${CommonWebViewFragment.getFragmentTag()}${getString(R.string.building_general)}".let { tag ->
            tabHost.newTabSpec(tag).setIndicator(tabViewCallback(R.string.building_general)).apply {
                // Each web tab's tag joins CommonWebViewFragment's tag with the tab title, so
                // every web tab has its own tag. Only the first type id from ModuleCodeMapper is
                // passed as category_cls.
                Bundle().apply {
                    // The trailing %s sits outside String.format: CommonWebViewFragment fills it
                    // with the host's group, team and project ids. An empty category_cls is sent
                    // when source maps to no type ids.
                    putString("COMMON_URL", "${CombineNameHelper.getEnterpriseName()}${String.format("/public/app3/houseqm3/summary_statistics.html?token=%1\$s&category_cls=%2\$s", UserSession.getInstance().token, ModuleCodeMapper.getTypeIds(source).getOrNull(0) ?: "")}%s#/")
                    putString("page_title", "移动验房-App-统计页面-概况")
                }.also {
                    tabHost.addTab(this, CommonWebViewFragment::class.java, it)
                }
            }
        }

        // Tab: 人员情况
        "${CommonWebViewFragment.getFragmentTag()}${getString(R.string.building_person_statistics)}".let { tag ->
            tabHost.newTabSpec(tag).setIndicator(tabViewCallback(R.string.building_person_statistics)).apply {
                Bundle().apply {
                    // Unlike the other web tabs, this one passes source itself rather than a
                    // mapped type id, and it opens the roles route after the hash.
                    putString("COMMON_URL", "${CombineNameHelper.getEnterpriseName()}${String.format("/public/app3/houseqm3/statistics_v2.html?token=%1\$s&source=%2\$s", UserSession.getInstance().token, source)}%s#/roles")
                    putString("page_title", "移动验房-App-统计页面-人员情况")
                }.also {
                    tabHost.addTab(this, CommonWebViewFragment::class.java, it)
                }
            }
        }

        // Tab: 整改追踪
        "StatisticsRepairFragment".let { tag ->
            tabHost.newTabSpec(tag).setIndicator(tabViewCallback(R.string.building_repair_statistics)).apply {
                Bundle().apply {
                    putLong("PROJECT_ID", projectId!!)
                    putString("SOURCE", source)
                    putString("page_title", "移动验房-App-统计页面-整改追踪")
                }.also {
                    tabHost.addTab(this, StatisticsRepairFragment::class.java, it)
                }
            }
        }

        // Tab: 问题类别
        "${CommonWebViewFragment.getFragmentTag()}${getString(R.string.house_issue_category_type)}".let { tag ->
            tabHost.newTabSpec(tag).setIndicator(tabViewCallback(R.string.house_issue_category_type)).apply {
                Bundle().apply {
                    // Here the result of getTypeIds goes through a safe call before its first
                    // element is taken, so category_cls is empty when no ids come back.
                    val moduleIds = ModuleCodeMapper.getTypeIds(source)
                    putString("COMMON_URL", "${CombineNameHelper.getEnterpriseName()}${String.format("/public/app3/mobile_service3/statistic_issue.html?token=%1\$s&category_cls=%2\$s", UserSession.getInstance().token, moduleIds?.getOrNull(0) ?: "")}%s#/")
                    putString("page_title", "移动验房-App-统计页面-问题类别")
                }.also {
                    tabHost.addTab(this, CommonWebViewFragment::class.java, it)
                }
            }
        }

        // Each time the repair tab is selected, auto tracking is turned on for its fragment;
        // selecting any other tab does nothing here.
        tabHost.setOnTabChangedListener { tabId ->
            if ("StatisticsRepairFragment" == tabId) {
                val fragment = childFragmentManager.findFragmentByTag("StatisticsRepairFragment")
                if (fragment is BaseFragment) {
                    fragment.setAutoTrack(true)
                }
            }
        }
    }

    /**
     * If no repair fragment exists yet, only the field changes. A fragment created later gets the
     * id that setupTabs put into its tab bundle.
     */
    fun setProjectId(pId: Long) {
        projectId = pId
        val fragment = statisticsRepairFragment
        fragment?.setProjectId(pId)
    }

    /**
     * The inflated view is cached, so setupTabs runs only for the first view, and later calls
     * return the same view with its tabs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return rootView ?: inflater.inflate(R.layout.house_fragment_project_statistics, container, false).also {
            rootView = it
            setupTabs(rootView)
        }
    }

    companion object {

        val TAG: String = ProjectStatisticFragment::class.java.simpleName

        /**
         * Null optional values are left out of the bundle, so setupTabs then reads 0 for GROUP_ID
         * and false for IS_REDRAW_COLOR.
         */
        fun newInstance(groupId: Long?, teamId: Long?, projectId: Long, source: String, isRedrawColor: Boolean?): ProjectStatisticFragment {
            val args = Bundle()
            groupId?.run {
                args.putLong("GROUP_ID", this)
            }
            teamId?.run {
                args.putLong("TEAM_ID", this)
            }
            args.putLong("PROJECT_ID", projectId)
            args.putString("SOURCE", source)
            isRedrawColor?.run {
                args.putBoolean("IS_REDRAW_COLOR", this)
            }
            val fragment = ProjectStatisticFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
