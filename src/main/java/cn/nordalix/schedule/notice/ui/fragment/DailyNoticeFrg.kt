/*
 * Shows one project's daily notices as three tabbed child lists and passes a presenter's sync
 * results to those tabs. initViews reads the task list and project id from the arguments, builds
 * the three children and starts a sync that then syncs the project. loadData has to run after
 * initViews, because it builds the pager adapter from fragmentList and wires each tab's refresh
 * callback. The shared isRequesting flag stops a refresh from starting a sync while one is already
 * running. onNoticeTasksAdded clears that flag and asks the presenter for root tasks, grouped by
 * event type.
 */
package cn.nordalix.schedule.notice.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import util.DensityUtils
import app.schedule.ResourceUtils
import cn.nordalix.schedule.R
import cn.nordalix.schedule.TabFragmentAdapter
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.NoticeTask
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.notice.presenter.NoticeSyncPresenter
import cn.nordalix.schedule.notice.presenter.NoticeTaskView
import com.google.android.material.tabs.TabLayout
import schedule.databinding.TabViewPagerBinding
import widget.dialog.LoadingDialogManager

class DailyNoticeFrg : BaseFrg<TabViewPagerBinding>(R.layout.schedule_frg_notice, false), NoticeTaskView {

    /**
     * Lazy because the strings need currentContext, and the order of the titles must match the
     * order of fragmentList, since the adapter pairs them by index.
     */
    private val titleList by lazy {
        arrayListOf(
                ResourceUtils.getString(R.string.schedule_notice_tab_plan_to_start, currentContext),
                ResourceUtils.getString(R.string.schedule_notice_tab_plan_to_end, currentContext),
                ResourceUtils.getString(R.string.schedule_notice_tab_delay, currentContext)
        )
    }
    private var pagerAdapter: TabFragmentAdapter? = null

    private var planToStartFrg: DailyNoticeNormalFrg? = null
    private var planToEndFrg: DailyNoticeNormalFrg? = null
    private var delayFrg: DailyNoticeDelayFrg? = null
    /**
     * Stays null if the arguments have no "TASK_LIST", and then dispatchTasks asks for nothing.
     */
    private var noticeTaskList: ArrayList<NoticeTask>? = null
    /**
     * All three tabs' refresh callbacks share this guard, which is cleared by onNoticeTasksAdded
     * or by the delay tab's loading callback.
     */
    private var isRequesting = false
    /**
     * Stays 0 when there are no arguments, or when they hold no "PROJECT_ID".
     */
    private var projectId = 0L
    private val presenter by lazy { NoticeSyncPresenter(this) }

    companion object {
        fun newInstance(): DailyNoticeFrg {
            return DailyNoticeFrg()
        }
    }

    /**
     * The order of adds in initViews sets the tab order, which must line up with titleList.
     */
    private val fragmentList = ArrayList<Fragment>()

