/*
 * Hosts a tabbed workbench for one project, with approval, weekly, monthly and delayed task
 * fragments, and labels each tab with a task count. The project id comes from the arguments and
 * later from a shared view model, and each id change asks the presenter for the approval privilege
 * again. setLoading(isSet) rebuilds the tabs on the UI thread, adding the approval tab only when
 * isSet is true, and then recomputes the counts. The counts live in fields that loadCounts writes
 * and updateTabTitles copies into the tab titles. Child fragments are created on first use, cached
 * by tag and switched by hide/show, and a commit that throws is retried from onResume.
 */
package cn.nordalix.schedule.workbench.ui.fragment

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.name.UserSession
import app.schedule.ResourceUtils
import app.schedule.countTasksSpanningCurrentTime
import app.schedule.countTasksSpanningCurrentMonth
import app.schedule.countTasksWithPrivilegesAndAudit
import app.schedule.countUnstartedOverdueTasks
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.sync.TaskSyncManager
import cn.nordalix.schedule.workbench.presenter.LoadingView
import cn.nordalix.schedule.workbench.presenter.WorkBenchPresenter
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.fragment.approval.WorkBenchApprovalFrg
import cn.nordalix.schedule.workbench.ui.fragment.delay.WorkBenchDelayFrg
import cn.nordalix.schedule.workbench.ui.fragment.monthly.WorkBenchMonthlyFrg
import cn.nordalix.schedule.workbench.ui.fragment.weekly.WorkBenchWeeklyFrg
import com.google.android.material.tabs.TabLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import java.util.TreeMap
import schedule.databinding.TabFrameBinding
import com.alibaba.android.arouter.launcher.ARouter
import schedule.ScheduleConfigViewModel

class WorkBenchFrg : BaseFrg<TabFrameBinding>(R.layout.schedule_frg_work_bench, true), LoadingView {

    private var projectId: Long = 0L
    private var approvalCount = 0
    private var weekCount = 0
    private var monthCount = 0
    private var delayCount = 0
    /**
     * Set only when a showTab commit throws; onResume runs it once and then clears it.
     */
    private var pendingTabAction: Runnable? = null

    private var presenter: WorkBenchPresenter? = null
    /**
     * Caches child fragments by tag; showTab refills missing entries from childFragmentManager, so
     * fragments survive both recreation and the clear in onDetach.
     */
    private var fragmentMap = TreeMap<String, Fragment>()
    private val tabs = mutableListOf<TabLayout.Tab>()
    /**
     * Kept so setupTabs can remove the previous listener before rebuilding; otherwise each rebuild
     * would attach another showTab callback.
     */
    private var tabListener: TabLayout.OnTabSelectedListener? = null
    
    // init ScheduleConfigService
    private val configService: ScheduleConfigService =
        ARouter.getInstance().navigation(ScheduleConfigService::class.java)

    /**
     * Scoped to the activity, so the view model is shared with it; if activity is null on first
     * read, lazy caches that null and observeViewModel attaches nothing.
     */
    private val viewModelLazy: Lazy<ScheduleConfigViewModel?> = lazy {
        activity?.let { ViewModelProvider(it)[ScheduleConfigViewModel::class.java] }
    }
    private val viewModel: ScheduleConfigViewModel? get() = viewModelLazy.value


    /**
     * A zero project id zeroes all four counts. Otherwise the weekly, monthly and delay counts are
     * read synchronously. With syncAudit the approval list is fetched first, and its callbacks set
     * approvalCount and refresh the titles again, so the titles set at the end of this method
     * briefly show the previous approval count.
     */
    private fun loadCounts(syncAudit: Boolean) {
        if (projectId == 0L) {
            weekCount = 0
            monthCount = 0
            delayCount = 0
            approvalCount = 0
        } else {
            weekCount = countTasksSpanningCurrentTime(projectId, getWeekPlanDays())
            monthCount = countTasksSpanningCurrentMonth(projectId, getMonthPlanDays())
            delayCount = countUnstartedOverdueTasks(projectId)
            if (syncAudit) {
                TaskSyncManager.getAuditTaskList(
                    activity, projectId,
                    object : TaskSyncManager.AuditTaskListListener {
                        override fun onSuccess() {
                            approvalCount = countTasksWithPrivilegesAndAudit(projectId)
                            updateTabTitles()
                        }

                        override fun onFailure() {
                            approvalCount = 0
                            updateTabTitles()
                        }
                    }
                )
            } else {
                approvalCount = countTasksWithPrivilegesAndAudit(projectId)
            }
        }
        updateTabTitles()
        ResourceUtils.log("approvalAll:${approvalCount},weekAll:${weekCount},monthAll:${monthCount},delayAll:${delayCount}", "Logcat.d")
    }

