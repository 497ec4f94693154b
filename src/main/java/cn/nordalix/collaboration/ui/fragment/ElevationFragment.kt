/*
 * Shows a table of issues for one project, either grouped by area (building tabs, optionally
 * broken down by house) or by category tabs, and lets the user filter by time, switch the display
 * index and open or create issues from cells. onCreateView inflates the layout once, then
 * readArguments copies the arguments and attaches observers to the ElevationViewModel LiveData,
 * and initViews wires the views, picks the starting showType and requests the first category or
 * building list. Results fill the shared `categories` and `areas` lists and rebuild the tabs.
 * Selecting a tab asks the view model for table data, and onFormDataResult turns that data into
 * the ElevationTableAdapter and the status legend. State shared across all of this is showType,
 * showKey, the startTime/endTime range and the two lists, whose indices must line up with tab
 * positions.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.base2.DefaultValues
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.AddIssueHelper
import cn.nordalix.collaboration.biz.helper.ElevationViewInfoHelper
import cn.nordalix.collaboration.biz.vm.ElevationViewModel
import cn.nordalix.collaboration.entity.bo.ElevationIssueListData
import cn.nordalix.collaboration.entity.bo.ElevationWay
import cn.nordalix.collaboration.entity.elevation.ElevationFormData
import cn.nordalix.collaboration.entity.elevation.ElevationIndex
import cn.nordalix.collaboration.entity.elevation.ElevationStatus
import cn.nordalix.collaboration.ui.adapter.ElevationTableAdapter
import cn.nordalix.collaboration.ui.widget.SelectMoreAreaSpinner
import cn.nordalix.collaboration.ui.widget.SelectMoreCategorySpinner
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.publicui.ui.fragment.SelectDateRangeBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.spinner.SingleNameSpinner

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.inqbarna.tablefixheaders.TableFixFooters

import util.DensityUtils
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter

/**
 * A cell click either offers issue-creation dialogs or opens the issue list screen, and a
 * successful return from that screen reloads the current tab.
 */
