/*
 * Renders the top-level sheet tool menu as items with an optional title and an icon above it,
 * highlighting the one selected item. setSelectedMenu maps a graph or link sub-menu item up to its
 * parent GRAPH or LINK entry, stores it, then rebinds every row so the highlight moves.
 */
package app.document.ui

import android.widget.TextView
import cn.nordalix.document.R
import cn.nordalix.document.entity.enumeration.SheetToolMenu
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class SheetToolMenuAdapter(data: MutableList<SheetToolMenu>) :
        BaseQuickAdapter<SheetToolMenu, BaseViewHolder>(R.layout.doc_item_sheet_tool_menu, data) {
    /**
     * Holds a top-level entry or null, since setSelectedMenu stores only what resolveMenu returns.
     */
    private var selectedMenu: SheetToolMenu? = null
    override fun convert(helper: BaseViewHolder, item: SheetToolMenu) = convertItem(helper, item)

    protected fun convertItem(helper: BaseViewHolder, item: SheetToolMenu) {
        item.run {
            // setText is called only for items that have a title resource.
            titleResId?.run {
                helper.setText(R.id.tv_sheet_tool_menu_item, this)
            }

            val textViewId = R.id.tv_sheet_tool_menu_item
            helper.getView<TextView>(textViewId).run {
                setCompoundDrawablesWithIntrinsicBounds(null,
                        context.resources.getDrawable(iconResId), null, null)
            }

            // Both branches set the background, so a recycled row never carries another item's
            // highlight.
            if (item == selectedMenu) {
                helper.setBackgroundColor(textViewId,
                        context.resources.getColor(R.color.doc_sheet_tool_menu_item_selected))
            } else {
                helper.setBackgroundColor(textViewId, context.resources.getColor(R.color.transparent))
            }
        }
    }

    fun setSelectedMenu(selectedMenu: SheetToolMenu?) {
        this.selectedMenu = resolveMenu(selectedMenu)
        // A full rebind, because both the previously and newly highlighted rows must change.
        notifyDataSetChanged()
    }

    private fun resolveMenu(selectedMenu: SheetToolMenu?): SheetToolMenu? {
        // Null clears the selection, leaving no row highlighted.
        selectedMenu ?: return null
        return when {
            // For example, picking a graph sub-menu item highlights GRAPH in this bar.
            selectedMenu.isGraphSubMenuItem() -> SheetToolMenu.GRAPH
            selectedMenu.isLinkSubMenuItem() -> SheetToolMenu.LINK
            else -> selectedMenu
        }
    }
}
