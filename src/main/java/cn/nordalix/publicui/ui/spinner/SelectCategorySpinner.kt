/*
 * Wraps a clickable title view and a popup list of category nodes into one spinner-style widget.
 * bind must run first: it builds the activity-scoped view model, the adapter, the title view and
 * the popup, and connects the view model's loading state and category list to a loading dialog and
 * to the adapter. loadCategories or reloadCategories then ask the view model for data, which
 * reaches the list through that observer. A checked category goes to the listener and closes the
 * popup, and every close restores the title's idle style, colored by whether the adapter holds a
 * selection.
 */
package cn.nordalix.publicui.ui.spinner

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.entity.condition.FilterCondition
import cn.nordalix.publicui.ui.adapter.CategorySelectAdapter
import cn.nordalix.publicui.vm.SelectCategoryFilterViewModel
import cn.nordalix.publicui.vm.SelectCategoryFilterViewModelFactory
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.R
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import cn.nordalix.widget.recyclerview.MaxHeightRecyclerView
import widget.dialog.LoadingDialogManager
import animator.DefaultItemAnimatorCompat
import util.DensityUtils

/**
 * The title layout is inflated into this FrameLayout itself, so the spinner shows nothing until
 * bind runs.
 */
class SelectCategorySpinner(private val mContext: Context, attrs: AttributeSet?) :
    FrameLayout(mContext, attrs) {
    /**
     * Set only in bind; loadCategories and reloadCategories read this and the view model, so
     * calling either before bind throws for an uninitialized lateinit property.
     */
    private lateinit var mActivity: Activity
    private lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Passed through to the view model on each load; the view itself does not use it.
     */
    private var singleChoice = false
    private var operationListener: OnOperationSpinnerListener? = null

    /**
     * Also serves as the bound flag: bind returns early once it is non-null, so a second bind call
     * keeps the first setup.
     */
    private var anchorView: View? = null
    private var titleView: TextView? = null

    private var popupWindow: PopupWindow? = null

    private lateinit var selectCategoryViewModel: SelectCategoryFilterViewModel

    private var categoryAdapter: CategorySelectAdapter? = null
    /**
     * Starts true and only hide sets it to false; nothing here sets it back.
     */
    private var enabledState: Boolean = true
    /**
     * Only reloadCategories clears it; callers set it through setNeedUpdate.
     */
    private var isNeedUpdate: Boolean = false
    /**
     * When true, showPopup stretches the popup to the full screen width before showing it.
     */
    private var defaultWidth = true
    private var highlightSelected = true

    private val statusLayoutId = R.layout.layout_spinner_main_base_status
    private val dropViewLayoutId = R.layout.layout_spinner_dropview_select_category

    /**
     * onItemSelected receives whatever node the adapter reports, possibly null; onSpinnerOpened
     * fires when the title is tapped while the popup is closed.
     */
    interface OnOperationSpinnerListener {
        fun onItemSelected(node: CategoryCheckItemNode?)

        fun onSpinnerOpened()
    }

    fun setDefaultWidth(defaultWidth: Boolean) {
        this.defaultWidth = defaultWidth
    }

    fun setHighlightSelected(highlightSelected: Boolean) {
        this.highlightSelected = highlightSelected
    }

    fun isNeedUpdate(): Boolean {
        return this.isNeedUpdate
    }

    fun getMContext(): Context {
        return this.mContext
    }

    fun setNeedUpdate(needUpdate: Boolean) {
        this.isNeedUpdate = needUpdate
    }

    fun setOnOperationSpinnerListener(listener: OnOperationSpinnerListener?) {
        this.operationListener = listener
    }

    private fun setup(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        servicePath: String,
        singleChoice: Boolean,
        showCheckBox: Boolean
    ) {
        this.mActivity = activity
        this.lifecycleOwner = lifecycleOwner
        this.singleChoice = singleChoice
        val viewModelFactory = SelectCategoryFilterViewModelFactory(servicePath)
        // ViewModelProvider returns the instance already stored in the activity for this class if
        // there is one, so servicePath only takes effect on first creation and spinners in one
        // activity share a view model.
        selectCategoryViewModel = ViewModelProvider(activity as ViewModelStoreOwner, viewModelFactory).get(
            SelectCategoryFilterViewModel::class.java
        )
        categoryAdapter = CategorySelectAdapter(showCheckBox)
    }

    private fun initListeners() {
        // A checked category is reported and then the popup is dismissed, which also runs
        // resetAnchorStyle through the dismiss listener.
        categoryAdapter?.listener = (object : CategorySelectAdapter.OnCategorySelectListener {
            override fun onCategoryChecked(node: CategoryCheckItemNode?) {
                operationListener?.onItemSelected(node)
                popupWindow?.dismiss()
            }
        })

        // Observers follow lifecycleOwner; a true value shows the shared loading dialog and a
        // false value dismisses it.
        selectCategoryViewModel.loadingState
            .observe(lifecycleOwner, { b -> isLoading(b!!) })

        // Each emitted list replaces the adapter's whole data set.
        selectCategoryViewModel.categoryList
            .observe(lifecycleOwner, { data -> categoryAdapter?.setList(data as List<BaseNode>) })
        // An empty list then shows the inflated empty-data layout instead of rows.
        showEmptyView()
    }

    private fun isLoading(isShow: Boolean) {
        if (isShow) {
            LoadingDialogManager.getInstance().showLoading(mContext)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(mContext).inflate(
            R.layout.base_layout_empty_data, null
        )
        categoryAdapter?.setEmptyView(emptyView)
    }

    /**
     * 第一步，绑定
     * @param activity
     * @param lifecycleOwner
     * @param servicePath
     * @param singleChoice
     * @param showCheckBox
     */
    fun bind(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        servicePath: String,
        singleChoice: Boolean,
        showCheckBox: Boolean
    ) {
        if (anchorView != null) {
            return
        }

        setup(activity, lifecycleOwner, servicePath, singleChoice, showCheckBox)

        // With this as root the layout is attached to the spinner and the spinner itself is
        // returned, so anchorView is this view and findViewById searches its children.
        anchorView = LayoutInflater.from(mContext).inflate(statusLayoutId, this)
        titleView = anchorView?.findViewById(R.id.tv_status_name)
        titleView?.setText(resources?.getString(R.string.check_item))
        val pop = LayoutInflater.from(mContext).inflate(dropViewLayoutId, null)

        val viewCancel: View = pop.findViewById(R.id.view_cancel)!!
        val rvCategory: MaxHeightRecyclerView = pop.findViewById(R.id.rv_category)!!
        rvCategory.layoutManager = LinearLayoutManager(mContext)
        rvCategory.adapter = categoryAdapter
        // Caps the list at two thirds of the screen height, e.g. a 1600 px screen gives at most
        // 1066 px before the list scrolls.
        rvCategory.setMaxHeight((DensityUtils.getScreenHeight(mContext) * 2) / 3)
        val divider = DividerItemDecoration(mContext)
        divider.setLeftOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
        divider.setRightOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
        rvCategory.addItemDecoration(divider)
        rvCategory.itemAnimator = DefaultItemAnimatorCompat()
        // Must come after setup, because the listeners attach to categoryAdapter and
        // selectCategoryViewModel created there.
        initListeners()

        // Focusable and outside-touchable with a background drawable, so a tap outside or the back
        // key closes the popup.
        popupWindow = PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = true
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        // Every way of closing, whether an item pick, the cancel view, an outside tap or a title
        // tap, restores the title's idle look.
        popupWindow?.setOnDismissListener { resetAnchorStyle() }
        viewCancel.setOnClickListener { onCloseClick() }
        anchorView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Rapid repeated taps are dropped by ClickFilter before any toggling.
                if (ClickFilter.isFastClick()) {
                    return
                }
                // A tap while open closes the popup; a tap while closed does not show it here, it
                // only switches the title to the pressed blue style with an up arrow and notifies
                // the listener, and only when one is set.
                if (popupWindow?.isShowing == true) {
                    popupWindow?.dismiss()
                } else {
                    if (operationListener != null) {
                        titleView?.setBackgroundResource(R.drawable.base_common_button_pressed_3)
                        titleView?.setTextColor(resources.getColor(R.color.base_blue_1))
                        val upDrawable =
                            resources.getDrawable(R.drawable.ic_blue_expand_up)
                        // setCompoundDrawables draws nothing without bounds, so the drawable's
                        // minimum size is applied first.
                        upDrawable.setBounds(
                            0, 0, upDrawable.minimumWidth,
                            upDrawable.minimumHeight
                        )
                        titleView?.setCompoundDrawables(null, null, upDrawable, null)
                        operationListener?.onSpinnerOpened()
                    }
                }
            }
        })
    }

    private fun onCloseClick() {
        popupWindow?.dismiss()
    }

    private fun resetAnchorStyle() {
        titleView?.setBackgroundResource(R.drawable.base_common_button_normal_2)
        titleView?.setTextColor(
            if (categoryAdapter?.categoryKey == null) {
                if (categoryAdapter?.checkItemKey == null) {
                    resources.getColor(R.color.base_text_black_3)
                } else {
                    resources.getColor(R.color.base_blue_1)
                }
            } else {
                resources.getColor(R.color.base_blue_1)
            }
        )
        val downDrawable = resources.getDrawable(R.drawable.ic_black_expand_down)
        downDrawable.setBounds(0, 0, downDrawable.minimumWidth, downDrawable.minimumHeight)
        titleView?.setCompoundDrawables(null, null, downDrawable, null)
    }

    fun isEnabledState(): Boolean {
        return enabledState
    }

    /**
     * 第二步，载入数据
     * @param checkItemTypeId
     * @param checkItemTypeV2Id
     * @param rootCategoryKeyList
     * @param isAdd2Db
     * @param isFilterTitle
     * @param condition
     */
    fun loadCategories(
        checkItemTypeId: Int,
        checkItemTypeV2Id: Long,
        rootCategoryKeyList: List<String>,
        isAdd2Db: Boolean,
        isFilterTitle: Boolean,
        condition: FilterCondition?
    ) {
        // toMutableList hands the view model a new mutable copy, leaving the caller's list
        // untouched.
        selectCategoryViewModel.loadData(
            mActivity,
            lifecycleOwner,
            singleChoice,
            checkItemTypeId,
            checkItemTypeV2Id,
            isAdd2Db,
            rootCategoryKeyList.toMutableList(),
            isFilterTitle,
            condition
        )
    }

    /**
     * Unlike loadCategories it also sends the adapter's current category and check item keys so
     * the reload keeps the selection, and it passes the caller's mutable list as is.
     */
    fun reloadCategories(
        checkItemTypeId: Int,
        checkItemTypeV2Id: Long,
        rootCategoryKeyList: MutableList<String>,
        isAdd2Db: Boolean,
        isFilterTitle: Boolean,
        condition: FilterCondition?
    ) {
        // 根据条件筛选
        // 保留当前分类选择的key
        selectCategoryViewModel.loadData(
            mActivity,
            lifecycleOwner,
            singleChoice,
            checkItemTypeId,
            checkItemTypeV2Id,
            isAdd2Db,
            rootCategoryKeyList,
            isFilterTitle,
            condition,
            categoryAdapter?.categoryKey,
            categoryAdapter?.checkItemKey
        )
        // Cleared as soon as the reload is requested, before any data arrives.
        isNeedUpdate = false
    }

    /**
     * isShow 为 true 时在锚点上方弹出，否则在锚点下方弹出
     */
    private fun showPopup(isShow: Boolean) {
        // Returns early while showing, so the popup is never shown twice.
        if (popupWindow?.isShowing == true) return

        // With defaultWidth off, the popup keeps its WRAP_CONTENT width.
        if (defaultWidth) {
            popupWindow?.width = DensityUtils.getScreenWidth(context)
        }

        if (isShow) {
            popupWindow?.let {
                // The content is measured first because the above-anchor offsets need its size
                // before it is on screen.
                it.contentView?.measure(
                    buildMeasureSpec(it.width),
                    buildMeasureSpec(it.height)
                )
                // Half the width difference: 600 px of content over a 200 px anchor gives xoff
                // 200; abs keeps it positive when the anchor is wider.
                val xoff = Math.abs(it.contentView.measuredWidth - anchorView!!.width) / 2
                // showAsDropDown starts at the anchor's bottom edge, so moving up by content
                // height plus anchor height places the popup directly above it, e.g. 400 px
                // content and a 48 px anchor give yoff -448.
                val yoff = -(it.contentView.measuredHeight + anchorView!!.height)
                PopupWindowCompat.showAsDropDown(it, anchorView!!, xoff, yoff, Gravity.START)
            }
        } else {
            // Shows directly under the anchor with no offset.
            popupWindow?.showAsDropDown(anchorView, 0, 0)
        }
    }

    /**
     * 在锚点下方弹出
     */
    fun hide() {
        // Shows the popup below the anchor through showPopup and then marks enabledState false.
        showPopup(false)
        enabledState = false
    }

    companion object {
        // WRAP_CONTENT 时不限制测量尺寸
        private fun buildMeasureSpec(size: Int): Int {
            // A pixel size such as 1080 becomes EXACTLY 1080, while WRAP_CONTENT becomes
            // UNSPECIFIED so the content is measured without a limit.
            var mode = View.MeasureSpec.EXACTLY
            if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mode = View.MeasureSpec.UNSPECIFIED
            }
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode)
        }
    }
}
