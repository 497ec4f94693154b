/*
 * Offers a single unread-only toggle as a one-item choice list built from a string resource, and
 * reports whether it is on. Setup fills items, builds the adapter, adds the touch listener and
 * attaches the adapter. After that, the title view is set to GONE. getIsOnlyNotReadState and
 * hasSelectedItems give the same answer: true as soon as the adapter holds any selected item.
 */
package cn.nordalix.combine.widget.filter

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.nordalix.combine.R
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView
import listener.ItemClickListener

class OnlyNotReadStateFilterView(context: Context, attrs: AttributeSet?) : BaseMultiChoiceFilterView<String>(context, attrs) {
    init {
        items.add(context.getString(R.string.combine_only_not_read))
        filterData = OnlyNotReadStateFilterAdapter(context, items)
        recyclerView.addOnItemTouchListener(ItemClickListener { _, position ->
            if (filterData.isSelected(position)) {
                selectItem(position)
            } else {
                deselectItem(position)
            }
        })

        recyclerView.adapter = filterData

        // This runs after the adapter is attached. titleResId is still supplied to the base class.
        titleView.visibility = View.GONE
    }

    fun getIsOnlyNotReadState(): Boolean {
        // Delegates to hasSelectedItems, so both always agree.
        return hasSelectedItems()
    }

    fun hasSelectedItems(): Boolean {
        return filterData.selectedItems.isNotEmpty()
    }

    private class OnlyNotReadStateFilterAdapter(context: Context, list: List<String>) : RadioChoiceAdapter(context, list) {
        override fun getText(position: Int): String {
            return items[position] as String
        }

        override val itemLayout: Int
            get() = R.layout.combine_item_multic_choice_flow

    }

    /**
     * Declares no methods. Nothing in this view invokes it.
     */
    interface OnFilterItemClickListener

    // the listener is not kept; the getter always returns null
    var onFilterItemClickListener: OnFilterItemClickListener?
        get() = null
        set(value) {}

    override val layoutResId: Int
        get() = R.layout.view_multi_choice_flow_view2
    override val titleResId: Int
        get() = R.string.combine_read_status

}
