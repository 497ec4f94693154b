/*
 * A vertical check-item row shows a name, an optional star icon, a result or a hint, a detail icon
 * and an arrow. Most state sits in public fields that take effect only when the matching method
 * runs. customListener goes through applyCustomListener, lastItem and the result fields through
 * refreshResult, and clickable and listener through refreshClickState. Callers set the fields
 * first and then call these methods. Changing a field later needs another call.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding2.BasicIssueCheckItemBinding
import cn.nordalix.publicui.R

class BasicIssueCheckItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: BasicIssueCheckItemBinding? = BasicIssueCheckItemBinding.inflate(LayoutInflater.from(context), this)

    var lastItem = false

    var resultText: String? = null

    var noResultHintText: String? = null

    /**
     * Holds a color resource id, not a color value, because refreshResult resolves it through
     * ContextCompat.getColor.
     */
    var resultTextColor: Int? = null

    var listener: OnClickListener? = null

    var customListener: OnClickListener? = null

    /**
     * Only true enables the row click, so false and null both disable it in refreshClickState.
     */
    var clickable: Boolean? = true

    init {
        orientation = VERTICAL
        setPadding(
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingTop,
                paddingRight,
                paddingBottom
        )
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    fun applyCustomListener() {
        if (customListener != null) {
            // The detail icon has its own listener, separate from the row-wide listener that
            // refreshClickState sets.
            binding?.ivDetail?.setOnClickListener(customListener)
            binding?.ivDetail?.visibility = View.VISIBLE
        } else {
            binding?.ivDetail?.visibility = View.GONE
        }
    }

    fun setNameTitle(title: CharSequence?) {
        binding?.tvNameTitle?.text = title
    }

    fun setIconVisible(visible: Boolean) {
        binding?.imageStars?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun refreshResult() {
        // The dotted line shows on every row except the one marked lastItem.
        if (!lastItem) {
            binding?.dottedLine?.root?.visibility = View.VISIBLE
        } else {
            binding?.dottedLine?.root?.visibility = View.GONE
        }

        // TextUtils.isEmpty treats null and "" alike, so both cases show the hint instead of the
        // result.
        if (!TextUtils.isEmpty(resultText)) {
            binding?.llResult?.visibility = View.VISIBLE
            binding?.tvHint?.visibility = View.GONE
            binding?.tvResult?.text = resultText
            if (resultTextColor != null) {
                binding?.tvResult?.setTextColor(ContextCompat.getColor(context, resultTextColor!!))
            } else {
                binding?.tvResult?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_input_done))
            }
        } else {
            binding?.llResult?.visibility = View.GONE
            binding?.tvHint?.visibility = View.VISIBLE
            // An empty hint string is used as is; only null falls back to the no_select string.
            if (noResultHintText != null) {
                binding?.tvHint?.text = noResultHintText
            } else {
                binding?.tvHint?.text = resources.getString(R.string.no_select)
            }

            binding?.tvHint?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_need_input))
        }
    }

    fun refreshClickState() {
        // The arrow appears only when the row actually responds to clicks, so its visibility
        // follows the same condition as the listener.
        if (clickable == true && listener != null) {
            setOnClickListener(listener)
            binding?.ivArrow?.visibility = View.VISIBLE
        } else {
            setOnClickListener(null)
            binding?.ivArrow?.visibility = View.GONE
        }
    }
}
