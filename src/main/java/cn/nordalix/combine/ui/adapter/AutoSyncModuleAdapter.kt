/*
 * Shows a list of ModuleItemBO rows for the auto-sync module layout: each bind writes the item's
 * name and lets the item load its own icon into the row's image.
 */
package cn.nordalix.combine.ui.adapter

import cn.nordalix.combine.R
import cn.nordalix.combine.entity.ModuleItemBO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class AutoSyncModuleAdapter(data: MutableList<ModuleItemBO>) :
        BaseQuickAdapter<ModuleItemBO, BaseViewHolder>(R.layout.combine_item_auto_sync_module, data) {


    override fun convert(helper: BaseViewHolder, item: ModuleItemBO) {
        helper.setText(R.id.tv_name,item.name)
        item.loadIconToImageView(context,helper.getView(R.id.iv_icon))
    }
}
