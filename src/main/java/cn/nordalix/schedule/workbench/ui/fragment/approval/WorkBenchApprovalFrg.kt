/*
 * Shows the tasks awaiting the current user's approval as a drill-down of NodeBreadCrumbFragment
 * pages in the child fragment manager, with one back-stack entry per level mirrored by the
 * breadcrumb view. initViews must run before loadData, because the first page and the presenter
 * use the projectId and checkTime read there. The presenter replaces the node list through
 * showTaskChanges and sends batches through onTasksLoaded to the newest page. Deeper levels take
 * their children from that list when opened. Back-stack growth adds crumbs, and removing crumbs
 * pops the back stack.
 */
package cn.nordalix.schedule.workbench.ui.fragment.approval

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.name.UserSession
import app.schedule.TaskFragmentHelper
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.Node
import cn.nordalix.schedule.widget.BreadCrumbCustomView
import cn.nordalix.schedule.workbench.presenter.TaskChangeCallback
import cn.nordalix.schedule.workbench.presenter.TaskTreePresenter
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import cn.nordalix.schedule.workbench.ui.fragment.NodeBreadCrumbFragment
import com.alibaba.android.arouter.launcher.ARouter
import schedule.databinding.WorkBenchBaseBinding
import widget.dialog.LoadingDialogManager

/**
 * 审批: the tasks waiting for the current user's approval, in the same breadcrumb of node levels
 * as the weekly and monthly lists. A node with children opens the next level, a task its detail.
 */
class WorkBenchApprovalFrg : BaseFrg<WorkBenchBaseBinding>(R.layout.schedule_frg_work_bench_approval),
    TaskChangeCallback {

    private var projectId = 0L
    /**
     * The configured check time for this project and user, passed to every page; 0 when no config
     * exists.
     */
    private var checkTime = 0L
    /**
     * Read only when a level is opened, so a page already shown keeps the list it was given.
     */
    private val allNodes = ArrayList<Node>()
    /**
     * Set by each openLevel call and not reset when the back stack is popped.
     */
    private var breadCrumbFragment: NodeBreadCrumbFragment? = null
    private val presenter by lazy { TaskTreePresenter(this) }
    private val configService: ScheduleConfigService =
        ARouter.getInstance().navigation(ScheduleConfigService::class.java)
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        val count = childFragmentManager.backStackEntryCount
        // A crumb is added only when the back stack has grown past the crumb count, so pops add
        // nothing; the title is the one set by setBreadCrumbTitle in openLevel.
        if ((binding?.breadCrumbView?.itemCount ?: 0) < count) {
            binding?.breadCrumbView?.addCrumb("${childFragmentManager.getBackStackEntryAt(count - 1).breadCrumbTitle}")
        }
    }

    override fun initViews() {
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0
        // The config service is resolved through ARouter when the fragment is constructed.
        checkTime = configService.getConfig(projectId, UserSession.getInstance().userId)?.checkTime ?: 0L
        binding?.breadCrumbView?.setStakeChangeListener(object : BreadCrumbCustomView.StakeChangeListener {
            override fun onCrumbsRemoved(level: Int, crumbsNumber: Int) {
                // Keeps the back-stack entry at index level and pops every entry above it; with
                // four entries and level 1, entries 2 and 3 are popped.
                childFragmentManager.popBackStack(childFragmentManager.getBackStackEntryAt(level).id, 0)
            }

            override fun onCrumbsChanged() {
                binding?.breadCrumbView?.visibility =
                    if ((binding?.breadCrumbView?.itemCount ?: 0) > 1) View.VISIBLE else View.GONE
            }

            override fun onBeforeCrumbPop() {
                childFragmentManager.popBackStackImmediate()
            }
        })
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun loadData() {
        // The root page starts empty and gets its nodes through onTasksLoaded; with its empty
        // title it is the single crumb, so the breadcrumb stays hidden.
        openLevel(1, 0L, "")
        LoadingDialogManager.getInstance().showLoading(requireContext())
        presenter.startLoading(activity, projectId)
    }

    override fun onDetach() {
        super.onDetach()
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    /**
     * Level 1 lists the root nodes; a deeper level lists the children of parentTaskId.
     */
    private fun openLevel(level: Int, parentTaskId: Long, title: String?) {
        val fragment = NodeBreadCrumbFragment()
        fragment.arguments = Bundle().apply {
            putInt("LEVEL", level)
            putLong("PROJECT_ID", projectId)
            putLong("TIME", checkTime)
            // Deeper levels take the children of parentTaskId from the current allNodes.
            putSerializable("NODE_LIST", if (level == 1) ArrayList<Node>() else childrenOf(parentTaskId))
        }
        fragment.setListener(object : NodeBreadCrumbFragment.BreadCrumbListener {
            override fun loadLevel(level: Int) {
                presenter.refreshTasks(activity, projectId)
            }

            override fun onNodeSelected(node: Node) {
                // Here level is the level this page was opened with, so a level-2 node with
                // children opens level 3 under its task name; other entity types are ignored.
                val task = node.entity as? ScheduleTask ?: return
                if (node.childCount != 0) {
                    openLevel(level + 1, task.task_id, task.task_name)
                } else {
                    NodeDetailAct.start(requireContext(), task, task.project_id)
                }
            }

            override fun onRefreshAll() {
                presenter.refreshTasks(activity, projectId)
            }

            override fun onTaskFeedback(task: ScheduleTask?) {
                TaskFragmentHelper.showFeedback(projectId, task, childFragmentManager.beginTransaction())
            }

            override fun onTaskCountUpdated(count: Int) {
                binding?.breadCrumbView?.updateNumber(count)
            }

            override fun onTaskReview(task: ScheduleTask?) {
                TaskFragmentHelper.showReview(projectId, task, childFragmentManager.beginTransaction())
            }
        })
        breadCrumbFragment = fragment
        // Each level replaces the previous page and joins the back stack, which fires
        // backStackListener to append its crumb.
        childFragmentManager.beginTransaction()
            .setBreadCrumbTitle(title)
            .replace(R.id.fragApprovalContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun childrenOf(parentTaskId: Long): ArrayList<Node> {
        return ArrayList(allNodes.filter { (it.entity as? ScheduleTask)?.parent_task_id == parentTaskId })
    }

    override fun showTaskChanges(changes: ArrayList<Node>) {
        // The list is replaced rather than merged, so nodes the presenter drops no longer appear
        // in levels opened later.
        allNodes.clear()
        allNodes.addAll(changes)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onTasksLoaded(loadedBigTaskId: Long, batchSizeTasks: List<Node>) {
        breadCrumbFragment?.updateCurrentList(batchSizeTasks)
    }

    companion object {
        fun newInstance(projectId: Long): WorkBenchApprovalFrg {
            val fragment = WorkBenchApprovalFrg()
            fragment.arguments = Bundle().apply { putLong("PROJECT_ID", projectId) }
            return fragment
        }
    }
}
