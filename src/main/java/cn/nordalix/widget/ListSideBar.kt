/*
 * A vertical index bar that draws item names right-aligned in equal-height rows and maps touches
 * on those rows to items. setData or setAlphabetData fills the list and fixes the view width from
 * the widest name. dispatchTouchEvent converts the touch y into a row index using the same layout
 * as onDraw and notifies the listener when the row changes. While a touch is active, onDraw calls
 * drawHint to show a bubble bitmap beside the selected row. selectItem marks a row from outside
 * without notifying the listener.
 */
package cn.nordalix.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import util.ViewIdGenerator

class ListSideBar : View {

    companion object {
        private const val textPadding = 40
        private const val hintBoxWidth = 80
    }

    private val defaultTextSize = 30
    /**
     * These are colour resource ids resolved through ContextCompat in onDraw, so setTextColor also
     * expects a resource id rather than a colour value.
     */
    private val selectedTextColor = R.color.theme_primary
    private val normalTextColor = R.color.primary_text_color

    private var showSelectedColor = false

    private var touchActive: Boolean = false
    private var onTouchItemChangedListener: OnTouchItemChangedListener? = null
    /**
     * -1 means no row is selected, so onDraw highlights nothing.
     */
    private var selectedIndex: Int = -1
    private val items: ArrayList<SideBarItem> = arrayListOf()

