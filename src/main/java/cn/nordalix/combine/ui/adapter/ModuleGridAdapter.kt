/*
 * Shows each ModuleItemBO as a grid cell: convert passes the row to bindItem, which has the item
 * load its own icon into the icon view and then sets the module name.
 */
package cn.nordalix.combine.ui.adapter

import cn.nordalix.combine.R
import cn.nordalix.combine.entity.ModuleItemBO

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ModuleGridAdapter(data: MutableList<ModuleItemBO>) :
    BaseQuickAdapter<ModuleItemBO, BaseViewHolder>(R.layout.combine_item_module, data) {

    override fun convert(viewHolder: BaseViewHolder, item: ModuleItemBO) {
        bindItem(viewHolder, item)
    }

    protected fun bindItem(viewHolder: BaseViewHolder, item: ModuleItemBO) {
        item.loadIconToImageView(context, viewHolder.getView(R.id.iv_module_icon))
        viewHolder.setText(R.id.tv_module_name, item.name)
    }
}
