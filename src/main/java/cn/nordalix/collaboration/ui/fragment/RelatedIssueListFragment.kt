/*
 * Shows a paged list of collaboration issues for one job class, filtered by related type and due
 * type through a shared IssueFilterCondition. onViewCreated reads the arguments and subscribes to
 * the IssueListViewModel LiveData before initViews builds the list, so the first reload already
 * has observers. The list result feeds updateIssueList and the loading flag drives the
 * swipe-refresh spinner. reloadIssues resets to page 1 and clears the adapter before loading
 * again. Pull-to-refresh first tries to upload locally pending issues through
 * UploadIssueViewModel, and the host can switch the due filter through filterByDue.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseActivity
import collaboration.binding.RelatedIssueListBinding
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.collaboration.biz.vm.IssueListViewModel
import cn.nordalix.collaboration.biz.vm.UploadIssueViewModel
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity
import cn.nordalix.collaboration.ui.activity.RelatedIssueListActivity
import cn.nordalix.collaboration.ui.adapter.IssueListAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import app.base2.DefaultValues
import callback.DialogCallback
import app.exception.BizExceptions
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import util.DensityUtils

class RelatedIssueListFragment :
    BaseFragment() {
    /**
     * Set in onCreateView; every access uses safe calls, so view work requested before the view
     * exists does nothing.
     */
    private var binding: RelatedIssueListBinding? = null
    /**
     * Lazily scoped to this fragment, so the same instance and its currentPage survive for the
     * fragment's lifetime.
     */
    private val issueListViewModel: IssueListViewModel by lazy {
        ViewModelProviders.of(this).get(IssueListViewModel::class.java)
    }
    private val uploadIssueViewModel: UploadIssueViewModel by lazy {
        ViewModelProviders.of(this).get(UploadIssueViewModel::class.java)
    }
    private var adapter: IssueListAdapter? = null
    /**
     * A single mutable condition: readArguments and filterByDue change it in place, and every
     * loadData call passes this same object.
     */
    private val filterCondition = IssueFilterCondition()

    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Used when the fragment has no arguments bundle at all.
     */
    private var relatedType = 10
    private var dueType = 1

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RelatedIssueListBinding.inflate(inflater, parent, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Reloads from page 1 only when a result with request code 5 comes back successfully.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            reloadIssues()
        }
    }

    private fun readArguments() {
        // The fallback applies only when arguments is null; a non-null bundle that lacks the key
        // yields 0 from getLong, not the invalid value.
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        jobClsId = arguments?.getLong("job_cls_id") ?: DefaultValues.LONG_INVALID_NUMBER
        relatedType = arguments?.getInt("ISSUE_RELATED_TYPE") ?: 10
        dueType = arguments?.getInt("ISSUE_DUE_TYPE") ?: 1

        filterCondition.job_cls_id = jobClsId
        filterCondition.issue_related_type = relatedType
        filterCondition.due = dueType

        // Observers are tied to viewLifecycleOwner, so this must run from onViewCreated or later;
        // each recreated view registers fresh observers.
        issueListViewModel.issueListLive.observe(viewLifecycleOwner, Observer {
            updateIssueList(it)
        })
        issueListViewModel.loadingLive.observe(viewLifecycleOwner, Observer {
            handleRefreshing(it)
        })
    }

    /**
     * Any due value other than 2 clears the status filter. For example, filterByDue(2) sets due 2
     * and status 8, and filterByDue(1) sets due 1 and status 0. Both then reload from page 1.
     */
    fun filterByDue(due: Int) {
        filterCondition.due = due
        filterCondition.status =
            if (due == 2) {
                8
            } else {
                0
            }
        dueType = due
        reloadIssues()
    }

    private fun reloadIssues() {
        // The page is reset first so that updateIssueList treats the next result as page 1 and
        // replaces the list instead of appending to it.
        issueListViewModel.currentPage = 1
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()

        // Job class info is requested only when the host is a BaseActivity; otherwise only the
        // issue list loads.
        if (activity is BaseActivity) {
            issueListViewModel.loadJobClsInfo(
                activity as BaseActivity,
                projectId,
                jobClsId
            )
        }

        loadData()
    }

    private fun initViews() {
        adapter = IssueListAdapter(activity, ArrayList())
        binding?.rvIssue?.let { recyclerView ->
            adapter = IssueListAdapter(activity, ArrayList())
            // The adapter attached here is the one created inside this block, and it replaces the
            // one assigned just above.
            recyclerView.adapter = adapter
            adapter?.showOrgName = true
            // Shown by the adapter whenever it holds no items, for example after an empty first
            // page.
            val emptyError = LayoutInflater.from(recyclerView.context).inflate(R.layout.layout_empty_list_hint_2, null, false)
            adapter?.setEmptyView(emptyError)
            // Load-more reuses the same filter; which page is fetched is left to the ViewModel's
            // currentPage.
            adapter?.loadMoreModule?.setOnLoadMoreListener { loadData() }
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    recyclerView.context,
                    DividerItemDecoration.VERTICAL
                ).apply {
                    setLeftOffset(DensityUtils.dp2px(recyclerView.context, 16f))
                }
            )
            adapter?.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                onIssueClick(baseQuickAdapter, view, position)
            }
        }

        // reloadIssues is called right after the upload is started, not from its listener.
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            uploadPendingIssues()
            reloadIssues()
        }

        // Initial load, after the adapter and observers are in place.
        reloadIssues()
    }

    private fun loadData() {
        issueListViewModel.loadIssueList(
            this,
            filterCondition
        ) {
            // The failure callback marks load-more as failed, so the adapter's load-more state
            // does not stay pending.
            adapter?.loadMoreModule?.loadMoreFail()
        }
    }

    private fun onIssueClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Ignores rapid repeated taps so that the detail screen is not opened twice.
        if (ClickFilter.isFastClick()) {
            return
        }
        adapter?.data?.get(position)?.let {
            IssueDetailActivity.start(
                requireActivity(),
                it.job_cls_id,
                it.group_id,
                it.project_id,
                it.issue_grp_id,
                it.uuid,
                it.issue_type
            )
        }
    }

    private fun updateIssueList(issueList: List<CollaborationIssue>) {
        // An empty result ends load-more, so no further pages are requested until the next reload
        // resets it.
        if (issueList.isEmpty()) {
            adapter?.loadMoreModule?.loadMoreEnd()
            adapter?.notifyDataSetChanged()
        } else {
            // Page 1 replaces the whole list with setList; later pages are appended and the
            // load-more state is completed.
            if (issueListViewModel.currentPage == 1) {
                adapter?.setList(issueList)
            } else {
                adapter?.addData(issueList)
                adapter?.loadMoreModule?.loadMoreComplete()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun handleRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            startRefreshing()
        } else {
            stopRefreshing()
        }
    }

    private fun startRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = true
    }

    private fun stopRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Pending issues and logs are counted for this job class and the current team. When there is
     * no current team, the invalid team id is used. The upload starts only when the count is above
     * zero.
     */
    private fun uploadPendingIssues() {
        val teamService =
            ARouter.getInstance().navigation(TeamService::class.java) as TeamService
        val currentTeam = teamService.getCurrentTeam()

        var teamId = DefaultValues.LONG_INVALID_NUMBER
        if (null != currentTeam) {
            teamId = currentTeam.id
        }

        val issueCount =
            AddIssueSyncManager.countIssueAndLogs(jobClsId, teamId, null, null)
        if (issueCount > 0) {
            uploadIssueViewModel.addIssue(
                this,
                jobClsId,
                teamId,
                null,
                null,
                object : UploadIssueViewModel.UploadListener {
                    // On failure, the host's upload tip is refreshed if the host is a
                    // RelatedIssueListActivity, and an exception dialog is shown whose positive
                    // button retries the whole upload. The loading dialog is then dismissed.
                    override fun onError(portKey: String, bizException: BizException) {
                        ((activity as? RelatedIssueListActivity)?.updateUploadTip())
                        BizExceptions.showExceptionDialog(
                            activity,
                            bizException,
                            true,
                            false,
                            object : DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    uploadPendingIssues()
                                }
                            }
                        )
                        LoadingDialogManager.getInstance().dismiss()
                    }

                    // Success only refreshes the host's upload tip; the list itself is reloaded by
                    // the refresh listener, not here.
                    override fun onSuccess() {
                        (activity as? RelatedIssueListActivity)?.updateUploadTip()
                    }
                }
            )
        }
    }

    companion object {
        private val TAG = RelatedIssueListFragment::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * The bundle keys must match those read in readArguments; they are the only way these
         * values reach the fragment.
         */
        fun newInstance(
            projectId: Long,
            jobClsId: Long,
            relatedType: Int,
            dueType: Int
        ): RelatedIssueListFragment {
            val args = Bundle().apply {
                putLong("PROJECT_ID", projectId)
                putLong("job_cls_id", jobClsId)
                putInt("ISSUE_RELATED_TYPE", relatedType)
                putInt("ISSUE_DUE_TYPE", dueType)
            }
            return RelatedIssueListFragment().apply {
                arguments = args
            }
        }
    }
}
