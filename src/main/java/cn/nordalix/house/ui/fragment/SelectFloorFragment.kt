/*
 * Shows one task's floors and apartments as a sectioned list, with state tabs that count
 * apartments, a side bar for jumping to a floor, and a toolbar title that switches between state
 * views. onViewCreated runs initData, which loads the task and then initView, which builds the
 * tabs, menu, side bar and adapter. Data arrives through setFloorStateList, which keeps the full
 * list and calls applyFilter to fill the adapter and side bar from pruned clones, and updateTabs
 * to rebuild the counted tabs. Both read the shared modelType, stateFilter, apartmentType and
 * unitFilter, so setters change these first and then refresh. setFloorStateList needs initView to
 * have run, because applyFilter writes to adapter.
 */
package cn.nordalix.house.ui.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.house.R
import cn.nordalix.house.biz.presenter.area.AreaCallback
import cn.nordalix.house.biz.presenter.area.AreaView
import cn.nordalix.house.biz.presenter.area.SelectFloorPresenter
import cn.nordalix.house.domain.area.FloorAreaSection
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.ui.activity.ApartmentActivity
import cn.nordalix.house.ui.activity.FloorDrawActivity
import cn.nordalix.house.ui.activity.SearchFloorActivity
import cn.nordalix.house.ui.activity.SelectFloorActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.ListSideBar
import cn.nordalix.widget.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.base2.DefaultValues
import house.binding.SelectFloorBinding
import decoration.SectionDecoration
import house.adapter.FloorAreaAdapter
import house.adapter.OnAreaSelectedListener
import house.adapter.OnIdSelectedListener
import app.tabs.ItemTypeAdapter
import ui.listener.ItemEventListener
import tabs.TabLayoutUtils
import util.DensityUtils
import util.ViewIdGenerator

class SelectFloorFragment : BaseFragment(), AreaCallback {
    
    /**
     * Created first thing in initData; it supplies the task, the area, the editability check and
     * the recomputed apartment states.
     */
    lateinit var mPresenter: AreaView
    private var binding: SelectFloorBinding? = null
    
    /**
     * Full, unfiltered sections from setFloorStateList. applyFilter and updateTabs read it without
     * replacing it, and updateApartmentState changes its apartment states in place.
     */
    private var floorStateList: List<FloorAreaSection>? = null
    
    private lateinit var taskInfoBO: TaskInfoBO
    /**
     * Taken from the arguments and passed on to the search screen.
     */
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER
    private lateinit var task: HouseTask
    /**
     * Picks which per-apartment state (repossession, issue or check) the tabs count and
     * stateFilter is compared with; set in initView and updateTabs.
     */
    private var modelType: String = "MODEL_RECEIVE" // MODEL_RECEIVE, MODEL_ISSUE, MODEL_CHECK
    /**
     * -1 turns state filtering off; any other value must equal the state field that modelType
     * picks.
     */
    private var stateFilter: Int = -1
    private var apartmentType: String = ""
    /**
     * Set only for the receive and check cases; it stays empty in the issue-only case, which hides
     * the title toggle.
     */
    private var typeMode: String = "" // TYPE_RECEIVE or TYPE_CHECK
    /**
     * Empty turns the unit filter off; the R.string.other label keeps only apartments with no
     * units; any other text must match a unit_name.
     */
    private var unitFilter: String = ""
    private lateinit var adapter: FloorAreaAdapter
    private var layoutManager: LinearLayoutManager? = null
    
