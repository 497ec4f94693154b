/*
 * Draws a section title with an expand or collapse arrow and forwards taps to listener. Each tap
 * is first reported through the GrowingIO click injector and then dropped if ClickFilter marks it
 * as a fast repeat. The arrow does not flip on its own: the caller sets expandLogItem and then
 * calls updateExpandIcon.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.R
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import util.DensityUtils
import app.binding2.LogTitleItemBinding

class BasicLogTitleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: LogTitleItemBinding? = null

    var listener: OnClickListener? = null

    /**
     * Read only by updateExpandIcon: true shows the up arrow, false the down arrow.
     */
    var expandLogItem = false

    init {
        binding = LogTitleItemBinding.inflate(LayoutInflater.from(context), this)
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            DensityUtils.dp2px(context, 20f),
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            DensityUtils.dp2px(context, 10f))
        binding?.root?.setOnClickListener(this::handleClick)
    }

    fun setTitle(name: CharSequence?) {
        binding?.titleText?.text = name
    }

    /**
     * Called with no argument, this applies the default base_text_black_3 color, which
     * resetTextColor relies on.
     */
    fun setTextColorInt(colorInt: Int = resources.getColor(R.color.base_text_black_3)) {
        binding?.titleText?.setTextColor(colorInt)
    }

    fun updateExpandIcon() {
        binding?.expandIcon?.setImageResource(
            if (expandLogItem) R.drawable.ic_round_expand_up else R.drawable.ic_round_expand_down)
    }

    private fun handleClick(v: View) {
        fun onClick_aroundBody(v: View) {
            if (ClickFilter.isFastClick())
                return
            listener?.onClick(v)
        }

        ViewClickInjector.viewOnClick(null, v)
        onClick_aroundBody(v)
    }

    fun resetTextColor() {
        setTextColorInt()
    }
}
