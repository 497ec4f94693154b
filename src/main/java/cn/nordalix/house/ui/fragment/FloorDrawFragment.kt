/*
 * Shows one floor's drawing plan with a row of status tabs above it, where each tab filters which
 * apartments appear on the plan. The host calls updateFloorState. The first call (isInit true)
 * registers the tab listener, then builds the tabs for the current model. Adding the first tab
 * selects it, which runs applyFilter, which binds the filtered floor to the plan view. Later calls
 * patch one apartment's states in the filtered copy, redraw, and recount the tabs in place. Issue
 * sync results are handed through MyHandler, which either opens a sub-area sheet or starts
 * ApartmentActivity, whose result comes back to onActivityResult.
 */
package cn.nordalix.house.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.listener2.ListConsumer
import cn.nordalix.bizbase.util.showDialogAllowingStateLoss
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.house.R
import cn.nordalix.house.biz.viewmodel.FloorDrawViewModel
import cn.nordalix.house.domain.area.ApartmentState
import cn.nordalix.house.domain.area.FloorState
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.ui.activity.ApartmentActivity
import cn.nordalix.house.ui.activity.FloorDrawActivity
import cn.nordalix.house.widget.plan.PlanListView
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.planview.BasePlanView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.tabs.TabLayout
import app.base2.DefaultValues
import house.binding.FloorDrawBinding2
import util.DensityUtils
import listener.IssueListCallback
import widget.dialog.LoadingDialogManager
import tabs.TabLayoutUtils
import java.lang.ref.WeakReference

class FloorDrawFragment : BaseFragment() {

