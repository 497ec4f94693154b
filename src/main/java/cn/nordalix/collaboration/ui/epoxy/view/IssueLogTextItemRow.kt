/*
 * Shows a title and a text value, with an optional detail view that reacts to taps.
 * setonClickListener controls that view: a non-null listener is attached and the view shown, while
 * null only hides it. The set and reset methods restyle llLogItemRoot's background and horizontal
 * padding, and the resets restore resource defaults. Each padding setter keeps the other three
 * insets of llLogItemRoot unchanged.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import collaboration.binding.LogTextItemBinding
import cn.nordalix.collaboration.R
import cn.nordalix.widget.R.dimen

class IssueLogTextItemRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
        LinearLayout(context, attrs, defStyle) {

    private val binding: LogTextItemBinding =
            LogTextItemBinding.inflateIntoGroup(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.theme_widget_background)
    }

    fun setTitle(title: CharSequence?) {
        binding.tvLogTextItemTitle.text = title ?: ""
    }

    /**
     * A null value shows as empty text, which clears any value set earlier instead of keeping it.
     */
    fun setValue(value: CharSequence?) {
        binding.tvLogTextValue.text = value ?: ""
    }

    fun setonClickListener(listener: OnClickListener?) {
        if (null != listener) {
            binding.tvLogTextValueDetail.setOnClickListener(listener)
            binding.tvLogTextValueDetail.visibility = View.VISIBLE
        } else {
            // The previous listener stays attached to the hidden view; only its visibility
            // changes.
            binding.tvLogTextValueDetail.visibility = View.GONE
        }
    }

    /**
     * The default argument is the log info background color, which resetBackgroundColor restores
     * by calling with no argument.
     */
    fun setBackgroundColorInt(colorInt: Int = resources
            .getColor(R.color.collaboration_issue_log_info_background)) {
        binding.llLogItemRoot.setBackgroundColor(colorInt)
    }

    fun setPaddingLeft(padding: Int = resources
            .getDimensionPixelSize(dimen.activity_horizontal_margin)){
        // Only the left inset changes; top, right and bottom are kept from llLogItemRoot's own
        // padding.
        val root = binding.llLogItemRoot
        root.setPadding(padding, root.paddingTop, root.paddingRight, root.paddingBottom)
    }

    fun resetPaddingLeft(){
        setPaddingLeft()
    }

    fun setPaddingRight(padding: Int = resources
            .getDimensionPixelSize(dimen.activity_horizontal_margin)){
        // Mirrors setPaddingLeft: only the right inset changes, and the other three come from
        // llLogItemRoot itself.
        val root = binding.llLogItemRoot
        root.setPadding(root.paddingLeft, root.paddingTop, padding, root.paddingBottom)
    }

    fun resetPaddingRight(){
        setPaddingRight()
    }

    fun resetBackgroundColor(){
        setBackgroundColorInt()
    }

}
