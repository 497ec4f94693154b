/*
 * Shows four task tabs for one project, each holding its own AdjustTableFrg, with a task count
 * beside each tab title. loadData drives setup: it reads the project id, fills the four counts,
 * builds the fragments and presenters, registers them in fragmentMap, and then draws the tabs and
 * shows the first one. The counts come from the project's week and month plan day lists, which are
 * read from the schedule config or from a default string resource. Each TaskNumChangeEvent on
 * RxBus recomputes all four counts, and the subscription is disposed in onDetach.
 */
package cn.nordalix.schedule.workbench.ui.fragment.adjust

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import app.name.UserSession
import util.DensityUtils
import app.schedule.ResourceUtils
import app.schedule.countTasksEndingInPeriodWithPrivileges
import app.schedule.countTasksOverlappingPeriodWithPrivileges
import com.alibaba.android.arouter.launcher.ARouter
import app.schedule.countTasksStartingInPeriodWithPrivileges
import app.schedule.countWeekOrMonthTasksWithPrivileges
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.widget.TabRadioButton
import cn.nordalix.schedule.workbench.presenter.AdjustPresenter
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import io.reactivex.disposables.Disposable
import schedule.databinding.FrameTabBinding

class AdjustFrg : BaseFrg<FrameTabBinding>(R.layout.schedule_frg_adjust, false) {

    private var projectId = 0L
    private lateinit var allFrg: AdjustTableFrg
    private lateinit var planEndFrg: AdjustTableFrg
    private lateinit var planStartFrg: AdjustTableFrg
    private lateinit var planContinueFrg: AdjustTableFrg
    /**
     * Holds one single-entry map per tab, pairing the tab title with its count, in display order;
     * a tab's index in this list is the position used by its click handler.
     */
    private lateinit var mapList: ArrayList<Map<String, ObservableInt>>
    private lateinit var allPresenter: AdjustPresenter
    private lateinit var planEndPresenter: AdjustPresenter
    private lateinit var planStartPresenter: AdjustPresenter
    private lateinit var planContinuePresenter: AdjustPresenter

    private var taskAdjustSubscription: Disposable? = null
    /**
     * Filled in tab order by initTabs so a click can uncheck every other button.
     */
    private val tabButtons = mutableListOf<TabRadioButton>()
    private val allCount = ObservableInt(0)
    private val planEndCount = ObservableInt(0)
    private val planStartCount = ObservableInt(0)
    private val planContinueCount = ObservableInt(0)
    private val scheduleConfigService: ScheduleConfigService = ARouter
            .getInstance()
            .navigation(ScheduleConfigService::class.java)
    /**
     * Keys are the same strings used as fragment tags in showTabFragment, so a key missing from
     * this map shows nothing.
     */
    private val fragmentMap = hashMapOf<String, Fragment>()

    /**
     * Each count re-reads the config and re-parses both day lists, so a config change is picked up
     * on the next TaskNumChangeEvent.
     */
    private fun refreshTabCounts() {
        allCount.set(countTasksOverlappingPeriodWithPrivileges(projectId, getWeekPlanDays(), getMonthPlanDays()))
        planEndCount.set(countTasksEndingInPeriodWithPrivileges(projectId, getWeekPlanDays(), getMonthPlanDays()))
        planStartCount.set(countTasksStartingInPeriodWithPrivileges(projectId, getWeekPlanDays(), getMonthPlanDays()))
        planContinueCount.set(countWeekOrMonthTasksWithPrivileges(projectId, getWeekPlanDays(), getMonthPlanDays()))
    }

    /**
     * Falls back to the default plan source when there is no config or its monthPlanSource is
     * empty. The source is split on commas and each piece is parsed as an Int, so "1,3,5" gives
     * [1, 3, 5]. A blank or non-numeric piece such as " 3" or a trailing comma makes parseInt
     * throw NumberFormatException.
     */
    private fun getMonthPlanDays(): MutableList<Int> {
        val config = scheduleConfigService.getConfig(projectId, UserSession.getInstance().userId)
        var monthPlanSource = config?.monthPlanSource.orEmpty()
        if (TextUtils.isEmpty(monthPlanSource)) {
            monthPlanSource = ResourceUtils.getString(R.string.schedule_default_plan_source, activity)
        }
        val monthPlanDays = mutableListOf<Int>()
        val split = monthPlanSource.split(",")
        for (i in split.indices) {
            monthPlanDays.add(Integer.parseInt(split[i]))
        }
        return monthPlanDays
    }

    /**
     * Same parsing and fallback as getMonthPlanDays, but it reads weekPlanSource.
     */
    private fun getWeekPlanDays(): MutableList<Int> {
        val config = scheduleConfigService.getConfig(projectId, UserSession.getInstance().userId)
        var weekPlanSource = config?.weekPlanSource.orEmpty()
        if (TextUtils.isEmpty(weekPlanSource)) {
            weekPlanSource = ResourceUtils.getString(R.string.schedule_default_plan_source, activity)
        }
        val weekPlanDays = mutableListOf<Int>()
        val split = weekPlanSource.split(",")
        for (i in split.indices) {
            weekPlanDays.add(Integer.parseInt(split[i]))
        }
        return weekPlanDays
    }