    /**
     * Task read from the arguments, or null if none was passed. It is used to build the reduced
     * TaskInfoBO posted to MyHandler after an issue sync.
     */
    private var taskInfo: TaskInfoBO? = null
    /**
     * Full, unfiltered floor data from the host. Tab counts are always computed from this, never
     * from the filtered copy.
     */
    private var floorState: FloorState? = null
    /**
     * Clone of floorState with apartments removed by applyFilter. It is what the plan view
     * actually draws, and it is what updateFloorState patches in place.
     */
    private var filteredFloorState: FloorState? = null
    private var binding: FloorDrawBinding2? = null
    /**
     * Kept so each rebind in bindPlanView reuses the latest choice made through
     * setShowSubAreaName.
     */
    private var showSubAreaName: Boolean = true
    /**
     * State value the selected tab filters on. -1 means the "all" tab, with no state filter. 1 to
     * 4 are matched against the state field chosen by currentModel.
     */
    private var selectedStateFilter: Int = -1
    /**
     * One of "MODEL_RECEIVE", "MODEL_CHECK" or "MODEL_ISSUE". It decides which tabs are built and
     * which apartment state field the filter compares against.
     */
    private var currentModel: String = "MODEL_RECEIVE"
    /**
     * Compared against "APARTMENT_TYPE_ALL", "APARTMENT_TYPE_APARTMENT" and
     * "APARTMENT_TYPE_PUBLIC" when counting and filtering apartments by their type value 6.
     */
    private var currentApartmentType: String = ""
    /**
     * Set from the arguments in readArguments.
     */
    private var areaId: Long? = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Scoped to the host activity rather than the fragment, so the same FloorDrawViewModel
     * instance is shared within that activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(hostActivity).get(FloorDrawViewModel::class.java)
    }

    /**
     * Used only from the onItemsSynced callback, which posts a delayed message carrying the task
     * and area ids.
     */
    private val planHandler: MyHandler = MyHandler(this)

    /**
     * Holds the fragment weakly, so a message still queued does not keep the fragment alive. If
     * the fragment has been collected, the message is dropped.
     */
    class MyHandler(fragment: FloorDrawFragment) : Handler() {
        private val fragmentWeakReference: WeakReference<FloorDrawFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = fragmentWeakReference.get() ?: return
            // Only what == 1 is handled; onItemsSynced is the sender of that value.
            if (msg.what == 1) {
                val bundle = msg.data
                val taskInfo = bundle.getSerializable("TASK_INFO") as? TaskInfoBO
                val areaIds = bundle.getLongArray("AREA_IDS")
                if (areaIds != null && taskInfo != null) {
                    // Several distinct areas mean the user must choose one, so a bottom sheet
                    // lists them. Exactly one area goes straight to that apartment.
                    if (areaIds.size > 1) {
                        SubAreaBottomSheetDialogFragment.newInstance(taskInfo, areaIds).let {
                            it.showDialogAllowingStateLoss(fragment.childFragmentManager, SubAreaBottomSheetDialogFragment.TAG)
                        }
                    } else {
                        // An empty array gives null here and nothing opens.
                        areaIds.getOrNull(0)?.let {
                            taskInfo.areaId = it
                            // Request code 17 is the value that onActivityResult checks to reload
                            // the list for the returned area.
                            fragment.activity?.let { activity ->
                                ApartmentActivity.start(activity, taskInfo, 17)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        val TAG: String = FloorDrawFragment::class.java.simpleName
        /**
         * Every value is packed into arguments so the fragment can be recreated; readArguments
         * unpacks them in onViewCreated. A null taskInfo leaves TASK_INFO out, which makes
         * readArguments stop early.
         */
        fun newInstance(taskInfo: TaskInfoBO?, mCurrentModel: String, currentApartmentType: String, areaId: Long): FloorDrawFragment {
            val floorDrawFragment = FloorDrawFragment()
            val args = Bundle()
            taskInfo?.let { args.putSerializable("TASK_INFO", taskInfo) }
            args.putString("CURRENT_MODEL", mCurrentModel)
            args.putString("CURRENT_APARTMENT_TYPE", currentApartmentType)
            args.putLong("AREA_ID", areaId)
            floorDrawFragment.arguments = args
            return floorDrawFragment
        }
    }

    /**
     * The binding is kept in a nullable field, and every later use goes through binding?. A call
     * made before the view exists therefore does nothing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FloorDrawBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTitle("\u79fb\u52a8\u9a8c\u623f-App-\u6237\u8be6\u60c5\u9875-\u56fe\u7eb8\u6a21\u5f0f")
        // Only arguments are read here. Tabs and plan are not built until the host supplies data
        // through updateFloorState.
        readArguments()
    }

    /**
     * Entry point from the host. isInit true rebuilds tabs and plan from scratch. isInit false
     * refreshes just the apartment whose apartment.id equals myResId, keeping the current tab and
     * filter.
     */
    fun updateFloorState(isInit: Boolean, floorState: FloorState?, myResId: Long?) {
        this.floorState = floorState
        if (isInit) {
            // The listener must be registered before setCurrentModel adds tabs. Adding the first
            // tab selects it, and that selection is what triggers the first applyFilter.
            setupTabs()
            setCurrentModel(currentModel)
        } else {
            // Finds the apartment entry in the filtered copy, if the current tab kept it;
            // otherwise null.
            val filterApartmentState = filteredFloorState?.run {
                var filterApartmentState: ApartmentState? = null
                for (apartmentState in apartmentStateList) {
                    if (apartmentState.apartment.id == myResId) {
                        filterApartmentState = apartmentState
                        break
                    }
                }
                filterApartmentState
            }
            // Finds the same apartment in the fresh floor data just stored, so its new states can
            // be copied across.
            val apartmentState = floorState?.run {
                var apartmentState1: ApartmentState? = null
                for (itApartmentState in apartmentStateList) {
                    if (itApartmentState.apartment.id == myResId) {
                        apartmentState1 = itApartmentState
                        break
                    }
                }
                apartmentState1
            }
            // Only the three state fields are copied onto the filtered entry. An apartment hidden
            // by the current filter is not added back until the next applyFilter.
            if (filterApartmentState != null) {
                filterApartmentState.issueState = apartmentState?.issueState
                filterApartmentState.repossessionState = apartmentState?.repossessionState
                filterApartmentState.checkState = apartmentState?.checkState
            }
            // Redraws with the patched states without rebuilding the plan list or showing the
            // loading dialog again.
            binding?.planList?.invalidateAllPlans()
            // Recounts from the new floorState, since one apartment's state may have moved it
            // between tabs.
            updateTabCounts()
        }
    }

    /**
     * Without TASK_INFO, every field keeps its default: "MODEL_RECEIVE", an empty apartment type
     * and the invalid area id.
     */
    private fun readArguments() {
        val taskInfo = (arguments?.getSerializable("TASK_INFO") as? TaskInfoBO)
                ?: return
        this.taskInfo = taskInfo
        currentModel = arguments?.getString("CURRENT_MODEL") ?: "MODEL_RECEIVE"
        currentApartmentType = arguments?.getString("CURRENT_APARTMENT_TYPE") ?: ""
        areaId = arguments?.getLong("AREA_ID") ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * Called on every applyFilter, so each tab change re-initialises the plan list, re-registers
     * all listeners and shows the loading dialog again. A null floor gives an empty apartment
     * list.
     */
    private fun bindPlanView(floorState: FloorState?) {
        binding?.planList?.initPlanList(floorState?.area,
                floorState?.apartmentStateList ?: emptyList(),
                true,
                showSubAreaName
        )
        // Long press is turned off for this plan list.
        binding?.planList?.setLongClickEnable(false)
        binding?.planList?.setOnAddOrEditIssueListener(object : IssueListCallback {
            // Loaded issues are forwarded to the host only if it implements ListConsumer;
            // otherwise they are ignored.
            override fun onItemsLoaded(issues: List<HouseIssue>) {
                (activity as? ListConsumer)?.onItems(issues)
            }

            override fun onItemsUpdated(issues: List<HouseIssue>?, isEmptyList: Boolean) {}

            // hasDataDownload false means nothing new arrived, so the plans are paused and no
            // navigation happens.
            override fun onItemsSynced(issues: List<HouseIssue>?, hasDataDownload: Boolean) {
                if (!hasDataDownload) {
                    binding?.planList?.pauseAllPlans()
                    return
                }
                val taskInfo = taskInfo
                // A missing task or a null or empty issue list skips navigation.
                if (taskInfo != null && issues != null && !ListUtil.isEmpty(issues)) {
                    // Only taskId, projectId, roleTypeList and areaId are carried over into the
                    // new TaskInfoBO sent to MyHandler.
                    val info = TaskInfoBO(taskInfo.taskId)
                    info.projectId = taskInfo.projectId
                    info.roleTypeList = taskInfo.roleTypeList
                    info.areaId = taskInfo.areaId
                    val bundle = Bundle()
                    bundle.putSerializable("TASK_INFO", info)
                    // One id per distinct area. Two issues in the same area give an array of
                    // size 1, which opens the apartment screen directly.
                    val areaIds = issues.map { it.area_id }.distinct().toLongArray()
                    bundle.putLongArray("AREA_IDS", areaIds)
                    // Posting with a 100 ms delay lets the dialog or activity start from the main
                    // looper after this callback returns, instead of inside it.
                    val m = planHandler.obtainMessage()
                    m.data = bundle
                    m.what = 1
                    planHandler.sendMessageDelayed(m, 100)
                }
            }
        })
        // Each image success and error path ends the loading dialog shown at the end of this
        // method. Errors are only printed.
        binding?.planList?.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
            override fun onReady() {
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onImageLoadError(e: Exception) {
                e.printStackTrace()
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onPreviewLoadError(e: Exception) {
                e.printStackTrace()
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onTileLoadError(e: Exception) {
                e.printStackTrace()
                LoadingDialogManager.getInstance().dismiss()
            }
        })
        // Start and failure are ignored. A missing plan file shows a toast, and that path and a
        // finished load both close the loading dialog.
        binding?.planList?.setLoadPlanListener(object : BasePlanView.LoadPlanListener {
            override fun onLoadStart() {
            }

            override fun onPlanFileNotFound() {
                ToastUtils.showToast(activity, R.string.building_can_not_find_plan_file)
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onLoadFailed() {
            }

            override fun onLoadFinished() {
                LoadingDialogManager.getInstance().dismiss()
            }

        })
        // Shown for every rebind and closed by whichever of the image or plan callbacks fires.
        LoadingDialogManager.getInstance().showLoadingResource(activity, R.string.loading, true)
    }

    /**
     * Registers the selection listener and the tab dividers. It is called only on the init path of
     * updateFloorState, so the listener is added once per init call.
     */
    private fun setupTabs() {
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab position maps onto the state filter: position 0 gives -1, and position n
                // gives n. For example, the third tab (position 2) in "MODEL_RECEIVE" keeps
                // apartments whose repossessionState is 2.
                when (currentModel) {
                    "MODEL_RECEIVE" -> {
                        when (tab.position) {
                            0 -> selectedStateFilter = -1
                            1 -> selectedStateFilter = 1
                            2 -> selectedStateFilter = 2
                            3 -> selectedStateFilter = 3
                            4 -> selectedStateFilter = 4
                        }
                    }
                    "MODEL_CHECK" -> {
                        when (tab.position) {
                            0 -> selectedStateFilter = -1
                            1 -> selectedStateFilter = 1
                            2 -> selectedStateFilter = 2
                            3 -> selectedStateFilter = 3
                        }
                    }
                    "MODEL_ISSUE" -> {
                        when (tab.position) {
                            0 -> selectedStateFilter = -1
                            1 -> selectedStateFilter = 1
                            2 -> selectedStateFilter = 2
                            3 -> selectedStateFilter = 3
                            4 -> selectedStateFilter = 4
                        }
                    }
                }

                // The selected look comes from the custom view: name and count are recoloured, and
                // the status block gets a background and 12 dp by 10 dp padding. onTabUnselected
                // reverses all of this.
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tv_name)?.let {
                        it.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text_color))
                    }
                }
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tv_num)?.let {
                        it.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_v2_primary))
                    }
                }
                tab.customView?.findViewById<LinearLayout>(R.id.ll_status_selected)?.let {
                    it.setBackgroundResource(R.drawable.house_bg_status_tab_selected)
                    it.setPadding(
                            DensityUtils.dp2px(it.context, 12f),
                            DensityUtils.dp2px(it.context, 10f),
                            DensityUtils.dp2px(it.context, 12f),
                            DensityUtils.dp2px(it.context, 10f)
                    )
                }
                // Every selection, including the automatic one when the first tab is added,
                // re-filters and rebinds the plan.
                applyFilter()
            }

            // Restores the plain look that createStatusTab gives new tabs: secondary text colour,
            // transparent background and no padding.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tv_name)?.let {
                        it.setTextColor(ContextCompat.getColor(requireContext(), R.color.second_text_color))
                    }
                }

                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tv_num)?.let {
                        it.setTextColor(ContextCompat.getColor(requireContext(), R.color.second_text_color))
                    }
                }

                tab.customView?.findViewById<LinearLayout>(R.id.ll_status_selected)?.let {
                    it.setBackgroundColor(it.resources.getColor(android.R.color.transparent))
                    it.setPadding(0, 0, 0, 0)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        binding?.tabLayout?.let {
            TabLayoutUtils.setDivider(it, 30, R.drawable.house_tab_layout_divide)
        }
    }

    /**
     * Rebuilds the whole tab row for the given model. All tabs are removed first, so calling this
     * again does not duplicate tabs.
     */
    private fun setCurrentModel(currentModel: String) {
        this.currentModel = currentModel
        // Lets the host activity rebuild its options menu for the new model.
        activity?.invalidateOptionsMenu()

        binding?.tabLayout?.removeAllTabs()
        // Passes resource 0 instead of an indicator drawable. The selection is shown by the custom
        // view styling in onTabSelected.
        binding?.tabLayout?.setSelectedTabIndicator(0)

        // Three independent groups of counters. Each apartment can add to one counter in each
        // group, but only the group matching currentModel is shown.
        var noProblemNum = 0
        var waitRepairNum = 0
        var waitAuditNum = 0
        var allAuditNum = 0
        var waitReceiveNum = 0
        var receivedReceiveNum = 0
        var completedReceiveNum = 0
        var rejectNum = 0
        var noMustCheckNum = 0
        var submitMustCheckNum = 0
        var passMustCheckNum = 0

        floorState?.let {
            for (apartmentState in it.apartmentStateList) {
                // "APARTMENT_TYPE_ALL" and "APARTMENT_TYPE_APARTMENT" both skip type 6,
                // "APARTMENT_TYPE_PUBLIC" keeps only type 6, and any other value counts every
                // apartment.
                when (currentApartmentType) {
                    "APARTMENT_TYPE_ALL" -> {// 全部的tab
                        if (apartmentState.apartment.type == 6) {
                            continue
                        }
                    }
                    "APARTMENT_TYPE_APARTMENT" -> {
                        if (apartmentState.apartment.type == 6) {
                            continue
                        }
                    }
                    "APARTMENT_TYPE_PUBLIC" -> {// 项目公共部位的tab
                        if (apartmentState.apartment.type != 6) {
                            continue
                        }
                    }
                }


                // State values outside 1 to 4 (or 1 to 3 for checkState) match no branch and are
                // counted nowhere. Example: repossessionState 2, issueState 3 and checkState 1 add
                // one each to receivedReceiveNum, waitAuditNum and noMustCheckNum.
                when (apartmentState.repossessionState) {
                    1 -> {
                        waitReceiveNum++
                    }
                    2 -> {
                        receivedReceiveNum++
                    }
                    3 -> {
                        completedReceiveNum++
                    }
                    4 -> {
                        rejectNum++
                    }
                }

                when (apartmentState.issueState) {
                    1 -> {
                        noProblemNum++
                    }
                    2 -> {
                        //待整改
                        waitRepairNum++
                    }
                    3 -> {//待验证
                        waitAuditNum++
                    }
                    4 -> {
                        allAuditNum++
                    }
                }

                when (apartmentState.checkState) {
                    1 -> {
                        noMustCheckNum++
                    }
                    2 -> {
                        submitMustCheckNum++
                    }
                    3 -> {
                        passMustCheckNum++
                    }
                }
            }
        }
        // The order of the tabs added here is what onTabSelected maps from position and what
        // updateTabCounts addresses with getTabAt, so all three must change together.
        when (currentModel) {
            "MODEL_RECEIVE" -> {
                // The "all" tab passes -1, which hides its count, and null, which hides its colour
                // marker.
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.all, -1, null))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.building_wait_receive, waitReceiveNum, R.color.house_tab_wait_receive))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.building_already_receive, receivedReceiveNum, R.color.house_tab_receive))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.house_checking, completedReceiveNum, R.color.house_tab_checking))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.building_reject_receive_house, rejectNum, R.color.house_tab_reject))
            }
            "MODEL_CHECK" -> {
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.all, -1, null))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.building_category_must_check_1, noMustCheckNum, R.color.house_tab_apartment_not_check))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.building_category_must_check_2, submitMustCheckNum, R.color.house_tab_apartment_checking))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.building_category_must_check_3, passMustCheckNum, R.color.house_tab_apartment_check))
            }
            "MODEL_ISSUE" -> {
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.all, -1, null))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.building_no_problem, noProblemNum, R.color.house_tab_apartment_ok))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.wait_repair, waitRepairNum, R.color.house_tab_apartment_repair))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.wait_audit, waitAuditNum, R.color.house_tab_apartment_audit))
                binding?.tabLayout?.addTab(createStatusTab(this, R.string.building_all_audit, allAuditNum, R.color.house_tab_apartment_pass_audit))
            }
        }
    }

    /**
     * Inflates one tab's custom view, fills in its name, its optional count and its optional
     * colour marker, and returns it in the unselected style. number below 0 hides the count. state
     * is a colour resource id; null leaves the marker hidden.
     */
    private fun createStatusTab(fragment: FloorDrawFragment, textResId: Int, number: Int, state: Int?): TabLayout.Tab {
        val inflater = LayoutInflater.from(fragment.requireContext())
        // Inflated with no parent; the view is attached when it becomes the tab's custom view.
        val statusTabLayout = inflater.inflate(R.layout.house_layout_floor_area_tab, null)
        val statusSelectedLayout = statusTabLayout.findViewById<LinearLayout>(R.id.ll_status_selected)
        statusTabLayout.findViewById<TextView>(R.id.tv_name).text = fragment.getString(textResId)
        val numTextView = statusTabLayout.findViewById<TextView>(R.id.tv_num)
        if (number >= 0) {
            numTextView.text = number.toString()
            numTextView.visibility = View.VISIBLE
        } else {
            numTextView.visibility = View.GONE
        }
        state?.let { currentState ->
            val stateName = statusTabLayout.findViewById<TextView>(R.id.tv_state)
            // mutate() gives this tab its own copy of the background, so recolouring one tab's
            // marker does not change the others. If the background is not a GradientDrawable, the
            // colour is skipped but the marker is still made visible.
            val gradientStateShape = stateName?.background?.mutate() as? GradientDrawable
            gradientStateShape?.setStroke(DensityUtils.dp2px(fragment.requireContext(), 1f), fragment.resources.getColor(currentState))
            gradientStateShape?.setColor(fragment.resources.getColor(currentState))
            stateName.visibility = View.VISIBLE
        }

        // New tabs start in the unselected style. Selection styling is added only by
        // onTabSelected.
        statusSelectedLayout.setBackgroundColor(fragment.resources.getColor(android.R.color.transparent))
        statusSelectedLayout.setPadding(0, 0, 0, 0)
        val newTab = fragment.binding?.tabLayout?.newTab()
        if (newTab != null) {
            newTab.customView = statusTabLayout
        }
        // If the binding is gone, a detached Tab is returned so the caller still gets a non-null
        // value.
        return newTab ?: TabLayout.Tab()
    }

    /**
     * Rewrites the name and count of a tab that already exists. A null custom view, such as a tab
     * index beyond the current model's tab count, is ignored.
     */
    private fun bindTabCount(tabCustomView: View?, tabNameResId: Int, tabCount: Int) {
        if (tabCustomView == null) {
            return
        }
        tabCustomView.findViewById<TextView>(R.id.tv_name).text = getString(tabNameResId)
        val numTextView = tabCustomView.findViewById<TextView>(R.id.tv_num)
        if (tabCount >= 0) {
            numTextView.text = tabCount.toString()
            numTextView.visibility = View.VISIBLE
        } else {
            numTextView.visibility = View.GONE
        }
    }

    /**
     * Rebuilds filteredFloorState from a clone of floorState. It drops apartments that do not
     * match the selected state (unless the filter is -1), then drops apartments by type for
     * "APARTMENT_TYPE_APARTMENT" and "APARTMENT_TYPE_PUBLIC". Example: "MODEL_ISSUE" with filter 2
     * keeps only issueState 2. It does nothing until floorState is set.
     */
    private fun applyFilter() {
        val floorState = floorState ?: return
        filteredFloorState = floorState.clone().also { filtered ->
            val it = filtered.apartmentStateList.iterator()
            while (it.hasNext()) {
                val apartmentState = it.next()
                // The state test uses continue after a removal, so an apartment is never removed
                // twice by the type test below.
                if (selectedStateFilter != -1) {
                    if (currentModel == "MODEL_RECEIVE") {
                        if (selectedStateFilter != apartmentState.repossessionState) {
                            it.remove()
                            continue
                        }
                    } else if (currentModel == "MODEL_ISSUE") {
                        if (selectedStateFilter != apartmentState.issueState) {
                            it.remove()
                            continue
                        }
                    } else if (currentModel == "MODEL_CHECK") {
                        if (selectedStateFilter != apartmentState.checkState) {
                            it.remove()
                            continue
                        }
                    }
                }
                // Here only these two types remove apartments; "APARTMENT_TYPE_ALL" keeps every
                // type on the plan, while the tab counts skip type 6 for it.
                if (currentApartmentType == "APARTMENT_TYPE_APARTMENT") {
                    if (apartmentState.apartment.type == 6) {
                        it.remove()
                    }
                } else if (currentApartmentType == "APARTMENT_TYPE_PUBLIC") {
                    if (apartmentState.apartment.type != 6) {
                        it.remove()
                    }
                }
            }
        }
        // The plan list is re-initialised before the model is set, so the new model applies to the
        // freshly bound apartments.
        bindPlanView(filteredFloorState)
        binding?.planList?.setCurrentModel(currentModel)
    }

    /**
     * Stored for later rebinds and also pushed to the current plan list right away.
     */
    fun setShowSubAreaName(showSubAreaName: Boolean) {
        this.showSubAreaName = showSubAreaName
        binding?.planList?.setShowSubAreaName(showSubAreaName)
    }

    /**
     * Only a FloorDrawActivity host reloads; any other host ignores the selection.
     */
    private fun onAreaSelected(areaId: Long) {
        (activity as? FloorDrawActivity)?.loadListByDb(false, areaId)
    }

    /**
     * Repeats setCurrentModel's counting over floorState, but writes into the existing tabs 1 to 4
     * instead of rebuilding them, so the selected tab and the filter stay as they are. The "all"
     * tab at index 0 is not touched.
     */
    private fun updateTabCounts() {
        var noProblemNum = 0
        var waitRepairNum = 0
        var waitAuditNum = 0
        var allAuditNum = 0
        var waitReceiveNum = 0
        var receivedReceiveNum = 0
        var completedReceiveNum = 0
        var rejectNum = 0
        var noMustCheckNum = 0
        var submitMustCheckNum = 0
        var passMustCheckNum = 0
        // The type-skipping and state counting must stay the same as in setCurrentModel, or counts
        // would change after the first update.
        floorState?.let {
            for (apartmentState in it.apartmentStateList) {
                when (currentApartmentType) {
                    "APARTMENT_TYPE_ALL" -> {// 全部的tab
                        if (apartmentState.apartment.type == 6) {
                            continue
                        }
                    }
                    "APARTMENT_TYPE_APARTMENT" -> {
                        if (apartmentState.apartment.type == 6) {
                            continue
                        }
                    }
                    "APARTMENT_TYPE_PUBLIC" -> {// 项目公共部位的tab
                        if (apartmentState.apartment.type != 6) {
                            continue
                        }
                    }
                }

                when (apartmentState.repossessionState) {
                    1 -> {
                        waitReceiveNum++
                    }
                    2 -> {
                        receivedReceiveNum++
                    }
                    3 -> {
                        completedReceiveNum++
                    }
                    4 -> {
                        rejectNum++
                    }
                }

                when (apartmentState.issueState) {
                    1 -> {
                        noProblemNum++
                    }
                    2 -> {
                        //待整改
                        waitRepairNum++
                    }
                    3 -> {//待验证
                        waitAuditNum++
                    }
                    4 -> {
                        allAuditNum++
                    }
                }

                when (apartmentState.checkState) {
                    1 -> {
                        noMustCheckNum++
                    }
                    2 -> {
                        submitMustCheckNum++
                    }
                    3 -> {
                        passMustCheckNum++
                    }
                }
            }
        }
        // Indices must match the order the tabs were added in setCurrentModel. In "MODEL_CHECK"
        // only indices 1 to 3 exist.
        when (currentModel) {
            "MODEL_RECEIVE" -> {
                bindTabCount(binding?.tabLayout?.getTabAt(1)?.customView, R.string.building_wait_receive, waitReceiveNum)
                bindTabCount(binding?.tabLayout?.getTabAt(2)?.customView, R.string.building_already_receive, receivedReceiveNum)
                bindTabCount(binding?.tabLayout?.getTabAt(3)?.customView, R.string.house_checking, completedReceiveNum)
                bindTabCount(binding?.tabLayout?.getTabAt(4)?.customView, R.string.building_reject_receive_house, rejectNum)
            }
            "MODEL_CHECK" -> {
                bindTabCount(binding?.tabLayout?.getTabAt(1)?.customView, R.string.building_category_must_check_1, noMustCheckNum)
                bindTabCount(binding?.tabLayout?.getTabAt(2)?.customView, R.string.building_category_must_check_2, submitMustCheckNum)
                bindTabCount(binding?.tabLayout?.getTabAt(3)?.customView, R.string.building_category_must_check_3, passMustCheckNum)
            }
            "MODEL_ISSUE" -> {
                bindTabCount(binding?.tabLayout?.getTabAt(1)?.customView, R.string.building_no_problem, noProblemNum)
                bindTabCount(binding?.tabLayout?.getTabAt(2)?.customView, R.string.wait_repair, waitRepairNum)
                bindTabCount(binding?.tabLayout?.getTabAt(3)?.customView, R.string.wait_audit, waitAuditNum)
                bindTabCount(binding?.tabLayout?.getTabAt(4)?.customView, R.string.building_all_audit, allAuditNum)
            }
        }

    }

    /**
     * Handles the return from ApartmentActivity started with request code 17 in MyHandler. A
     * missing AREA_ID extra falls back to LONG_INVALID_NUMBER.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 17) {
            // Cancelled results or results without data leave the list unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                onAreaSelected(data.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER))
            }
        }
    }

}
