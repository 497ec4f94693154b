/*
 * Shows one task's issues in a paged list next to a list of area classes, and refreshes both after
 * the user comes back from the add, detail and other screens. Data comes from the LiveData in
 * IssueListViewModel, which initData observes and feeds into the two adapters; load-more asks the
 * view model for the next page with filterCondition. pendingIssueUuid holds the issue last opened
 * or marked for recheck. When dataLoaded turns true, refreshIssues redraws just that row in place,
 * or else reloads the list from page 1. dataChanged records that a child screen changed data, and
 * onBackPressed then hands TASK_UUID back as the activity result.
 */
package cn.nordalix.prirerio.ui.fragment

import app.prirerio.adapter.AreaClassCheckAdapter
import app.prirerio.adapter.IssueListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base2.DefaultValues
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.prirerio.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.nordalix.prirerio.biz.helper.RecheckStatusHelper
import cn.nordalix.prirerio.biz.viewmodel.IssueListViewModel
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.prirerio.ui.activity.AddIssueActivity
import cn.nordalix.prirerio.ui.activity.IssueDetailActivity
import cn.nordalix.prirerio.ui.activity.IssueManagerActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.google.android.material.floatingactionbutton.FloatingActionButton
import util.DensityUtils

class IssueListFragment : BaseFragment() , BaseFragment.BackPressedListener, BaseFragment.DismissListener {

    /**
     * Stays null while the fragment has no activity; lazy caches the first result, null included,
     * so every use goes through a safe call.
     */
    private val viewModel by lazy {
        activity?.let { ViewModelProviders.of(this)[IssueListViewModel::class.java] }
    }

    private var taskInfo: TaskInfoBo? = null
    private var rootView: View? = null
    private var emptyView: View? = null
    private var issueAdapter: IssueListAdapter? = null
    /**
     * Set only after a child screen reports a change; it decides whether onBackPressed consumes
     * the back press.
     */
    private var dataChanged = false
    private var filterCondition = IssueFilterCondition()
    private var areaAdapter: AreaClassCheckAdapter? = null
    /**
     * Left at LONG_INVALID_NUMBER when no task was passed, which makes initData close the host
     * activity.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * An empty value means the next refresh reloads the whole list instead of one row.
     */
    private var pendingIssueUuid = ""

    companion object Factory {
        private val TAG = IssueListFragment::class.java.simpleName

        /**
         * With a null taskInfo the arguments bundle stays empty, so initData reads null and
         * finishes the activity.
         */
        fun newInstance(taskInfo: TaskInfoBo?): IssueListFragment {
            val issueListFragment = IssueListFragment()
            val arguments = Bundle()
            if (taskInfo != null) {
                arguments.putSerializable("TASK_INFO", taskInfo)
            }
            issueListFragment.arguments = arguments
            return issueListFragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view is cached, so initData runs once per fragment instance and the observers, tied
        // to the fragment's own lifecycle, are registered only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.owner_fragment_issue_list, container, false)

            initData()
        }
        return rootView
    }