    @SuppressLint("RtlHardcoded")
    private fun initTabs() {
        // If there is no context yet, no tabs are built and no fragment is shown.
        val ctx = this@AdjustFrg.currentContext ?: return

        mapList = arrayListOf(
            mapOf(ResourceUtils.getString(R.string.schedule_tab_all, ctx) to allCount),
            mapOf(ResourceUtils.getString(R.string.schedule_tab_plan_to_finish, ctx) to planEndCount),
            mapOf(ResourceUtils.getString(R.string.schedule_tab_plan_to_start, ctx) to planStartCount),
            mapOf(ResourceUtils.getString(R.string.schedule_tab_continue_to_work, ctx) to planContinueCount)
        )

        for ((position, map) in mapList.withIndex()) {
            val tabLayout = LinearLayout(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
            }
            // A divider is placed before every tab except the first, so dividers only appear
            // between tabs.
            if (position != 0) {
                val divideLine = View(ctx)
                val dividerParams = LinearLayout.LayoutParams(
                    DensityUtils.dp2px(ctx, 0.67f),
                    DensityUtils.dp2px(ctx, 22.33f)
                )
                dividerParams.gravity = Gravity.CENTER_VERTICAL
                divideLine.setBackgroundColor(this.resources.getColor(R.color.schedule_tab_divide))
                tabLayout.addView(divideLine, dividerParams)
            }

            // mapValues is used only to visit the single title-to-count entry. Its result is
            // discarded.
            map.mapValues { (key, value) ->
                val tabRadioButton = TabRadioButton(ctx, null, value)
                tabRadioButton.title.set(key)
                // Only the first tab starts checked, which matches the
                // showTabFragment("adjustAll") call at the end.
                tabRadioButton.checked.set(position == 0)
                tabLayout.addView(tabRadioButton.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                })
                tabRadioButton.binding.root.setOnClickListener {
                    // Positions 0 to 3 follow the order of mapList, so reordering mapList requires
                    // the same change here.
                    when (position) {
                        0 -> showTabFragment("adjustAll")
                        1 -> showTabFragment("adjustPlanEnd")
                        2 -> showTabFragment("adjustPlanStart")
                        3 -> showTabFragment("adjustPlanContinue")
                    }
                    // Checks only the clicked button and unchecks the rest, so exactly one tab
                    // stays checked.
                    for (item in tabButtons) {
                        item.checked.set(tabRadioButton == item)
                    }
                }
                tabButtons.add(tabRadioButton)
            }
            binding?.tabLayout?.addView(tabLayout)
        }

        showTabFragment("adjustAll")
    }

    /**
     * Adds the fragment under its tag the first time it is shown. Every other fragment in
     * fragmentMap is detached and the chosen one is attached, so the hidden tabs keep their
     * instances. With an unknown key, an empty transaction is committed.
     */
    private fun showTabFragment(key: String) {
        val ft = childFragmentManager.beginTransaction()
        fragmentMap[key]?.also { fragment ->
            if (!fragment.isAdded && childFragmentManager.findFragmentByTag(key) == null) {
                ft.add(R.id.adjust_frame_layout, fragment, key)
            }
            for (entry in fragmentMap) {
                if (entry.key != key) {
                    ft.detach(entry.value)
                }
            }
            ft.attach(fragment)
        }
        ft.commit()
        // Runs the commit right away, so the switch is finished before the method returns.
        childFragmentManager.executePendingTransactions()
    }

    @SuppressLint("CheckResult")
    private fun subscribeTaskAdjustEvent() {
        // Errors are only printed. In RxJava, an error ends the stream, so counts stop refreshing
        // after that.
        taskAdjustSubscription = RxBus.getInstance()
                .observe(TaskNumChangeEvent::class.java)
                .subscribe({
                    refreshTabCounts()
                }, {
                    it.printStackTrace()
                })
    }

    override fun onDetach() {
        super.onDetach()
        // Disposing here stops events from calling refreshTabCounts after the fragment has left
        // its activity.
        if (taskAdjustSubscription != null && !taskAdjustSubscription!!.isDisposed) {
            taskAdjustSubscription?.dispose()
        }
    }

    override fun loadData() {
        // With no arguments, or with no PROJECT_ID argument, projectId falls back to 0.
        projectId = arguments?.getLong("PROJECT_ID", 0L) ?: 0L
        // Fills the counts before initTabs passes the ObservableInts to the tab buttons.
        refreshTabCounts()

        // One Bundle instance is given to all four table fragments.
        val args = Bundle()
        args.putLong("PROJECT_ID", projectId)
        allFrg = AdjustTableFrg().apply { arguments = args }
        planEndFrg = AdjustTableFrg().apply { arguments = args }
        planStartFrg = AdjustTableFrg().apply { arguments = args }
        planContinueFrg = AdjustTableFrg().apply { arguments = args }

        // Each presenter gets the activity, the project id, its table fragment and its own numeric
        // code.
        allPresenter = AdjustPresenter(activity, projectId, allFrg, 11)
        planEndPresenter = AdjustPresenter(activity, projectId, planEndFrg, 22)
        planStartPresenter = AdjustPresenter(activity, projectId, planStartFrg, 33)
        planContinuePresenter = AdjustPresenter(activity, projectId, planContinueFrg, 44)

        fragmentMap["adjustAll"] = allFrg
        fragmentMap["adjustPlanEnd"] = planEndFrg
        fragmentMap["adjustPlanStart"] = planStartFrg
        fragmentMap["adjustPlanContinue"] = planContinueFrg
        // initTabs must run after fragmentMap is filled, because it finishes by showing
        // "adjustAll".
        initTabs()
        subscribeTaskAdjustEvent()
    }

    override fun initViews() {

    }

    companion object
}
