/*
 * Hides the floating button on consumed downward nested scrolls and shows it on upward ones.
 * Hiding slides it a screen width to the right while fading out; showing slides it left by its
 * right margin while fading in, and shared listeners set visibility when each finishes. The shown
 * field records the last target, so repeated steps in one direction do not restart the animation.
 */
package cn.nordalix.combine.widget.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import util.DensityUtils

class FloatingActionButtonBehavior(private val context: Context, attrSet: AttributeSet?) : FloatingActionButton.Behavior(context, attrSet) {

    // Target state of the last started animation; null until the first one starts.
    private var shown: Boolean? = null

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, target: View,
                   dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
                   dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        // Hides only a button that is shown or being shown, and shows only one that is hidden or
        // being hidden. Before any animation, the visibility decides.
        val isShown = shown ?: (child.visibility == View.VISIBLE)
        // Example: dyConsumed 12 on a visible button sets shown to false and hides it; a following
        // 8 does nothing until a negative dy arrives. dyConsumed 0 changes nothing.
        if (dyConsumed > 0 && isShown) {
            shown = false
            hideButton(child)
        } else if (dyConsumed < 0 && !isShown) {
            shown = true
            showButton(child)
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // 2 is the vertical scroll axis flag; only a purely vertical scroll is accepted outright,
        // and any other axis set goes to the default behavior.
        return if (nestedScrollAxes == 2) true else super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type)
    }

    /**
     * 显示
     */
    private fun showButton(button: FloatingActionButton) {
        val layoutParams = button.layoutParams
        val marginLayoutParams = layoutParams as? CoordinatorLayout.LayoutParams
        val translationX = marginLayoutParams?.rightMargin?.toFloat() ?: 0.0f
        // Alpha is reset to 0 first, so every show fades from fully transparent even if a hide was
        // midway.
        button.alpha = 0.0f
        button.animate()
                .translationX(-translationX)
                .setDuration(500L)
                .alpha(1.0f)
                .setInterpolator(LinearInterpolator())
                .setListener(ShowAnimatorListener(button))
    }

    /**
     * 隐藏
     */
    private fun hideButton(button: FloatingActionButton) {
        button.alpha = 1.0f
        button.animate()
                .translationX(DensityUtils.getScreenWidth(context).toFloat())
                .setDuration(500L)
                .alpha(0.0f)
                .setInterpolator(LinearInterpolator())
                .setListener(HideAnimatorListener(button))
    }

}
