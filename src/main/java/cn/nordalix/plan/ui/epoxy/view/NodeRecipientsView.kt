/*
 * Shows a single recipients row whose only changing content is the recipients name, set by
 * setRecipientsName.
 */
package cn.nordalix.plan.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import binding.NodeRecipientsBinding
import cn.nordalix.publicui.R.color
import cn.nordalix.publicui.R.dimen

class NodeRecipientsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var binding: NodeRecipientsBinding? = null

    init {
        binding = NodeRecipientsBinding.inflate(LayoutInflater.from(context), this)
        // HORIZONTAL places the inflated children side by side, unlike the vertical layout of the
        // other node rows.
        orientation = HORIZONTAL
        val paddingH = resources.getDimensionPixelSize(dimen.activity_horizontal_margin)
        // Only the left padding is replaced with the horizontal margin.
        setPadding(paddingH, paddingTop, paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(color.theme_widget_background))
    }

    fun setRecipientsName(personName: CharSequence) {
        binding?.recipientsNameText?.text =  personName
    }
}
