/*
 * Shows monthly plan tasks as a drill-down tree: a stack of NodeBreadCrumbFragment children, with
 * a breadcrumb bar kept in step with the child back stack. The presenter delivers the root list
 * through onTasksLoaded and the flat task list through showTaskChanges. Deeper levels are built
 * from the flat list by parent id. levelTaskIds and currentLevel decide which list the visible
 * child receives on each reload. Selecting a node that has children pushes a new level, and a leaf
 * opens its detail screen. A project change from the shared view model pops back to the root and
 * reloads.
 */
package cn.nordalix.schedule.workbench.ui.fragment.monthly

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
import cn.nordalix.schedule.workbench.presenter.MonthlyPresenter
import cn.nordalix.schedule.workbench.presenter.TaskChangeNotifier
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import cn.nordalix.schedule.workbench.ui.fragment.NodeBreadCrumbFragment
import schedule.databinding.BreadCrumbBaseBinding
import widget.dialog.LoadingDialogManager
import app.schedule.TaskFragmentHelper
import java.lang.ref.WeakReference
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import schedule.ScheduleConfigViewModel

class MonthlyPlanToContinueFrg : BaseFrg<BreadCrumbBaseBinding>(R.layout.schedule_frg_base_list), View.OnClickListener, TaskChangeNotifier {

    private var projectId: Long = 0L
    private val presenter: MonthlyPresenter by lazy { MonthlyPresenter(this, 3) }
    /**
     * Latest list delivered by onTasksLoaded; handed to the root child fragment as its initial
     * NODE_LIST.
     */
    private val nodeList: ArrayList<Node> = ArrayList()
    /**
     * Flat list of task nodes from showTaskChanges; buildChildNodes and onTaskChanged search it,
     * so child levels reflect the most recent delivery.
     */
    private val taskNodes: ArrayList<Node> = ArrayList()
    /**
     * Maps breadcrumb level to the task id whose children that level shows; level 1 maps to 0,
     * which means the root list is used unchanged. Entries for deeper levels are overwritten when
     * a level is reopened, never removed.
     */
    private val levelTaskIds: HashMap<Int, Long> = HashMap()
    private var currentLevel = 1
    /**
     * Child that onTasksLoaded and onTaskChanged update; reset to the root by popToRoot and
     * cleared on detach.
     */
    private var breadCrumbFragment: NodeBreadCrumbFragment? = null
    private val firstFragment: NodeBreadCrumbFragment by lazy { NodeBreadCrumbFragment() }
    /**
     * Back stack pop deferred because state was already saved; run and cleared in onResume.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Passed to each child as TIME; read from the config service at setup and from the view model
     * on a project change.
     */
    private var checkTime: Long = 0
    private val configService: ScheduleConfigService = ARouter.getInstance()
            .navigation(ScheduleConfigService::class.java)
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; lazy evaluates
     * once, so if there is no activity at first access, null is kept.
     */
    private val viewModel: ScheduleConfigViewModel? by lazy {
        this.activity?.let {
            ViewModelProviders.of(it).get(ScheduleConfigViewModel::class.java)
        }
    }

    companion object {

        fun newInstance(projectId: Long) = MonthlyPlanToContinueFrg().apply {
            this.arguments = Bundle().apply {
                putLong("PROJECT_ID", projectId)
            }
        }
    }

    /**
     * Returns to the root level and reloads. popBackStack with the first entry's id and flag 0
     * removes every entry above it but keeps that entry, so the root fragment stays. With one
     * entry or none nothing is popped, though the reload still runs. If the manager has already
     * saved its state the pop throws, so the pop is stored and replayed on the next onResume.
     */
    private fun popToRoot() {
        breadCrumbFragment = firstFragment
        currentLevel = 1

        if (childFragmentManager.backStackEntryCount > 1) {
            val entry = childFragmentManager.getBackStackEntryAt(0)
            try {
                childFragmentManager.popBackStack(entry.id, 0)
                binding?.mCrumbView?.clearCrumbs()
            } catch (e: IllegalStateException) {
                // State already saved: retry the pop once the fragment resumes
                pendingRunnable = BackStackPopTask(entry.id, childFragmentManager, binding)
            }
        }
        presenter.refreshTasks(activity, projectId)
    }

