/*
 * Provides a filter control that shows an area status label and opens a popup with a nested area
 * list and a breadcrumb trail for moving through the levels. initView must run once before any
 * other call: it binds the activity-scoped SelectAreaFilterViewModel, inflates the label and popup
 * content, and wires the adapter clicks and LiveData observers. loadData fills the root level, and
 * refreshCondition reloads for a new filter and rebuilds the trail from the returned path. Fixed
 * rows report straight to the OperationListener; area rows either pick a leaf or descend a level.
 * The breadcrumb and the view model's area stack are pushed, popped and cleared together so the
 * two always describe the same path.
 */
package cn.nordalix.publicui.ui.spinner

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import animator.DefaultItemAnimatorCompat
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.entity.biz.FilterAreaSection
import cn.nordalix.brirevio.entity.condition.FilterCondition
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.SelectAreaSpinnerAdapter
import cn.nordalix.publicui.vm.SelectAreaFilterViewModel
import cn.nordalix.publicui.vm.SelectAreaFilterViewModelFactory
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.R as WidgetR
import cn.nordalix.widget.crumbview.BreadCrumbCustomView2
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import cn.nordalix.widget.recyclerview.MaxHeightRecyclerView
import widget.dialog.LoadingDialogManager
import util.DensityUtils

class SelectAreaSpinner(val mContext: Context, attrs: AttributeSet?) : FrameLayout(mContext, attrs) {

    /**
     * True while a breadcrumb removal is reloading the current level; the reload callback, or
     * refreshCondition, sets it back to false.
     */
    private var needUpdate: Boolean = false
    private var popupEnabled: Boolean = true
    private var highlightSelected: Boolean = true
    private var operationListener: OperationListener? = null

    private var defaultWidth: Boolean = true
    private var filterCount = false

    private var anchorView: View? = null
    private var statusTextView: TextView? = null
    private var popupWindow: PopupWindow? = null
    private var breadCrumbView: BreadCrumbCustomView2? = null
    private var resetView: TextView? = null

    private val statusLayoutRes = WidgetR.layout.layout_spinner_main_base_status
    private val dropViewLayoutRes = WidgetR.layout.layout_spinner_dropview_select_area

    /**
     * 已选择item
     */
    private var selectedItemType = 0
    /**
     * Non-null only after an area row is chosen. The list observer and refreshCondition read it to
     * mark and restore that area.
     */
    private var selectedAreaId: Long? = null

    private lateinit var selectAreaViewModel: SelectAreaFilterViewModel
    private lateinit var mActivity: Activity
    private lateinit var lifecycleOwner: LifecycleOwner

    private var servicePath: String? = null
    private lateinit var queryArgs: Bundle
    private var loadWithArgs = false
    private var filterCondition: FilterCondition? = null

    /**
     * Lazy because it needs selectAreaViewModel, so touching the adapter before initViewModel has
     * run throws for an uninitialised lateinit.
     */
    private val areaAdapter: SelectAreaSpinnerAdapter by lazy {
        SelectAreaSpinnerAdapter(mutableListOf(), selectAreaViewModel)
    }

    fun setDefaultWidth(defaultWidth: Boolean) {
        this.defaultWidth = defaultWidth
    }

    fun setFilterCount(filterCount: Boolean) {
        this.filterCount = filterCount
    }

    fun isFilterCount(): Boolean = filterCount

    fun setNeedUpdate(needUpdate: Boolean) {
        this.needUpdate = needUpdate
    }

    fun isPopupEnabled(): Boolean = popupEnabled

    fun setHighlightSelected(highlightSelected: Boolean) {
        this.highlightSelected = highlightSelected
    }

    fun isNeedUpdate(): Boolean = needUpdate

    private fun addEmptyView() {
        val emptyView = LayoutInflater.from(mContext)
            .inflate(WidgetR.layout.base_layout_empty_data, null)
        areaAdapter.setEmptyView(emptyView)
    }

