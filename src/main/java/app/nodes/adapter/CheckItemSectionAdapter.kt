/*
 * Lists check-item sections in one layout and highlights the section whose check item key equals
 * currentKey. setCurrentKey replaces the key and rebinds every row. The add-issue icon is hidden
 * for sections that have children; a null childList counts as a leaf.
 */
package app.nodes.adapter

import android.widget.TextView

import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.lorrovex.R

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import listadapter.BaseSingleLayoutAdapter
import selection.BatchSelectable

class CheckItemSectionAdapter(private var currentKey: String = "", data: List<CategoryCheckItemSection>) :
    BaseSingleLayoutAdapter(R.layout.node_item_check_item_issue, data), BatchSelectable {

    override fun convert(helper: BaseViewHolder, item: Any) {
        convertCheckItem(helper, item as CategoryCheckItemSection)
    }

    /**
     * Only the highlight depends on the key, but the whole list is rebound, because the previously
     * highlighted row is not tracked.
     */
    fun setCurrentKey(currentKey: String) {
        this.currentKey = currentKey
        notifyDataSetChanged()
    }

    protected fun convertCheckItem(holder: BaseViewHolder, mItem: CategoryCheckItemSection) {
        val item = (mItem as? CategoryCheckItemSection) ?: return
        val tv = holder.getView<TextView>(R.id.tv_name)
        tv.text = item.categoryCheckItem.name ?: ""
        // Both branches reset the colour and the bold flag, because recycled holders keep their
        // state from the row they showed before.
        if (item.categoryCheckItem.key == currentKey) {
            tv.setTextColor(tv.resources.getColor(R.color.base_blue_1))
            tv.paint.isFakeBoldText = true
        } else {
            tv.setTextColor(tv.resources.getColor(R.color.base_text_black_3))
            tv.paint.isFakeBoldText = false
        }
        // Only leaf items (without children) show the add-issue icon
        holder.setGone(R.id.iv_add_issue, !item.childList.isNullOrEmpty())
    }
}
