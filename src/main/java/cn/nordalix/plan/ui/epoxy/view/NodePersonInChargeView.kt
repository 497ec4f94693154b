/*
 * Shows a person-in-charge row, made up of a name and a submission-state label. The binding is
 * inflated into this view, which is a vertical block with left padding and the widget background,
 * and the two setters fill it in.
 */
package cn.nordalix.plan.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import binding.NodePersonInChargeBinding
import cn.nordalix.plan.R.string
import cn.nordalix.publicui.R.color
import cn.nordalix.publicui.R.dimen

class NodePersonInChargeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var binding: NodePersonInChargeBinding? = null

    init {
        binding = NodePersonInChargeBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        val paddingH = resources.getDimensionPixelSize(dimen.activity_horizontal_margin)
        // Only the left padding changes; the other sides keep their current values.
        setPadding(paddingH, paddingTop, paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(color.theme_widget_background))
    }

    fun setPersonInCharge(personName: CharSequence) {
        binding?.personNameText?.text =  personName
    }

    fun setInChargeStatus(inChargeStatus: Int){
        // Maps 0 to not submitted, 1 to already submitted and 2 to submitted but not passed. Any
        // other value leaves the label as it was, and the text color is never changed here.
        when(inChargeStatus){
            0 -> {
                binding?.inChargeStatusText?.text = context.getString(string.plan_in_charge_state_not_submit)
            }
            1 -> {
                binding?.inChargeStatusText?.text = context.getString(string.plan_in_charge_state_already_submit)
            }
            2 -> {
                binding?.inChargeStatusText?.text = context.getString(string.plan_in_charge_state_submit_but_not_pass)
            }
        }
    }
}
