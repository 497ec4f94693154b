/*
 * A vertical LinearLayout inflates a divider layout into itself and lets callers set margins on
 * the inner divider view. The four margin fields hold dp values and do nothing until applyMargins
 * runs, so set them first and then call it.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.publicui.R
import util.DensityUtils

class BasicDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var marginLeft = 0f
    var marginRight = 0f
    var marginTop = 0f
    var marginBottom = 0f

    init {
        // Adds the inflated views as children of this layout, which is why findViewById can find
        // view_divider later.
        inflate(context, R.layout.view_basic_divider, this)
        orientation = VERTICAL
    }

    // Margins are given in dp and converted to pixels here
    fun applyMargins() {
        (findViewById<View>(R.id.view_divider)!!.layoutParams as LayoutParams).setMargins(
                DensityUtils.dp2px(context, marginLeft),
                DensityUtils.dp2px(context, marginTop),
                DensityUtils.dp2px(context, marginRight),
                DensityUtils.dp2px(context, marginBottom))
    }
}
