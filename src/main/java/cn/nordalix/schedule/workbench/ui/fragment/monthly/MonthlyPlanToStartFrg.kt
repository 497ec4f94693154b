/*
 * Shows schedule tasks as a drill-down tree, with one NodeBreadCrumbFragment child per level,
 * stacked on the child back stack under a breadcrumb bar. The presenter loads the nodes.
 * onTasksLoaded then gives the current child either the whole root list or a flattened list of the
 * children of the task recorded for that level in levelTaskIds. openNode pushes a deeper child for
 * a node that has children, or opens a detail screen for a leaf. A back-stack listener adds one
 * crumb per pushed entry, and crumb clicks pop the stack. resetToRoot pops back to the first
 * entry, deferring the pop to onResume when the fragment manager refuses it.
 */
package cn.nordalix.schedule.workbench.ui.fragment.monthly

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import app.name.UserSession
import app.schedule.TaskFragmentHelper
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.Node
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.widget.BreadCrumbCustomView
import cn.nordalix.schedule.workbench.presenter.MonthlyPresenter
import cn.nordalix.schedule.workbench.presenter.TaskChangeNotifier
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import cn.nordalix.schedule.workbench.ui.fragment.NodeBreadCrumbFragment
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import widget.dialog.LoadingDialogManager
import java.lang.ref.WeakReference
import java.util.Collections
import schedule.ScheduleConfigViewModel
import schedule.databinding.BreadCrumbBaseBinding
import com.alibaba.android.arouter.launcher.ARouter

/**
 * planType is open, so a subclass can run a different presenter query through this same drill-down
 * code.
 */
open class MonthlyPlanToStartFrg : BaseFrg<BreadCrumbBaseBinding>(R.layout.schedule_frg_base_list), View.OnClickListener, TaskChangeNotifier {
    /**
     * Read from arguments in initViews and later overwritten by onTasksLoaded and
     * onProjectChanged; every child fragment and presenter call gets the current value.
     */
    private var projectId: Long = 0
    private var breadCrumbFragment: NodeBreadCrumbFragment? = null
    /**
     * Set only by resetToRoot when its pop throws; onResume runs it once and clears it.
     */
    private var pendingRunnable: Runnable? = null
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    /**
     * Taken from the saved config in initViews and from the view model on a project switch; each
     * child receives it under "TIME".
     */
    private var checkTime: Long = 0
    /**
     * The latest list from onTasksLoaded, handed to the root child as "NODE_LIST" in loadData.
     */
    private var nodeList = ArrayList<Node>()

    // The MonthlyPresenter query: 2 for the tasks starting this month.
    protected open val planType = 2
    /**
     * Lazy, so it is built on first use in initViews with this fragment as its notifier.
     */
    private val presenter: MonthlyPresenter by lazy { MonthlyPresenter(this, planType) }
    /**
     * The full node list from showTaskChanges; buildFlatList filters it by parent id, and
     * onTaskChanged edits progress on its nodes in place.
     */
    private val allNodes = ArrayList<Node>()
    //记录层级 和所show的level的id
    private val levelTaskIds = HashMap<Int, Long>()
    /**
     * 1 is the root; it chooses which levelTaskIds entry onTasksLoaded uses.
     */
    private var currentLevel = 1

