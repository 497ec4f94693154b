/*
 * Shows the floors of one building area for one task as a list of floors, each holding the states
 * of its apartments, and lets the user filter it by a display mode and a state value. onCreate
 * builds the presenter and reads the task, setupViews picks the modes and filter tabs from the
 * task, and loadFloorStates builds the floor states on an IO thread and hands them to the main
 * thread. Every refresh goes through refreshList, which reads the shared showModel, filterValue,
 * tabType and floorStates, then updates the adapter and the side bar. Tapping an apartment opens
 * CheckActivity with request code 17, and the result re-reads that one apartment's states.
 */
package cn.nordalix.building.ui.activity.biz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.util.AreaComparator
import cn.nordalix.building.Constants
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.FloorContract
import cn.nordalix.building.biz.presenter.FloorPresenter
import cn.nordalix.building.biz.service.AreaService
import cn.nordalix.building.domain.biz.area.FloorState
import cn.nordalix.building.ui.CheckActivity
import cn.nordalix.building.ui.adapter.AreaClickListener
import cn.nordalix.building.ui.adapter.FloorAdapter
import cn.nordalix.util.common.ListUtil
import logging.Logger
import cn.nordalix.util.view.TouchUtils
import cn.nordalix.widget.ListSideBar
import cn.nordalix.widget.bar.SortAndFilterBar
import cn.nordalix.widget.bar.ToggleFilterBar
import cn.nordalix.widget.base.BaseActivity
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Collections

class SelectNewHomeFloorActivity : BaseActivity(), FloorContract.View {
    /**
     * Each of these getters calls findViewById on every access, so the views are never cached and
     * are only valid after setContentView in onCreate.
     */
    private val show_model_bar get() = findViewById<SortAndFilterBar>(R.id.show_model_bar)
    private val tfb_receive get() = findViewById<ToggleFilterBar>(R.id.tfb_receive)
    private val tfb_issue get() = findViewById<ToggleFilterBar>(R.id.tfb_issue)
    private val tfb_check get() = findViewById<ToggleFilterBar>(R.id.tfb_check)
    private val ll_tab_indicate get() = findViewById<LinearLayout>(R.id.ll_tab_indicate)
    private val list_side_bar get() = findViewById<ListSideBar>(R.id.list_side_bar)
    private val rv_list get() = findViewById<RecyclerView>(R.id.rv_list)
    private val rl_list get() = findViewById<RelativeLayout>(R.id.rl_list)

    /**
     * Assigned in onCreate before task is read, so every later method can use it.
     */
    override lateinit var mPresenter: FloorContract.Presenter
    private var layoutManager: LinearLayoutManager? = null
    private lateinit var adapter: FloorAdapter
    private lateinit var task: BuildingTask //当前任务
    /**
     * Stays null until the background load delivers. refreshList returns early while it is null,
     * and updateTabCounts dereferences it with !!, so it is only called after the load.
     */
    private var floorStates: List<FloorState>? = null
    /**
     * Name of the selected toggle item, such as "2". refreshList compares it with a state number
     * turned into text, and null means no filter.
     */
    private var filterValue: String? = null
    /**
     * Tag that tells refreshList which apartment state field filterValue is matched against.
     * applyFilter also sets it from the sort bar.
     */
    private var showModel = "SHOW_MODEL_REPOSSESSION"
    //列表显示类型：1 必查，2 问题，3 收房与问题
    private var tabType = 2
    /**
     * Read lazily from the extras that start writes. A missing extra gives
     * Constants.LONG_INVALID_NUMBER.
     */
    private val buildingAreaId: Long by lazy { intent.getLongExtra("AREA_ID", Constants.LONG_INVALID_NUMBER) }
    private val taskId: Long by lazy { intent.getLongExtra("TASK_ID", Constants.LONG_INVALID_NUMBER) }

    companion object {
        /**
         * Writes the task and area ids under the same keys that the lazy taskId and buildingAreaId
         * properties read.
         */
        fun start(context: Context, taskId: Long, areaId: Long) {
            val intent = Intent(context, SelectNewHomeFloorActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("AREA_ID", areaId)
            context.startActivity(intent)
        }
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_activity_select_new_home_floor)
        // The order matters: the presenter must exist before getTask, and task must be set before
        // setupViews reads its category and before loadFloorStates captures it.
        mPresenter = FloorPresenter(this)
        task = mPresenter.getTask(taskId)
        setupViews()
        loadFloorStates()
    }