    /**
     * Children of the given task sorted by plan start time, with a date node
     * inserted before each group of tasks of type 1 sharing a start time.
     */
    private fun buildChildNodes(parentId: Long): ArrayList<Node> {
        val list = ArrayList<Node>()
        // Keeps only nodes whose task has this parent_task_id; nodes with a null entity are
        // dropped.
        val sorted = taskNodes.filter {
            val task = it.entity as ScheduleTask?
            task != null && task.parent_task_id == parentId
        }.sortedWith(PlanStartComparator())

        // Only type 1 tasks move lastDate, and a start time of 0 never gets a header. Example,
        // sorted: D (type 1, start 0), C (type 2, start 50), A and B (type 1, start 100) give D,
        // C, date node 100, A, B.
        var lastDate = 0L
        sorted.forEach {
            val task = it.entity as ScheduleTask?
            if (task?.task_type == 1) {
                val planTime = (it.entity as ScheduleTask?)?.plan_start_time ?: 0
                if (planTime != lastDate) {
                    val time = (it.entity as ScheduleTask).plan_start_time
                    lastDate = time
                    if (lastDate != 0L)
                        list.add(Node(lastDate))
                }
            }
            list.add(it)
        }
        return list
    }

    /**
     * Deferred form of the pop in popToRoot. The weak references keep the waiting task from
     * holding the manager or binding reachable; whichever has been cleared is skipped.
     */
    private class BackStackPopTask(private val entryId: Int, manager: FragmentManager?,
                                   binding: BreadCrumbBaseBinding?) : Runnable {
        private val managerRef = manager?.let { WeakReference(it) }
        private val hostRef = binding?.let { WeakReference(it) }

        override fun run() {
            managerRef?.get()?.popBackStack(entryId, 0)
            hostRef?.get()?.mCrumbView?.clearCrumbs()
        }
    }

    /**
     * Runs on each back stack change. It adds one crumb, titled from the top entry, only when the
     * stack has more entries than the crumb view has items; it never removes crumbs.
     */
    private fun syncBreadCrumbWithStack() {
        val backstackCount = childFragmentManager.backStackEntryCount
        if ((binding?.mCrumbView?.itemCount ?: 0) < backstackCount) {
            binding?.mCrumbView?.addCrumb(
                    childFragmentManager.getBackStackEntryAt(backstackCount - 1)
                            .breadCrumbTitle.toString())
        }
    }

    /**
     * The listener is created once so the same instance can be removed; removing before adding
     * keeps repeated onResume calls from registering it twice.
     */
    private fun registerBackStackListener() {
        if (backStackListener == null) {
            backStackListener = FragmentManager.OnBackStackChangedListener {
                syncBreadCrumbWithStack()
            }
        }
        childFragmentManager.removeOnBackStackChangedListener(backStackListener!!)
        childFragmentManager.addOnBackStackChangedListener(backStackListener!!)
    }

    /**
     * Observers are tied to this fragment's lifecycle; neither is registered if the view model is
     * null.
     */
    private fun observeViewModel() {
        viewModel?.scheduleLiveData?.observe(this) { list ->
            onNodesChanged(list as? List<Node>)
        }
        viewModel?.selectedIdLiveData?.observe(this) { id ->
            onProjectIdChanged(id)
        }
    }

    /**
     * The delivered list is not used; any change triggers a full reload for the current project.
     */
    private fun onNodesChanged(list: List<Node>?) {
        presenter.refreshTasks(activity, projectId)
    }

    /**
     * Null ids are ignored. A new id replaces projectId and checkTime, then popToRoot drops the
     * deeper levels and reloads.
     */
    private fun onProjectIdChanged(id: Long?) {
        id?.let {
            projectId = id
            checkTime = viewModel?.checkTimeLiveData?.value ?: 0
            popToRoot()
        }
    }

