/*
 * Ends BoardWebView's hide animation: the button becomes INVISIBLE, which keeps its layout space,
 * and any view Animation on it is cleared.
 */
package cn.nordalix.combine.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.google.android.material.floatingactionbutton.FloatingActionButton

internal class HideAnimatorListener(private val button: FloatingActionButton) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        button.visibility = View.INVISIBLE
        button.clearAnimation()
    }
}
