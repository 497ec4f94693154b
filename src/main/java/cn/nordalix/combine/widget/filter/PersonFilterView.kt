package cn.nordalix.combine.widget.filter

import app.tabs.FilterItemAdapter
import android.content.Context
import android.util.AttributeSet
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.NoticePersonVO
import cn.nordalix.widget.filter.BaseExpandMultiChoiceFilterView
import listener.ItemClickListener

/**
 * Shows NoticePersonVO entries in an expandable multi-choice filter, where each tap flips the row
 * between checked and unchecked. The adapter is always updated before notifyConditionChanged runs.
 * expand and collapse apply and reset the adapter's filter, and isExpanded reports the adapter's
 * isFiltered flag. getSelectItems turns the checked people into ids.
 */
class PersonFilterView(context: Context, attrs: AttributeSet?) : BaseExpandMultiChoiceFilterView<NoticePersonVO>(context, attrs) {

    /**
     * spanCount is a constant getter, so the adapter receives 3 during construction.
     */
    var adapter: FilterItemAdapter = PersonFilterAdapter(context, spanCount)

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
        // The !! throws a NullPointerException if any checked person has a null id. Otherwise it
        // returns a new list in checkedItems order.
        return (adapter.checkedItems as List<NoticePersonVO>).map {it.id!!}.toCollection(ArrayList())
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
        get() = R.string.combine_person_in
    override val titleResId: Int
        get() = R.string.combine_person
    override val spanCount: Int
        get() = 3

    override fun isExpanded(): Boolean {
        return adapter.isFiltered
    }

    private class PersonFilterAdapter(context: Context, spanCount: Int) : FilterItemAdapter(context, spanCount) {

        override fun getText(position: Int): String {
            // Throws if the person at this position has a null user_name.
            return (items[position] as NoticePersonVO).user_name!!
        }

        override val itemLayout: Int
            get() = R.layout.item_expand_multic_choice_flow

        override fun checkItem(position: Int) {
            super.checkItem(position)
            // The id may be null, and == then matches the first filtered person whose id is also
            // null. Because of the break, only that first match is marked checked.
            val id = (items[position] as NoticePersonVO).id

            for (personVO in filteredItems as ArrayList<NoticePersonVO>) {
                if (personVO.id == id) {
                    personVO.isChecked = true
                    break
                }
            }
        }

        override fun uncheckItem(position: Int) {
            super.uncheckItem(position)
            // Mirrors checkItem: the flag is cleared on the first filteredItems entry with the
            // same id.
            val id = (items[position] as NoticePersonVO).id

            for (personVO in filteredItems as ArrayList<NoticePersonVO>) {
                if (personVO.id == id){
                    personVO.isChecked = false
                    break
                }
            }
        }
    }
}
