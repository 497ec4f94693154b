/*
 * A labelled row that shows a field's result value, with an optional custom icon, star icon, arrow
 * and dotted divider. State lives in public fields and reaches the views only when
 * updateResultView, updateClickState or updateCustomImage is called. The colour of the result text
 * shows whether a value is present. The row is clickable only when clickable is true and listener
 * is set.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding2.BasicIssueItemBinding
import cn.nordalix.publicui.R

/**
 * 用于基本问题详情展示
 */
class BasicIssueItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // region Properties and Initialization

    var lastItem = false
    var resultText: String? = null
    var noResultHintText: String? = null
    /**
     * A colour resource id, not a colour value, since it is passed to ContextCompat.getColor.
     */
    var resultTextColor: Int? = null
    var listener: View.OnClickListener? = null
    /**
     * A drawable resource id. Null hides the custom icon.
     */
    var customImageId: Int? = null
    var customListener: View.OnClickListener? = null
    var clickable: Boolean? = null
    private val binding = BasicIssueItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        setPadding(
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop,
            paddingRight, paddingBottom
        )
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        // Defaults to true, so an empty result shows the please_input hint unless noResultHintText
        // is set.
        clickable = true
    }
    // endregion

    // region UI Updates
    fun updateCustomImage() {
        customImageId?.let {
            binding.ivCustom.setImageResource(it)
            binding.ivCustom.visibility = View.VISIBLE
        } ?: run {
            binding.ivCustom.visibility = View.GONE
        }
        // Set even when the icon is hidden. A null customListener removes any earlier handler.
        binding.ivCustom.setOnClickListener(customListener)
    }

    fun setIconVisible(visible: Boolean) {
        binding.imageStars.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateResultView() {
        // The dotted divider shows under every row except the one marked lastItem.
        if (!lastItem) {
            binding.dottedLine.root.visibility = View.VISIBLE
        } else {
            binding.dottedLine.root.visibility = View.GONE
        }
        // A non-empty result uses the input-done colour, unless resultTextColor names a different
        // colour resource.
        if (!TextUtils.isEmpty(resultText)) {
            binding.tvResult.text = resultText
            binding.tvResult.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.issue_field_result_input_done
                )
            )
            if (resultTextColor != null) {
                binding.tvResult.setTextColor(ContextCompat.getColor(context, resultTextColor!!))
            } else {
                binding.tvResult.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.issue_field_result_input_done
                    )
                )
            }
        } else {
            // Hint order: noResultHintText first, then please_input when clickable is true,
            // otherwise no_select. For example, clickable null with no hint text shows no_select
            // in the need-input colour.
            if (noResultHintText != null) {
                binding.tvResult.text = noResultHintText
            } else if (clickable == true) {
                binding.tvResult.text = resources.getString(R.string.please_input)
            } else {
                binding.tvResult.text = resources.getString(R.string.no_select)
            }
            binding.tvResult.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.issue_field_result_need_input
                )
            )
        }
    }

    fun updateClickState() {
        // Both conditions are needed. A listener with clickable false, or clickable true with no
        // listener, removes the click and hides the arrow.
        if (clickable == true && listener != null) {
            this.setOnClickListener(listener)
            binding.ivArrow.visibility = View.VISIBLE
        } else {
            this.setOnClickListener(null)
            binding.ivArrow.visibility = View.GONE
        }
    }

    fun setNameTitle(nameTitle: CharSequence?) {
        binding.tvNameTitle.text = nameTitle
    }

    fun setTitleWeight(weight: Float?) {
        // When the title has no LinearLayout.LayoutParams, the safe cast gives null and nothing
        // changes. A null weight becomes 1.0.
        val params = binding.tvNameTitle.layoutParams as? LinearLayout.LayoutParams
        params?.weight = weight ?: 1.0f
    }
    // endregion
}
