/*
 * Shows a name and a selection marker on each row, and leaves naming, record lookup and selection
 * rules to subclasses.
 */
package cn.nordalix.publicui.ui.adapter

import cn.nordalix.publicui.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class SelectableNameAdapter(data: MutableList<Any?>) : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_cardview_name_and_level, data) {

    override fun convert(baseViewHolder: BaseViewHolder, `object`: Any?) {
        baseViewHolder.setText(R.id.tv_name, getDisplayName(`object`))
        val record = getRecord(`object`)
        // isSelected gets the result of getRecord, not the raw item; both branches set the marker,
        // so a recycled row never keeps its old state.
        if (isSelected(record)) {
            baseViewHolder.setVisible(R.id.tv_select, true)
        } else {
            baseViewHolder.setVisible(R.id.tv_select, false)
        }
    }

    abstract fun getRecord(`object`: Any?): Any?

    abstract fun getDisplayName(`object`: Any?): String?

    abstract fun isSelected(record: Any?): Boolean
}
