/*
 * A node list driven from outside by reloadProject. That call resets the filter and asks the
 * presenter for the project's plans. showSettings then picks a plan, and selectPlan asks for the
 * level counts and the board before loading page 1. showList fills or extends the adapter.
 * Confirming the filter, pulling to refresh and coming back from a node detail all reload page 1,
 * while scrolling to the end after a full page asks for the next one. The manager filter goes
 * through the select-person screen under request 103, and the returned id is turned into a name
 * with UserService.
 */
package cn.nordalix.plan.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.plan.Plan
import cn.nordalix.brirevio.db.dataobject.plan.PlanNode
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.plan.R
import cn.nordalix.plan.biz.presenter.NodeListPresenter
import cn.nordalix.plan.biz.presenter.NodeListPresenter2
import cn.nordalix.plan.biz.presenter.PlanSettingPresenter
import cn.nordalix.plan.domain.condition.NodeFilterCondition
import cn.nordalix.plan.domain.enumeration.NodeLevelEnum
import cn.nordalix.plan.ui.activity.NodeDetailActivity
import cn.nordalix.plan.ui.widget.SelectNodeLevelSpinner
import cn.nordalix.plan.ui.widget.SelectPlanSpinner
import cn.nordalix.plan.widget.NodeFilterView
import cn.nordalix.widget.fragment.BaseFragment
import com.alibaba.android.arouter.launcher.ARouter
import plan.adapter.PlanNodeListAdapter

/**
 * The node list of one plan of the selected project: a plan picker, the level counts, a filter
 * panel and pages of 10 nodes. A node opens its detail screen.
 */
class NodeListFragment : BaseFragment(), PlanSettingPresenter {

    companion object {
        const val logTag = "NodeListFragment"

        /**
         * PLAN_ID is read back in onViewCreated, and showSettings prefers that plan when the
         * project has it.
         */
        fun newInstance(planId: Long): NodeListFragment {
            val fragment = NodeListFragment()
            fragment.arguments = Bundle().apply { putLong("PLAN_ID", planId) }
            return fragment
        }
    }

    private lateinit var presenter: NodeListPresenter2
    private lateinit var adapter: PlanNodeListAdapter
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var planNameText: TextView
    private lateinit var nodeCountText: TextView
    private var filterView: NodeFilterView? = null
    /**
     * Both spinners are lazy, so requireContext only runs on first use, after the fragment is
     * attached.
     */
    private val planSpinner by lazy { SelectPlanSpinner(requireContext()) }
    private val levelSpinner by lazy { SelectNodeLevelSpinner(requireContext()) }
    /**
     * Used only to turn the USER_ID returned by the person picker into a display name.
     */
    private val userService = ARouter.getInstance().navigation(UserService::class.java)

