/*
 * Ends FloatingActionButtonBehavior's hide animation. INVISIBLE keeps the button's layout space,
 * unlike GONE, so the CoordinatorLayout layout does not shift.
 */
package cn.nordalix.combine.widget.behavior

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.google.android.material.floatingactionbutton.FloatingActionButton

// 动画结束后隐藏按钮并清除动画
internal class HideAnimatorListener(private val button: FloatingActionButton) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        button.visibility = View.INVISIBLE
        button.clearAnimation()
    }
}
