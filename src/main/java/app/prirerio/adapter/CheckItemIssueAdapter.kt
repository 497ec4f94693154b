/*
 * Lists check item sections and marks the one whose key equals currentKey in bold blue, with all
 * others in plain black. The add-issue icon is hidden for sections that already have children.
 * setCurrentKey swaps the marked key and redraws every row.
 */
package app.prirerio.adapter

import android.widget.TextView
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.prirerio.R
import selection.BatchSelectable
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A list passed in that is already mutable is used as the same object, while any other list is
 * copied first.
 */
class CheckItemIssueAdapter(private var currentKey: String = "", data: List<CategoryCheckItemSection>) : BaseQuickAdapter<CategoryCheckItemSection, BaseViewHolder>(R.layout.owner_item_check_item_issue, data as? MutableList ?: data.toMutableList()), BatchSelectable {

    override fun convert(helper: BaseViewHolder, item: CategoryCheckItemSection) {
        convertItem(helper, item)
    }

    private fun convertItem(helper: BaseViewHolder, item: CategoryCheckItemSection) {
        val section = item as? CategoryCheckItemSection ?: return

        val tv_name = helper.getView<TextView>(R.id.tv_name)
        tv_name.text = section.categoryCheckItem.name?:""
        if (section.categoryCheckItem.key == currentKey) {
            tv_name.setTextColor(tv_name.resources.getColor(R.color.base_blue_1))
            tv_name.paint.isFakeBoldText = true
        } else {
            tv_name.setTextColor(tv_name.resources.getColor(R.color.base_text_black_3))
            tv_name.paint.isFakeBoldText = false
        }
        // The icon shows only when childList is null or empty.
        helper.setGone(R.id.iv_add_issue, section.childList != null && section.childList!!.isNotEmpty())

    }

    fun setCurrentKey(currentKey: String) {
        this.currentKey = currentKey
        notifyDataSetChanged()
    }
}
