/*
 * A status selector that shows the current status as a colored label with an arrow, plus a
 * PopupWindow list of entities to choose from. Tapping the label does not open the list itself: it
 * sets the up arrow and calls onOpen, and the list appears only when show() is called, filled
 * through replaceData. Choosing a row stores it in selectedEntity, refreshes the list highlight,
 * closes the popup, calls onSelected and restyles the label. selectedEntity is the shared state
 * behind row highlighting, label text, colors and arrow icons. Status ids 0, 5, 10 and 15 each get
 * their own colors, and id 0 uses a white, outlined, formatted style.
 */
package cn.nordalix.prirerio.ui.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.prirerio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.DensityUtils

class RecheckStatusSpinner(mContext: Context, attrs: AttributeSet?) : FrameLayout(mContext, attrs) {
    private var mainView: View? = null
    private var nameView: TextView? = null
    private var rootView: LinearLayout? = null
    private var popup: PopupWindow? = null

    private var selectedEntity: BasicItemEntity? = null
    /**
     * Set to true and not reassigned here, so showPopup always stretches the popup to the screen
     * width.
     */
    private var matchWidth = true
    /**
     * When false, convert leaves row backgrounds and the check icon as they are.
     */
    private var highlightSelected = true
    private var listener: OperationListener? = null

    private val mainLayoutId = R.layout.owner_layout_spinner_recheck_main
    private val dropLayoutId = R.layout.owner_layout_spinner_recheck_dropview

    private val itemLayoutId = R.layout.item_spinner_base_status

    private var adapter: SpinnerAdapter? = null

    interface OperationListener {
        fun onOpen()
        fun onSelected(entity: BasicItemEntity)
    }

    init {
        inflateViews()
    }

    constructor(context: Context) : this(context, null)

    fun replaceData(dataList: List<BasicItemEntity>) {
        adapter?.setList(dataList)
    }

    /**
     * Updates only the label and the down arrow; rows pick up the new highlight the next time the
     * adapter binds them.
     */
    fun setCurrentEntity(entity: BasicItemEntity?) {
        this.selectedEntity = entity
        updateDisplay(entity)
        updateArrow(false)
    }

    fun setOnOperationSpinnerListener(operationListener: OperationListener?) {
        listener = operationListener
    }

    fun show() {
        showPopup()
    }

    val selectEntity: BasicItemEntity?
        get() = selectedEntity

