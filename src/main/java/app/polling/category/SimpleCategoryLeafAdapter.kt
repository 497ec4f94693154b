/*
 * Lists category leaves by name and shows the leaf whose category key equals selectedKey in the
 * theme colour, with every other leaf in the normal text colour.
 */
package app.polling.category

import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.vo.CategoryLeafShowVO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class SimpleCategoryLeafAdapter(list: MutableList<CategoryLeafShowVO>) :
        BaseQuickAdapter<CategoryLeafShowVO, BaseViewHolder>(R.layout.polling_item_simple_category_leaf, list) {

    /**
     * Null until a key is set, so no leaf is highlighted at first.
     */
    private var selectedKey: String? = null

    override fun convert(helper: BaseViewHolder, item: CategoryLeafShowVO) {
        convertLeaf(helper, item)
    }

    protected fun convertLeaf(helper: BaseViewHolder, item: CategoryLeafShowVO) {
        helper.setText(R.id.tv_name, item.category.name)

        val textView = helper.getView<TextView>(R.id.tv_name)
        // The colour is reset in both branches so a recycled view never keeps an old highlight.
        if (selectedKey == item.category.key) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.theme_primary))
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary_text_color))
        }
    }

    fun setSelectedKey(key: String) {
        this.selectedKey = key
        // Redraws only when one of this adapter's own leaves has the key, which spares leaf lists
        // that are unaffected.
        if (data.any { it.category.key == selectedKey }) {
            notifyDataSetChanged()
        }
    }
}