    /**
     * Maps a floor's area id to its row in the adapter. setupSideBar writes it and scrollToArea
     * reads it.
     */
    private val areaPositionMap = HashMap<Long, Int>()
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding stays null until this runs, so every later view access goes through binding?.
        binding = SelectFloorBinding.inflate(inflater, container, false)
        return binding?.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }
    
    /**
     * The presenter is created before the argument checks so mPresenter is set even when the
     * method returns early. Missing arguments or TASK_INFO end the method before initView. A
     * missing task shows a toast and closes the activity.
     */
    private fun initData() {
        mPresenter = SelectFloorPresenter(this)
        
        val bundle = arguments ?: return
        taskInfoBO = bundle.getSerializable("TASK_INFO") as? TaskInfoBO ?: return
        // Bundle.getLong gives 0 when the key is absent.
        areaId = bundle.getLong("AREA_ID")
        
        val taskResult = mPresenter.getTask(taskInfoBO.taskId)
        if (taskResult == null) {
            ToastUtils.showToast(context, R.string.load_data_error)
            activity?.finish()
            return
        }
        task = taskResult
        
        initView()
    }
    
    /**
     * Sets the title from the task's area and chooses apartmentType from the module check: enabled
     * gives APARTMENT_TYPE_ALL, otherwise APARTMENT_TYPE_APARTMENT. Then wires the tabs, the
     * toolbar menu, the side bar and the list. No tabs are added here; they appear on the first
     * updateTabs.
     */
    private fun initView() {
        // Get area name for title
        val area = mPresenter.getArea(taskInfoBO.areaId)
        (activity as? SelectFloorActivity)?.setTitleText(area?.name ?: "")
        
        // Determine apartment type filter
        apartmentType = if (ModulePermissionHelper.isModuleEnabled(task.category_cls.toInt())) {
            "APARTMENT_TYPE_ALL"
        } else {
            "APARTMENT_TYPE_APARTMENT"
        }
        
        // Setup tabs
        binding?.tab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab position n becomes stateFilter n, and position 0 becomes -1 (no filter), in
            // every mode. Check mode builds only four tabs, so its positions stop at 3. For
            // example, in MODEL_ISSUE, tab 2 gives stateFilter 2, and applyFilter then keeps only
            // apartments whose issueState is 2.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (modelType) {
                    "MODEL_RECEIVE" -> {
                        when (tab.position) {
                            0 -> stateFilter = -1
                            1 -> stateFilter = 1
                            2 -> stateFilter = 2
                            3 -> stateFilter = 3
                            4 -> stateFilter = 4
                        }
                    }
                    "MODEL_ISSUE" -> {
                        when (tab.position) {
                            0 -> stateFilter = -1
                            1 -> stateFilter = 1
                            2 -> stateFilter = 2
                            3 -> stateFilter = 3
                            4 -> stateFilter = 4
                        }
                    }
                    "MODEL_CHECK" -> {
                        when (tab.position) {
                            0 -> stateFilter = -1
                            1 -> stateFilter = 1
                            2 -> stateFilter = 2
                            3 -> stateFilter = 3
                        }
                    }
                }
                
                // Update tab style
                val tabView = tab.customView
                // Only custom tab views from createTab are restyled; the ids looked up are the
                // ones in that tab layout.
                if (tabView != null) {
                    val tvName = tabView.findViewById<TextView>(R.id.tv_name)
                    // context!! throws if the fragment is no longer attached when a tab changes.
                    tvName?.setTextColor(ContextCompat.getColor(
                        context!!, R.color.primary_text_color))
                    
                    val tvNum = tabView.findViewById<TextView>(R.id.tv_num)
                    tvNum?.setTextColor(ContextCompat.getColor(
                        context!!, R.color.theme_v2_primary))
                    
                    val llSelected = tabView.findViewById<LinearLayout>(R.id.ll_status_selected)
                    if (llSelected != null) {
                        llSelected.setBackgroundResource(R.drawable.house_bg_status_tab_selected)
                        // The selected background gets 12dp side padding and 10dp top and bottom
                        // padding; onTabUnselected and createTab set it back to zero.
                        llSelected.setPadding(
                            DensityUtils.dp2px(llSelected.context, 12f),
                            DensityUtils.dp2px(llSelected.context, 10f),
                            DensityUtils.dp2px(llSelected.context, 12f),
                            DensityUtils.dp2px(llSelected.context, 10f)
                        )
                    }
                }
                
                // Filtering runs after the style change, so the list always follows the tab that
                // is now selected.
                applyFilter()
            }

            // Reverts everything onTabSelected set, giving the same plain look that createTab
            // gives new tabs.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                if (tabView != null) {
                    val tvName = tabView.findViewById<TextView>(R.id.tv_name)
                    tvName?.setTextColor(ContextCompat.getColor(
                        context!!, R.color.second_text_color))
                    
                    val tvNum = tabView.findViewById<TextView>(R.id.tv_num)
                    tvNum?.setTextColor(ContextCompat.getColor(
                        context!!, R.color.second_text_color))
                    
                    val llSelected = tabView.findViewById<LinearLayout>(R.id.ll_status_selected)
                    if (llSelected != null) {
                        llSelected.setBackgroundColor(llSelected.resources.getColor(android.R.color.transparent))
                        llSelected.setPadding(0, 0, 0, 0)
                    }
                }
            }

            // Tapping the current tab again keeps the filter as it is.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        
        binding?.tab?.let { TabLayoutUtils.setDivider(it, 30, R.drawable.house_tab_layout_divide) }
        
        // Determine model type
        if (ModulePermissionHelper.isModuleEnabled(task.category_cls.toInt())) {
            // The module check wins first (receive), then an editable task (check), and otherwise
            // issue. The issue case leaves typeMode empty, which hides the title toggle.
            modelType = "MODEL_RECEIVE"
            typeMode = "TYPE_RECEIVE"
        } else if (mPresenter.isTaskEditable(task)) {
            modelType = "MODEL_CHECK"
            typeMode = "TYPE_CHECK"
        } else {
            modelType = "MODEL_ISSUE"
        }
        
        // Setup menu
        val menuView = LayoutInflater.from(context).inflate(R.layout.house_layout_select_floor_menu, null)
        // Inflated with no parent; the LayoutParams below size it when it is added to the toolbar.
        val titleTv = menuView.findViewById<TextView>(R.id.tv_name)
        val searchIv = menuView.findViewById<ImageView>(R.id.iv_search)
        
        // The title toggles only when there is a second mode to switch to, so it is hidden when
        // typeMode is empty.
        titleTv.visibility = if (typeMode == "TYPE_RECEIVE" || typeMode == "TYPE_CHECK") View.VISIBLE else View.GONE
        // The label names the mode a click switches to: in MODEL_RECEIVE or MODEL_CHECK it starts
        // with the issue label.
        titleTv.text = getString(R.string.house_apartment_issue_state)
        
        titleTv.setOnClickListener { view -> onTitleClick(titleTv, view) }
        searchIv.setOnClickListener { view -> onSearchClick(view) }
        
        // Fills the toolbar height and sits at its right end, after the title.
        val lp = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.RIGHT
        )
        (activity as? SelectFloorActivity)?.toolbar?.addView(menuView, lp)
        
        // Setup side bar
        binding?.listSideBar?.setTextSize(30)
        binding?.listSideBar?.enableSelectedColor(true)
        binding?.listSideBar?.setTextColor(R.color.second_text_color)
        binding?.listSideBar?.setOnTouchItemChangedListener(object : ListSideBar.OnTouchItemChangedListener {
            override fun onItemChanged(sideBarItem: ListSideBar.SideBarItem) {
                // Item ids are made from area.id.toString() in setupSideBar and turned back into
                // the Long key of areaPositionMap here.
                val id = sideBarItem.id.toLong()
                scrollToArea(id)
            }
        })
        
        // Setup adapter
        val roomListStyle = task.room_list_style
        // Starts with an empty list; applyFilter fills it through setList.
        adapter = FloorAreaAdapter(
            roomListStyle,
            ArrayList(),
            object : OnIdSelectedListener {
                // Opens floor drawing for the selected id with a new TaskInfoBO. That TaskInfoBO
                // copies the project and roles, keeps the fragment's own area id, and carries the
                // current modelType and apartmentType.
                override fun onIdSelected(id: Long) {
                    val activity = getActivity() ?: return
                    val taskInfoBO = TaskInfoBO(task.task_id.toLong())
                    taskInfoBO.projectId = task.project_id
                    taskInfoBO.roleTypeList = this@SelectFloorFragment.taskInfoBO.roleTypeList
                    taskInfoBO.areaId = this@SelectFloorFragment.taskInfoBO.areaId
                    FloorDrawActivity.start(
                        activity, taskInfoBO, modelType, apartmentType, id)
                }
            },
            object : OnAreaSelectedListener {
                // Opens the tapped apartment with the new TaskInfoBO's area id set to that
                // apartment. The request code 17 is the one onActivityResult checks.
                override fun onAreaSelected(areaNode: Area) {
                    val activity = getActivity() ?: return
                    val taskInfoBO = TaskInfoBO(task.task_id.toLong())
                    taskInfoBO.projectId = task.project_id
                    taskInfoBO.roleTypeList = this@SelectFloorFragment.taskInfoBO.roleTypeList
                    taskInfoBO.areaId = areaNode.id.toLong()
                    ApartmentActivity.start(
                        activity, taskInfoBO, 17)
                }
            }
        )
        
        // Kept as a field because scrollToArea scrolls through it.
        layoutManager = LinearLayoutManager(context)
        
        binding?.rvList?.let { rv ->
            val headerType = ItemTypeAdapter.primaryType
            // The decoration draws group headers for items of the primary type; its long-press
            // callback below gets the group position.
            val customBuilder = SectionDecoration.ItemDecorationBuilder(headerType)
            val decoration = customBuilder.build()
            
            decoration.setOnItemEventListener(object : ItemEventListener {
                override fun onItemClick(view: View?, itemPosition: Int, groupPosition: Int) {}

                // groupPosition indexes adapter.data, so an out-of-range value does nothing.
                // Sections with floor drawing hidden, or with a floor area id of 0 or
                // LONG_INVALID_NUMBER, ignore the long press.
                override fun onItemLongClick(view: View?, itemPosition: Int, groupPosition: Int) {
                    val floorAreaSection = adapter.data.getOrNull(groupPosition) ?: return
                    val floorAreaId = floorAreaSection.getFloorAreaId()
                    if (!floorAreaSection.isShowFloorDraw || floorAreaId == 0L || floorAreaId == DefaultValues.LONG_INVALID_NUMBER) {
                        return
                    }
                    val activity = getActivity() ?: return
                    val taskInfoBO = TaskInfoBO(task.task_id.toLong())
                    taskInfoBO.projectId = task.project_id
                    taskInfoBO.roleTypeList = this@SelectFloorFragment.taskInfoBO.roleTypeList
                    taskInfoBO.areaId = this@SelectFloorFragment.taskInfoBO.areaId
                    FloorDrawActivity.start(
                        activity, taskInfoBO, modelType, apartmentType, floorAreaId)
                }
            })
            
            // The decoration is added before the layout manager and adapter are set.
            rv.addItemDecoration(decoration)
        }
        
        binding?.rvList?.setLayoutManager(layoutManager)
        binding?.rvList?.setAdapter(adapter)
    }
    
    /**
     * Switches between the primary mode (receive or check) and issue mode; ClickFilter drops rapid
     * repeat taps. For example, with TYPE_CHECK in MODEL_CHECK, a tap sets the label to the check
     * text and rebuilds the tabs for MODEL_ISSUE; the next tap goes back.
     */
    private fun onTitleClick(v: TextView, view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        when (typeMode) {
            "TYPE_RECEIVE" -> {
                if (modelType == "MODEL_RECEIVE") {
                    v.text = getString(R.string.house_apartment_receive_state)
                    // updateTabs stores the new modelType and rebuilds the tabs. The first tab
                    // added gets selected, which resets stateFilter and filters again.
                    updateTabs("MODEL_ISSUE")
                } else if (modelType == "MODEL_ISSUE") {
                    v.text = getString(R.string.house_apartment_issue_state)
                    updateTabs("MODEL_RECEIVE")
                }
            }
            "TYPE_CHECK" -> {
                if (modelType == "MODEL_CHECK") {
                    v.text = getString(R.string.house_apartment_check_state)
                    updateTabs("MODEL_ISSUE")
                } else if (modelType == "MODEL_ISSUE") {
                    v.text = getString(R.string.house_apartment_issue_state)
                    updateTabs("MODEL_CHECK")
                }
            }
        }
    }
    
    private fun onSearchClick(view: View) {
        val activity = getActivity() ?: return
        
        // Passes the current modelType so the search screen opens in the same state view.
        SearchFloorActivity.start(activity, taskInfoBO, modelType, areaId)
    }
    
    /**
     * Builds the adapter list from clones of floorStateList and does nothing until a list has been
     * set. First it removes each apartment that fails the state, apartment-type or unit filter.
     * Then it drops floors left with no apartments, and then floor-area sections whose matching
     * floor has none left.
     */
    private fun applyFilter() {
        val list = floorStateList ?: return
        
        // Clone list
        val filteredList = ArrayList<FloorAreaSection>(list.size)
        for (floorState in list) {
            // The removals below act on the clones' apartment lists.
            filteredList.add(floorState.clone())
        }
        
        // Filter apartments
        for (floorState in filteredList) {
            // Sections with no floorState or no apartment list are left untouched at this stage.
            val apartmentStates = floorState.floorState?.apartmentStateList ?: continue

            val iterator = apartmentStates.iterator()
            while (iterator.hasNext()) {
                val as_ = iterator.next()
                // Filter by state
                if (stateFilter != -1) {
                    if (modelType == "MODEL_RECEIVE") {
                        val filterValue = stateFilter
                        val as_RepossessionState = as_.repossessionState
                        if (as_RepossessionState == null || filterValue != as_RepossessionState) {
                            iterator.remove()
                            continue
                        }
                    } else if (modelType == "MODEL_ISSUE") {
                        val filterValue = stateFilter
                        val as_IssueState = as_.issueState
                        if (as_IssueState == null || filterValue != as_IssueState) {
                            iterator.remove()
                            continue
                        }
                    } else if (modelType == "MODEL_CHECK") {
                        val filterValue = stateFilter
                        val as_CheckState = as_.checkState
                        if (as_CheckState == null || filterValue != as_CheckState) {
                            iterator.remove()
                            continue
                        }
                    }
                }
                
                // Filter by apartment type
                if (apartmentType == "APARTMENT_TYPE_APARTMENT") {
                    if (as_.apartment.type == 6) {
                        iterator.remove()
                        continue
                    }
                } else if (apartmentType == "APARTMENT_TYPE_PUBLIC") {
                    if (as_.apartment.type != 6) {
                        iterator.remove()
                        continue
                    }
                }
                
                // Filter by unit
                if (unitFilter.isNotEmpty()) {
                    if (unitFilter == resources.getString(R.string.other)) {
                        if (!ListUtil.isEmpty(as_.areaUnitList)) {
                            iterator.remove()
                            continue
                        }
                    } else {
                        if (ListUtil.isEmpty(as_.areaUnitList)) {
                            iterator.remove()
                            continue
                        }
                        
                        var exists = as_.areaUnitList?.any { it.unit_name == unitFilter } ?: false
                        
                        if (!exists) {
                            iterator.remove()
                            continue
                        }
                    }
                }
            }
        }
        
        // Remove empty floors
        val floorIterator = filteredList.iterator()
        // Sections with a null floorState stay; only those whose apartment list is now empty are
        // dropped.
        while (floorIterator.hasNext()) {
            val floorState = floorIterator.next().floorState
            if (floorState == null || !ListUtil.isEmpty(floorState.apartmentStateList)) {
                continue
            }
            floorIterator.remove()
        }
        
        // A snapshot of the pruned floors, used to look up each floor-area section's floor while
        // filteredList is being changed.
        val copyFloorStateVOList = filteredList.map { it.clone() }
        
        // Remove floor-area sections whose floor has no apartments left
        val sectionIterator = filteredList.iterator()
        while (sectionIterator.hasNext()) {
            val floorAreaId = sectionIterator.next().floorAreaId
            // Only sections with a real floor area id (not 0 and not LONG_INVALID_NUMBER) are
            // checked. Each one is matched to the floor whose area id equals it and is removed
            // when that floor's apartment list is empty.
            if (floorAreaId != 0L && floorAreaId != DefaultValues.LONG_INVALID_NUMBER) {
                val fsCheck = copyFloorStateVOList.firstOrNull { it.floorState?.area?.id == floorAreaId }
                if (ListUtil.isEmpty(fsCheck?.floorState?.apartmentStateList)) {
                    sectionIterator.remove()
                }
            }
        }
        
        // filterText is set before setList so the adapter has the current mode when it binds the
        // new rows.
        adapter.filterText = modelType
        adapter.setList(filteredList)
        
        // The side bar gets the same list as the adapter, so the positions it records match the
        // adapter rows.
        setupSideBar(filteredList)
    }
    
    /**
     * Stores the mode, clears the tabs and then counts apartments over the full floorStateList.
     * The counts apply the apartment-type and unit filters but not stateFilter. With no list set,
     * it returns with the tab bar empty.
     */
    private fun updateTabs(modelType: String) {
        this.modelType = modelType
        activity?.invalidateOptionsMenu()
        binding?.tab?.removeAllTabs()
        // A resource id of 0 sets no indicator drawable, so the custom tab background is the only
        // mark of selection.
        binding?.tab?.setSelectedTabIndicator(0)
        
        val list = floorStateList ?: return
        
        var noIssueCounter = 0
        var fixCounter = 0
        var fixingCounter = 0
        var completeCounter = 0
        var waitReceiveCounter = 0
        var acceptCounter = 0
        var receiveCheckingCounter = 0
        var repulseCounter = 0
        var notCheckCounter = 0
        var partCheckCounter = 0
        var allCheckCounter = 0
        
        for (floorState in list) {
            val apartmentState = floorState.floorState?.apartmentStateList ?: continue
            for (as_ in apartmentState) {
                // Filter by apartment type
                val apartment = as_.apartment
                val type = apartment.type
                // When counting, type 6 is skipped under both APARTMENT_TYPE_ALL and
                // APARTMENT_TYPE_APARTMENT, and only type 6 is counted under
                // APARTMENT_TYPE_PUBLIC.
                if (apartmentType == "APARTMENT_TYPE_ALL") {
                    if (type == 6) continue
                } else if (apartmentType == "APARTMENT_TYPE_APARTMENT") {
                    if (type == 6) continue
                } else if (apartmentType == "APARTMENT_TYPE_PUBLIC") {
                    if (type != 6) continue
                }
                
                // Filter by unit
                if (unitFilter.isNotEmpty()) {
                    if (unitFilter == resources.getString(R.string.other)) {
                        if (!ListUtil.isEmpty(as_.areaUnitList)) continue
                    } else {
                        if (ListUtil.isEmpty(as_.areaUnitList)) continue
                        
                        var exists = as_.areaUnitList?.any { it.unit_name == unitFilter } ?: false
                        
                        if (!exists) continue
                    }
                }
                
                // Count by repossession state
                when (as_.repossessionState) {
                    1 -> waitReceiveCounter++
                    2 -> acceptCounter++
                    3 -> receiveCheckingCounter++
                    4 -> repulseCounter++
                }
                
                // Count by issue state
                when (as_.issueState) {
                    1 -> noIssueCounter++
                    2 -> fixingCounter++
                    3 -> fixCounter++
                    4 -> completeCounter++
                }
                
                // Count by check state
                when (as_.checkState) {
                    1 -> notCheckCounter++
                    2 -> partCheckCounter++
                    3 -> allCheckCounter++
                }
            }
        }
        
        // Tab n shows the count for state n, matching the position mapping in onTabSelected. The
        // "all" tab passes -1 so no number is shown. For example, three apartments with issueState
        // 2 show 3 on the wait-repair tab. Adding the first tab to the empty bar selects it, which
        // runs onTabSelected with position 0.
        when (modelType) {
            "MODEL_RECEIVE" -> {
                binding?.tab?.addTab(createTab(R.string.all, -1, R.mipmap.ic_all_status))
                binding?.tab?.addTab(createTab(R.string.building_wait_receive, waitReceiveCounter, R.mipmap.ic_apartment_wait_receive))
                binding?.tab?.addTab(createTab(R.string.building_already_receive, acceptCounter, R.mipmap.ic_apartment_receive))
                binding?.tab?.addTab(createTab(R.string.house_checking, receiveCheckingCounter, R.mipmap.ic_apartment_checking))
                binding?.tab?.addTab(createTab(R.string.building_reject_receive_house, repulseCounter, R.mipmap.ic_apartment_reject))
            }
            "MODEL_ISSUE" -> {
                binding?.tab?.addTab(createTab(R.string.all, -1, R.mipmap.ic_all_status))
                binding?.tab?.addTab(createTab(R.string.building_no_problem, noIssueCounter, R.mipmap.ic_apartment_ok))
                binding?.tab?.addTab(createTab(R.string.wait_repair, fixingCounter, R.mipmap.ic_apartment_repair))
                binding?.tab?.addTab(createTab(R.string.wait_audit, fixCounter, R.mipmap.ic_apartment_audit))
                binding?.tab?.addTab(createTab(R.string.building_all_audit, completeCounter, R.mipmap.ic_apartment_pass_audit))
            }
            "MODEL_CHECK" -> {
                binding?.tab?.addTab(createTab(R.string.all, -1, R.mipmap.ic_all_status))
                binding?.tab?.addTab(createTab(R.string.building_category_must_check_1, notCheckCounter, R.mipmap.house_ic_apartment_not_check))
                binding?.tab?.addTab(createTab(R.string.building_category_must_check_2, partCheckCounter, R.mipmap.house_ic_apartment_checking))
                binding?.tab?.addTab(createTab(R.string.building_category_must_check_3, allCheckCounter, R.mipmap.house_ic_apartment_check))
            }
        }
    }
    
    /**
     * A negative number hides the count view; a null imageResId leaves the icon view as the layout
     * has it. The tab starts in the unselected look.
     */
    private fun createTab(titleResId: Int, number: Int, imageResId: Int?): TabLayout.Tab {
        val inflater = LayoutInflater.from(context!!)
        val tabView = inflater.inflate(R.layout.house_layout_select_floor_tab, null)
        val tabLayout = tabView.findViewById<LinearLayout>(R.id.ll_status_selected)
        val tvName = tabView.findViewById<TextView>(R.id.tv_name)
        tvName.text = getString(titleResId)
        val tvNum = tabView.findViewById<TextView>(R.id.tv_num)
        if (number >= 0) {
            tvNum.text = number.toString()
            tvNum.visibility = View.VISIBLE
        } else {
            tvNum.visibility = View.GONE
        }
        
        if (imageResId != null) {
            val ivIcon = tabView.findViewById<ImageView>(R.id.iv_icon)
            ivIcon.setImageResource(imageResId)
            ivIcon.visibility = View.VISIBLE
        }
        
        tabLayout.setBackgroundColor(resources.getColor(android.R.color.transparent))
        tabLayout.setPadding(0, 0, 0, 0)

        val tab = binding?.tab?.newTab()
        tab?.setCustomView(tabView)
        // Without a binding, it returns a bare Tab that is not attached to any TabLayout.
        return tab ?: TabLayout.Tab()
    }
    
    private fun setupSideBar(sectionList: List<FloorAreaSection>) {
        // Waits for the next layout pass so rlList has a real height; the listener removes itself,
        // so it runs once per call.
        binding?.rlList?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.rlList?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                
                var itemManualList = ArrayList<ListSideBar.SideBarItem>()
                val size = sectionList.size
                for (i in 0 until size) {
                    val fs = sectionList[i].floorState ?: continue
                    binding?.listSideBar?.let { sideBar ->
                        itemManualList.add(sideBar.createItem(
                            fs.area.id.toString(),
                            fs.area.name
                        ))
                    }
                    // Records index i in the adapter's list; sections with no floorState get no
                    // entry. Every section is recorded, even those later thinned out of the bar.
                    areaPositionMap[fs.area.id] = i
                }
                
                var positionItemHeight = itemManualList.size * 50
                
                val height = binding?.rlList?.height ?: 0
                // With zero height it stops before setData, so the bar keeps its earlier items
                // while areaPositionMap is already updated.
                if (height == 0) {
                    return
                }
                // Keep every second item until the side bar fits the list height
                while (positionItemHeight > height && itemManualList.size > 1) {
                    val positionList = ArrayList<ListSideBar.SideBarItem>()
                    for ((index, item) in itemManualList.withIndex()) {
                        if (index % 2 == 0) {
                            positionList.add(item)
                        }
                    }
                    itemManualList = positionList
                    positionItemHeight = itemManualList.size * 50
                }
                
                val bmp = BitmapFactory.decodeResource(resources, R.drawable.ic_side_bar_hint)
                // The bar's height is the hint bitmap's height plus the item total.
                ViewIdGenerator.setHeight(binding?.listSideBar, bmp.height + positionItemHeight)
                binding?.listSideBar?.setData(itemManualList)
            }
        })
    }
    
    /**
     * An unknown id gives -1. Positions are checked against the current adapter data, because the
     * map can hold ids from earlier lists.
     */
    private fun scrollToArea(areaId: Long?) {
        if (areaId == null) return
        val position = areaPositionMap[areaId] ?: -1
        if (position < 0 || position >= adapter.data.size) return
        layoutManager?.scrollToPositionWithOffset(position, 0)
    }
    
    /**
     * Only request code 17 with extras is handled; a missing AREA_ID reads as 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (requestCode == 17) {
            val extra = data.extras
            if (extra != null) {
                updateApartmentState(extra.getLong("AREA_ID"))
            }
        }
    }
    
    /**
     * Finds the first floor holding an apartment with this id and asks the presenter for its three
     * states again. If any stored state is null or differs, it writes all three and then refreshes
     * both the list and the tabs. Either way it returns after the first matching floor.
     */
    private fun updateApartmentState(areaId: Long?) {
        if (areaId == null) return
        val list = floorStateList ?: return
        
        for (floorState in list) {
            val apartmentState = floorState.floorState?.apartmentStateList ?: continue
            val as_ = apartmentState.firstOrNull { it.apartment.id == areaId } ?: continue
            val issueState = as_.issueState
            val repossessionState = as_.repossessionState
            val checkState = as_.checkState
            // The issue result is computed first because countIssuesInArea takes it as input.
            val curIssueState = mPresenter.countPendingIssues(task, areaId)
            val curRepossessionState = mPresenter.countIssuesInArea(task, areaId, curIssueState)
            val curCheckState = mPresenter.countChildAreas(task, areaId)
            
            if (issueState == null || issueState != curIssueState ||
                repossessionState == null || repossessionState != curRepossessionState ||
                checkState == null || checkState != curCheckState) {
                as_.issueState = curIssueState
                as_.repossessionState = curRepossessionState
                as_.checkState = curCheckState
                applyFilter()
                updateTabs(modelType)
                return
            } else {
                return
            }
        }
    }
    
    /**
     * Main way data comes in; it needs initView to have run. applyFilter fills the list first;
     * then updateTabs rebuilds the tabs, which selects "all" and filters once more with
     * stateFilter reset to -1.
     */
    fun setFloorStateList(floorStateList: List<FloorAreaSection>) {
        this.floorStateList = floorStateList
        applyFilter()
        updateTabs(modelType)
    }
    
    /**
     * Only rebuilds the tabs; the list is filtered again when the first new tab is selected.
     */
    fun setUnitFilter(unitName: String) {
        this.unitFilter = unitName
        updateTabs(modelType)
    }
    
    /**
     * Stores the unit without refreshing; it takes effect on the next applyFilter or updateTabs.
     */
    fun setUnitFilterQuietly(unitName: String) {
        this.unitFilter = unitName
    }
    
    /**
     * Matches on the tab text. The apartment and public labels change apartmentType but leave
     * unitFilter as it is. Any other text becomes the unit filter, and a null tab becomes the
     * "other" label, which keeps apartments with no units.
     */
    fun onApartmentTypeTabSelected(tab: TabLayout.Tab?) {
        if (tab?.text == resources.getString(R.string.house_type_apartment)) {
            apartmentType = "APARTMENT_TYPE_APARTMENT"
            updateTabs(modelType)
        } else if (tab?.text == resources.getString(R.string.house_type_public)) {
            apartmentType = "APARTMENT_TYPE_PUBLIC"
            updateTabs(modelType)
        } else {
            val unitName = tab?.text?.toString() ?: resources.getString(R.string.other)
            setUnitFilter(unitName)
        }
    }
    
    companion object {
        
        val TAG: String = SelectFloorFragment::class.java.simpleName
        
        /**
         * The keys written here are the ones initData reads back.
         */
        fun newInstance(taskInfoBO: TaskInfoBO, areaId: Long): SelectFloorFragment {
            val fragment = SelectFloorFragment()
            val args = Bundle()
            args.putSerializable("TASK_INFO", taskInfoBO)
            args.putLong("AREA_ID", areaId)
            fragment.arguments = args
            return fragment
        }
    }
}
