/*
 * Shows one level of a schedule node tree as a pull-to-refresh list and reports taps back to a
 * host through BreadCrumbListener. onCreateView inflates the binding and then runs initData, which
 * reads the level, project, time and initial node list from the arguments and wires up the
 * adapter, its click handlers and the refresh gesture. The host later pushes new data through
 * updateCurrentList, which swaps the adapter contents in place and reports a task count or asks
 * for a full refresh. The hasPrivilege flag is bound into the layout and recomputed from the
 * project's tasks whenever data is set.
 */
package cn.nordalix.schedule.workbench.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import util.DensityUtils
import app.schedule.ResourceUtils
import app.schedule.ScheduleTaskPrivileges
import app.schedule.listAllTasksOfProject
import app.tabs.ItemTypeAdapter
import adjust.table.ScheduleNodeAdapter
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import cn.nordalix.schedule.entity.Node
import cn.nordalix.schedule.workbench.ui.activity.AdjustAct
import com.growingio.android.sdk.autotrack.inject.FragmentInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import decoration.SectionDecoration
import decoration.SpaceItemDecoration
import schedule.databinding.RefreshableListBinding

class NodeBreadCrumbFragment : Fragment(), View.OnClickListener {

    private var level: Int = 0
    private var projectId: Long = 0
    private var time: Long = 0
    lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var noDataView: View
    var adapter: ScheduleNodeAdapter? = null
        private set
    private lateinit var binding: RefreshableListBinding

    private var context: Context? = null

    /**
     * Bound into the layout; it is true when at least one task of the project passes
     * ScheduleTaskPrivileges.canAssign.
     */
    private val hasPrivilege = ObservableBoolean()

    private var listener: BreadCrumbListener? = null

    /**
     * Only refreshDelayed sets this, and nothing in this class reads it back.
     */
    var isLoaded: Boolean = false

    interface BreadCrumbListener {

        fun loadLevel(level: Int)
        fun onNodeSelected(node: cn.nordalix.schedule.entity.Node)
        fun onRefreshAll()
        fun onTaskFeedback(task: ScheduleTask?)
        fun onTaskCountUpdated(count: Int)
        fun onTaskReview(task: ScheduleTask?)
    }

    fun setListener(listener: BreadCrumbListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding has to exist before initData runs, because initData uses recyclerView and
        // swipeRefreshLayout taken from it.
        binding =
            DataBindingUtil.inflate(
                inflater, R.layout.schedule_bread_crumb_fragment, null, false
            )
        binding.setVariable(BR.hasPrivilege, hasPrivilege)
        binding.setVariable(BR.clickListener, this)
        recyclerView = binding.recyclerView
        swipeRefreshLayout = binding.refreshLayout
        retainInstance = true
        initData()
        return binding.root
    }

    private fun initNoDataView(view: RecyclerView) {
        // Inflated against the RecyclerView's parent only to get layout params, so that parent
        // must be a ViewGroup; the view is not attached here.
        noDataView = LayoutInflater.from(context)
            .inflate(R.layout.layout_empty_list_hint, view.parent as ViewGroup, false)
        noDataView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        noDataView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val tvHint = noDataView.findViewById<TextView>(R.id.tv_hint)
        tvHint.text = ResourceUtils.getString(R.string.schedule_list_no_data, getContext())
    }

