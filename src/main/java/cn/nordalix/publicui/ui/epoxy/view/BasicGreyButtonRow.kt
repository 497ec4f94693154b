/*
 * A vertical row holds one button whose title, text color and click handler are set from outside.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import app.binding2.GreyButtonViewBinding

class BasicGreyButtonRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: GreyButtonViewBinding? = GreyButtonViewBinding.inflate(LayoutInflater.from(context), this)

    var listener: OnClickListener? = null

    init {
        orientation = VERTICAL

        // Reads listener at click time, so it can be assigned after construction; while it is
        // null, clicks are ignored.
        binding?.btn?.setOnClickListener { listener?.onClick(it) }
    }

    fun setButtonTitle(title: CharSequence?) {
        binding?.btn?.text = title
    }

    fun setButtonTextColor(@ColorInt color: Int?) {
        // A null color leaves the button's current text color unchanged.
        if (color != null) {
            binding?.btn?.setTextColor(color)
        }
    }
}
