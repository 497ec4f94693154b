/*
 * Shows one task's issues in two panes: a list of area classes, and a paged issue list for the
 * area that is currently selected. IssueListViewModel holds the selected area and pageIndex, and
 * the fragment reacts to its LiveData. Picking an area raises the updated flag, which makes
 * reloadIssues reset to page 1, and each page that arrives either replaces or extends the list.
 * Without a TaskInfoBo argument the host activity finishes before any view or observer is set up.
 * RESULT_OK from the add or detail screens updates one area's count and reloads the issues.
 */
package cn.nordalix.lorrovex.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nodes.adapter.AreaClassAdapter
import app.nodes.adapter.NodeIssueAdapter
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.IssueRecheckHelper
import cn.nordalix.lorrovex.biz.viewmodel.IssueListViewModel
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.condition.IssueFilterCondition
import cn.nordalix.lorrovex.ui.activity.AddIssueActivity
import cn.nordalix.lorrovex.ui.activity.IssueDetailActivity
import cn.nordalix.lorrovex.ui.activity.IssueManagerActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import util.DensityUtils

/**
 * 问题列表：the rooms of the task on the left, the issues of the selected room on the right, ten
 * per page. Picking a recheck status syncs the task; a tap opens the issue.
 */
class IssueListFragment : BaseFragment(), BaseFragment.DismissListener {

    /**
     * The view is kept across onCreateView calls, so the layout is inflated once per fragment
     * instance. initViews and observeViewModel still run on every onViewCreated.
     */
    private var rootView: View? = null
    private var taskInfo: TaskInfoBo? = null
    private var areaAdapter: AreaClassAdapter? = null
    private var issueAdapter: NodeIssueAdapter? = null
    /**
     * Every loadMoreIssues call gets this object, and onViewCreated fills in project_id and
     * task_uuid before the first load.
     */
    private val filterCondition = IssueFilterCondition()

    private val viewModel: IssueListViewModel by lazy {
        ViewModelProviders.of(this).get(IssueListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.owner_fragment_issue_list, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBo
        val task = taskInfo
        if (task == null) {
            activity?.finish()
            return
        }
        filterCondition.project_id = task.projectId
        filterCondition.task_uuid = task.taskUuid ?: ""
        initViews()
        observeViewModel()
        // This runs after observeViewModel, so the area list and issue observers are in place when
        // initRecyclerViewData reports back.
        onDismiss2()
    }

    private fun initViews() {
        val issueList = rootView?.findViewById<RecyclerView>(R.id.rv_issue) ?: return
        // Rechecking is enabled only when the task is repaired. updateAdapterSyncState applies
        // this again later.
        issueAdapter = NodeIssueAdapter(IssueRecheckHelper.isTaskRepaired(taskInfo?.taskUuid), ArrayList()).apply {
            listener = object : NodeIssueAdapter.OnIssueRecheckListener {
                // The issue key is not used. The whole task is synced and refreshed through the
                // host, and only when the host is an IssueManagerActivity.
                override fun onRecheckChanged(issueKey: String) {
                    (activity as? IssueManagerActivity)?.syncAndRefresh(taskInfo)
                }
            }
            // Fetches the page at viewModel.pageIndex. The issue-list observer decides whether
            // that page replaces or extends the data.
            loadMoreModule.setOnLoadMoreListener { viewModel.loadMoreIssues(filterCondition) }
            setOnItemClickListener { _, _, position ->
                if (ClickFilter.isFastClick()) return@setOnItemClickListener
                // getOrNull and the safe cast ignore a position that is stale after a reload, as
                // well as rows that are not issues.
                val issue = data.getOrNull(position) as? NodeIssue ?: return@setOnItemClickListener
                IssueDetailActivity.launch(requireActivity(), taskInfo, issue.uuid, currentAreaId())
            }
            addChildClickViewIds(R.id.iv_pic)
            setOnItemChildClickListener { _, _, position ->
                if (ClickFilter.isFastClick()) return@setOnItemChildClickListener
                val issue = data.getOrNull(position) as? NodeIssue ?: return@setOnItemChildClickListener
                viewModel.showIssueAttachments(requireActivity(), issue.uuid)
            }
        }
        issueList.layoutManager = LinearLayoutManager(issueList.context)
        // The count check keeps a second divider off the list when onViewCreated runs again on the
        // same cached view.
        if (issueList.itemDecorationCount == 0) issueList.addItemDecoration(DividerItemDecoration(issueList.context, DividerItemDecoration.VERTICAL).apply {
            setLeftOffset(DensityUtils.dp2px(issueList.context, 16f))
            setRightOffset(DensityUtils.dp2px(issueList.context, 16f))
        })
        issueList.adapter = issueAdapter
        issueAdapter?.setEmptyView(R.layout.base_layout_empty_view_sync_task)

        rootView?.findViewById<FloatingActionButton>(R.id.btn_add_issue)?.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            StatisticsTracker.trackEvent("owner_house_add_issue", hashMapOf(
                    "add_issue_way" to "问题列表",
                    "module_name" to "nodes_acceptance"))
            // onActivityResult does not check the request code, so any RESULT_OK that comes back
            // refreshes the list.
            AddIssueActivity.launch(requireActivity(), 106, taskInfo, currentAreaId())
        }
    }

