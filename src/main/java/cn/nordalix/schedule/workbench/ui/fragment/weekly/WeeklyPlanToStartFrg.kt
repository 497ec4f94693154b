/*
 * Shows weekly-plan tasks that are waiting to start as a drill-down tree, one
 * NodeBreadCrumbFragment page per level, stacked in the child fragment manager with a breadcrumb
 * bar that follows the back stack. WeeklyPresenter reports back through the TaskChangeView
 * callbacks. showTaskChanges keeps the full flat list in allNodes, and onTasksLoaded refreshes the
 * visible page from the level recorded in currentLevel and levelTaskIds. initViews reads the
 * project and check time before loadData builds the root page. A project switch from the shared
 * view model resets the stack to the root and reloads.
 */
package cn.nordalix.schedule.workbench.ui.fragment.weekly

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.name.UserSession
import app.schedule.TaskFragmentHelper
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import schedule.databinding.BreadCrumbBaseBinding
import cn.nordalix.schedule.entity.Node
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.widget.BreadCrumbCustomView
import cn.nordalix.schedule.workbench.presenter.TaskChangeView
import cn.nordalix.schedule.workbench.presenter.WeeklyPresenter
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import cn.nordalix.schedule.workbench.ui.fragment.NodeBreadCrumbFragment
import schedule.ScheduleConfigViewModel
import widget.dialog.LoadingDialogManager
import java.lang.ref.WeakReference
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 周计划-待启动任务
 */