    private fun setupViews() {
        // The area may be null, in which case the title is an empty string.
        val area = mPresenter.getArea(buildingAreaId)
        val name = area?.getName() ?: ""
        setToolbarTitle(name)
        // Switching the mode tab rewrites showModel and clears every filter through applyFilter.
        show_model_bar.setOnSortTypeChangeListener(object: SortAndFilterBar.SortTypeChangeListener {
            public override fun onSortTypeChanged(tabInfo: SortAndFilterBar.SortItem) {
                applyFilter(tabInfo)
            }
        })
        //收房相关切换Tabs
        tfb_receive.setOnFilterChangeListener(object: ToggleFilterBar.FilterChangeListener {
            public override fun onFilterChanged(tabInfo: ToggleFilterBar.ToggleItem?) {
                this@SelectNewHomeFloorActivity.onFilterChanged(tabInfo)
            }
        })
        // All three toggle bars share one handler. applyFilter clears every selection when the
        // mode changes, so only the bar in view sets filterValue.
        tfb_issue.setOnFilterChangeListener(object: ToggleFilterBar.FilterChangeListener {
            public override fun onFilterChanged(tabInfo: ToggleFilterBar.ToggleItem?) {
                this@SelectNewHomeFloorActivity.onFilterChanged(tabInfo)
            }
        })
        tfb_check.setOnFilterChangeListener(object: ToggleFilterBar.FilterChangeListener {
            public override fun onFilterChanged(tabInfo: ToggleFilterBar.ToggleItem?) {
                this@SelectNewHomeFloorActivity.onFilterChanged(tabInfo)
            }
        })
        val categoryCls = task.getCategory_cls()
        // Category 26 offers both the receiving mode and the issue mode, with a switchable mode
        // bar and an indicator under its first tab. tabType 3 is passed to the adapter, and the
        // issue tabs use the icons without color.
        if(categoryCls != null && categoryCls == 26) {
            show_model_bar.addTab(show_model_bar.createItem("SHOW_MODEL_REPOSSESSION", R.string.building_receive_info))
            show_model_bar.addTab(show_model_bar.createItem("SHOW_MODEL_ISSUE", R.string.building_issue_info))
            show_model_bar.selectItem("SHOW_MODEL_REPOSSESSION")
            ll_tab_indicate.setVisibility(View.VISIBLE)
            showTabIndicator(0)
            tabType = 3
            addReceiveTabs()
            addIssueTabs(true)
        } else {
            // Other categories get no mode bar and a single toggle bar. It is the check bar
            // (tabType 1) when the presenter reports must-check items for the task, and the issue
            // bar with colored icons (tabType 2) otherwise.
            if(mPresenter.hasMustCheck(task)) {
                show_model_bar.setVisibility(View.GONE)
                showModel = "SHOW_MODEL_CHECK"
                tfb_check.setVisibility(View.VISIBLE)
                tabType = 1
                addCheckTabs()
            } else {
                show_model_bar.setVisibility(View.GONE)
                showModel = "SHOW_MODEL_ISSUE"
                tfb_issue.setVisibility(View.VISIBLE)
                tabType = 2
                addIssueTabs(false)
            }
        }
        list_side_bar.setTextSize(30)
        list_side_bar.setShowBackground(false)
        list_side_bar.setTextColor(R.color.second_text_color)
        // Item keys are floor area ids written as text by updateSideBar. They are parsed back to a
        // Long to find the floor row.
        list_side_bar.setOnTouchItemChangedListener(object: ListSideBar.OnTouchItemChangedListener {
            public override fun onTouchItemChanged(item: ListSideBar.Item) {
                val parseLong = java.lang.Long.parseLong(item.getKey())
                scrollToArea(parseLong)
            }
        })
        // The adapter starts empty. Real rows arrive through setNewData in refreshList once
        // loading finishes.
        val floorStates = Collections.emptyList<FloorState>()
        val listener: AreaClickListener = (object: AreaClickListener {
            public override fun onAreaClicked(areaNode: Area) {
                // Request code 17 is the one onActivityResult checks before refreshing the tapped
                // apartment.
                CheckActivity.startForResult(this@SelectNewHomeFloorActivity, taskId, areaNode.getId(), 17)
            }
        })
        adapter = FloorAdapter(floorStates, listener)
        layoutManager = LinearLayoutManager(this)
        rv_list.setLayoutManager(layoutManager)
        rv_list.setAdapter(adapter)
    }

