/*
 * A LinearLayoutManager whose smooth scroll caps the time spent on long distances. Each call
 * builds a LinearSmoothScroller that asks the layout manager for the scroll direction and limits
 * the distance used for timing. As a result, a jump farther than 3000 pixels takes as long as a
 * 3000-pixel scroll. The other overrides pass straight to super.
 */
package cn.nordalix.widget.scroller

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class FastScrollLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            // The direction toward the target comes from LinearLayoutManager, which accounts for
            // orientation and reverseLayout; a null result means no direction is known.
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@FastScrollLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                return super.calculateDyToMakeVisible(view, snapPreference)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return super.calculateSpeedPerPixel(displayMetrics) //数值越小滚动越快
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                // Values of dx above 3000 are passed to super.calculateTimeForScrolling as 3000; smaller and negative
                // values pass through unchanged.
                return super.calculateTimeForScrolling(if (dx > 3000) 3000 else dx)
            }

        }
        // A fresh scroller is made on each call; state is not read, and the target position alone
        // drives the scroll.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