    private fun observeViewModel() {
        viewModel.getAreaClassInfoListLiveData().observe(viewLifecycleOwner) { showAreas(it) }
        viewModel.getCurrentAreaClassInfoLiveData().observe(viewLifecycleOwner) {
            areaAdapter?.notifyDataSetChanged()
        }
        // A new area selection or a reloaded area list starts the issue list again from page 1.
        viewModel.getAreaInfoUpdatedLiveData().observe(viewLifecycleOwner) { updated ->
            if (updated) reloadIssues()
        }
        // With pages of 10, a first page of 10 items arrives with pageIndex 2, so it replaces the
        // list and more can load. A third page of 4 items arrives with pageIndex 4, so it is
        // appended and loading ends.
        viewModel.getIssueListLiveData().observe(viewLifecycleOwner) { issues ->
            val adapter = issueAdapter ?: return@observe
            // The page index has already moved on: 2 means the first page just arrived.
            if (viewModel.pageIndex <= 2) {
                adapter.setList(issues)
            } else {
                adapter.addData(issues)
            }
            // An empty page also ends paging.
            if (issues.size < 10) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    /**
     * The first list creates the adapter and binds rv_area. Later lists only swap the data, so the
     * click listener and layout manager are set once.
     */
    private fun showAreas(list: List<AreaClassInfo>) {
        val adapter = areaAdapter
        if (adapter != null) {
            adapter.setList(list)
            return
        }
        areaAdapter = AreaClassAdapter(viewModel.getCurrentAreaClassInfoLiveData(), list).apply {
            setOnItemClickListener { _, _, position ->
                if (ClickFilter.isFastClick()) return@setOnItemClickListener
                val item = data.getOrNull(position) as? AreaClassInfo ?: return@setOnItemClickListener
                // Rows of itemType 2 and rows without an areaClass ignore taps. Tapping the area
                // that is already current does nothing, which avoids reloading the same issues.
                if (item.itemType == 2 || item.areaClass == null) return@setOnItemClickListener
                if (item.areaClass?.id != currentAreaId()) {
                    viewModel.setCurrentAreaClassInfo(item)
                }
            }
        }
        rootView?.findViewById<RecyclerView>(R.id.rv_area)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = areaAdapter
        }
    }

    /**
     * Gives null while no area is selected, and that null is passed on as is to the add and detail
     * screens.
     */
    private fun currentAreaId(): Long? = viewModel.getCurrentAreaClassInfoLiveData().value?.areaClass?.id

    private fun reloadIssues() {
        // Resetting to page 1 lets the observer's pageIndex <= 2 check replace the list rather
        // than append to it.
        viewModel.pageIndex = 1
        viewModel.loadMoreIssues(filterCondition)
    }

    /**
     * Recheck statuses can only be picked once the task is repaired.
     */
    fun updateAdapterSyncState() {
        // Called from outside when the task's repair state may have changed.
        issueAdapter?.setRecheckEnabled(IssueRecheckHelper.isTaskRepaired(taskInfo?.taskUuid))
    }

    override fun onDismiss2() {
        viewModel.initRecyclerViewData(context, taskInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 106: an issue was added; the detail screen answers RESULT_OK after an edit or delete.
        if (resultCode == Activity.RESULT_OK && isAdded) {
            // -1 stands for a missing AREA_ID extra. In that case no area count is touched and
            // only the issues reload.
            val areaId = data?.getLongExtra("AREA_ID", -1L) ?: -1L
            if (areaId != -1L) {
                // A count of -1 means there is nothing to update. Otherwise the area row with that
                // id gets the new issueNumber. When no row matches, the index is -1, getOrNull
                // returns null and nothing changes.
                viewModel.updateCurrentAreaIssueData(taskInfo, areaId) { count ->
                    if (count == -1) return@updateCurrentAreaIssueData
                    val index = areaAdapter?.data?.indexOfFirst { (it as? AreaClassInfo)?.areaClass?.id == areaId } ?: -1
                    (areaAdapter?.data?.getOrNull(index) as? AreaClassInfo)?.let {
                        it.issueNumber = count
                        areaAdapter?.notifyItemChanged(index)
                    }
                }
            }
            // The issues reload whether or not an area id came back.
            reloadIssues()
        }
    }

    companion object {
        /**
         * A null taskInfo is still put into the bundle, and onViewCreated then finishes the
         * activity.
         */
        fun newInstance(taskInfo: TaskInfoBo?): IssueListFragment {
            return IssueListFragment().apply {
                arguments = Bundle().apply { putSerializable("TASK_INFO", taskInfo) }
            }
        }
    }
}
