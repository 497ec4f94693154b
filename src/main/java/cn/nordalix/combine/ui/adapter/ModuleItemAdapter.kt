/*
 * Binds module entries to grid cells showing each module's icon, loaded by the item itself, and
 * its name. Implementing DraggableModule enables the adapter library's drag support, and every
 * cell shows its delete icon.
 */
package cn.nordalix.combine.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.ModuleItemBO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.DraggableModule

/**
 * 单个模块
 */
class ModuleItemAdapter(data: MutableList<ModuleItemBO>) : BaseQuickAdapter<ModuleItemBO, BaseViewHolder>(R.layout.combine_item_module, data), DraggableModule {

    override fun convert(helper: BaseViewHolder, item: ModuleItemBO) {
        item.loadIconToImageView(context, helper.getView<ImageView>(R.id.iv_module_icon))
        helper.setText(R.id.tv_module_name, item.name)
        helper.setVisible(R.id.iv_module_classify_delete, true)
    }

}