    /**
     * Stops task change events for this fragment and drops the reference to the visible child.
     */
    override fun onDetach() {
        super.onDetach()
        presenter.unsubscribeTaskChangeEvent()
        breadCrumbFragment = null
    }

    /**
     * runOnUiThread runs the deferred pop at once when already on the main thread; it is cleared
     * either way, so it runs at most once.
     */
    override fun onResume() {
        super.onResume()
        if (pendingRunnable != null) {
            activity?.runOnUiThread(pendingRunnable)
        }
        pendingRunnable = null
        registerBackStackListener()
    }

    /**
     * Wires the breadcrumb view to the child back stack, then pushes the root child with level 1.
     * Its id of 0 makes onTasksLoaded pass lists through unchanged, and its empty title becomes
     * the first crumb.
     */
    override fun loadData() {
        binding?.mCrumbView?.run {
            this.setStakeChangeListener(object : BreadCrumbCustomView.StakeChangeListener {
                override fun onCrumbsChanged() {
                    // The bar is shown only with more than one crumb; the root crumb alone hides
                    // it.
                    if ((binding?.mCrumbView?.itemCount ?: 0) > 1) {
                        binding?.mCrumbView?.visibility = View.VISIBLE
                    } else {
                        binding?.mCrumbView?.visibility = View.GONE
                    }
                }

                override fun onCrumbsRemoved(index: Int, level: Int) {
                    // Flag 0 keeps the entry at index and removes all entries above it, so that
                    // level becomes the visible one.
                    val entry = childFragmentManager.getBackStackEntryAt(index)
                    childFragmentManager.popBackStack(entry.id, 0)
                }

                override fun onBeforeCrumbPop() {
                    // popBackStackImmediate runs the pop synchronously instead of queueing it.
                    childFragmentManager.popBackStackImmediate()
                }
            })
        }

        levelTaskIds[1] = 0
        firstFragment.arguments = Bundle().also {
            it.putInt("LEVEL", 1)
            it.putLong("TIME", checkTime)
            it.putLong("PROJECT_ID", projectId)
            it.putSerializable("NODE_LIST", nodeList)
        }
        // Selecting a node here opens level 2; loadLevel records the level and asks the presenter
        // to reload the project.
        firstFragment.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {

            override fun onRefreshAll() {
                popToRoot()
            }

            override fun loadLevel(level: Int) {
                currentLevel = level
                presenter.onPlanSelected(activity, projectId)
            }

            override fun onNodeSelected(node: Node) {
                openNode(node, 2)
            }

            override fun onTaskReview(task: ScheduleTask?) {
                TaskFragmentHelper.showReview(projectId, task, childFragmentManager.beginTransaction())
            }

            override fun onTaskFeedback(task: ScheduleTask?) {
                TaskFragmentHelper.showFeedback(projectId, task, childFragmentManager.beginTransaction())
            }

            override fun onTaskCountUpdated(number: Int) {
                binding?.mCrumbView?.updateNumber(number)
            }
        })

