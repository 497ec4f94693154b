/*
 * Shows one audit-person row: the binding is inflated into this view, which is a vertical block
 * with left padding and the widget background, and callers then set the name and the status text.
 * firstItem and lastItem are plain flags that change nothing until updateVisibility runs, so
 * callers set both flags first and then call it.
 */
package cn.nordalix.plan.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import binding.NodeAuditPersonBinding
import cn.nordalix.plan.R.color
import cn.nordalix.plan.R.string
import cn.nordalix.publicui.R.dimen

class NodeAuditPersonView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var binding: NodeAuditPersonBinding? = null
    /**
     * Read only by updateVisibility; assigning it alone does not change what is on screen.
     */
    var firstItem = false
    var lastItem = false

    init {
        // Inflates the generated layout with this view passed as its parent, and keeps the binding
        // for the setters below.
        binding = NodeAuditPersonBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        val paddingH = resources.getDimensionPixelSize(dimen.activity_horizontal_margin)
        // Only the left padding is replaced; the top, right and bottom padding keep their current
        // values.
        setPadding(paddingH, paddingTop, paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(cn.nordalix.publicui.R.color.theme_widget_background))
    }

    // The last item shows its own end layout in place of the middle-item layout
    fun updateVisibility(){
        // The top marker is shown only for the first item and is set to GONE otherwise, so it
        // takes up no space.
        if (firstItem){
            binding?.firstItemView?.visibility = View.VISIBLE
        }else{
            binding?.firstItemView?.visibility = View.GONE
        }
        if (lastItem){
            binding?.lastItemLayout?.root?.visibility = View.VISIBLE
            binding?.middleItemLayout?.root?.visibility = View.GONE
        }else{
            binding?.lastItemLayout?.root?.visibility = View.GONE
            binding?.middleItemLayout?.root?.visibility = View.VISIBLE
        }
    }

    fun setAuditPersonName(personName: CharSequence) {
        binding?.personNameText?.text =  personName
    }

    fun setAuditStatus(status: Int){
        // A status other than 0, 1 or 2 leaves the previous text and color in place.
        when(status){
            0 -> {
                binding?.auditStatusText?.text = context.getString(string.plan_no_audit)
                binding?.auditStatusText?.setTextColor(resources.getColor(color.second_text_color))
            }
            1 -> {
                binding?.auditStatusText?.text = context.getString(string.plan_audit_pass)
                // Passed and not-passed both use theme_primary; only status 0 uses the secondary
                // text color. For example, status 2 gives the not-passed label in theme_primary.
                binding?.auditStatusText?.setTextColor(resources.getColor(color.theme_primary))
            }
            2 -> {
                binding?.auditStatusText?.text = context.getString(string.plan_audit_not_pass)
                binding?.auditStatusText?.setTextColor(resources.getColor(color.theme_primary))
            }
        }
    }
}
