/*
 * Shows a paged list of issues from StatisticsIssueListViewModel for the statistic named by path
 * and jsonString, which are read once from the arguments. The first onCreateView builds the view,
 * wires the adapter, swipe refresh and add button, and starts a load. Results come back through
 * the view model's LiveData and are merged into the adapter by updateIssueList. The page number
 * lives in the view model: reload sets it to 1 and clears the rows before fetching. Returning from
 * the detail or add screens sets isDataChanged and reloads.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseActivity
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.AddIssueHelper
import cn.nordalix.collaboration.biz.vm.StatisticsIssueListViewModel
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity
import cn.nordalix.collaboration.ui.adapter.IssueListAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import collaboration.binding.StatisticsIssueListBinding

/**
 * The issues behind one statistics figure or elevation cell. path names the statistic and
 * jsonString carries its conditions; an elevation cell may also add an issue at its place.
 */
class StatisticsIssueListFragment : BaseFragment() {

    private val viewModel: StatisticsIssueListViewModel by lazy {
        ViewModelProviders.of(this).get(StatisticsIssueListViewModel::class.java)
    }
    /**
     * Never cleared, so after the view is destroyed, a later onCreateView returns the same root
     * and skips setup.
     */
    private var binding: StatisticsIssueListBinding? = null
    private var adapter: IssueListAdapter? = null
    private var path = ""
    private var jsonString = ""

    // Set when an issue was changed or added, so the caller can reload
    var isDataChanged = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Setup and the first load run only once. Later calls just return the stored root.
        if (binding == null) {
            binding = StatisticsIssueListBinding.inflate(inflater, container, false)
            path = arguments?.getString("PATH") ?: ""
            jsonString = arguments?.getString("json_string") ?: ""
            initViews()
            reload()
        }
        return binding?.root
    }

    private fun initViews() {
        val binding = binding ?: return
        adapter = IssueListAdapter(activity, ArrayList())
        binding.rvIssue.layoutManager = LinearLayoutManager(context)
        binding.rvIssue.adapter = adapter
        adapter?.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_2, null, false))
        // Reaching the end of the list requests the next page, and the view model tracks which
        // page that is.
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadIssues() }
        adapter?.setOnItemClickListener { _, _, position -> onIssueClick(position) }
        binding.swipeRefreshLayout.setOnRefreshListener { reload() }
        // Visibility is decided once, from path and jsonString, when the views are set up.
        binding.btnAddIssue.visibility = if (viewModel.needsIssueGroupCreation(path, jsonString)) View.VISIBLE else View.GONE
        binding.btnAddIssue.setOnClickListener { addIssue() }
        viewModel.getLoadingState().observe(this) { binding.swipeRefreshLayout.isRefreshing = it == true }
        // Items that are not CollaborationIssue are dropped before display.
        viewModel.getIssueList().observe(this) { list -> updateIssueList(list.filterIsInstance<CollaborationIssue>()) }
        (activity as? BaseActivity)?.let { viewModel.loadJobClsInfo(it, path, jsonString) }
    }

    /**
     * The page is reset and the rows are cleared before the request, so the first response
     * replaces the list instead of being appended.
     */
    private fun reload() {
        viewModel.setPageNum(1)
        adapter?.setList(emptyList())
        loadIssues()
    }

    /**
     * Does nothing when the host is not a BaseActivity. The callback only marks load-more as
     * failed, and rows arrive through getIssueList.
     */
    private fun loadIssues() {
        val activity = activity as? BaseActivity ?: return
        viewModel.loadIssueList(activity, path, jsonString) {
            adapter?.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * For example, with the counter at 3 or more, rows are appended and load-more completes. An
     * empty response at any page ends load-more, so an empty first page leaves the list cleared by
     * reload and the empty view shows.
     */
    private fun updateIssueList(issues: List<CollaborationIssue>) {
        // The page number moves on after each load, so page 2 means the first page arrived
        when {
            issues.isEmpty() -> adapter?.loadMoreModule?.loadMoreEnd()
            viewModel.getPageNum() <= 2 -> adapter?.setList(issues)
            else -> {
                adapter?.addData(issues)
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }

    private fun onIssueClick(position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // A position beyond the current data ends the tap silently.
        val issue = adapter?.data?.getOrNull(position) ?: return
        IssueDetailActivity.start(requireActivity(), issue.job_cls_id, issue.group_id, issue.project_id,
            issue.issue_grp_id, issue.uuid, issue.issue_type)
    }

    // Adds an issue at the elevation cell: the house if there is one, else the floor
    private fun addIssue() {
        val data = viewModel.parseElevationData(path, jsonString) ?: return
        // A house_id of 0 means no house, so the floor is used. For example, house 0 and floor 12
        // give area 12.
        val areaId = if (data.house_id != 0L) data.house_id else data.floor_id
        AddIssueHelper.openAddIssue(requireActivity(), data.group_id, data.project_id, data.job_cls_id, data.issue_grp_id,
            viewModel.getJobClsInfo(path, jsonString), areaId, data.category_key)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 5 counts only with RESULT_OK, while 106 reloads whatever the result code.
        if ((requestCode == 5 && resultCode == Activity.RESULT_OK) || requestCode == 106) {
            isDataChanged = true
            reload()
        }
    }

    companion object {
        fun fragmentTag(): String = StatisticsIssueListFragment::class.java.simpleName

        fun newInstance(path: String, jsonString: String): StatisticsIssueListFragment {
            return StatisticsIssueListFragment().apply {
                arguments = Bundle().apply {
                    putString("PATH", path)
                    putString("json_string", jsonString)
                }
            }
        }
    }
}