class WeeklyPlanToStartFrg : BaseFrg<BreadCrumbBaseBinding>(R.layout.schedule_frg_base_list),
    View.OnClickListener, TaskChangeView {

    private var projectId = 0L
    private var breadCrumbFragment: NodeBreadCrumbFragment? = null
    /**
     * Holds a pop to the root that could not run because fragment state was already saved;
     * onResume runs it once and clears it.
     */
    private var pendingPop: Runnable? = null
    /**
     * Created once and re-registered on every resume, so the back stack never carries two copies.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Passed to every page as "TIME"; taken from the view model when the selected project changes.
     */
    private var checkTime = 0L
    /**
     * Latest list from onTasksLoaded; the root page receives it as "NODE_LIST" when
     * setupBreadCrumb runs.
     */
    private val nodeList: ArrayList<Node> = ArrayList()
    /**
     * Flat list of all tasks from showTaskChanges; child pages and progress updates look up their
     * nodes here.
     */
    private val allNodes: ArrayList<Node> = ArrayList()
    /**
     * Maps a breadcrumb level to the parent task id whose children that level shows; level 1 maps
     * to 0, meaning the whole list. Deeper entries are overwritten on the next drill-down rather
     * than removed on pop.
     */
    private val levelTaskIds: HashMap<Int, Long> = HashMap()
    private var currentLevel = 1

    private val scheduleConfigService: ScheduleConfigService =
        ARouter.getInstance().navigation(ScheduleConfigService::class.java)

    private val presenter by lazy { WeeklyPresenter(this, 2) }
    /**
     * Root page, kept so resetBreadCrumb can make it current again.
     */
    private val firstFrg by lazy { NodeBreadCrumbFragment() }
    /**
     * Scoped to the activity, so fragments of the same activity share the selected project and
     * check time.
     */
    private val viewModel: ScheduleConfigViewModel? by lazy {
        activity?.run {
            ViewModelProvider(this)[ScheduleConfigViewModel::class.java]
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stops presenter callbacks once the fragment is detached.
        presenter.unsubscribe()
        breadCrumbFragment = null
    }

    override fun onResume() {
        super.onResume()
        // Resuming means the back stack may change again, so the deferred pop from resetBreadCrumb
        // runs now.
        pendingPop?.let {
            activity?.runOnUiThread(it)
        }
        pendingPop = null
        registerBackStackListener()
    }

    override fun loadData() {
        setupBreadCrumb()
    }

    override fun initViews() {
        binding?.setClickListener(this)
        // Falls back to 0 when the arguments or the key are missing.
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0
        checkTime = scheduleConfigService.getConfig(projectId, UserSession.getInstance().userId)?.checkTime ?: 0L
        presenter.subscribeTaskChangeEvent()
        observeViewModel()
    }

    override fun hideLoading() {
        activity?.runOnUiThread {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    override fun refresh() {
        activity?.runOnUiThread {
            LoadingDialogManager.getInstance().showLoading(requireContext())
        }
    }

    /**
     * Picks the list for the current page: a recorded id of 0 shows the full list, any other id
     * shows that task's children rebuilt from allNodes. For example, with currentLevel 3 and
     * levelTaskIds[3] = 42, the page gets the grouped children of task 42. No recorded id means no
     * page update.
     */
    override fun onTasksLoaded(projectId: Long, newNodeList: List<Node>) {
        this.projectId = projectId
        nodeList.clear()
        nodeList.addAll(newNodeList)

        val taskId = levelTaskIds[currentLevel] ?: return
        if (taskId == 0L) {
            breadCrumbFragment?.updateCurrentList(newNodeList)
        } else {
            val children = buildChildNodeList(taskId)
            breadCrumbFragment?.updateCurrentList(children)
        }
    }

    override fun onTaskChanged(event: TaskChangeEvent) {
        // An id of 0 is ignored.
        if (event.task.task_id == 0L) return
        // Only progress_value is copied into the matching node. Child pages hold these same Node
        // objects, so a redraw is enough to show the change.
        val changedNode = allNodes.firstOrNull {
            (it.getEntity() as? ScheduleTask)?.task_id == event.task.task_id
        } ?: return
        (changedNode.getEntity() as? ScheduleTask)?.apply {
            progress_value = event.task.progress_value
        }
        activity?.runOnUiThread {
            refreshAdapter()
        }
    }

    /**
     * When the task count changes while the current page has isLoaded set, a TaskNumChangeEvent is
     * posted. A null list leaves allNodes as it was.
     */
    override fun showTaskChanges(list: ArrayList<Node>?) {
        if (list != null) {
            if (allNodes.size != list.size && breadCrumbFragment?.isLoaded == true) {
                RxBus.getInstance().post(TaskNumChangeEvent("weekPlanStart"))
            }
            allNodes.clear()
            allNodes.addAll(list)
        }
        // Cleared on every call, so another count event is posted only after a page sets isLoaded
        // again.
        breadCrumbFragment?.isLoaded = false
    }

    private fun setupBreadCrumb() {
        binding?.mCrumbView?.run {
            setStakeChangeListener(object : BreadCrumbCustomView.StakeChangeListener {
                override fun onCrumbsRemoved(start: Int, end: Int) {
                    // Flags 0 pop everything above the entry at index start and keep that entry.
                    val entry = childFragmentManager.getBackStackEntryAt(start)
                    childFragmentManager.popBackStack(entry.id, 0)
                }

                override fun onBeforeCrumbPop() {
                    // Pops synchronously so the fragment is gone before the crumb is removed.
                    childFragmentManager.popBackStackImmediate()
                }

                override fun onCrumbsChanged() {
                    // The bar shows only past the root; a single crumb hides it.
                    if ((binding?.mCrumbView?.itemCount ?: 0) > 1) {
                        binding?.mCrumbView?.visibility = View.VISIBLE
                    } else {
                        binding?.mCrumbView?.visibility = View.GONE
                    }
                }
            })
        }

        val level = 1
        // Root level: id 0 tells onTasksLoaded to show the whole list.
        levelTaskIds[level] = 0
        firstFrg.arguments = Bundle().apply {
            putInt("LEVEL", level)
            putLong("PROJECT_ID", projectId)
            putLong("TIME", checkTime)
            putSerializable("NODE_LIST", nodeList)
        }
        firstFrg.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
            override fun onNodeSelected(node: Node) {
                showChildLevel(node, level + 1)
            }

            override fun onTaskReview(task: ScheduleTask?) {
                val transaction = childFragmentManager.beginTransaction()
                TaskFragmentHelper.showReview(projectId, task, transaction)
            }

            override fun onTaskFeedback(task: ScheduleTask?) {
                val transaction = childFragmentManager.beginTransaction()
                TaskFragmentHelper.showFeedback(projectId, task, transaction)
            }

            override fun onTaskCountUpdated(count: Int) {
                binding?.mCrumbView?.updateNumber(count)
            }

            override fun loadLevel(level: Int) {
                // Records which level asked for data, so the next onTasksLoaded updates the right
                // list.
                currentLevel = level
                presenter.syncTasks(activity, projectId)
            }

            override fun onRefreshAll() {
                resetBreadCrumb()
            }
        })

        breadCrumbFragment = firstFrg
        childFragmentManager.beginTransaction().run {
            // The root gets an empty title and becomes back stack entry 0, which resetBreadCrumb
            // pops back to.
            setBreadCrumbTitle("")
            replace(R.id.frag_container, firstFrg)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * A node with children pushes a new page one level deeper; a leaf opens the detail screen with
     * the task's own project_id.
     */
    fun showChildLevel(nodeScheduleTask: Node, level: Int) {
        if (nodeScheduleTask.childCount != 0) {
            // Saved before the page exists so later reloads rebuild the same child list.
            levelTaskIds[level] = (nodeScheduleTask.getEntity() as? ScheduleTask)?.task_id ?: 0L
            currentLevel = level
            val nodeBreadCrumbFragment = NodeBreadCrumbFragment()
            nodeBreadCrumbFragment.arguments = Bundle().apply {
                putInt("LEVEL", level)
                putLong("PROJECT_ID", projectId)
                putLong("TIME", checkTime)
                putSerializable(
                    "NODE_LIST",
                    buildChildNodeList((nodeScheduleTask.getEntity() as? ScheduleTask)?.task_id ?: 0L)
                )
            }
            nodeBreadCrumbFragment.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
                override fun onNodeSelected(node: Node) {
                    this@WeeklyPlanToStartFrg.showChildLevel(node, level + 1)
                }

                override fun onTaskReview(task: ScheduleTask?) {
                    val transaction = childFragmentManager.beginTransaction()
                    TaskFragmentHelper.showReview(projectId, task, transaction)
                }

                override fun onTaskFeedback(task: ScheduleTask?) {
                    val transaction = childFragmentManager.beginTransaction()
                    TaskFragmentHelper.showFeedback(projectId, task, transaction)
                }

                override fun onTaskCountUpdated(count: Int) {
                    binding?.mCrumbView?.updateNumber(count)
                }

                override fun loadLevel(level: Int) {
                    currentLevel = level
                    presenter.syncTasks(activity, projectId)
                }

                override fun onRefreshAll() {
                    resetBreadCrumb()
                }
            })

            breadCrumbFragment = nodeBreadCrumbFragment
            childFragmentManager.beginTransaction().run {
                // The back stack listener turns this title into the new crumb.
                setBreadCrumbTitle((nodeScheduleTask.getEntity() as? ScheduleTask)?.task_name)
                replace(R.id.frag_container, nodeBreadCrumbFragment)
                addToBackStack(null)
                commit()
            }

            binding?.mCrumbView?.run {
                setNumber(nodeScheduleTask.childCount)
            }
        } else {
            currentContext?.let {
                (nodeScheduleTask.getEntity() as? ScheduleTask)?.let { scheduleTask ->
                    val projectId = scheduleTask.project_id
                    NodeDetailAct.start(it, scheduleTask, projectId)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {

        }
    }

    /**
     * Children of the given task sorted by plan start time, with a time header node
     * inserted before each group of plan tasks sharing a start time.
     */
    private fun buildChildNodeList(parentTaskId: Long): java.util.ArrayList<Node> {
        val fullList: java.util.ArrayList<Node> = java.util.ArrayList()
        for (n in allNodes) {
            (n.getEntity() as? ScheduleTask)?.let {
                if (it.parent_task_id == parentTaskId) {
                    fullList.add(n)
                }
            }
        }
        fullList.sortWith(PlanStartTimeComparator())
        val result: java.util.ArrayList<Node> = java.util.ArrayList()
        var planTime = 0L
        for (i in fullList.indices) {
            if ((fullList[i].getEntity() as? ScheduleTask)?.task_type == 1
                && (fullList[i].getEntity() as? ScheduleTask)?.plan_start_time != planTime
            ) {
                planTime = (fullList[i].getEntity() as? ScheduleTask)?.plan_start_time ?: 0L
                if (planTime != 0L) {
                    result.add(Node(planTime))
                }
            }
            result.add(fullList[i])
        }
        return result
    }

    /**
     * Returns to the root page and reloads. If state is saved, popBackStack throws
     * IllegalStateException, and the pop and crumb clearing are kept in pendingPop for the next
     * onResume. With only the root on the stack nothing is popped.
     */
    private fun resetBreadCrumb() {
        breadCrumbFragment = firstFrg
        currentLevel = 1
        if (childFragmentManager.backStackEntryCount > 1) {
            val rootEntry = childFragmentManager.getBackStackEntryAt(0)
            try {
                childFragmentManager.popBackStack(rootEntry.id, 0)
                binding?.mCrumbView?.clearCrumbs()
            } catch (e: IllegalStateException) {
                // state already saved; retry the pop on the next resume
                pendingPop = BackStackPopRunnable(binding, childFragmentManager, rootEntry.id)
            }
        }
        // Runs even when the pop was deferred, so data reloads either way.
        presenter.refresh(activity, projectId)
    }

    /**
     * Adds a crumb, titled from the newest entry, whenever the back stack holds more entries than
     * the bar; pops and removals go through the crumb view's own listener.
     */
    private fun registerBackStackListener() {
        if (backStackListener == null) {
            backStackListener = FragmentManager.OnBackStackChangedListener {
                val backStackCount = childFragmentManager.backStackEntryCount
                val crumbCount = binding?.mCrumbView?.itemCount ?: 0
                if (crumbCount < backStackCount) {
                    binding?.mCrumbView?.addCrumb("${childFragmentManager.getBackStackEntryAt(backStackCount - 1).breadCrumbTitle}")
                }
            }
        }
        // Removing before adding keeps one registration across repeated resumes.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener!!)
        childFragmentManager.addOnBackStackChangedListener(backStackListener!!)
    }

    private fun observeViewModel() {
        // Any schedule change reloads the current project.
        viewModel?.scheduleLiveData?.observe(this) {
            presenter.refresh(activity, projectId)
        }
        // A new project id switches project and check time, then drops back to the root.
        viewModel?.selectedIdLiveData?.observe(this) {
            it?.let {
                this.projectId = it
                this.checkTime = viewModel?.checkTimeLiveData?.value ?: 0L
                resetBreadCrumb()
            }
        }
    }

    private fun refreshAdapter() {
        breadCrumbFragment?.adapter?.notifyDataSetChanged()
    }

    /**
     * Holds weak references so a waiting pop does not keep the fragment manager or binding alive;
     * if either has been collected, that step is skipped.
     */
    private class BackStackPopRunnable(
        binding: BreadCrumbBaseBinding?,
        manager: FragmentManager?,
        private val backStackId: Int
    ) : Runnable {
        private val managerRef = manager?.let { WeakReference(it) }
        private val bindingRef = binding?.let { WeakReference(it) }

        override fun run() {
            managerRef?.get()?.popBackStack(backStackId, 0)
            bindingRef?.get()?.mCrumbView?.clearCrumbs()
        }
    }

    /**
     * Orders nodes by their task's plan start time; compareValues puts null before any value.
     */
    private class PlanStartTimeComparator : Comparator<Node> {
        override fun compare(o1: Node?, o2: Node?): Int {
            return compareValues(
                (o1?.getEntity() as? ScheduleTask)?.plan_start_time,
                (o2?.getEntity() as? ScheduleTask)?.plan_start_time
            )
        }
    }

    companion object {
        /**
         * Stores the PROJECT_ID that initViews reads.
         */
        fun newInstance(projectId: Long): WeeklyPlanToStartFrg {
            val fragment = WeeklyPlanToStartFrg()
            val bundle = Bundle().apply {
                putLong("PROJECT_ID", projectId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
