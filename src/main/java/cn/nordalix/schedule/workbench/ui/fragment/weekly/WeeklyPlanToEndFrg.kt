/*
 * Shows one project's schedule tasks as a drill-down tree: each level is a child
 * NodeBreadCrumbFragment pushed onto the child back stack, and a breadcrumb view mirrors that
 * stack. initViews reads the project id and check time, subscribes the presenter to task change
 * events and observes a view model shared across the activity; loadData then installs level 1. The
 * presenter reports back through showTaskChanges, which keeps the flat task list in taskNodes, and
 * onTasksLoaded, which builds the list for the selected level and hands it to currentFragment.
 * Project changes and "refresh all" go through resetBreadCrumb, which pops back to the first level
 * and reloads.
 */
package cn.nordalix.schedule.workbench.ui.fragment.weekly

import app.name.UserSession
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.Node
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.widget.BreadCrumbCustomView
import cn.nordalix.schedule.workbench.presenter.TaskChangeView
import cn.nordalix.schedule.workbench.presenter.WeeklyPresenter
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import cn.nordalix.schedule.workbench.ui.fragment.NodeBreadCrumbFragment
import schedule.databinding.BreadCrumbBaseBinding
import widget.dialog.LoadingDialogManager
import app.schedule.TaskFragmentHelper
import com.alibaba.android.arouter.launcher.ARouter
import schedule.ScheduleConfigViewModel
import java.lang.ref.WeakReference

