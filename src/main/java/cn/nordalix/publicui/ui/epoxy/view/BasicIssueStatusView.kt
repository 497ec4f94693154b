/*
 * Shows a status as a horizontal chip holding a tinted icon and a name, padded 8dp on the left and
 * 4dp on the other sides. Callers set the name with setStatusText and the icon colour with
 * setStatusColor, and can set or reset the chip background.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.nordalix.widget.R
import util.DensityUtils
import app.binding2.IssueStatusBinding

class BasicIssueStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: IssueStatusBinding = IssueStatusBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        setPadding(DensityUtils.dp2px(context, 8.0f), DensityUtils.dp2px(context, 4.0f),
                DensityUtils.dp2px(context, 4.0f), DensityUtils.dp2px(context, 4.0f))
    }

    fun resetBackgroundColor() {
        setBackgroundColorInt()
    }

    /**
     * The default is read at call time, so resetBackgroundColor always applies transparent.
     */
    fun setBackgroundColorInt(backgroundColorInt: Int = resources.getColor(R.color.transparent)) {
        setBackgroundColor(backgroundColorInt)
    }

    /**
     * mutate keeps the tint from reaching other views sharing the drawable; a null colour or a
     * background that is not a GradientDrawable leaves the icon as is.
     */
    fun setStatusColor(statusColorInt: Int?) {
        if (statusColorInt != null) {
            (binding.statusIcon.background?.mutate() as? GradientDrawable)?.setColor(statusColorInt)
        }
    }

    fun setStatusText(statusName: String?) {
        binding.statusName.text = statusName
    }
}
