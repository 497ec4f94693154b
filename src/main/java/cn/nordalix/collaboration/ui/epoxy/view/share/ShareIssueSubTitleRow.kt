/*
 * A bold subtitle text row styled in its constructor with a fixed size, the primary text color and
 * the same padding dimensions as the other share rows; setTitle only replaces the text.
 */
package cn.nordalix.collaboration.ui.epoxy.view.share

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import cn.nordalix.collaboration.R

@SuppressLint("AppCompatCustomView")
class ShareIssueSubTitleRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        // The size is a literal in SP units, so it scales with the user's font size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        setTextColor(resources.getColor(R.color.primary_text_color))
        // With a null typeface, Android takes the default typeface in the bold style.
        setTypeface(null, Typeface.BOLD)
        setPadding(
                resources.getDimensionPixelSize(R.dimen.collaboration_share_issue_content_horizontal_margin),
                resources.getDimensionPixelSize(R.dimen.base_common_gap_8),
                resources.getDimensionPixelSize(R.dimen.collaboration_share_issue_content_horizontal_margin),
                resources.getDimensionPixelSize(R.dimen.base_common_gap_8))
    }

    fun setTitle(title: CharSequence?) {
        text = title
    }
}
