/*
 * Shows one building's floors and places in a list fed by BuildingViewModel's LiveData, with a
 * side bar to jump between floors, status tabs, and building and category pickers. Each user
 * action calls the view model with the four ids read from the arguments, and the observers set up
 * in initViews redraw the list, tabs and labels when it publishes. Tapping a place opens the
 * add-issue screen, its issue list or an issue. Multi-select mode works on the view model's
 * categoryCache and adds one issue from its first entry. When some of those screens return, the
 * building data is reloaded.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.AddIssueHelper
import cn.nordalix.collaboration.biz.vm.BuildingViewModel
import cn.nordalix.collaboration.entity.bo.BuildingInfo
import cn.nordalix.collaboration.entity.bo.BuildingIssue
import cn.nordalix.collaboration.entity.bo.BuildingSection
import cn.nordalix.collaboration.entity.bo.BuildingStatus
import cn.nordalix.collaboration.entity.bo.ElevationIssueListData
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity
import cn.nordalix.collaboration.ui.adapter.FloorAreaAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.ListSideBar
import cn.nordalix.widget.fragment.BaseFragment
import collaboration.binding.BuildingViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

/**
 * The building view of a job class ("appview_building"): the floors and houses of one building,
 * coloured by the status of their issues in one category. A house opens its issue or adds one;
 * multi-select adds one issue to several places.
 */
class BuildingViewFragment : BaseFragment() {

