/*
 * Shows a monthly workbench screen with three tabs (plans to finish, plans to start, work
 * continuing) and swaps a matching child fragment into a frame layout when a tab is picked.
 * initViews reads the project id from the arguments, then loadData builds the tab row and starts
 * observing an activity-scoped ScheduleConfigViewModel. Any schedule update or selected-id change
 * calls refreshCounts, which recomputes the three counts and writes them into ObservableInt
 * fields. Each TabRadioButton is built with one of those fields. A tab click shows its child
 * fragment and leaves only that tab checked.
 */
package cn.nordalix.schedule.workbench.ui.fragment.monthly

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModelProviders
import app.name.UserSession
import util.DensityUtils
import app.schedule.ResourceUtils
import app.schedule.countTasksStartingInCurrentMonth
import app.schedule.countTasksEndingAfterMonth
import app.schedule.countTasksEndingInMonthOfTypes
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.widget.TabRadioButton
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import schedule.ScheduleConfigViewModel
import schedule.databinding.MonthlyTabBaseBinding
import com.alibaba.android.arouter.launcher.ARouter

class WorkBenchMonthlyFrg: BaseFrg<MonthlyTabBaseBinding>(R.layout.schedule_frg_work_bench_monthly), View.OnClickListener {
    /**
     * Zero means no project, and refreshCounts then does nothing; selectedIdLiveData can overwrite
     * the value read from the arguments.
     */
    private var projectId: Long = 0
    /**
     * The plain counts start at 0, which seeds the observables below, and refreshCounts keeps both
     * in step afterwards.
     */
    private var endCount = 0
    private var startCount = 0
    private var continueCount = 0
    /**
     * Each entry is a one-key map from tab title to its count, and list position is the tab index
     * used by onTabClicked.
     */
    private lateinit var mapList: ArrayList<Map<String, ObservableInt>>
    private var planToEndFrg: MonthlyPlanToEndFrg? = null
    private var planToStartFrg: MonthlyPlanToStartFrg? = null
    private var planToContinueFrg: MonthlyPlanToContinueFrg? = null
    private val tabButtons = arrayListOf<TabRadioButton>()
    private val endCountObservable = ObservableInt(endCount)
    private val startCountObservable = ObservableInt(startCount)
    private val continueCountObservable = ObservableInt(continueCount)
    /**
     * Resolved through ARouter when the fragment is constructed, not when it is attached.
     */
    private val configService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)
    /**
     * Scoped to the activity, so it is shared with other fragments of that activity; it stays null
     * if no activity is attached when first read.
     */
    private val viewModel: ScheduleConfigViewModel? by lazy {
        activity?.let { ViewModelProviders.of(it).get(ScheduleConfigViewModel::class.java) }
    }

    companion object {
        /**
         * The id travels in the arguments bundle under PROJECT_ID so that initViews can read it
         * back.
         */
        fun newInstance(projectId: Long): WorkBenchMonthlyFrg {
            val frg = WorkBenchMonthlyFrg()
            val args = Bundle()
            args.putLong("PROJECT_ID", projectId)
            frg.arguments = args
            return frg
        }
    }

    override fun initViews() {
        // click listener
        binding?.setClickListener(this)
        // vars
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0
    }

    override fun loadData() {
        // views
        setupTabs()
        // data
        observeViewModel()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> { }
        }
    }

    //region UI
    private fun setupTabs() {
        // Clears earlier tab views so that rebuilding does not stack a second row.
        binding?.mTabLayout?.removeAllViews()
        // Without a context, no tabs are built and no child fragment is shown.
        currentContext?.let { context ->
            mapList = arrayListOf(
                    mapOf(ResourceUtils.getString(R.string.schedule_tab_plan_to_finish, context) to endCountObservable),
                    mapOf(ResourceUtils.getString(R.string.schedule_tab_plan_to_start, context) to startCountObservable),
                    mapOf(ResourceUtils.getString(R.string.schedule_tab_continue_to_work, context) to continueCountObservable)
            )

            for (i in mapList.indices) {
                // container
                val container = LinearLayout(context)
                // Zero width with weight 1 splits the row equally among the three containers.
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.weight = 1f
                container.layoutParams = params
                container.orientation = LinearLayout.HORIZONTAL
                container.gravity = Gravity.CENTER
                // divide
                if (i != 0) {
                    // A thin divider (0.67dp by 22.33dp) goes before every tab except the first,
                    // so it only ever sits between tabs.
                    val divide = View(context)
                    val divideP = LinearLayout.LayoutParams(DensityUtils.dp2px(context, 0.67f), DensityUtils.dp2px(context, 22.33f))
                    divideP.gravity = Gravity.CENTER_VERTICAL
                    divide.setBackgroundColor(resources.getColor(R.color.schedule_tab_divide))
                    container.addView(divide, divideP)
                }
                // button
                val map = mapList[i]
                // mapValues walks the single entry; its result is discarded.
                map.mapValues { (title, liveData) ->
                    val tabBtn = TabRadioButton(context, null as android.util.AttributeSet?, liveData)
                    tabBtn.title.set(title)
                    // Only tab 0 starts checked, matching the monthPlanEnd fragment shown at the
                    // end of setup.
                    tabBtn.checked.set(i == 0)
                    val buttonParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                    buttonParams.weight = 1f
                    buttonParams.gravity = Gravity.CENTER
                    tabBtn.layoutParams = buttonParams
                    container.addView(tabBtn)
                    // listener
                    tabBtn.binding.root.setOnClickListener {
                        // Captures this tab's index i so that the click routes to the right child
                        // fragment.
                        onTabClicked(i, this@WorkBenchMonthlyFrg, tabBtn, it)
                    }
                    // list
                    tabButtons.add(tabBtn)
                }

                binding?.mTabLayout?.addView(container)
            }
            showFragment("monthPlanEnd")
        }
    }
    //endregion

    //region Listener
    private fun onTabClicked(index: Int, frg: WorkBenchMonthlyFrg, tab: TabRadioButton, v: View) {
        // Index 0, 1 and 2 map to end, start and continue, the same order as mapList.
        when (index) {
            0 -> frg.showFragment("monthPlanEnd")
            1 -> frg.showFragment("monthPlanStart")
            2 -> frg.showFragment("monthPlanContinue")
            else -> {}
        }
        // Compares each button to the clicked one, so exactly one stays checked.
        frg.tabButtons.map { it.checked.set(tab == it) }
    }
    //endregion

    //region Data
    private fun observeViewModel() {
        // The fragment is the lifecycle owner; the list payload is ignored and each emission just
        // triggers a recount.
        viewModel?.scheduleLiveData?.observe(this) { onScheduleUpdated(this, it as? List<*>) }
        viewModel?.selectedIdLiveData?.observe(this) { onCheckTimeUpdated(this, it) }
    }

    private fun onScheduleUpdated(frg: WorkBenchMonthlyFrg, t: List<*>?) {
        frg.refreshCounts()
    }

    private fun onCheckTimeUpdated(frg: WorkBenchMonthlyFrg, id: Long?) {
        // A null id becomes 0, which makes refreshCounts skip.
        frg.projectId = id ?: 0
        frg.refreshCounts()
    }
    //endregion

    //region Util
    private fun refreshCounts() {
        if (projectId != 0L) {
            // Each count calls getPlanSourceTypes again, so the config is read three times per
            // refresh.
            endCount = countTasksEndingInMonthOfTypes(projectId, getPlanSourceTypes())
            startCount = countTasksStartingInCurrentMonth(projectId, getPlanSourceTypes())
            continueCount = countTasksEndingAfterMonth(projectId, getPlanSourceTypes())
            this.endCountObservable.set(endCount)
            this.startCountObservable.set(startCount)
            this.continueCountObservable.set(continueCount)
        }
    }

    /**
     * Parses a comma-separated list of ints from the project's month plan source; for example
     * "1,3" gives [1, 3].
     */
    private fun getPlanSourceTypes(): MutableList<Int> {
        val config = configService.getConfig(projectId, UserSession.getInstance().userId)
        var planSourceStr = config?.monthPlanSource ?: ""
        // An empty or missing config value falls back to a default string resource.
        if (TextUtils.isEmpty(planSourceStr)) {
            planSourceStr = ResourceUtils.getString(R.string.schedule_default_plan_source, activity)
        }
        return mutableListOf<Int>().also { re ->
            planSourceStr.split(",").also { list ->
                (0 until list.size).forEach {
                    // toInt throws NumberFormatException for a piece that is not an integer, such
                    // as the empty piece left by a trailing comma.
                    re.add(list[it].toInt())
                }
            }
        }
    }

    private fun showFragment(key: String) {
        val transaction = childFragmentManager.beginTransaction()
        // Looks up fragments the child manager may already hold under these tags, for example
        // after restoration, before any new ones are created.
        if (planToEndFrg == null) planToEndFrg = childFragmentManager.findFragmentByTag("monthPlanEnd") as? MonthlyPlanToEndFrg
        if (planToStartFrg == null) planToStartFrg = childFragmentManager.findFragmentByTag("monthPlanStart") as? MonthlyPlanToStartFrg
        if (planToContinueFrg == null) planToContinueFrg = childFragmentManager.findFragmentByTag("monthPlanContinue") as? MonthlyPlanToContinueFrg
        when (key) {
            "monthPlanEnd" -> {
                // The new fragment gets the projectId current at creation time.
                if (planToEndFrg == null) planToEndFrg = MonthlyPlanToEndFrg.newInstance(projectId)
                // Adds the fragment only when it is neither added nor registered under this tag,
                // which avoids a duplicate add.
                planToEndFrg?.takeIf { !it.isAdded && childFragmentManager.findFragmentByTag(key) == null }
                        ?.let { transaction.add(R.id.month_frame_layout, planToEndFrg!!, key) }
                planToStartFrg?.let { transaction.hide(it) }
                planToContinueFrg?.let { transaction.hide(it) }
                // Hides the other two and shows the selected one in the same transaction, so only
                // one is visible.
                transaction.show(planToEndFrg!!)
            }
            "monthPlanStart" -> {
                if (planToStartFrg == null) planToStartFrg = MonthlyPlanToStartFrg.newInstance(projectId)
                planToStartFrg?.takeIf { !it.isAdded && childFragmentManager.findFragmentByTag(key) == null }
                        ?.let { transaction.add(R.id.month_frame_layout, planToStartFrg!!, key) }
                planToEndFrg?.let { transaction.hide(it) }
                planToContinueFrg?.let { transaction.hide(it) }
                transaction.show(planToStartFrg!!)
            }
            "monthPlanContinue" -> {
                if (planToContinueFrg == null) planToContinueFrg = MonthlyPlanToContinueFrg.newInstance(projectId)
                planToContinueFrg?.takeIf { !it.isAdded && childFragmentManager.findFragmentByTag(key) == null }
                        ?.let { transaction.add(R.id.month_frame_layout, planToContinueFrg!!, key) }
                planToStartFrg?.let { transaction.hide(it) }
                planToEndFrg?.let { transaction.hide(it) }
                transaction.show(planToContinueFrg!!)
            }
            else -> {}
        }
        transaction.commit()
        // Runs the commit at once, so a later findFragmentByTag in this method sees the added
        // fragments.
        childFragmentManager.executePendingTransactions()
    }
    //endregion
}
