/*
 * Adds a divider, taken from the theme's listDivider drawable, after each RecyclerView item: below
 * items in a VERTICAL list and to the right of items in a HORIZONTAL one. getItemOffsets reserves
 * the drawable's intrinsic height or width after each item, and onDraw paints the drawable into
 * that gap. Both read the same orientation and the same rule for hiding the divider of adapter
 * position 0. The setters only store fields, which take effect on the next layout and draw pass.
 */
package cn.nordalix.widget.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration @JvmOverloads constructor(context: Context, orientation: Int = VERTICAL) : RecyclerView.ItemDecoration() {

    private val divider: Drawable

    private var orientation: Int = 0
    private var showFirstDivider = true
    private var includeLastDivider = false
    private var leftOffset: Int = 0
    private var rightOffset: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(DividerItemDecoration.ATTRS)
        // The !! throws if the current theme defines no listDivider drawable.
        divider = typedArray.getDrawable(0)!!
        typedArray.recycle()
        setOrientation(orientation)
    }

    fun setShowFirstDivider(show: Boolean) {
        showFirstDivider = show
    }

    fun setOrientation(orientation: Int) {
        // Only 0 (HORIZONTAL) and 1 (VERTICAL) pass; HORIZONTAL is private, so outside callers can
        // name only VERTICAL.
        if (orientation != DividerItemDecoration.HORIZONTAL && orientation != VERTICAL) {
            throw IllegalArgumentException("invalid orientation")
        }
        this.orientation = orientation
    }

    fun setLeftOffset(leftOffset: Int) {
        this.leftOffset = leftOffset
    }

    fun setRightOffset(rightOffset: Int) {
        this.rightOffset = rightOffset
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Offsets go at the bottom or right, so the first divider is the one after adapter
        // position 0, and hiding it removes that gap.
        if (!showFirstDivider && position == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == VERTICAL)
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        else
            outRect.set(0, 0, divider.intrinsicWidth, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        if (orientation == VERTICAL) {
            drawHorizontal(c, parent)
        } else {
            drawVertical(c, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        // Counts laid-out children, not adapter items, so without includeLastDivider the last
        // visible child gets no bar; with no children the range 0 until -1 is empty.
        val childCount = if (includeLastDivider) parent.childCount else parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The bar starts past the child's right margin, is intrinsicWidth wide and spans the
            // parent's padded height.
            val left = child.right + params.rightMargin
            val right = left + divider.intrinsicWidth
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        // leftOffset and rightOffset inset only these horizontal lines, so they have no effect in
        // HORIZONTAL orientation.
        val left = parent.paddingLeft + leftOffset
        val right = parent.width - parent.paddingRight - rightOffset
        val childCount = if (includeLastDivider) parent.childCount else parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Mirrors getItemOffsets, which leaves no gap under position 0 when showFirstDivider
            // is false.
            if (showFirstDivider || position != 0) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }

    fun includeLastDivider() {
        includeLastDivider = true
    }

    companion object {

        private val HORIZONTAL = 0

        val VERTICAL = 1

        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

}
