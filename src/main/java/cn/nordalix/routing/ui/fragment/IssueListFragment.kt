/*
 * Shows a task's routing issues in a pinned-section list and keeps it in step with a background
 * sync. The task id comes from the arguments set by newInstance and seeds a filter condition. Each
 * list refresh orders a clone of that condition by update time, newest first, and hands it to the
 * adapter. onStart connects the sync service and asks the presenter to sync only on the first
 * connection, while pull-to-refresh and the error dialog repeat that request. After the detail
 * screen returns a result, only the tapped row is reloaded instead of the whole list.
 */
package cn.nordalix.routing.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.RoutingIssueDao
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.routing.biz.presenter.issue.IssueSyncView
import cn.nordalix.routing.biz.presenter.issue.IssueSyncPresenter
import cn.nordalix.routing.biz.presenter.issue.IssueProgressView
import cn.nordalix.routing.biz.service.issue.RoutingIssueService
import cn.nordalix.routing.entity.condition.IssueFilterCondition
import cn.nordalix.routing.entity.vo.IssuePinnedSectionVO
import cn.nordalix.routing.ui.activity.IssueDetailActivity
import cn.nordalix.routing.ui.adapter.IssuePinnedSectionAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.scroller.FastScrollLinearLayoutManager
import app.base2.DefaultValues
import routing.binding.IssueListBinding
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import callback.DialogCallback
import app.exception.BizExceptions
import com.alibaba.android.arouter.launcher.ARouter

class IssueListFragment : BaseFragment(), IssueProgressView {
    private var binding: IssueListBinding? = null
    lateinit var presenter: IssueSyncView
    private lateinit var issueListAdapter: IssuePinnedSectionAdapter

