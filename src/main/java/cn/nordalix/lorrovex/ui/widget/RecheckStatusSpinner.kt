/*
 * Shows a tappable header with the current status and a drop-down list of BasicItemEntity choices
 * in a PopupWindow. initViews, run from the init block, inflates the header into this FrameLayout,
 * builds the list in a separate popup view and wires up the clicks. Tapping the header closes an
 * open popup; if the popup is closed and a listener is set, the tap turns the arrow up and calls
 * onOpen, and the popup itself appears only through show(). Picking a row stores it as
 * currentEntity, rebinds the list, dismisses the popup and reports onSelect, after which
 * refreshDisplay restyles the header. Entity id 0 is styled apart everywhere, with a grey outline,
 * grey text and grey arrows.
 */
package cn.nordalix.lorrovex.ui.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.lorrovex.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.chad.library.adapter.base.BaseQuickAdapter
import util.DensityUtils

class RecheckStatusSpinner(mContext: Context, attrs: AttributeSet?) :
    FrameLayout(mContext, attrs) {

    private var statusAdapter: StatusAdapter? = null
    private var statusNameView: TextView? = null
    private var rootLayout: LinearLayout? = null
    private var anchorView: View? = null
    private var ctx: Context? = null
    private var dropDownWindow: PopupWindow? = null
    private var currentEntity: BasicItemEntity? = null
    private var onOperationSpinnerListener: OperationListener? = null
    /**
     * When true, showDropDown stretches the popup window to the full screen width before placing
     * it.
     */
    private var matchWidth = true
    private val mainLayoutRes: Int
    private val itemLayoutRes: Int
    private val dropViewLayoutRes: Int
    /**
     * Only while this is true does convert set each row's background and check mark from the
     * selection; nothing in this class changes it.
     */
    private var highlightSelected = true

    interface OperationListener {
        fun onSelect(entity: BasicItemEntity)
        fun onOpen()
    }

    /**
     * Inner so it can read the spinner's itemLayoutRes, highlightSelected and selectEntity; the
     * given list is copied into a mutable one for the adapter.
     */
    inner class StatusAdapter(items: List<BasicItemEntity>) :
        BaseQuickAdapter<BasicItemEntity, BaseViewHolder>(itemLayoutRes, items.toMutableList()) {

        override fun convert(holder: BaseViewHolder, item: BasicItemEntity) {
            val llStatus = holder.getView<LinearLayout>(R.id.ll_status)
            val tvText = holder.getView<TextView>(R.id.tv_name)
            val view = holder.getView<ImageView>(R.id.iv_selected)
            tvText.text = item.value
            tvText.setTextColor(resources.getColor(getTextColorRes(item)))
            if (highlightSelected) {
                // Rows are matched by id, so a different object with the same id still counts as
                // the selection; with nothing selected every row is plain white with no check
                // mark.
                if (selectEntity == null || item.id != selectEntity!!.id) {
                    llStatus.setBackgroundColor(resources.getColor(R.color.white))
                    view.visibility = View.GONE
                } else {
                    llStatus.setBackgroundColor(resources.getColor(R.color.base_bg_grey_2))
                    view.visibility = View.VISIBLE
                }
            }
        }
    }

    constructor(context: Context) : this(context, null) {}

    /**
     * Places the drop-down at the right edge of the screen, below the spinner,
     * or above it when there is not enough room below.
     */
    private fun calculateLocation(mSpinner: View?, dropDownView: View?): IntArray {
        if (mSpinner == null || dropDownView == null) {
            return intArrayOf(2)
        } else {
            val location = IntArray(2)
            val localLocation = IntArray(2)
            mSpinner.getLocationOnScreen(localLocation)
            val spinnerHeight = mSpinner.height
            val screenHeight = DensityUtils.getScreenHeight(mSpinner.context)
            val screenWidth = DensityUtils.getScreenWidth(mSpinner.context)
            // An UNSPECIFIED MeasureSpec yields the natural content size even before the popup has
            // ever been laid out.
            dropDownView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val dropDownHeight = dropDownView.measuredHeight
            val dropDownWidth = dropDownView.measuredWidth
            val spinnerUpY = localLocation[1]
            // The list drops up when the room below the spinner is smaller than the list. Example:
            // screen 2000, spinner top 1500, height 100 leaves 400, so a 600 px list opens upward
            // at y = 900, while a 300 px list opens below at y = 1600.
            val isDropUp = screenHeight - spinnerUpY - spinnerHeight < dropDownHeight
            // The list is right-aligned: a 400 px wide list on a 1080 px screen starts at x = 680.
            // This is the measured content width, not the width showDropDown may have set on the
            // window.
            val dropViewX = screenWidth - dropDownWidth
            location[0] = dropViewX
            if (isDropUp) {
                location[1] = spinnerUpY - dropDownHeight
            } else {
                location[1] = spinnerUpY + spinnerHeight
            }
            return location
        }
    }

    val selectEntity: BasicItemEntity?
        get() = currentEntity

    private fun getTextColorRes(entity: BasicItemEntity?): Int {
        // Ids 5, 10 and 15 each get their own colour and 0 gets grey; any other id, or a null
        // entity, falls back to the black text colour. updateBackground reuses this value as the
        // header fill.
        return when (entity?.id) {
            0 -> R.color.base_text_grey_2
            5 -> R.color.node_spinner_recheck_un_check
            10 -> R.color.node_spinner_recheck_repair_not_meet_requirement
            15 -> R.color.node_spinner_recheck_repaired
            else -> R.color.base_text_black_3
        }
    }

    private fun getSelectedTextColorRes(entity: BasicItemEntity?): Int {
        // Header text is grey on the white fill used for id 0 and white on the coloured fill
        // otherwise.
        return if (entity?.id == 0) R.color.base_text_grey_2 else R.color.white
    }

    private fun getDisplayText(entity: BasicItemEntity?): String {
        var text: String? = null
        when (entity?.id) {
            // Id 0 is formatted into a string resource with its value; other entities show their
            // value as is, and a null value becomes an empty string.
            0 -> return resources.getString(R.string.node_recheck_spinner_main_text, entity?.value)
            else -> {
                var entityValue = entity?.value
                if (entityValue == null) {
                    entityValue = ""
                }
                text = entityValue
            }
        }
        return text
    }

    private fun initViews() {
        // With this view as root, inflate attaches the header to the FrameLayout and returns the
        // root, so anchorView is this spinner itself.
        anchorView = LayoutInflater.from(ctx).inflate(mainLayoutRes, this)
        statusNameView = anchorView?.findViewById(R.id.tv_status_name)
        // The popup content has no parent and lives only inside dropDownWindow.
        val rootView = LayoutInflater.from(ctx).inflate(dropViewLayoutRes, null)
        rootLayout = rootView.findViewById(R.id.ll_root)
        val rv = rootView.findViewById<RecyclerView>(R.id.rv)
        statusAdapter = StatusAdapter(ArrayList())
        rv.layoutManager = LinearLayoutManager(ctx)
        rv.adapter = statusAdapter
        val emptyView = LayoutInflater.from(ctx).inflate(R.layout.base_layout_empty_data, null)
        // The adapter shows this view whenever its list is empty, for example before setDataList
        // is called.
        statusAdapter!!.setEmptyView(emptyView)
        // Selecting first means onSelect already sees the new selectEntity; the header is
        // repainted afterwards from the same row.
        statusAdapter!!.setOnItemClickListener { adapter, view, i ->
            selectItem(statusAdapter!!.data[i])
            refreshDisplay(statusAdapter!!.data[i])
        }

        // Tapping the area around the list closes the drop-down
        rootLayout!!.setOnClickListener { v ->
            ViewClickInjector.viewOnClick(null, v)
            dropDownWindow!!.dismiss()
        }

        dropDownWindow = PopupWindow(rootView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        dropDownWindow!!.isOutsideTouchable = true
        dropDownWindow!!.isFocusable = true
        // A non-null background is set so that the outside-touch and focus settings above can
        // dismiss the window.
        dropDownWindow!!.setBackgroundDrawable(BitmapDrawable())
        // Every dismissal turns the arrow back down, whether it comes from a tap outside, back, a
        // row pick or a second tap on the header.
        dropDownWindow!!.setOnDismissListener { updateArrow(false) }

        //show PopupWindow
        anchorView!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ViewClickInjector.viewOnClick(this, v)
                if (null != dropDownWindow && dropDownWindow!!.isShowing) {
                    dropDownWindow!!.dismiss()
                } else {
                    // With no listener set, a tap on the closed spinner does nothing. onOpen only
                    // reports the request; the window opens when show() is called.
                    onOperationSpinnerListener?.let {
                        updateArrow(true)
                        onOperationSpinnerListener?.onOpen()
                    }
                }
            }

        })
    }

    private fun updateBackground(entity: BasicItemEntity?) {
        statusNameView?.setBackgroundResource(R.drawable.node_spinner_recheck_main_bg)
        // mutate() gives this view its own drawable state, so changing the stroke and fill doesn't
        // alter other views that use the same resource. If the resource is not a GradientDrawable,
        // the cast yields null and the styling is skipped.
        val statusTvDrawable = statusNameView?.background?.mutate() as? GradientDrawable
        if (entity?.id == 0) {
            statusTvDrawable?.setStroke(DensityUtils.dp2px(context, 1f), resources.getColor(R.color.base_text_grey_2))
            statusTvDrawable?.setColor(resources.getColor(R.color.white))
        } else {
            // A zero stroke width removes any outline left from an id 0 entity.
            statusTvDrawable?.setStroke(0, resources.getColor(R.color.white))
            statusTvDrawable?.setColor(resources.getColor(getTextColorRes(entity)))
        }
    }

    private fun selectItem(entity: BasicItemEntity?) {
        if (entity != null) {
            currentEntity = entity
            // Rebinds every row so the highlight moves to the new choice.
            statusAdapter!!.notifyDataSetChanged()
            if (dropDownWindow!!.isShowing) {
                dropDownWindow!!.dismiss()
            }
            onOperationSpinnerListener?.onSelect(entity)
        }
    }


    private fun showDropDown() {

        if (dropDownWindow == null) {
            return
        }
        // Returning when the popup is already showing keeps repeated show() calls from stacking
        // windows.
        if (dropDownWindow!!.isShowing) {
            return
        }

        if (this.matchWidth) {
            dropDownWindow!!.width = DensityUtils.getScreenWidth(context)
        }
        val location = calculateLocation(anchorView, rootLayout)
        // With TOP or START gravity, the computed values are the window's top-left corner in
        // screen coordinates.
        dropDownWindow!!.showAtLocation(anchorView, Gravity.TOP or Gravity.START, location[0], location[1])
    }


    private fun updateArrow(isUp: Boolean) {
        val isDefaultItem = currentEntity?.id == 0
        val resId: Int
        resId = if (isUp) {
            if (isDefaultItem) {
                R.drawable.ic_grey_expand_up
            } else {
                R.drawable.ic_white_expand_up_2
            }
        } else {
            if (isDefaultItem) {
                R.drawable.ic_grey_expand_down
            } else {
                R.drawable.ic_white_expand_down_2
            }
        }
        val arrowDrawable = resources.getDrawable(resId)
        // setCompoundDrawables draws nothing without bounds; using the minimum size draws the
        // arrow at its natural size.
        arrowDrawable.setBounds(0, 0, arrowDrawable.minimumWidth, arrowDrawable.minimumHeight)
        tvStatusNameSetDrawable(arrowDrawable)
    }

    private fun tvStatusNameSetDrawable(arrowDrawable: Drawable) {
        statusNameView?.setCompoundDrawables(null, null, arrowDrawable, null)
    }

    fun setDataList(dataList: List<BasicItemEntity>) {
        statusAdapter?.setList(dataList)
    }

    /**
     * Updates the header and arrow without calling onSelect, unlike a row tap. A null entity shows
     * empty white text on the fallback colour fill.
     */
    fun setCurrentEntity(currentEntity: BasicItemEntity?) {
        this.currentEntity = currentEntity
        refreshDisplay(currentEntity)
        updateArrow(false)
    }

    fun setOnOperationSpinnerListener(onOperationSpinnerListener: OperationListener?) {
        this.onOperationSpinnerListener = onOperationSpinnerListener
    }

    private fun refreshDisplay(entity: BasicItemEntity?) {
        updateBackground(entity)
        statusNameView?.text = getDisplayText(entity)
        statusNameView?.setTextColor(resources.getColor(getSelectedTextColorRes(entity)))
    }

    fun show() {
        showDropDown()
    }

    /**
     * Runs after the property initializers above, so their null defaults are already in place when
     * initViews fills them in. The layout ids are also set before StatusAdapter reads
     * itemLayoutRes.
     */
    init {
        itemLayoutRes = R.layout.item_spinner_base_status
        mainLayoutRes = R.layout.node_layout_spinner_recheck_main
        dropViewLayoutRes = R.layout.node_layout_spinner_recheck_dropview
        ctx = mContext
        initViews()
    }
}
