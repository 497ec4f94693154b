/*
 * Builds one 300 ms linear fade that animates a view's alpha from the constructor value (default
 * 0) up to 1, returned as a one-element array.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class AlphaAnimatorProvider(
    private val mAlpha: Float = 0f
) : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", mAlpha, 1f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }

    companion object {

    }

}
