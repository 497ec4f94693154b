/*
 * A plain view that paints the rounded top-corner log background and keeps a minimum height of 8
 * dp, so it still shows as a strip when it is laid out with no content.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.nordalix.collaboration.R
import util.DensityUtils

class LogInfoTopCornerRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        minimumHeight = DensityUtils.dp2px(context, 8f)
        setBackgroundResource(R.drawable.collaboration_bg_log_info_top_corner)
    }
}
