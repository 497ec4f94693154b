/*
 * Renders one section per ModuleTitleBO, each with a four-column grid of its modules backed by a
 * new ModuleItemAdapter2. Subclasses choose through isTitleBarShown whether the title bar is
 * visible, and the same flag is passed to the title text helper. A click on a grid cell goes to
 * the listener with the section's team and project ids plus the clicked module.
 */
package cn.nordalix.combine.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleTitleBO

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class ModuleTitleAdapter2(
    data: MutableList<ModuleTitleBO>, private val listenerList: OnModuleClickListener
) : BaseQuickAdapter<ModuleTitleBO, BaseViewHolder>(
    R.layout.combine_item_module_list_title, data
) {

    override fun convert(viewHolder: BaseViewHolder, item: ModuleTitleBO) {
        bindItem(viewHolder, item)
    }

    protected fun bindItem(viewHolder: BaseViewHolder, item: ModuleTitleBO) {
        viewHolder.setText(R.id.tv_name, AppModuleHelper.getTitleText(item, isTitleBarShown()))

        //Module
        val moduleAdapter = ModuleItemAdapter2(item.modules)
        moduleAdapter.setOnItemClickListener { adapter, _, position ->
            val bo = (adapter as ModuleItemAdapter2).getItem(position)
            listenerList.onModuleClick(item.teamId, item.projectId, bo)
        }

        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the previous section's modules.
        viewHolder.getView<RecyclerView>(R.id.rv_module).layoutManager =
            GridLayoutManager(context, 4)
        viewHolder.getView<RecyclerView>(R.id.rv_module).adapter = moduleAdapter

        viewHolder.setGone(R.id.ll_title_bar, !isTitleBarShown())
    }

    abstract fun isTitleBarShown(): Boolean
}
