/*
 * A three-option RadioGroup that exposes its selection as an integer text type: 1 arrow, 2 text, 3
 * text with background. It starts at type 1 and reports each later change to
 * onTextTypeCheckedListener.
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

/**
 * 文字类型: 1 箭头, 2 文字, 3 带背景的文字
 */
class DiyDoodleTextBar(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs) {
    var onTextTypeCheckedListener: TextTypeCheckedListener? = null
    private val textTypeGroup: RadioGroup

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.photo_view_diy_doodle_text, this)
        textTypeGroup = findViewById<View>(R.id.rg_doodle_text) as RadioGroup
        // Set before the listener is attached, so the initial type 1 is not reported.
        setTextType(1)
        textTypeGroup.setOnCheckedChangeListener { group, checkedId ->
            ViewClickInjector.radioGroupOnChecked(null, group, checkedId)
            onTextTypeCheckedListener?.onTextTypeChecked(getCheckedTextType())
        }
    }

    fun setTextType(textType: Int) {
        // Values other than 1, 2 or 3 are ignored and the current selection is kept.
        when (textType) {
            1 -> textTypeGroup.check(R.id.rb_arrow)
            2 -> textTypeGroup.check(R.id.rb_text)
            3 -> textTypeGroup.check(R.id.rb_text_with_bg)
        }
    }

    fun getCheckedTextType(): Int {
        // An unchecked group or an unknown id falls back to 1, matching the initial default.
        return when (textTypeGroup.checkedRadioButtonId) {
            R.id.rb_arrow -> 1
            R.id.rb_text -> 2
            R.id.rb_text_with_bg -> 3
            else -> 1
        }
    }

    interface TextTypeCheckedListener {
        fun onTextTypeChecked(textType: Int)
    }
}
