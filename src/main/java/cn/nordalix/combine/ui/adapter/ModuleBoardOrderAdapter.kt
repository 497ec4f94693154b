/*
 * Lists ModuleBoardInfo entries for drag reordering, showing each one's label and the logo of the
 * module found by its app_name through the routed ModuleService. The editMode flag chooses per row
 * between the exchange icon and the arrow; convert reads it on each bind, so a change shows only
 * after rows are rebound.
 */
package cn.nordalix.combine.ui.adapter

import com.chad.library.adapter.base.module.DraggableModule
import android.widget.ImageView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.entity.biz.ModuleBoardInfo
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter

class ModuleBoardOrderAdapter(data: MutableList<ModuleBoardInfo>) : BaseQuickAdapter<ModuleBoardInfo, BaseViewHolder>(R.layout.combine_item_board_module_order, data), DraggableModule {
    var editMode: Boolean = false

    override fun convert(helper: BaseViewHolder, item: ModuleBoardInfo) {
        val ivModuleName = helper.getView<ImageView>(R.id.iv_module_icon)
        val moduleService = (ARouter.getInstance().navigation(ModuleService::class.java)) as ModuleService
        //图标
        val module = moduleService.getCombineModuleByKey(item.app_name)
        // A module that does not match app_name gets the placeholder; that also cancels the recycled row's pending load.
        module?.let {
            ImageLoader.loadUrl(ivModuleName.context, module.logo, ivModuleName, true)
        }
        if (module == null) ImageLoader.loadPlaceholder(ivModuleName.context, ivModuleName, true)
        helper.setText(R.id.tv_name, item.widget_label)
        //编辑
        if (editMode) {
            // setGone(id, true) hides the view, so edit mode shows iv_exchange and hides iv_arrow,
            // and normal mode is the reverse.
            helper.setGone(R.id.iv_exchange, false)
            helper.setGone(R.id.iv_arrow, true)
        } else {
            helper.setGone(R.id.iv_exchange, true)
            helper.setGone(R.id.iv_arrow, false)
        }
    }
}
