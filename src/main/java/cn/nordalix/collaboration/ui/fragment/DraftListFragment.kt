/*
 * Shows the user's draft issues as a paged list with pull-to-refresh and load-more, and opens a
 * tapped draft in AddIssueActivity. onCreateView inflates the view once, then readArguments fills
 * the ids and subscribes to the view model's LiveData, and initViews wires the adapter and starts
 * the first load. loadData asks DraftViewModel for drafts by projectId and jobClsId, and results
 * come back through the draftList observer into updateList. draftViewModel.pageNum is the shared
 * state: resetAndLoad sets it to 1, and updateList uses it to decide between replacing and
 * appending rows.
 */
package cn.nordalix.collaboration.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.vm.DraftViewModel
import cn.nordalix.collaboration.ui.activity.AddIssueActivity
import cn.nordalix.collaboration.ui.adapter.IssueListAdapter
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import cn.nordalix.util.common.ClickFilter
import util.DensityUtils

class DraftListFragment : BaseFragment() {

    /**
     * Obtained lazily and scoped to this fragment, so the same view model instance backs every
     * load and observer here.
     */
    private val draftViewModel: DraftViewModel by lazy {
        ViewModelProviders.of(this).get(DraftViewModel::class.java)
    }
    /**
     * All four ids keep the invalid sentinel until readArguments runs.
     */
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Cached so that a repeated onCreateView returns the same view instead of inflating and wiring
     * everything again.
     */
    private var rootView: View? = null
    private var emptyView: View? = null
    private var adapter: IssueListAdapter? = null

    private fun hideRefreshing() {
        // Returns silently if the view is not inflated yet or has no refresh layout.
        val swipeRefreshLayout: SwipeRefreshLayout = rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            ?: return
        swipeRefreshLayout.isRefreshing = false
    }

    private fun showRefreshing() {
        val swipeRefreshLayout: SwipeRefreshLayout = rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            ?: return
        swipeRefreshLayout.isRefreshing = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.collaboration_fragment_draft_list, container, false)
            setPageTitle("工程协同-App-草稿箱")
            // Must run before initViews, because initViews triggers loadData, which needs
            // projectId and jobClsId, and the observers must exist to receive the result.
            readArguments()
            initViews()
        }
        return rootView
    }

    private fun readArguments() {
        val arguments = getArguments()
        // The elvis fallback applies only when the whole bundle is null; a missing key makes
        // Bundle.getLong return 0, so a null issueGrpId from newInstance ends up as 0 here.
        groupId = arguments?.getLong("GROUP_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        jobClsId = arguments?.getLong("job_cls_id") ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        issueGrpId = arguments?.getLong("issue_grp_id") ?: DefaultValues.LONG_INVALID_NUMBER
        draftViewModel.draftList.observe(this) { issueList -> updateList(issueList) }
        draftViewModel.loading.observe(this) { loading -> updateRefreshing(loading) }
    }

    private fun initViews() {
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_2, null, false)
        val recyclerView: RecyclerView? = rootView?.findViewById<RecyclerView>(R.id.rv_issue)
        if (recyclerView != null) {
            adapter = IssueListAdapter(getActivity(), ArrayList())
            recyclerView.adapter = adapter
            // Safe to force-unwrap because emptyView was assigned just above.
            adapter?.setEmptyView(emptyView!!)
            // load-more module of the adapter
            val baseLoadMoreModule = adapter?.loadMoreModule
            // Loads with the current pageNum and does not clear the list, unlike a swipe refresh.
            baseLoadMoreModule?.setOnLoadMoreListener { this.retryLoad() }
            recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))
            val dividerItemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            // Indents the divider 16dp from the left edge.
            dividerItemDecoration.setLeftOffset(DensityUtils.dp2px(recyclerView.context, 16f))
            recyclerView.addItemDecoration(dividerItemDecoration)
            adapter?.setOnItemClickListener { adapter, view, position -> onIssueClick(adapter, view, position) }
        }
        val swipeRefreshLayout: SwipeRefreshLayout? = rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.setOnRefreshListener { this.onSwipeRefresh() }
        resetAndLoad()
    }

    private fun resetAndLoad() {
        // With pageNum at 1, updateList replaces the rows instead of appending, and clearing first
        // removes stale rows before the reload.
        draftViewModel.pageNum = 1
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        loadData()
    }

    private fun retryLoad() {
        loadData()
    }

    private fun onIssueClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Looks the draft up by its adapter position and returns if the adapter is gone.
        val issue = this.adapter?.data?.get(position) ?: return
        // activity!! throws if the fragment is detached. The draft's own ids and uuid are passed
        // so that the editor reopens that draft.
        AddIssueActivity.start(activity!!, issue.job_cls_id, issue.group_id, issue.project_id, issue.issue_grp_id, issue.issue_type, issueUuid = issue.uuid)
    }

    private fun onSwipeRefresh() {
        resetAndLoad()
    }

    private fun loadData() {
        draftViewModel.loadDraftList(this, projectId, jobClsId) {
            // Runs only on failure and marks the load-more footer as failed.
            adapter?.loadMoreModule?.loadMoreFail()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 106 reloads the list, whatever the resultCode; other requests are
        // ignored.
        if (requestCode == 106) {
            resetAndLoad()
        }
    }

    private fun updateList(issueList: List<CollaborationIssue>) {
        // An empty page ends load-more. On a refresh, the adapter was already cleared, so the list
        // shows the empty view.
        if (issueList.isEmpty()) {
            adapter?.loadMoreModule?.loadMoreEnd()
            adapter?.notifyDataSetChanged()
        } else {
            if (draftViewModel.pageNum == 1) {
                // The first page replaces all rows. Later pages append and reset the footer so
                // more loading can continue.
                adapter?.setList(issueList)
            } else {
                adapter?.addData(issueList)
                adapter?.loadMoreModule?.loadMoreComplete()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun updateRefreshing(refreshing: Boolean) {
        if (refreshing) {
            showRefreshing()
        } else {
            hideRefreshing()
        }
    }

    companion object {

        val tagName: String
            get() = DraftListFragment::class.java.simpleName

        /**
         * moduleId is stored under "job_cls_id". If issueGrpId is null, its key is left out and
         * readArguments reads 0.
         */
        fun newInstance(
            moduleId: Long,
            groupId: Long,
            projectId: Long,
            issueGrpId: Long?
        ): DraftListFragment {
            val fragment = DraftListFragment()
            val arguments = Bundle()
            arguments.putLong("job_cls_id", moduleId)
            arguments.putLong("GROUP_ID", groupId)
            arguments.putLong("PROJECT_ID", projectId)
            if (issueGrpId != null) {
                arguments.putLong("issue_grp_id", issueGrpId)
            }
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