    /**
     * Rebuilds the indicator row with one equal-weight child per mode tab. The child at index is
     * the triangle image and the others are inflated placeholders. For example, with two tabs and
     * index 1 the row holds a placeholder and then the triangle.
     */
    private fun showTabIndicator(index: Int) {
        ll_tab_indicate.removeAllViews()
        val tabCount = show_model_bar.getTabCount()
        for(i in 0..tabCount - 1) {
            if(i == index) {
                val imageView = ImageView(this)
                imageView.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F))
                imageView.setImageResource(R.drawable.ic_triangle)
                imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                ll_tab_indicate.addView(imageView)
            } else {
                val layout = LayoutInflater.from(this).inflate(R.layout.item_tab_indicate_selected, null) as LinearLayout
                layout.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F))
                ll_tab_indicate.addView(layout)
            }
        }
    }

    /**
     * The tag becomes showModel, the matching toggle bar is shown and the indicator moves (1 for
     * issue, 0 otherwise). All selections and filterValue are then cleared, so the new mode starts
     * unfiltered. An unknown tag leaves the visibilities as they are but still clears the filters.
     */
    private fun applyFilter(tabInfo: SortAndFilterBar.SortItem) {
        showModel = tabInfo.getTag()
        when(showModel) {
            "SHOW_MODEL_ISSUE" -> {
                tfb_receive.setVisibility(View.GONE)
                tfb_issue.setVisibility(View.VISIBLE)
                tfb_check.setVisibility(View.GONE)
                showTabIndicator(1)
            }
            "SHOW_MODEL_CHECK" -> {
                tfb_receive.setVisibility(View.GONE)
                tfb_issue.setVisibility(View.GONE)
                tfb_check.setVisibility(View.VISIBLE)
                showTabIndicator(0)
            }
            "SHOW_MODEL_REPOSSESSION" -> {
                tfb_receive.setVisibility(View.VISIBLE)
                tfb_issue.setVisibility(View.GONE)
                tfb_check.setVisibility(View.GONE)
                showTabIndicator(0)
            }
        }
        tfb_receive.clearSelection()
        tfb_issue.clearSelection()
        tfb_check.clearSelection()
        filterValue = null
        refreshList()
    }

    /**
     * A null item, as when a selection is cleared, sets filterValue to null and shows every
     * apartment again.
     */
    private fun onFilterChanged(tabInfo: ToggleFilterBar.ToggleItem?) {
        filterValue = tabInfo?.getName()
        refreshList()
    }

    /**
     * The item names "1" to "4" must equal the repossession state numbers: refreshList compares
     * them as text and updateTabCounts targets them by name.
     */
    private fun addReceiveTabs() {
        tfb_receive.addItem(tfb_receive.createIconItem(1.toString(), R.string.building_wait_receive, R.color.building_apartment_repossession_state_wait))
        tfb_receive.addItem(tfb_receive.createIconItem(2.toString(), R.string.building_already_receive, R.color.building_apartment_repossession_state_receive))
        tfb_receive.addItem(tfb_receive.createIconItem(3.toString(), R.string.building_only_see_house, R.color.building_apartment_repossession_state_see))
        tfb_receive.addItem(tfb_receive.createIconItem(4.toString(), R.string.building_other, R.color.building_apartment_repossession_state_reject))
    }

    //noColor:是否使用无颜色的图标
    private fun addIssueTabs(noColor: Boolean) {
        // The names "1" to "4" follow the issue state numbers. noColor only picks which icon set
        // is used.
        val tabInfo1 = tfb_issue.createItem(1.toString(), R.string.building_no_problem)
        tabInfo1.setIconRes(if(noColor) R.mipmap.building_ic_area_check_no_color else R.mipmap.building_ic_area_check_color)
        tfb_issue.addItem(tabInfo1)
        val tabInfo2 = tfb_issue.createItem(2.toString(), R.string.wait_repair)
        tabInfo2.setIconRes(if(noColor) R.mipmap.building_ic_area_repair_no_color else R.mipmap.building_ic_area_repair_color)
        tfb_issue.addItem(tabInfo2)
        val tabInfo3 = tfb_issue.createItem(3.toString(), R.string.wait_audit)
        tabInfo3.setIconRes(if(noColor) R.mipmap.building_ic_area_audit_no_color else R.mipmap.building_ic_area_audit_color)
        tfb_issue.addItem(tabInfo3)
        val tabInfo4 = tfb_issue.createItem(4.toString(), R.string.building_all_audit)
        tabInfo4.setIconRes(if(noColor) R.mipmap.building_ic_area_ok_no_color else R.mipmap.building_ic_area_ok_color)
        tfb_issue.addItem(tabInfo4)
    }

    private fun addCheckTabs() {
        // The names "1" to "3" must equal the check state values that refreshList and
        // updateTabCounts read.
        val tabInfo1 = tfb_receive.createItem(1.toString(), R.string.building_category_must_check_1)
        tabInfo1.setIconRes(R.mipmap.building_must_check_not)
        tfb_check.addItem(tabInfo1)
        val tabInfo2 = tfb_receive.createItem(2.toString(), R.string.building_category_must_check_2)
        tabInfo2.setIconRes(R.mipmap.building_must_check_progress)
        tfb_check.addItem(tabInfo2)
        val tabInfo3 = tfb_receive.createItem(3.toString(), R.string.building_category_must_check_3)
        tabInfo3.setIconRes(R.mipmap.building_must_check_finish)
        tfb_check.addItem(tabInfo3)
    }

    private fun loadFloorStates() {
        // The loading dialog is dismissed on both the success path and the error path below.
        LoadingDialogManager.getInstance().showLoading(this)
        val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
        // The whole build runs on an IO thread (subscribeOn), and the result is delivered on the
        // main thread (observeOn), where views may be touched.
        Observable.create(object : ObservableOnSubscribe<List<FloorState>> {
            override fun subscribe(emitter: ObservableEmitter<List<FloorState>>) {
                val currentTimeMillis = System.currentTimeMillis()
                //获取所有楼层和房间
                val map = AreaService.getInstance().getAreaMap(task)
                // Entries under key 3 are treated as floors. Those not directly under this
                // building are removed. This edits the list held in the map, and only runs when
                // the list is non-empty, so the immutable empty fallback is never modified.
                val list: MutableList<Area> = map[3] ?: Collections.emptyList()
                if(!ListUtil.isEmpty(list)) {
                    val iterator = list.iterator()
                    while(iterator.hasNext()) {
                        val floorArea = iterator.next()
                        if(floorArea.getFather_id() != buildingAreaId) {
                            iterator.remove()
                        }
                    }
                }
                //过滤多余的楼层
                val list1 = areaBaseService.getChildAreaList(buildingAreaId)
                // Keeps only those children of the building that equal some floor from the task
                // map. When that floor list is empty, the check is skipped and every child area of
                // the building passes through unfiltered.
                if(!ListUtil.isEmpty(list)) {
                    val iterator = list1.iterator()
                    while(iterator.hasNext()) {
                        val area = iterator.next()
                        var found = false
                        for(area1 in list) {
                            if(area == area1) {
                                found = true
                                break
                            }
                        }
                        if(!found) {
                            iterator.remove()
                        }
                    }
                }
                // The row order, and so the side bar order, follows AreaComparator.
                Collections.sort(list1, AreaComparator())
                // Entries under key 4 are grouped under floors by father id in the loop below.
                val list2: MutableList<Area> = map[4] ?: Collections.emptyList()
                val list3 = ArrayList<FloorState>()
                // Each floor copies the whole key-4 list and removes entries whose father id is
                // not the floor id. A floor with a null id ends with no apartments. For 10 floors
                // and 40 apartments this takes 400 checks.
                for(floorArea in list1) {
                    val list4: MutableList<Area> = ArrayList()
                    if(!ListUtil.isEmpty(list2)) {
                        list4.addAll(list2)
                        val iterator = list4.iterator()
                        while(iterator.hasNext()) {
                            val fatherId = iterator.next().getFather_id()
                            val id1 = floorArea.getId()
                            if(id1 == null || fatherId != id1) {
                                iterator.remove()
                            }
                        }
                    }
                    //获取每个楼层的所有户状态
                    val state = mPresenter.getFloorState(task, floorArea, list4)
                    // Floors for which the presenter returns no state are left out of the list.
                    if(state != null) {
                        list3.add(state)
                    }
                }
                // The states are saved through the presenter on the IO thread before they are
                // emitted.
                mPresenter.saveFloorStates(task, buildingAreaId, list3)
                Logger.log("所有户状态查询：" + (System.currentTimeMillis() - currentTimeMillis) + "ms")
                emitter.onNext(list3)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Consumer<List<FloorState>> {
            // floorStates must be set first, since refreshList returns early on null and
            // updateTabCounts dereferences it.
            public override fun accept(floorStates: List<FloorState>) {
                this@SelectNewHomeFloorActivity.floorStates = floorStates
                refreshList()
                //更新tab上的数量
                updateTabCounts()
                LoadingDialogManager.getInstance().dismiss()
            }
        }, Consumer<Throwable> { e ->
            e.printStackTrace()
            // On failure only the trace is printed and the dialog is closed. floorStates stays
            // null, so the list stays empty.
            LoadingDialogManager.getInstance().dismiss()
        })
    }

    //楼层设置轴对应的index
    private fun updateSideBar(list: List<FloorState>) {
        // One side bar entry per floor, keyed by the floor id and labelled by its name.
        var list1: MutableList<ListSideBar.Item> = ArrayList()
        for(state in list) {
            val floorArea = state.getArea()
            val item = list_side_bar.createItem(floorArea.getId().toString(), floorArea.getName())
            list1.add(item)
        }
        // Each entry is counted as 50 px. While the total exceeds the list container's height and
        // more than one entry remains, only even indices are kept. For example, 30 floors in an
        // 800 px container need 1500 px, so they drop to 15 entries at 750 px. A container height
        // of 0 halves the list down to one entry.
        var size = list1.size
        val height = rl_list.getHeight()
        var sideBarHeight: Int
        //侧边栏放不下时隔一个取一个
        while(true) {
            sideBarHeight = size * 50
            if(sideBarHeight <= height || size <= 1) {
                break
            }
            val arrayList = ArrayList<ListSideBar.Item>()
            val size1 = list1.size
            run {
                var i1: Int = 0
                while(i1 < size1) {
                    if(i1 % 2 == 0) {
                        arrayList.add(list1.get(i1))
                    }
                    ++i1
                }
            }
            list1 = arrayList
            size = list1.size
        }
        // The side bar is sized to the entries kept, so an empty list gives it a height of 0.
        TouchUtils.setViewHeight(list_side_bar, sideBarHeight)
        list_side_bar.setItems(list1)
    }

    /**
     * With no filter the loaded list goes to the adapter as is. Otherwise each floor is cloned,
     * and apartments are removed from the clones' lists rather than from the entries in
     * floorStates.
     */
    private fun refreshList() {
        if (floorStates == null) {
            return
        }
        val states: List<FloorState>?
        if (filterValue == null) {
            states = floorStates
        } else {
            val filteredStates: MutableList<FloorState> = ArrayList(floorStates!!.size)
            for (areaState in floorStates!!) {
                val state1 = areaState.clone()
                filteredStates.add(state1)
            }
            for (state in filteredStates) {
                val iterator = state.getApartmentStateList().iterator()
                while(iterator.hasNext()) {
                    val state1 = iterator.next()
                    // Matching compares text: filterValue "2" keeps apartments whose selected
                    // state is 2, and a null state becomes "null", which never matches. A
                    // showModel outside the three known tags keeps every apartment.
                    if (showModel == "SHOW_MODEL_REPOSSESSION") {
                        if (filterValue != ("" + state1.getRepossessionState())) {
                            iterator.remove()
                        }
                    } else if (showModel == "SHOW_MODEL_ISSUE") {
                        if (filterValue != ("" + state1.getIssueState())) {
                            iterator.remove()
                        }
                    }
                    else if(showModel == "SHOW_MODEL_CHECK"){
                        if(filterValue != (""+state1.getCheckState())){
                            iterator.remove()
                        }
                    }
                }
            }
            // Floors left with no matching apartment are dropped, so they vanish from both the
            // list and the side bar.
            val iterator = filteredStates.iterator()
            while (iterator.hasNext()) {
                val floorState = iterator.next()
                if (floorState.getApartmentStateList().isEmpty()) {
                    iterator.remove()
                }
            }
            states = filteredStates
        }
        // The adapter gets the display type from tabType before the new rows, and the side bar is
        // rebuilt from the same filtered rows.
        adapter.setShowType(tabType)
        adapter.setNewData(states)
        updateSideBar(states!!)
    }

    /**
     * Counts every apartment in the unfiltered floorStates, so a tab's number does not depend on
     * the current filter. Values outside 1–4 (1–3 for check) are not counted.
     */
    private fun updateTabCounts() {
        var iRepoCount1 = 0;
        var iRepoCount2 = 0;
        var iRepoCount3 = 0;
        var iRepoCount4 = 0 //收房相关的四个状态
        var issue1 = 0;
        var issue2 = 0;
        var issue3 = 0;
        var issue4 = 0 //验房的各个状态数量
        var check1 = 0;
        var check2 = 0;
        var check3 = 0 //必查的各个状态
        for (floorState in floorStates!!) {
            for (state in floorState.getApartmentStateList()) {
                when (state.getRepossessionState()) {
                    1 -> iRepoCount1++
                    2 -> iRepoCount2++
                    3 -> iRepoCount3++
                    4 -> iRepoCount4++
                }
                when (state.getIssueState()) {
                    1 -> issue1++
                    2 -> issue2++
                    3 -> issue3++
                    4 -> issue4++

                }
                when(state.getCheckState()){
                    1->check1++
                    2->check2++
                    3->check3++
                }
            }
        }
        // The count items are named "1" to "4", so updateCounts can pair them with the toggle
        // items of the same name. The list is cleared and reused for each bar.
        var list = ArrayList<ToggleFilterBar.ToggleItem>()
        list.add(tfb_receive.createCountItem(1.toString(), iRepoCount1))
        list.add(tfb_receive.createCountItem(2.toString(), iRepoCount2))
        list.add(tfb_receive.createCountItem(3.toString(), iRepoCount3))
        list.add(tfb_receive.createCountItem(4.toString(), iRepoCount4))
        tfb_receive.updateCounts(list)
        list.clear()
        list.add(tfb_issue.createCountItem(1.toString(), issue1))
        list.add(tfb_issue.createCountItem(2.toString(), issue2))
        list.add(tfb_issue.createCountItem(3.toString(), issue3))
        list.add(tfb_issue.createCountItem(4.toString(), issue4))
        tfb_issue.updateCounts(list)
        list.clear()
        list.add(tfb_issue.createCountItem(1.toString(), check1))
        list.add(tfb_issue.createCountItem(2.toString(), check2))
        list.add(tfb_issue.createCountItem(3.toString(), check3))
        tfb_check.updateCounts(list)
    }

    /**
     * Finds the apartment by id in the loaded floors and re-reads its three states from the
     * presenter. The entry is changed in place, and the method returns after the first match. An
     * id that is not found changes nothing.
     */
    private fun updateApartmentState(apartmentId: Long?) {
        if (apartmentId == null || floorStates == null) {
            return
        }
        for (floorState in floorStates!!) {
            val iterator = floorState.getApartmentStateList().iterator()
            while (iterator.hasNext()) {
                val apartmentState = iterator.next()
                val id1 = apartmentState.getApartment().getId()
                if (id1 == apartmentId) {
                    val issueState = apartmentState.getIssueState()
                    val repossessionState = apartmentState.getRepossessionState()
                    val checkState = apartmentState.getCheckState()
                    val newIssueState = mPresenter.getIssueState(task, id1)
                    val newRepossessionState = mPresenter.getRepossessionState(task, id1)
                    val newCheckState = mPresenter.getCheckState(task, id1)
                    // Any difference, or any null old state, rewrites all three states and
                    // redraws. For example, an old issue state of 2 that is now 3 triggers a
                    // refresh, while three equal non-null states leave the screen untouched.
                    if (issueState == null || issueState != newIssueState || repossessionState == null || repossessionState != newRepossessionState ||
                            checkState == null || checkState != newCheckState) {
                        apartmentState.setIssueState(newIssueState)
                        apartmentState.setRepossessionState(newRepossessionState)
                        apartmentState.setCheckState(newCheckState)
                        refreshList()
                        updateTabCounts()
                    }
                    return
                }
            }
        }
    }

    /**
     * Scans the adapter's current, possibly filtered, rows and puts the matching floor at the top
     * with offset 0. A floor that has been filtered out gives no scroll.
     */
    private fun scrollToArea(areaId: Long?) {
        val itemCount = adapter.getItemCount()
        var i1 = 0
        while (i1 < itemCount) {
            val floorState = adapter.getItem(i1)!!
            val area = floorState.getArea()
            if (area.getId() == areaId) {
                layoutManager!!.scrollToPositionWithOffset(i1, 0)
                return
            }
            ++i1
        }
    }

    //收验房的状态修改回调
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // The apartment id returns under the "AREA_ID" extra. Bundle.getLong gives 0 when the key
        // is absent, which matches only an apartment whose id is 0. The result code is not
        // checked.
        if (requestCode == 17) {
            val extras = data.getExtras()
            if (extras != null) {
                updateApartmentState(extras.getLong("AREA_ID"))
            }
        }
    }
}