    override fun initViews() {
        arguments?.apply {
            noticeTaskList = getParcelableArrayList("TASK_LIST")
            projectId = getLong("PROJECT_ID")
        }
        planToStartFrg = DailyNoticeNormalFrg.newInstance(projectId)
        planToEndFrg = DailyNoticeNormalFrg.newInstance(projectId)
        delayFrg = DailyNoticeDelayFrg.newInstance(projectId)
        // The non-null assertions hold because the three fields were assigned just above.
        fragmentList.add(planToStartFrg!!)
        fragmentList.add(planToEndFrg!!)
        fragmentList.add(delayFrg!!)
        // The project sync is requested inside the callback given to startSync rather than being
        // called directly.
        presenter.startSync(currentContext) {
            presenter.syncProject(currentContext, projectId)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the startSync call in initViews.
        presenter.stopSync(currentContext)
    }

    override fun onResume() {
        super.onResume()
        presenter.checkSyncStatus()
    }

    override fun loadData() {
        pagerAdapter = TabFragmentAdapter(childFragmentManager, fragmentList, titleList)
        binding?.viewPager?.adapter = pagerAdapter
        // With three pages and a limit of 3, every page stays alive while swiping, so the
        // listeners set below stay attached.
        binding?.viewPager?.offscreenPageLimit = 3
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
        binding?.tabLayout?.let {
            // Posting waits until layout has run, so the tab views exist and may already have
            // widths.
            it.post { adjustTabPadding(it) }
        }
        planToStartFrg?.setRefreshListener(object : DailyNoticeNormalFrg.RefreshListener {
            override fun onRefresh() {
                if (!isRequesting) {
                    isRequesting = true
                    // Load-more on the delay tab is turned off while a refresh sync is running.
                    delayFrg?.setLoadMoreEnabled(false)
                    presenter.syncProject(currentContext, projectId)
                }
            }
        })
        planToEndFrg?.setRefreshListener(object : DailyNoticeNormalFrg.RefreshListener {
            override fun onRefresh() {
                if (!isRequesting) {
                    isRequesting = true
                    delayFrg?.setLoadMoreEnabled(false)
                    presenter.syncProject(currentContext, projectId)
                }
            }
        })
        delayFrg?.setDelayListener(object : DailyNoticeDelayFrg.DelayListener {
            override fun onLoadingChanged(isLoading: Boolean) {
                // The delay tab reports its own loading state, which also blocks refreshes started
                // from the other two tabs.
                isRequesting = isLoading
            }

            override fun onRefresh() {
                if (!isRequesting) {
                    isRequesting = true
                    delayFrg?.setLoadMoreEnabled(false)
                    presenter.syncProject(currentContext, projectId)
                }
            }
        })
    }

    // Sizes each tab to its text width and gives it fixed side margins
    private fun adjustTabPadding(tabLayout: TabLayout) {
        try {
            // Takes the first child of the TabLayout to be the LinearLayout strip that holds the
            // tab views.
            val tabs = tabLayout.getChildAt(0) as LinearLayout
            val marginPx = DensityUtils.dp2px(tabLayout.context, 30f)
            for (childIndex in 0 until tabs.childCount) {
                val tabView = tabs.getChildAt(childIndex)
                // Reads a private field by reflection, and any exception ends the whole loop,
                // leaving the remaining tabs as they were.
                val field = tabView.javaClass.getDeclaredField("mTextView")
                field.isAccessible = true
                val textView = field.get(tabView) as TextView
                tabView.setPadding(0, 0, 0, 0)
                var contentWidth = textView.width
                // The width is 0 when the text has not been laid out yet.
                if (contentWidth == 0) {
                    // An unspecified MeasureSpec measures the text at its natural width.
                    textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    contentWidth = textView.measuredWidth
                }
                val lp = tabView.layoutParams as LinearLayout.LayoutParams
                // If dp2px returns 60 px and the text is 120 px wide, each tab takes 240 px of the
                // strip.
                lp.width = contentWidth
                lp.leftMargin = marginPx
                lp.rightMargin = marginPx
                tabView.layoutParams = lp
                tabView.invalidate()
            }
        } catch (e: Exception) {
        }
    }

    override fun hideLoading() {
        // Runs on the UI thread whichever thread calls it, and does nothing once activity is null.
        activity?.runOnUiThread { LoadingDialogManager.getInstance().dismiss() }
    }

    override fun showLoading() {
        activity?.runOnUiThread { LoadingDialogManager.getInstance().showLoading(requireContext()) }
    }

    /**
     * Loaded tasks go to the plan-to-end tab, updated tasks go to the plan-to-start tab and
     * removed tasks go to the delay tab.
     */
    override fun onNoticeTasksLoaded(projectId: Long, taskList: List<ScheduleTask>) {
        planToEndFrg?.showTasks(taskList)
    }

    override fun onNoticeTasksAdded(projectId: Long, taskList: List<ScheduleTask>) {
        // This is the only presenter callback that ends a running request and starts fetching root
        // tasks.
        isRequesting = false
        dispatchTasks()
    }

    override fun onNoticeTasksUpdated(projectId: Long, taskList: List<ScheduleTask>) {
        planToStartFrg?.showTasks(taskList)
    }

    override fun onNoticeTasksRemoved(projectId: Long, taskList: List<ScheduleTask>) {
        delayFrg?.onTaskListLoaded(projectId, taskList.toMutableList())
    }

    private fun dispatchTasks() {
        // Only a null noticeTaskList skips the fetches, so empty groups are still sent. For
        // example, types [4,5,5] give two deletes, one modify and an empty add list.
        val deleteList = noticeTaskList?.filter { it.event_type == 5 }
        val modifyList = noticeTaskList?.filter { it.event_type == 4 }
        val addList = noticeTaskList?.filter { it.event_type == 6 }
        if (deleteList != null) presenter.fetchRootTasks(activity, projectId, 5, deleteList)
        if (modifyList != null) presenter.fetchRootTasks(activity, projectId, 4, modifyList)
        if (addList != null) presenter.fetchRootTasks(activity, projectId, 6, addList)
    }

}