    /**
     * Scoped to this fragment and created on first use, so it outlives view recreation.
     */
    private val viewModel: BuildingViewModel by lazy {
        ViewModelProviders.of(this).get(BuildingViewModel::class.java)
    }
    /**
     * Kept across view recreation, because onCreateView builds it only once.
     */
    private var binding: BuildingViewBinding? = null
    private var adapter: FloorAreaAdapter? = null
    /**
     * All four ids stay invalid until readArguments runs.
     */
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A recreated view reuses this binding, so reading arguments, wiring views and the first
        // load happen only on the first call.
        if (binding == null) {
            binding = BuildingViewBinding.inflate(inflater, container, false)
            setPageTitle("工程协同-App-任务列表-楼栋模式")
            readArguments()
            initViews()
            refresh()
        }
        return binding?.root
    }

    private fun readArguments() {
        // Bundle.getLong returns 0 for a missing key, so the invalid value appears here only when
        // there are no arguments at all.
        jobClsId = arguments?.getLong("job_cls_id") ?: DefaultValues.LONG_INVALID_NUMBER
        groupId = arguments?.getLong("GROUP_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        // The issue group id is optional in newInstance, so its default is given explicitly to
        // keep it invalid when the key is absent.
        issueGrpId = arguments?.getLong("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
    }

    private fun initViews() {
        val binding = binding ?: return
        adapter = FloorAreaAdapter(ArrayList(), viewModel).apply {
            // Row callbacks that pass a null section or issue are ignored.
            listener = object : FloorAreaAdapter.OnFloorActionListener {
                override fun onFloorClick(buildingSection: BuildingSection?) {
                    buildingSection?.let { addIssueAt(it) }
                }

                override fun onFloorIssuesClick(buildingSection: BuildingSection?) {
                    buildingSection?.let { showIssuesAt(it) }
                }

                override fun onIssueClick(buildingIssue: BuildingIssue?) {
                    buildingIssue?.let { openIssue(it) }
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
        binding.selectAreaText.setOnClickListener { showBuildingSelector() }
        binding.selectCategoryText.setOnClickListener { showCategorySelector() }
        binding.multiSelectButton.setOnClickListener { setMultiSelect(true) }
        binding.cancelButton.setOnClickListener { setMultiSelect(false) }
        binding.addIssueButton.setOnClickListener { addIssueAtSelected() }
        binding.sideBar.setOnTouchItemChangedListener(object : ListSideBar.OnTouchItemChangedListener {
            override fun onItemChanged(item: ListSideBar.SideBarItem) {
                // The side bar names floors by their id as a string, matching the items built in
                // the sections observer; an id not found in the list does nothing.
                val index = adapter?.data?.indexOfFirst { it.id.toString() == item.id } ?: -1
                if (index >= 0) {
                    (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                }
            }
        })
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without an Int tag counts as status 0, the all-issues tab. Choosing the
                // status already loaded does nothing, which also stops the tab rebuild in
                // showStatusTabs from loading again.
                val status = tab.tag as? Int ?: 0
                if (status != viewModel.issueStatus) {
                    viewModel.setIssueStatus(this@BuildingViewFragment, groupId, projectId, jobClsId, issueGrpId, status)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The spinner shows only while loading is true; a null value counts as not loading.
        viewModel.loading.observe(this) { binding.swipeRefreshLayout.isRefreshing = it == true }
        // Each new section list replaces the adapter's rows, switches the empty view, and rebuilds
        // the side bar from the sections' ids and names.
        viewModel.buildingSections.observe(this) { sections ->
            adapter?.setList(sections)
            binding.emptyLayout.visibility = if (sections.isEmpty()) View.VISIBLE else View.GONE
            binding.sideBar.setData(sections.map { binding.sideBar.createItem(it.id.toString(), it.name) })
        }
        // A null selection leaves the label empty.
        viewModel.selectedBuilding.observe(this) { binding.selectAreaText.text = it?.name ?: "" }
        viewModel.selectedCategory.observe(this) { binding.selectCategoryText.text = it?.name ?: "" }
        viewModel.statusList.observe(this) { showStatusTabs(it) }
        // The value is the multi-select flag: when it is on, the add bar shows and the
        // multi-select button hides, and the button also stays hidden without create permission.
        // The whole list is redrawn so every row can switch mode.
        viewModel.filteredLiveData.observe(this) { multiSelect ->
            binding.addIssueLayout.visibility = if (multiSelect) View.VISIBLE else View.GONE
            binding.multiSelectButton.visibility =
                if (!multiSelect && viewModel.canCreateIssue) View.VISIBLE else View.GONE
            adapter?.notifyDataSetChanged()
        }
    }

    // One tab for all issues (status 0), then one per status the server reports
    private fun showStatusTabs(statusList: List<BuildingStatus>?) {
        // Every status list clears all tabs and builds them again.
        val tabLayout = binding?.tabLayout ?: return
        tabLayout.removeAllTabs()
        // Tab tags carry the status value that onTabSelected reads back, and the tab matching the
        // current status is added already selected.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.all).setTag(0), viewModel.issueStatus == 0)
        statusList?.forEach { status ->
            tabLayout.addTab(tabLayout.newTab().setText(status.paperwork ?: status.status.toString()).setTag(status.status),
                status.status == viewModel.issueStatus)
        }
    }

    private fun refresh() {
        // Serves the first load, pull-to-refresh and a change of issue group.
        binding?.uploadTip?.showReportDataCount(jobClsId, groupId, projectId, issueGrpId)
        viewModel.updateCreatePermission(projectId, jobClsId, issueGrpId)
        viewModel.loadJobClsInfo(this, projectId, jobClsId)
        viewModel.refreshBuildingView(this, groupId, projectId, jobClsId, issueGrpId)
    }

    private fun showBuildingSelector() {
        // Prefers the filtered building list; if neither list is loaded, the tap does nothing.
        val buildings = viewModel.filteredBuildingList.value ?: viewModel.buildingList.value ?: return
        // The dialog is placed at the bottom of the spinner bar, or at 0 without a binding.
        val dialog = SelectBuildingDialogFragment.newInstance(binding?.spinnerLayout?.bottom ?: 0,
            object : SelectBuildingDialogFragment.OnBuildingSelectedListener {
                override fun onBuildingSelected(selectedBuildingInfo: BuildingInfo?) {
                    viewModel.selectBuilding(this@BuildingViewFragment, groupId, projectId, jobClsId, issueGrpId, selectedBuildingInfo)
                }
            })
        dialog.show(childFragmentManager, SelectBuildingDialogFragment.getFragmentTag())
        // Runs the show transaction now, so the dialog is attached before showBuildings passes it
        // the list and the current building id.
        childFragmentManager.executePendingTransactions()
        dialog.showBuildings(buildings, viewModel.selectedBuilding.value?.id)
    }

    private fun showCategorySelector() {
        // Does nothing until categories load; the tapped row index picks from the same list the
        // names came from.
        val categories = viewModel.categoryList.value ?: return
        AlertDialog.Builder(requireContext())
            .setItems(categories.map { it.name }.toTypedArray()) { _, which ->
                viewModel.selectCategory(this, groupId, projectId, jobClsId, issueGrpId, categories[which])
            }
            .show()
    }

    private fun setMultiSelect(multiSelect: Boolean) {
        // Entering or leaving multi-select drops any places chosen before.
        viewModel.categoryCache.clear()
        viewModel.setFiltered(multiSelect)
    }

    private fun addIssueAt(section: BuildingSection) {
        // Ignored in multi-select mode, without create permission, or on a quick second tap.
        if (viewModel.isFiltered || !viewModel.canCreateIssue || ClickFilter.isFastClick()) {
            return
        }
        // Passes the place's id and the selected category's key, which may be null.
        AddIssueHelper.openAddIssue(requireActivity(), groupId, projectId, jobClsId, issueGrpId,
            viewModel.jobClsInfoLiveData.value, section.id, viewModel.selectedCategory.value?.key)
    }

    // One issue for every selected place: the first place is the issue's area
    private fun addIssueAtSelected() {
        // With no place selected, the button does nothing.
        val section = viewModel.categoryCache.firstOrNull() ?: return
        AddIssueHelper.openAddIssue(requireActivity(), groupId, projectId, jobClsId, issueGrpId,
            viewModel.jobClsInfoLiveData.value, section.id, viewModel.selectedCategory.value?.key)
        // Leaving multi-select after the launch also clears the selection.
        setMultiSelect(false)
    }

    // The issues of one place, listed like the elevation view lists a cell's issues
    private fun showIssuesAt(section: BuildingSection) {
        // Needs a selected category; with no building selected, the building id is sent as 0.
        val category = viewModel.selectedCategory.value ?: return
        val data = ElevationIssueListData().apply {
            group_id = groupId
            project_id = projectId
            job_cls_id = jobClsId
            issue_grp_id = issueGrpId
            category_key = category.key
            category_path = category.path
            building_id = viewModel.selectedBuilding.value?.id ?: 0L
            house_id = section.id
        }
        val bundle = Bundle().apply {
            putString("PATH", "collaboration/elevation")
            putString("json_string", Gson().toJson(data))
        }
        // Request code 122 makes onActivityResult reload the building data when the list closes.
        ARouter.getInstance().build("/collaboration/activity/statistics_issue_list").with(bundle).navigation(activity, 122)
    }

    private fun openIssue(issue: BuildingIssue) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Uses the issue's own group id and uuid, not the fragment's issueGrpId.
        IssueDetailActivity.start(requireActivity(), jobClsId, groupId, projectId, issue.issue_grp_id,
            issue.issue_uuid, issue.issue_type)
    }

    /**
     * A new issue group reloads the upload tip, permission, job class info and building view with
     * the new id.
     */
    fun setIssueGrpId(issueGroupId: Long) {
        issueGrpId = issueGroupId
        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 5 reloads only on RESULT_OK, while 106 and 122 reload on any result; only the
        // building data is reloaded, not the permission or job class info.
        if ((requestCode == 5 && resultCode == Activity.RESULT_OK) || requestCode == 106 || requestCode == 122) {
            viewModel.loadBuildingViewData(this, groupId, projectId, jobClsId, issueGrpId)
        }
    }

    companion object {
        val TAG: String = BuildingViewFragment::class.java.simpleName

        /**
         * A null issue group id leaves its key out, so readArguments falls back to the invalid
         * value.
         */
        fun newInstance(jobClsId: Long, groupId: Long, projectId: Long, issueGroupId: Long?): BuildingViewFragment {
            return BuildingViewFragment().apply {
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
