/*
 * Offers two fixed read-status choices built from string resources and maps the selected labels to
 * numeric codes through selectItems. Setup fills items, builds the adapter over them, adds the
 * touch listener and then attaches the adapter. Selection state is held in filterData.
 */
package cn.nordalix.combine.widget.filter

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import cn.nordalix.combine.R
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView
import listener.ItemClickListener

class ReadStatusFilterView(context: Context, attrs: AttributeSet?) : BaseMultiChoiceFilterView<String>(context, attrs) {

    init {
        items.add(context.getString(R.string.combine_has_read))
        items.add(context.getString(R.string.combine_not_read))
        filterData = ReadStatusFilterAdapter(context, items)
        recyclerView.addOnItemTouchListener(ItemClickListener { _, position ->
            if (filterData.isSelected(position)) {
                selectItem(position)
            } else {
                deselectItem(position)
            }
        })

        recyclerView.adapter = filterData
    }

    /**
     * This is recomputed into a new list on every read. The first label gives 2 and the second
     * gives 1, so selecting both yields [2, 1] or [1, 2] depending on selectedItems order.
     */
    val selectItems: ArrayList<Int>
        get() {
            val temp = ArrayList<Int>()

            for (o in filterData.selectedItems) {
                // Labels are compared by equality against items, so the order of items fixes the
                // mapping. No selection gives an empty list.
                if (items[0] == o) {
                    temp.add(2)
                } else if (items[1] == o) {
                    temp.add(1)
                }
            }
            return temp
        }

    private class ReadStatusFilterAdapter(context: Context, list: List<String>) : RadioChoiceAdapter(context, list) {

        override fun getText(position: Int): String {
            return items[position] as String
        }

        override val itemLayout: Int
            get() = R.layout.combine_item_multic_choice_flow
    }

    override val layoutResId: Int
        get() = R.layout.view_multi_choice_flow_view2
    override val titleResId: Int
        get() = R.string.combine_read_status

}
