/*
 * Shows NoticeTeamVO entries in an expandable multi-choice filter, where each tap flips the row
 * between checked and unchecked. The adapter is always updated before notifyConditionChanged runs,
 * so observers see the new state. expand and collapse switch the adapter's filter on and off, and
 * isExpanded reports that same isFiltered flag. getSelectItems turns the checked entries into team
 * ids.
 */
package cn.nordalix.combine.widget.filter

import app.tabs.FilterItemAdapter
import android.content.Context
import android.util.AttributeSet
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.NoticeTeamVO
import cn.nordalix.widget.filter.BaseExpandMultiChoiceFilterView
import listener.ItemClickListener

class CompanyFilterView(context: Context, attrs: AttributeSet?) : BaseExpandMultiChoiceFilterView<NoticeTeamVO>(context, attrs) {

    /**
     * spanCount is a constant getter, so reading it during construction passes 2 to the adapter.
     */
    var adapter: FilterItemAdapter = CompanyFilterAdapter(context, spanCount)

    init {
        // The position comes from the touch listener, and isChecked decides which way the toggle
        // goes.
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
        // Builds a new list on each call, in the order of checkedItems. It is empty when nothing
        // is checked.
        return (adapter.checkedItems as List<NoticeTeamVO>).map {it.id}.toCollection(ArrayList())
    }

    protected fun unselect(position: Int) {
        adapter.uncheckItem(position)
        notifyConditionChanged()

    }

    protected fun select(position: Int) {
        adapter.checkItem(position)
        notifyConditionChanged()
    }

    override val rbTitleResId: Int?
        get() = null
    override val titleResId: Int
        get() = R.string.combine_company
    override val spanCount: Int
        get() = 2

    override fun isExpanded(): Boolean {
        return adapter.isFiltered
    }

    private class CompanyFilterAdapter(context: Context, spanCount: Int) : FilterItemAdapter(context, spanCount) {

        override fun getText(position: Int): String {
            return (filteredItems[position] as NoticeTeamVO).team_name
        }

        override val itemLayout: Int
            get() = R.layout.item_expand_multic_choice_flow

        override fun checkItem(position: Int) {
            super.checkItem(position)
            // After the base check, the team at this position in items is looked up by id in
            // filteredItems and marked checked. Because of the break, only the first entry with
            // that id changes.
            val teamId = (items[position] as NoticeTeamVO).id

            for (teamVO in filteredItems as ArrayList<NoticeTeamVO>) {
                if (teamVO.id == teamId) {
                    teamVO.isChecked = true
                    break
                }
            }
        }

        override fun uncheckItem(position: Int) {
            super.uncheckItem(position)

            // Mirrors checkItem: the first filteredItems entry with the same id has its isChecked
            // flag cleared.
            val teamId = (items[position] as NoticeTeamVO).id

            for (teamVO in filteredItems as ArrayList<NoticeTeamVO>) {
                if (teamVO.id == teamId) {
                    teamVO.isChecked = false
                    break
                }
            }
        }
    }


}
