/*
 * Pages through an area's drawings in a ViewPager, one PlanView per drawing, and passes pins,
 * modes, listeners and flags on to those pages. loadAreaPlanList, which the loaders and
 * initPlanList call, builds a new adapter, swaps the page-change listener and assigns the
 * drawings. Nearly every other method then loops over the adapter's pages, so because
 * planViewPagerAdapter is lateinit, those methods throw if called before the first load.
 * setIssueList filters issues per page by drawing md5, while setNewPinPosition and
 * setPinPositionList hand the same issues to every page.
 */
package cn.nordalix.house.widget.plan

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.house.domain.area.ApartmentState
import house.adapter.PlanViewPagerAdapter
import house.binding.PlanListBinding
import listener.IssueCallback
import listener.IssueListCallback
import cn.nordalix.widget.planview.BasePlanView

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class PlanListView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Set only when findDrawingMd5 matched a drawing. It then holds that drawing's index in the
     * area list, which every page receives in place of its own index.
     */
    private var selectedPosition: Int? = null
    private lateinit var  planViewPagerAdapter: PlanViewPagerAdapter
    private var showSubAreaName: Boolean = true
    /**
     * The apartments (or rooms) outlined on the drawings, set by initPlanList. Empty until then,
     * so plans loaded only with issues show no outlines.
     */
    private var apartmentStates: List<ApartmentState> = emptyList()
    private var hasPlanFiles: Boolean = true

    private var binding: PlanListBinding? = null

    /**
     * Kept so the next load can remove the previous listener before adding its own; otherwise each
     * load would add one more listener to the pager.
     */
    private var pageScrollListener: PageScrollListener? = null

    init {
        binding = PlanListBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val allPlanView: List<PlanView>
        get() = planViewPagerAdapter.planViews

    /**
     * Updates the caption only when the area has more than one drawing and a name exists at
     * position. For names ["A","B","C"] and position 1 it shows "B" and "2/3"; in other cases the
     * caption keeps its previous text.
     */
    private fun showDrawingName(area: Area?, position: Int) {
        if (area == null) {
            return
        }

        if (area.compatDrawingMD5List.size > 1 && area.drawing_md5s_name?.getOrNull(position) != null){
            val drawingName= area.drawing_md5s_name[position]
            binding?.tvCurrentPlanName?.text = drawingName
            binding?.tvPageIndex?.text = "${position + 1}/${area.drawing_md5s_name.size}"
        }
    }

    /**
     * Unlike setIssueList, this adds the issue to every page without checking its drawing md5.
     */
    fun setNewPinPosition(newPinPosition: HouseIssue) {
        val planViewList = allPlanView
        for (planView in planViewList) {
            planView.addIssue(newPinPosition)
        }
    }

    fun setPinPositionList(pinPositionList: MutableList<HouseIssue>) {
        for (planView in allPlanView) {
            planView.addIssues(pinPositionList)
        }
    }

    fun setCurrentModel(currentModel: String) {
        for (planView in allPlanView) {
            planView.setModel(currentModel)
        }
    }

    fun retainFirstPin() {
        for (planView in allPlanView) {
            planView.retainFirstPin()
        }
    }

    fun clearSelection() {
        for (planView in allPlanView) {
            planView.clearSelection()
        }
    }

    /**
     * Reads the first page only, and returns an empty list when there are no pages.
     */
    fun getPinPositionList(): List<HouseIssue> {
        val tempList = allPlanView
        return tempList.firstOrNull()?.pinPositionList ?: emptyList()
    }

    /**
     * Calls removeIssue on each page, so the issue is taken off every drawing.
     */
    fun addIssueToPlans(issue: HouseIssue) {
        for (planView in allPlanView) {
            planView.removeIssue(issue)
        }
    }

    /**
     * The last page whose md5 is in hasPinMd5 wins: for pages [a, b, c] and the list [a, c] it
     * moves to page 2 without animation. If only page 0 matches, or none do, the current page is
     * left alone.
     */
    fun selectPageWithPin(hasPinMd5: MutableList<String>) {
        val planViewList = allPlanView
        var position = 0

        planViewList.forEachIndexed { index, planView ->
            if (hasPinMd5.contains(planView.drawingMd5)) {
                position = index
            }
        }

        if (position != 0) {
            binding?.vpPlan?.setCurrentItem(position, false)
        }
    }

    fun loadAreaPlans(area: Area?, issueList: MutableList<HouseIssue>?, focusSearchedPin: Boolean) {
        loadAreaPlanList(area, issueList, focusSearchedPin)
    }

    /**
     * Shows only the drawing with findDrawingMd5 as its page, with sub-area names on.
     */
    fun loadAreaPlansByMd5(area: Area?, issueList: MutableList<HouseIssue>?, focusSearchedPin: Boolean, findDrawingMd5: String?) {
        loadAreaPlanList(area,  issueList, focusSearchedPin, findDrawingMd5, true)
    }

    fun loadAreaPlanList(area: Area?,
                         issueList: MutableList<HouseIssue>?,
                         focusSearchedPin: Boolean,
                         findDrawingMd5: String? = null,
                         isShowSubAreaName: Boolean = true) {
        showSubAreaName = isShowSubAreaName
        // Cleared first so a position from an earlier md5 search cannot carry into this load.
        selectedPosition = null

        //初始页选项
        val drawingMD5List = mutableListOf<String>()
        // With a target md5, only matching drawings become pages. If nothing matches there are
        // zero pages and selectedPosition stays null.
        if (findDrawingMd5 != null && area != null) {
            area.compatDrawingMD5List?.forEachIndexed { index, drawingMd5 ->
                if (findDrawingMd5 == drawingMd5) {
                    drawingMD5List.add(findDrawingMd5)
                    selectedPosition = index
                    showDrawingName(area, index)
                }
            }
        } else {
            // A null area yields no drawings and so no pages.
            drawingMD5List.addAll(area?.compatDrawingMD5List ?: emptyList())
        }

        val planViewList = mutableListOf<PlanView>()
        for (i in drawingMD5List.indices) {
            val newPlanView = PlanView(context)
            planViewList.add(newPlanView)
        }
        planViewPagerAdapter = PlanViewPagerAdapter(planViewList)
        // size - 1 keeps every page attached while the user swipes. For one or zero drawings the
        // value is 0 or -1, which ViewPager raises to 1.
        binding?.vpPlan?.offscreenPageLimit = drawingMD5List.size - 1
        binding?.vpPlan?.adapter = planViewPagerAdapter
        pageScrollListener?.let { binding?.vpPlan?.removeOnPageChangeListener(it) }
        // The listener gets findDrawingMd5 so the caption follows swipes only when all drawings
        // are shown; in the single-drawing case showDrawingName was already called above.
        val listener = PageScrollListener(findDrawingMd5, this, area)
        pageScrollListener = listener
        binding?.vpPlan?.addOnPageChangeListener(listener)
        // Pages normally get their own index. After an md5 match every page gets selectedPosition
        // instead, for example 2 when the target is the third drawing of the area.
        if (selectedPosition == null) {
            for ((index, planView) in allPlanView.withIndex()) {
                planView.setAreaDrawing(area, apartmentStates, index, showSubAreaName)
            }
        } else {
            for (planView in allPlanView) {
                planView.setAreaDrawing(area, apartmentStates, selectedPosition!!, showSubAreaName)
            }
        }
        // The issues are pinned on the page of their own drawing.
        issueList?.let { setIssueList(it) }

        // Posted with zero delay so the body runs later on the UI thread, after this load has
        // returned, rather than right after the adapter was swapped.
        binding?.vpPlan?.postDelayed({
            if (!focusSearchedPin) {
                for ((index, planView) in allPlanView.withIndex()) {
                    planView.focusSubArea(index)
                }
            }

            // 跳到最后一张含有子区域的图纸
            var position = 0
            for ((index, planView) in allPlanView.withIndex()) {
                if (planView.getSubAreaPolygons() >= 1) {
                    position = index
                }
            }
            // Lands on the last page with at least one sub-area polygon, so counts [1, 0, 3] give
            // page 2. If that page is page 0 the pager stays where it is; this move animates,
            // unlike the one in selectPageWithPin.
            if (position != 0) {
                binding?.vpPlan?.setCurrentItem(position)
            }
        }, 0)
    }

    /**
     * Loads one page per drawing of area and outlines apartmentStates on them. hasPlanFiles is
     * false when the drawings are the parent area's, shown because the area has none of its own.
     */
    fun initPlanList(area: Area?, apartmentStates: List<ApartmentState>, hasPlanFiles: Boolean,
                     showSubAreaName: Boolean = this.showSubAreaName) {
        // Stored before loading because loadAreaPlanList passes apartmentStates to every page's
        // setAreaDrawing. The null issue list leaves the new pages without pins, and
        // showSubAreaName defaults to the last stored value, whereas loadAreaPlanList defaults it
        // to true.
        this.apartmentStates = apartmentStates
        this.hasPlanFiles = hasPlanFiles
        loadAreaPlanList(area, null, false, null, showSubAreaName)
    }

    /**
     * Redraws every page with its current outlines and pins.
     */
    fun refreshPlans() {
        for (planView in allPlanView) {
            planView.invalidate()
        }
    }

    /**
     * refreshAllPlans and invalidateAllPlans both just call refreshPlans.
     */
    fun refreshAllPlans() {
        refreshPlans()
    }

    fun invalidateAllPlans() {
        refreshPlans()
    }

    /**
     * Pause puts every page in normal mode and resume puts every page in multi-mark mode, whatever
     * mode each page had before.
     */
    fun pauseAllPlans() {
        for (planView in allPlanView) {
            planView.setModeNormal()
        }
    }

    fun resumeAllPlans() {
        for (planView in allPlanView) {
            planView.setModeMultiMark()
        }
    }

    fun setAddAndEditIssueEnable(enable: Boolean) {
        for (planView in allPlanView) {
            planView.setAddAndEditIssueEnable(enable)
        }
    }

    fun setIsShowIssueByPin(isShow: Boolean) {
        for (planView in allPlanView) {
            planView.setIsShowIssueByPin(isShow)
        }
    }

    fun setIssueClickable(clickable: Boolean) {
        for (planView in allPlanView) {
            planView.setIssueClickable(clickable)
        }
    }

    /**
     * Each page gets only the issues whose drawing_md5 equals its own, so an issue with no
     * matching page shows nowhere.
     */
    fun setIssueList(issues: List<HouseIssue>) {
        for (planView in allPlanView) {
            val displayIssue: MutableList<HouseIssue> = mutableListOf()
            for (issue: HouseIssue in issues) {
                if (issue.drawing_md5 == planView.drawingMd5) {
                    displayIssue.add(issue)
                }
            }
            planView.setIssueList(displayIssue)
        }
    }

    /**
     * Only the first page gets this listener, and no page does when there are none;
     * setOnImageEventListener follows the same rule.
     */
    fun setLoadPlanListener(loadPlanListener: BasePlanView.LoadPlanListener) {
        val planViewList = allPlanView
        planViewList.firstOrNull()?.setLoadPlanListener(loadPlanListener)
    }

    fun setLongClickEnable(longClickEnable: Boolean) {
        for (planView in allPlanView) {
            planView.setLongClickEnable(longClickEnable)
        }
    }

    fun setMultiMarkEnable(enable: Boolean) {
        for (planView in allPlanView) {
            planView.setMultiMarkEnable(enable)
        }
    }

    fun setOnAddOrEditIssueListener(addIssueListener: IssueListCallback) {
        for (planView in allPlanView) {
            planView.setOnAddOrEditIssueListener(addIssueListener)
        }
    }

    fun setOnImageEventListener(onImageEventListener: SubsamplingScaleImageView.OnImageEventListener) {
        val planViewList = allPlanView
        planViewList.firstOrNull()?.setOnImageEventListener(onImageEventListener)
    }

    fun setOnLongPressDeleteListener(onLongPressDeleteListener: IssueCallback) {
        for (planView in allPlanView) {
            planView.setOnLongPressDeleteListener(onLongPressDeleteListener)
        }
    }

    fun setOnlyOnePinPosition(pinPosition: HouseIssue) {
        for (planView in allPlanView) {
            planView.setOnlyOnePinPosition(pinPosition)
        }
    }

    /**
     * Holds the outer view so it can call its private showDrawingName. Only onPageScrolled acts,
     * updating the caption from the position ViewPager reports while scrolling.
     */
    private class PageScrollListener(
        private val findDrawingMd5: String?,
        private val planListView: PlanListView,
        val area: Area?,
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (findDrawingMd5 == null) {
                planListView.showDrawingName(area, position)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageSelected(position: Int) {
        }
    }

    /**
     * The stored value becomes initPlanList's default; loadAreaPlanList replaces it with its own
     * argument, which is true unless given.
     */
    fun setShowSubAreaName(showName: Boolean) {
        showSubAreaName = showName
        allPlanView.forEach {
            it.setShowSubAreaName(showName)
        }
    }

}