    /**
     * Runs when the popup is dismissed. It puts back the normal background and the down arrow;
     * setCompoundDrawables draws nothing unless the drawable's bounds are set first.
     */
    private fun resetStatusView() {
        statusTextView?.setBackgroundResource(WidgetR.drawable.base_common_button_normal_2)
        statusTextView?.setTextColor(
            when (selectedItemType == 0) {
                true -> resources.getColor(WidgetR.color.base_text_black_3)
                else -> resources.getColor(WidgetR.color.base_blue_1)
            }
        )

        val drawable = resources.getDrawable(WidgetR.drawable.ic_black_expand_down)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        statusTextView?.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * The breadcrumb and the reset button are always shown or hidden together.
     */
    private fun setBreadCrumbViewVisibility(visible: Boolean) {
        breadCrumbView?.visibility = if (visible) View.VISIBLE else View.GONE
        resetView?.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    private fun observeAreaData() {
        areaAdapter.setOnItemClickListener { _, _, position ->
            val itemType = (areaAdapter.getItem(position) as FilterAreaSection).itemType
            // Tapping an area row leaves the current type alone until a leaf is actually chosen,
            // so drilling into a parent does not change the label colour.
            if (itemType != 3) selectedItemType = itemType

            when (itemType) {
                0 -> {
                    selectedAreaId = null
                    areaAdapter.setSelectedType(selectedItemType)
                    operationListener?.onAllSelected()
                    popupWindow?.dismiss()
                }
                1 -> {
                    selectedAreaId = null
                    areaAdapter.setSelectedType(selectedItemType)
                    operationListener?.onTypeOneSelected()
                    popupWindow?.dismiss()
                }
                2 -> {
                    selectedAreaId = null
                    areaAdapter.setSelectedType(selectedItemType)
                    operationListener?.onTypeTwoSelected()
                    popupWindow?.dismiss()
                }
                3 -> {
                    val sectionItem = areaAdapter.getItem(position) as FilterAreaSection
                    sectionItem.area?.let {
                        // The answer arrives in a callback. An empty child list means the tapped
                        // area is a leaf and becomes the selection; otherwise the area is added to
                        // the trail and the stack, and its children are posted, which the observer
                        // below turns into rows.
                        selectAreaViewModel.getChildList(lifecycleOwner, it, true, false, filterCount, filterCondition) { childList ->
                            when (ListUtil.isEmpty(childList)) {
                                true -> {
                                    selectedAreaId = it.id
                                    selectedItemType = 3
                                    areaAdapter.selectArea(selectedAreaId)
                                    operationListener?.onAreaSelected(it)
                                    popupWindow?.dismiss()
                                }
                                else -> {
                                    breadCrumbView?.addCrumb(it.name)
                                    selectAreaViewModel.pushArea(it)
                                    selectAreaViewModel.sectionListLiveData.postValue(childList)
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
        areaAdapter.addChildClickViewIds(R.id.tv_select_this_level)
        areaAdapter.addChildClickViewIds(R.id.iv_checked)
        areaAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Picks a parent area as the result without descending into it, the same way a
                // leaf tap does in the item click handler.
                R.id.tv_select_this_level -> {
                    val sectionItem = areaAdapter.getItem(position) as FilterAreaSection
                    sectionItem.area?.let {
                        selectedAreaId = it.id
                        selectedItemType = 3
                        areaAdapter.selectArea(selectedAreaId)
                        operationListener?.onAreaSelected(it)
                        popupWindow?.dismiss()
                    }
                }
            }
        }

        // The selected id is handed over before setList so that the rebuilt rows can mark the
        // chosen area.
        selectAreaViewModel.sectionListLiveData.observe(lifecycleOwner, Observer { list ->
            areaAdapter.setSelectedAreaId(selectedAreaId)
            areaAdapter.setList(selectAreaViewModel.buildSectionList(list))
        })

        // Ties the shared loading dialog to the view model's loading flag. A null value counts as
        // not loading.
        selectAreaViewModel.loadingLiveData.observe(lifecycleOwner, Observer { isLoading ->
            if (isLoading == true) {
                LoadingDialogManager.getInstance().showLoading(this.mContext)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        })

        // The breadcrumb is set up last, after the listeners, because it relies on the view model
        // already bound by initViewModel.
        addEmptyView()
        initBreadCrumbView()
    }

    /**
     * Hides the trail and adds the root "all area" crumb. Callers that clear the crumbs call this
     * again, and each call registers a fresh change listener.
     */
    private fun initBreadCrumbView() {
        setBreadCrumbViewVisibility(false)

        breadCrumbView?.addCrumb(resources.getString(WidgetR.string.all_area))
        breadCrumbView?.setStakeChangeListener(object : BreadCrumbCustomView2.StakeChangeListener {
            override fun onChanged() {
                // The trail and reset button appear only when something follows the root crumb,
                // for example a count of 2 for root plus one area.
                when ((breadCrumbView?.getItemCount() ?: 0) > 1) {
                    true -> setBreadCrumbViewVisibility(true)
                    else -> setBreadCrumbViewVisibility(false)
                }
            }

            // Cutting the trail back to index drops the matching stack entries, then reloads the
            // level that is now current.
            override fun onRemovedRange(index: Int, nums: Int) {
                setNeedUpdate(true)
                selectAreaViewModel.removeAreasFromStack(index)
                selectAreaViewModel.reloadArea4CurrentSection(lifecycleOwner, filterCount, filterCondition) {
                    setNeedUpdate(false)
                }
            }

            // Removing one crumb pops one area, keeping the stack depth equal to the number of
            // crumbs after the root.
            override fun onRemoved(index: Int) {
                selectAreaViewModel.popArea()
                setNeedUpdate(true)

                selectAreaViewModel.reloadArea4CurrentSection(lifecycleOwner, filterCount, filterCondition) {
                    setNeedUpdate(false)
                }
            }

        })
    }

    private fun initViewModel(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        servicePath: String,
        queryArgs: Bundle,
        loadWithArgs: Boolean,
        filterCondition: FilterCondition?
    ) {
        this.mActivity = activity
        this.lifecycleOwner = lifecycleOwner
        this.servicePath = servicePath
        this.queryArgs = queryArgs
        this.loadWithArgs = loadWithArgs
        this.filterCondition = filterCondition

        // The view model is scoped to the activity, so the cast fails if the activity is not a
        // ViewModelStoreOwner. The factory's arguments only take effect the first time this view
        // model class is created for that activity.
        this.selectAreaViewModel = ViewModelProvider(
            activity as ViewModelStoreOwner,
            SelectAreaFilterViewModelFactory(servicePath, queryArgs)
        ).get(SelectAreaFilterViewModel::class.java)
    }

    fun initView(
        mActivity: Activity,
        lifecycleOwner: LifecycleOwner,
        servicePath: String,
        queryArgs: Bundle,
        loadWithArgs: Boolean,
        condition: FilterCondition?
    ) {
        // Makes repeated calls no-ops once the views exist.
        if (anchorView != null) {
            return
        }

        initViewModel(mActivity, lifecycleOwner, servicePath, queryArgs, loadWithArgs, condition)

        /**
         * 初始化筛选状态显示
         */
        anchorView = LayoutInflater.from(mContext).inflate(statusLayoutRes, this)
        statusTextView = anchorView?.findViewById(WidgetR.id.tv_status_name)
        statusTextView?.text = resources.getString(WidgetR.string.area)

        /**
         * 初始化筛选列表视图，其中不含header
         */
        val view = LayoutInflater.from(mContext).inflate(dropViewLayoutRes, null)

        breadCrumbView = view.findViewById(WidgetR.id.view_area_path_bread_crumb)
        resetView = view.findViewById(WidgetR.id.tv_reset)
        val cancelView: View = view.findViewById(WidgetR.id.view_cancel)!!
        val rvArea: MaxHeightRecyclerView = view.findViewById(WidgetR.id.rv_area)!!

        rvArea.setLayoutManager(LinearLayoutManager(mContext))

        rvArea.setAdapter(areaAdapter)
        // Caps the list at two thirds of the screen height, for example 1280 px on a 1920 px
        // screen.
        rvArea.setMaxHeight(DensityUtils.getScreenHeight(mContext) * 2 / 3)

        val itemDecoration = DividerItemDecoration(mContext)
        itemDecoration.setLeftOffset(resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16))
        itemDecoration.setRightOffset(resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16))
        rvArea.addItemDecoration(itemDecoration)
        rvArea.itemAnimator = DefaultItemAnimatorCompat()
        // Has to follow the adapter and breadcrumb lookups because it uses areaAdapter and
        // breadCrumbView.
        observeAreaData()

        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = true
        // A non-null background is what lets outside touches dismiss the popup on older Android
        // versions.
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        popupWindow?.setOnDismissListener {
            resetStatusView()
        }

        /**
         * 设置相关点击事件
         */
        cancelView.setOnClickListener {
            popupWindow?.dismiss()
        }
        anchorView?.setOnClickListener {
            // Ignores taps that come too quickly after the previous one.
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            // An open popup is closed here. Otherwise the label switches to its pressed style and
            // the listener is told; this handler never shows the popup, and it does nothing when
            // no listener is set.
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow?.dismiss()
            } else if (operationListener != null) {
                statusTextView?.setBackgroundResource(WidgetR.drawable.base_common_button_pressed_3)
                statusTextView?.setTextColor(resources.getColor(WidgetR.color.base_blue_1))

                val drawable = resources.getDrawable(WidgetR.drawable.ic_blue_expand_up)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                statusTextView?.setCompoundDrawables(null, null, drawable, null)

                operationListener?.onSpinnerOpened()
            }
        }
        // Returns to the root level: it clears the crumbs and the stack, restores the root crumb
        // and clears the selection before reloading.
        resetView?.setOnClickListener {
            breadCrumbView?.removeAllCrumbs()
            selectAreaViewModel.removeAreasFromStack(0)

            initBreadCrumbView()

            selectedAreaId = null
            selectedItemType = 0
            // This reloads with the current condition, including one set later by
            // refreshCondition. onAreaSelected(null) fires only after the reload finishes.
            selectAreaViewModel.reloadArea4CurrentSection(lifecycleOwner, filterCount, filterCondition) {
                operationListener?.onAreaSelected(null)
            }
        }
    }

    /**
     * When loadWithArgs is set, the root tree is built only after the network load finishes;
     * otherwise it is built straight away.
     */
    fun loadData(filterCount: Boolean, condition: FilterCondition?) {
        this.filterCount = filterCount

        if (loadWithArgs) {
            selectAreaViewModel.initDataFromNetwork(mActivity, queryArgs) {
                selectAreaViewModel.initRootTree(lifecycleOwner, filterCount, condition)
            }
        } else {
            selectAreaViewModel.initRootTree(lifecycleOwner, filterCount, condition)
        }
    }

    /**
     * Stores the new condition so that later breadcrumb reloads and reset use it too.
     */
    fun refreshCondition(filterCount: Boolean, filterCondition: FilterCondition?) {
        this.filterCondition = filterCondition
        this.filterCount = filterCount
        // The callback receives the path to the selected area. The trail and stack are rebuilt
        // from it in order, so a path of [A, B] gives the crumbs "all area", A, B and the stack A,
        // B.
        selectAreaViewModel.reloadArea4SelectedArea(lifecycleOwner, filterCount, filterCondition, selectedAreaId) { areaPathList ->
            breadCrumbView?.removeAllCrumbs()
            selectAreaViewModel.removeAreasFromStack(0)

            initBreadCrumbView()

            areaPathList.forEach {
                selectAreaViewModel.pushArea(it)
                breadCrumbView?.addCrumb(it.name)
            }

            setNeedUpdate(false)
        }
    }

    fun hide() {
        showPopup(false)
        this.popupEnabled = false
    }

    /**
     * 用于显示 spinner 列表（可以设置X，Y轴偏移，此时anchorView 不能为null）
     */
    private fun showPopup(anchor: Boolean) {
        if (popupWindow?.isShowing == true) {
            return
        }
        if (defaultWidth) {
            popupWindow?.width = DensityUtils.getScreenWidth(context)
        }
        if (anchor && popupWindow != null) {
            popupWindow?.contentView?.measure(this.popupWindow!!.width.toMeasureSpec(), this.popupWindow!!.height.toMeasureSpec())
            val contentWidth = this.popupWindow!!.contentView!!.measuredWidth
            val contentHeight = this.popupWindow!!.contentView!!.measuredHeight
            // Centres the popup horizontally on the anchor, for example a 1080 px popup over a 200
            // px anchor gives an offset of 440. The vertical offset lifts it by its own height
            // plus the anchor's height, which places it above the anchor.
            val xOffset: Int = Math.abs(contentWidth - anchorView!!.width) / 2
            val yOffset: Int = -(contentHeight + anchorView!!.height)
            PopupWindowCompat.showAsDropDown(this.popupWindow!!, anchorView!!, xOffset, yOffset, Gravity.START)
        } else {
            popupWindow?.showAsDropDown(anchorView, 0, 0)
        }
    }

    companion object {
        /**
         * WRAP_CONTENT is measured without a limit. Any other value, such as a width set to the
         * screen width of 1080 px, is measured at exactly that size.
         */
        private fun Int.toMeasureSpec(): Int {
            val mode = when (this) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.UNSPECIFIED
                else -> View.MeasureSpec.EXACTLY
            }
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(this), mode)
        }
    }

    /**
     * Many actions do nothing without a listener, including the label tap that asks for the popup.
     */
    fun setOnOperationSpinnerListener(listener: OperationListener?) {
        this.operationListener = listener
    }

    /**
     * onAreaSelected gets null after a reset to the root level, and an Area after a leaf tap or a
     * "select this level" tap.
     */
    interface OperationListener {
        fun onSpinnerOpened()
        fun onAreaSelected(item: Area?)
        fun onAllSelected()
        fun onTypeOneSelected()
        fun onTypeTwoSelected()
    }
}
