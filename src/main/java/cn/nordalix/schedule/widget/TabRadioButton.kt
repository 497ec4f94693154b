/*
 * Inflates a data-bound tab layout into itself and binds three observables to it: title, checked
 * and the number passed in as count. Setting any of them updates the bound views.
 */
package cn.nordalix.schedule.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import schedule.databinding.RadioTextBinding

class TabRadioButton(ctx: Context, set: AttributeSet? = null, var number: ObservableInt) :
    LinearLayout(ctx, set) {
    val checked: ObservableBoolean = ObservableBoolean(false)
    val title: ObservableField<String> = ObservableField("")

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child.
     */
    var binding: RadioTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(ctx),
        R.layout.schedule_item_tab_radio_button,
        this,
        true
    )

    /**
     * Binds once; assigning a new ObservableInt to number afterwards leaves the binding on the old
     * one.
     */
    init {
        binding.setVariable(BR.title, title)
        binding.setVariable(BR.count, number)
        binding.setVariable(BR.checked, checked)
    }
}
