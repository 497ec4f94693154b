/*
 * Adapter for RadioButton rows of FilterItem that can swap its shown rows between the full list
 * and a filtered list. Callers fill the list returned by getFilteredItems, which is the live
 * field. applyFilter then saves the current rows and shows that list. resetFilter puts the saved
 * rows back. Checked rows are read only from the filtered list.
 */
package app.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.widget.R
import cn.nordalix.widget.filter.FilterItem

abstract class FilterItemAdapter(context: Context, private val layoutRes: Int) :
    CheckableAdapter(context, ArrayList()) {

    /**
     * A snapshot of the rows taken on the first applyFilter since the last reset.
     */
    private val allItems = ArrayList<FilterItem>()
    private val filteredItems = ArrayList<FilterItem>()
    private var filtered = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for holders this adapter creates, because onCreateViewHolder always
        // returns an ItemHolder.
        bindItem(holder as ItemHolder, position)
    }

    open fun bindItem(holder: ItemHolder, position: Int) {
        holder.bind(position)
    }

    fun getFilteredItems(): ArrayList<FilterItem> {
        return filteredItems
    }

    override fun uncheckItem(position: Int) {
        super.uncheckItem(position)
        // The same position also indexes filteredItems, so getCheckedItems no longer returns this
        // row.
        filteredItems[position].isChecked = false
    }

    override fun checkItem(position: Int) {
        super.checkItem(position)
    }

    open fun getCheckedItems(): List<FilterItem> {
        val checkedItems = ArrayList<FilterItem>()
        // Only filteredItems is searched. For example, three filtered items with only the second
        // checked give a one-item list.
        for (item in filteredItems) {
            if (item.isChecked) {
                checkedItems.add(item)
            }
        }
        return checkedItems
    }

    fun isFiltered(): Boolean {
        return filtered
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(context).inflate(getItemLayout(), parent, false)
        return ItemHolder(view)
    }

    open fun applyFilter() {
        // The unfiltered rows are kept in allItems on the first filter, then the shown rows are
        // replaced with filteredItems, the adapter is marked filtered and refreshed.
        if (!filtered) {
            // Repeated applyFilter calls keep the first snapshot instead of overwriting it with
            // rows that are already filtered.
            allItems.clear()
            // Rows that are not FilterItem are dropped from the snapshot, so resetFilter restores
            // only FilterItem rows.
            allItems.addAll(items.filterIsInstance<FilterItem>())
        }
        items.clear()
        items.addAll(filteredItems)
        filtered = true
        notifyDataSetChanged()
    }

    // 重置筛选
    open fun resetFilter() {
        // If applyFilter never ran, allItems is empty and this clears the list.
        items.clear()
        items.addAll(allItems)
        filtered = false
        notifyDataSetChanged()
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val radioButton: RadioButton

        init {
            radioButton = itemView.findViewById<RadioButton>(R.id.rb_item)!!
        }

        fun bind(position: Int) {
            radioButton.setText(getText(position))
            radioButton.isChecked = isChecked2(position)
            // The listener is set again on every bind because holders are reused for other
            // positions.
            radioButton.setOnClickListener(View.OnClickListener { view -> onItemClick(view) })
        }

        private fun onItemClick(view: View) {
            radioButton.isChecked = !radioButton.isChecked
        }
    }
}
