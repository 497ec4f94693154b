/*
 * Lets the user pick an organization, either a team or a project, from a drill-down list whose
 * state lives in a view model scoped to the host activity. Tapping a row's expand control pushes
 * that row onto the view model's team stack and adds a breadcrumb. Removing breadcrumbs pops
 * levels back off and refreshes the list. Tapping a row, tapping the current-team header or
 * returning from search writes checkedModuleLiveData. Its observer redraws the selection and, when
 * hasPendingSelection is set, confirms it by saving it, logging an analytics event and publishing
 * checkedTeamLiveData. The root view is cached across view recreation, so the one-time setup runs
 * once while the initial load runs on each view creation.
 */
package cn.nordalix.combine.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import app.base2.DefaultValues
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.biz.vm.SelectOrganizationViewModel
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.ui.activity.SearchOrganizationActivity
import cn.nordalix.combine.ui.adapter.BaseModuleTitleAdapter
import cn.nordalix.widget.crumbview.BreadCrumbCustomView
import cn.nordalix.widget.fragment.BaseFragment

import combine.binding.FragmentSelectOrganizationBinding

import it.sephiroth.android.library.tooltip.Tooltip

import tooltip.TooltipHelper
import widget.dialog.LoadingDialogManager

class SelectOrganizationFragment : BaseFragment() {
    companion object {
        private val TAG = SelectOrganizationFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Scoped to the activity, so state such as the team stack and checked module is shared with
     * the activity. Being lazy, the first access must happen while the fragment is attached, or
     * activity!! throws.
     */
    private val viewModel: SelectOrganizationViewModel by lazy { ViewModelProviders.of(activity!!).get(SelectOrganizationViewModel::class.java) }
    private var binding: FragmentSelectOrganizationBinding? = null
    private lateinit var mSelectOrganizationAdapter: BaseModuleTitleAdapter
    private var rootView: View? = null
    /**
     * Set only by user-driven selections: a row tap, a header tap, or a search result that is not
     * an expand. This makes the checked-module observer confirm only those changes.
     * confirmSelection clears it.
     */
    private var hasPendingSelection = false
    private var onBackClickListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first inflation is kept and returned on later calls, so binding always refers to
        // that same view tree.
        if (rootView == null) {
            binding = FragmentSelectOrganizationBinding.inflate(inflater, container, false)
            rootView = binding?.root
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A reused root view keeps its crumbs, listeners and observers from the first setup.
        if (!::mSelectOrganizationAdapter.isInitialized) {
            initViews()
        }
        // Runs on every view creation, reloading the list and restoring the saved selection even
        // when setup was skipped.
        loadInitialData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Missing extras fall back to LONG_INVALID_NUMBER, which selectProjectAndTeam turns into
        // null. With IS_EXPAND true the list only navigates to the path. Otherwise the pending
        // flag is set so that a following checked-module change is confirmed.
        if (SearchOrganizationActivity.isResultOk(requestCode, resultCode)) {
            if (data != null) {
                val projectId = data.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
                val teamId = data.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
                val isExpand = data.getBooleanExtra("IS_EXPAND", false)
                if (!isExpand) {
                    hasPendingSelection = true
                }
                selectProjectAndTeam(projectId, teamId, isExpand)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun setOnBackClickListener(action: () -> Unit) {
        onBackClickListener = action
    }

    /**
     * Initialize views when layout is ready.
     */
    private fun initViews() {
        // Returning true consumes every touch on the root, so touches do not reach views beneath
        // the fragment.
        rootView?.setOnTouchListener { _, _ -> true }

        val layoutManager = LinearLayoutManager(context)
        binding?.organizationList?.layoutManager = layoutManager

        // Expandability comes from the view model, and rows with permission count as primary. Only
        // primary rows react to item clicks and get the selection tooltip.
        mSelectOrganizationAdapter = object : BaseModuleTitleAdapter(ArrayList<ModuleTitleBO>()) {
            override fun isExpandable(bo: ModuleTitleBO): Boolean {
                return viewModel.hasChildOrganizations(bo)
            }

            override fun isPrimary(bo: ModuleTitleBO): Boolean {
                return bo.hasPermission()
            }
        }
        binding?.organizationList?.adapter = mSelectOrganizationAdapter

        mSelectOrganizationAdapter.addChildClickViewIds(R.id.tv_expand)
        // Refreshes the list to the row's children, adds a crumb titled after the row, then pushes
        // the row onto teamStack. This keeps the crumbs after the root crumb in step with the
        // stack, which the crumb listener relies on when popping levels.
        mSelectOrganizationAdapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            if (view.id == R.id.tv_expand) {
                val bo = mSelectOrganizationAdapter.data[position] as ModuleTitleBO
                viewModel.refreshChildList(bo)
                // Set up bread crumb
                binding?.breadCrumbView?.addCrumb(AppModuleHelper.getTitleText(bo, false))
                viewModel.pushTeam(bo)
            }
        }
        mSelectOrganizationAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val bo = mSelectOrganizationAdapter.data[position] as ModuleTitleBO?
            if (mSelectOrganizationAdapter.isPrimary(bo!!)) {
                hasPendingSelection = true
                viewModel.checkedModuleLiveData.value = bo
            }
        }

        // The header is highlighted only when the checked module is a team whose teamId equals the
        // current team's. For example, with current team 7, checking team 7 highlights it, while
        // checking a project under team 7 clears the highlight. A null value leaves the header
        // alone but can still be confirmed as null.
        viewModel.checkedModuleLiveData.observe(this, Observer { bo ->
            mSelectOrganizationAdapter.setSelectedModule(bo)
            mSelectOrganizationAdapter.notifyDataSetChanged()
            if (bo != null) {
                val groupChecked: Boolean
                if (!bo.isProject) {
                    val currentTeam = viewModel.currentModuleLiveData.value
                    groupChecked = currentTeam?.teamId == bo.teamId
                } else {
                    groupChecked = false
                }
                if (groupChecked) {
                    binding?.groupCheckedImage?.visibility = View.VISIBLE
                    binding?.groupItemLayout?.setBackgroundColor(context!!.resources.getColor(R.color.combine_item_selected_bg))
                } else {
                    binding?.groupCheckedImage?.visibility = View.INVISIBLE
                    binding?.groupItemLayout?.setBackgroundColor(context!!.resources.getColor(R.color.transparent))
                }
            }
            if (hasPendingSelection) {
                confirmSelection()
            }
        })

        // The tooltip listener is registered before setList, so its single layout pass sees the
        // new rows.
        viewModel.organizationListLiveData.observe(this, Observer { list ->
            addGuideTooltips()
            mSelectOrganizationAdapter.setList(list)
        })

        // View Bread Crumb.
        initBreadCrumb()

        binding?.searchEditText?.setOnClickListener {
            SearchOrganizationActivity.startForResult(this@SelectOrganizationFragment)
        }

        // Null values are ignored, so the dialog keeps its last state.
        viewModel.loadingLiveData.observe(this, Observer<Boolean> { isLoading ->
            if (isLoading != null) {
                if (isLoading) {
                    LoadingDialogManager.getInstance().showLoading(context!!)
                } else {
                    LoadingDialogManager.getInstance().dismiss()
                }
            }
        })

        binding?.breadCrumbView?.hideShadow()

        // The header shows the team name, drawn in the primary color when the team has permission
        // and in the secondary color otherwise.
        viewModel.currentModuleLiveData.observe(this, Observer { bo ->
            if (bo != null) {
                // Set team's name view.
                binding?.groupNameText?.text = bo.teamName
                // If team has permission then change the color to primary text color.
                if (mSelectOrganizationAdapter.isPrimary(bo)) {
                    binding?.groupNameText?.setTextColor(context!!.resources.getColor(R.color.primary_text_color))
                } else {
                    binding?.groupNameText?.setTextColor(context!!.resources.getColor(R.color.theme_secondary_text))
                }
            }
        })

        binding?.groupNameText?.setOnClickListener {
            val bo = viewModel.currentModuleLiveData.value
            // The header selects the current team only if it has permission. A null current module
            // does nothing.
            if (bo?.hasPermission() == true) {
                hasPendingSelection = true
                viewModel.checkedModuleLiveData.value = bo
            }
        }
        binding?.blankSpaceView?.setOnClickListener {
            onBackClickListener?.invoke()
        }
    }

    private fun loadInitialData() {
        viewModel.initOrganizationList {
            // Restore the last selected organization.
            val checkedModule = OrganizationHelper.getSelectedOrganization()
            if (checkedModule != null) {
                val project = checkedModule.project
                selectProjectAndTeam(project?.id, checkedModule.teamId, false)
            }
        }
    }

    private fun addGuideTooltips() {
        // Runs once on the next layout and then removes itself. It puts one tooltip on the name of
        // the first primary row and one on the expand control of the first expandable row, taking
        // the child view at the same index as the adapter position. Each loop stops at its first
        // match even if no view is found there.
        binding?.organizationList?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val listView = binding?.organizationList
                if (listView != null) {
                    val dataSize = mSelectOrganizationAdapter.data.size
                    var i = 0
                    while (i < dataSize) {
                        val bo = mSelectOrganizationAdapter.getItemOrNull(i) as ModuleTitleBO?
                        if (bo != null && mSelectOrganizationAdapter.isPrimary(bo)) {
                            val childAt = listView.getChildAt(i)
                            val textView = childAt?.findViewById<TextView>(R.id.tv_name)
                            if (textView != null) {
                                TooltipHelper.showTooltip(1001,
                                        textView, R.string.combine_check_to_select_organization)
                            }
                            break
                        }
                        i++
                    }
                    i = 0
                    while (i < dataSize) {
                        val bo = mSelectOrganizationAdapter.getItemOrNull(i) as ModuleTitleBO?
                        if (bo != null && mSelectOrganizationAdapter.isExpandable(bo)) {
                            val childAt = listView.getChildAt(i)
                            val textView = childAt?.findViewById<TextView>(R.id.tv_expand)
                            if (textView != null) {
                                TooltipHelper.showTooltip(1002,
                                        textView, R.string.combine_click_here_to_enter_next_level, Tooltip.Gravity.TOP)
                            }
                            break
                        }
                        i++
                    }
                }

                binding?.organizationList?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Both ids map LONG_INVALID_NUMBER to null. For example, (LONG_INVALID_NUMBER, 42, false)
     * calls reloadWithCheckedOrganization(null, 42). The breadcrumb is then rebuilt from
     * teamStack. The listener is detached before removeAllCrumbs so that removing crumbs does not
     * pop view model levels, and initBreadCrumb re-adds the root crumb and reattaches the
     * listener.
     */
    private fun selectProjectAndTeam(projectId: Long?, teamId: Long?, isExpand: Boolean) {
        var tempProjectId: Long? = projectId
        var tempTeamId: Long? = teamId
        if (tempProjectId != null && tempProjectId == DefaultValues.LONG_INVALID_NUMBER) {
            tempProjectId = null
        }
        if (tempTeamId != null && tempTeamId == DefaultValues.LONG_INVALID_NUMBER) {
            tempTeamId = null
        }
        if (isExpand) {
            viewModel.restorePath(tempProjectId, tempTeamId)
        } else {
            viewModel.reloadWithCheckedOrganization(tempProjectId, tempTeamId)
        }
        binding?.breadCrumbView?.setStakeChangeListener(null)
        binding?.breadCrumbView?.removeAllCrumbs()
        initBreadCrumb()
        for (bo in viewModel.teamStack) {
            binding?.breadCrumbView?.addCrumb(AppModuleHelper.getTitleText(bo!!, false))
        }
    }

    private fun onOrganizationSelected(bo: ModuleTitleBO) {
        OrganizationHelper.saveSelectedOrganization(bo)
        // The analytics label depends only on whether the organization has a project.
        val eventLabel = if (bo.project == null) "选择公司" else "选择项目"
        UmengAnalytics.trackEventWithLabel(context!!, "CHANGE_TEAM_OR_PROJECT", eventLabel)
    }

    /**
     * The breadcrumb and the group/team title bar are shown one at a time, never both.
     */
    private fun setBreadCrumbVisible(isVisible: Boolean) {
        if (isVisible) {
            binding?.breadCrumbView?.visibility = View.VISIBLE
            binding?.groupAndTeamTitleLayout?.visibility = View.GONE
        } else {
            binding?.breadCrumbView?.visibility = View.GONE
            binding?.groupAndTeamTitleLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Publishes the checked module to checkedTeamLiveData even when it is null, but saves and logs
     * only a non-null one.
     */
    private fun confirmSelection() {
        val bo = viewModel.checkedModuleLiveData.value
        if (bo != null) {
            onOrganizationSelected(bo)
        }
        viewModel.checkedTeamLiveData.value = bo
        hasPendingSelection = false
    }

    /**
     * The root crumb is always first, so crumb index n matches stack depth n. onRemovedRange pops
     * back to that index, and onRemoved pops one level. onChanged shows the breadcrumb only beyond
     * the root. For example, the root plus one team gives 2 crumbs, so the breadcrumb is shown,
     * and the root alone gives 1, so the title bar returns.
     */
    private fun initBreadCrumb() {
        setBreadCrumbVisible(false)
        binding?.breadCrumbView?.addCrumb(requireContext().getString(R.string.combine_organization_first_path))
        binding?.breadCrumbView?.setStakeChangeListener(object : BreadCrumbCustomView.StakeChangeListener {
            override fun onRemovedRange(index: Int, count: Int) {
                viewModel.popLevels(index)
                viewModel.refreshCurrentList()
            }

            override fun onRemoved(index: Int) {
                viewModel.popTeam()
                viewModel.refreshCurrentList()
            }

            override fun onChanged() {
                val itemCount = binding?.breadCrumbView?.getItemCount() ?: 0
                if (itemCount > 1) {
                    setBreadCrumbVisible(true)
                } else {
                    setBreadCrumbVisible(false)
                }
            }
        })
    }
}
