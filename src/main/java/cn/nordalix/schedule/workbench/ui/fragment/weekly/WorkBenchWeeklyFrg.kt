/*
 * Shows a weekly-plan screen with three tabs (plans to finish, plans to start, work that
 * continues), each with a live count, and swaps between three child fragments in one frame as tabs
 * are clicked. initViews reads the project id from the arguments and subscribes to the
 * activity-scoped view model, and loadData builds the tab bar and shows the first child. Every
 * plan-list or project change recomputes the three counts from the configured plan sources and
 * pushes them into ObservableInts that the tab buttons display. Counting is skipped while the
 * project id is 0.
 */
package cn.nordalix.schedule.workbench.ui.fragment.weekly

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleConfig
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.widget.TabRadioButton
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import schedule.databinding.WeeklyTabBaseBinding
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import util.DensityUtils
import app.schedule.ResourceUtils
import app.schedule.countTasksEndingAfterPeriod
import app.schedule.countTasksEndingInPeriodOfTypes
import app.schedule.countTasksStartingInCurrentPeriod
import schedule.ScheduleConfigViewModel

class WorkBenchWeeklyFrg : BaseFrg<WeeklyTabBaseBinding>(R.layout.schedule_frg_work_bench_weekly), View.OnClickListener {
    /**
     * Each entry is a one-entry map from tab title to its counter, and the entry's list index
     * decides which child fragment the tab opens.
     */
    private lateinit var mapList: ArrayList<Map<String, ObservableInt>>
    private var projectId: Long = 0
    /**
     * These plain counts are copied into the observables below after each update, so both start at
     * 0.
     */
    private var weekPlanEndCount = 0
    private var weekPlanStartCount = 0
    private var weekPlanContinueCount = 0
    /**
     * Holds every tab button created, so a click can uncheck all the others.
     */
    private val tabButtons: ArrayList<TabRadioButton> = ArrayList()
    private val weekPlanEndOb: ObservableInt = ObservableInt(weekPlanEndCount)
    private val weekPlanStartOb: ObservableInt = ObservableInt(weekPlanStartCount)
    private val weekPlanContinueOb: ObservableInt = ObservableInt(weekPlanContinueCount)
    private var weeklyPlanToEndFrg: WeeklyPlanToEndFrg? = null
    private var weeklyPlanToStartFrg: WeeklyPlanToStartFrg? = null
    private var weeklyPlanToContinueFrg: WeeklyPlanToContinueFrg? = null
    /**
     * Resolved through ARouter when the fragment is constructed; getPlanSourceList reads the
     * per-project, per-user config from it.
     */
    private val scheduleConfigService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java) as ScheduleConfigService
    /**
     * Scoped to the host activity, so the fragment sees the same live data as other users of that
     * activity. It is null if the fragment has no activity on first read, and then
     * observeViewModel registers nothing.
     */
    private val viewModel: ScheduleConfigViewModel? by lazy {
        this.activity?.let { ViewModelProviders.of(it).get(ScheduleConfigViewModel::class.java) }
    }

    companion object {
        /**
         * The id is stored under "PROJECT_ID", the key initViews reads back.
         */
        fun newInstance(projectId: Long): WorkBenchWeeklyFrg {
            val frg = WorkBenchWeeklyFrg()
            frg.arguments = Bundle().apply { putLong("PROJECT_ID", projectId) }
            return frg
        }
    }

    private fun updateWeekPlanCounts() {
        // A project id of 0 means no project, so the counts and observables keep their previous
        // values.
        if (projectId != 0L) {
            // Each count call runs getPlanSourceList again, so one update reads the config three
            // times.
            weekPlanEndCount = countTasksEndingInPeriodOfTypes(projectId, getPlanSourceList())
            weekPlanStartCount = countTasksStartingInCurrentPeriod(projectId, getPlanSourceList())
            weekPlanContinueCount = countTasksEndingAfterPeriod(projectId, getPlanSourceList())
            // Setting the observables refreshes the numbers shown on the bound tab buttons.
            weekPlanEndOb.set(weekPlanEndCount)
            weekPlanStartOb.set(weekPlanStartCount)
            weekPlanContinueOb.set(weekPlanContinueCount)
            ResourceUtils.log("$this:weekPlanEnd:$weekPlanEndCount,weekPlanStart:$weekPlanStartCount,weekPlanContinue:$weekPlanContinueCount", "Logcat.d")
        }
    }

    private fun getPlanSourceList(): ArrayList<Int> {
        val config: ScheduleConfig? = scheduleConfigService.getConfig(projectId, UserSession.getInstance().userId)
        // A missing config or missing field becomes an empty string, which the fallback below
        // replaces.
        val weekPlanSource = config?.weekPlanSource ?: ""
        // fall back to the default plan source when none is configured
        val weekPlanSourceStr = if (TextUtils.isEmpty(weekPlanSource)) ResourceUtils.getString(R.string.schedule_default_plan_source, activity) else weekPlanSource
        // A source string of "1,3" gives [1, 3], while a part such as " 3" or an empty part makes
        // toInt throw NumberFormatException.
        return ArrayList<Int>().apply {
            val parts = weekPlanSourceStr.split(",")
            for (i in 0 until parts.size) {
                this.add(parts[i].toInt())
            }
        }
    }

    private fun setupTabs() {
        // Nothing is built while currentContext is null.
        currentContext?.let { context ->
            mapList = arrayListOf(mapOf(ResourceUtils.getString(R.string.schedule_tab_plan_to_finish, context) to weekPlanEndOb), mapOf(ResourceUtils.getString(R.string.schedule_tab_plan_to_start, context) to weekPlanStartOb), mapOf(ResourceUtils.getString(R.string.schedule_tab_continue_to_work, context) to weekPlanContinueOb))
            // Old cells are removed first so that a rebuild does not duplicate the tabs.
            binding?.mTabLayout?.removeAllViews()
            repeat(mapList.size) { i ->
                LinearLayout(context).apply {
                    // Zero width with weight 1 gives each of the three cells an equal share of the
                    // bar.
                    this.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        this.weight = 1f
                    }
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER
                    // A divider goes only before the second and third cells, so separators appear
                    // between tabs and not at the edge.
                    if (i != 0) {
                        val divider = View(context)
                        val params = LinearLayout.LayoutParams(DensityUtils.dp2px(context, 0.67f), DensityUtils.dp2px(context, 22.33f)).apply { gravity = Gravity.CENTER_VERTICAL }
                        divider.setBackgroundColor(this@WorkBenchWeeklyFrg.resources.getColor(R.color.schedule_tab_divide))
                        this.addView(divider, params)
                    }
                    // mapValues is used only to iterate. Each map holds one entry, so each cell
                    // gets one button, and the returned map is discarded.
                    mapList[i].mapValues { (key, value) ->
                        val tabBtn = TabRadioButton(context, null, value)
                        tabBtn.title.set(key)
                        // Only the first tab starts checked, matching the
                        // showPlanFragment("weekPlanEnd") call after the loop.
                        tabBtn.checked.set(i == 0)
                        tabBtn.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                            this.weight = 1f
                            this.gravity = Gravity.CENTER
                        }
                        this.addView(tabBtn)
                        tabBtn.binding.root.setOnClickListener {
                            // The tab index selects a tag, and these are the same tags
                            // showPlanFragment uses to find and add the children.
                            when (i) {
                                0 -> showPlanFragment("weekPlanEnd")
                                1 -> showPlanFragment("weekPlanStart")
                                2 -> showPlanFragment("weekPlanContinue")
                            }
                            // Checks the clicked button and unchecks the rest.
                            tabButtons.map { button ->
                                button.checked.set(tabBtn == button)
                            }
                        }
                        tabButtons.add(tabBtn)
                    }
                }.apply { binding?.mTabLayout?.addView(this) }
            }
            showPlanFragment("weekPlanEnd")
        }
    }

    /**
     * Each child is taken from its field, else found by tag (which recovers children the manager
     * restored after recreation), else created. Only the requested child is added, the other two
     * are hidden and the requested one is shown. An unknown key commits an empty transaction.
     */
    private fun showPlanFragment(key: String) {
        val transaction = childFragmentManager.beginTransaction()
        weeklyPlanToEndFrg = weeklyPlanToEndFrg ?: childFragmentManager.findFragmentByTag("weekPlanEnd") as? WeeklyPlanToEndFrg
        weeklyPlanToStartFrg = weeklyPlanToStartFrg ?: childFragmentManager.findFragmentByTag("weekPlanStart") as? WeeklyPlanToStartFrg
        weeklyPlanToContinueFrg = weeklyPlanToContinueFrg ?: childFragmentManager.findFragmentByTag("weekPlanContinue") as? WeeklyPlanToContinueFrg
        when (key) {
            "weekPlanEnd" -> {
                if (weeklyPlanToEndFrg == null) {
                    weeklyPlanToEndFrg = WeeklyPlanToEndFrg.newInstance(projectId)
                }
                // Both checks prevent adding a second fragment under the same tag.
                weeklyPlanToEndFrg?.takeIf { it.isAdded.not() && childFragmentManager.findFragmentByTag(key) == null }?.let { transaction.add(R.id.weekly_frame_layout, it, key) }
                weeklyPlanToStartFrg?.let { transaction.hide(it) }
                weeklyPlanToContinueFrg?.let { transaction.hide(it) }
                // The block above has assigned this field, so it is non-null here.
                transaction.show(weeklyPlanToEndFrg!!)
            }
            "weekPlanStart" -> {
                if (weeklyPlanToStartFrg == null) {
                    weeklyPlanToStartFrg = WeeklyPlanToStartFrg.newInstance(projectId)
                }
                weeklyPlanToStartFrg?.takeIf { it.isAdded.not() && childFragmentManager.findFragmentByTag(key) == null }?.let { transaction.add(R.id.weekly_frame_layout, it, key) }
                weeklyPlanToEndFrg?.let { transaction.hide(it) }
                weeklyPlanToContinueFrg?.let { transaction.hide(it) }
                transaction.show(weeklyPlanToStartFrg!!)
            }
            "weekPlanContinue" -> {
                if (weeklyPlanToContinueFrg == null) {
                    weeklyPlanToContinueFrg = WeeklyPlanToContinueFrg.create(projectId)
                }
                weeklyPlanToContinueFrg?.takeIf { it.isAdded.not() && childFragmentManager.findFragmentByTag(key) == null }?.let { transaction.add(R.id.weekly_frame_layout, it, key) }
                weeklyPlanToStartFrg?.let { transaction.hide(it) }
                weeklyPlanToEndFrg?.let { transaction.hide(it) }
                transaction.show(weeklyPlanToContinueFrg!!)
            }
        }
        transaction.commit()
        // Runs the commit at once, so isAdded and findFragmentByTag already reflect it on the next
        // call.
        childFragmentManager.executePendingTransactions()
    }

    private fun observeViewModel() {
        // The list itself is not used, and any emission only triggers a recount.
        viewModel?.scheduleLiveData?.observe(this@WorkBenchWeeklyFrg) {
            onPlanListChanged(it as? List<*>)
        }
        viewModel?.selectedIdLiveData?.observe(this@WorkBenchWeeklyFrg) {
            onProjectIdChanged(it)
        }
    }

    private fun onPlanListChanged(planList: List<*>?): Unit = updateWeekPlanCounts()
    /**
     * A null selection becomes 0, which stops counting until a real id arrives.
     */
    private fun onProjectIdChanged(selectedId: Long?) { projectId = selectedId ?: 0L; updateWeekPlanCounts() }
    override fun loadData(): Unit = setupTabs()
    override fun initViews() {
        binding?.setClickListener(this@WorkBenchWeeklyFrg)
        // Falls back to 0, meaning no project, when the argument is missing.
        projectId = arguments?.getLong("PROJECT_ID", 0L) ?: 0L
        observeViewModel()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> null
        }
    }
}
