/*
 * Each title row shows its heading and a nested four-column grid of its modules, run by a
 * ModuleEditAdapter that shares this adapter's check listener.
 */
package cn.nordalix.combine.ui.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleTitleBO
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ModuleTitleAdapter(data: MutableList<ModuleTitleBO>, private val listener: OnModuleCheckListener) : BaseQuickAdapter<ModuleTitleBO, BaseViewHolder>(R.layout.combine_item_module_list_title, data) {

    override fun convert(helper: BaseViewHolder, item: ModuleTitleBO) {
        helper.setText(R.id.tv_name, AppModuleHelper.getTitleText(item))
        // A new child adapter is built on every bind, so a recycled row never keeps the previous
        // item's grid.
        val editAdapter = ModuleEditAdapter(item, listener)
        val recyclerView = helper.getView<View>(R.id.rv_module) as? RecyclerView
        recyclerView?.let {
            it.layoutManager = GridLayoutManager(it.context, 4)
            it.adapter = editAdapter
        }

    }


}
