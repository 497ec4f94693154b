/*
 * A plain View used as a colored vertical spacer, given a 20dp minimumHeight in its initializer.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import util.DensityUtils

class BasicColorSpace @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        minimumHeight = DensityUtils.dp2px(context, 20f)
    }

    fun setHeightInDp(height: Float?) {
        // Only the minimum height changes, so layout params can still make the view taller. A null
        // argument keeps the current value.
        height?.let { minimumHeight = DensityUtils.dp2px(context, it) }
    }

    fun setSpaceColor(color: Int?) {
        color?.let { setBackgroundColor(color) }
    }

}
