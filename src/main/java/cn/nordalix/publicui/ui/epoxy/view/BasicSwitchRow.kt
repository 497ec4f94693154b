/*
 * Shows a title row with a switch, a star icon and a dotted line, all reached through the inflated
 * SwitchRowBinding. Callers drive it only through setters, and since none of them keeps state in
 * this class, each call writes straight to the child views.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.binding2.SwitchRowBinding
import cn.nordalix.publicui.R

class BasicSwitchRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: SwitchRowBinding? = null

    init {
        binding = SwitchRowBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        // Sets only the left padding from the margin resource; right, top and bottom keep their
        // current values.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            paddingTop,
            paddingRight,
            paddingBottom
        )
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    fun setNameTitle(title: CharSequence?) {
        binding?.tvNameTitle?.text = title
    }

    fun setChecked(isChecked: Boolean) {
        binding?.switchResult?.isChecked = isChecked
    }

    fun setRowEnabled(enabled: Boolean) {
        binding?.switchResult?.isEnabled = enabled
    }

    /**
     * Passing null removes the listener, so clearing it before setChecked keeps a change made in
     * code from reaching the old listener.
     */
    fun setCheckedChangeListener(onCheckedListener: CompoundButton.OnCheckedChangeListener?) {
        binding?.switchResult?.setOnCheckedChangeListener(onCheckedListener)
    }

    fun clearCheckedChangeListener() {
        setCheckedChangeListener(null)
    }

    /**
     * Only the dotted line's root view is hidden or shown.
     */
    fun setContentHidden(hidden: Boolean) {
        binding?.ivDottedLine?.root?.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    fun hideContent() {
        setContentHidden(true)
    }

    fun disableRow() {
        setRowEnabled(true)
    }

    fun setIconVisible(needIconVisible: Boolean) {
        binding?.imageStars?.visibility = if (needIconVisible) VISIBLE else GONE
    }
}
