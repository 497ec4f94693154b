/*
 * An AppCompatTextView with setters for title, color, size, background and each padding side. Each
 * setter is paired with a reset that calls it with no arguments, so its default, read from
 * resources at call time, is applied.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import cn.nordalix.widget.R

class BasicTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    fun setTitle(title: CharSequence?) {
        text = title
    }

    /**
     * Each padding setter replaces only its own side and keeps the current values of the other
     * three.
     */
    fun setPaddingTop(paddingTop: Int = resources.getDimensionPixelSize(R.dimen.base_common_gap_20)) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun resetPaddingTop() {
        setPaddingTop()
    }

    fun setTextColorInt(textColor: Int = resources.getColor(R.color.base_text_black_3)) {
        setTextColor(textColor)
    }

    fun resetTextColorInt() {
        setTextColorInt()
    }

    /**
     * The default is 14sp, in scale-independent pixels, so the size follows the user's font scale.
     */
    fun setTextSizeInSp(textSizeInSp:Float = 14f) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp)
    }

    fun resetTextSizeInSp() {
        setTextSizeInSp()
    }

    /**
     * The default is the transparent color resource, so a reset sets the background back to
     * transparent.
     */
    fun setBackgroundColorInt(backgroundColorInt:Int = resources.getColor(R.color.transparent)) {
        setBackgroundColor(backgroundColorInt)
    }

    fun resetBackgroundColorInt() {
        setBackgroundColorInt()
    }

    fun setPaddingBottom(paddingBottom: Int = resources.getDimensionPixelSize(R.dimen.base_common_gap_10)) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun resetPaddingBottom() {
        setPaddingBottom()
    }

    fun setPaddingLeft(paddingLeft: Int = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun resetPaddingLeft() {
        setPaddingLeft()
    }

    fun setPaddingRight(paddingRight : Int = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun resetPaddingRight() {
        setPaddingRight()
    }

}
