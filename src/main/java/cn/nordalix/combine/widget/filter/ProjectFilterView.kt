/*
 * Shows NoticeProjectVO entries in an expandable multi-choice filter, where each tap flips the row
 * between checked and unchecked. The adapter is always updated before notifyConditionChanged runs.
 * expand and collapse apply and reset the adapter's filter, and isExpanded reports the adapter's
 * isFiltered flag. getSelectItems turns the checked projects into ids.
 */
package cn.nordalix.combine.widget.filter

import app.tabs.FilterItemAdapter
import android.content.Context
import android.util.AttributeSet
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.NoticeProjectVO
import cn.nordalix.widget.filter.BaseExpandMultiChoiceFilterView
import listener.ItemClickListener

class ProjectFilterView(context: Context, attrs: AttributeSet?) : BaseExpandMultiChoiceFilterView<NoticeProjectVO>(context, attrs) {

    /**
     * spanCount is a constant getter, so the adapter receives 2 during construction.
     */
    var adapter: FilterItemAdapter = ProjectFilterAdapter(context, spanCount)

    init {
        rv_container.addOnItemTouchListener(ItemClickListener { _, position ->
            if (adapter.isChecked(position)) {
                unselect(position)
            } else {
                select(position)
            }
        })
        rv_container.adapter = adapter
    }

    override fun expand() {
        adapter.applyFilter()
    }

    override fun collapse() {
        adapter.resetFilter()
    }

    fun getSelectItems(): ArrayList<Long> {
        // The !! throws a NullPointerException if any checked project has a null id. Otherwise it
        // returns a new list in checkedItems order.
        return (adapter.checkedItems as List<NoticeProjectVO>).map {it.id!!}.toCollection(ArrayList())
    }

    protected fun unselect(position: Int) {
        adapter.uncheckItem(position)
        notifyConditionChanged()

    }

    protected fun select(position: Int) {
        adapter.checkItem(position)
        notifyConditionChanged()
    }

    /**
     * This is non-null here, while the team and module views return null.
     */
    override val rbTitleResId: Int
        get() = R.string.combine_project_in
    override val titleResId: Int
        get() = R.string.combine_project
    override val spanCount: Int
        get() = 2

    override fun isExpanded(): Boolean {
        return adapter.isFiltered
    }

    private class ProjectFilterAdapter(context: Context, spanCount: Int) : FilterItemAdapter(context, spanCount) {

        override fun getText(position: Int): String {
            // Throws if the project at this position has a null name.
            return (items[position] as NoticeProjectVO).name!!
        }

        override val itemLayout: Int
            get() = R.layout.item_expand_multic_choice_flow

        override fun checkItem(position: Int) {
            super.checkItem(position)
            // The id may be null, and == then matches the first filtered project whose id is also
            // null. Because of the break, only that first match is marked checked.
            val id = (items[position] as NoticeProjectVO).id

            for (projectVO in filteredItems as ArrayList<NoticeProjectVO>) {
                if (projectVO.id == id) {
                    projectVO.isChecked = true
                    break
                }
            }
        }

        override fun uncheckItem(position: Int) {
            super.uncheckItem(position)

            // Mirrors checkItem: the flag is cleared on the first filteredItems entry with the
            // same id.
            val id = (items[position] as NoticeProjectVO).id

            for (projectVO in filteredItems as ArrayList<NoticeProjectVO>) {
                if (projectVO.id == id) {
                    projectVO.isChecked = false
                    break
                }
            }
        }
    }
}
