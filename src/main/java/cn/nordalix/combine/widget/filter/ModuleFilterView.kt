/*
 * Shows NoticeModuleVO entries as an expandable multi-choice filter backed by a private
 * NoticeModuleFilterAdapter subclass. Each tap flips the row's checked state in the adapter and
 * then calls notifyConditionChanged. expand applies the adapter's filter, collapse clears it, and
 * isExpanded mirrors the adapter's isFiltered flag. getSelectItems returns the moduleAppId of each
 * checked module.
 */
package cn.nordalix.combine.widget.filter

import android.content.Context
import android.util.AttributeSet
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.NoticeModuleVO
import cn.nordalix.combine.ui.adapter.NoticeModuleFilterAdapter
import cn.nordalix.widget.filter.BaseExpandMultiChoiceFilterView
import listener.ItemClickListener

class ModuleFilterView(context: Context, attrs: AttributeSet?) : BaseExpandMultiChoiceFilterView<NoticeModuleVO>(context, attrs) {

    /**
     * spanCount is a constant getter, so the adapter receives 5 even though it is read during
     * construction.
     */
    var adapter: NoticeModuleFilterAdapter = ModuleFilterAdapter(context, spanCount)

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
        // Calls clearFilter, whereas the team, person and project views call resetFilter.
        adapter.clearFilter()
    }

    fun getSelectItems(): ArrayList<Long> {
        // Returns a new list, which is empty when no module is checked.
        return adapter.checkedModules.map {it.moduleAppId}.toCollection(ArrayList())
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
        get() = R.string.combine_module
    override val spanCount: Int
        get() = 5

    override fun isExpanded(): Boolean {
        return adapter.isFiltered
    }

    /**
     * Adds no members, so it behaves exactly like NoticeModuleFilterAdapter.
     */
    private class ModuleFilterAdapter(context: Context, spanCount: Int) : NoticeModuleFilterAdapter(context, spanCount)
}