    /**
     * Rows are highlighted by matching getId() against the current selection, not by object
     * identity.
     */
    inner class SpinnerAdapter(list: MutableList<BasicItemEntity>) : BaseQuickAdapter<BasicItemEntity, BaseViewHolder>(itemLayoutId, list) {
        override fun convert(holder: BaseViewHolder, item: BasicItemEntity) {
            val llContainer = holder.getView<LinearLayout>(R.id.ll_status)
            val tvName = holder.getView<TextView>(R.id.tv_name)
            val ivSelected = holder.getView<ImageView>(R.id.iv_selected)
            tvName.text = item.getValue()
            tvName.setTextColor(resources.getColor(statusColor(item)))
            if (highlightSelected) {
                val selected = selectEntity
                if (selected != null && item.getId() == selected.getId()) {
                    llContainer.setBackgroundColor(resources.getColor(R.color.base_bg_grey_2))
                    ivSelected.visibility = View.VISIBLE
                } else {
                    llContainer.setBackgroundColor(resources.getColor(R.color.white))
                    ivSelected.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Measures the content unconstrained and places it flush with the right edge of the screen.
     * Example: screen 1080 wide and content 600 wide gives x = 480. It flips upward when the space
     * below the anchor is too small. Example: screen 1920 high, anchor top 1500 and height 100
     * leaves 320 below. Content 400 high then opens upward at y = 1100, otherwise it would open at
     * y = 1600.
     */
    private fun calculatePosition(anchorView: View?, content: View?): IntArray {
        if (anchorView == null || content == null) {
            return intArrayOf(2)
        }

        val anchorPosition = IntArray(2)
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        val anchorHeight = anchorView.height
        val screenHeight = DensityUtils.getScreenHeight(anchorView.context)
        val screenWidth = DensityUtils.getScreenWidth(anchorView.context)
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val contentHeight = content.measuredHeight
        val contentWidth = content.measuredWidth

        // 是否弹上去
        val upDirection = screenHeight - anchorLocation[1] - anchorHeight < contentHeight

        anchorPosition[0] = screenWidth - contentWidth
        if (upDirection) {
            anchorPosition[1] = anchorLocation[1] - contentHeight
        } else {
            anchorPosition[1] = anchorLocation[1] + anchorHeight
        }
        return anchorPosition
    }

    /**
     * Text color for list rows. Any other id, or a null entity, falls back to base_text_black_3.
     */
    private fun statusColor(itemEntity: BasicItemEntity?): Int {
        var colorId = R.color.base_text_black_3
        when (itemEntity?.getId()) {
            5 -> colorId = R.color.owner_spinner_recheck_un_check
            10 -> colorId = R.color.owner_spinner_recheck_repair_not_meet_requirement
            15 -> colorId = R.color.owner_spinner_recheck_repaired
            0 -> colorId = R.color.base_text_grey_2
        }
        return colorId
    }

    /**
     * Label text is white on the colored fills and grey only for id 0, whose fill is white.
     */
    private fun textColor(itemEntity: BasicItemEntity?): Int {
        var colorId = R.color.white
        if (itemEntity?.getId() == 0) {
            colorId = R.color.base_text_grey_2
        }
        return colorId
    }

    /**
     * Id 0 puts its value into a format string. Other entities show their raw value, and null
     * shows an empty string.
     */
    private fun displayText(itemEntity: BasicItemEntity?): String {
        var text = ""
        if (itemEntity?.getId() == 0) {
            text = resources.getString(R.string.owner_recheck_spinner_main_text, itemEntity.getValue())
        } else {
            if (itemEntity != null) {
                text = itemEntity.getValue() ?: ""
            }
        }
        return text
    }

    /**
     * 初始化
     */
    private fun inflateViews() {
        // Passing this as the root attaches the layout and returns the root, so mainView is this
        // widget and its click listener covers the whole view.
        mainView = LayoutInflater.from(context).inflate(mainLayoutId, this)
        nameView = mainView?.findViewById(R.id.tv_status_name)

        val dropView = LayoutInflater.from(context).inflate(dropLayoutId, null)
        rootView = dropView.findViewById<View>(R.id.ll_root) as LinearLayout
        val recyclerView = dropView.findViewById<View>(R.id.rv) as RecyclerView
        adapter = SpinnerAdapter(ArrayList())

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        val empty = LayoutInflater.from(context).inflate(R.layout.base_layout_empty_data, null)
        adapter?.setEmptyView(empty)

        adapter?.setOnItemClickListener { _, _, position ->
            val entity: BasicItemEntity? = adapter?.data?.get(position)
            selectItem(entity)
            updateDisplay(adapter?.data?.get(position))
        }
        // Tapping the drop view's root outside the list closes the popup.
        rootView?.setOnClickListener { popup?.dismiss() }

        popup = PopupWindow(
                dropView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popup!!.isOutsideTouchable = true
        popup?.isFocusable = true
        // Together with outsideTouchable and focusable, this background lets outside taps and the
        // back key close the popup.
        popup?.setBackgroundDrawable(BitmapDrawable())
        // Every way of closing the popup resets the arrow to point down.
        popup?.setOnDismissListener { updateArrow(false) }
        mainView?.setOnClickListener {
            // A tap while the list is open closes it. With no listener set, a tap while it is
            // closed does nothing.
            if (popup != null && popup!!.isShowing) {
                popup?.dismiss()
            } else if (listener != null) {
                updateArrow(true)
                listener?.onOpen()
            }
        }
    }

    private fun updateBackground(entity: BasicItemEntity?) {
        // The resource is reset on each call and then mutated, so the color changes stay on this
        // view's own copy. If the background is not a GradientDrawable, the cast gives null and no
        // color is applied.
        nameView?.setBackgroundResource(R.drawable.owner_spinner_recheck_main_bg)
        val background = nameView?.background?.mutate() as? GradientDrawable
        when (entity?.getId()) {
            5 -> {
                background?.setStroke(0, resources.getColor(R.color.white))
                background?.setColor(resources.getColor(R.color.owner_spinner_recheck_un_check))
            }
            10 -> {
                background?.setStroke(0, resources.getColor(R.color.white))
                background?.setColor(resources.getColor(R.color.owner_spinner_recheck_repair_not_meet_requirement))
            }
            15 -> {
                background?.setStroke(0, resources.getColor(R.color.white))
                background?.setColor(resources.getColor(R.color.owner_spinner_recheck_repaired))
            }
            0 -> {
                // Only id 0 gets a 1dp grey outline with a white fill; every other id gets a solid
                // fill with no outline.
                background?.setStroke(DensityUtils.dp2px(context, 1f), resources.getColor(R.color.base_bg_grey_4))
                background?.setColor(resources.getColor(R.color.white))
            }
            else -> {
                background?.setStroke(0, resources.getColor(R.color.white))
                background?.setColor(resources.getColor(R.color.base_text_black_3))
            }
        }


    }

    private fun selectItem(entity: BasicItemEntity?) {
        // A null entity is ignored, so neither the listener nor the highlight changes.
        entity?.let {
            selectedEntity = entity
            // A full rebind re-runs convert so the highlight moves to the new row.
            adapter?.notifyDataSetChanged()
            if (popup?.isShowing == true) {
                popup?.dismiss()
            }
            listener?.onSelected(it)
        }
    }

    private fun showPopup() {
        // Does nothing while the popup is already showing.
        if (popup != null && !popup!!.isShowing) {
            if (matchWidth) {
                popup!!.width = DensityUtils.getScreenWidth(context)
            }
            var mainX = 0
            var mainY = 0
            val pos = calculatePosition(mainView, rootView)
            mainX = pos[0]
            mainY = pos[1]
            // The coordinates are absolute screen positions, measured from the top-left because of
            // the START or TOP gravity.
            popup?.showAtLocation(mainView, Gravity.START or Gravity.TOP, mainX, mainY)
        }
    }

    private fun updateArrow(expand: Boolean) {
        val isAll = selectedEntity?.getId() == 0
        if (expand) {
            // Grey icons are used on the white id-0 label and white icons on the colored ones.
            val expandUpDrawable = resources.getDrawable(if (isAll) R.drawable.ic_grey_expand_up else R.drawable.ic_white_expand_up_2)
            // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
            // applied first.
            expandUpDrawable.setBounds(0, 0, expandUpDrawable.minimumWidth, expandUpDrawable.minimumHeight)
            nameView?.setCompoundDrawables(null, null, expandUpDrawable, null)
        } else {
            val expandDownDrawable = resources.getDrawable(if (isAll) R.drawable.ic_grey_expand_down else R.drawable.ic_white_expand_down_2)
            expandDownDrawable.setBounds(0, 0, expandDownDrawable.minimumWidth, expandDownDrawable.minimumHeight)
            nameView?.setCompoundDrawables(null, null, expandDownDrawable, null)
        }
    }

    private fun updateDisplay(itemEntity: BasicItemEntity?) {
        // The background, text and text color are all derived from the same entity, and the arrow
        // is handled separately by updateArrow.
        updateBackground(itemEntity)
        nameView?.text = displayText(itemEntity)
        nameView?.setTextColor(resources.getColor(textColor(itemEntity)))
    }
}
