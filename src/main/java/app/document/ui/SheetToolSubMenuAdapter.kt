/*
 * Shows each SheetToolMenu sub-menu item as an icon only, taken from its iconResId; convert
 * delegates to convertItem.
 */
package app.document.ui

import cn.nordalix.document.R
import cn.nordalix.document.entity.enumeration.SheetToolMenu
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class SheetToolSubMenuAdapter(data: MutableList<SheetToolMenu>) :
        BaseQuickAdapter<SheetToolMenu, BaseViewHolder>(R.layout.doc_item_sheet_tool_sub_menu, data) {
    override fun convert(helper: BaseViewHolder, item: SheetToolMenu) = convertItem(helper, item)

    protected fun convertItem(helper: BaseViewHolder, item: SheetToolMenu) {
        helper.setImageResource(R.id.iv_sheet_tool_sub_menu_item, item.iconResId)
    }
}