    private val taskId: Long by lazy {
        // Read lazily on first use. The !! throws if the fragment has no arguments, so it must be
        // created through newInstance; a missing key yields LONG_INVALID_NUMBER.
        arguments!!.getLong("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    /**
     * Position of the last tapped row, kept so onActivityResult can reload just that row. It is
     * reset to invalidInt after every full or single-row refresh.
     */
    private var issuePos = DefaultValues.invalidInt


    /**
     * Built once. refreshIssueList applies its ordering to a clone of this condition, not to this
     * instance.
     */
    private val filterCondition: IssueFilterCondition by lazy {
        val condition = IssueFilterCondition()
        condition.setTaskId(taskId)
        condition
    }

    /**
     * Makes the connect callback sync only once per fragment instance. Later onStart calls, for
     * example after returning from the detail screen, reconnect without syncing again.
     */
    private var shouldLoad = true
    private val syncConnection = SyncConnection()
    private val syncListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {
            // 无需处理同步进度
        }

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            // Whichever button is chosen, the list is re-queried and the spinner stopped right
            // after the dialog is shown. Positive retries the sync with the same connection and
            // task id.
            BizExceptions.showDialogDefault(hostActivity, bizException, object : DialogCallback {
                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onPositiveClick(dialog: DialogInterface) {
                    presenter.syncIssueList(
                        hostActivity,
                        syncConnection,
                        taskId
                    )

                }
            })

            // 同步异常时进度条的更新
            refreshIssueList()
            hideProgress()

        }

        override fun onStateChanged(syncState: SyncState) {
            // Only counts 1, 2 and 3 trigger a reaction; any other value is ignored and the
            // spinner keeps its current state.
            val type = syncState.count
            when (type) {
                1, 2, 3 -> {
                    val routingIssueService =
                        ARouter.getInstance().navigation(RoutingIssueService::class.java) as RoutingIssueService
                    // clearIssues runs on the service looked up through ARouter before the list is
                    // re-queried from the filter.
                    routingIssueService.clearIssues()

                    refreshIssueList()
                    hideProgress()
                }

            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IssueListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The trailing lambda runs once the connection is made; onStop disconnects, so this runs
        // again on every start.
        syncConnection.connect(hostActivity, 13, syncListener) {
            if (shouldLoad) {
                presenter.syncIssueList(hostActivity, syncConnection, taskId)
                shouldLoad = false
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The presenter handles the sync result while the connection is still open; disconnecting
        // first would leave it nothing to read.
        presenter.handleSyncResult(syncConnection)
        syncConnection.disconnect(hostActivity)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter must exist before onStart and the listeners below use it, or the lateinit
        // access throws.
        initPresenter()

        initRecyclerView()

    }

    private fun initPresenter() {
        presenter = IssueSyncPresenter(this)
    }


    private fun initRecyclerView() {
        // Throws if the fragment is not attached to a context.
        val layoutManager = FastScrollLinearLayoutManager(context!!)
        // 初始化适配器
        issueListAdapter = IssuePinnedSectionAdapter(ArrayList<IssuePinnedSectionVO>())

        // 设置分割线
        binding?.rvIssueList?.let {
            val itemDecoration = DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL)
            it.addItemDecoration(itemDecoration)
        }

        binding?.rvIssueList?.adapter = issueListAdapter
        binding?.rvIssueList?.layoutManager = layoutManager

        // 点击事件
        issueListAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickFilter.isFastClick()) {
                return@setOnItemClickListener
            }
            val issue =
                issueListAdapter.getIssueAt(issueListAdapter, position) ?: return@setOnItemClickListener
            issueListAdapter.updateLoadedCount()
            issuePos = position
            // The detail screen receives the issue's task id and uuid, not the row position.
            IssueDetailActivity.start(hostActivity, issue.task_id,  issue.uuid)
        }


        // 下拉刷新事件
        binding?.swipeRefreshLayout?.let {
            it.setOnRefreshListener {
                presenter.syncIssueList(
                    hostActivity,
                    syncConnection,
                    taskId
                )
            }
        }



    }

    override fun hideProgress() {
        binding?.swipeRefreshLayout?.let {
            // The let skips the change once the view binding is gone.
            binding?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun showProgress() {
        binding?.swipeRefreshLayout?.let {
            binding?.swipeRefreshLayout?.isRefreshing = true
        }
    }

    override fun refreshIssueList() {
        issuePos = DefaultValues.invalidInt

        // Passes the flag that onActivityResult sets around a single-row refresh on to the
        // adapter.
        issueListAdapter.useCustomLimit = resultReturned

        // This local clone shadows the property, so the order settings below are applied to the
        // clone only.
        val filterCondition = filterCondition.clone()

        applyFilter(filterCondition)
    }

    private fun applyFilter(filterCondition: IssueFilterCondition) {
        filterCondition.setOrderProperty(RoutingIssueDao.Properties.Update_at)
        filterCondition.setOrderAscOrDesc("desc")
        issueListAdapter.applyFilter(filterCondition)

    }

    private var resultReturned = false


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this exact request and result code pair triggers a reload; any other result is
        // ignored.
        if (requestCode == 106 && resultCode == 10) {
            // The flag is true only for the duration of refreshSelectedIssue and is reset
            // immediately after.
            resultReturned = true

            refreshSelectedIssue()
            resultReturned = false

        }

    }

    private fun refreshSelectedIssue() {
        var issue: RoutingIssue? = null

        // The bounds check keeps the stored position from indexing past the data if the list has
        // changed since the tap.
        if (issuePos > 0 && issuePos < issueListAdapter.data.size) {
            issue = issueListAdapter.data[issuePos].issue

            if (issue != null) {
                val routingIssueService =
                    ARouter.getInstance().navigation(RoutingIssueService::class.java) as RoutingIssueService

                // The issue is re-read by uuid and written back into the same row, which is then
                // redrawn without re-running the filter.
                issue = routingIssueService.getIssueByUuid(issue.uuid)
                issueListAdapter.data[issuePos].issue = issue
                issueListAdapter.notifyItemChanged(issuePos)
            }
        }

        // Cleared so a later result cannot reload a row that no longer matches the tap.
        issuePos = DefaultValues.invalidInt
    }

    companion object {
        val TAG = IssueListFragment::class.java.simpleName
        /**
         * Stores taskId under "TASK_ID", the same key the lazy taskId property reads.
         */
        fun newInstance(taskId: Long): IssueListFragment {
            val fragment = IssueListFragment()
            val bundle = Bundle()
            bundle.putLong("TASK_ID", taskId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
