/*
 * Slides the attached view out when content scrolls down and back in when it scrolls up, driven by
 * CoordinatorLayout nested-scroll callbacks. onStartNestedScroll lazily creates a
 * BottomViewSlideAnimator for the child and accepts only vertical scrolls. onNestedPreScroll
 * pushes duration and interpolator onto the animator, and onNestedScroll accumulates consumed
 * distance and toggles show or hide. The hidden flag stops a direction from repeating its
 * animation.
 */
package cn.nordalix.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import interpolator.SlideInterpolator

class ScrollBehavior : CoordinatorLayout.Behavior<View>() {

    private var listener: ScrollAnimator? = null
    private var hidden = false
    private var enabled = true

    /**
     * Running sum of dyConsumed, reset to 0 whenever a threshold is crossed.
     */
    private var scrollDistance = 0
    private var pendingInit = true
    private var animationDuration = 400
    private var interpolator: SlideInterpolator = SlideInterpolator()

    /**
     * A single step above scrollThreshold, or an accumulated total above distanceThreshold, lets a
     * scroll act.
     */
    var scrollThreshold = 2
    var distanceThreshold = 5

    companion object

    override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View, directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
    ): Boolean {
        ensureHelper(child)
        // Bitwise test that is true only when the vertical-axis flag is set.
        return axes and View.SCROLL_AXIS_VERTICAL != 0
    }

    fun ensureHelper(child: View) {
        // The animator is built once, for the first child seen, and is reused by all later calls.
        if (pendingInit) {
            listener = BottomViewSlideAnimator(child)
            pendingInit = false
        }
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Reapplied on every pre-scroll so the animator picks up the current duration and
        // interpolator.
        listener?.let{
            it.duration = animationDuration
            it.interpolator = interpolator
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    override fun onNestedScroll(
            coordinatorLayout: CoordinatorLayout, child: View,
            target: View, dxConsumed: Int, dyConsumed: Int,
            dxUnconsumed: Int, dyUnconsumed: Int,
            type: Int
    ) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        if (enabled) {
            scrollDistance += dyConsumed
            // Example: three scrolls of 2 give sums of 2, 4 and 6; the third exceeds 5 and acts,
            // although no single 2 is above 2.
            if (Math.abs(dyConsumed) > scrollThreshold || Math.abs(scrollDistance) > distanceThreshold) {
                if (dyConsumed < 0) {
                    if (hidden) {
                        listener?.let{
                            it.show()
                        }
                        hidden = false
                    }
                } else if (dyConsumed > 0) {
                    if (!hidden) {
                        listener?.let{
                            it.hide()
                        }
                        hidden = true
                    }
                }
                // Reset even when no show or hide fired, so the next trigger needs new movement.
                scrollDistance = 0
            }
        }
    }
}
