/*
 * Shows a paged list of issues for one assessment task and keeps it current through a sync
 * connection. onViewCreated connects the sync connection, and then initList looks up the task,
 * wires the RecyclerView, load-more, item clicks and swipe-refresh, observes the view model's
 * issue LiveData and finally calls syncIfNeeded. Each page the view model delivers goes through
 * the observer, which ends paging, replaces the first page or appends a later one, and then stops
 * the refresh indicator. Opening an issue records its position, so that a matching activity result
 * re-reads only that row. onDestroy resumes the plan and disconnects the sync connection.
 */
package cn.nordalix.assessment.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import assessment.IssueSectionAdapter
import assessment.binding.IssueListFragmentBinding
import app.base2.DefaultValues
import cn.nordalix.assessment.R
import cn.nordalix.assessment.biz.service.IssueService
import cn.nordalix.assessment.biz.service.TaskService
import cn.nordalix.assessment.biz.vm.IssueListViewModel
import cn.nordalix.assessment.ui.activity.IssueDetailActivity
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.scroller.FastScrollLinearLayoutManager
import app.assessment.util.AssessmentConfig
import decoration.SectionDecoration.ItemDecorationBuilder
import app.tabs.ItemTypeAdapter
import com.alibaba.android.arouter.launcher.ARouter

class IssueListFragment : BaseFragment() {

    private var _binding: IssueListFragmentBinding? = null
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so the page counter and
     * LiveData belong to the fragment rather than to its view.
     */
    private val issueListViewModel: IssueListViewModel by lazy {
        ViewModelProviders.of(this).get(IssueListViewModel::class.java)
    }
    /**
     * Created with the fragment and kept across view recreation; only the observer,
     * reloadFirstPage and refreshIssueAfterDetail change its items.
     */
    private val adapter = IssueSectionAdapter(ArrayList())
    /**
     * Assigned only after initList finds the task; loadData and syncIfNeeded read it and throw
     * UninitializedPropertyAccessException if they run before that.
     */
    private lateinit var task: AssessmentTask
    /**
     * The !! throws if the fragment was built without arguments; newInstance always supplies them.
     */
    private val taskId by lazy {
        arguments!!.getLong("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
    }
    /**
     * Position of the issue whose detail screen was last opened. It is reset to
     * DefaultValues.INTEGER_INVALID_NUMBER once a result is handled.
     */
    private var mIssuePos = DefaultValues.INTEGER_INVALID_NUMBER
    private val issueService by lazy {
        ARouter.getInstance().navigation(IssueService::class.java)
    }
    private val syncConnection = SyncConnection()
    private val syncCallback = object : SyncConnection.SyncConnectionListener {
        override fun onStateChanged(syncState: SyncState) {
            // these sync states clear the local issues and reload the list
            when (syncState.count) {
                1, 2, 3 -> {
                    ARouter.getInstance().navigation(IssueService::class.java).clearIssues()
                    reloadFirstPage()
                }
            }
        }

        override fun onProgress(progresses: List<SyncProgress>) {
        }

        // Any sync failure still reloads the first page, so the list and the refresh indicator are
        // updated after an error.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            reloadFirstPage()
        }
    }

