/*
 * Shows a drill-down list of weekly-plan tasks with a breadcrumb bar, where each level is a
 * NodeBreadCrumbFragment pushed onto the child back stack. The presenter sends every node to
 * showTaskChanges, which caches them in allNodes. It sends the current list to onTasksLoaded,
 * which picks that level's children using the parent id stored in levelTaskIds. Back-stack growth
 * adds a crumb, and removing crumbs pops the back stack back to the matching entry. initViews
 * reads the project id and config and subscribes to events, while loadData installs the crumb
 * listener and pushes level 1.
 */
package cn.nordalix.schedule.workbench.ui.fragment.weekly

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
import cn.nordalix.schedule.workbench.presenter.WeeklyPresenter
import cn.nordalix.schedule.workbench.presenter.TaskChangeView
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import cn.nordalix.schedule.workbench.ui.fragment.NodeBreadCrumbFragment
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import schedule.ScheduleConfigViewModel
import schedule.databinding.BreadCrumbBaseBinding
import widget.dialog.LoadingDialogManager
import java.lang.ref.WeakReference
import java.util.Comparator
import java.util.HashMap
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 本周计划-待继续
 */
class WeeklyPlanToContinueFrg : BaseFrg<BreadCrumbBaseBinding>(R.layout.schedule_frg_base_list), View.OnClickListener, TaskChangeView {

    /**
     * Read from the arguments in initViews, then overwritten by onTasksLoaded and
     * onProjectChanged; passed to every level and to the review and feedback helpers.
     */
    private var projectId: Long = 0
    //面包屑fragment
    private var breadCrumbFragment: NodeBreadCrumbFragment? = null

    /**
     * Set only when a back-stack pop throws IllegalStateException; onResume runs it once and
     * clears it.
     */
    private var pendingPopTask: java.lang.Runnable? = null

    /**
     * Created once and re-registered on each onResume.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Comes from the config in initViews, or from the view model on a project change; handed to
     * each level under "TIME".
     */
    private var checkTime: Long = 0
    /**
     * Created on first use with this fragment as its view; unsubscribed in onDetach.
     */
    private val presenter by lazy {
        WeeklyPresenter(this@WeeklyPlanToContinueFrg,3)
    }
    /**
     * Every node from the last showTaskChanges; buildChildNodeList and onTaskChanged search only
     * this cache.
     */
    private val allNodes = ArrayList<Node>()

    private val nodeList = ArrayList<Node>()

    /**
     * Level 1 maps to 0L, which tells onTasksLoaded to pass the presenter's list through
     * unfiltered; deeper levels map to the task whose children they show.
     */
    private val levelTaskIds = HashMap<Int, Long>() // 每个level对应的父级task id

    /**
     * Selects which levelTaskIds entry onTasksLoaded uses to filter.
     */
    private var currentLevel = 1

    /**
     * The root level, reused by resetAndLoad as the current target when the stack is unwound.
     */
    private val firstFragment by lazy {
        NodeBreadCrumbFragment()
    }
    private val scheduleConfigService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity; null if the
     * fragment is not attached when first read.
     */
    private val viewModel: ScheduleConfigViewModel? by lazy {
        activity?.let { ViewModelProviders.of(it).get(ScheduleConfigViewModel::class.java) }
    }

    /**
     * Stops presenter subscriptions and drops the reference to the current level.
     */
    override fun onDetach() {
        super.onDetach()
        presenter.unsubscribe()
        breadCrumbFragment = null
    }

    /**
     * A pop deferred by resetAndLoad is retried here, once the fragment manager is resumed and can
     * accept it.
     */
    override fun onResume() {
        super.onResume()
        if (pendingPopTask != null) {
            activity?.runOnUiThread(pendingPopTask)
        }
        pendingPopTask = null

        registerBackStackListener()
    }

