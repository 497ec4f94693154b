/*
 * Shows job class issues through TrackViewModel, filtered by one IssueFilterCondition that holds
 * the job class, project, issue group and chosen level. On the first onCreateView, readArguments
 * fills the ids and the condition and registers the LiveData observers, and initViews wires the
 * list, the level buttons and the add button. reloadIssues then cancels any running work, resets
 * the page, clears the rows and calls loadData, and later pages go through loadIssues. Level taps
 * and updateIssueGrpId change the condition and reload. Incoming issue pages are merged by
 * updateIssueList, and level counts are drawn by showLevelInfo.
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
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.AddIssueHelper
import cn.nordalix.collaboration.biz.vm.TrackViewModel
import cn.nordalix.collaboration.entity.bo.LevelInfo
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity
import cn.nordalix.collaboration.ui.adapter.TrackIssueAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import collaboration.binding.TrackBinding

/**
 * The process view of a job class ("appview_process"): issues as a timeline of plan dates, with
 * the issue count of each warning level on top. Tapping a level shows only its issues.
 */
class TrackFragment : BaseFragment() {

    private val trackViewModel: TrackViewModel by lazy {
        ViewModelProviders.of(this).get(TrackViewModel::class.java)
    }
    private var binding: TrackBinding? = null
    private var adapter: TrackIssueAdapter? = null
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Shared by every request, so changing a field here changes the next load.
     */
    private val condition = IssueFilterCondition()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Setup and the first load run only once, because binding is never cleared.
        if (binding == null) {
            binding = TrackBinding.inflate(inflater, container, false)
            setPageTitle("工程协同-App-任务列表-进度模式")
            // Must run before reloadIssues, which sends condition with these ids filled in.
            readArguments()
            initViews()
            reloadIssues()
        }
        return binding?.root
    }

    private fun readArguments() {
        jobClsId = arguments?.getLong("job_cls_id") ?: DefaultValues.LONG_INVALID_NUMBER
        groupId = arguments?.getLong("GROUP_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        // Unlike the keys above, a missing issue_grp_id keeps LONG_INVALID_NUMBER, and newInstance
        // omits it when null. The other keys read as 0 when absent from the bundle.
        issueGrpId = arguments?.getLong("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        condition.job_cls_id = jobClsId
        condition.project_id = projectId
        condition.issue_grp_id = issueGrpId
        // Registered before the first reload, so its results have a receiver.
        trackViewModel.issues.observe(this) { updateIssueList(it) }
        trackViewModel.levelInfo.observe(this) { showLevelInfo(it) }
        // Any value other than true, including null, hides the spinner.
        trackViewModel.loading.observe(this) { binding?.swipeRefreshLayout?.isRefreshing = it == true }
    }

    private fun initViews() {
        val binding = binding ?: return
        adapter = TrackIssueAdapter(ArrayList())
        binding.rvIssue.layoutManager = LinearLayoutManager(context)
        binding.rvIssue.adapter = adapter
        adapter?.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_2, null, false))
        // a load-more posted before the view mode switched away runs after the fragment is removed
        adapter?.loadMoreModule?.setOnLoadMoreListener { if (isAdded) loadIssues() }
        adapter?.setOnItemClickListener { _, _, position -> onIssueClick(position) }
        binding.swipeRefreshLayout.setOnRefreshListener { reloadIssues() }
        // Level 0 is every issue; 1 and 2 are the two warning levels
        binding.llAllLevel.setOnClickListener { selectLevel(0) }
        binding.llLevelFirst.setOnClickListener { selectLevel(1) }
        binding.llLevelSecond.setOnClickListener { selectLevel(2) }
        // Tapping the visible filter row clears the level filter.
        binding.llLevelFilter.setOnClickListener { selectLevel(0) }
        // Depends on projectId, jobClsId and issueGrpId, so it must follow readArguments.
        // updateIssueGrpId calls it again.
        updateAddButton()
        binding.btnAddIssue.setOnClickListener {
            if (!ClickFilter.isFastClick()) {
                // Passes the job class info currently held by the view model, which is null until
                // loadJobClsInfo has delivered one.
                AddIssueHelper.openAddIssue(requireActivity(), groupId, projectId, jobClsId, issueGrpId, trackViewModel.jobClsInfo.value)
            }
        }
        trackViewModel.loadJobClsInfo(this, projectId, jobClsId)
    }

    private fun updateAddButton() {
        binding?.btnAddIssue?.visibility =
            if (AddIssueHelper.canCreateIssue(projectId, jobClsId, issueGrpId)) View.VISIBLE else View.GONE
    }

    /**
     * The condition changes before the reload, so both the new request and the next showLevelInfo
     * see the new level.
     */
    private fun selectLevel(level: Int) {
        condition.level = level
        reloadIssues()
    }

    private fun showLevelInfo(levelInfo: LevelInfo?) {
        val binding = binding ?: return
        // A null level info leaves the header as it was.
        levelInfo ?: return
        binding.tvAllLevel.text = levelInfo.level0_cnt.toString()
        binding.tvAllLevelTitle.text = levelInfo.level0_title
        binding.tvLevelFirst.text = levelInfo.level1_warning_cnt.toString()
        binding.tvLevelFirstTitle.text = levelInfo.level1_warning_title
        binding.tvLevelSecond.text = levelInfo.level2_warning_cnt.toString()
        binding.tvLevelSecondTitle.text = levelInfo.level2_warning_title
        // The chosen level is named in the filter row; level 0 hides it
        binding.tvLevelFilter.text = when (condition.level) {
            1 -> levelInfo.level1_warning_title
            2 -> levelInfo.level2_warning_title
            else -> levelInfo.level0_title
        }
        binding.llLevelFilter.visibility = if (condition.level == 0) View.GONE else View.VISIBLE
        // Exactly one of the three level buttons is marked selected, matching condition.level. Any
        // other level selects none.
        binding.llAllLevel.isSelected = condition.level == 0
        binding.llLevelFirst.isSelected = condition.level == 1
        binding.llLevelSecond.isSelected = condition.level == 2
    }

    /**
     * Cancels first, so a response for the old condition does not land in the cleared list. Rows
     * are cleared and redrawn right away instead of waiting for the response.
     */
    private fun reloadIssues() {
        trackViewModel.cancel()
        trackViewModel.page = 1
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        // Refreshes the upload tip for the same ids on every reload.
        binding?.viewUploadTip?.showReportDataCount(jobClsId, groupId, projectId, issueGrpId)
        trackViewModel.loadData(this, groupId, condition) {
            adapter?.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * Fetches the next page only, without the cancel and reset that reloadIssues does.
     */
    private fun loadIssues() {
        trackViewModel.loadIssueList(this, condition) {
            adapter?.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * For example, at counter 3 or more, rows are appended and load-more completes. An empty
     * response at any page ends load-more, leaving the list that reloadIssues cleared, or the rows
     * already shown.
     */
    private fun updateIssueList(issues: List<CollaborationIssue>) {
        // Page 2 means the first page was just loaded; its rows replace the old ones
        when {
            issues.isEmpty() -> adapter?.loadMoreModule?.loadMoreEnd()
            trackViewModel.page <= 2 -> adapter?.setList(issues)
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

    /**
     * Called from outside to switch the issue group. Both the field and the condition change
     * before the add button and the list are refreshed.
     */
    fun updateIssueGrpId(issueGroupId: Long) {
        issueGrpId = issueGroupId
        condition.issue_grp_id = issueGroupId
        updateAddButton()
        reloadIssues()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5: back from the issue detail, 106: back from adding issues
        if ((requestCode == 5 && resultCode == Activity.RESULT_OK) || requestCode == 106) {
            reloadIssues()
        }
    }

    /**
     * Cancels view-model work when the fragment is destroyed, in addition to the cancel at each
     * reload.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackViewModel.cancel()
    }

    companion object {
        val TAG: String = TrackFragment::class.java.simpleName

        /**
         * A null issueGroupId leaves the key out, so readArguments falls back to
         * LONG_INVALID_NUMBER.
         */
        fun newInstance(jobClsId: Long, groupId: Long, projectId: Long, issueGroupId: Long?): TrackFragment {
            return TrackFragment().apply {
                arguments = Bundle().apply {
                    putLong("job_cls_id", jobClsId)
                    putLong("GROUP_ID", groupId)
                    putLong("PROJECT_ID", projectId)
                    if (issueGroupId != null) {
                        putLong("issue_grp_id", issueGroupId)
                    }
                }
            }
        }
    }
}