    /**
     * Stays invalid until reloadProject runs. Node clicks and the manager picker pass it on as it
     * is.
     */
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    private var planId = DefaultValues.LONG_INVALID_NUMBER
    /**
     * The plans from the last showSettings call. The picker shows this list, so it is empty until
     * the presenter reports.
     */
    private var plans: List<Plan> = ArrayList()
    private val condition = NodeFilterCondition()
    // Pages are one-based towards the presenter; a full page of 10 means there may be more.
    private var page = 1
    /**
     * Set by showList when a page returns exactly 10 nodes. After 10 nodes, reaching the bottom
     * asks for the next page, and after 7 it does not.
     */
    private var hasMore = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.plan_fragment_node_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to the invalid number, which matches no plan in
        // showSettings, so the first plan is chosen.
        planId = arguments?.getLong("PLAN_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        presenter = NodeListPresenter(requireContext(), this)

        planNameText = view.findViewById(R.id.tv_plan_name)
        nodeCountText = view.findViewById(R.id.tv_node_count)
        // The current planId is passed so the dropdown can mark the plan already shown.
        planNameText.setOnClickListener { anchor -> planSpinner.showDropDown(anchor, plans, planId) }
        planSpinner.setmListener(object : SelectPlanSpinner.PlanSelectListener {
            override fun onSelect(selectedPlan: Plan) {
                selectPlan(selectedPlan)
            }

            override fun onDismiss() {
            }
        })
        view.findViewById<View>(R.id.tv_filter).setOnClickListener { filterView?.show() }

        refreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        // Reloads page 1, which showList then uses to replace the list rather than append.
        refreshLayout.setOnRefreshListener { loadPage(1) }
        adapter = PlanNodeListAdapter(ArrayList())
        adapter.setOnItemClickListener { _, _, position ->
            val node = adapter.getItem(position) as PlanNode
            // The detail opens with the node's own plan_id, not the fragment's planId.
            NodeDetailActivity.start(requireActivity(), projectId, node.plan_id, node.id)
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for only when scrolling down, the last page was full, the
                // refresh indicator is off and the list cannot scroll further down.
                if (dy > 0 && hasMore && !refreshLayout.isRefreshing && !recyclerView.canScrollVertically(1)) {
                    loadPage(page + 1)
                }
            }
        })
        initFilterView()
    }

    private fun initFilterView() {
        val filter = NodeFilterView(requireActivity())
        filter.bindCondition(condition, childFragmentManager)
        // The panel's height comes from the bottom of a rect set to the screen height in pixels.
        filter.setFilterViewHeight(Rect(0, 0, 0, resources.displayMetrics.heightPixels))
        // Only a confirmed change reloads from page 1; a dismissed panel leaves the list as it is.
        filter.setFilterViewChangeListener { confirmed -> if (confirmed) loadPage(1) }
        // The level dropdown is anchored on the panel, and the chosen level is written back with
        // setNodeLevel.
        filter.setLevelResultListener { levelSpinner.showDropDown(filter) }
        levelSpinner.setmListener(object : SelectNodeLevelSpinner.LevelSelectListener {
            override fun onSelect(selectedLevel: NodeLevelEnum) {
                filter.setNodeLevel(selectedLevel)
            }

            override fun onDismiss() {
            }
        })
        filter.setManagerResultListener { openManagerPicker() }
        filterView = filter
    }

    /**
     * Managers are picked among the plan's managers through the plan's person service.
     */
    private fun openManagerPicker() {
        // The project and plan ids travel as strings in the tag info, for the service at PATH to
        // look up that plan's managers.
        val args = arrayListOf(projectId.toString(), planId.toString())
        val bundle = Bundle().apply {
            putString("NAME", getString(R.string.plan_node_filter_manager))
            putBoolean("IS_MULTIPLE", false)
            putString("PATH", "/plan/service/select/manager")
            putSerializable("LIST", arrayListOf(SelectPersonTagInfo("", args)))
        }
        ARouter.getInstance().build("/publicui/activity/select_person").with(bundle)
            .navigation(requireActivity(), 103)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing USER_ID reads as 0, and a user that getUser cannot find leaves the manager
            // filter unchanged.
            val userId = data.getLongExtra("USER_ID", 0)
            val user = userService.getUser(userId) ?: return
            filterView?.setManager(userId, user.real_name)
        } else if (requestCode == 3) {
            // Back from a node detail: its records may have changed the node's status.
            loadPage(1)
        }
    }

    override fun onDestroyView() {
        // The panel is taken off the window and the presenter told it is done before the view goes
        // away.
        filterView?.removeFromWindow()
        presenter.onDone()
        super.onDestroyView()
    }

    /**
     * Called by the host when another project is chosen: its plans load, then the first plan's
     * nodes.
     */
    fun reloadProject(teamId: Long, projectId: Long) {
        this.projectId = projectId
        // The condition and panel are cleared first and project_id is set afterwards, so the new
        // project id survives the reset.
        condition.resetCondition()
        filterView?.reset()
        condition.project_id = projectId
        presenter.openPlanNodes(this, projectId)
    }

    private fun selectPlan(plan: Plan) {
        planId = plan.id
        planNameText.text = plan.name
        condition.project_id = projectId
        // Both ids go into the condition so every later page request targets this plan.
        condition.plan_id = plan.id
        presenter.openNodeDetail(this, projectId, plan.id)
        // Managers and users of the plan are pulled first, so the manager filter can show them.
        presenter.openNodeBoard(this, projectId, plan.id) { loadPage(1) }
    }

    private fun loadPage(page: Int) {
        // While no plan is in the condition, no request is made. load() only hides the refresh
        // indicator, so a pull-to-refresh stops at once.
        if (condition.plan_id == 0L) {
            load()
            return
        }
        // The page is stored before the request so showList knows whether to replace (page 1) or
        // append.
        this.page = page
        presenter.applyFilter(this, page, condition)
    }

    /**
     * The presenter turns the refresh indicator on; the scroll listener skips loading while it
     * shows.
     */
    override fun refresh() {
        refreshLayout.isRefreshing = true
    }

    override fun load() {
        refreshLayout.isRefreshing = false
    }

    /**
     * Keeps the plan asked for in PLAN_ID when the project has it, else the first plan.
     */
    override fun showSettings(plans: List<Plan>) {
        this.plans = plans
        // With PLAN_ID 42 among the plans, plan 42 is shown. Without it, the first plan is shown.
        // With no plans, the name and list are cleared.
        val plan = this.plans.firstOrNull { it.id == planId } ?: this.plans.firstOrNull()
        if (plan != null) {
            selectPlan(plan)
        } else {
            planNameText.text = ""
            adapter.setList(ArrayList())
        }
    }

    override fun saveSetting(planId: Long, level: Long, settingId: Long) {
        // Three numbers are written with %d, the second and third each after its level label.
        nodeCountText.text = String.format("%d  %s %d  %s %d", planId,
            getString(R.string.plan_node_level_1), level, getString(R.string.plan_node_level_2), settingId)
    }

    override fun showList(settings: List<PlanNode>) {
        val nodes = settings
        // A short page means the end. A page of 10 may be followed by more, so an exact multiple
        // costs one extra empty request.
        hasMore = nodes.size == 10
        if (page == 1) {
            adapter.setList(nodes)
        } else {
            adapter.addData(nodes)
        }
    }
}
