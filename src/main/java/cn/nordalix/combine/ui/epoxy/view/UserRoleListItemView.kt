/*
 * Shows one row of a role list: a title, a result text, an optional trailing image and a dotted
 * separator. Public properties take effect only when the matching update method runs. updateResult
 * handles the text and separator, updateClickable the click handling and arrow, and
 * updateCustomImage the image. setLastItem must be called before updateResult for the separator to
 * change.
 */
package cn.nordalix.combine.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.nordalix.combine.R
import combine.binding.UserRoleListItemBinding

class UserRoleListItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Starts true from init. It chooses the placeholder text and whether the listener is attached.
     */
    var clickable: Boolean? = null

    private var lastItem = false

    var listener: View.OnClickListener? = null

    var resultText: String? = null
    var noResultHintText: String? = null
    /**
     * Holds a color resource id, resolved through ContextCompat.getColor, not a color value.
     */
    var resultTextColor: Int? = null

    var customImageId: Int? = null
    var customListener: View.OnClickListener? = null

    private var binding: UserRoleListItemBinding? = null

    init {
        binding = UserRoleListItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setPadding(resources.getDimensionPixelSize(cn.nordalix.publicui.R.dimen.activity_horizontal_margin), paddingTop, paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        clickable = true
    }

    fun updateResult() {
        // The dotted separator shows under every row except the one marked as last.
        if (!lastItem) {
            binding?.dottedLine?.root?.visibility = View.VISIBLE
        } else {
            binding?.dottedLine?.root?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(resultText)) {
            binding?.tvResult?.text = resultText
            binding?.tvResult?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_input_done))
            // When resultTextColor is set it decides the final color; otherwise the done color
            // stays.
            resultTextColor?.let {
                binding?.tvResult?.setTextColor(ContextCompat.getColor(context, it))
            } ?: run {
                binding?.tvResult?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_input_done))
            }
        } else {
            // Placeholder order: noResultHintText first, even if it is empty, since only null is
            // checked. Next comes please_input when clickable is true, and no_select otherwise.
            if (noResultHintText != null) {
                binding?.tvResult?.text = noResultHintText
            } else {
                if (clickable == true) {
                    binding?.tvResult?.text = resources.getString(R.string.please_input)
                } else {
                    binding?.tvResult?.text = resources.getString(R.string.no_select)
                }
            }
            binding?.tvResult?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_need_input))
        }
    }

    fun setNameTitle(text: CharSequence?) {
        binding?.tvNameTitle?.text = text
    }

    fun setLastItem(isLastItem: Boolean) {
        this.lastItem = isLastItem
    }

    fun updateClickable() {
        // Click handling and the arrow need both a listener and clickable true. For example, a
        // listener with clickable null falls through, so the click is cleared and the arrow
        // hidden.
        listener?.let {
            if (clickable == true) {
                setOnClickListener(it)
                binding?.ivArrow?.visibility = View.VISIBLE
                return
            }
        }
        setOnClickListener(null)
        binding?.ivArrow?.visibility = View.GONE
    }

    fun setStarsVisible(visible: Boolean) {
        binding?.ivStars?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun updateCustomImage() {
        customImageId?.let {
            binding?.ivCustom?.setImageResource(it)
            binding?.ivCustom?.visibility = View.VISIBLE
        } ?: run {
            binding?.ivCustom?.visibility = View.GONE
        }
        // The listener is set even when the image is hidden; a null customListener clears any
        // earlier one.
        binding?.ivCustom?.setOnClickListener(customListener)
    }

}