    /**
     * One root child instance, which resetToRoot makes current again, so its arguments and
     * listener are set only once in loadData.
     */
    private val firstFrag: NodeBreadCrumbFragment by lazy { NodeBreadCrumbFragment() }
    private val scheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java) as ScheduleConfigService
    /**
     * Scoped to the activity, so other fragments of that activity share it; null while detached.
     */
    private val viewModel: ScheduleConfigViewModel? by lazy {
        activity?.let { ViewModelProviders.of(it).get(ScheduleConfigViewModel::class.java) }
    }

    companion object {
        /**
         * Stores the id under "PROJECT_ID", the key initViews reads back.
         */
        fun newInstance(projectId: Long): MonthlyPlanToStartFrg {
            return MonthlyPlanToStartFrg().apply {
                val bundle = Bundle()
                bundle.putLong("PROJECT_ID", projectId)
                arguments = bundle
            }
        }
    }

    /**
     * Pairs with the subscribe in initViews; clearing the child reference turns later callbacks on
     * it into no-ops.
     */
    override fun onDetach() {
        super.onDetach()
        presenter.unsubscribeTaskChangeEvent()
        breadCrumbFragment = null
    }

    override fun onResume() {
        super.onResume()
        // The pop deferred by resetToRoot is run here, once the fragment state allows it again.
        pendingRunnable?.let { activity?.runOnUiThread(it) }
        pendingRunnable = null
        // Called on each resume; the listener is re-registered rather than stacked.
        registerBackStackListener()
    }

    override fun loadData() {
        //处理面包屑点击事件，移除fragment
        binding?.mCrumbView?.setStakeChangeListener(object : BreadCrumbCustomView.StakeChangeListener {
            override fun onCrumbsChanged() {
                // The bar is shown only beyond the root, since level 1 is a single crumb.
                val crumbCount = binding?.mCrumbView?.itemCount ?: 0
                if (crumbCount > 1) {
                    binding?.mCrumbView?.visibility = View.VISIBLE
                } else {
                    binding?.mCrumbView?.visibility = View.GONE
                }
            }

            override fun onCrumbsRemoved(position: Int, count: Int) {
                // Crumb positions match back-stack indexes; popping to that entry's id with flags
                // 0 keeps the entry and removes all above it.
                val entry = childFragmentManager.getBackStackEntryAt(position)
                childFragmentManager.popBackStack(entry.id, 0)
            }

            override fun onBeforeCrumbPop() {
                childFragmentManager.popBackStackImmediate()
            }

        })


        // Parent id 0 makes onTasksLoaded pass the unfiltered list at level 1.
        levelTaskIds.put(1, 0)
        // Same keys openNode uses for deeper levels.
        val bundle = Bundle().apply {
            putInt("LEVEL", 1)
            putLong("PROJECT_ID", projectId)
            putLong("TIME", checkTime)
            putSerializable("NODE_LIST", nodeList)
        }

        firstFrag.arguments = bundle
        firstFrag.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
            override fun onTaskCountUpdated(count: Int) {
                binding?.mCrumbView?.updateNumber(count)
            }

            override fun onTaskReview(task: ScheduleTask?) {
                TaskFragmentHelper.showReview(projectId, task, childFragmentManager.beginTransaction())
            }

            override fun onRefreshAll() {
                resetToRoot()
            }

            // Records the level before reloading, so the incoming onTasksLoaded filters by the
            // right parent id.
            override fun loadLevel(level: Int) {
                currentLevel = level
                presenter.onPlanSelected(activity, projectId)
            }

            override fun onNodeSelected(node: Node) {
                // Nodes chosen at the root open level 2.
                openNode(node, 2)
            }

            override fun onTaskFeedback(task: ScheduleTask?) {
                TaskFragmentHelper.showFeedback(projectId, task, childFragmentManager.beginTransaction())
            }


        })

        breadCrumbFragment = firstFrag
        childFragmentManager.beginTransaction().apply {
            // Empty title for the root crumb; updateBreadCrumb reads each new entry's title.
            setBreadCrumbTitle("")
            replace(R.id.frag_container, firstFrag)
            // The root becomes back-stack entry 0, which resetToRoot pops back to.
            addToBackStack(null)
            commit()
        }
    }

    override fun initViews() {
        binding?.setClickListener(this)

        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0
        // Falls back to 0 when no config exists for this project and user.
        checkTime = scheduleConfigService.getConfig(projectId, UserSession.getInstance().getUserId())?.checkTime ?: 0L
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
     * Example: at level 3 with levelTaskIds[3] = 42, the child receives buildFlatList(42), the
     * children of task 42 with date headers.
     */
    override fun onTasksLoaded(projectId: Long, newNodeList: List<Node>) {
        this.projectId = projectId
        this.nodeList.clear()
        this.nodeList.addAll(newNodeList)
        val level = currentLevel
        val id = levelTaskIds.get(level) ?: return
        if (id == 0L) {
            breadCrumbFragment?.updateCurrentList(newNodeList)
        } else {
            breadCrumbFragment?.updateCurrentList(buildFlatList(id))
        }
    }


    /**
     * level is the level of the fragment being opened, one deeper than the caller's.
     */
    fun openNode(node: Node, level: Int) {
        if (node.childCount != 0) {
            // A non-task entity records 0, which onTasksLoaded treats as the root list.
            levelTaskIds[level] = (node.entity as? ScheduleTask)?.task_id ?: 0
            currentLevel = level
            val fragment = NodeBreadCrumbFragment()
            val bundle = Bundle().apply {
                putInt("LEVEL", level)
                putLong("PROJECT_ID", projectId)
                putLong("TIME", checkTime)
                // Built from allNodes, so the children come from the last showTaskChanges list.
                putSerializable("NODE_LIST", buildFlatList((node.entity as? ScheduleTask)?.task_id
                        ?: 0))
            }
            fragment.arguments = bundle
            fragment.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
                override fun onTaskCountUpdated(count: Int) {
                    binding?.mCrumbView?.updateNumber(count)
                }

                override fun onTaskReview(task: ScheduleTask?) {
                    TaskFragmentHelper.showReview(projectId, task, childFragmentManager.beginTransaction())
                }

                override fun onRefreshAll() {
                    resetToRoot()
                }

                override fun loadLevel(level: Int) {
                    currentLevel = level
                    presenter.onPlanSelected(activity, projectId)
                }

                override fun onNodeSelected(node: Node) {
                    // Uses this call's level parameter: opened from the root as level 2,
                    // selections here open level 3.
                    openNode(node, level + 1)
                }

                override fun onTaskFeedback(task: ScheduleTask?) {
                    TaskFragmentHelper.showFeedback(projectId, task, childFragmentManager.beginTransaction())
                }


            })

            breadCrumbFragment = fragment
            childFragmentManager.beginTransaction().apply {
                // The task name becomes this level's crumb through updateBreadCrumb.
                setBreadCrumbTitle((node.entity as? ScheduleTask)?.task_name)
                replace(R.id.frag_container, fragment)
                addToBackStack(null)
                commit()
            }
            // Starts the count at the node's child count; the child can change it later via
            // onTaskCountUpdated.
            binding?.mCrumbView?.setNumber(node.childCount)
        } else {
            // A leaf opens the detail screen only when both a context and a task entity exist;
            // otherwise nothing happens.
            val context = currentContext
            if (context != null) {
                val entity = node.entity as? ScheduleTask
                if (entity != null) {
                    NodeDetailAct.start(context, entity, entity.project_id)
                }
            }
        }
    }

    /**
     * Example: previous size 10, new size 12 and the child loaded: one
     * TaskNumChangeEvent("monthPlanStart") is posted. On the first call allNodes is empty, so any
     * non-empty list counts as a change.
     */
    override fun showTaskChanges(list: ArrayList<Node>?) {
        //任务数量变化后，发出通知
        if (list != null) {
            if (allNodes.size != list.size) {
                if (breadCrumbFragment?.isLoaded ?: false) {
                    RxBus.getInstance().post(TaskNumChangeEvent("monthPlanStart"))
                }
            }
            allNodes.clear()
            allNodes.addAll(list)
        }
        // Cleared on every call, null list included, so a further event needs the child to report
        // loaded again.
        breadCrumbFragment?.isLoaded = false
    }

    override fun onClick(view: View?) {
        ViewClickInjector.viewOnClick(this@MonthlyPlanToStartFrg, view)
        when (view?.id) {
        }
    }

    /**
     * Pops only when deeper than the root. Entry 0 is the root transaction, which stays on top.
     * Tasks are reloaded either way.
     */
    private fun resetToRoot() {
        breadCrumbFragment = firstFrag
        currentLevel = 1
        if (childFragmentManager.backStackEntryCount > 1) {
            val entry = childFragmentManager.getBackStackEntryAt(0)
            // A pop that throws IllegalStateException is wrapped in BackStackRunnable and run
            // later from onResume, along with clearing the crumbs.
            try {
                childFragmentManager.popBackStack(entry.id, 0)
                binding?.mCrumbView?.clearCrumbs()
            } catch (e: IllegalStateException) {
                pendingRunnable = BackStackRunnable(binding, childFragmentManager, entry.id)
            }
        }
        presenter.refreshTasks(activity, projectId)
    }


    /**
     * Example: sorted type-1 children with start times A, A, B give [header A, n1, n2, header B,
     * n3]. Other task types are added without a header and leave tmpTime unchanged. A start time
     * of 0 or null gets no header.
     */
    private fun buildFlatList(taskId: Long): ArrayList<Node> {
        val tmpList: ArrayList<Node> = ArrayList()
        val nodesTo = ArrayList(allNodes.filter { (it.entity as? ScheduleTask)?.parent_task_id == taskId })
        sortNodes(nodesTo)
        var tmpTime = 0L
        for (i in nodesTo.indices) {
            if ((nodesTo[i].entity as? ScheduleTask)?.task_type == 1) {
                if (!((nodesTo[i].entity as? ScheduleTask)?.plan_start_time == tmpTime)) {
                    tmpTime = (nodesTo[i].entity as? ScheduleTask)?.plan_start_time ?: 0L
                    if (tmpTime != 0L) {
                        tmpList.add(Node(tmpTime))
                    }
                }
            }
            tmpList.add(nodesTo[i])
        }
        return tmpList
    }

    private fun sortNodes(nodesTo: ArrayList<Node>) {
        //按计划开始时间排序
        Collections.sort(nodesTo, NodeStartTimeComparator())
    }

    private fun registerBackStackListener() {
        // A single listener instance is kept, so the removeOnBackStackChangedListener and
        // addOnBackStackChangedListener calls always get the same object on each onResume.
        if (backStackListener == null) {
            backStackListener = FragmentManager.OnBackStackChangedListener { updateBreadCrumb() }
        }
        // Removing before adding keeps a single registration, so each back-stack change adds at
        // most one crumb.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener!!)
        childFragmentManager.addOnBackStackChangedListener(backStackListener!!)
    }

    /**
     * Only growth is handled: with 2 crumbs and 3 entries, entry 2's title is added. Pops leave
     * crumbs to the crumb view's own removal.
     */
    private fun updateBreadCrumb() {
        val backStackEntryCount = childFragmentManager.backStackEntryCount
        val crumbItemCount = binding?.mCrumbView?.itemCount ?: 0
        if (crumbItemCount < backStackEntryCount) {
            binding?.mCrumbView?.addCrumb(childFragmentManager.getBackStackEntryAt(backStackEntryCount - 1).breadCrumbTitle.toString())
        }
    }

    /**
     * Weak references keep the queued runnable from holding the manager or binding; whichever has
     * been cleared is skipped.
     */
    private class BackStackRunnable(binding: BreadCrumbBaseBinding?, manager: FragmentManager?, private val backStackId: Int) : Runnable {

        private val managerRef: WeakReference<FragmentManager>? = if (manager != null) WeakReference<FragmentManager>(manager) else null
        private val breadcrumbRef: WeakReference<BreadCrumbBaseBinding>? = if (binding != null) WeakReference<BreadCrumbBaseBinding>(binding) else null

        override fun run() {
            val manager = managerRef?.get()
            if (manager != null) {
                manager.popBackStack(backStackId, 0)
            }
            val binding = breadcrumbRef?.get()
            if (binding != null) {
                binding.mCrumbView?.clearCrumbs()
            }
        }
    }

    /**
     * compareValues orders a null start time before any value.
     */
    private class NodeStartTimeComparator : Comparator<Node> {
        override fun compare(o1: Node, o2: Node): Int {
            return compareValues((o1.entity as? ScheduleTask)?.plan_start_time, (o2.entity as? ScheduleTask)?.plan_start_time)
        }
    }

    /**
     * Observers use this fragment as lifecycle owner, so updates stop once it is destroyed.
     */
    private fun observeViewModel() {
        viewModel?.scheduleLiveData?.observe(this) {
            onNodesChanged(it as? List<Node>)
        }
        viewModel?.selectedIdLiveData?.observe(this) {
            onProjectChanged(it)
        }
    }

    private fun onNodesChanged(list: List<Node>?) {

        presenter.refreshTasks(activity, projectId)
    }

    /**
     * A null selection is ignored; checkTime is read from the view model's current value.
     */
    private fun onProjectChanged(selectedProjectId: Long?) {
        if (selectedProjectId != null) {
            projectId = selectedProjectId
            checkTime = viewModel?.checkTimeLiveData?.getValue() ?: 0L
            resetToRoot()
        }
    }

    /**
     * A task id of 0 or no matching node changes nothing; otherwise progress is copied and the
     * list redrawn on the UI thread.
     */
    override fun onTaskChanged(event: TaskChangeEvent) {
        if (event.task.task_id != 0L) {
            allNodes.find { (it.entity as? ScheduleTask)?.task_id == event.task.task_id }?.let {
                (it.entity as? ScheduleTask)?.progress_value = event.task.progress_value
                activity?.runOnUiThread { refreshAdapter() }
            }
        }
    }

    /**
     * No-op when there is no current child or adapter.
     */
    private fun refreshAdapter() {
        breadCrumbFragment?.adapter?.notifyDataSetChanged()
    }
}