        breadCrumbFragment = firstFragment
        val transaction = childFragmentManager.beginTransaction()
        transaction.setBreadCrumbTitle("")
        transaction.replace(R.id.frag_container, firstFragment)
        // Putting the root on the back stack makes the count at least 1, and popToRoot pops back
        // to this entry.
        transaction.addToBackStack(null)
        transaction.commit()

    }

    override fun initViews() {
        binding?.setClickListener(this)

        // projectId falls back to 0 when the argument is missing; checkTime comes from the saved
        // config for this project and the current user, or 0.
        projectId = arguments?.getLong("PROJECT_ID", 0L) ?: 0L
        checkTime = configService.getConfig(projectId, UserSession.getInstance().getUserId())?.checkTime ?: 0
        presenter.subscribeTaskChangeEvent()
        observeViewModel()
    }

    override fun hideLoading() {
        // Both post to the UI thread, so they can be called from any thread.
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
     * Stores the root list, then refreshes the visible child for currentLevel. An id of 0 shows
     * the new list as is; any other id rebuilds that task's children from taskNodes, not from
     * newNodeList. A level with no recorded id gets no update.
     */
    override fun onTasksLoaded(projectId: Long, newNodeList: List<Node>) {
        this.projectId = projectId
        nodeList.clear()
        nodeList.addAll(newNodeList)
        levelTaskIds[currentLevel]?.let {
            if (it == 0L) {
                breadCrumbFragment?.updateCurrentList(newNodeList)
            } else {
                breadCrumbFragment?.updateCurrentList(buildChildNodes(it))
            }
        }
    }

    override fun onTaskChanged(event: TaskChangeEvent) {
        // Events with task id 0 are ignored. Only the first matching node is updated, and only its
        // progress value is copied; the adapter refresh is posted to the UI thread.
        if (event.task.task_id != 0L) {
            val update = taskNodes.find { (it.entity as ScheduleTask?)?.task_id == event.task.task_id }
            update?.run {
                val node = (this.entity as ScheduleTask?)
                node?.progress_value = event.task.progress_value
                activity?.runOnUiThread {
                    notifyBreadCrumbChanged()
                }
            }
        }
    }

    private fun notifyBreadCrumbChanged() {
        breadCrumbFragment?.adapter?.notifyDataSetChanged()
    }

    fun openNode(nodeScheduleTask: Node, level: Int) {
        // A leaf (no children) opens the detail screen and pushes nothing. Otherwise the task id
        // is recorded for this level, so later reloads rebuild its children. A new child is then
        // pushed with the task name as its crumb title.
        if (nodeScheduleTask.childCount == 0) {
            currentContext?.let {
                (nodeScheduleTask.entity as ScheduleTask?)?.run {
                    NodeDetailAct.start(it, this, this.project_id)
                }
            }
            return
        }
        levelTaskIds[level] = (nodeScheduleTask.entity as ScheduleTask?)?.task_id ?: 0

        currentLevel = level
        val fragment = NodeBreadCrumbFragment()
        fragment.arguments = Bundle().apply {
            putInt("LEVEL", level)
            putLong("TIME", checkTime)
            putLong("PROJECT_ID", projectId)
            putSerializable("NODE_LIST", buildChildNodes((nodeScheduleTask.entity as ScheduleTask?)?.task_id ?: 0L))
        }
        fragment.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
            override fun onRefreshAll() {
                popToRoot()
            }

            override fun loadLevel(level: Int) {
                currentLevel = level
                presenter.onPlanSelected(activity, projectId)
            }

            override fun onNodeSelected(node: Node) {
                // level is openNode's parameter here, so a node chosen at level n opens at n + 1.
                openNode(node, level + 1)
            }

            override fun onTaskReview(task: ScheduleTask?) {
                TaskFragmentHelper.showReview(projectId, task, childFragmentManager.beginTransaction())
            }

            override fun onTaskFeedback(task: ScheduleTask?) {
                TaskFragmentHelper.showFeedback(projectId, task, childFragmentManager.beginTransaction())
            }

            override fun onTaskCountUpdated(number: Int) {
                binding?.mCrumbView?.updateNumber(number)
            }
        })

        breadCrumbFragment = fragment
        val transaction = childFragmentManager.beginTransaction()
        transaction.setBreadCrumbTitle((nodeScheduleTask.entity as ScheduleTask?)?.task_name)
        transaction.replace(R.id.frag_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()

        // The crumb view shows the child count of the opened node.
        binding?.mCrumbView?.setNumber(nodeScheduleTask.childCount)

    }

    /**
     * Posts a TaskNumChangeEvent only when the count differs and the visible child is flagged
     * loaded, then replaces the stored list. isLoaded is cleared on every call, null included, so
     * each time the flag is set yields at most one event.
     */
    override fun showTaskChanges(taskNodes: ArrayList<Node>?) {
        taskNodes?.let {
            if (this.taskNodes.size != it.size &&
                    breadCrumbFragment?.isLoaded == true) {
                RxBus.getInstance().post(TaskNumChangeEvent("monthPlanContinue"))
            }
            this.taskNodes.clear()
            this.taskNodes.addAll(it)
        }
        breadCrumbFragment?.isLoaded = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }
}
