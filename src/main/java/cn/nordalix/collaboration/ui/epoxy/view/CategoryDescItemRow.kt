/*
 * Shows a vertical block with a title and a description, padded and set on the window background
 * colour. The two setters can be called in any order, and null clears the text.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.nordalix.collaboration.R
import util.DensityUtils
import collaboration.binding.CategoryDescBinding

class CategoryDescItemRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: CategoryDescBinding? = CategoryDescBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = LinearLayout.VERTICAL
        // The left and right padding is 16 and the top and bottom padding is 10, each passed
        // through DensityUtils.dp2px.
        setPadding(DensityUtils.dp2px(context, 16f), DensityUtils.dp2px(context, 10f),
                DensityUtils.dp2px(context, 16f), DensityUtils.dp2px(context, 10f))
        setBackgroundResource(R.color.theme_window_background)
    }

    fun setDesc(descStr: CharSequence?) {
        // Null is turned into an empty string before it reaches the TextView.
        binding?.tvDesc?.text = descStr ?: ""
    }

    fun setTitle(title: CharSequence?) {
        binding?.tvTitle?.text = title ?: ""
    }
}
