package cn.nordalix.combine.ui.adapter

import android.widget.ImageView
import base.BaseListAdapter
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.ModuleItemBO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import drag.DraggableAdapter

/**
 * 单个模块
 */
class ModuleItemAdapter(data: MutableList<ModuleItemBO>) : BaseListAdapter<ModuleItemBO, BaseViewHolder>(R.layout.combine_item_module, data), DraggableAdapter {

    /**
     * The delete icon is set visible on every bind, so a recycled row never keeps a hidden state.
     */
    override fun convert(helper: BaseViewHolder, item: ModuleItemBO) {
        item.loadIconToImageView(context, helper.getView<ImageView>(R.id.iv_module_icon))
        helper.setText(R.id.tv_module_name, item.name)
        helper.setVisible(R.id.iv_module_classify_delete, true)
    }

}
