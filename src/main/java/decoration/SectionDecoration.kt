/*
 * Pins a list's current section header by drawing a separately bound copy of it over the
 * RecyclerView instead of using the list's own row. Each draw pass finds the nearest header at or
 * above the first visible row, rebuilds the copy only when that position changes, and pushes it up
 * as the next header arrives. The same draw pass installs, once per list, a touch listener. That
 * listener reads the pinned view, position and offset left by drawing, so its hit test matches
 * where the header was last drawn.
 */
package decoration

import android.graphics.Canvas
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.listener.ItemEventListener

/**
 * Keeps the header row (the rows of headerType) of the section at the top of the list pinned
 * while its rows scroll under it, and reports taps and long presses on the pinned header with the
 * adapter position of that header.
 */
class SectionDecoration private constructor(private val headerType: Int) : RecyclerView.ItemDecoration() {

    class ItemDecorationBuilder(private val headerType: Int) {
        fun build() = SectionDecoration(headerType)
    }

    private var listener: ItemEventListener? = null
    private var pinnedView: View? = null
    /**
     * Adapter position of the cached header copy; NO_POSITION when nothing is pinned.
     */
    private var pinnedPosition = RecyclerView.NO_POSITION
    /**
     * Vertical shift of the drawn header, 0 or negative; the touch test reads it too.
     */
    private var pinnedOffset = 0
    private var attachedTo: RecyclerView? = null

    fun setOnItemEventListener(listener: ItemEventListener) {
        this.listener = listener
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Called from every draw because the decoration gets the list only through these
        // callbacks; it returns at once after the first time.
        attachTouch(parent)
        val adapter = parent.adapter ?: return
        val first = parent.getChildAt(0)
        val firstPosition = if (first == null) RecyclerView.NO_POSITION else parent.getChildAdapterPosition(first)
        var header = firstPosition
        // Walks back from the first visible position until a row of headerType is found; below 0
        // means no header above.
        while (header >= 0 && adapter.getItemViewType(header) != headerType) {
            header--
        }
        if (header < 0) {
            pinnedView = null
            pinnedPosition = RecyclerView.NO_POSITION
            return
        }
        // The copy comes from a new holder outside the list's recycling, measured to the list's
        // inner width with free height.
        if (header != pinnedPosition || pinnedView == null) {
            val holder = adapter.createViewHolder(parent, headerType)
            adapter.bindViewHolder(holder, header)
            val view = holder.itemView
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(widthSpec, heightSpec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            pinnedView = view
            pinnedPosition = header
        }
        val view = pinnedView ?: return
        // 下一个分组标题顶上来时把当前标题推上去
        pinnedOffset = 0
        // Looks from the second visible child for the next header. If that header's top is inside
        // the pinned height, the pinned header is shifted up by the overlap, e.g. height 60 and
        // next top 40 give offset -20.
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == headerType) {
                if (child.top < view.height) {
                    pinnedOffset = child.top - view.height
                }
                break
            }
        }
        c.save()
        // Draws at the list's left padding and shifted up by the push offset.
        c.translate(parent.paddingLeft.toFloat(), pinnedOffset.toFloat())
        view.draw(c)
        c.restore()
    }

    private fun attachTouch(parent: RecyclerView) {
        if (attachedTo === parent) {
            return
        }
        attachedTo = parent
        val detector = GestureDetector(parent.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val view = pinnedView ?: return false
                listener?.onItemClick(view, pinnedPosition, pinnedPosition)
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                val view = pinnedView ?: return
                listener?.onItemLongClick(view, pinnedPosition, pinnedPosition)
            }
        })
        parent.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val view = pinnedView ?: return false
                // Only touches inside the pinned header are taken from the list.
                if (e.y > pinnedOffset + view.height || e.y < pinnedOffset) {
                    return false
                }
                detector.onTouchEvent(e)
                // ACTION_DOWN is left to the list. The next event inside the header, such as the
                // ACTION_UP of a tap, is taken after the detector has seen it.
                return e.action != MotionEvent.ACTION_DOWN
            }
        })
    }
}
