/*
 * A ViewPager whose swiping can be switched off. While canScroll is false, both touch hooks return
 * false, so the pager neither intercepts touches from its children nor handles them itself.
 */
package cn.nordalix.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ScrollableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var canScroll = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return canScroll && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return canScroll && super.onTouchEvent(ev)
    }

    /**
     * Programmatic setCurrentItem calls still change pages while swiping is off.
     */
    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }
}