    override fun loadData() {
        binding?.mCrumbView?.setStakeChangeListener(object : BreadCrumbCustomView.StakeChangeListener {
            override fun onCrumbsChanged() {
                // The bar is visible only when there is more than the root crumb, i.e. at least
                // one sub-level is open.
                if ((binding?.mCrumbView?.itemCount ?: 0) > 1) {
                    binding?.mCrumbView?.visibility = View.VISIBLE
                } else {
                    binding?.mCrumbView?.visibility = View.GONE
                }
            }

            // Crumb index equals back-stack index; flag 0 pops everything above that entry and
            // keeps the entry itself.
            override fun onCrumbsRemoved(index: Int, count: Int) {
                val manager = childFragmentManager
                val entry = manager.getBackStackEntryAt(index)
                manager.popBackStack(entry.id, 0)
            }

            override fun onBeforeCrumbPop() {
                childFragmentManager.popBackStackImmediate()
            }
        })

        // Marks level 1 as the top-level list before any data arrives.
        levelTaskIds[1] = 0L

        val bundleF = Bundle()
        bundleF.putInt("LEVEL", 1)
        bundleF.putLong("PROJECT_ID", projectId)
        bundleF.putLong("TIME", checkTime)
        bundleF.putSerializable("NODE_LIST", nodeList)
        firstFragment.arguments = bundleF

        firstFragment.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
            override fun onTaskCountUpdated(number: Int) {
                binding?.mCrumbView?.updateNumber(number)
            }

            override fun onTaskReview(task: ScheduleTask?) {
                val transaction = childFragmentManager.beginTransaction()
                TaskFragmentHelper.showReview(projectId, task, transaction)
            }

            override fun onRefreshAll() {
                resetAndLoad()
            }

            override fun loadLevel(level: Int) {
                currentLevel = level
                presenter.syncTasks(activity, projectId)
            }

            override fun onNodeSelected(taskNode: Node) {
                openNodeLevel(taskNode, 2)
            }

            override fun onTaskFeedback(task: ScheduleTask?) {
                val transaction = childFragmentManager.beginTransaction()
                TaskFragmentHelper.showFeedback(projectId, task, transaction)
            }

        })

        breadCrumbFragment = firstFragment

        val transaction = childFragmentManager.beginTransaction()
        // The root entry gets an empty title; syncBreadCrumbCount uses each entry's title as its
        // crumb label.
        transaction.setBreadCrumbTitle("")
        transaction.replace(R.id.frag_container, firstFragment)
        // Every level is added to the back stack so that the back-stack count and the crumb count
        // can be compared.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun initViews() {
        binding?.setClickListener(this)

        projectId = arguments?.getLong(PROJECT_ID, 0L) ?: 0L

        // config
        val config = scheduleConfigService.getConfig(projectId, UserSession.getInstance().userId)
        checkTime = config?.checkTime ?: 0L

        // task change
        presenter.subscribeTaskChangeEvent()

        subscribeViewModel()
    }

    override fun hideLoading() {
        activity?.runOnUiThread { LoadingDialogManager.getInstance().dismiss() }
    }

    override fun refresh() {
        activity?.runOnUiThread { LoadingDialogManager.getInstance().showLoading(requireContext()) }
    }

    /**
     * For example, if currentLevel is 2 and levelTaskIds[2] is 42, the list is the children of
     * task 42 built from allNodes rather than newNodeList. A level with no entry leaves the view
     * unchanged.
     */
    override fun onTasksLoaded(projectId: Long, newNodeList: List<Node>) {
        this.projectId = projectId
        nodeList.clear()
        nodeList.addAll(newNodeList)

        val levelTaskId = levelTaskIds[currentLevel]
        if (levelTaskId == null) {
            return
        } else if (levelTaskId == 0L) {
            breadCrumbFragment?.updateCurrentList(newNodeList)
            return
        }

        val updateList = buildChildNodeList(levelTaskId)
        breadCrumbFragment?.updateCurrentList(updateList)
    }

    /**
     * Only progress_value is copied onto the cached node, and the current adapter is redrawn; an
     * id of 0 or an id not in allNodes is ignored.
     */
    override fun onTaskChanged(event: TaskChangeEvent) {
        if (event.task.task_id == 0L) return
        val id = event.task.task_id

        val taskNode = allNodes.find { (it.entity as ScheduleTask?)?.task_id == id } ?: return

        (taskNode.entity as ScheduleTask?)?.progress_value = event.task.progress_value

        activity?.runOnUiThread { breadCrumbFragment?.adapter?.notifyDataSetChanged() }
    }

    /**
     * Posts a TaskNumChangeEvent only when the node count changes while the current level has
     * finished loading, then refreshes the cache. The isLoaded flag is cleared even when the list
     * is null.
     */
    override fun showTaskChanges(newAllTasks: ArrayList<Node>?) {
        if (newAllTasks != null) {
            if (allNodes.size != newAllTasks.size && breadCrumbFragment?.isLoaded == true) {
                RxBus.getInstance().post(TaskNumChangeEvent("weekPlanContinue"))
            }
            allNodes.clear()//缓存
            allNodes.addAll(newAllTasks)
        }

        val updateFragment = breadCrumbFragment ?: return
        updateFragment.isLoaded = false
    }

    /**
     * Returns to level 1. With 3 back-stack entries it pops to entry 0, leaving 1, and clears the
     * crumbs; with 1 entry nothing is popped. The presenter is then refreshed either way.
     */
    private fun resetAndLoad() {
        breadCrumbFragment = firstFragment
        currentLevel = 1

        val size = childFragmentManager.backStackEntryCount
        if (size > 1) {
            val entry = childFragmentManager.getBackStackEntryAt(0)
            try {
                childFragmentManager.popBackStack(entry.id, 0)
                binding?.mCrumbView?.clearCrumbs()
            } catch (error: java.lang.IllegalStateException) {
                // the pop is retried once the fragment is resumed
                pendingPopTask = BackStackPopTask(binding, childFragmentManager, entry.id)
            }
        }

        presenter.refresh(activity,projectId)
    }

    /**
     * A node with no children opens NodeDetailAct instead of a new level. Otherwise the level is
     * recorded, its children are built from allNodes, and a new level fragment is pushed.
     */
    fun openNodeLevel(nodeScheduleTask: Node, level: Int) {
        if (nodeScheduleTask.childCount == 0) {
            currentContext?.let { context ->
                (nodeScheduleTask.entity as ScheduleTask?)?.let { task ->
                    NodeDetailAct.start(context, task, task.project_id)
                }
            }
            return
        }

        currentLevel = level

        // 记录下一level 父级任务id
        val entity = nodeScheduleTask.entity as ScheduleTask?
        levelTaskIds[level] = entity?.task_id ?: 0L

        val fragment = NodeBreadCrumbFragment()
        val bundle = Bundle()
        bundle.putInt("LEVEL", level)
        bundle.putLong("PROJECT_ID", projectId)
        bundle.putLong("TIME", checkTime)
        bundle.putSerializable("NODE_LIST", buildChildNodeList((nodeScheduleTask.entity as ScheduleTask?)?.task_id
                ?: 0L))

        fragment.arguments = bundle

        fragment.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
            override fun onTaskCountUpdated(number: Int) {
                binding?.mCrumbView?.updateNumber(number)
            }

            override fun onTaskReview(task: ScheduleTask?) {
                val transaction = childFragmentManager.beginTransaction()
                TaskFragmentHelper.showReview(projectId, task, transaction)
            }

            override fun onRefreshAll() {
                resetAndLoad()
            }

            override fun loadLevel(level: Int) {
                currentLevel = level
                presenter.syncTasks(activity, projectId)
            }

            override fun onNodeSelected(taskNode: Node) {
                // Selection from level N opens level N+1, so each nested fragment captures its own
                // depth.
                openNodeLevel(taskNode, level + 1)
            }

            override fun onTaskFeedback(task: ScheduleTask?) {
                val transaction = childFragmentManager.beginTransaction()
                TaskFragmentHelper.showFeedback(projectId, task, transaction)
            }

        })
        this.breadCrumbFragment = fragment

        val transaction = childFragmentManager.beginTransaction()
        // The task name becomes this entry's crumb label in syncBreadCrumbCount.
        transaction.setBreadCrumbTitle(entity?.task_name)
        transaction.replace(R.id.frag_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()

        // The crumb number starts at the parent's child count and is updated later through
        // onTaskCountUpdated.
        binding?.mCrumbView?.setNumber(nodeScheduleTask.childCount)
    }

    override fun onClick(v: View?) {
        ViewClickInjector.viewOnClick(this@WeeklyPlanToContinueFrg, v)
        when (v?.id ?: 0) {
        }
    }

    /**
     * Children of the given parent task sorted by planned start time; a time header node
     * is inserted before each type-1 task whose start time differs from the previous one.
     */
    private fun buildChildNodeList(parentId: Long): ArrayList<Node> {
        val subList = allNodes.filter { (it.entity as ScheduleTask?)?.parent_task_id == parentId }

        val sortedList = subList.sortedWith(PlanStartTimeComparator())

        val retList = ArrayList<Node>()
        // Headers are added only for type-1 tasks. For example, type-1 start times 100, 100 and
        // 200 give header(100), task, task, header(200), task; other types pass through without
        // changing timeCondition.
        var timeCondition = 0L
        sortedList.forEachIndexed { _, node ->
            if (((node.entity as ScheduleTask?)?.task_type == 1)
                    && ((node.entity as ScheduleTask?)?.plan_start_time != timeCondition)) {
                timeCondition = ((node.entity as ScheduleTask?)?.plan_start_time ?: 0L)
                // A start time of 0 or null never gets a header, because timeCondition then stays
                // 0.
                if (timeCondition != 0L) {
                    retList.add(Node(timeCondition))
                }
            }
            retList.add(node)
        }

        return retList
    }

    private fun registerBackStackListener() {
        if (backStackListener == null) {
            backStackListener = FragmentManager.OnBackStackChangedListener {
                syncBreadCrumbCount()
            }
        }

        // Removing before adding keeps exactly one registration across repeated onResume calls.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener!!)
        childFragmentManager.addOnBackStackChangedListener(backStackListener!!)
    }

    /**
     * Adds at most one crumb per call, labelled with the top entry's title, and only when the back
     * stack is longer than the crumb list; it never removes crumbs.
     */
    private fun syncBreadCrumbCount() {
        val fragmentSize = childFragmentManager.backStackEntryCount
        val showSize = binding?.mCrumbView?.itemCount ?: 0
        if (showSize < fragmentSize) {
            binding?.mCrumbView?.addCrumb(childFragmentManager.getBackStackEntryAt(fragmentSize - 1).breadCrumbTitle.toString())
        }
    }

    /**
     * Holds weak references so a queued pop does not keep the manager or binding alive; if either
     * has been collected, that step is skipped.
     */
    private class BackStackPopTask(binding: BreadCrumbBaseBinding?, manager: FragmentManager?, private val backStackId: Int) : java.lang.Runnable {
        private val managerRef: WeakReference<FragmentManager>?
        private val fragmentRef: WeakReference<BreadCrumbBaseBinding>?

        init {
            managerRef = manager?.let { WeakReference(it) }
            fragmentRef = binding?.let { WeakReference(it) }
        }

        override fun run() {
            managerRef?.get()?.popBackStack(backStackId, 0)
            fragmentRef?.get()?.mCrumbView?.clearCrumbs()
        }
    }

    /**
     * Nodes whose start time is null sort first under compareValues; sortedWith is stable, so
     * equal times keep their order from allNodes.
     */
    private class PlanStartTimeComparator : Comparator<Node> {

        override fun compare(first: Node?, second: Node?): Int {
            return compareValues((first?.entity as ScheduleTask?)?.plan_start_time, (second?.entity as ScheduleTask?)?.plan_start_time)
        }

    }

    /**
     * Both observers are tied to this fragment's lifecycle.
     */
    private fun subscribeViewModel() {
        viewModel?.scheduleLiveData?.observe(this) { data -> onNodesChanged(data as? List<Node>) }
        viewModel?.selectedIdLiveData?.observe(this) { data -> onProjectChanged(data) }
    }

    /**
     * A null id is ignored; otherwise the check time is taken from the view model, defaulting to
     * 0, before the list is reset.
     */
    private fun onProjectChanged(newProjectId: Long?) {
        projectId = newProjectId ?: return
        checkTime = viewModel?.checkTimeLiveData?.getValue() ?: 0L
        resetAndLoad()
    }

    /**
     * Any emission refreshes the presenter for the current project, whatever the content of the
     * new node list.
     */
    private fun onNodesChanged(newNodes: List<Node>?) {
        presenter.refresh(activity,projectId)

    }

    companion object Factory {

        private const val PROJECT_ID = "PROJECT_ID"

        /**
         * Stores the id under PROJECT_ID, the key that initViews reads back with a default of 0.
         */
        fun create(projectId: Long): WeeklyPlanToContinueFrg {
            val frg = WeeklyPlanToContinueFrg()
            val args = Bundle()
            args.putLong(PROJECT_ID, projectId)
            frg.arguments = args

            return frg
        }

    }
}
