/*
 * Base adapter for named items with one check box each, where subclasses supply the name and key.
 * States sit in checkStates, indexed like the data, and are seeded false, then overwritten from
 * the optional key-to-state map. Both user changes and toggleAll report each change to the
 * listener with the item's key.
 */
package cn.nordalix.publicui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.publicui.R
import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class SelectableCheckAdapter(mData: List<Any?>,
                                      map: Map<Any?, Boolean?>?,
                                      private val mOnItemOperationListener: OnItemOperationListener) : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_cardview_name_and_checkbox, mData.toMutableList()) {
    private var checkStates = ArrayList<Boolean?>()

    interface OnItemOperationListener {
        fun onItemChecked(item: Any?, checked: Boolean, position: Int)
    }

    abstract fun getItemName(item: Any?): String?
    abstract fun getItemKey(item: Any?): Any?
    override fun convert(baseViewHolder: BaseViewHolder, `object`: Any?) {
        val position = baseViewHolder.adapterPosition
        // States are indexed by data position, so header rows are subtracted from the adapter
        // position.
        val posContent = position - headerLayoutCount
        baseViewHolder.setText(R.id.tv_name, getItemName(`object`))
        val icb = baseViewHolder.getView<IndeterminateCheckBox>(R.id.cb)
        // The listener is cleared before setState so that restoring a recycled box does not report
        // a change.
        icb.setOnCheckedChangeListener(null)
        icb.setState(checkStates[posContent])
        icb.setOnCheckedChangeListener { buttonView, isChecked ->
            checkStates[posContent] = isChecked
            mOnItemOperationListener.onItemChecked(getItemKey(`object`), isChecked, position)
        }
    }

    init {
        for (i in mData.indices) {
            checkStates.add(false)
        }
        if (map != null) {
            for (i in mData.indices) {
                // An item whose key is missing from the map gets a null state.
                checkStates[i] = map[getItemKey(mData[i])]
            }
        }
    }

    // Checks every item unless all are already checked, in which case unchecks every item.
    fun toggleAll() {
        // For example, states [true, false] lead to checking both, and [true, true] lead to
        // unchecking both.
        val checkAll = !checkStates.all { `object` -> `object` == true }
        for (i in data.indices) {
            checkStates[i] = checkAll
            mOnItemOperationListener.onItemChecked(getItemKey(data[i]), checkAll, i)
        }
        notifyDataSetChanged()
    }
}
