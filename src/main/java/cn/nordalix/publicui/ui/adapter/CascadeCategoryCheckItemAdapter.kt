/*
 * Renders one node per row in a cascading picker of categories and check items, showing the node
 * name in an expandable text view. A row is highlighted with a tick and a tinted background when
 * it is selected. A check-item node counts as selected when its key equals the single current
 * check-item key, and a category node counts as selected when its key is in the current category
 * key list. Callers change the two public selection fields and then refresh the list.
 */
package cn.nordalix.publicui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import cn.nordalix.brirevio.entity.biz.CascadeCategoryCheckItemSection
import cn.nordalix.publicui.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView

class CascadeCategoryCheckItemAdapter(data: MutableList<CascadeCategoryCheckItemSection>,
                                      currentCategoryKeyList: ArrayList<String>,
                                      currentCheckItemKey: String)
    : BaseQuickAdapter<CascadeCategoryCheckItemSection, BaseViewHolder>(R.layout.item_select_cascade_category_node, data) {
    /**
     * Holds several keys, so more than one category row can be highlighted at once.
     */
    var currentCategoryKeys: ArrayList<String> = currentCategoryKeyList
    /**
     * Only one check-item row can match this key at a time.
     */
    var currentCheckItemKey: String = currentCheckItemKey

    override fun convert(holder: BaseViewHolder, item: CascadeCategoryCheckItemSection) {
        val categoryNameTV = holder.getView<ExpandableTextView>(R.id.etv_category_name)
        // The view is bound to the item before its content is set, so the expanded or collapsed
        // state follows the data item and not the recycled view.
        categoryNameTV.bind(item)
        categoryNameTV.setContent(item.categoryCheckItem.name)
        val bgLL = holder.getView<LinearLayout>(R.id.bg_layout)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        // A node that has a check item is judged by the check-item key, even if it also has a
        // category.
        if (item.categoryCheckItem.checkItem != null) {
            if (currentCheckItemKey == item.categoryCheckItem.key) {
                ivSelect.visibility = View.VISIBLE
                bgLL.setBackgroundColor(context.resources.getColor(R.color.cascade_category_check_item_bg_color))
            } else {
                ivSelect.visibility = View.GONE
                bgLL.setBackgroundColor(context.resources.getColor(R.color.white))
            }
        } else if (item.categoryCheckItem.category != null) {
            if (currentCategoryKeys.contains(item.categoryCheckItem.key)) {
                ivSelect.visibility = View.VISIBLE
                bgLL.setBackgroundColor(context.resources.getColor(R.color.cascade_category_check_item_bg_color))
            } else {
                ivSelect.visibility = View.GONE
                bgLL.setBackgroundColor(context.resources.getColor(R.color.white))
            }
        } else {
            ivSelect.visibility = View.GONE
            bgLL.setBackgroundColor(context.resources.getColor(R.color.white))
        }
    }

}