    private fun initData() {
        taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBo
        projectId = taskInfo?.projectId ?: DefaultValues.LONG_INVALID_NUMBER
        if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
            filterCondition.project_id = projectId
            filterCondition.task_uuid = taskInfo?.taskUuid ?: ""

            viewModel?.let {
                // An empty page ends load-more. A pageIndex of 1 replaces the list, and later
                // pages append to it. For example, 20 items on page 2 are added below page 1 and
                // load-more completes. Each emission clears pendingIssueUuid.
                it.pagedIssues.observe(this) { items ->
                    if (items.isEmpty()) {
                        issueAdapter?.loadMoreModule?.loadMoreEnd()
                        issueAdapter?.notifyDataSetChanged()
                    } else if (it.pageIndex == 1) {
                        issueAdapter?.setList(items)
                    } else {
                        issueAdapter?.addData(items)
                        issueAdapter?.loadMoreModule?.loadMoreComplete()
                        issueAdapter?.notifyDataSetChanged()
                    }
                    pendingIssueUuid = ""
                }
                it.loading.observe(this) { isLoading ->
                    if (isLoading) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                }
                // The area adapter was given this same LiveData, so redrawing it moves the
                // highlight to the new selection.
                it.currentAreaClassInfo.observe(this) { info ->
                    if (info != null) {
                        areaAdapter?.notifyDataSetChanged()
                    }
                }
                // onActivityResult also sets this to true after an issue is added, which routes
                // that case through refreshIssues.
                it.dataLoaded.observe(this) { dataLoaded ->
                    if (dataLoaded) {
                        refreshIssues()
                    }
                }
                it.areaClassInfoList.observe(this) { areas ->
                    updateAreaList(areas)
                }
            }

            initViews()
        } else {
            // Without a valid project, no views are set up and the screen closes.
            activity?.finish()
        }
    }

    private fun initViews() {
        // Inflated with no parent, since the adapter hosts it as the empty view.
        emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.base_layout_empty_view_sync_task, null, false)
        rootView?.findViewById<RecyclerView>(R.id.rv_issue)?.let {
            // Recheck visibility is read once here; updateEditPermission changes it later.
            issueAdapter = IssueListAdapter(RecheckStatusHelper.isTaskRepaired(taskInfo?.taskUuid), ArrayList())
            issueAdapter?.let { adapter ->
                adapter.listener = (object : IssueListAdapter.OnRecheckSelectedListener {
                    override fun onRecheckSelected(issueUuid: String) {
                        // Storing the uuid first lets a later dataLoaded refresh redraw only this
                        // row.
                        pendingIssueUuid = issueUuid
                        (activity as? IssueManagerActivity)?.syncTaskAndRefresh(taskInfo)
                    }
                })
            }
            it.adapter = issueAdapter
            issueAdapter?.setEmptyView(emptyView!!)
            // The page counter lives in the view model; reloadIssueList resets it to 1.
            issueAdapter?.loadMoreModule?.setOnLoadMoreListener {
                applyFilter()
            }

            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL).apply {
                setLeftOffset(DensityUtils.dp2px(it.context, 16f))
                setRightOffset(DensityUtils.dp2px(it.context, 16f))
            })

            issueAdapter?.setOnItemClickListener { _, _, position ->
                if (ClickFilter.isFastClick()) {
                    return@setOnItemClickListener
                }
                issueAdapter?.data?.get(position)?.let { item ->
                    val uuid = item.uuid
                    // A later dataLoaded refresh can then target only the opened issue's row.
                    pendingIssueUuid = uuid
                    IssueDetailActivity.start(activity!!, taskInfo, item.uuid, viewModel?.currentAreaClassInfo?.value?.areaClass?.id)
                }
            }

            // Only these two child views report child clicks.
            issueAdapter?.addChildClickViewIds(R.id.iv_pic, R.id.tv_copy_issue)

            issueAdapter?.setOnItemChildClickListener { _, view, position ->
                if (ClickFilter.isFastClick()) {
                    return@setOnItemChildClickListener
                }
                // getOrNull drops clicks whose position no longer matches the current rows.
                val uuid = issueAdapter?.data?.getOrNull(position)?.uuid ?: return@setOnItemChildClickListener
                when (view.id) {
                    R.id.iv_pic -> viewModel?.showIssueAttachments(activity!!, uuid)
                    // Request code 106 sends the result to the same branch of onActivityResult as
                    // adding a new issue.
                    R.id.tv_copy_issue -> AddIssueActivity.launch(activity!!, 106, taskInfo, viewModel?.currentAreaClassInfo?.value?.areaClass?.id, issueUuid = uuid)
                }
            }

        }

        // The swipe gesture is off; the layout only shows loading through showLoading and
        // hideLoading.
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = false

        rootView?.findViewById<FloatingActionButton>(R.id.btn_add_issue)?.let {
            it.setOnClickListener {
                if (ClickFilter.isFastClick()) {
                    return@setOnClickListener
                }
                // Records a tracking event before opening the add screen.
                val map = HashMap<String, String>()
                map["add_issue_way"] = "\u95ee\u9898\u5217\u8868"
                map["module_name"] = "owner_inspection"
                StatisticsTracker.trackEvent("owner_house_add_issue", map)

                AddIssueActivity.launch(activity!!, 106, taskInfo, viewModel?.currentAreaClassInfo?.value?.areaClass?.id)
            }
        }

        // Called after the observers and adapters exist, so the first data it produces reaches
        // them.
        viewModel?.initRecyclerViewData(requireContext(), taskInfo)
    }

    /**
     * The first call builds the adapter and binds rv_area; later calls only replace its items. A
     * null list becomes an empty one on the first call.
     */
    private fun updateAreaList(it: List<AreaClassInfo>?) {
        val adapter = areaAdapter
        if (adapter == null) {
            areaAdapter = AreaClassCheckAdapter(viewModel?.currentAreaClassInfo, it ?: emptyList())
           areaAdapter?.setOnItemClickListener { _, _, position ->
                if (ClickFilter.isFastClick()) {
                    return@setOnItemClickListener
                }
                (areaAdapter?.data?.get(position) as? AreaClassInfo)?.let { item ->
                    if (item.itemType == 2) {
                        return@setOnItemClickListener
                    }
                    if (item.areaClass != null && item.areaClass?.id != viewModel?.currentAreaClassInfo?.value?.areaClass?.id) {
                        viewModel?.setCurrentAreaClassInfo(item)
                    }
                }
            }
            rootView?.findViewById<RecyclerView>(R.id.rv_area)?.let { areaView ->
                areaView.layoutManager = LinearLayoutManager(areaView.context)
                areaView.adapter = areaAdapter
            }
        } else {
            adapter.setList(it?.toMutableList<MultiItemEntity>())
        }
    }

    /**
     * Each call requests the page after the view model's current pageIndex.
     */
    private fun applyFilter() {
        viewModel?.loadNextPage(filterCondition)
    }

    private fun showLoading() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    private fun hideLoading() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    fun updateEditPermission() {
        issueAdapter?.setRecheckVisible(RecheckStatusHelper.isTaskRepaired(taskInfo?.taskUuid))
    }

    /**
     * Going back to page 1 and clearing the rows first makes the observer take its replace branch
     * rather than append.
     */
    private fun reloadIssueList() {
        viewModel?.pageIndex = 1
        issueAdapter?.data?.clear()
        issueAdapter?.notifyDataSetChanged()
        applyFilter()
    }

    /**
     * The row is patched in place only when the uuid is non-empty, the view model finds the issue,
     * the issue belongs to the current area, and the adapter holds it; every other case reloads
     * the whole list. For example, an issue at index 3 gets data[3] replaced and
     * notifyItemChanged(3). An issue now in another area triggers a reload. afterUpdate runs only
     * on the in-place path.
     */
    private fun refreshIssueItem(issueUuid: String?, afterUpdate: (() -> Unit)? = null) {
        if (TextUtils.isEmpty(issueUuid)) {
            reloadIssueList()
            return
        }
        val issue = viewModel?.findIssue(issueUuid!!)
        val isCurrentAreaIssue = viewModel?.isCurrentAreaIssue(issue) ?: false
        if (issue == null || !isCurrentAreaIssue) {
            reloadIssueList()
            return
        }
        val targetIndex = issueAdapter?.data?.indexOfFirst { item -> item.uuid == issue.uuid } ?: -1

        if (targetIndex != -1 && targetIndex < (issueAdapter?.data?.size ?: 0)) {
            issueAdapter?.data?.set(targetIndex, issue)

            issueAdapter?.notifyItemChanged(targetIndex)
            afterUpdate?.invoke()
        } else {
            reloadIssueList()
        }
    }

    private fun refreshIssues() {
        // pendingIssueUuid is cleared here only after an in-place update; on the reload path, the
        // pagedIssues observer clears it.
        refreshIssueItem(pendingIssueUuid) {
            pendingIssueUuid = ""
        }
    }

    /**
     * A null or invalid area id does nothing. A count of -1 from the callback leaves the list
     * alone; any other count is written to the matching area row and redrawn.
     */
    private fun updateAreaIssueNum(updateAreaId: Long?) {
        if (updateAreaId != null && updateAreaId != DefaultValues.LONG_INVALID_NUMBER) {
            viewModel?.updateCurrentAreaIssueData(
                    taskInfo,
                    updateAreaId,
            ) { issueNum ->
                if (issueNum != -1) {
                    val targetIndex = areaAdapter?.data?.indexOfFirst { item -> (item as? AreaClassInfo)?.areaClass?.id == updateAreaId } ?: -1
                    if (targetIndex != -1) {
                        (areaAdapter?.data?.getOrNull(targetIndex) as? AreaClassInfo)?.apply {
                            this.issueNumber = issueNum
                        }
                        areaAdapter?.notifyItemChanged(targetIndex)
                    }
                }
            }
        }
    }

    /**
     * Reloads the view model's data for the task; the 1002 and 1004 results use it too.
     */
    override fun onDismiss2() {
        viewModel?.initRecyclerViewData(requireContext(), taskInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // returned from AddIssueActivity
            106 -> {
                // Clearing the pending uuid makes the following dataLoaded refresh reload the
                // whole list. A missing intent passes null through let, which updateAreaIssueNum
                // ignores.
                if (resultCode == Activity.RESULT_OK) {
                    pendingIssueUuid = ""
                    data?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER).let {
                        updateAreaIssueNum(it)
                    }

                    viewModel?.dataLoaded?.value = true
                    dataChanged = true
                }
            }

            1002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    onDismiss2()

                    dataChanged = true
                }
            }

            1003 -> {
                // Cleared before the result code is checked, so even a cancelled return forgets
                // the pending issue. Codes RESULT_OK and 12 reload the area list and refresh the
                // returned issue; an empty uuid means a full reload.
                pendingIssueUuid = ""
                if (resultCode == Activity.RESULT_OK || resultCode == 12) {
                    val issueUuid = data?.getStringExtra("ISSUE_UUID") ?: ""
                    viewModel?.loadAreaClassInfoList(taskInfo)
                    refreshIssueItem(issueUuid)

                    dataChanged = true
                }
            }

            1004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    onDismiss2()
                    dataChanged = true
                }
            }

            else -> {

            }
        }
    }

    /**
     * Returns true, consuming the back press, only when data changed, after setting RESULT_OK with
     * TASK_UUID (empty if unknown) and finishing the activity. Otherwise it returns false and the
     * caller handles back as usual.
     */
    override fun onBackPressed(): Boolean {
        if (dataChanged) {
            val data = Intent()
            data.putExtra("TASK_UUID", taskInfo?.taskUuid ?: "")

            activity?.let {
               it.setResult(Activity.RESULT_OK, data)
               it.finish()
            }

            return true
        }
        return false
    }

}
