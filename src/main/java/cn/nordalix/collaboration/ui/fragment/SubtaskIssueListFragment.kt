/*
 * Shows the issues of one sub task fetched by SubtaskIssueListViewModel, using ids read once from
 * the arguments. The view and the first load are created only on the first onCreateView, and the
 * binding is kept afterwards. Each emission of viewModel.issues stops the refresh spinner and sets
 * the whole adapter list, and the load callback also stops the spinner. Pulling to refresh sets
 * the view model page to 1 before loading. Tapping a row opens the issue detail screen.
 */
package cn.nordalix.collaboration.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.base3.BaseActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.vm.SubtaskIssueListViewModel
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity
import cn.nordalix.collaboration.ui.adapter.IssueListAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import collaboration.binding.SubtaskIssueListBinding

/**
 * The issues of one sub task of an issue; each page replaces the rows shown.
 */
class SubtaskIssueListFragment : BaseFragment() {

    private val viewModel: SubtaskIssueListViewModel by lazy {
        ViewModelProviders.of(this).get(SubtaskIssueListViewModel::class.java)
    }
    private var binding: SubtaskIssueListBinding? = null
    private var adapter: IssueListAdapter? = null
    /**
     * Set in onCreateView. Bundle.getLong without a default returns 0, not invalidLong, when a key
     * is missing from an existing bundle.
     */
    private var jobClsId: Long = DefaultValues.invalidLong
    private var subTaskId: Long = DefaultValues.invalidLong
    private var projectId: Long = DefaultValues.invalidLong
    private var issueUuid = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = SubtaskIssueListBinding.inflate(inflater, container, false)
            jobClsId = arguments?.getLong("job_cls_id") ?: DefaultValues.invalidLong
            // The sub task id is stored under the "issue_grp_id" key, the same key newInstance
            // writes.
            subTaskId = arguments?.getLong("issue_grp_id") ?: DefaultValues.invalidLong
            projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.invalidLong
            issueUuid = arguments?.getString("ISSUE_UUID") ?: ""
            initViews()
            loadIssues()
        }
        return binding?.root
    }

    private fun initViews() {
        val binding = binding ?: return
        adapter = IssueListAdapter(activity, ArrayList())
        binding.rvIssue.layoutManager = LinearLayoutManager(context)
        binding.rvIssue.adapter = adapter
        // Shown by the adapter whenever it has no rows.
        adapter?.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_2, null, false))
        adapter?.setOnItemClickListener { _, _, position -> onIssueClick(position) }
        // Only pull-to-refresh resets the page. The first load uses whatever page the view model
        // starts with.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.page = 1
            loadIssues()
        }
        // Each emission replaces all rows, so no load-more handling is wired here.
        viewModel.issues.observe(this) { issues ->
            binding.swipeRefreshLayout.isRefreshing = false
            adapter?.setList(issues)
        }
    }

    /**
     * Shows the spinner before requesting, and the callback turns it off. When the host is not a
     * BaseActivity, nothing is requested and no spinner shows.
     */
    private fun loadIssues() {
        val activity = activity as? BaseActivity ?: return
        binding?.swipeRefreshLayout?.isRefreshing = true
        viewModel.loadIssueList(activity, jobClsId, projectId, issueUuid, subTaskId) {
            binding?.swipeRefreshLayout?.isRefreshing = false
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

    companion object {
        fun fragmentTag(): String = SubtaskIssueListFragment::class.java.simpleName

        fun newInstance(jobClsId: Long, subTaskId: Long, projectId: Long, issueUuid: String): SubtaskIssueListFragment {
            return SubtaskIssueListFragment().apply {
                arguments = Bundle().apply {
                    putLong("job_cls_id", jobClsId)
                    putLong("issue_grp_id", subTaskId)
                    putLong("PROJECT_ID", projectId)
                    putString("ISSUE_UUID", issueUuid)
                }
            }
        }
    }
}
