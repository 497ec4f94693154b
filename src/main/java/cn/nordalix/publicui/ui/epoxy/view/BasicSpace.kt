/*
 * Vertical spacer whose height is set in dp through its minimum height, which DensityUtils
 * converts to pixels.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import androidx.legacy.widget.Space
import util.DensityUtils

class BasicSpace @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Space(context, attrs, defStyleAttr) {
    fun resetHeightInDp() {
        // Sets the height back to 20dp.
        this.setHeightInDp(20f)
    }

    fun setHeightInDp(dp: Float) {
        this.minimumHeight = DensityUtils.dp2px(this.context, dp)
    }
}
