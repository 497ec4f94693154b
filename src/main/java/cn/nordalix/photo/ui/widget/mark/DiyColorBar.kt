/*
 * A six-color picker built on a RadioGroup that maps between palette color values and radio button
 * ids in both directions. The first selection comes from the photo_diy_checked_color XML attribute
 * and defaults to black. After that, each check change passes the color resolved by
 * getCheckedColor to onColorCheckedListener.
 */
package cn.nordalix.photo.ui.widget.mark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import cn.nordalix.photo.R
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class DiyColorBar(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs) {
    /**
     * Assigned after construction. While it is null, check changes reach no listener.
     */
    var onColorCheckedListener: ColorCheckedListener? = null
    private val colorGroup: RadioGroup

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.photo_view_diy_color_bar, this)
        colorGroup = findViewById<View>(R.id.rg_diy_color) as RadioGroup
        // When attrs is null this block checks nothing, so getCheckedColor returns its black
        // fallback until a button is checked.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.photo_diy_color_bar)
            // Runs before the change listener is attached, so the initial selection is never
            // reported to onColorCheckedListener.
            setCheckedColor(typedArray.getColor(R.styleable.photo_diy_color_bar_photo_diy_checked_color, context.resources.getColor(R.color.photo_diy_color_black)))
            typedArray.recycle()
        }
        colorGroup.setOnCheckedChangeListener { group, checkedId ->
            ViewClickInjector.radioGroupOnChecked(null, group, checkedId)
            if (onColorCheckedListener != null) {
                onColorCheckedListener!!.onColorChecked(getCheckedColor())
            }
        }
    }

    /**
     * Compares the exact ARGB int against each palette resource in turn. A color outside the six
     * leaves the current selection as it is.
     */
    fun setCheckedColor(color: Int) {
        if (color == context.resources.getColor(R.color.photo_diy_color_black)) {
            colorGroup.check(R.id.rb_black)
        } else if (color == context.resources.getColor(R.color.photo_diy_color_white)) {
            colorGroup.check(R.id.rb_white)
        } else if (color == context.resources.getColor(R.color.photo_diy_color_red)) {
            colorGroup.check(R.id.rb_red)
        } else if (color == context.resources.getColor(R.color.photo_diy_color_yellow)) {
            colorGroup.check(R.id.rb_yellow)
        } else if (color == context.resources.getColor(R.color.photo_diy_color_blue)) {
            colorGroup.check(R.id.rb_blue)
        } else if (color == context.resources.getColor(R.color.photo_diy_color_green)) {
            colorGroup.check(R.id.rb_green)
        }
    }

    /**
     * Inverse of setCheckedColor. An unchecked group (id -1) or an unknown id falls back to black,
     * so callers only ever get one of the six palette colors.
     */
    fun getCheckedColor(): Int {
        return when (colorGroup.checkedRadioButtonId) {
            R.id.rb_black -> context.resources.getColor(R.color.photo_diy_color_black)
            R.id.rb_white -> context.resources.getColor(R.color.photo_diy_color_white)
            R.id.rb_red -> context.resources.getColor(R.color.photo_diy_color_red)
            R.id.rb_yellow -> context.resources.getColor(R.color.photo_diy_color_yellow)
            R.id.rb_blue -> context.resources.getColor(R.color.photo_diy_color_blue)
            R.id.rb_green -> context.resources.getColor(R.color.photo_diy_color_green)
            else -> context.resources.getColor(R.color.photo_diy_color_black)
        }
    }

    interface ColorCheckedListener {
        fun onColorChecked(color: Int)
    }
}