    private fun initData() {
        // If the context is null, no decorations or adapter are created, and every later adapter?.
        // call does nothing.
        context = getContext()
        initNoDataView(recyclerView)
        // Missing arguments fall back to 0; a NODE_LIST of any other type becomes null through the
        // safe cast.
        level = arguments?.getInt("LEVEL") ?: 0
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0
        time = arguments?.getLong("TIME", 0) ?: 0
        val nodeList = arguments?.getSerializable("NODE_LIST") as? ArrayList<Node>
        context?.let {
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils.dp2px(it, 5f), DensityUtils.dp2px(it, 60f)
                )
            )
            recyclerView.addItemDecoration(SectionDecoration.ItemDecorationBuilder(ItemTypeAdapter.primaryType).build())
            adapter = ScheduleNodeAdapter(it, BR.node, time, projectId)
        }
        // A missing or empty list shows the no-data hint instead of rows.
        if (nodeList == null || nodeList.isEmpty()) {
            adapter?.setEmptyView(noDataView)
        } else {
            adapter?.setList(nodeList)
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // A row tap passes the node at that position to the listener.
        adapter?.setOnItemClickListener { _, _, position ->
            val node = adapter?.data?.get(position) as Node?
            node?.let {
                listener?.onNodeSelected(it)
            }
        }
        adapter?.addChildClickViewIds(R.id.tv_feedback)
        // The position indexes adapter.data, which updateCurrentList keeps current.
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_feedback) {
                val task = (adapter?.data?.get(position) as Node?)?.entity as ScheduleTask?
                val isTaskExecutor = ScheduleTaskPrivileges.hasTaskPrivilege(
                    projectId, task
                )
                val canEdit =
                    ScheduleTaskPrivileges.canEdit(task?.user_privileges ?: 0)
                // The first branch wins: a task executor with status 1 or 4 gets feedback, and
                // otherwise an editor with status 2 or 4 gets review. So a status 4 task for a
                // user who is both goes to onTaskFeedback, and a status 3 task does nothing.
                if (isTaskExecutor && (task?.status == 1 || task?.status == 4)) {
                    this.listener?.onTaskFeedback(task)
                } else if (canEdit && (task?.status == 2 || task?.status == 4)) {
                    this.listener?.onTaskReview(task)
                }
            }
        }
        swipeRefreshLayout.setOnRefreshListener {
            // A pull hands loading to the listener after a delay.
            refreshDelayed()
        }
        hasPrivilege.set(hasAnyPrivilege(listAllTasksOfProject(projectId)))
    }

    private fun hasAnyPrivilege(list: List<ScheduleTask>?): Boolean {
        // A null or empty list yields false; any one assignable task makes it true.
        return list?.indices?.any { ScheduleTaskPrivileges.canAssign(list[it].user_privileges) } ?: false
    }

    private fun refreshDelayed() {
        // After 500 ms, the listener reloads this level and the spinner stops, whether or not the
        // load has finished.
        recyclerView.postDelayed({
            isLoaded = true
            listener?.loadLevel(level)
            swipeRefreshLayout.isRefreshing = false
        }, 500)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FragmentInjector.androidxFragmentOnDestroyView(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentInjector.androidxFragmentOnHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentInjector.androidxFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        FragmentInjector.androidxFragmentOnResume(this)
    }

    /**
     * Replaces the adapter's backing list in place so that the positions used by the click
     * handlers match the new nodes.
     */
    fun updateCurrentList(newNodeList: List<Node>) {
        ResourceUtils.log("updateCurrentList:" + newNodeList.size + ",level:" + level, "Logcat.d")
        adapter?.data?.clear()
        adapter?.data?.addAll(newNodeList)
        if (newNodeList.isEmpty()) {
            // An empty result at level 1 shows the hint; at any other level, the host is asked to
            // refresh everything instead.
            if (level != 1) {
                ResourceUtils.log("refreshAll", "Logcat.d")
                listener?.onRefreshAll()
            } else {
                ResourceUtils.log("empty", "Logcat.d")
                adapter?.setEmptyView(noDataView)
            }

        } else {
            // 更新任务数量
            var count = 0
            // Task nodes with task_type 1 count as one, and other nodes count by childCount. For
            // example, a type-1 task plus a node with childCount 3 report 4; a node with a null
            // entity counts its childCount.
            for (i in newNodeList.indices) {
                count +=
                    if ((newNodeList[i].entity as ScheduleTask?)?.task_type == 1) {
                        1
                    } else {
                        newNodeList[i].childCount
                    }
            }
            listener?.onTaskCountUpdated(count)
        }
        // Runs on both branches so the list redraws even when it became empty.
        adapter?.notifyDataSetChanged()
        hasPrivilege.set(hasAnyPrivilege(listAllTasksOfProject(projectId)))
    }

    override fun onClick(v: View?) {
        ViewClickInjector.viewOnClick(this, v)
        // Only the adjust button is handled; it opens AdjustAct for this project when a context is
        // available.
        if (R.id.adjust_btn == v?.id) {
            context?.let {
                AdjustAct.start(it, projectId)
            }
        }
    }
}
