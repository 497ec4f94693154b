/*
 * Ends BoardWebView's show animation: the button becomes VISIBLE again, undoing the hide listener,
 * and any view Animation on it is cleared.
 */
package cn.nordalix.combine.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.google.android.material.floatingactionbutton.FloatingActionButton

internal class ShowAnimatorListener(private val button: FloatingActionButton) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        button.visibility = View.VISIBLE
        button.clearAnimation()
    }
}