    /**
     * Reads the week plan source from the project config for the current user and falls back to
     * the default string resource when it is missing or empty. It then parses the source as
     * comma-separated integers, e.g. "1,3" gives [1, 3]. A piece that is not an integer, including
     * the blank after a trailing comma, makes parseInt throw NumberFormatException.
     */
    private fun getWeekPlanDays(): MutableList<Int> {

        // 使用service获取项目全局变量配置的计划来源
        val config = configService.getConfig(projectId, UserSession.getInstance().userId)
        val weekPlanSource = config?.weekPlanSource ?: ""
        val weekPlanSourceArray = if (TextUtils.isEmpty(weekPlanSource)) {
            ResourceUtils.getString(R.string.schedule_default_plan_source, activity)
        } else {
            weekPlanSource
        }

        val weekDaysList = mutableListOf<Int>()
        val weekDaysArray = weekPlanSourceArray.split(",")
        for (i in weekDaysArray.indices) {
            weekDaysList.add(Integer.parseInt(weekDaysArray[i]))
        }

        return weekDaysList
    }

    /**
     * Same parsing and fallback as getWeekPlanDays, but read from monthPlanSource; both share one
     * default resource.
     */
    private fun getMonthPlanDays(): MutableList<Int> {

        // 使用service获取项目全局变量配置的计划来源
        val config = configService.getConfig(projectId, UserSession.getInstance().userId)
        val monthPlanSource = config?.monthPlanSource ?: ""
        val monthPlanSourceArray = if (TextUtils.isEmpty(monthPlanSource)) {
            ResourceUtils.getString(R.string.schedule_default_plan_source, activity)
        } else {
            monthPlanSource
        }

        val monthDaysList = mutableListOf<Int>()
        val monthDaysArray = monthPlanSourceArray.split(",")
        for (i in monthDaysArray.indices) {
            monthDaysList.add(Integer.parseInt(monthDaysArray[i]))
        }

        return monthDaysList
    }


    override fun loadData() {
    }

    override fun onLoadStart() {
        // Syncs with whatever projectId holds at this moment, which is 0 before initViews has run.
        presenter?.syncTasks(activity, projectId)
    }

    override fun initViews() {
        // A missing argument leaves the id at 0, which makes loadCounts report zeros until a
        // project is selected.
        projectId = arguments?.getLong("PROJECT_ID", 0L) ?: 0L
        presenter = WorkBenchPresenter(this)
        presenter?.loadApprovalPrivilege(projectId, UserSession.getInstance().userId)
        presenter?.subscribeTaskChangeEvent()
        observeViewModel()
    }

    /**
     * Switches to the UI thread because the work touches views; it does nothing when the fragment
     * has no activity.
     */
    override fun setLoading(isSet: Boolean) {
        activity?.runOnUiThread { setupTabsOnUi(isSet) }
    }

    // 在 UI 线程执行 tabs 设置
    private fun setupTabsOnUi(isSet: Boolean) {
        setupTabs(isSet)
        // Recomputes the counts from local data without an audit sync.
        loadCounts(false)
    }

    private fun setupTabs(isSet: Boolean) {
        val binding = binding
        // Without a binding, the tabs are left as they are.
        val tabLayout = binding?.tabLayout ?: return
        tabLayout.removeAllTabs()
        // The listener is detached while tabs are added, so TabLayout's automatic selection of the
        // first tab does not call showTab; the wanted tab is shown explicitly at the end.
        tabListener?.let { listener ->
            tabLayout.removeOnTabSelectedListener(listener)
        }
        tabs.clear()
        // With no context, no tabs are added, but the listener is still attached and a fragment is
        // still shown.
        val context = currentContext

        if (context != null) {
            if (isSet) {
                val approvalTab = tabLayout.newTab()
                    .setText(
                        ResourceUtils.getString(
                            R.string.schedule_tab_workbench_approval,
                            context,
                            approvalCount
                        )
                    )
                    .setTag("approval")
                tabLayout.addTab(approvalTab)
                tabs.add(approvalTab)
            }

            val weeklyTab = tabLayout.newTab()
                .setText(
                    ResourceUtils.getString(
                        R.string.schedule_tab_workbench_weekly,
                        context,
                        weekCount
                    )
                )
                .setTag("weekly")
            tabLayout.addTab(weeklyTab)
            tabs.add(weeklyTab)

            val monthlyTab = tabLayout.newTab()
                .setText(
                    ResourceUtils.getString(
                        R.string.schedule_tab_workbench_monthly,
                        context,
                        monthCount
                    )
                )
                .setTag("monthly")
            tabLayout.addTab(monthlyTab)
            tabs.add(monthlyTab)

            val delayTab = tabLayout.newTab()
                .setText(
                    ResourceUtils.getString(
                        R.string.schedule_tab_workbench_delay,
                        context,
                        delayCount
                    )
                )
                .setTag("delay")
            tabLayout.addTab(delayTab)
            tabs.add(delayTab)
        }

        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                ViewClickInjector.tabLayoutOnTabSelected(this, tab)
                // Every tab built here has a String tag, so the cast holds for them.
                showTab(tab?.tag as String)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }
        tabListener = listener
        tabLayout.addOnTabSelectedListener(listener)

