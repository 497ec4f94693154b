/*
 * Offers two fixed notice-type choices built from string resources and turns the current selection
 * into numeric type codes. The init block fills items before the adapter is built over them. It
 * then adds the touch listener and attaches the adapter last. Selection state lives in filterData,
 * and getSelectItems reads it back by comparing labels.
 */
package cn.nordalix.combine.widget.filter

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import cn.nordalix.combine.R
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView
import listener.ItemClickListener

class NoticeTypeFilterView(context: Context, attrs: AttributeSet?) : BaseMultiChoiceFilterView<String>(context, attrs) {

    init {
        items.add(context.getString(R.string.combine_work_notify))
        items.add(context.getString(R.string.combine_sys_notify))
        filterData = NoticeTypeFilterAdapter(context, items)
        recyclerView.addOnItemTouchListener(ItemClickListener { _, position ->
            if (filterData.isSelected(position)) {
                selectItem(position)
            } else {
                deselectItem(position)
            }
        })

        recyclerView.adapter = filterData
    }

    fun getSelectItems(): ArrayList<Int> {
        val temp = ArrayList<Int>()


        // Each selected label is matched against items by equality, and the first label yields 1.
        // For example, with both selected and the first one earlier in selectedItems, the result
        // is [1, 2, 3]. With nothing selected, the list is empty.
        for (o in filterData.selectedItems) {
            if (items[0] == o) {
                temp.add(1)
            } else if (items[1] == o) {
                // the system notice item stands for types 2 and 3
                temp.add(2)
                temp.add(3)
            }
        }
        return temp
    }

    private class NoticeTypeFilterAdapter(context: Context, list: List<String>) : RadioChoiceAdapter(context, list) {

        override fun getText(position: Int): String {
            return items[position] as String
        }

        override val itemLayout: Int
            get() = R.layout.combine_item_multic_choice_flow
    }

    /**
     * The read-status and unread-only views use this same layout.
     */
    override val layoutResId: Int
        get() = R.layout.view_multi_choice_flow_view2
    override val titleResId: Int
        get() = R.string.combine_notify_type

}