    /**
     * Its height is reserved in the row layout, half above the first row and half below the last.
     * Its width is added to the view width in setData.
     */
    private val mSideBarHintBitMap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_side_bar_hint)
    }
    // 创建时 textSize 尚未赋值
    private val paint: Paint = Paint().apply {
        // This paint is only for measuring; isTouchInItemArea sets its size before each
        // measurement.
        textSize = 0f
    }
    private var showHint = true
    private var textSize: Int = defaultTextSize
    private var textColor: Int = normalTextColor

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    constructor(context: Context)
            : super(context)

    /**
     * An unknown id leaves the selection unchanged; with duplicate ids the first match wins.
     */
    fun selectItem(id: String) {
        for ((index, value) in items.withIndex()) {
            if (value.id == id) {
                selectedIndex = index
                invalidate()
                break
            }
        }
    }

    fun enableSelectedColor(enable: Boolean) {
        showSelectedColor = enable
    }

    fun setOnTouchItemChangedListener(onTouchItemChangedListener: OnTouchItemChangedListener) {
        this.onTouchItemChangedListener = onTouchItemChangedListener
    }

    /**
     * Neither setter invalidates or re-measures, so a new size affects the width only at the next
     * setData.
     */
    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setTextSize(textSize: Int) {
        this.textSize = textSize
    }

    inner class SideBarItem(val id: String, val name: String)

    interface OnTouchItemChangedListener {
        fun onItemChanged(item: SideBarItem)
    }

    private fun getItem(index: Int): SideBarItem? {
        return if (index >= 0 && index < items.size) {
            items[index]
        } else null
    }

    /**
     * The touch must lie right of the text's drawn left edge minus hintBoxWidth. For example, with
     * width 200 and a text width of 20, the text starts at 140 and touches from x 60 onward count.
     */
    private fun isTouchInItemArea(item: SideBarItem, ev: MotionEvent): Boolean {
        this.paint.textSize = textSize * 1f
        val left = width.toFloat() - hintBoxWidth.toFloat() -
                this.paint.measureText(item.name) - textPadding.toFloat()
        return ev.x >= left
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Captured before the local shadowing index is computed, so MOVE can tell whether the row
        // changed.
        val lastSelectedIndex = selectedIndex
        // Index follows the rows drawn in onDraw, which reserve the hint bitmap height, half above
        // the rows. For example, height 540, bitmap 0, 27 items and y 100 give 100 / 540 × 27 = 5.
        val selectedIndex = ((ev.y - mSideBarHintBitMap.height / 2) /
                (height - mSideBarHintBitMap.height) * items.size).toInt()
        val selectedItem = getItem(selectedIndex)

        when (ev.action) {
            // A DOWN that misses every row, or lands too far left, falls through to return false,
            // so the gesture's later events are not delivered here.
            MotionEvent.ACTION_DOWN -> if (selectedItem != null && isTouchInItemArea(selectedItem, ev)) {
                touchActive = true
                onTouchItemChangedListener?.onItemChanged(selectedItem)
                this.selectedIndex = selectedIndex
                invalidate()
                return true
            }
            // UP and CANCEL hide the hint but keep selectedIndex, so the last row stays
            // highlighted.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchActive = false
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // MOVE is ignored unless the gesture began on a row. Dragging past either end
                // gives a null item and keeps the last selection.
                if (!touchActive) {
                    return false
                }
                if (lastSelectedIndex == selectedIndex) {
                    return true
                }
                if (selectedItem != null) {
                    onTouchItemChangedListener?.onItemChanged(selectedItem)
                    this.selectedIndex = selectedIndex
                    invalidate()
                }
                return true
            }
            else -> {
                return true
            }
        }

        return false
    }

    fun createItem(id: String, name: String): SideBarItem = SideBarItem(id, name)

    /**
     * The width is the widest name, plus hintBoxWidth, plus the bitmap width, plus textPadding.
     * For example, a widest name of 18 and a bitmap width of 60 give 198. An empty list counts as
     * 0, and names are measured at the current textSize.
     */
    fun setData(dataList: List<SideBarItem>) {
        items.clear()
        items.addAll(dataList)

        val measurePaint = Paint()
        measurePaint.textSize = textSize * 1f
        val maxWidth: Float = dataList.maxOfOrNull {
            measurePaint.measureText(it.name)
        } ?: 0f

        ViewIdGenerator.setWidth(
            this, maxWidth.toInt() + hintBoxWidth + mSideBarHintBitMap.width + textPadding
        )
        invalidate()
    }

    /**
     * Gives 27 items, '#' followed by A through Z, each with its id equal to its name.
     */
    fun setAlphabetData() {
        val chars: ArrayList<Char> = ArrayList()
        chars.add('#')

        var c = 'A'
        for (i in 0 until 26) {
            chars.add(c++)
        }

        val items = ArrayList<SideBarItem>()

        for (ch in chars) {
            items.add(createItem(ch.toString(), ch.toString()))
        }

        this.setData(items)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) {
            return
        }

        val p = Paint()

        p.run {
            color = ContextCompat.getColor(context, textColor)
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
            textSize = this@ListSideBar.textSize * 1f
        }
        val textHeight = p.descent() - p.ascent()
        // Rows share the height left after the bitmap is reserved; for example, (540 − 0) / 27 =
        // 20.
        val itemHeight = (height * 1f - mSideBarHintBitMap.height) / items.size

        items.forEachIndexed { index, item ->
            val centerX: Float = width * 1f - p.measureText(item.name) - textPadding.toFloat()
            // This is the text baseline; with index 2, itemHeight 20 and a bitmap height of 0 it
            // comes to 50.
            val centerY  = itemHeight * index + itemHeight / 2 + mSideBarHintBitMap.height / 2
            if (index == selectedIndex) {
                // One paint serves every row, so the selected colour set here is reset by the next
                // unselected row.
                if (showSelectedColor) {
                    p.color = ContextCompat.getColor(context, selectedTextColor)
                }
                if (showHint && touchActive) {
                    drawHint(canvas, centerX, centerY, item.name, textHeight, itemHeight)
                }
            } else {
                p.color = ContextCompat.getColor(context, textColor)
            }
            canvas.drawText(item.name, centerX, centerY, p)
        }
    }

    private fun drawHint(
        canvas: Canvas,
        xPosition: Float,
        yPosition: Float,
        text: String,
        textBoxHeight: Float, itemHeight: Float
    ) {
        val x2 = xPosition - mSideBarHintBitMap.width
        // Places the bitmap's top so the bubble lines up vertically with the selected row's text
        // box.
        val y2 = yPosition - mSideBarHintBitMap.height / 2 -
                (itemHeight - textBoxHeight) / 2 +
                textBoxHeight / 2
        val p = Paint()
        p.let {
            it.color = ContextCompat.getColor(context, R.color.primary_text_color)
            it.typeface = Typeface.DEFAULT_BOLD
            it.isAntiAlias = true
            it.textSize = 50F
        }
        // Centres the 50-pixel hint text vertically inside the bubble bitmap.
        val offsetY =
            (mSideBarHintBitMap.height.toFloat() - (p.descent() - p.ascent())) / 2
        val textPositionX = x2 + mSideBarHintBitMap.width / 3
        val textPositionY = y2 + mSideBarHintBitMap.height.toFloat() - offsetY - 10.0F
        canvas.drawBitmap(mSideBarHintBitMap, x2, y2, Paint())
        canvas.drawText(text, textPositionX + 10, textPositionY, p)
    }

}
