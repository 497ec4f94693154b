/*
 * Sets view sizes, margins and paddings from code, converting dp values to pixels through
 * DensityUtils when isDp is set.
 */
package util

import android.view.View
import android.view.ViewGroup

/**
 * New view ids, and sizes, margins and paddings set from code. Where isDp is true the numbers are
 * dp, else pixels; the four sides come as left, right, top, bottom.
 */
object ViewIdGenerator {

    @JvmStatic
    fun generateViewId(): Int = View.generateViewId()

    @JvmStatic
    fun setSize(view: View?, width: Int, height: Int) {
        // A null view, or one without layout params, is left unchanged.
        val params = view?.layoutParams ?: return
        params.width = width
        params.height = height
        // Assigning the params back makes the view request a new layout.
        view.layoutParams = params
    }

    @JvmStatic
    fun setWidth(view: View?, width: Int) {
        val params = view?.layoutParams ?: return
        params.width = width
        view.layoutParams = params
    }

    @JvmStatic
    fun setHeight(view: View?, height: Int) {
        val params = view?.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }

    @JvmStatic
    fun setMargins(view: View?, isDp: Boolean, left: Int, right: Int, top: Int, bottom: Int) {
        // A view whose params hold no margins is left unchanged.
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Android takes left, top, right, bottom, so the arguments are put in that order here.
        params.setMargins(px(view, isDp, left), px(view, isDp, top), px(view, isDp, right), px(view, isDp, bottom))
        view.layoutParams = params
    }

    @JvmStatic
    fun setPadding(view: View?, isDp: Boolean, left: Int, right: Int, top: Int, bottom: Int) {
        view ?: return
        view.setPadding(px(view, isDp, left), px(view, isDp, top), px(view, isDp, right), px(view, isDp, bottom))
    }

    /**
     * dp values are rounded to the nearest pixel: at density 1.5, 10 dp gives 15 and 3 dp gives 5
     * (4.5 + 0.5).
     */
    private fun px(view: View, isDp: Boolean, value: Int): Int =
        if (isDp) DensityUtils.dp2px(view.context, value) else value
}