class WeeklyPlanToEndFrg : BaseFrg<BreadCrumbBaseBinding>(R.layout.schedule_frg_base_list), View.OnClickListener, TaskChangeView {
    private var projectId: Long = 0
    private var checkTime: Long = 0
    private var currentFragment: NodeBreadCrumbFragment? = null
    private var pendingRunnable: Runnable? = null
    private val presenter by lazy { WeeklyPresenter(this, 1) }
    private val nodeList = ArrayList<Node>()
    private val taskNodes = ArrayList<Node>()
    /**
     * Maps a breadcrumb level to the task id whose children that level lists; 0 (set for level 1)
     * makes onTasksLoaded use the presenter's top-level list as is. Entries for deeper levels are
     * only overwritten when a level is reopened, never removed.
     */
    private val levelTaskIds = HashMap<Int, Long>()
    /**
     * Level whose list onTasksLoaded rebuilds; set by openNodeLevel and loadLevel, and put back to
     * 1 by resetBreadCrumb.
     */
    private var selectedLevel = 1
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    private val firstFragment by lazy { NodeBreadCrumbFragment() }
    private val configService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)
    /**
     * Activity-scoped, so other fragments of the same activity see the same LiveData; null while
     * the fragment has no activity.
     */
    private val viewModel by lazy { activity?.let { ViewModelProviders.of(it).get(ScheduleConfigViewModel::class.java) } }

    override fun loadData() {
        binding?.mCrumbView?.setStakeChangeListener(object : BreadCrumbCustomView.StakeChangeListener {
            override fun onCrumbsChanged() {
                // Elvis binds tighter than the comparison, so a missing crumb view counts as 0
                // crumbs; a single crumb (the top level) keeps the bar hidden.
                if (binding?.mCrumbView?.itemCount ?: 0 > 1) {
                    binding?.mCrumbView?.setVisibility(View.VISIBLE)
                } else {
                    binding?.mCrumbView?.setVisibility(View.GONE)
                }
            }

            override fun onCrumbsRemoved(index: Int, count: Int) {
                // Pops back to the entry at index with flag 0, so that entry stays and becomes the
                // visible level.
                val entry = childFragmentManager.getBackStackEntryAt(index)
                childFragmentManager.popBackStack(entry.id, 0)
            }

            override fun onBeforeCrumbPop() {
                // Pops one level synchronously so the fragments already match before the crumb
                // view drops its last crumb.
                childFragmentManager.popBackStackImmediate()
            }
        })
        levelTaskIds[1] = 0
        val bundle = Bundle()
        bundle.putInt("LEVEL", 1)
        bundle.putLong("PROJECT_ID", projectId)
        bundle.putLong("TIME", checkTime)
        // The node list is whatever onTasksLoaded has stored so far, possibly empty on first load.
        bundle.putSerializable("NODE_LIST", nodeList)
        firstFragment.arguments = bundle
        firstFragment.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
            override fun onNodeSelected(node: Node) {
                openNodeLevel(node, 2)
            }

            override fun onTaskReview(task: ScheduleTask?) {
                TaskFragmentHelper.showReview(projectId, task, childFragmentManager.beginTransaction())
            }

            override fun onTaskFeedback(task: ScheduleTask?) {
                TaskFragmentHelper.showFeedback(projectId, task, childFragmentManager.beginTransaction())
            }

            override fun onRefreshAll() {
                resetBreadCrumb()
            }

            // Only records the level and asks for a sync; the fresh list arrives later through
            // onTasksLoaded.
            override fun loadLevel(level: Int) {
                selectedLevel = level
                presenter.syncTasks(activity, projectId)
            }

            override fun onTaskCountUpdated(total: Int) {
                binding?.mCrumbView?.updateNumber(total)
            }
        })
        currentFragment = firstFragment
        val transaction = childFragmentManager.beginTransaction()
        // The first entry has an empty title and is entry 0 of the child back stack, which
        // resetBreadCrumb pops back to.
        transaction.setBreadCrumbTitle("")
        transaction.replace(R.id.frag_container, firstFragment, "first")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun initViews() {
        binding?.setClickListener(this)
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0
        val config = configService.getConfig(projectId, UserSession.getInstance().userId)
        // Without a stored config the check time stays 0 until onProjectIdChanged reads it from
        // the view model.
        checkTime = config?.checkTime ?: 0
        presenter.subscribeTaskChangeEvent()
        observeViewModel()
    }

    override fun hideLoading() {
        activity?.runOnUiThread { dismissLoading() }
    }

    override fun refresh() {
        activity?.runOnUiThread { showLoadingOf(this) }
    }

    override fun onTasksLoaded(projectId: Long, newNodeList: List<Node>) {
        this.projectId = projectId
        nodeList.clear()
        nodeList.addAll(newNodeList)
        // With no id stored for the selected level, only nodeList is refreshed. Example: level 3
        // mapped to task 42 rebuilds the children of 42 from taskNodes, with header nodes.
        val currentTaskId = levelTaskIds[selectedLevel] ?: return
        val currentList = if (currentTaskId == 0L) {
            newNodeList
        } else {
            buildChildNodes(currentTaskId)
        }
        currentFragment?.updateCurrentList(currentList)
    }

    override fun onTaskChanged(event: TaskChangeEvent) {
        // Events without a task id are ignored.
        if (event.task.task_id == 0L) {
            return
        }
        // Only the progress value is copied into the matching node of taskNodes, then the visible
        // adapter is redrawn on the UI thread.
        val node = taskNodes.find { (it.entity as ScheduleTask?)?.task_id == event.task.task_id }
        if (node != null) {
            (node.entity as ScheduleTask?)?.progress_value = event.task.progress_value
            activity?.runOnUiThread { notifyAdapterChanged(this) }
        }
    }

    private fun resetBreadCrumb() {
        currentFragment = firstFragment
        selectedLevel = 1
        // With a single entry the first level is already showing, so only the reload below runs.
        if (childFragmentManager.backStackEntryCount > 1) {
            val entry = childFragmentManager.getBackStackEntryAt(0)
            // If this throws IllegalStateException, the same step and the crumb clearing are kept
            // in pendingRunnable and run later from onResume.
            try {
                childFragmentManager.popBackStack(entry.id, 0)
                binding?.mCrumbView?.clearCrumbs()
            } catch (e: IllegalStateException) {
                pendingRunnable = PopBackStackTask(binding, childFragmentManager, entry.id)
            }

        }
        // Reloads even when nothing was popped or the pop was deferred.
        presenter.refresh(activity, projectId)
    }

    fun openNodeLevel(node: Node, level: Int) {
        // A node with children opens a new level; a leaf opens the detail screen for its task, if
        // it has one.
        if (node.childCount != 0) {
            // A null task id is stored as 0, which onTasksLoaded treats like the top level.
            levelTaskIds[level] = (node.entity as ScheduleTask?)?.task_id ?: 0L
            selectedLevel = level
            val bundle = Bundle()
            bundle.putInt("LEVEL", level)
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putLong("TIME", checkTime)
            val nodes = buildChildNodes((node.entity as ScheduleTask?)?.task_id ?: 0)
            bundle.putSerializable("NODE_LIST", nodes)
            val fragment = NodeBreadCrumbFragment()
            fragment.arguments = bundle
            fragment.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
                override fun onNodeSelected(node: Node) {
                    // Each nested listener opens the next level down, so level numbers grow by one
                    // per tap.
                    openNodeLevel(node, level + 1)
                }

                override fun onTaskReview(task: ScheduleTask?) {
                    TaskFragmentHelper.showReview(projectId, task, childFragmentManager.beginTransaction())
                }

                override fun onTaskFeedback(task: ScheduleTask?) {
                    TaskFragmentHelper.showFeedback(projectId, task, childFragmentManager.beginTransaction())
                }

                override fun onRefreshAll() {
                    resetBreadCrumb()
                }

                override fun loadLevel(level: Int) {
                    selectedLevel = level
                    presenter.syncTasks(activity, projectId)
                }

                override fun onTaskCountUpdated(total: Int) {
                    binding?.mCrumbView?.updateNumber(total)
                }
            })
            currentFragment = fragment
            val transaction = childFragmentManager.beginTransaction()
            // This title becomes the crumb text when onBackStackChanged sees the stack grow.
            transaction.setBreadCrumbTitle((node.entity as ScheduleTask?)?.task_name)
            transaction.replace(R.id.frag_container, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
            // The crumb count shown is the node's childCount, later replaced by
            // onTaskCountUpdated.
            binding?.mCrumbView?.setNumber(node.childCount)
        } else {
            currentContext?.let {
                val entity = node.entity as ScheduleTask?
                if (entity != null) {
                    NodeDetailAct.start(it, entity, entity.project_id)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
        }
    }

    /**
     * Example: A(type 1, start 100), B(type 1, 100), C(type 2, 200), D(type 1, 300) give [header
     * 100, A, B, C, header 300, D]; non-plan tasks never add or reset headers. Null start times
     * sort first, and a start time of 0 or null adds no header.
     */
    private fun buildChildNodes(parentTaskId: Long): ArrayList<Node> {
        val childNodes = ArrayList<Node>()
        var previousStartTime: Long = 0
        val taskList = taskNodes.filter { (it.entity as ScheduleTask?)?.parent_task_id == parentTaskId }
            .sortedBy { (it.entity as ScheduleTask?)?.plan_start_time }
        val sortedTaskList = ArrayList(taskList)
        for (i in sortedTaskList.indices) {
            // A header node is inserted whenever the start time of a plan task changes
            if ((sortedTaskList[i].entity as ScheduleTask?)?.task_type == 1
                && (sortedTaskList[i].entity as ScheduleTask?)?.plan_start_time != previousStartTime) {
                previousStartTime = (sortedTaskList[i].entity as ScheduleTask?)?.plan_start_time ?: 0
                if (previousStartTime != 0L) {
                    childNodes.add(Node(previousStartTime))
                }
            }
            childNodes.add(sortedTaskList[i])
        }
        return childNodes
    }

    override fun showTaskChanges(list: ArrayList<Node>?) {
        list?.let {
            // A count-change event is posted only when the list size changed and the visible level
            // has finished loading; isLoaded is cleared after every call, so a later post needs
            // the level to set it again.
            if (taskNodes.size != list.size && currentFragment?.isLoaded == true) {
                RxBus.getInstance().post(TaskNumChangeEvent("weekPlanEnd"))
            }
            taskNodes.clear()
            taskNodes.addAll(list)
        }
        currentFragment?.isLoaded = false
    }

    private fun addBackStackListener() {
        // The same listener instance is reused, so removing before adding leaves exactly one
        // registration however often onResume runs.
        val listener = backStackListener ?: FragmentManager.OnBackStackChangedListener {
            onBackStackChanged(this)
        }
        backStackListener = listener
        childFragmentManager.removeOnBackStackChangedListener(listener)
        childFragmentManager.addOnBackStackChangedListener(listener)
    }

    private fun observeViewModel() {
        viewModel?.scheduleLiveData?.observe(this) { onTaskListChanged(this, it as? List<*>) }
        viewModel?.selectedIdLiveData?.observe(this) { onProjectIdChanged(this, it) }
    }

    private fun onBackStackChanged(frg: WeeklyPlanToEndFrg) {
        val backStackCount = frg.childFragmentManager.backStackEntryCount
        val crumbItemCount = frg.binding?.mCrumbView?.itemCount ?: 0
        // Only growth is handled here: when the stack has more entries than crumbs, the newest
        // entry's title is added. Example: 1 crumb and 2 entries add the title of entry 1. Pops
        // are reflected by the crumb view's own callbacks and clearCrumbs.
        if (crumbItemCount < backStackCount) {
            frg.binding?.mCrumbView?.addCrumb(frg.childFragmentManager.getBackStackEntryAt(backStackCount - 1).breadCrumbTitle.toString())
        }
    }

    /**
     * The list contents are not used; any emission triggers a full presenter refresh.
     */
    private fun onTaskListChanged(frg: WeeklyPlanToEndFrg, nodeList: List<*>?) {
        frg.presenter.refresh(frg.activity, frg.projectId)
    }

    private fun onProjectIdChanged(frg: WeeklyPlanToEndFrg, id: Long?) {
        id?.let {
            frg.projectId = id
            // The check time comes from the view model's current value, 0 when none is set.
            frg.checkTime = frg.viewModel?.checkTimeLiveData?.value ?: 0
            frg.resetBreadCrumb()
        }
    }

    private fun showLoadingOf(frg: WeeklyPlanToEndFrg) {
        LoadingDialogManager.getInstance().showLoading(frg.requireContext())
    }

    private fun dismissLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    // Retries popping the back stack once the fragment is resumed
    private class PopBackStackTask(binding: BreadCrumbBaseBinding?, manager: FragmentManager?,
                                   private val entryId: Int) : Runnable {
        private val managerRef = manager?.let { WeakReference(it) }
        private val bindingRef = binding?.let { WeakReference(it) }

        override fun run() {
            managerRef?.get()?.popBackStack(entryId, 0)
            bindingRef?.get()?.mCrumbView?.clearCrumbs()
        }
    }


    override fun onResume() {
        super.onResume()
        // A pop deferred by resetBreadCrumb runs once here and is then dropped.
        pendingRunnable?.let {
            activity?.runOnUiThread(it)
        }
        pendingRunnable = null
        addBackStackListener()
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the presenter's event subscription and drops the level reference, so late
        // callbacks have no fragment to update.
        presenter.unsubscribe()
        currentFragment = null
    }

    private fun notifyAdapterChanged(frg: WeeklyPlanToEndFrg) {
        frg.currentFragment?.adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * The project id goes into the arguments that initViews reads back; without it initViews
         * falls back to 0.
         */
        fun newInstance(projectId: Long): WeeklyPlanToEndFrg {
            val frg = WeeklyPlanToEndFrg()
            val args = Bundle()
            args.putLong("PROJECT_ID", projectId)
            frg.arguments = args
            return frg
        }
    }
}