    /**
     * Throws while _binding is null, that is before onCreateView and after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private fun startRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = true
    }

    private fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Connected before initList because initList ends with syncIfNeeded, which uses this
        // connection.
        syncConnection.connect(requireActivity(), 14, syncCallback)
        initList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result code pair refreshes a row; any other result leaves
        // mIssuePos unchanged.
        if (requestCode == 106 &&
                resultCode == 10) {
            refreshIssueAfterDetail()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = IssueListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        syncConnection.resumePlan(14)
        syncConnection.disconnect(requireActivity())
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the view; later access through
        // binding throws.
        _binding = null
        super.onDestroyView()
    }

    private fun initList() {
        val task = ARouter.getInstance().navigation(TaskService::class.java).getTaskById(taskId)
        // With no task, the fragment shows a toast, finishes the host and returns before any
        // listener or observer is set up.
        if (task == null) {
            ToastUtils.showToast(context, R.string.load_data_error)
            // 任务不存在，关闭 Activity
            activity?.finish()
            return
        }
        this.task = task
        binding.rvIssueList.addItemDecoration(
                ItemDecorationBuilder(ItemTypeAdapter.primaryType)
                        .build())
        binding.rvIssueList.adapter = adapter
        binding.rvIssueList.layoutManager = FastScrollLinearLayoutManager(context!!)
        // Load-more fetches whatever page the view model currently holds; reloadFirstPage is the
        // only place here that sets it.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        adapter.setOnItemClickListener { _, _, position ->
            if (ClickFilter.isFastClick()) {
                return@setOnItemClickListener
            }
            // Positions without an issue are ignored, and they leave mIssuePos as it was.
            val issue = adapter.getIssueAt(adapter, position) ?: return@setOnItemClickListener
            mIssuePos = position
            IssueDetailActivity.launch(
                    requireActivity(),
                    this.taskId,
                    issue.uuid
            )
        }
        binding.swipeRefreshLayout.setOnRefreshListener { syncIfNeeded() }
        // The empty check comes first, so an empty first page only ends paging; reloadFirstPage
        // has already cleared the adapter. For example, page 1 with 20 issues replaces the list,
        // and page 3 with 20 appends them and completes load-more.
        issueListViewModel.issueListLiveData.observe(viewLifecycleOwner) { issues ->
            if (issues.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
                adapter.notifyDataSetChanged()
            } else if (issueListViewModel.page == 1) {
                adapter.clearIssues()
                adapter.appendIssues(issues)
            } else {
                adapter.appendIssues(issues)
                adapter.loadMoreModule.loadMoreComplete()
                adapter.notifyDataSetChanged()
            }
            stopRefreshing()
        }
        // Triggers the first load, which is either a local reload or a sync.
        syncIfNeeded()
    }

    private fun reloadFirstPage() {
        // Setting page to 1 makes the observer take its replace branch. The spinner started here
        // is stopped by the observer.
        issueListViewModel.page = 1
        adapter.clearIssues()
        startRefreshing()
        loadData()
    }

    private fun loadData() {
        // The failure callback only marks the load-more footer as failed.
        issueListViewModel.loadIssueList(this, task) {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    private fun refreshIssueAfterDetail() {
        // Guards against a list that changed since the click: if mIssuePos is 5 and a reload left
        // 3 items, nothing is updated.
        if (mIssuePos >= 0 && mIssuePos < adapter.data.size) {
            val issue = adapter.data[mIssuePos].issue
            if (issue != null) {
                // Re-reads the issue by uuid and swaps it in place, so notifyItemChanged redraws
                // just that row.
                val newIssue = ARouter.getInstance().navigation(IssueService::class.java)
                        .getIssueByUuid(issue.uuid)
                adapter.data[mIssuePos].issue = newIssue
                adapter.notifyItemChanged(mIssuePos)
            }
        }
        // Reset in every case, so a later result without a new click updates nothing.
        mIssuePos = DefaultValues.INTEGER_INVALID_NUMBER
    }

    private fun syncIfNeeded() {
        // When the task has no issue logs, the list reloads directly. Otherwise the spinner starts
        // and a task inspection plan, built from the configured session timeout and time window,
        // goes to pausePlan.
        val needRefresh = issueService.findIssueLogs(task.task_uuid, null).isEmpty()
        if (needRefresh) reloadFirstPage()
        else {
            startRefreshing()
            val plan = SyncPlanFactory.createTaskInspectionPlan(
                    AssessmentConfig.getSessionTimeout(),
                    AssessmentConfig.getStartTime(),
                    AssessmentConfig.getEndTime(),
                    task.task_uuid,
                    null)
            syncConnection.pausePlan(plan)
        }
    }

    companion object Factory {

        val TAG = IssueListFragment::class.java.simpleName

        /**
         * Stores the id under the same "TASK_ID" key that taskId reads.
         */
        fun newInstance(taskId: Long): IssueListFragment {
            val fragment = IssueListFragment()
            val args = Bundle()
            args.putLong("TASK_ID", taskId)
            fragment.arguments = args
            return fragment
        }
    }
}
