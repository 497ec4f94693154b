/*
 * A text row for shared issue content that sets its own text size, color and padding when built,
 * so callers only pass the text through setTitle.
 */
package cn.nordalix.collaboration.ui.epoxy.view.share

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import cn.nordalix.collaboration.R

@SuppressLint("AppCompatCustomView")
class ShareIssueBaseInfoRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX; an SP
        // or DIP unit here would scale the value a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.base_text_size_16))
        setTextColor(resources.getColor(R.color.module_board_text))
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