class ElevationFragment : BaseFragment() {
    companion object {
        val TAG: String = ElevationFragment::class.java.simpleName

        /**
         * Each value goes into the Bundle under the key that readArguments reads back; grpId is
         * optional, and when it is null the key is left out entirely.
         */
        fun newInstance(
            jobClsId: Long,
            groupId: Long,
            projectId: Long,
            grpId: Long?,
            areaId: Long,
            categoryKey: String
        ): ElevationFragment {
            val fragment = ElevationFragment()
            val args = Bundle().apply {
                putLong("job_cls_id", jobClsId)
                putLong("GROUP_ID", groupId)
                putLong("PROJECT_ID", projectId)
                // The key is written only when grpId is non-null, which is why readArguments reads
                // it with an explicit LONG_INVALID_NUMBER default.
                grpId?.let { putLong("issue_grp_id", grpId) }
                putLong("AREA_ID", areaId)
                putString("CATEGORY_KEY", categoryKey)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var rootView: View? = null
    private var emptyView: View? = null

    private var tableAdapter: ElevationTableAdapter? = null
    private var tableFooters: TableFixFooters? = null
    private var tabLayout: TabLayout? = null
    private var noNetworkLayout: LinearLayout? = null
    private var noDataLayout: LinearLayout? = null
    private var rootLayout: RelativeLayout? = null
    private var retryButton: Button? = null
    private var moreDataImage: ImageView? = null
    private var moreDataView: ImageView? = null
    private var selectWayContainer: LinearLayout? = null
    private var showTypeContainer: LinearLayout? = null
    private var statusContainer: LinearLayout? = null
    /**
     * Assigned in initSelectWaySpinner, which initViews calls; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectWaySpinner: SingleNameSpinner<ElevationWay>
    private var areaSpinner: SelectMoreAreaSpinner? = null
    private var categorySpinner: SelectMoreCategorySpinner? = null
    private var showTypeSpinner: SingleNameSpinner<ElevationIndex>? = null

    /**
     * Zero in either bound means no time filter; setTimeRange is the only writer of both fields
     * and pushes the end bound to the end of its day.
     */
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    /**
     * Flipped by onAreaNameFilterClick and passed to the adapter's setAreaMode.
     */
    private var areaNameFilterOn = false

    /**
     * These ids start as LONG_INVALID_NUMBER and are overwritten by readArguments; issueGrpId can
     * also change later through setIssueGrpId.
     */
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var categoryKey: String = ""
    /**
     * Index i of this list is the category shown by tab i in category mode, so loadCategoryData
     * and saveLastCategory index it with the selected tab position.
     */
    private val categories = ArrayList<Category>()
    /**
     * Index i is the area behind tab i in both area modes, and loadAreaData looks up the area id
     * by the selected tab position.
     */
    private val areas = ArrayList<Area>()

    /**
     * Created on first use, which is the first observe call in readArguments, and scoped to this
     * fragment.
     */
    private val viewModel: ElevationViewModel by lazy {
        ViewModelProviders.of(this).get(ElevationViewModel::class.java)
    }

    /**
     * Decides which list the tabs show and which load runs; isAreaMode treats AREA and
     * AREA_WITH_HOUSE alike.
     */
    private var showType = ElevationWay.ShowType.AREA
    /**
     * Key of the chosen ElevationIndex; it is sent with every table load and pushed to the
     * adapter.
     */
    private var showKey: String = ""

    /**
     * The area spinner is built once and reused. Picking an area moves the tab and loads that
     * building directly, using the first category path (or "/" when no categories are loaded). The
     * background is dimmed to 0.4 while the popup is open and restored to 1 in onDismiss.
     */
    private fun showAreaSpinner() {
        if (areaSpinner == null) {
            val spinner = SelectMoreAreaSpinner(requireContext())
            spinner.setmListener(object : SelectMoreAreaSpinner.AreaSelectListener {
                override fun onAreaSelected(area: Area) {
                    // indexOf relies on Area equality. An area that is not in the list, or a tab
                    // count smaller than the index, ends the callback without loading.
                    val index = areas.indexOf(area)
                    if (index == -1 || tabLayout == null || index >= tabLayout!!.tabCount) {
                        return
                    }
                    tabLayout?.getTabAt(index)?.select()
                    val categoryPath = categories.getOrNull(0)?.path ?: "/"
                    viewModel.loadElevationByBuilding(
                        spinner.context!!,
                        groupId,
                        projectId,
                        jobClsId,
                        issueGrpId,
                        categoryPath,
                        areas[index].id,
                        categories,
                        startTime,
                        endTime,
                        showKey,
                        showType == ElevationWay.ShowType.AREA_WITH_HOUSE
                    )
                }

                override fun onDismiss() {
                    DensityUtils.setBackgroundAlpha(activity, 1F)
                }
            })
            areaSpinner = spinner
        }
        DensityUtils.setBackgroundAlpha(activity, 0.4f)
        areaSpinner?.showAtBottom(selectWayContainer, areas)
    }

    /**
     * The category spinner is also built once. A selection is handed to onCategoriesLoaded
     * together with the picked index, and the popup is anchored under selectWayContainer and fed
     * the view model's root category ids.
     */
    private fun showCategorySpinner() {
        if (categorySpinner == null) {
            categorySpinner = SelectMoreCategorySpinner(requireContext())
            categorySpinner!!.setmListener(object : SelectMoreCategorySpinner.SelectionListener {
                override fun onSelected(
                    categories: List<Category>?,
                    selectedCategory: Category?
                ) {
                    // The index is the position of the picked category in the returned list, or 0
                    // when no list came back; only category mode uses it, to choose the tab.
                    onCategoriesLoaded(categories, if (categories != null) categories.indexOf(selectedCategory) else 0)
                }

                override fun onDismiss() {
                    DensityUtils.setBackgroundAlpha(activity, 1F)
                }
            })
        }
        categorySpinner?.showAtAnchor(selectWayContainer, viewModel.rootCategoryIds.toList())
        DensityUtils.setBackgroundAlpha(activity, 0.4f)
    }

    private fun setTimeFilterVisible(isVisible: Boolean) {
        rootView?.findViewById<ImageView>(R.id.iv_time_filter)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Besides the icon, this also tells the adapter whether to filter the top floor; category mode
     * turns it on and both area modes turn it off.
     */
    private fun setAreaNameFilterVisible(isVisible: Boolean) {
        rootView?.findViewById<ImageView>(R.id.iv_area_name_filter)?.visibility = if (isVisible) View.VISIBLE else View.GONE
        tableAdapter?.setFilterTopFloor(isVisible)
    }

    /**
     * Stores the range and shows the "selected" icon only when both bounds are non-zero. It then
     * reloads the table for the current mode, so every change of range, including the reset to (0,
     * 0) done when the display index changes, triggers a fetch.
     */
    private fun setTimeRange(fromDate: Long, toDate: Long) {
        startTime = fromDate
        endTime = TimeUtils.endOfDayMillis(toDate)
        if (startTime != 0L && endTime != 0L) {
            rootView?.findViewById<ImageView>(R.id.iv_time_filter)?.setImageResource(R.mipmap.ic_elevation_time_selected)
        } else {
            rootView?.findViewById<ImageView>(R.id.iv_time_filter)?.setImageResource(R.mipmap.ic_elevation_time)
        }
        when {
            showType == ElevationWay.ShowType.CATEGORY -> {
                loadCategoryData()
            }
            isAreaMode() -> {
                loadAreaData()
            }
        }
    }

    /**
     * Needs categories first, because the building load takes the first category's path. When none
     * are loaded yet it requests the category list, and onCategoryResult calls back into this
     * method while still in area mode.
     */
    private fun loadAreaData() {
        val selectedIndex = tabLayout?.selectedTabPosition ?: 0
        if (!categories.isEmpty()) {
            val modelCategories = categories
            val modelAreas = areas
            val categoryPath = modelCategories[0].path
            // When no area exists at the selected tab (for example before any building list
            // arrives), false is posted to the loading LiveData so the loading dialog is
            // dismissed, and nothing is loaded.
            val areaId = modelAreas.getOrNull(selectedIndex)?.id ?: run { viewModel.getLoadingLiveData().postValue(false); return }
            viewModel.loadElevationByBuilding(
                requireContext(),
                groupId,
                projectId,
                jobClsId,
                issueGrpId,
                categoryPath!!,
                areaId,
                categories,
                startTime,
                endTime,
                showKey,
                (showType == ElevationWay.ShowType.AREA_WITH_HOUSE)
            )
        } else {
            viewModel.loadCategoryList(this, groupId, jobClsId, issueGrpId, projectId, "")
        }
    }

    /**
     * Uses the selected tab position as an index into categories, which holds because setupTabs
     * builds the category tabs from this same list in the same order. With no categories it
     * fetches the list instead.
     */
    private fun loadCategoryData() {
        val selectedTabPosition = tabLayout?.selectedTabPosition ?: 0
        if (categories.isEmpty()) {
            viewModel.loadCategoryList(this, groupId, jobClsId, issueGrpId, projectId, "")
        } else {
            // key, path and the built name are force-unwrapped below, so a Category missing any of
            // them throws a NullPointerException.
            val key = categories[selectedTabPosition].key
            val path = categories[selectedTabPosition].path
            val categoryName = categories[selectedTabPosition].buildCategoryPathAndKey()
            viewModel.loadElevationByPath(
                requireContext(),
                groupId,
                projectId,
                jobClsId,
                issueGrpId,
                key!!,
                path!!,
                categoryName!!,
                startTime,
                endTime,
                showKey
            )
        }
    }

    /**
     * Builds the preference key from jobClsId, projectId and, when valid, issueGrpId. For example
     * jobClsId 5 and projectId 9 with no group give "collaboration_last_category_5_9", and group 3
     * gives "..._5_9_3". This matches the string saveLastCategory writes, and the result is ""
     * when nothing is stored.
     */
    private fun lastCategoryKey(): String {
        val keyPrefix = if (issueGrpId == DefaultValues.LONG_INVALID_NUMBER)
            "_$jobClsId" + "_$projectId"
        else
            "_$jobClsId" + "_$projectId" + "_$issueGrpId"
        return PreferenceStore.getInstance()
            .getUserString("collaboration_last_category$keyPrefix") ?: ""
    }

    /**
     * Bundle.getLong without a default returns 0 for a missing key, so the elvis fallbacks apply
     * only when arguments itself is null. The observers are registered with the fragment as owner;
     * onCreateView runs this method only while rootView is null.
     */
    private fun readArguments() {
        groupId = arguments?.getLong("GROUP_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        jobClsId = arguments?.getLong("job_cls_id") ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        issueGrpId = arguments?.getLong("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        areaId = arguments?.getLong("AREA_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        categoryKey = arguments?.getString("CATEGORY_KEY") ?: ""
        // A true value shows the dialog only if isRefreshing is already set, and then sets it.
        // After onActivityResult resets isRefreshing to false, the next true passes without a
        // dialog, while later ones show it; false always dismisses it.
        viewModel.getLoadingLiveData().observe(this, {
            if (it) {
                if (viewModel.isRefreshing) {
                    LoadingDialogManager.getInstance().showLoading(context)
                }
                viewModel.isRefreshing = true
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        })
        viewModel.getCategoryLiveData().observe(this, {
            onCategoryResult(it)
        })
        viewModel.getAreaLiveData().observe(this, {
            onAreaResult(it)
        })
        viewModel.getIndexLiveData().observe(this, {
            onShowTypeResult(it)
        })
        viewModel.getDatasLiveData().observe(this, {
            onFormDataResult(it)
        })
        viewModel.getPermissionLiveData().observe(this, {
            handleNoNetworkState(it)
        })
        // Empty-result toasts appear only in the area modes, with a "no floor" text for AREA and a
        // "no house" text for AREA_WITH_HOUSE.
        viewModel.getEmptyLiveData().observe(this, {
            if (it && isAreaMode()) {
                val tip = if (showType == ElevationWay.ShowType.AREA)
                    resources.getString(R.string.collaboration_elevation_form_data_no_floor)
                else
                    resources.getString(R.string.collaboration_elevation_form_data_no_house)
                ToastUtils.showToast(context, tip)
            }
        })
    }

    /**
     * The pair holds the category list and the tab index to select. The list replaces the current
     * categories, and then area mode continues into loadAreaData while category mode builds tabs.
     * An empty list stops the loading dialog and shows a toast instead.
     */
    private fun onCategoryResult(result: Pair<List<Category>, Int>) {
        clearCategories()
        if (!result.first.isEmpty()) {
            result.first.let { categories.addAll(it) }
            if (isAreaMode()) {
                loadAreaData()
            } else if (showType == ElevationWay.ShowType.CATEGORY) {
                setupTabs(categories.map { it.name }, result.second)
            }
        } else {
            viewModel.getLoadingLiveData().postValue(false)
            ToastUtils.showToast(
                context, resources.getString(R.string.collaboration_elevation_no_category_data)
            )
        }
    }

    /**
     * Replaces the areas and opens the tab of the areaId argument when it is present in the list,
     * else tab 0. For example, areaId 42 found at index 3 builds the tabs with tab 3 selected, and
     * the tab listener then loads that building.
     */
    private fun onAreaResult(result: List<Area>) {
        clearAreas()
        if (!result.isEmpty()) {
            result.let { areas.addAll(it) }
            var areaIndex = 0
            if (areaId != DefaultValues.LONG_INVALID_NUMBER) {
                val index = areas.indexOfFirst { area -> area.id == areaId }
                if (index != -1) {
                    areaIndex = index
                }
            }
            setupTabs(areas.map { it.name }, areaIndex)
        } else {
            ToastUtils.showToast(context, resources.getString(R.string.collaboration_elevation_no_area_data))
        }
    }

    /**
     * Only a non-null list reaches the spinner, and initSelectShowTypeSpinner ignores every list
     * after the first once its spinner exists.
     */
    private fun onShowTypeResult(result: List<ElevationIndex>?) {
        if (result != null) {
            initSelectShowTypeSpinner(result)
        }
    }

    /**
     * The first array is the table including a header row and a header column, and the list holds
     * the statuses for the legend. The first result creates the adapter and installs the click
     * listener; later results only swap the table. A null result, such as the one set by the tab
     * listener when a tab has no item, hides the table and shows a toast.
     */
    private fun onFormDataResult(result: Pair<Array<Array<ElevationFormData?>>, List<ElevationStatus>>?) {
        if (result != null) {
            showStateViews(!result.first.isEmpty(), true)
            val adapter = tableAdapter
            if (adapter == null) {
                tableAdapter = ElevationTableAdapter(requireContext(), result.first, result.second, showType)
                tableAdapter?.setLastColumnSpacer(isAreaMode())
                tableAdapter?.updateFilterTopFloor(tableAdapter?.showType == ElevationWay.ShowType.CATEGORY)
                tableFooters?.adapter = tableAdapter
                tableFooters?.setOnTableClickListener(object : TableFixFooters.OnTableClickListener {
                    override fun onHeaderClick(y: Int, x: Int) {
                        // Header coordinates use -1 for the header row and column, so this matches
                        // a column header of the top row but not the corner cell, and only in the
                        // area modes.
                        val firstRowIndex = -1
                        val firstColumnIndex = -1
                        if (y == firstRowIndex && x != firstColumnIndex && isAreaMode()) {
                            showCategorySpinner()
                        }
                    }

                    override fun onCellClick(y: Int, x: Int) {
                        // y and x count body cells, while the adapter's table also holds the
                        // headers, hence the +1. A click on (0, 0) reads table[1][1].
                        val tableRow = tableAdapter?.table?.get(y + 1)
                        val formData = tableRow?.get(x + 1)
                        val issueData = formData?.issue
                        val emptyIssueData = formData?.emptyIssue
                        if (issueData == null && emptyIssueData == null) return
                        // A cell with an emptyIssue, or with an issue whose floor_check_status is
                        // 1, goes to the create path; every other cell with an issue opens the
                        // issue list.
                        if (emptyIssueData != null || (issueData != null && issueData.floor_check_status == 1)) {
                            if (AddIssueHelper.canCreateIssue(projectId, jobClsId, issueGrpId)) {
                                // emptyIssue values take priority over issue values, with "" and 0
                                // as fallbacks when neither has the field.
                                val categoryPath = emptyIssueData?.category_path ?: issueData?.category_path ?: ""
                                val categoryKey = emptyIssueData?.category_key ?: issueData?.category_key ?: ""
                                val buildingId = emptyIssueData?.building_id ?: issueData?.building_id ?: 0L
                                val floorId = emptyIssueData?.floor_id ?: issueData?.floor_id ?: 0L
                                val houseId = emptyIssueData?.house_id ?: issueData?.house_id ?: 0L
                                // The house id wins when it is set (neither 0 nor invalid),
                                // otherwise the floor is used; house 0 with floor 17 gives 17.
                                val areaId = if (houseId != 0L && houseId != DefaultValues.LONG_INVALID_NUMBER)
                                    houseId
                                else
                                    floorId
                                val categoryKeyForAdd = emptyIssueData?.category_key ?: issueData?.category_key
                                // With a fixed issue group the type dialog opens directly. Without
                                // one, the view model filters the project's groups by the cell's
                                // category and location, and the group dialog opens only if at
                                // least one group qualifies.
                                if (issueGrpId != DefaultValues.LONG_INVALID_NUMBER) {
                                    AddIssueHelper.showIssueTypeDialog(
                                        requireActivity(),
                                        groupId,
                                        projectId,
                                        jobClsId,
                                        issueGrpId,
                                        viewModel.getJobClsInfo(jobClsId),
                                        areaId,
                                        categoryKeyForAdd
                                    )
                                } else {
                                    val canCreateGrps = ArrayList<CollaborationIssueGroup>()
                                    viewModel.getIssueGroupList(projectId, jobClsId)
                                        .map { grpInfo ->
                                            if (viewModel.canCreateIssue(
                                                    grpInfo,
                                                    categoryPath,
                                                    categoryKey,
                                                    buildingId,
                                                    floorId,
                                                    houseId
                                                )
                                            ) {
                                                canCreateGrps.add(grpInfo)
                                            }
                                        }
                                    if (!ListUtil.isEmpty(canCreateGrps)) {
                                        AddIssueHelper.showIssueGroupDialog(
                                            requireActivity(),
                                            groupId,
                                            projectId,
                                            jobClsId,
                                            viewModel.getJobClsInfo(jobClsId),
                                            canCreateGrps,
                                            areaId,
                                            categoryKeyForAdd
                                        )
                                    }
                                }
                            }
                        } else {
                            // Describes the clicked cell for the issue list screen, which receives
                            // it as a Gson JSON string; request code 122 makes onActivityResult
                            // reload the table when that screen returns RESULT_OK.
                            val issueListData = ElevationIssueListData()
                            issueListData.group_id = groupId
                            issueListData.project_id = projectId
                            issueListData.job_cls_id = jobClsId
                            issueListData.issue_grp_id = issueGrpId
                            issueListData.category_key = issueData?.category_key ?: ""
                            issueListData.category_path = issueData?.category_path ?: ""
                            issueListData.building_id = issueData?.building_id ?: 0L
                            issueListData.floor_id = issueData?.floor_id ?: 0L
                            issueListData.house_id = issueData?.house_id ?: 0L
                            val bundle = Bundle()
                            bundle.putString("PATH", "collaboration/elevation")
                            bundle.putString("json_string", Gson().toJson(issueListData))
                            ARouter.getInstance().build("/collaboration/activity/statistics_issue_list").with(bundle).navigation(activity, 122)
                        }
                    }
                })
            } else {
                // The existing adapter keeps its click listener; only the spacer setting (the mode
                // may have changed since) and the table are refreshed.
                adapter.setLastColumnSpacer(isAreaMode())
                adapter.table = result.first
            }
            // Scrolls to the top 100 ms later only while isInitialState is true, then sets the
            // flag to true again. onActivityResult clears it, so the reload after returning from
            // another screen keeps the scroll position once.
            if (viewModel.isInitialState) {
                tableFooters?.postDelayed({ scrollTableToTop() }, 100)
            }
            viewModel.isInitialState = true
            if (isAreaMode()) {
                showMoreDataButton()
            } else {
                moreDataView?.visibility = View.GONE
            }
            // The legend is rebuilt from the status list on every non-null result.
            showStatusLegend(result.second)
        } else {
            showStateViews(false, true)
            moreDataView?.visibility = View.GONE
            ToastUtils.showToast(context, requireContext().resources.getString(R.string.no_data))
        }
    }

    private fun scrollTableToTop() {
        tableFooters?.scrollToTop()
    }

    /**
     * Exactly one of table, no-network layout and no-data layout ends up visible, and a missing
     * network takes precedence over the data flag.
     */
    private fun showStateViews(hasData: Boolean, isNetworkConnect: Boolean) {
        if (!isNetworkConnect) {
            tableFooters?.visibility = View.GONE
            noNetworkLayout?.visibility = View.VISIBLE
            noDataLayout?.visibility = View.GONE
            return
        }
        if (!hasData) {
            tableFooters?.visibility = View.GONE
            noNetworkLayout?.visibility = View.GONE
            noDataLayout?.visibility = View.VISIBLE
        } else {
            tableFooters?.visibility = View.VISIBLE
            noNetworkLayout?.visibility = View.GONE
            noDataLayout?.visibility = View.GONE
        }
    }

    /**
     * Only false changes the views; true leaves whatever is currently shown.
     */
    private fun handleNoNetworkState(netState: Boolean) {
        if (!netState) {
            showStateViews(true, false)
        }
    }

    /**
     * Runs once: later calls return early because the spinner field is set. The saved key from
     * ElevationViewInfoHelper is preselected if it is in the list, else the first item. showKey
     * and the time-filter icon are set directly here without going through onItemSelected.
     */
    private fun initSelectShowTypeSpinner(showType: List<ElevationIndex>) {
        if (showTypeSpinner != null) return
        showTypeContainer?.removeAllViews()
        val textView = TextView(context)
        textView.text = resources.getString(R.string.collaboration_elevation_select_show_type)
        textView.textSize = 16f
        textView.setTextColor(resources.getColor(R.color.base_text_black_3))
        showTypeContainer?.addView(textView)
        showTypeSpinner = object : SingleNameSpinner<ElevationIndex>(context) {
            override fun getExpandDownDrawable(): Drawable {
                return resources.getDrawable(R.drawable.ic_black_expand_down)
            }

            override fun getExpandUpDrawable(): Drawable {
                return resources.getDrawable(R.drawable.ic_black_expand_up)
            }

            override fun getSpinnerTextColor(): Int {
                return resources.getColor(R.color.black)
            }

            override fun getItemText(item: Any): String {
                return (item as ElevationIndex).title
            }
        }
        showTypeSpinner?.setOnOperationSpinnerListener(object : SingleNameSpinner.OperationListener {
            override fun onSpinnerClick() {
                showTypeSpinner?.showDropDown()
            }

            // A pick stores the key, updates the adapter and the time-filter icon, clears the
            // range through setTimeRange (which reloads the table), and saves the key for next
            // time.
            override fun onItemSelected(any: Any, position: Int) {
                val item = any as ElevationIndex
                showKey = item.key
                tableAdapter?.setShowKey(showKey)
                setTimeFilterVisible(item.enable_datetime_filter)
                setTimeRange(0L, 0L)
                ElevationViewInfoHelper.setShowType(groupId, projectId, jobClsId, issueGrpId, showKey)
            }
        })
        val showKey = ElevationViewInfoHelper.getShowType(groupId, projectId, jobClsId, issueGrpId)
        // Falls back to the first index, and to null for an empty list, which leaves showKey as
        // "".
        val selectedIndex = showType.firstOrNull { elevationIndex -> elevationIndex.key == showKey }
            ?: showType.getOrNull(0)
        showTypeSpinner?.setSpinnerTextSize(16)
        showTypeSpinner?.setIndicator(true)
        showTypeSpinner?.setSpinnerMaxTextLines(1)
        showTypeSpinner?.setSpinnerText(selectedIndex?.title ?: "")
        showTypeSpinner?.setDataList(showType)
        showTypeContainer?.addView(showTypeSpinner)
        this.showKey = selectedIndex?.key ?: ""
        setTimeFilterVisible(selectedIndex?.enable_datetime_filter ?: false)
        tableAdapter?.setShowKey(this.showKey)
    }

    /**
     * Offers three fixed ways (area, area with house, category). The label starts from the current
     * showType, and the way saved by ElevationViewInfoHelper is then selected when its value
     * matches one of the three.
     */
    private fun initSelectWaySpinner() {

        selectWaySpinner = object : SingleNameSpinner<ElevationWay>(context) {
            override fun getExpandDownDrawable(): Drawable {
                return resources.getDrawable(R.drawable.ic_black_expand_down)
            }

            override fun getExpandUpDrawable(): Drawable {
                return resources.getDrawable(R.drawable.ic_black_expand_up)
            }

            override fun getSpinnerTextColor(): Int {
                return resources.getColor(R.color.black)
            }

            override fun getItemText(item: Any): String? {
                return (item as ElevationWay).name
            }
        }
        selectWaySpinner.setOnOperationSpinnerListener(object : SingleNameSpinner.OperationListener {
            override fun onSpinnerClick() {
                selectWaySpinner.showDropDown()
            }

            // Switching to an area mode reuses loaded areas or fetches buildings. Switching to
            // category mode shows the area-name filter and reuses loaded categories (starting at
            // tab 0) or fetches them with an empty key. In every case the way's value is saved.
            override fun onItemSelected(any: Any, position: Int) {
                val item = any as ElevationWay
                val selectItem = item
                when(selectItem.showType) {
                    ElevationWay.ShowType.AREA -> {
                        // Called while showType still holds the old mode, so the selected category
                        // is saved only when leaving category mode.
                        saveLastCategory()
                        // Keeps the open tab when moving between the two area modes; coming from
                        // category mode starts at tab 0, and setupTabs turns out-of-range pages
                        // into 0.
                        val currentPage = if (isAreaMode() && tabLayout != null) tabLayout!!.selectedTabPosition else 0
                        showType = ElevationWay.ShowType.AREA
                        tableAdapter?.showType = showType
                        setAreaNameFilterVisible(false)
                        if (areas.isEmpty()) {
                            viewModel.loadBuildingList(
                                this@ElevationFragment,
                                jobClsId,
                                issueGrpId,
                                projectId
                            )
                        } else {
                            setupTabs(areas.map { it.name }, currentPage)
                        }
                    }
                    ElevationWay.ShowType.AREA_WITH_HOUSE -> {
                        saveLastCategory()
                        val currentPage = if (isAreaMode() && tabLayout != null) tabLayout!!.selectedTabPosition else 0
                        showType = ElevationWay.ShowType.AREA_WITH_HOUSE
                        tableAdapter?.showType = showType
                        setAreaNameFilterVisible(false)
                        if (areas.isEmpty()) {
                            viewModel.loadBuildingList(
                                this@ElevationFragment,
                                jobClsId,
                                issueGrpId,
                                projectId
                            )
                        } else {
                            setupTabs(areas.map { it.name }, currentPage)
                        }
                    }
                    ElevationWay.ShowType.CATEGORY -> {
                        showType = ElevationWay.ShowType.CATEGORY
                        tableAdapter?.showType = showType
                        setAreaNameFilterVisible(true)
                        if (categories.isEmpty()) {
                            viewModel.loadCategoryList(this@ElevationFragment, groupId, jobClsId, issueGrpId, projectId, "")
                        } else {
                            setupTabs(categories.map { it.name }, 0)
                        }
                    }
                }
                // The numeric value saved here is what getShowWay returns below when the spinner
                // is built again.
                ElevationViewInfoHelper.setShowWay(groupId, projectId, jobClsId, issueGrpId, selectItem.showType.value)
            }
        })
        selectWaySpinner.setSpinnerTextSize(16)
        selectWaySpinner.setIndicator(true)
        // The when covers all three ShowType values, so the label always has text.
        val currentText = when(showType) {
            ElevationWay.ShowType.CATEGORY -> {
                resources.getString(R.string.collaboration_elevation_summary_by_category)
            }
            ElevationWay.ShowType.AREA -> {
                resources.getString(R.string.collaboration_elevation_summary_by_area)
            }
            ElevationWay.ShowType.AREA_WITH_HOUSE -> {
                resources.getString(R.string.collaboration_elevation_summary_by_area_with_house)
            }
        }
        selectWaySpinner.setSpinnerText(currentText)
        val defaultWays = arrayListOf(
            ElevationWay(ElevationWay.ShowType.AREA, resources.getString(R.string.collaboration_elevation_summary_by_area)),
            ElevationWay(ElevationWay.ShowType.AREA_WITH_HOUSE, resources.getString(R.string.collaboration_elevation_summary_by_area_with_house)),
            ElevationWay(ElevationWay.ShowType.CATEGORY, resources.getString(R.string.collaboration_elevation_summary_by_category))
        )
        selectWaySpinner.setDataList(defaultWays)
        val savedWay = ElevationViewInfoHelper.getShowWay(groupId, projectId, jobClsId, issueGrpId)
        // indexOfFirst gives -1 when the saved value matches none of the three ways, leaving the
        // label derived from showType.
        val selectIndex = defaultWays.indexOfFirst { elevationWay -> elevationWay.showType.value == savedWay }
        if (selectIndex != -1 && selectIndex < defaultWays.size) {
            selectWaySpinner.selectItem(selectIndex)
        }
        selectWayContainer?.addView(selectWaySpinner)
    }

    /**
     * The button is created once, 30 dp tall, aligned to the bottom of the table and the right
     * edge of the parent, and opens the category spinner; later calls only make it visible again.
     */
    private fun showMoreDataButton() {
        if (moreDataView == null) {
            val moreDataViewParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(context, 30f)
            )
            moreDataViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.table)
            moreDataViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            moreDataView = ImageView(context)
            moreDataView?.setImageResource(R.drawable.ic_table_more_data)
            moreDataView?.layoutParams = moreDataViewParams
            moreDataView?.setOnClickListener { view ->
                showCategorySpinner()
            }
            rootLayout?.addView(moreDataView)
        }
        moreDataView?.visibility = View.VISIBLE
    }

    /**
     * For each status it adds a 16 dp swatch followed by its label. The string compare is exact,
     * so only "#FFFFFF" uses the bordered drawable; any other color string goes to
     * Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
     */
    private fun showStatusLegend(statusList: List<ElevationStatus>) {
        statusContainer?.removeAllViews()
        for (status in statusList) {
            val statusView = View(context)
            val lp = LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 16f),
                DensityUtils.dp2px(context, 16f)
            )
            lp.setMargins(0, 0, DensityUtils.dp2px(context, 8f), 0)
            statusView.layoutParams = lp
            val statusColor = status.color
            if (statusColor == "#FFFFFF") {
                statusView.setBackgroundResource(R.drawable.collaboration_shape_status)
            } else {
                statusView.setBackgroundColor(Color.parseColor(statusColor))
            }
            statusContainer?.addView(statusView)
            val textView = TextView(context)
            textView.text = status.paperwork
            textView.setTextColor(resources.getColor(R.color.base_text_black_3))
            val textLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textLp.setMargins(0, 0, DensityUtils.dp2px(context, 28f), 0)
            textView.layoutParams = textLp
            statusContainer?.addView(textView)
        }
    }

    /**
     * Drops both lists and reloads the list for the current mode; only category mode passes the
     * last saved category key, so that category can be reopened.
     */
    private fun loadData() {
        clearCategories()
        clearAreas()
        if (showType == ElevationWay.ShowType.CATEGORY) {
            viewModel.loadCategoryList(this, groupId, jobClsId, issueGrpId, projectId, lastCategoryKey())
        } else if (isAreaMode()) {
            viewModel.loadBuildingList(this, jobClsId, issueGrpId, projectId)
        }
    }

    /**
     * Rebuilds the tabs, marking adjustedPage as selected while adding them, which fires the tab
     * listener. A page outside the titles falls back to 0, so page 5 with 3 titles opens tab 0.
     * The page is selected again 200 ms later.
     */
    private fun setupTabs(titles: List<String>, currentPage: Int) {
        tabLayout?.removeAllTabs()
        val adjustedPage = if (currentPage < titles.size) currentPage else 0
        for (i in titles.indices) {
            tabLayout?.addTab(
                tabLayout!!.newTab().setText(titles[i]), i == adjustedPage
            )

        }
        tabLayout?.postDelayed({ selectTab(adjustedPage) }, 200)
    }

    private fun selectTab(currentPage: Int) {
        tabLayout?.getTabAt(currentPage)?.select()
    }

    /**
     * Every view lookup is force-unwrapped and throws if the layout lacks that id. The tab
     * listener is attached before the first load so that tabs built from the results trigger the
     * table loads. The starting mode is CATEGORY only when a categoryKey is given without an
     * areaId; "x" with areaId 42 starts in AREA.
     */
    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        emptyView = inflater.inflate(R.layout.layout_empty_list_hint_2, null, false) as View
        tableFooters = rootView?.findViewById<TableFixFooters>(R.id.table)!!
        tabLayout = rootView?.findViewById<TabLayout>(R.id.tab_layout)!!
        noNetworkLayout = rootView?.findViewById<LinearLayout>(R.id.ll_no_network)!!
        noDataLayout = rootView?.findViewById<LinearLayout>(R.id.ll_no_data)!!
        selectWayContainer = rootView?.findViewById<LinearLayout>(R.id.ll_select_way)!!
        showTypeContainer = rootView?.findViewById<LinearLayout>(R.id.ll_select_show_type)!!
        statusContainer = rootView?.findViewById<LinearLayout>(R.id.ll_status)!!
        rootLayout = rootView?.findViewById<RelativeLayout>(R.id.rl_root)!!
        retryButton = rootView?.findViewById<Button>(R.id.btn_retry)!!
        moreDataImage = rootView?.findViewById<ImageView>(R.id.image_more_data)!!
        retryButton?.setOnClickListener {
            reloadCurrentData()
        }
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val currentPage = tab.position
                    if (showType == ElevationWay.ShowType.CATEGORY && currentPage < categories.size) {
                        loadCategoryData()
                    } else if (isAreaMode() && currentPage < areas.size) {
                        loadAreaData()
                    } else {
                        // No item for this tab, so clear the table data
                        viewModel.getDatasLiveData().value = null
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        showType = if (!TextUtils.isEmpty(categoryKey)) {
            if (areaId == DefaultValues.LONG_INVALID_NUMBER) {
                ElevationWay.ShowType.CATEGORY
            } else {
                ElevationWay.ShowType.AREA
            }
        } else {
            ElevationWay.ShowType.AREA
        }
        tableAdapter?.showType = showType
        initSelectWaySpinner()
        moreDataImage?.setOnClickListener {
            onSelectDataClick(it)
        }
        // The first category load prefers the categoryKey argument and otherwise uses the last
        // category saved for this job, project and group.
        if (showType == ElevationWay.ShowType.CATEGORY) {
            viewModel.loadCategoryList(
                this,
                groupId,
                jobClsId,
                issueGrpId,
                projectId,
                if (TextUtils.isEmpty(categoryKey)) lastCategoryKey() else categoryKey
            )
        } else if (isAreaMode()) {
            viewModel.loadBuildingList(this, jobClsId, issueGrpId, projectId)
        }
        rootView?.findViewById<ImageView>(R.id.iv_time_filter)?.setOnClickListener {
            onTimeFilterClick(it)
        }
        val areaNameFilterView = rootView?.findViewById<ImageView>(R.id.iv_area_name_filter)
        areaNameFilterView?.visibility = if (showType == ElevationWay.ShowType.CATEGORY) {
            View.VISIBLE
        } else {
            View.GONE
        }
        areaNameFilterView?.setOnClickListener {
            onAreaNameFilterClick(areaNameFilterView, it)
        }
    }

    /**
     * Opens the category spinner in category mode and the area spinner in either area mode.
     */
    private fun onSelectDataClick(view: View) {
        if (showType == ElevationWay.ShowType.CATEGORY) {
            showCategorySpinner()
        } else if (isAreaMode()) {
            showAreaSpinner()
        }
    }

    /**
     * Retry reloads the list for the current mode; the category load passes an empty key, so no
     * saved category is requested.
     */
    private fun reloadCurrentData() {
        if (showType == ElevationWay.ShowType.CATEGORY) {
            viewModel.loadCategoryList(this, groupId, jobClsId, issueGrpId, projectId, "")
        } else if (isAreaMode()) {
            viewModel.loadBuildingList(this, jobClsId, issueGrpId, projectId)
        }
    }

    /**
     * Replaces the categories with the spinner's choice. Category mode rebuilds the tabs at the
     * chosen index, and area mode reloads the current building with the new first category path.
     */
    private fun onCategoriesLoaded(categories: List<Category>?, currentItem: Int) {
        clearCategories()
        if (categories != null) {
            this.categories.addAll(categories)
        }
        if (showType === ElevationWay.ShowType.CATEGORY) {
            setupTabs(this.categories.map { it.name }, currentItem)
        } else if (isAreaMode()) {
            loadAreaData()
        }
    }

    /**
     * Rapid repeat clicks are dropped by ClickFilter. The picker opens with the current range, and
     * a picked range goes through setTimeRange, which reloads the table.
     */
    private fun onTimeFilterClick(view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val dateRangePicker = SelectDateRangeBottomDialogFragment(object : SelectDateRangeBottomDialogFragment.OnDateRangeSelectListener {
            override fun onDismiss() {

            }

            override fun onDateRangeSelected(fromDate: Long, toDate: Long) {
                setTimeRange(fromDate, toDate)
            }
        }, null, null, startTime, endTime)
        dateRangePicker.show(childFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }

    /**
     * Each accepted click flips the flag, passes it to the adapter and swaps the icon to match.
     */
    private fun onAreaNameFilterClick(areaNameFilterView: ImageView, view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        areaNameFilterOn = !areaNameFilterOn
        tableAdapter?.setAreaMode(areaNameFilterOn)
        areaNameFilterView.setImageResource(if (areaNameFilterOn) R.mipmap.ic_elevation_area_name_selected else R.mipmap.ic_elevation_area_name)
    }

    private fun isAreaMode(): Boolean {
        return showType == ElevationWay.ShowType.AREA || showType == ElevationWay.ShowType.AREA_WITH_HOUSE
    }

    private fun clearAreas() {
        areas.clear()
    }

    private fun clearCategories() {
        categories.clear()
    }

    /**
     * Writes the key of the category under the selected tab, using the same preference key that
     * lastCategoryKey reads. Nothing is written outside category mode or while the list is empty.
     */
    private fun saveLastCategory() {
        val currentPage = tabLayout?.selectedTabPosition ?: 0
        if (showType == ElevationWay.ShowType.CATEGORY && !categories.isEmpty()) {
            val keyPrefix = if (issueGrpId == DefaultValues.LONG_INVALID_NUMBER)
                "_$jobClsId" + "_$projectId"
            else
                "_$jobClsId" + "_$projectId" + "_" + issueGrpId
            PreferenceStore.getInstance().putUserString("collaboration_last_category$keyPrefix", categories[currentPage].key)
        }
    }

    /**
     * rootView is not cleared here, so a later onCreateView returns the same view tree without
     * running readArguments or initViews again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        saveLastCategory()
        viewModel.clearState()
    }

    /**
     * Changes the issue group and reloads everything from the list level, because categories and
     * areas may differ per group.
     */
    fun setIssueGrpId(issueGrpId: Long) {
        this.issueGrpId = issueGrpId
        loadData()
    }

    /**
     * A RESULT_OK from request 106 or 122 reloads the current tab. The two flags are then cleared,
     * which the table observer (skip scroll to top) and the loading observer (skip the dialog)
     * read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 106 || requestCode == 122) && resultCode == Activity.RESULT_OK) {
            ToastUtils.showToast(
                context,
                resources.getString(R.string.collaboration_elevation_update)
            )
            if (showType === ElevationWay.ShowType.CATEGORY) {
                loadCategoryData()
            } else if (isAreaMode()) {
                loadAreaData()
            }
            viewModel.isInitialState = false
            viewModel.isRefreshing = false
        }
    }

    /**
     * The layout is inflated only once. readArguments must run before initViews, because initViews
     * reads the arguments and starts loads whose results need the observers already in place.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.collaboration_fragment_elevation, container, false)
            setPageTitle("工程协同-App-任务列表-立面图")
            readArguments()
            initViews()
        }
        return rootView
    }
}