        // Four tabs need a scrolling bar; three fit in a fixed one.
        if (isSet) {
            showTab("approval")
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            showTab("weekly")
            tabLayout.tabMode = TabLayout.MODE_FIXED
        }
    }

    /**
     * Checks childFragmentManager for existing fragments by tag before creating any, so fragments
     * are reused instead of duplicated. An unknown tag leaves frg null, and an empty transaction
     * is committed.
     */
    fun showTab(tag: String) {
        val transaction = childFragmentManager.beginTransaction()
        listOf("approval", "weekly", "monthly", "delay").forEach { tabTag ->
            if (fragmentMap[tabTag] == null) childFragmentManager.findFragmentByTag(tabTag)?.let { fragmentMap[tabTag] = it }
        }
        var frg = this.fragmentMap[tag]

        if (frg == null) {
            when (tag) {
                "weekly" -> {
                    frg = WorkBenchWeeklyFrg.newInstance(projectId)
                    fragmentMap["weekly"] = frg
                }
                "delay" -> {
                    frg = WorkBenchDelayFrg.newInstance(projectId)
                    fragmentMap["delay"] = frg
                }
                "approval" -> {
                    frg = WorkBenchApprovalFrg.newInstance(projectId)
                    fragmentMap["approval"] = frg
                }
                "monthly" -> {
                    frg = WorkBenchMonthlyFrg.newInstance(projectId)
                    fragmentMap["monthly"] = frg
                }
            }
        }

        frg?.let {
            // Both checks are needed to keep a fragment from being added twice under one tag.
            if (!it.isAdded && childFragmentManager.findFragmentByTag(tag) == null) {
                transaction.add(R.id.work_bench_frame_layout, it, tag)
            }

            // Hides every other cached fragment, so only the selected one is visible.
            fragmentMap.forEach { entry ->
                if (entry.key != tag) transaction.hide(entry.value)
            }
            transaction.show(it)
        }

        // executePendingTransactions applies the switch at once. If commit throws, for example
        // after the state has been saved, the switch is deferred to onResume through
        // pendingTabAction.
        try {
            transaction.commit()
            childFragmentManager.executePendingTransactions()
        } catch (ex: Exception) {
            pendingTabAction = Runnable { restoreTab(tag) }
        }
    }

    private fun observeViewModel() {
        // Any change to the schedule list recomputes all counts with an audit sync; the list
        // contents themselves are ignored.
        viewModel?.scheduleLiveData?.observe(this) { onApprovalListChanged(it as? List<*>) }
        // 监听选中项目ID
        viewModel?.selectedIdLiveData?.observe(this) { onProjectIdChanged(it) }
    }

    override fun onDetach() {
        super.onDetach()
        presenter?.unsubscribe()
        // Drops only the cache; fragments still held by childFragmentManager are found again by
        // tag.
        fragmentMap.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs a deferred tab switch once, at a point where commits are allowed again.
        pendingTabAction?.let {
            activity?.runOnUiThread(it)
        }
        pendingTabAction = null
    }

    private fun onProjectIdChanged(projId: Long?) {
        // A null selection becomes 0. Only the privilege is reloaded here; the counts pick up the
        // new id the next time loadCounts runs.
        projectId = projId ?: 0L
        presenter?.loadApprovalPrivilege(projectId, UserSession.getInstance().userId)
    }

    private fun onApprovalListChanged(tasks: List<*>?) {
        loadCounts(true)
    }

    private fun updateTabTitles() {
        // Titles are matched by tag, not by position, because the approval tab may be absent and
        // shift the indices; nothing happens without a context.
        val ctx = currentContext ?: return
        for (i in tabs.indices) {
            when (tabs[i].tag) {
                "approval" -> tabs[i].text =
                    ResourceUtils.getString(R.string.schedule_tab_workbench_approval, ctx, approvalCount)
                "weekly" -> tabs[i].text =
                    ResourceUtils.getString(R.string.schedule_tab_workbench_weekly, ctx, weekCount)
                "monthly" -> tabs[i].text =
                    ResourceUtils.getString(R.string.schedule_tab_workbench_monthly, ctx, monthCount)
                "delay" -> tabs[i].text =
                    ResourceUtils.getString(R.string.schedule_tab_workbench_delay, ctx, delayCount)
            }
        }
    }

    /**
     * Restores the tab mode that matches whether the approval tab exists, then retries. A retry
     * that throws again stores a new pending action.
     */
    private fun restoreTab(tag: String) {
        if (tag == "approval") {
            binding?.tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            binding?.tabLayout?.tabMode = TabLayout.MODE_FIXED
        }
        showTab(tag)
    }
}
