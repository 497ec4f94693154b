/*
 * Renders each MarkBottomMenu entry as text with its icon drawn above it, reusing the
 * doc_item_sheet_tool_menu layout of the sheet tool menu.
 */
package app.document.ui

import android.widget.TextView
import cn.nordalix.document.R
import cn.nordalix.document.entity.enumeration.MarkBottomMenu
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class MarkBottomMenuAdapter(data: MutableList<MarkBottomMenu>) :
        BaseQuickAdapter<MarkBottomMenu, BaseViewHolder>(R.layout.doc_item_sheet_tool_menu, data) {
    override fun convert(helper: BaseViewHolder, item: MarkBottomMenu) = convertItem(helper, item)

    protected fun convertItem(helper: BaseViewHolder, item: MarkBottomMenu) {
        item.run {
            val textViewId = R.id.tv_sheet_tool_menu_item
            helper.setText(textViewId, titleResId)
            helper.getView<TextView>(textViewId).run {
                // The drawable sits in the top slot (left, top, right, bottom order), placing the
                // icon above the title at its intrinsic size.
                setCompoundDrawablesWithIntrinsicBounds(null,
                        context.resources.getDrawable(iconResId), null, null)
            }
        }
    }
}
